package com.vellano.picsns.view.me.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.vellano.picsns.util.UpgradeManager;

import java.util.List;

/**
 * Message 1 (from UpdateChecker: arg1 the version code, obj the version, download URL and notes)
 * keeps the release and opens the upgrade screen; message 0 ends the check and the service.
 */
final class UpgradeHandler extends Handler {
	final CheckUpgradeService service;

	UpgradeHandler(CheckUpgradeService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1) {
			List release = (List) message.obj;
			UpgradeManager.getInstance(service).setRelease(message.arg1, (String) release.get(0), (String) release.get(1),
					(String) release.get(2));
			service.startActivity(new Intent(service, PoUpgradeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.putExtra("extra_from", service.from));
		} else if (message.what == 0) {
			service.stopSelf();
		}
	}
}
