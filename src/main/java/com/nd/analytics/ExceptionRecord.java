package com.nd.analytics;

/** One tab_error row: a crash's stack trace. */
final class ExceptionRecord {
	String log;
	long time;
	String appVersion;
}
