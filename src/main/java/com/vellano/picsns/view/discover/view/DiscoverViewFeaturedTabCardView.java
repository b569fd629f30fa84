/*
 * Card variant that forces a square photo. It sets a 1:1 ratio before the parent measures, so the
 * photo's height equals its width whatever the item's size. Binding is left to the parent and
 * cannot be overridden further.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.util.AttributeSet;

import com.vellano.picsns.model.Photo;

public class DiscoverViewFeaturedTabCardView extends
		DiscoverViewOtherTabCardView {
	public DiscoverViewFeaturedTabCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DiscoverViewFeaturedTabCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DiscoverViewFeaturedTabCardView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Reset on every measure, which overrides the width and height that bindItem copied from
		// the item.
		ratioWidth = 1;
		ratioHeight = 1;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
    public final void bindItem(int position, Photo item) {
        super.bindItem(position, item);
    }
	
}
