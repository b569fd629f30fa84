/*
 * Exercises the home feed list under Robolectric. logIn registers two users in Screen's server
 * store, logs the first one in and makes them follow the second, and the tests then add posts by
 * the second user. pull scrolls the pull-to-refresh list to the end it needs and then replays a
 * finger drag through Screen.touch. The tests read the resulting adapter rows through feed and
 * title. One test covers reloading and loading the next page; the other puts posts into
 * LocalFeedDao before launch and expects them ahead of the server's posts.
 */
package com.vellano.picsns.view.feeds;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellano.login.helper.ApiClient;
import com.vellano.picsns.R;
import com.vellano.picsns.core.LocalFeedDao;
import com.vellano.picsns.model.Photo;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Screen;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class FeedViewTest {
	private Store store;
	private Store.User me;
	private Store.User bob;

	@Before
	public void logIn() throws Exception {
		store = Screen.server().store();
		// The phone number is "139" plus up to eight digits taken from System.nanoTime, so each
		// run adds users with their own numbers.
		me = store.addUser("Me", "139" + System.nanoTime() % 100000000L, "secret");
		bob = store.addUser("Bob", "137" + System.nanoTime() % 100000000L, "secret");
		Context context = RuntimeEnvironment.getApplication();
		Screen.logIn(me);
		ApiClient.setSessionIdUnchecked("");
		store.addFollow(me.uid, bob.uid, Store.FOLLOW_USER);
	}

	/** Drags the list by dy (down > 0 from its top, up < 0 from its end) and lets go. */
	private static void pull(PullToRefreshListView list, float dy) {
		ListView lv = list.getRefreshableView();
		// An upward pull first scrolls until the last row is visible, and a downward pull until
		// the first row is; the 500-step cap ends the loop even if the list never gets there.
		for (int i = 0; i < 500 && (dy < 0 ? lv.getLastVisiblePosition() < lv.getCount() - 1 : lv.getFirstVisiblePosition() > 0); i++) {
			lv.scrollListBy(dy < 0 ? lv.getHeight() / 2 : -lv.getHeight() / 2);
		}
		// The drag starts 5 pixels inside the edge it moves away from: near the top for dy > 0,
		// near the bottom otherwise.
		float x = list.getWidth() / 2f, y = dy > 0 ? 5 : list.getHeight() - 5;
		Screen.touch(list, MotionEvent.ACTION_DOWN, x, y);
		// Ten MOVE events each add a tenth of dy. For dy = -600 the finger rises 60 pixels per
		// event before the UP at y - 600.
		for (int i = 1; i <= 10; i++) {
			Screen.touch(list, MotionEvent.ACTION_MOVE, x, y + i * dy / 10);
		}
		Screen.touch(list, MotionEvent.ACTION_UP, x, y + dy);
		for (int i = 0; i < 3; i++) {
			Screen.settle();
		}
	}

	private static FeedListAdapter feed(Activity a) {
		return ((FeedView) a.findViewById(R.id.feed_view)).adapter;
	}

	private static String title(Activity a, int i) {
		return ((Photo) feed(a).getItem(i)).getTitle();
	}

	@Test
	public void pullDownReloadsAndPullUpAtTheEndLoadsTheNextPage() throws Exception {
		for (int i = 0; i < 23; i++) {
			store.addPost(bob.uid, "post " + i, new byte[0], "sky");
		}
		Activity activity = Screen.launch();
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.pullToRefreshList);
		// 23 posts give 22 rows after launch, so the first page holds 22; the pull up from the end
		// fetches the remaining oldest post, post 0, as index 22.
		assertEquals(22, feed(activity).getCount());
		pull(list, -600);
		assertEquals(23, feed(activity).getCount());
		assertEquals("post 0", title(activity, 22));

		store.addPost(bob.uid, "fresh", new byte[0], "sky");
		// A pull down reloads from the top, so the list drops back to one page of 22 with the new
		// post first, and the refresh must have ended.
		pull(list, 600);
		assertEquals("fresh", title(activity, 0));
		assertEquals(22, feed(activity).getCount());
		assertEquals(false, list.isRefreshing());
	}

	@Test
	public void unsentLocalPostsComeFirst() throws Exception {
		store.addPost(bob.uid, "from the server", new byte[0], "sky");
		Context context = RuntimeEnvironment.getApplication();
		for (int i = 0; i < 2; i++) {
			File file = new File(context.getCacheDir(), "local" + i + ".jpg");
			file.createNewFile();
			Photo local = new Photo();
			local.setShareUrl(file.getPath());
			local.setTitle("unsent " + i);
			local.setCoverUrl("[]");
			LocalFeedDao.insertLocalFeed(context, local);
			// The 5 ms pause gives the two local posts different insert times, so the later one,
			// unsent 1, is expected first.
			SystemClock.sleep(5);
		}
		Activity activity = Screen.launch();
		assertEquals(3, feed(activity).getCount());
		assertEquals("unsent 1", title(activity, 0));
		assertEquals("unsent 0", title(activity, 1));
		assertEquals("from the server", title(activity, 2));
	}
}
