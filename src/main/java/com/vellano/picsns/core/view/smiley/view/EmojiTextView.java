/*
 * Text view whose setEmojiText overloads pass the text through the shared SmileyManager formatter
 * and show the result.
 */
package com.vellano.picsns.core.view.smiley.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vellano.picsns.core.view.smiley.manager.SmileyManager;

public class EmojiTextView extends TextView {

	public EmojiTextView(Context context) {
		super(context);
	}

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setEmojiText(CharSequence text) {
		// Passes -1 for both size and offset, which the three-argument overload lets callers
		// choose.
		CharSequence spannable = SmileyManager.getInstance().format(text, -1, -1);
		super.setText(spannable);
	}

	public final void setEmojiText(CharSequence text, float size, int offset) {
		CharSequence spannable = SmileyManager.getInstance().format(text, size, offset);
		super.setText(spannable);
	}
}
