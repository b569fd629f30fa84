/*
 * Opens the tag post list for a tag with id -7 passed as "extra_tag", in a test that adds no
 * posts. It then pulls the grid down with Screen.pullDown and expects the refresh indicator to
 * have stopped, so an empty result must still end the refresh.
 */
package com.vellano.picsns.view.feeds;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.vellano.picsns.R;
import com.vellano.picsns.model.Tag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
		Screen.pullDown(pull);
		assertFalse(pull.isRefreshing());
	}
}
