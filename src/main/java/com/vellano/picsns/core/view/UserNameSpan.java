/*
 * Clickable span, drawn in the pink colour resource without underline, that opens the detail page
 * for its tag when tapped. The colour is read once in the constructor.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.vellano.picsns.R;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.NavigationUtils;

public final class UserNameSpan extends ClickableSpan {
	private int color;
	private Tag topic;
	private Context context;

	public UserNameSpan(Context context, Tag topic) {
		super();
		this.context = context;
		this.topic = topic;
		this.color = context.getResources().getColor(R.color.pink);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// Colour and underline are set after the superclass styling, so they replace the default
		// link look.
		ds.setColor(color);
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View widget) {
		NavigationUtils.openTagDetail(context, topic);
	}
}
