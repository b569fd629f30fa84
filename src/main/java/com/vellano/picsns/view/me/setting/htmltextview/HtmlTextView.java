package com.vellano.picsns.view.me.setting.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that, once set up, shows the text it is given as HTML (an update's notes).
 */
public class HtmlTextView extends TextView {
	private boolean html;

	public HtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup() {
		html = true;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(html && text instanceof String ? Html.fromHtml((String) text) : text, type);
	}
}
