/*
 * Item click handler that closes the topic list activity whenever onItemClick2 fires, ignoring the
 * clicked view and position.
 */
package com.vellano.picsns.view.discover;

import android.view.View;

import com.vellano.picsns.core.view.ItemClickListener;

final class TopicPoListCloseListener implements ItemClickListener {

	final TopicPoListActivity activity;

	TopicPoListCloseListener(TopicPoListActivity topicActivity)
	{
		activity = topicActivity;
	}
	
	@Override
	public final void onItemClick2(View view, int position)
	{
		activity.finish();
	}
}
