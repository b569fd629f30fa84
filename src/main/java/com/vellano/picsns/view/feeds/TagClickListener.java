package com.vellano.picsns.view.feeds;

import android.view.View;

import com.vellano.picsns.R;

/**
 * A checked row's tag is on the post: the user is asked before it is taken off. An unchecked row's
 * tag is put on the post at once.
 */
final class TagClickListener implements View.OnClickListener
{
	final TagEditActivity activity;
	
	TagClickListener(TagEditActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		long tagId = ((Long) view.getTag(R.id.tag_tag_id)).longValue();
		if (((Boolean) view.getTag(R.id.tag_tag_checked)).booleanValue()) {
			this.activity.showConfirmDialog(tagId);
		} else {
			this.activity.updateTagBest(tagId, true, false);
		}
	}
}
