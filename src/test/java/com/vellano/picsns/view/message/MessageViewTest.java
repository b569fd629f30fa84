/*
 * Exercises the messages tab and the like, comment and follower list screens against a server
 * store that each test fills. Setup adds three users and logs in as the first. Each test seeds
 * likes, comments, follows or notices. It then either taps the fourth slot of the launcher's tab
 * bar or opens LikeCommentFocusListActivity directly with a msgtype extra. Rows are read through
 * the list adapter, past header and footer views. Started intents show which screen a tap opens,
 * and unread counts are read from the MessageUnreadCounter singleton.
 */
package com.vellano.picsns.view.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellano.login.helper.ApiClient;
import com.vellano.picsns.R;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.view.NavigationActionTab;

import java.util.LinkedHashMap;
import java.util.Map;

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
public class MessageViewTest {
	/**
	 * Store reached through Screen.server(), shared by setup and every test for seeding and for
	 * reading results.
	 */
	private Store store;
	/**
	 * me is the logged-in user; bob and cy are the others who like, comment on, follow or notify
	 * me.
	 */
	private Store.User me, bob, cy;
	private Context app;

	@Before
	public void logIn() throws Exception {
		store = Screen.server().store();
		// Each phone number ends in the low eight digits of nanoTime, so every run adds users with
		// fresh numbers.
		me = store.addUser("Mia", "139" + System.nanoTime() % 100000000L, "secret");
		bob = store.addUser("Bob", "137" + System.nanoTime() % 100000000L, "secret");
		cy = store.addUser("Cy", "136" + System.nanoTime() % 100000000L, "secret");
		app = RuntimeEnvironment.getApplication();
		Screen.logIn(me);
		ApiClient.setSessionIdUnchecked("");
	}

	/**
	 * Taps tab slot idx of the main activity's tab bar with a down and an up at the same instant.
	 */
	private static void tapTab(Activity main, int idx) {
		NavigationActionTab tabs = (NavigationActionTab) main.findViewById(R.id.act_main_tab);
		// The bar is split into five equal slots and the tap lands in the centre of slot idx. For
		// idx 3 on a 1000 px bar, x = 1000 × 3.5 / 5 = 700.
		float x = tabs.getWidth() * (idx + 0.5f) / 5, y = tabs.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		tabs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		tabs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		// settle runs twice, so work that the first round itself starts is also done before the
		// tab's contents are read.
		Screen.settle();
		Screen.settle();
	}

