package com.nd.analytics;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Saves an uncaught exception's stack trace, time and app version to the store, then passes the
 * crash on to the handler that was the default before it. It restores that handler as the default
 * before forwarding. It then clears the owner's reference, so forwarding happens at most once.
 */
final class CrashHandler implements Thread.UncaughtExceptionHandler {
	final CrashReporter owner;
	
	CrashHandler(CrashReporter crashReporter) {
		this.owner = crashReporter;
	}
	
	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		// The trace is captured in memory, in a buffer that starts at 256 bytes and grows as
		// needed.
		ByteArrayOutputStream out = new ByteArrayOutputStream(256);
		PrintStream printStream = new PrintStream(out, false);
		ex.printStackTrace(printStream);
		printStream.flush();
		printStream.close();
		
		ExceptionRecord record = new ExceptionRecord();
		record.log = out.toString();
		if (record.log == null) record.log = "";
		record.time = System.currentTimeMillis();
		record.appVersion = DeviceInfo.getAppVersion();
		AnalyticsStore.saveException(record);
		
		// Forwarding is skipped when no earlier default handler was recorded.
		if (this.owner.previousHandler != null) {
			Thread.setDefaultUncaughtExceptionHandler(this.owner.previousHandler);
			this.owner.previousHandler.uncaughtException(thread, ex);
			this.owner.previousHandler = null;
		}
	}
}
