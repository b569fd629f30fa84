/*
 * Reports the daily start from the core's worker thread. It first sends an init request; when that
 * fails, it saves a login record locally instead. After a successful init it uploads stored
 * batches, subject to the send-allowed and send-delay settings, and records a tick when the upload
 * succeeds.
 */
package com.nd.analytics;

import android.content.Context;

final class DailyTask implements Runnable {
	final AnalyticsCore owner;
	
	DailyTask(AnalyticsCore core) {
		this.owner = core;
	}
	
	@Override
	public final void run() {
		long newDay = AnalyticsCore.startOfDay(System.currentTimeMillis());
		// Outside account mode the body runs on every call; in account mode it runs only when the
		// day differs from the last successful init.
		if (newDay != this.owner.lastUploadDay || !Config.accountMode) {
			boolean success = false;
			
			Context ctx = Config.context;
			// The network type is read before sending so that the fallback login record carries
			// it.
			int netType = DeviceInfo.getNetworkType();
			
			if (DeviceInfo.isNetworkConnected()) {
				InitRequest initReq = new InitRequest(ctx);
				if (HttpSender.send(initReq)) {
					this.owner.lastUploadDay = newDay;
					success = true;
				}
			}
			
			if (!success) {
				if (Config.accountMode) {
					if (this.owner.lastAccumulateDay != newDay) {
						if (AnalyticsCore.recordLogin(netType)) {
							this.owner.lastAccumulateDay = newDay;
						}
					}
				} else {
					AnalyticsCore.recordLogin(netType);
				}
			}
			
			if (success) {
				boolean uploadSuccess = false;
				
				if (AnalyticsConfig.isSendAllowed()) {
					// With a send delay, a run that finds no startup record only stores one. A
					// later run that finds it uploads, and clears it once the upload succeeds.
					if (!AnalyticsConfig.hasSendDelay()) {
						uploadSuccess = AnalyticsCore.uploadPending();
					} else {
						if (AnalyticsConfig.hasStartupRecord()) {
							uploadSuccess = AnalyticsCore.uploadPending();
							if (uploadSuccess) AnalyticsConfig.clearStartupMillis();
						} else {
							AnalyticsConfig.recordStartupMillis();
						}
					}
				}
				
				if (uploadSuccess) AnalyticsConfig.recordLastTick();
			}
		}
	}
}
