package com.vellano.picsns.view.feeds;

import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;

/**
 * Both tag lists (44) answer here; the request id is the list's type, 1 hot and 2 other.
 */
final class TagListCallback implements BusinessCallback
{
	final TagEditActivity activity;
	
	TagListCallback(TagEditActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onResult(BusinessResult result) {
		ApiResponse response = (ApiResponse) result.data;
		if (response == null) {
			return;
		}
		this.activity.addTagViews(Integer.parseInt(result.requestId), response.items);
	}
}
