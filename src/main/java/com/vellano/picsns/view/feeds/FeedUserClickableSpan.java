/*
 * Text span for a user. Clicking it opens that user's profile by id, and it draws in a fixed blue
 * without an underline.
 */
package com.vellano.picsns.view.feeds;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.vellano.picsns.util.NavigationUtils;

public final class FeedUserClickableSpan extends ClickableSpan
{

	private int color = Color.parseColor("#64bdfb");
	private long poId;
	private Context context;

	public FeedUserClickableSpan(Context context, long uid)
	{
		this.poId = uid;
		this.context = context;
	}

	public final void onClick(View widget)
	{
		NavigationUtils.openUserProfile(this.context, this.poId);

	}

	public final void updateDrawState(TextPaint ds)
	{
		// The superclass sets the link color and underline first; both are then overridden here.
		super.updateDrawState(ds);
		ds.setColor(this.color);
		ds.setUnderlineText(false);
	}
}
