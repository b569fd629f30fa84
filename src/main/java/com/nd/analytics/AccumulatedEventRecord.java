package com.nd.analytics;

/** One tab_eventacc row: how often an event (a page shown) happened on one day. */
final class AccumulatedEventRecord {
	int eventId;
	int moduleId;
	String label;
	long time;
	int count;
}