	/**
	 * The pull-to-refresh wrapper holds the real ListView, whose adapter includes any header and
	 * footer views.
	 */
	private static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.message_listview)).getRefreshableView();
	}

	private static int rows(ListView list) {
		// Counts data rows only. An adapter of 6 entries with one header and one footer gives 4.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(ListView list, int i) {
		// i is shifted past the header views, so row 0 is the first data row. A new view is built
		// on each call instead of reading the one on screen.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private Intent nextStarted() {
		// Consumes the next intent recorded on the application's shadow and asserts that one
		// exists, so each call sees the following start.
		Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(next);
		return next;
	}

	/**
	 * Opens the list screen for one msgtype directly. The tests use 1 for likers, 2 for comments
	 * and 4 for followers.
	 */
	private Activity openList(int msgtype) {
		Intent intent = new Intent(app, LikeCommentFocusListActivity.class).putExtra("msgtype", msgtype);
		Activity a = Robolectric.buildActivity(LikeCommentFocusListActivity.class, intent).setup().get();
		Screen.settle();
		return a;
	}

	@Test
	public void messagesTabShowsLikesCommentsAndFollowersWithCountsAndNoticesAndRowsOpenTheirLists() throws Exception {
		Store.Post mine = store.addPost(me.uid, "mine", new byte[0]);
		store.addLike(bob.uid, mine.poid);
		store.addComment(bob.uid, mine.poid, "nice", 0, 0);
		store.addFollow(bob.uid, me.uid, Store.FOLLOW_USER);
		Map<String, Object> notice = new LinkedHashMap<String, Object>();
		notice.put("fromuid", cy.uid);
		notice.put("type", 8);
		notice.put("content", "Welcome to Po");
		notice.put("time", System.currentTimeMillis());
		// The notice is appended straight to the store's notice list and must show as the fourth
		// row, with an empty name and its content as text.
		store.notices.add(notice);
		Activity main = Screen.launch();
		tapTab(main, 3);
		assertEquals(View.VISIBLE, main.findViewById(R.id.message_view).getVisibility());
		ListView list = list(main);
		// Three summary rows (likes, comments, follows) come before the notice, and each shows a
		// count of 1.
		assertEquals(4, rows(list));
		String[][] want = { { "赞", "1" }, { "评论", "1" }, { "关注", "1" }, { "", "Welcome to Po" } };
		for (int i = 0; i < 4; i++) {
			assertEquals(want[i][0], text(row(list, i), R.id.notice_nameText));
			assertEquals(want[i][1], text(row(list, i), R.id.notice_content));
		}
		// Loading the tab records, under the key me.uid + ":1", the time of the only like as read
		// up to. Later reloads use this record.
		assertEquals(Long.valueOf(store.likesOf(mine.poid).get(0).time), store.readUpTo.get(me.uid + ":1"));
		// Rows 0 to 2 must start the list screen with msgtype 1, 2 and 4, in that order.
		int[] types = { 1, 2, 4 };
		for (int i = 0; i < 3; i++) {
			row(list, i).performClick();
			Intent next = nextStarted();
			assertEquals(LikeCommentFocusListActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(types[i], next.getIntExtra("msgtype", -1));
		}
	}

	@Test
	public void listScreenShowsOneRowPerLikerOpensThePostOrTheLikerAndClearsTheUnreadCount() throws Exception {
		Store.Post mine = store.addPost(me.uid, "mine", new byte[0]);
		store.addLike(bob.uid, mine.poid);
		store.addLike(cy.uid, mine.poid);
		// The counter is set to 1 beforehand, so the check below shows that opening the list
		// resets it to 0.
		MessageUnreadCounter.getInstance(app).setLikeCount(1);
		Activity a = openList(1);
		ListView list = list(a);
		assertEquals(2, rows(list));
		// Cy's like was added last and is listed first, so rows run newest first.
		assertEquals("Cy", text(row(list, 0), R.id.message_feed_like_title));
		assertEquals("Bob", text(row(list, 1), R.id.message_feed_like_title));
		assertEquals(0, MessageUnreadCounter.getInstance(app).getLikeCount());
		// The same row view takes two taps. The row opens the post's detail with the Photo in
		// extra_feed, and the avatar opens the liker's profile.
		View row = row(list, 1);
		row.performClick();
		Intent detail = nextStarted();
		assertEquals("com.vellano.picsns.view.feeds.FeedDetailActivity", detail.getComponent().getClassName());
		assertEquals(mine.poid, ((Photo) detail.getSerializableExtra("extra_feed")).getId());
		row.findViewById(R.id.message_feed_like_userhead).performClick();
		Intent profile = nextStarted();
		assertEquals("com.vellano.picsns.view.me.UserProfileActivity", profile.getComponent().getClassName());
		assertEquals(bob.uid, profile.getLongExtra("extra_user_id", -1));
	}

	@Test
	public void reloadingCountsOnlyMessagesNewerThanTheLastDeliveredOnes() throws Exception {
		Store.Post mine = store.addPost(me.uid, "mine", new byte[0]);
		store.addLike(bob.uid, mine.poid);
		Activity main = Screen.launch();
		tapTab(main, 3);
		MessageView view = (MessageView) main.findViewById(R.id.message_view);
		// After the tab's first load, the one like counts as unread.
		assertEquals(1, MessageUnreadCounter.getInstance(app).getLikeCount());
		view.onResume();
		Screen.settle();
		// Reloading with nothing new keeps the count at 1 instead of adding the same like again,
		// and the list still holds its three summary rows.
		assertEquals(1, MessageUnreadCounter.getInstance(app).getLikeCount());
		assertEquals(3, rows(list(main)));
		store.addLike(cy.uid, mine.poid);
		store.addComment(cy.uid, mine.poid, "wow", 0, 0);
		view.onResume();
		Screen.settle();
		// After one more like and a comment, only the new items are added: the like count becomes
		// 2, the comment count 1, and the like row shows 2.
		assertEquals(2, MessageUnreadCounter.getInstance(app).getLikeCount());
		assertEquals(1, MessageUnreadCounter.getInstance(app).getCommentCount());
		assertEquals("2", text(row(list(main), 0), R.id.notice_content));
	}

	@Test
	public void commentListHoldsCommentsAndRepliesAndFollowerRowsOpenTheFollower() throws Exception {
		Store.Post mine = store.addPost(me.uid, "mine", new byte[0]);
		Store.Post bobs = store.addPost(bob.uid, "bob's", new byte[0]);
		store.addComment(me.uid, bobs.poid, "hi", 0, 0);
		// Bob's reply carries me.uid, so it reaches my comment list even though the post is his.
		store.addComment(bob.uid, bobs.poid, "thanks", me.uid, 1);
		store.addComment(bob.uid, mine.poid, "nice", 0, 0);
		store.addLike(bob.uid, mine.poid);
		Activity a = openList(2);
		ListView list = list(a);
		// Only bob's comment on my post and his reply to me are listed; my own comment and the
		// like are not.
		assertEquals(2, rows(list));
		assertEquals("nice", text(row(list, 0), R.id.message_feed_like_action_text));
		assertEquals("thanks", text(row(list, 1), R.id.message_feed_like_action_text));
		// The reply row, second after the newer-listed comment, shows its subtitle view.
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.message_feed_like_subtitle).getVisibility());
		store.addFollow(cy.uid, me.uid, Store.FOLLOW_USER);
		list = list(openList(4));
		// The follower list, opened after cy follows me, has one row, and tapping it starts a
		// screen with cy's uid as extra_user_id.
		assertEquals(1, rows(list));
		assertEquals("Cy", text(row(list, 0), R.id.notice_nameText));
		row(list, 0).performClick();
		assertEquals(cy.uid, nextStarted().getLongExtra("extra_user_id", -1));
	}
}
