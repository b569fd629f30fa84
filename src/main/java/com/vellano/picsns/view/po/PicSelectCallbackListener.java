/*
 * When a captured photo has been saved, opens the edit screen through NavigationUtils.openPoEdit,
 * passing the capture activity's tag and the saved photo's string unchanged.
 */
package com.vellano.picsns.view.po;

import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.view.po.camera.PhotoSavedListener;

final class PicSelectCallbackListener implements PhotoSavedListener {
	final PoPicActivity activity;

	PicSelectCallbackListener(PoPicActivity paramPoPicActivity) {
		this.activity = paramPoPicActivity;
	}

	@Override
	public final void onPhotoSaved(String paramString) {
		NavigationUtils.openPoEdit(this.activity, this.activity.tag,
				paramString);
	}
}
