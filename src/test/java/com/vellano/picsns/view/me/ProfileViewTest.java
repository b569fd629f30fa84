/*
 * Covers the profile view on the main screen's me tab, and UserProfileActivity for another user.
 * logIn adds Mia and Bob to Screen's store and logs Mia in. tapTab sends touch events at an x
 * position computed from the tab index, and shown counts how often a view id appears in
 * Screen.describe's text dump of the window. The tests combine these to check counts, post rows,
 * follow actions, navigation and which action views stay on screen.
 */
package com.vellano.picsns.view.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vellano.login.helper.ApiClient;
import com.vellano.picsns.R;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.view.NavigationActionTab;
import com.vellano.picsns.view.feeds.FeedDetailActivity;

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
public class ProfileViewTest {
	private Store store;
	private Store.User me, bob;

	@Before
	public void logIn() throws Exception {
		store = Screen.server().store();
		me = store.addUser("Mia", "139" + System.nanoTime() % 100000000L, "secret");
		bob = store.addUser("Bob", "137" + System.nanoTime() % 100000000L, "secret");
		Screen.logIn(me);
		ApiClient.setSessionIdUnchecked("");
	}

	/** Taps the main screen's tab idx as a finger would, times times in quick succession. */
	private static void tapTab(Activity main, int idx, int times) {
		NavigationActionTab tabs = (NavigationActionTab) main.findViewById(R.id.act_main_tab);
		// The bar is treated as five equal slots and x is the centre of slot idx: (idx*2+1)/10 of
		// the width, so idx 4 gives 0.9 and idx 1 gives 0.3.
		float x = tabs.getWidth() * (idx * 2 + 1) / 10f, y = tabs.getHeight() / 2f;
		for (int i = 0; i < times; i++) {
			// Each tap is a DOWN and an UP 50 ms apart in event time at the same point; repeated
			// taps follow each other with no settle in between.
			long t = SystemClock.uptimeMillis();
			tabs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			tabs.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		}
		Screen.settle();
		Screen.settle();
	}

