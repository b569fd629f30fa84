package com.vellano.picsns.view.feeds;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.vellano.picsns.R;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.Tag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import standin.Screen;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class TagSelectActivityTest {
	@Test
	public void pickerListsTheOpenTagsNotOnThePostAndReturnsThePickedOne() throws Exception {
		Store store = Screen.server().store();
		Store.User me = store.addUser("Me", "139" + System.nanoTime() % 100000000L, "secret");
		Context context = RuntimeEnvironment.getApplication();
		Screen.logIn(me);
		store.addPost(me.uid, "one", new byte[0], "sky", "sea", "closed");
		store.tag("closed").limit = 1;
		Photo feed = new Photo();
		Tag sky = new Tag();
		sky.setId(store.tag("sky").id);
		sky.setName("sky");
		feed.addTag(sky);

		Intent intent = new Intent(context, TagSelectActivity.class).putExtra("extra_feed", feed);
		Activity picker = Robolectric.buildActivity(TagSelectActivity.class, intent).setup().get();
		Screen.settle();
		ListView list = (ListView) picker.findViewById(R.id.lstView);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("sea", list.getAdapter().getItem(0));

		Shadows.shadowOf(list).performItemClick(0);
		ShadowActivity shadow = Shadows.shadowOf(picker);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals(store.tag("sea").id, ((Tag) shadow.getResultIntent().getSerializableExtra("extra_data")).getId());
	}
}
