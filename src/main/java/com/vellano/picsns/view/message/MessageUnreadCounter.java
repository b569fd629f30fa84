/*
 * Keeps three unread counters (like, comment, focus) as ints in the private preferences file
 * "message_unread", shared through one instance per application context. Each getter reads its key
 * with a default of 0, and each setter writes one key and commits before returning.
 */
package com.vellano.picsns.view.message;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Unread like, comment and new-follower counts, kept in shared preferences.
 */
final class MessageUnreadCounter {
	private static MessageUnreadCounter instance;
	private final Context app;
	private final SharedPreferences prefs;

	private MessageUnreadCounter(Context context) {
		app = context.getApplicationContext();
		prefs = app.getSharedPreferences("message_unread", Context.MODE_PRIVATE);
	}

	static synchronized MessageUnreadCounter getInstance(Context context) {
		// A different application context replaces the instance, so the returned instance's
		// preferences belong to the current application.
		if (instance == null || instance.app != context.getApplicationContext()) {
			instance = new MessageUnreadCounter(context);
		}
		return instance;
	}

	int getLikeCount() {
		return prefs.getInt("like", 0);
	}

	void setLikeCount(int count) {
		prefs.edit().putInt("like", count).commit();
	}

	int getCommentCount() {
		return prefs.getInt("comment", 0);
	}

	void setCommentCount(int count) {
		prefs.edit().putInt("comment", count).commit();
	}

	int getFocusCount() {
		return prefs.getInt("focus", 0);
	}

	void setFocusCount(int count) {
		prefs.edit().putInt("focus", count).commit();
	}
}
