/*
 * Tests the launcher's discover tab and the screens it leads to, driving the real activities
 * against Screen's server store. Each test adds posts and tags to the store and opens the launcher
 * with openDiscover. It then reads the DiscoverView's tab strip and each page container's list
 * through the helpers list, rows and tabTitles. The first test checks tab titles, page sizes,
 * paging on pull-up and the search button. The second follows a featured tag card into
 * DiscoverTagDetailActivity and on to the photo gallery.
 */
package com.vellano.picsns.view.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellano.picsns.R;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.search.PoSearchActivity;
import com.vellano.picsns.view.gallery.PhotoGalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;

import standin.Screen;
import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class DiscoverViewTest {
	private StandInServer server;
	private Store store;
	/**
	 * Author of the posts the tests add; set by logIn together with the logged-in user.
	 */
	private Store.User bob;

	@Before
	public void logIn() throws Exception {
		server = Screen.server();
		store = server.store();
		Store.User me = store.addUser("Me", "139" + System.nanoTime() % 100000000L, "secret");
		bob = store.addUser("Bob", "137" + System.nanoTime() % 100000000L, "secret");
		Screen.logIn(me);
	}

	/** Opens the launcher and taps the first tab of the tab bar. */
	private Activity openDiscover() {
		Activity activity = Screen.launch();
		View tabs = activity.findViewById(R.id.act_main_tab);
		// The touch goes at one tenth of the width and half the height, e.g. x = 108 on a
		// 1080-pixel bar, which falls inside the first tab as long as the tabs are equal and there
		// are no more than five; a down followed by an up makes one tap.
		Screen.touch(tabs, MotionEvent.ACTION_DOWN, tabs.getWidth() / 10f, tabs.getHeight() / 2f);
		Screen.touch(tabs, MotionEvent.ACTION_UP, tabs.getWidth() / 10f, tabs.getHeight() / 2f);
		Screen.settle();
		return activity;
	}

	private static PullToRefreshListView list(DiscoverView view, int page) {
		// Page containers are indexed the same way as the tabs; the cast fails if a page is held
		// by any other type.
		return (PullToRefreshListView) ((DiscoverViewContainer) view.containers.get(page)).getContentView()
				.findViewById(R.id.bottom_refresh_list_view);
	}

	private static int rows(PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		// Header and footer views are counted by the adapter, so they are taken off: e.g. 24 items
		// with one header and one footer give 22 rows.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static String tabTitles(DiscoverView view) {
		ViewGroup strip = (ViewGroup) view.findViewById(R.id.tab_container);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < strip.getChildCount(); i++) {
			out.append(((TextView) strip.getChildAt(i).findViewById(R.id.banner_title)).getText()).append(' ');
		}
		// Titles are joined with single spaces and the final space is trimmed, so callers can
		// split on a space to get a tab's index.
		return out.toString().trim();
	}

	/** Taps the header's right button: its visible text view other than the title. */
	private static void clickRight(HeaderView header) {
		for (int i = 0; i < header.getChildCount(); i++) {
			View v = header.getChildAt(i);
			// The title view and hidden text views are skipped; if no child qualifies, nothing is
			// clicked and the caller's next assertion fails.
			if (v instanceof TextView && v != header.getTitleView() && v.getVisibility() == View.VISIBLE) {
				v.performClick();
				return;
			}
		}
	}

	private byte[] png() throws Exception {
		// An 8x8 image encoded with the desktop ImageIO, giving valid PNG bytes without going
		// through Android graphics.
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	@Test
	public void discoverTabShowsTagsPostsAndMorePostsOnPullUp() throws Exception {
		// The nanoTime suffix gives the tag a name that no earlier test has used.
		String sky = "sky" + System.nanoTime();
		store.addPost(bob.uid, "at sea", new byte[0], "sea");
		for (int i = 0; i < 25; i++) {
			store.addPost(bob.uid, "sky " + i, new byte[0], sky);
		}
		// featured posts go by likes: "sky 24" gets more than any post of the shared store
		long top = store.posts.get(store.posts.size() - 1).poid;
		// most ends as the highest like count of any post in the store; giving top most + 1 likes
		// puts it strictly above all, e.g. most = 4 gives it 5.
		int most = 0;
		for (Store.Post x : store.posts) {
			most = Math.max(most, store.likesOf(x.poid).size());
		}
		for (int i = 0; i <= most; i++) {
			store.addLike(store.addUser("Fan" + i, "136" + System.nanoTime() % 100000000L, "secret").uid, top);
		}
		Activity activity = openDiscover();
		DiscoverView discover = (DiscoverView) activity.findViewById(R.id.discover_view);
		assertEquals(View.VISIBLE, discover.getVisibility());
		String titles = tabTitles(discover);
		assertTrue(titles.startsWith("精选 最新 美女 萌宝 追星 潮人 晒秀 "));
		// The new tag's tab index; 7 or more means it comes after the seven fixed titles checked
		// above.
		int tab = java.util.Arrays.asList(titles.split(" ")).indexOf(sky);
		assertTrue(tab >= 7);
		// The first page's list holds 22 rows and the second page's list 11.
		assertEquals(22, rows(list(discover, 0)));
		assertTrue(Screen.describe(list(discover, 0)).contains("\"sky 24\""));
		assertEquals(11, rows(list(discover, 1)));

		((ViewGroup) discover.findViewById(R.id.tab_container)).getChildAt(tab).findViewById(R.id.discover_tab_container).performClick();
		Screen.settle();
		PullToRefreshListView page = list(discover, tab);
		assertEquals(11, rows(page));
		// One pull-up loads the next page, taking the tag's list from 11 to 13 rows.
		Screen.pullUp(page);
		assertEquals(13, rows(page));

		// The header's right button is expected to start PoSearchActivity.
		clickRight((HeaderView) discover.findViewById(R.id.header_view));
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(PoSearchActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aFeaturedTagCardOpensTheTagWithItsPostsAndCounts() throws Exception {
		String name = "summer" + System.nanoTime();
		Store.Tag summer = store.tag(name);
		summer.icon = store.saveFile(bob.uid, 1, "png", png()).url;
		summer.content = "hot days";
		store.addPost(bob.uid, "beach", new byte[0], name, "sea");
		store.addPost(bob.uid, "sun", new byte[0], name);
		Activity activity = openDiscover();
		View card = activity.findViewById(R.id.first_card_layout);
		// The card is checked for visibility after each settle, up to 20 times; if it never shows,
		// the title assertion below fails.
		for (int i = 0; i < 20 && card.getVisibility() != View.VISIBLE; i++) {
			Screen.settle();
		}
		assertEquals(name, ((TextView) activity.findViewById(R.id.first_title)).getText().toString());
		card.performClick();
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		// Robolectric only records the intent the card started, so the detail screen is built from
		// it here.
		Activity detail = Robolectric.buildActivity(DiscoverTagDetailActivity.class, next).setup().get();
		Screen.settle();
		// The post count matches the two posts that carry the tag.
		assertEquals("2", ((TextView) detail.findViewById(R.id.post_count)).getText().toString());
		assertEquals("1", ((TextView) detail.findViewById(R.id.follow_count)).getText().toString());
		assertEquals("hot days", ((TextView) detail.findViewById(R.id.desc)).getText().toString());
		String screen = Screen.describe(detail.getWindow().getDecorView());
		assertTrue(screen, screen.contains(name) && detail.findViewById(R.id.photograph).getVisibility() == View.VISIBLE);
		PullToRefreshListView posts = (PullToRefreshListView) detail.findViewById(R.id.tag_detail_refresh_list);
		// The tag's posts show as a single list row.
		assertEquals(1, rows(posts));

		detail.findViewById(R.id.photograph).performClick();
		Intent gallery = Shadows.shadowOf(detail).getNextStartedActivity();
		assertEquals(PhotoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
		// The gallery receives the tag itself under extra_tag, checked by its name.
		assertEquals(name, ((Tag) gallery.getSerializableExtra("extra_tag")).getName());
	}
}
