/*
 * Checks MeTopicActivity opened for another user, Bob. Bob creates the topic Rivers and follows
 * two topics created by Mia, Cats and then Rain. The first tab must list the followed topics with
 * the later follow first, and the second tab the created topic. titles renders each adapter row
 * through getView and joins the title texts. The main looper is advanced with idleFor before the
 * pages are read, and again after the tab tap so the pager reaches page 1.
 */
package com.vellano.picsns.view.me;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vellano.login.helper.ApiClient;
import com.vellano.picsns.R;
import com.vellano.picsns.view.fragment.ViewPager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.Screen;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class MeTopicActivityTest {

	/**
	 * Rows are built from the adapter with a null convertView, so they need not be on screen; two
	 * rows titled Rain and Cats give "Rain;Cats;".
	 */
	private static String titles(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			out.append(((TextView) row.findViewById(R.id.view_me_topic_item_title)).getText()).append(';');
		}
		return out.toString();
	}

	@Test
	public void theTwoTabsListTheTopicsTheUserFollowsAndCreated() throws Exception {
		Store store = Screen.server().store();
		Store.User me = store.addUser("Mia", "139" + System.nanoTime() % 100000000L, "secret");
		Store.User bob = store.addUser("Bob", "137" + System.nanoTime() % 100000000L, "secret");
		Screen.logIn(me);
		ApiClient.setSessionIdUnchecked("");
		store.addTopic(bob.uid, "Rivers", "");
		// Cats is created and followed before Rain, so the expected "Rain;Cats;" puts the later
		// follow first.
		store.addFollow(bob.uid, store.addTopic(me.uid, "Cats", "").id, Store.FOLLOW_TOPIC);
		store.addFollow(bob.uid, store.addTopic(me.uid, "Rain", "").id, Store.FOLLOW_TOPIC);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeTopicActivity.class).putExtra("extra_user_id", bob.uid);
		MeTopicActivity a = Robolectric.buildActivity(MeTopicActivity.class, intent).setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Screen.settle();
		ViewGroup tabs = (ViewGroup) a.findViewById(R.id.common_tabs);
		// The two tab labels are compared with literal text.
		assertEquals("关注的话题", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("创建的话题", ((TextView) tabs.getChildAt(1)).getText().toString());
		ViewPager pager = (ViewPager) a.findViewById(R.id.view_pager);
		assertEquals("Rain;Cats;", titles((ListView) pager.getChildAt(0)));
		tabs.getChildAt(1).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, pager.getCurrentPage());
		// Rivers is Bob's only created topic; Mia's topics must not appear on this page.
		assertEquals("Rivers;", titles((ListView) pager.getChildAt(1)));
	}
}
