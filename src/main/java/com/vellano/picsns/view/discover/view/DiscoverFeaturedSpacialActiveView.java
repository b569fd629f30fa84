/*
 * A section made of a common header and the six-tile active grid, inflated into this view once its
 * own XML inflation finishes. requestData and release pass on to the grid, and requestData does
 * nothing once release has cleared the grid reference.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

public class DiscoverFeaturedSpacialActiveView extends RelativeLayout implements
		PageRefreshable {

	private DiscoverFeaturedSpacialCommonHeader header;
	private DiscoverFeaturedSpacialActiveGridView gridView;

	public DiscoverFeaturedSpacialActiveView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DiscoverFeaturedSpacialActiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DiscoverFeaturedSpacialActiveView(Context context) {
		super(context);
	}

	@Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are inflated here rather than in the constructors, so header and gridView
        // stay null unless the view comes from XML. A view created in code leaves requestData
        // without effect.
        View mInflate = LayoutInflater.from(this.getContext()).inflate(2130903128, this);
        this.header = (DiscoverFeaturedSpacialCommonHeader)mInflate.findViewById(2131100104);
        this.gridView = (DiscoverFeaturedSpacialActiveGridView)mInflate.findViewById(2131100105);
        this.header.setTitle(2131230847);
    }

	/**
	 * The flag is passed on as the request's replace value.
	 */
	public final void requestData(boolean initCacheData) {
		if (this.gridView != null) {
			this.gridView.requestActiveList(initCacheData);
		}
	}

	public final void release() {
		this.header = null;
		if (this.gridView != null) {
			this.gridView.release();
			this.gridView = null;
		}

	}

	public static void doNothing() {
	}
}
