package com.vellano.picsns.view.me.view;

import android.content.Context;

/**
 * The topics a user created (topic list request 2, group type 2); it loads on refresh().
 */
public class MeTopicCreateView extends MeTopicFollowView {

	public MeTopicCreateView(Context context, long userId) {
		super(context, userId, 2);
	}
}
