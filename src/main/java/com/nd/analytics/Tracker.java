package com.nd.analytics;

/**
 * Sessions, page counts and events, written on the analytics thread. A session runs from the first
 * page shown until a page is left for longer than Config.sessionTimeoutMillis; its row is updated
 * at every page end. A new session after the first one schedules an upload.
 */
final class Tracker {
	private final AnalyticsCore owner;
	private long sessionBegin;
	private long lastPause;
	private long sessionRow = -1;

	Tracker(AnalyticsCore core) {
		this.owner = core;
	}

	void onPageStart(final String page) {
		final long now = System.currentTimeMillis();
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				if (sessionBegin == 0 || lastPause > 0 && now - lastPause > Config.sessionTimeoutMillis) {
					if (sessionBegin != 0) owner.scheduleDailyTask();
					sessionBegin = now;
					sessionRow = -1;
				}
				lastPause = 0;
				AccumulatedEventRecord record = new AccumulatedEventRecord();
				record.label = page;
				record.time = now;
				record.count = 1;
				AnalyticsStore.saveAccumulatedEvent(record, AnalyticsCore.startOfDay(now));
			}
		});
	}

	void onPageEnd() {
		final long now = System.currentTimeMillis();
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				if (sessionBegin == 0) return;
				lastPause = now;
				SessionRecord record = new SessionRecord();
				record.beginTime = sessionBegin;
				record.endTime = now;
				record.uid = Config.userId;
				sessionRow = AnalyticsStore.saveSession(sessionRow, record);
			}
		});
	}

	void onEvent(final int eventId, final String label) {
		final long now = System.currentTimeMillis();
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				EventRecord record = new EventRecord();
				record.eventId = eventId;
				record.uid = Config.userId;
				record.netMode = DeviceInfo.getNetworkType();
				record.time = now;
				record.session = sessionBegin != 0 ? sessionBegin : now;
				record.label = label;
				AnalyticsStore.saveEvent(record);
			}
		});
	}
}
