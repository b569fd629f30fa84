/*
 * Posted by the AnalyticsCore constructor to run AnalyticsStore.clean on the worker thread.
 */
package com.nd.analytics;

final class InitTask implements Runnable {
	final AnalyticsCore owner;
	
	InitTask(AnalyticsCore core) {
		this.owner = core;
	}
	
	@Override
	public final void run() {
		AnalyticsStore.clean();
	}
}
