/*
 * Runs the analytics work on one background looper thread. Queued tasks (the startup cleanup and
 * each daily run) therefore execute one after another, off the caller's thread. The constructor
 * loads the config and initializes the store before posting the cleanup task, so that task can use
 * both. Static helpers save a login record, round a timestamp to local midnight, and push stored
 * batches to the server.
 */
package com.nd.analytics;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class AnalyticsCore {
	Handler handler;
	
	Tracker tracker;
	
	private CrashReporter crashReporter;
	
	/**
	 * Start of the day, as computed by startOfDay, of the last successful init request. -1 means
	 * there has been none yet; DailyTask updates it.
	 */
	long lastUploadDay = -1;
	
	/**
	 * Start of the day on which account mode last saved a fallback login record, which limits that
	 * mode to one such record per day.
	 */
	long lastAccumulateDay = -1;
	
	public AnalyticsCore() {
		Logger.detectDebugMode();
		
		HandlerThread workerThread = new HandlerThread("9Analytics Thread");
		workerThread.start();
		
		this.handler = new Handler(workerThread.getLooper());
		
		AnalyticsConfig.loadConfig();
		AnalyticsStore.init();
		this.tracker = new Tracker(this);
		
		this.handler.post(new InitTask(this));
	}

	/**
	 * 保存一条登录记录（当前时间、当前用户、网络类型）
	 */
	static boolean recordLogin(int netMode) {
		LoginRecord record = new LoginRecord();
		record.time = System.currentTimeMillis();
		record.uid = Config.userId;
		record.netMode = netMode;
		return AnalyticsStore.saveLogin(record);
	}

	/**
	 * Drops the time of day by formatting the timestamp to a date string and parsing it back in
	 * the default time zone, so 15:30 local becomes 00:00 of the same local day. If that fails,
	 * the input is returned unchanged.
	 */
	static long startOfDay(long millis) {
		try {
			Date date = new Date(millis);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			sdf.setTimeZone(TimeZone.getDefault());
			String s = sdf.format(date);
			date = sdf.parse(s);
			millis = date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return millis;
	}

	/**
	 * Each pass builds a fresh request from whatever is still stored. The loop ends after a failed
	 * send or after a request that reports it is complete. Returns true if at least one send
	 * succeeded.
	 */
	static boolean uploadPending() {
		boolean success = false;
		
		if (DeviceInfo.isNetworkConnected()) {
			if (!AnalyticsConfig.isWifiOnly() 
					|| DeviceInfo.isWifiConnected()) {
				
				ReportRequest req = null;
				do {
					req = new ReportRequest(Config.context);
					if (HttpSender.send(req)) {
						success = true;
						if (req.isComplete()) break;
					} else {
						req = null;
					}
				} while(req != null);
			}
		}
		
		return success;
	}
	
	/**
	 * Repeated calls create the crash reporter only once and look up the channel only while none
	 * is set.
	 */
	public final void initialize() {
		if (this.crashReporter == null) {
			this.crashReporter = new CrashReporter();
			this.crashReporter.install();
		}
		
		if (TextUtils.isEmpty(Config.channel)) {
			Config.channel = ChannelReader.getChannel(Config.context);
		}
	}
	
	public final void scheduleDailyTask() {
		this.handler.post(new DailyTask(this));
	}
}
