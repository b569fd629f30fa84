package com.nd.analytics;

/** One tab_event row: a single event. */
final class EventRecord {
	int eventId;
	int moduleId;
	String uid;
	int netMode;
	long time;
	long session;
	String label;
	String params;
	String extentData;
}
