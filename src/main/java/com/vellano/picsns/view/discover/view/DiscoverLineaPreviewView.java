/*
 * Shows preview images for one Subject in this layout's ImageView children, filling them in order
 * from the subject's tag list. When the subject has no tags yet, requestPreviews asks the server
 * for the subject's first previewCount photos. onResult then stores each photo's image URL as a
 * tag and calls loadPreviewImages, so the second display uses the stored tags without a new
 * request. setFeed and onAttachedToWindow both start this path, and requestPreviews reads the
 * subject's tags directly, so a non-null subject must be set first.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.Subject;

import java.util.ArrayList;
import java.util.HashMap;

public class DiscoverLineaPreviewView extends LinearLayout implements BusinessCallback {
	private HashMap params = new HashMap();
	/**
	 * Number of photos requested; idxend is previewCount - 1, so 3 asks for indexes 0 through 2.
	 */
	private int previewCount = 3;
	private Subject feedData;
	private DisplayImageOptions imageLoader = DisplayOptions
			.getFadeInOptions();

	public DiscoverLineaPreviewView(Context context) {
		super(context);
	}

	public DiscoverLineaPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void loadPreviewImages() {
		int childCount = getChildCount();
		// Stops at the shorter of children and tags, so 3 children with 2 tags fill only the first
		// two; every child must be an ImageView or the cast fails.
		for (int i = 0; i < childCount && i < feedData.getTags().size(); i++) {
			ImageView imageView = (ImageView) getChildAt(i);
			String previewImage = (String) feedData.getTags().get(i);
			// Empty URLs are skipped and leave that view's current image in place.
			if (!TextUtils.isEmpty(previewImage)) {
				ImageLoader.getInstance().displayImage(previewImage, imageView,
						this.imageLoader);
			}
		}
	}

	@Override 
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reattaching re-runs the request path, which goes straight to loadPreviewImages once tags
		// are present.
		if (feedData != null) {
			requestPreviews();
		}
	} 

	public final void setFeed(Subject subject) {
		if (feedData != subject) {
			this.feedData = subject;
		}
		requestPreviews();
	}

	// Loads the preview images from the server when the topic has none yet.
	private void requestPreviews() {
		if (feedData.getTags().size() == 0) {
			BusinessRequest br = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_TOPIC_PO_LIST, this);
			br.params.put("myuid", Constants.getUserIDStr());
			br.params.put("topicid", feedData.getId());
			br.params.put("commentcount", 0);
			br.params.put("upvotecount", 0);
			br.params.put("type", 1);
			br.params.put("idxbegin", 0);
			br.params.put("idxend", previewCount - 1);
			// The subject id is used as request id so onResult can drop answers meant for a
			// subject this view no longer shows.
			br.requestId = String.valueOf(feedData.getId());
			BusinessFacade.getInstance().submit(br);
		} else {
			loadPreviewImages();
		}
	}

	@Override
	public final void onResult(BusinessResult result) {
		// Ignores the answer when tags already exist (a second answer would add duplicates), when
		// it carries no data, or when its id belongs to another subject.
		if (feedData.getTags().size() != 0 || result.data == null
				|| !result.requestId.equals(String.valueOf(feedData.getId())))
			return;
		for (Photo feed : (ArrayList<Photo>) ((ApiResponse) result.data).items) {
			feedData.addTag(feed.getImageUrl());
		}
		loadPreviewImages();
	}
}
