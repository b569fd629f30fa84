package com.nd.analytics;

/** One tab_session row: a stretch of use from the first page shown to the last page left. */
final class SessionRecord {
	long beginTime;
	long endTime;
	String uid;
}
