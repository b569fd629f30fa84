/*
 * Tests that PoActListActivity lists tags page by page against the server store. Forty freshly
 * named tags fill the first page and one pull-up, and tapping the top row opens
 * DiscoverTagDetailActivity with that tag. The helper names reads back only the Tag items of the
 * list's adapter.
 */
package com.vellano.picsns.view.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellano.picsns.R;
import com.vellano.picsns.model.Tag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import standin.Screen;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class PoActListActivityTest {
	private static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Header and footer entries are not Tags and are skipped, so the result holds tags
			// only.
			if (item instanceof Tag) {
				out.add(((Tag) item).getName());
			}
		}
		return out;
	}

	@Test
	public void activityListShowsThePageOfTagsAndLoadsMoreOnPullUp() throws Exception {
		Store store = Screen.server().store();
		Store.User me = store.addUser("Me", "139" + System.nanoTime() % 100000000L, "secret");
		Screen.logIn(me);
		// tag names of their own: the store is shared with the other tests; the newest come first
		String n = "act" + System.nanoTime() + "_";
		for (int i = 0; i < 40; i++) {
			store.addPost(me.uid, "post " + i, new byte[0], n + i);
		}
		// The second post makes n + 39 the only one of these tags with two posts, both by the
		// logged-in user.
		store.addPost(me.uid, "again", new byte[0], n + 39);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoActListActivity.class);
		Activity activity = Robolectric.buildActivity(PoActListActivity.class, intent).setup().get();
		Screen.settle();
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.listView);
		List<String> names = names(list.getRefreshableView());
		// The first page holds 31 names, running from n + 39 down to n + 9.
		assertEquals(31, names.size());
		assertEquals(n + 39, names.get(0));
		assertEquals(n + 9, names.get(30));
		String screen = Screen.describe(activity.getWindow().getDecorView());
		assertTrue(screen, screen.contains("\"" + n + "39\"") && screen.contains("共有2张图，1人参与"));

		Screen.pullUp(list);
		names = names(list.getRefreshableView());
		// At least 40, since other tags can follow these forty; positions 31 to 39 hold n + 8 down
		// to n + 0.
		assertTrue(names.size() >= 40);
		assertEquals(n + 8, names.get(31));
		assertEquals(n + 0, names.get(39));

		list.getRefreshableView().setSelection(0);
		Screen.settle();
		ListView lv = list.getRefreshableView();
		// With header count h and first visible position f, child h - f is the first tag row's
		// view, e.g. one header at position 0 gives child 1.
		lv.getChildAt(lv.getHeaderViewsCount() - lv.getFirstVisiblePosition()).performClick();
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(DiscoverTagDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(n + 39, ((Tag) next.getSerializableExtra("extra_tag")).getName());
	}
}
