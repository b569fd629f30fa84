/*
 * Collects a title, a message, an icon, up to two button texts with listeners and an optional
 * content view through chained setters; create() then builds a CustomDialog from them. create
 * inflates a fixed layout, widens its panel to 90% of the screen width and hides each part whose
 * field is null. Button clicks go through PositiveClickListener or NegativeClickListener, which
 * call the stored listener and then dismiss the dialog. On SDK 14 and above the two buttons trade
 * texts and listeners.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ScreenUtil;

/**
 * 对话框构造器<br>
 * 最多可设置两个按钮，其中title，message分别为设置文字
 */
public final class DialogBuilder {

	/**
	 * 上下文
	 */
	protected Context context;
	/**
	 * 选中是否可以取消
	 */
	protected boolean cancelable = true;
	/**
	 * 是否选中外部可以取消
	 */
	protected boolean canceledOnTouchOutside = true;
	/**
	 * 图标
	 */
	protected Drawable icon;
	/**
	 * 标题
	 */
	protected CharSequence title;
	/**
	 * 消息
	 */
	protected CharSequence message;
	/**
	 * 确定按钮文本
	 */
	protected CharSequence positiveText;
	/**
	 * 否定按钮文本
	 */
	protected CharSequence negativeText;
	/**
	 * 附带的view
	 */
	protected View contentView;
	/**
	 * 确定按钮点击监听器
	 */
	protected DialogInterface.OnClickListener positiveListener;
	/**
	 * 取消按钮点击监听器
	 */
	protected DialogInterface.OnClickListener negativeListener;

	/**
	 * 构造函数<br>
	 * 在SDK＞=14的情况下，Negative按钮显示在右边，Positive按钮显示在左边
	 *
	 * @param context
	 */
	public DialogBuilder(Context context) {
		// The context is kept for create, which uses it both for the dialog and to measure the
		// screen width.
		this.context = context;
	}

	/**
	 *
	 * @param message
	 * @return 当前对象
	 */
	public final DialogBuilder setMessage(CharSequence message) {
		this.message = message;
		return this;
	}

	/**
	 *
	 * @param title
	 * @return 当前对象
	 */
	public final DialogBuilder setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	/**
	 * With no content view, create hides the custom panel.
	 */
	public final DialogBuilder clearContentView() {
		contentView = null;
		return this;
	}

	/**
	 *
	 * @param text
	 * @param positiveListener
	 * @return 当前对象
	 */
	public final DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener positiveListener) {
		// A null text makes create hide this button; a text with a null listener shows the button
		// but attaches no click handler, so tapping it neither calls back nor dismisses.
		this.positiveText = text;
		this.positiveListener = positiveListener;
		return this;
	}

	/**
	 *
	 * @param text
	 * @param negativeListener
	 * @return 当前对象
	 */
	public final DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener negativeListener) {
		this.negativeText = text;
		this.negativeListener = negativeListener;
		return this;
	}

	/**
	 * 生成对象
	 *
	 * @return CustomDialog
	 */
	public final CustomDialog create() {
		final CustomDialog dialog = new CustomDialog(this.context);
		// The animation and layout are set before any findViewById, because every view looked up
		// below comes from this layout.
		dialog.getWindow().setWindowAnimations(2131361804);
		dialog.setContentView(2130903118);
		ViewGroup parent = (ViewGroup) dialog.findViewById(R.id.parentPanel);
		// For example, a 1080 px wide screen gives a 972 px panel, while the height wraps the
		// content.
		int paddingW = (int) (ScreenUtil.getScreenWidth(this.context) * 0.9f);
		parent.setLayoutParams(new FrameLayout.LayoutParams(paddingW, FrameLayout.LayoutParams.WRAP_CONTENT));

		final TextView titleView = (TextView) parent.findViewById(R.id.alertTitle);
		if (icon != null) {
			// The icon sits to the left of the title text at its intrinsic size.
			titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		}
		titleView.setText(title);

		CharSequence actualPosText, actualNegText;
		actualPosText = positiveText;
		actualNegText = negativeText;
		DialogInterface.OnClickListener actualPosListener, actualNegListener;
		actualPosListener = positiveListener;
		actualNegListener = negativeListener;

		// SDK>=14时交换左右按钮的文字和监听器
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			actualPosText = negativeText;
			actualNegText = positiveText;
			actualPosListener = negativeListener;
			actualNegListener = positiveListener;
		}
		if (actualPosText != null) {
			((TextView) parent.findViewById(R.id.btnright)).setText(actualPosText);
			// The wrapper class is chosen by slot, not by pair, so the right button always reports
			// BUTTON_POSITIVE and the left always BUTTON_NEGATIVE, whichever listener it holds.
			if (actualPosListener != null) {
				((TextView) parent.findViewById(R.id.btnright)).setOnClickListener(new PositiveClickListener(this, actualPosListener, dialog));
			}
		} else {
			parent.findViewById(R.id.btnright).setVisibility(View.GONE);
		}
		if (actualNegText != null) {
			((TextView) parent.findViewById(R.id.btnleft)).setText(actualNegText);
			if (actualNegListener != null) {
				((TextView) parent.findViewById(R.id.btnleft)).setOnClickListener(new NegativeClickListener(this, actualNegListener, dialog));
			}
		} else {
			parent.findViewById(R.id.btnleft).setVisibility(View.GONE);
		}
		TextView messageView = (TextView) parent.findViewById(R.id.message);
		// The scrolling movement method lets a long message scroll inside its TextView instead of
		// growing the dialog.
		messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
		if (message != null) {
			messageView.setText(message);
		} else {
			messageView.setVisibility(View.GONE);
		}
		if (contentView != null) {
			LinearLayout contentPanel = (LinearLayout) parent.findViewById(R.id.custom);
			// The content view goes into the custom panel with wrap_content in both directions.
			contentPanel.addView(contentView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			parent.findViewById(R.id.custom).setVisibility(View.GONE);
		}
		return dialog;
	}
}
