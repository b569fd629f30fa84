/*
 * Robolectric tests that drive the main screen and check what the analytics code stores and
 * reports. Each test first counts the server's rows and then reads only the rows added after that
 * point. It waits with waitFor for background work and uses comeBackLater to start a fresh
 * session. After that, the queued events, exceptions and logins are expected to reach the server
 * and leave AnalyticsStore.
 */
package com.nd.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.view.gallery.PhotoGalleryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import standin.AnalyticsServer;
import standin.Screen;

@RunWith(RobolectricTestRunner.class)
public class NdAnalyticsTest {
	private static void tapTab(Activity main, int index) {
		View tabs = main.findViewById(R.id.act_main_tab);
		// Centre of the index-th of five equal slices: index 0 gives 1/10 of the width, index 2
		// the middle, index 4 9/10.
		float x = tabs.getWidth() * (index * 2 + 1) / 10f, y = tabs.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		tabs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A down and an up at the same point, 50 ms apart, make a tap.
		tabs.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Screen.settle();
	}

	/**
	 * Opens the gallery (a page of its own), leaves the app and comes back once the session has timed
	 * out; the clock is real, so the timeout is shortened for the wait.
	 */
	private static void comeBackLater(Activity main) throws InterruptedException {
		tapTab(main, 2);
		ActivityController<PhotoGalleryActivity> gallery = Robolectric.buildActivity(PhotoGalleryActivity.class,
				Shadows.shadowOf(main).getNextStartedActivity()).setup();
		Screen.settle();
		long timeout = Config.sessionTimeoutMillis;
		// The 300 ms pause outlasts the shortened 100 ms timeout; the finally restores the old
		// value even if a step throws.
		Config.sessionTimeoutMillis = 100;
		try {
			gallery.pause();
			Thread.sleep(300);
			gallery.resume();
			Screen.settle();
		} finally {
			Config.sessionTimeoutMillis = timeout;
		}
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Polls at most 100 times, 50 ms apart (about 5 s), then asserts the condition once more
		// so that a timeout fails the test.
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(50);
		}
		assertTrue(done.call());
	}

	private static List<Object> values(List<Map<String, Object>> rows, int from, String key) {
		List<Object> out = new ArrayList<Object>();
		// Skips the first "from" rows, which were present before the test began.
		for (Map<String, Object> row : rows.subList(from, rows.size())) {
			out.add(row.get(key));
		}
		return out;
	}

	private static AnalyticsServer analytics() throws Exception {
		return AnalyticsServer.of(Screen.server().store());
	}

	private static Callable<Boolean> empty(final String table) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Any name other than "event" reads the exception table; done means the load
				// returned a list and that list is empty.
				Batch b = table.equals("event") ? AnalyticsStore.loadEvents() : AnalyticsStore.loadExceptions();
				return b.records != null && b.records.isEmpty();
			}
		};
	}

	@Test
	public void browsedScreensAreReportedAndLeaveTheDatabase() throws Exception {
		final AnalyticsServer server = analytics();
		int events = server.events.size(), totals = server.eventTotals.size();
		Activity main = Screen.launch();
		tapTab(main, 0);
		tapTab(main, 3);
		tapTab(main, 4);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for four stored events, so that the report sent by comeBackLater includes
				// them.
				return AnalyticsStore.loadEvents().records.size() >= 4;
			}
		});
		comeBackLater(main);
		waitFor(empty("event"));
		List<Object> ids = values(server.events, events, "EventID");
		// Every one of these event IDs must be among the rows reported since the test began; the
		// text of the list is the failure message.
		assertTrue(ids.toString(), ids.containsAll(java.util.Arrays.asList(2L, 1L, 4L, 5L)));
		assertTrue(values(server.eventTotals, totals, "Label").contains("PhotoGalleryActivity"));
		assertFalse(server.sessions.isEmpty());
	}

	/** Waits until the init reply of this start has set the stand-in's current settings. */
	private static void waitForInitReply(final AnalyticsServer server) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Matches once the app's revision equals the one the server hands out.
				return AnalyticsConfig.getRevision() == server.revision;
			}
		});
	}

	private static void crash(String message) throws InterruptedException {
		final String text = message;
		Thread worker = new Thread(new Runnable() {
			public void run() {
				throw new IllegalStateException(text);
			}
		});
		worker.start();
		// join returns only after the thread has died, including its uncaught-exception handling,
		// so the store can be read right after.
		worker.join();
	}

	@Test
	public void crashIsRecordedAndSentWithTheNextReport() throws Exception {
		final AnalyticsServer server = analytics();
		int crashes = server.exceptions.size();
		Activity main = Screen.launch();
		waitForInitReply(server);
		crash("worker broke");
		assertTrue(((ExceptionRecord) AnalyticsStore.loadExceptions().records.get(0)).log.contains("worker broke"));
		comeBackLater(main);
		waitFor(empty("error"));
		assertTrue(String.valueOf(values(server.exceptions, crashes, "Log")).contains("IllegalStateException: worker broke"));
	}

	@Test
	public void channelIsReadFromTheAsset() throws Exception {
		AnalyticsServer server = analytics();
		Screen.launch();
		waitForInitReply(server);
		assertEquals("1000", server.devices.get(server.devices.size() - 1).get("Channel"));
		assertEquals("1000", HiAnalytics.getChannel(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void crashesAreNotRecordedWhileTheServerSwitchesThemOff() throws Exception {
		AnalyticsServer server = analytics();
		// The finally puts back 0xffff, 0, false even when an assertion fails.
		server.settings(0, 0, false);
		try {
			comeBackLater(Screen.launch());
			waitForInitReply(server);
			crash("ignored");
			assertTrue(AnalyticsStore.loadExceptions().records.isEmpty());
		} finally {
			server.settings(0xffff, 0, false);
		}
	}

	@Test
	public void offlineRowsStayAndGoWithTheNextReport() throws Exception {
		final AnalyticsServer server = analytics();
		int logins = server.logins.size();
		String online = System.getProperty("po.server");
		// Port 1 on loopback, so reports sent during this part fail and the rows must stay stored.
		System.setProperty("po.server", "http://127.0.0.1:1");
		Activity main = Screen.launch();
		try {
			comeBackLater(main);
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return AnalyticsStore.loadLogins().records.size() > 0;
				}
			});
			assertFalse(AnalyticsStore.loadEvents().records.isEmpty());
		} finally {
			System.setProperty("po.server", online);
		}
		// With the address restored, the next session sends the kept events and logins and empties
		// the login table.
		comeBackLater(main);
		waitFor(empty("event"));
		assertTrue(server.logins.size() > logins);
		assertTrue(AnalyticsStore.loadLogins().records.isEmpty());
	}
}