	private static void tapTab(Activity main, int idx) {
		tapTab(main, idx, 1);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void meTabShowsOwnPostsInRowsOfThreeAndCountsAndAPostOpensItsDetail() throws Exception {
		for (int i = 0; i < 4; i++) {
			store.addPost(me.uid, "post " + i, new byte[0]);
		}
		store.addFollow(me.uid, bob.uid, Store.FOLLOW_USER);
		store.addFollow(bob.uid, me.uid, Store.FOLLOW_USER);
		// A third user, Cy, follows Mia, so Mia follows 1 user (Bob) and has 2 fans (Bob and Cy).
		store.addFollow(store.addUser("Cy", "136" + System.nanoTime() % 100000000L, "x").uid, me.uid, Store.FOLLOW_USER);
		Activity main = Screen.launch();
		tapTab(main, 4);
		ProfileView profile = (ProfileView) main.findViewById(R.id.profile_view);
		assertEquals(View.VISIBLE, profile.getVisibility());
		assertEquals("Mia", text(main, R.id.nickname));
		// Each count is shown as a number, a newline and a label, hence the startsWith check.
		assertTrue(text(main, R.id.post_count).startsWith("4\n"));
		assertTrue(text(main, R.id.follow_count).startsWith("1\n"));
		assertTrue(text(main, R.id.fan_count).startsWith("2\n"));
		ListView list = profile.getRefreshableView();
		// Four posts in rows of three make two rows once header and footer views are subtracted.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		ViewGroup row = (ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		Thread.sleep(600);
		row.getChildAt(0).performClick();
		Intent next = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(FeedDetailActivity.class.getName(), next.getComponent().getClassName());
		assertNotNull(next.getExtras());
		// The first cell of the first row holds the newest of the four posts, post 3, as its view
		// tag.
		assertEquals("post 3", ((Photo) row.getChildAt(0).getTag()).getTitle());
	}

	@Test
	public void anotherUsersProfileShowsThemAndFollowIsStored() throws Exception {
		store.addPost(bob.uid, "bob's", new byte[0]);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
		intent.putExtra("extra_user_id", bob.uid);
		Activity a = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
		Screen.settle();
		assertEquals("Bob", text(a, R.id.nickname));
		assertTrue(text(a, R.id.fan_count).startsWith("0\n"));
		// On Bob's profile, profile_action follows him: afterwards the store holds the follow and
		// his fan count reads 1.
		a.findViewById(R.id.profile_action).performClick();
		Screen.settle();
		assertNotNull(store.follow(me.uid, bob.uid, Store.FOLLOW_USER));
		assertTrue(text(a, R.id.fan_count).startsWith("1\n"));
	}

	private static int shown(Activity a, String id) {
		// The dump is split on "#id" followed by a space or a newline, so the number of pieces
		// minus one counts the occurrences. The -1 limit keeps a trailing empty piece, so a match
		// at the very end still counts; one "#add_qr " gives 2 pieces and a count of 1.
		return Screen.describe(a.getWindow().getDecorView()).split("#" + id + "[ \n]", -1).length - 1;
	}

	@Test
	public void theMeTabsActionsLeaveTheScreenWithIt() throws Exception {
		Activity main = Screen.launch();
		tapTab(main, 4);
		assertEquals(1, shown(main, "add_qr"));
		tapTab(main, 1);
		// After switching from the me tab to tab 1, neither add_qr nor profile_action may remain
		// in the window.
		assertEquals(0, shown(main, "add_qr") + shown(main, "profile_action"));
	}

	@Test
	public void anotherUsersProfileShowsEachActionOnceAndItsSettingsOpenTheMenuNotOurSettings() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
		intent.putExtra("extra_user_id", bob.uid);
		Activity a = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
		Screen.settle();
		for (String id : new String[] { "add_qr", "profile_action", "avatar", "profile_back" }) {
			// The id is passed as the assertion message, so a failure names the view that was
			// missing or repeated.
			assertEquals(id, 1, shown(a, id));
		}
		a.findViewById(R.id.add_qr).performClick();
		// On another user's profile add_qr starts no activity, whereas on Mia's own profile it
		// opens PoSettingActivity.
		assertNull(Shadows.shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void profileHeaderOpensAddBuddiesAndSettings() throws Exception {
		Activity main = Screen.launch();
		tapTab(main, 4);
		Thread.sleep(600);
		ProfileView profile = (ProfileView) main.findViewById(R.id.profile_view);
		profile.findViewById(R.id.profile_back).performClick();
		assertEquals("com.vellano.picsns.view.buddy.AddBuddyShowActivity",
				Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		Thread.sleep(600);
		profile.findViewById(R.id.add_qr).performClick();
		assertEquals("com.vellano.picsns.view.me.setting.PoSettingActivity",
				Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSecondTapOnTheMeTabScrollsTheProfileToTheTopAfterItLoaded() throws Exception {
		for (int i = 0; i < 30; i++) {
			store.addPost(me.uid, "post " + i, new byte[0]);
		}
		Activity main = Screen.launch();
		tapTab(main, 4);
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		ListView list = ((ProfileView) main.findViewById(R.id.profile_view)).getRefreshableView();
		// Eight half-height scrolls through thirty posts move the first visible position past 1.
		for (int i = 0; i < 8; i++) {
			list.scrollListBy(list.getHeight() / 2);
		}
		assertTrue(list.getFirstVisiblePosition() > 1);
		// Two quick taps on the me tab, which is already selected.
		tapTab(main, 4, 2);
		// An explicit measure and layout pass makes getFirstVisiblePosition reflect the scroll
		// that the second tap requested.
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		// At the top, only header views may come before the first visible position; the message
		// prints both numbers if this fails.
		assertTrue(list.getFirstVisiblePosition() + " " + list.getHeaderViewsCount(), list.getFirstVisiblePosition() <= list.getHeaderViewsCount());
	}
}
