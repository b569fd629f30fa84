package com.nd.analytics;

/** One tab_login row: a day's start-up recorded while the init request could not be sent. */
final class LoginRecord {
	long time;
	String uid;
	int netMode;
}
