/*
 * Search bar view that inflates its own input and cancel button after XML inflation. It forwards
 * text changes, cancel clicks and focus gains to callbacks. The three listener objects hold this
 * view and read textCallback and focusCallback when each event fires, so callbacks can be set or
 * replaced at any time. While a callback is null, its event is dropped.
 */
package com.vellano.picsns.view.buddy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;

/**
 * 好友搜索View
 */
public class BuddySearchView extends RelativeLayout {

	private EditText searchInput;
	private TextView cancelButton;
	private OnClickListener cancelClickListener = new CancelClickListener(this);
	private TextWatcher textWatcher = new SearchTextWatcher(this);
	private OnFocusChangeListener focusListener = new SearchFocusListener(this);

    SearchTextCallback textCallback;				//文本回调
    SearchFocusCallback focusCallback;				//搜索焦点回调

	public BuddySearchView(Context context) {
		super(context);
	}

	public BuddySearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public BuddySearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Attaching with true adds the layout as children of this view, so the lookups below find
		// them.
		LayoutInflater.from(getContext()).inflate(R.layout.friend_search_ui, this, true);
		searchInput = (EditText) findViewById(R.id.search_input_txt);
		cancelButton = (TextView) findViewById(R.id.search_input_cancel);
		cancelButton.setOnClickListener(cancelClickListener);
		searchInput.addTextChangedListener(textWatcher);
		searchInput.setOnFocusChangeListener(focusListener);
	}

	/**
	 * 显示取消按钮
	 */
	public final void showCancelButton() {
		cancelButton.setVisibility(VISIBLE);
	}

	/**
	 * EditText
	 * @return 搜索Input
	 */
	public final EditText getSearchInput() {
		return searchInput;
	}

	/**
	 * 搜索文本
	 * @return 搜索文本
	 */
	public final String getText() {
		// Returns null until onFinishInflate has bound the input.
		return searchInput != null ? searchInput.getText().toString() : null;
	}

	/**
	 * 清空
	 */
	public final void clearText() {
		if (searchInput != null) {
			// Setting the text fires the text watcher, so a set textCallback also receives the now
			// empty text.
			searchInput.setText("");
		}
	}

	/**
	 * 文本回调
	 * @param searchTextCallback 回调
	 */
	public final void setTextCallback(SearchTextCallback searchTextCallback) {
		textCallback = searchTextCallback;
	}

	/**
	 * 搜索焦点回调，输入框获取焦点时触发
	 *
	 * @param focusCallback 回调函数
	 */
	public final void setFocusCallback(SearchFocusCallback focusCallback) {
		this.focusCallback = focusCallback;
	}
}
