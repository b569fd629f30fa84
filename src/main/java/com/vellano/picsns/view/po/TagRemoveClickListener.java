/*
 * Removes one tag from the send screen. The tag's row view leaves tagContainer and the tag leaves
 * the feed's tag list, which keeps the displayed count used for the limit in step with the data.
 */
package com.vellano.picsns.view.po;

import android.view.View;

import com.vellano.picsns.model.Tag;

final class TagRemoveClickListener implements View.OnClickListener {
	final PoSendActivity activity;
	private final View itemView;
	private final Tag tag;

	TagRemoveClickListener(PoSendActivity paramPoSendActivity, View paramView,
			Tag paramTag) {
		this.activity = paramPoSendActivity;
		this.itemView = paramView;
		this.tag = paramTag;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.tagContainer.removeView(this.itemView);
		this.activity.feed.getTags().remove(this.tag);
	}
}
