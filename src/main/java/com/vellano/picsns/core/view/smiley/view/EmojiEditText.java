/*
 * Edit text that can show text run through the shared SmileyManager formatter. When it is hosted
 * in an Activity, it also schedules extra work after each paste from the context menu.
 */
package com.vellano.picsns.core.view.smiley.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.vellano.picsns.core.WeakActivityHandler;
import com.vellano.picsns.core.view.smiley.manager.SmileyManager;

public class EmojiEditText extends EditText {

	/**
	 * Null when the view's context is not an Activity, which turns off the post-paste step.
	 */
	private WeakActivityHandler activityHandler;

	public EmojiEditText(Context context) {
		super(context);
		Context cxt = getContext();
		activityHandler = cxt instanceof Activity ? new WeakActivityHandler((Activity) cxt) : null;
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		Context cxt = getContext();
		activityHandler = cxt instanceof Activity ? new WeakActivityHandler((Activity) cxt) : null;
	}

	public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Context cxt = getContext();
		activityHandler = cxt instanceof Activity ? new WeakActivityHandler((Activity) cxt) : null;
	}

	public final void setEmojiText(CharSequence text) {
		CharSequence spannable = SmileyManager.getInstance().format(text, -1, -1);
		super.setText(spannable);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		switch (id) {
			case android.R.id.paste:
				if (activityHandler != null) {
					// Posted before super performs the paste, but it runs at least 40 ms later,
					// after the pasted text is in place. The paste itself always goes through
					// super.
					activityHandler.postDelayed(new PasteRunnable(this), 40);
				}
				break;
		}
		return super.onTextContextMenuItem(id);
	}
}
