/*
 * Closes the soft keyboard when the user touches this scroll view while the keyboard is open.
 * onSizeChanged records the window's visible height at first layout. onInterceptTouchEvent
 * compares each touch-down against that height, and on a shorter frame it hides the keyboard of
 * the comment input box, resets the box and notifies the listener.
 */
package com.vellano.picsns.view.feeds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.view.smiley.view.EmojiEditText;
import com.vellano.picsns.util.NavigationUtils;

/**
 *  拦截输入法弹出后，用户对别出地方操作事件
 */
public class InterceptInputScrollView extends ScrollView {
	
	
	private KeyboardListener keyboardListener;
	private Rect r = new Rect();
	/**
	 * Visible height recorded at first layout; it stays 0 until then, so no touch is intercepted
	 * before it is set.
	 */
	private int fullHeight;
	
	
	
	
	public InterceptInputScrollView(Context context) {
		super(context);
	}
	
	public InterceptInputScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 记录输入法未弹出时的可见区域高度
		if(h > oldh && oldw == 0){
			// The first layout (old width 0) is the only one that records, so a later shrink
			// caused by the keyboard cannot overwrite the reference.
			getWindowVisibleDisplayFrame(r);
			fullHeight = r.height();
		}
	}



	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction())
        {
        case MotionEvent.ACTION_DOWN:
  			getWindowVisibleDisplayFrame(r);
        	// A shorter visible frame means the keyboard is open; e.g. 1800 recorded against 1100
        	// now intercepts.
        	if(r.height() < fullHeight){
        		// Requires the context to be an Activity whose layout holds commentInputBox as an
        		// EmojiEditText.
        		EmojiEditText cet = (EmojiEditText) ((Activity)(getContext())).findViewById(R.id.commentInputBox);
        		NavigationUtils.hideSoftKeyboardOf(cet);
    			cet.setHint(getResources().getString(R.string.feed_info_default_hint));
    			cet.clearFocus();
    			if (keyboardListener != null) {// 键盘关闭时，更新界面的状态
    				keyboardListener.onKeyboardHidden();
				};
        		return true;//如果输入法显示了，则拦截滑动事件
        	}
            break;
        }
		return super.onInterceptTouchEvent(ev);
	}
	
	public final void setKeyboardListener(KeyboardListener listener) {
		this.keyboardListener = listener;
	}
}
