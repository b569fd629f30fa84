package com.vellano.picsns.view.me.setting;

import com.vellano.picsns.core.cache.update.UpdateChecker;

/**
 * The service's check thread: asks the update server through UpdateChecker, whose result (message
 * 1) reaches the service's handler, then tells the handler the check is over (message 0).
 */
final class UpgradeCheckTask implements Runnable {
	final CheckUpgradeService service;

	UpgradeCheckTask(CheckUpgradeService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		UpdateChecker.checkUpdate(service, service.handler);
		service.handler.sendEmptyMessage(0);
	}
}
