/*
 * Tests the per-tag ranking screen PoRankActivity. Posts for three users are added under one
 * freshly named tag, likes are spread over them, and the screen is built with that tag in its
 * intent. The first test checks the ranked order and the top-poster header. It also checks where
 * taps on a row, the header photo and the second avatar lead. The second test checks that a tap on
 * the last header row starts nothing.
 */
package com.vellano.picsns.view.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellano.picsns.R;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.model.User;
import com.vellano.picsns.view.feeds.FeedDetailActivity;
import com.vellano.picsns.view.me.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.Screen;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class PoRankActivityTest {
	private static String phone() {
		// 13 followed by the last nine digits of System.nanoTime, e.g. 9876543210123 gives
		// 13543210123, so users added one after another get different numbers in practice.
		return "13" + System.nanoTime() % 1000000000L;
	}

	@Test
	public void rankingShowsTheTagsPostersByTheLikesTheirPostsGot() throws Exception {
		Store store = Screen.server().store();
		Store.User me = store.addUser("Me", phone(), "secret");
		Screen.logIn(me);
		String name = "rank" + System.nanoTime();
		Store.User ann = store.addUser("Ann", phone(), "secret");
		Store.User bob = store.addUser("Bob", phone(), "secret");
		Store.User cat = store.addUser("Cat", phone(), "secret");
		Store.Post ann1 = store.addPost(ann.uid, "a1", new byte[0], name);
		// ann2 also carries the other tag and still counts for this one.
		Store.Post ann2 = store.addPost(ann.uid, "a2", new byte[0], name, "other" + name);
		Store.Post bob1 = store.addPost(bob.uid, "b1", new byte[0], name);
		store.addPost(bob.uid, "b2", new byte[0], name);
		store.addPost(cat.uid, "c1", new byte[0], name);
		// off carries only the other tag, so its likes must stay out of this tag's ranking.
		Store.Post off = store.addPost(cat.uid, "not the tag", new byte[0], "other" + name);
		store.addLike(me.uid, ann1.poid);
		store.addLike(bob.uid, ann2.poid);
		// Each turn adds two new fans, one liking bob1 and one liking off, so bob1 ends with 3
		// likes.
		for (int i = 0; i < 3; i++) {
			store.addLike(store.addUser("Fan" + i, phone(), "secret").uid, bob1.poid);
			store.addLike(store.addUser("Fan" + i, phone(), "secret").uid, off.poid);
		}
		// the tag as the tag page hands it over: a tag of the discover lists is selected
		Tag tag = new Tag();
		tag.setId(store.tag(name).id);
		tag.setName(name);
		tag.setSelected(true);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoRankActivity.class).putExtra("extra_tag", tag);
		Activity rank = Robolectric.buildActivity(PoRankActivity.class, intent).setup().get();
		Screen.settle();
		ListView list = ((PullToRefreshListView) rank.findViewById(R.id.btn4)).getRefreshableView();
		int first = list.getHeaderViewsCount();
		// Three posters rank: Bob with 3 likes on b1, Ann with one on each of her two posts, Cat
		// with none; off's three likes are left out.
		assertEquals(3, list.getAdapter().getCount() - first - list.getFooterViewsCount());
		String[] order = { "Bob 3", "Ann 2", "Cat 0" };
		for (int i = 0; i < 3; i++) {
			User u = (User) list.getAdapter().getItem(first + i);
			assertEquals(order[i], u.getName() + " " + u.getCount());
		}
		// The header shows the top poster together with his like count.
		assertEquals("Bob", ((TextView) rank.findViewById(R.id.nicknameText)).getText().toString());
		assertEquals("3", ((TextView) rank.findViewById(R.id.countText)).getText().toString());
		assertEquals(View.VISIBLE, rank.findViewById(R.id.countText).getVisibility());

		// Position first + 1 is the second ranked row, Ann.
		Shadows.shadowOf(list).performItemClick(first + 1);
		Intent next = Shadows.shadowOf(rank).getNextStartedActivity();
		assertEquals(UserProfileActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(ann.uid, next.getLongExtra("extra_user_id", -1));

		// The header photo opens the top poster's liked post, bob1, passed as a Photo under
		// extra_feed.
		rank.findViewById(R.id.photoImage).performClick();
		next = Shadows.shadowOf(rank).getNextStartedActivity();
		assertEquals(FeedDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(bob1.poid, ((Photo) next.getSerializableExtra("extra_feed")).getId());

		rank.findViewById(R.id.secondAvatar).performClick();
		next = Shadows.shadowOf(rank).getNextStartedActivity();
		assertEquals(ann.uid, next.getLongExtra("extra_user_id", -1));
	}

	@Test
	public void aTapOnTheRankHeaderRowOpensNothing() throws Exception {
		Store store = Screen.server().store();
		Screen.logIn(store.addUser("Me", phone(), "secret"));
		String name = "rank" + System.nanoTime();
		store.addPost(store.addUser("Ann", phone(), "secret").uid, "a1", new byte[0], name);
		Tag tag = new Tag();
		tag.setId(store.tag(name).id);
		tag.setName(name);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoRankActivity.class).putExtra("extra_tag", tag);
		Activity rank = Robolectric.buildActivity(PoRankActivity.class, intent).setup().get();
		Screen.settle();
		ListView list = ((PullToRefreshListView) rank.findViewById(R.id.btn4)).getRefreshableView();
		// headerCount - 1 is the last header row, which holds no ranked user.
		Shadows.shadowOf(list).performItemClick(list.getHeaderViewsCount() - 1);
		assertNull(Shadows.shadowOf(rank).getNextStartedActivity());
	}
}
