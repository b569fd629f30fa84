/*
 * Installs CrashHandler as the default uncaught-exception handler and keeps the earlier default
 * for it to forward to.
 */
package com.nd.analytics;

public final class CrashReporter {
	private Thread.UncaughtExceptionHandler crashHandler = new CrashHandler(this);
	
	/**
	 * Set by install and cleared by CrashHandler after it forwards a crash.
	 */
	Thread.UncaughtExceptionHandler previousHandler;
	
	public final void install() {
		if (previousHandler == null) {
			previousHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this.crashHandler);
		}
	}
}
