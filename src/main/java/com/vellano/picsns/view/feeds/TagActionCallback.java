package com.vellano.picsns.view.feeds;

import android.view.View;
import android.view.ViewGroup;

import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;

/**
 * A tag change (58) answers here, keyed by the tag id. Once the server took it, every row of the
 * tag, in both sections, turns over as the kept row does: a checked one unchecked, an unchecked one
 * checked. A refused change leaves the rows.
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
		for (ViewGroup section : new ViewGroup[] { this.activity.hotTagsContainer, this.activity.otherTagsContainer }) {
			for (int i = 0; i < section.getChildCount(); i++) {
				View other = section.getChildAt(i);
				if (result.requestId.equals(String.valueOf(other.getTag(R.id.tag_tag_id)))) {
					((View) other.getTag(R.id.tag_check_icon)).setVisibility(check.getVisibility());
					other.setTag(R.id.tag_tag_checked, checked);
				}
			}
		}
	}
}
