package com.vellano.picsns.view.me.setting;

import android.net.Uri;
import android.view.View;

import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.view.ViewHelper;

/**
 * Avatar sheet "拍照": the camera writes to a new file, which comes back as request 9.
 */
final class CameraItemClickListener implements View.OnClickListener {
	final PoSettingUserInfoActivity activity;

	CameraItemClickListener(PoSettingUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ViewHelper.dismissSafely(activity.actionSheet);
		activity.cameraUri = Uri.fromFile(new java.io.File(PicPaths.newPicFilePath()));
		NavigationUtils.startImageCapture(activity, activity.cameraUri, 9);
	}
}
