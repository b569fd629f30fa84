package com.vellano.picsns.view.me.setting;

import android.view.View;

import com.vellano.picsns.core.cache.update.UpdateChecker;

/**
 * The upgrade screen's button: downloads the release's APK (then installs it) and closes the screen.
 */
final class DownloadClickListener implements View.OnClickListener {
	final PoUpgradeActivity activity;

	DownloadClickListener(PoUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		UpdateChecker.downloadApk(activity.getApplicationContext(), activity.versionName, activity.remoteVersionCode,
				activity.downloadUrl);
		activity.finish();
	}
}
