/*
 * Handles the choice made in a dialog on the topic list. After dismissing, choice 0 starts image
 * capture into the activity's photoUri with request code 6, choice 1 opens the image picker with
 * request code 4, and choice 2 opens online picture search. Any other value does nothing.
 */
package com.vellano.picsns.view.discover;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.view.po.PoPicOnlineSearchActivity;

final class TopicPoListDialogListener implements DialogInterface.OnClickListener {

	final TopicPoListActivity activity;
	private final Activity dialogActivity;

	TopicPoListDialogListener(TopicPoListActivity topicActivity, Activity hostActivity) {
		activity = topicActivity;
		dialogActivity = hostActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == 0) {

			NavigationUtils.startImageCapture(dialogActivity, activity.photoUri, 6);
		} else if ( which == 1) {
			NavigationUtils.openImagePicker(dialogActivity, 4);
		} else if ( which == 2) {
			activity.startActivity(new Intent(activity, PoPicOnlineSearchActivity.class));
		}
	}
}
