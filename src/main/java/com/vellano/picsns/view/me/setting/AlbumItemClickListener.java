/*
 * Click handler for the avatar sheet's album item: it dismisses the sheet first, then opens the
 * image picker for a result.
 */
package com.vellano.picsns.view.me.setting;

import android.view.View;

import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.view.ViewHelper;

/**
 * Avatar sheet "相册": the picked image comes back as request 10.
 */
final class AlbumItemClickListener implements View.OnClickListener {
	final PoSettingUserInfoActivity activity;

	AlbumItemClickListener(PoSettingUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ViewHelper.dismissSafely(activity.actionSheet);
		// The activity's result handling tells this pick apart by request code 10.
		NavigationUtils.openImagePicker(activity, 10);
	}
}
