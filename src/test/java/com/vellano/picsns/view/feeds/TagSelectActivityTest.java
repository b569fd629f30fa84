/*
 * Checks the tag picker. The user's post carries three tags in the store, one of them with its
 * limit set to 1, while the Photo passed as "extra_feed" carries only the sky tag. The picker's
 * list must offer sea first and show neither the tag already on the Photo nor the limited one. A
 * tap on the first row must finish with RESULT_OK and return a Tag with the sea tag's id in the
 * "extra_data" extra.
 */
package com.vellano.picsns.view.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

import java.util.ArrayList;
import java.util.List;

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
		// tag names of their own: the store is shared with the other tests
		String n = String.valueOf(System.nanoTime());
		// Each tag name ends in the same nanoTime suffix, so tags created by other tests cannot
		// match these names.
		store.addPost(me.uid, "one", new byte[0], "sky" + n, "sea" + n, "closed" + n);
		// With its limit set to 1, the closed tag is expected to stay out of the list.
		store.tag("closed" + n).limit = 1;
		Photo feed = new Photo();
		Tag sky = new Tag();
		sky.setId(store.tag("sky" + n).id);
		sky.setName("sky" + n);
		feed.addTag(sky);

		Intent intent = new Intent(context, TagSelectActivity.class).putExtra("extra_feed", feed);
		Activity picker = Robolectric.buildActivity(TagSelectActivity.class, intent).setup().get();
		Screen.settle();
		ListView list = (ListView) picker.findViewById(R.id.lstView);
		List<Object> names = new ArrayList<Object>();
		// Adapter items are compared directly with strings, so each item is a tag name.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(list.getAdapter().getItem(i));
		}
		assertEquals("sea" + n, names.get(0));
		assertFalse(names.contains("sky" + n) || names.contains("closed" + n));

		Shadows.shadowOf(list).performItemClick(0);
		ShadowActivity shadow = Shadows.shadowOf(picker);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		// The id is compared with the store's own sea tag, looked up again by name.
		assertEquals(store.tag("sea" + n).id, ((Tag) shadow.getResultIntent().getSerializableExtra("extra_data")).getId());
	}
}
