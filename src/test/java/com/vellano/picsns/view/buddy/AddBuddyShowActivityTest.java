package com.vellano.picsns.view.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellano.picsns.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

import standin.Screen;
import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class AddBuddyShowActivityTest {
	private StandInServer server;
	private Store.User me;

	@Before
	public void logIn() throws Exception {
		server = Screen.server();
		me = server.store().addUser("Me", "139" + System.nanoTime() % 100000000L, "secret");
		Screen.logIn(me);
	}

	private static ListView list(Activity activity, int id) {
		View v = activity.findViewById(id);
		// Some screens wrap their list in a PullToRefreshListView and others use a plain ListView;
		// both yield the inner list.
		return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
	}

	/** The list's rows once it has at least n (bounded wait), laid out on a phone-sized screen. */
	private static ListView rows(ListView list, int n) {
		// Settles up to 20 times until at least n data rows exist. It then lays the list out at
		// 480 by 800 and requires exactly n, so extra rows fail too.
		for (int i = 0; i < 20 && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < n; i++) {
			Screen.settle();
		}
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		assertEquals(n, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		return list;
	}

	/** Taps the follow label of the row that shows text. */
	private static void tapFollow(ListView list, String text) {
		// Only rows that are laid out as children are searched. The first match wins and its
		// follow label is clicked.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Screen.describe(list.getChildAt(i)).contains(text)) {
				list.getChildAt(i).findViewById(R.id.buddy_item_name).performClick();
				Screen.settle();
				return;
			}
		}
		throw new AssertionError("no row shows " + text + ":\n" + Screen.describe(list));
	}

	private static Activity open(Activity from) {
		// The activity the given one last started is built from its class name and intent, then
		// settled.
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		try {
			Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			Screen.settle();
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void findingAUserByKeywordAndFollowingHim() throws Exception {
		String word = "Kx" + System.nanoTime() % 100000;
		Store.User kate = server.store().addUser(word + " Kate", "13800000011", "secret");
		FindBuddyActivity find = Robolectric.buildActivity(FindBuddyActivity.class).setup().get();
		find.searchView.getSearchInput().setText(word);
		ListView list = rows(list(find, R.id.buddy_new_address_book), 1);
		tapFollow(list, word + " Kate");
		assertNotNull(server.store().follow(me.uid, kate.uid, Store.FOLLOW_USER));
	}

	@Test
	public void contactsOfUsersAreMatchedAndFollowedAndTheRestInvitedBySms() throws Exception {
		final String phone = "137" + System.nanoTime() % 100000000L;
		Store.User lily = server.store().addUser("Lily", phone, "secret");
		// Registers a contacts provider that ignores the uri and selection and returns two fixed
		// rows. MatrixCursor requires each row to have as many values as the projection has
		// columns, so the screen's query must ask for exactly seven.
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
			public boolean onCreate() {
				return true;
			}

			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
				MatrixCursor c = new MatrixCursor(projection);
				// Lily's number is written with a space after the first three digits. The test
				// still expects her row to be matched to her user account.
				c.addRow(new Object[] { 1, "Lily Home", phone.substring(0, 3) + " " + phone.substring(3), 2, 1, "a", "L" });
				c.addRow(new Object[] { 2, "Tom", "15000000000", 2, 1, "b", "T" });
				return c;
			}

			public String getType(Uri uri) {
				return null;
			}

			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			public int delete(Uri uri, String s, String[] a) {
				return 0;
			}

			public int update(Uri uri, ContentValues v, String s, String[] a) {
				return 0;
			}
		});
		AddBuddyShowActivity add = Robolectric.buildActivity(AddBuddyShowActivity.class).setup().get();
		add.findViewById(R.id.buddy_contact_layout).performClick();
		Activity contacts = open(add);
		// The two contacts are expected to yield four data rows in the list.
		ListView list = rows(list(contacts, R.id.buddy_contact_list), 4);
		tapFollow(list, "Lily Home");
		assertNotNull(server.store().follow(me.uid, lily.uid, Store.FOLLOW_USER));
		// Tom has no account, so tapping his row must start an SMS invite to his number.
		tapFollow(list, "15000000000");
		Intent sms = Shadows.shadowOf(contacts).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:15000000000", sms.getDataString());
	}

	@Test
	public void followListsShowFollowsAndLikersAndUnfollowFromARow() throws Exception {
		Store.User bob = server.store().addUser("Bob", "13800000021", "secret");
		Store.User cleo = server.store().addUser("Cleo", "13800000022", "secret");
		// Me follows Bob, Cleo follows me, and Cleo likes a post of mine. These feed the
		// following, fan and liker lists.
		server.store().addFollow(me.uid, bob.uid, Store.FOLLOW_USER);
		server.store().addFollow(cleo.uid, me.uid, Store.FOLLOW_USER);
		Store.Post post = server.store().addPost(me.uid, "p", new byte[0]);
		server.store().addLike(cleo.uid, post.poid);

		// Type 1 lists the people me follows.
		Activity following = follows(1, me.uid);
		assertTrue(Screen.describe(following.getWindow().getDecorView()).contains("关注的人\""));
		tapFollow(rows(list(following, R.id.other_follow_listview), 1), "Bob");
		// Tapping Bob's follow label must unfollow him, leaving no follow in the store.
		assertNull(server.store().follow(me.uid, bob.uid, Store.FOLLOW_USER));
		// Type 2 lists me's fans.
		Activity fans = follows(2, me.uid);
		ListView fanRows = rows(list(fans, R.id.other_follow_listview), 1);
		View row = fanRows.getChildAt(fanRows.getHeaderViewsCount());
		TextView name = (TextView) row.findViewById(R.id.buddy_item_count), label = (TextView) row.findViewById(R.id.buddy_item_name);
		assertEquals("Cleo", name.getText().toString());
		int[] at = new int[2], labelAt = new int[2];
		name.getLocationInWindow(at);
		label.getLocationInWindow(labelAt);
		// The name must sit left of the label, and the label's right edge must reach past 400 of
		// the 480-pixel row.
		assertTrue("her name in the text column, the follow label at the row's end", at[0] < labelAt[0] && labelAt[0] + label.getWidth() > 400);
		tapFollow(fanRows, "Cleo");
		assertNotNull(server.store().follow(me.uid, cleo.uid, Store.FOLLOW_USER));
		// Type 3 takes a post id instead of a user id and lists that post's likers.
		Activity likers = follows(3, post.poid);
		assertTrue(Screen.describe(rows(list(likers, R.id.other_follow_listview), 1)).contains("Cleo"));
	}

	@Test
	public void scrollingTheFanListWhileAPullDownReloadsIt() throws Exception {
		for (int i = 0; i < 20; i++) {
			// 20 fans with phone numbers from 13800000110 to 13800000129.
			server.store().addFollow(server.store().addUser("Fan" + i, "138000001" + (10 + i), "secret").uid, me.uid, Store.FOLLOW_USER);
		}
		Activity fans = follows(2, me.uid);
		ListView list = rows(list(fans, R.id.other_follow_listview), 20);
		View pull = fans.findViewById(R.id.other_follow_listview);
		float x = pull.getWidth() / 2f;
		// A drag from y 5 to y 605 in ten 60-pixel steps pulls the list down to start a reload.
		Screen.touch(pull, MotionEvent.ACTION_DOWN, x, 5);
		for (int i = 1; i <= 10; i++) {
			Screen.touch(pull, MotionEvent.ACTION_MOVE, x, 5 + i * 60);
		}
		Screen.touch(pull, MotionEvent.ACTION_UP, x, 605);
		// the user scrolls on before the server answers
		list.scrollListBy(list.getHeight() / 2);
		Screen.settle();
		// After the reload the list must still show all 20 fans.
		assertTrue(Screen.describe(rows(list, 20)).contains("Fan"));
	}

	private Activity follows(int type, long id) {
		// FOLLOW_TYPE picks the list and FOLLOW_OTHER_ID is the user or post it belongs to.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowBuddyActivity.class);
		intent.putExtra("FOLLOW_TYPE", type);
		intent.putExtra("FOLLOW_OTHER_ID", id);
		Activity a = Robolectric.buildActivity(FollowBuddyActivity.class, intent).setup().get();
		Screen.settle();
		return a;
	}
}
