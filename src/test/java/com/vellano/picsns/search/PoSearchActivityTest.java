package com.vellano.picsns.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellano.picsns.R;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.view.discover.DiscoverTagDetailActivity;
import com.vellano.picsns.view.me.UserProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.Screen;
import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class PoSearchActivityTest {
	private StandInServer server;
	private Store.User me;

	@Before
	public void logIn() throws Exception {
		server = Screen.server();
		// The phone number is "139" plus the nano clock modulo 10^8. The server is shared across
		// tests, so each run adds its user under a different number.
		me = server.store().addUser("Me", "139" + System.nanoTime() % 100000000L, "secret");
		Screen.logIn(me);
	}

	private static ListView list(View page) {
		// The page holds a PullToRefreshListView; rows live in the inner ListView it wraps.
		return ((PullToRefreshListView) page.findViewById(R.id.listView)).getRefreshableView();
	}

	private static int rows(ListView list) {
		// Settles at most 20 times while the list holds nothing but headers and footers. It then
		// returns only the data rows; for example, a count of 3 with one header and one footer
		// gives 1.
		for (int i = 0; i < 20 && list.getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
			Screen.settle();
		}
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(ListView list, int i) {
		// Measuring and laying out at 480 by 800 makes the list create its child views. The index
		// is shifted past the header views to reach data row i.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.getChildAt(i + list.getHeaderViewsCount());
	}

	@Test
	public void typingFindsAUserAndATagAndARowFollowsAndOpens() throws Exception {
		// The random suffix keeps the search from matching users or tags left on the server by
		// other tests.
		String word = "Zq" + System.nanoTime() % 100000;
		Store.User sunny = server.store().addUser(word + " Sunny", "13800000002", "secret");
		server.store().tag(word + "set");
		PoSearchActivity activity = Robolectric.buildActivity(PoSearchActivity.class).setup().get();
		Screen.settle();
		((EditText) activity.findViewById(R.id.searchEdit)).setText(word);
		Screen.settle();

		ListView users = list(activity.pages.get(1));
		assertEquals(1, rows(users));
		View userRow = row(users, 0);
		assertTrue(Screen.describe(userRow).contains(word + " Sunny"));
		ListView tags = list(activity.pages.get(0));
		assertEquals(1, rows(tags));
		assertTrue(Screen.describe(row(tags, 0)).contains(word + "set"));

		// Tapping the row's name label sends a follow. The store must then hold a follow from me
		// to sunny.
		userRow.findViewById(R.id.buddy_item_name).performClick();
		Screen.settle();
		assertNotNull(server.store().follow(me.uid, sunny.uid, Store.FOLLOW_USER));

		// The position passed is the header count, which is the adapter position of the first data
		// row.
		users.performItemClick(userRow, users.getHeaderViewsCount(), 0);
		Intent profile = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(sunny.uid, profile.getLongExtra("extra_user_id", -1));
		tags.performItemClick(row(tags, 0), tags.getHeaderViewsCount(), 0);
		Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(DiscoverTagDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(word + "set", ((Tag) detail.getSerializableExtra("extra_tag")).getName());
	}

	@Test
	public void typingLetterByLetterStillPagesOnAndAFollowedRowReadsFollowed() throws Exception {
		String word = "Pg" + System.nanoTime() % 100000;
		// 25 matching users are added, more than the 22 rows the first page is expected to show.
		for (int i = 0; i < 25; i++) {
			server.store().addUser(word + " friend " + i, "1370000" + (1000 + i), "secret");
		}
		PoSearchActivity activity = Robolectric.buildActivity(PoSearchActivity.class).setup().get();
		Screen.settle();
		EditText input = (EditText) activity.findViewById(R.id.searchEdit);
		// The word is typed in two steps, all but the last letter and then the last, so the search
		// runs again on an edited query.
		input.setText(word.substring(0, word.length() - 1));
		Screen.settle();
		input.append(word.substring(word.length() - 1));
		Screen.settle();
		activity.findViewById(R.id.tabbarItem1).performClick();
		ListView users = list(activity.pages.get(1));
		// Only 22 rows come with the first page. The pull-up below must load the remaining 3 for a
		// total of 25.
		assertEquals(22, rows(users));

		Screen.pullUp((PullToRefreshListView) activity.pages.get(1).findViewById(R.id.listView));
		assertEquals(25, rows(users));

		// A row as the list shows it: a new layout at another size would bind the rows again.
		View userRow = users.getChildAt(users.getChildCount() / 2);
		userRow.findViewById(R.id.buddy_item_name).performClick();
		Screen.settle();
		// The row's description is the failure message, so a failed check shows what the row
		// actually read.
		assertTrue(Screen.describe(userRow), Screen.describe(userRow).contains(activity.getString(R.string.followed)));
	}
}
