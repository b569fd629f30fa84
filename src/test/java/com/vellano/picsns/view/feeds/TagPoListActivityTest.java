package com.vellano.picsns.view.feeds;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.vellano.picsns.R;
import com.vellano.picsns.model.Tag;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.Screen;

@RunWith(RobolectricTestRunner.class)
public class TagPoListActivityTest {
	@Test
	public void aPullDownOnATagWithNoPostsStopsRefreshing() throws Exception {
		Screen.server();
		Tag tag = new Tag();
		tag.setId(-7);
		tag.setName("nothing here");
		Activity a = Robolectric.buildActivity(TagPoListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TagPoListActivity.class).putExtra("extra_tag", tag)).setup().get();
		Screen.settle();
		PullToRefreshGridView pull = (PullToRefreshGridView) a.findViewById(R.id.act_tag_po_list_pull_refresh_grid);
		float x = pull.getWidth() / 2f;
		Screen.touch(pull, MotionEvent.ACTION_DOWN, x, 5);
		for (int i = 1; i <= 10; i++) {
			Screen.touch(pull, MotionEvent.ACTION_MOVE, x, 5 + i * 60);
		}
		Screen.touch(pull, MotionEvent.ACTION_UP, x, 605);
		for (int i = 0; i < 3; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Screen.settle();
		}
		assertFalse(pull.isRefreshing());
	}
}
