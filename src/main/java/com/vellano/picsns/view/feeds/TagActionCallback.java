package com.vellano.picsns.view.feeds;

import android.view.View;

import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;

/**
 * A tag change (58) answers here, keyed by the tag id. Once the server took it, the tag's row
 * turns over: a checked one unchecked, an unchecked one checked. A refused change leaves the row.
 */
final class TagActionCallback implements BusinessCallback
{
	final TagEditActivity activity;
	
	TagActionCallback(TagEditActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onResult(BusinessResult result) {
		View row = (View) this.activity.tagViews.get(result.requestId);
		View check = (View) this.activity.tagCheckViews.get(result.requestId);
		ApiResponse response = (ApiResponse) result.data;
		if (response == null || response.items.isEmpty() || !Boolean.TRUE.equals(response.items.get(0)) || row == null) {
			return;
		}
		boolean checked = check.getVisibility() != View.VISIBLE;
		check.setVisibility(checked ? View.VISIBLE : View.GONE);
		row.setTag(R.id.tag_tag_checked, checked);
	}
}
