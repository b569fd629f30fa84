/*
 * Tests the push receiver by broadcasting the intents the push service sends: notification arrival
 * and click carrying custom JSON content, and bind results carrying an error code and channel id.
 * Badge state is read by reflection from NavigationActionTab's private badgeVisible array. Started
 * activities are taken from the application's shadow. The last test checks that the keep-alive
 * activity finishes itself once the main looper advances.
 */
package com.vellano.picsns.core.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushKeepAlive;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.vellano.login.helper.ApiClient;
import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.view.NavigationActionTab;
import com.vellano.picsns.view.message.LikeCommentFocusListActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.Screen;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class PoPushMessageReceiverTest {
	private Store.User me;
	private Context app;

	@Before
	public void logIn() throws Exception {
		me = Screen.server().store().addUser("Mia", "139" + System.nanoTime() % 100000000L, "secret");
		app = RuntimeEnvironment.getApplication();
		Screen.logIn(me);
		ApiClient.setSessionIdUnchecked("");
	}

	/** Sends what the push service sends for a notification (arrived or clicked). */
	private void notification(String action, String custom) {
		// The JSON custom content goes in EXTRA_CUSTOM_CONTENT, and its msgtype chooses what
		// happens.
		app.sendBroadcast(new Intent(action).putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, custom));
		Screen.settle();
	}

	private void bindResult(int error, String channel) {
		// A bind result is an ACTION_RECEIVE broadcast with METHOD_BIND; error 0 means success.
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE)
				.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND)
				.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, error).putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, channel));
		Screen.settle();
	}

	private static boolean messageBadge(Activity main) throws Exception {
		Field f = NavigationActionTab.class.getDeclaredField("badgeVisible");
		f.setAccessible(true);
		// Slot 3 of badgeVisible is the tab whose badge these tests watch.
		return ((boolean[]) f.get(main.findViewById(R.id.act_main_tab)))[3];
	}

	private Intent nextStarted() {
		// Activities started from the receiver are read from the application's shadow rather than
		// an activity's; each call consumes one intent.
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void arrivingMessageSetsTheBadgeAndItsClickClearsItAndOpensTheListOfItsType() throws Exception {
		Activity main = Screen.launch();
		assertFalse(messageBadge(main));
		// An arrival with msgtype 2 sets the badge; clicking the same type clears it and opens the
		// list activity with msgtype 2.
		notification(PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "{\"msgtype\":2}");
		assertTrue(messageBadge(main));
		notification(PushMessageReceiver.ACTION_NOTIFICATION_CLICK, "{\"msgtype\":2}");
		assertFalse(messageBadge(main));
		Intent list = nextStarted();
		assertEquals(LikeCommentFocusListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(2, list.getIntExtra("msgtype", -1));
	}

	@Test
	public void noticeClickOpensTheMainScreenAndAClickWithoutTypeOpensNothing() {
		// A click with msgtype 8 opens the main screen and passes 8 along.
		notification(PushMessageReceiver.ACTION_NOTIFICATION_CLICK, "{\"msgtype\":8}");
		Intent main = nextStarted();
		assertEquals(PoMainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(8, main.getIntExtra("msgtype", -1));
		// Empty content and a non-numeric msgtype both start nothing; since the earlier intent was
		// consumed, null proves neither click queued one.
		notification(PushMessageReceiver.ACTION_NOTIFICATION_CLICK, "");
		notification(PushMessageReceiver.ACTION_NOTIFICATION_CLICK, "{\"msgtype\":\"x\"}");
		assertNull(nextStarted());
	}

	@Test
	public void boundChannelIdIsReportedForTheLoggedInUserAndAFailedBindKeepsTheOldOne() throws Exception {
		Store.User stored = Screen.server().store().user(me.uid);
		Screen.launch();
		// A successful bind reports the channel id to the store for the logged-in user.
		bindResult(0, "ch-" + me.uid);
		assertEquals("ch-" + me.uid, stored.channelId);
		bindResult(1, "other");
		// After a failed bind and a cleared stored value, reportChannel resends the id kept from
		// the successful bind.
		stored.channelId = "";
		PushChannel.reportChannel(app);
		Screen.settle();
		assertEquals("ch-" + me.uid, stored.channelId);
	}

	@Test
	public void keepAliveScreenClosesItselfJustAfterOpening() {
		Activity keepAlive = Robolectric.buildActivity(PushKeepAlive.class).create().get();
		assertFalse(keepAlive.isFinishing());
		// Only 10 ms of main-looper time passes before the activity is finishing.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertTrue(keepAlive.isFinishing());
	}
}
