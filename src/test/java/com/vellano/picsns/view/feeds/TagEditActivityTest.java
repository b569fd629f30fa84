/*
 * Checks the tag editor. A post owned by the logged-in user gets two tags in the store, and a
 * Photo carrying both tags as selected is handed to TagEditActivity as the "feedinfo" extra.
 * Tapping a checked row must show a confirm dialog whose OK removes that tag from the post in the
 * store and unchecks every row for it, including its copies in the hot and other sections. A
 * second tag then gets a dialog of its own. Rows are reached through the activity's tagViews map.
 */
package com.vellano.picsns.view.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellano.login.helper.ApiClient;
import com.vellano.picsns.R;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.Tag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Screen;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class TagEditActivityTest {
	@Test
	public void editorChecksThePostsTagsAndRemovesOneAfterTheConfirmDialog() throws Exception {
		Store store = Screen.server().store();
		Store.User me = store.addUser("Me", "139" + System.nanoTime() % 100000000L, "secret");
		Screen.logIn(me);
		Screen.restartBusiness();
		ApiClient.setSessionIdUnchecked("");
		// tag names of their own: the store is shared with the other tests
		String n = String.valueOf(System.nanoTime());
		Store.Post post = store.addPost(me.uid, "run", new byte[0]);
		Store.Tag run = store.tag("run" + n), walk = store.tag("walk" + n);
		post.activeTags.add(run.id);
		post.activeTags.add(walk.id);
		// The Photo mirrors the store's post: it has the same poid and each tag is marked
		// selected, so the editor starts with both rows checked.
		Photo feed = new Photo(post.poid);
		for (Store.Tag t : new Store.Tag[] { run, walk }) {
			Tag tag = new Tag();
			tag.setId(t.id);
			tag.setName(t.name);
			tag.setSelected(true);
			feed.addTag(tag);
		}

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagEditActivity.class).putExtra("feedinfo", feed);
		TagEditActivity editor = Robolectric.buildActivity(TagEditActivity.class, intent).setup().get();
		Screen.settle();
		// tagViews is keyed by the tag id in string form.
		View runRow = (View) editor.tagViews.get(String.valueOf(run.id));
		assertEquals("run" + n, ((TextView) runRow.findViewById(R.id.tag_edit_item_name)).getText().toString());
		assertEquals(View.VISIBLE, runRow.findViewById(R.id.tag_edit_item_check).getVisibility());

		runRow.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog's title and message are compared with string resources looked up by numeric
		// id.
		assertEquals(editor.getString(2131231038), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
		assertEquals(editor.getString(2131231039), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		TextView ok = (TextView) dialog.findViewById(R.id.btnleft);
		assertEquals(editor.getString(R.string.dialog_button_ok), ok.getText().toString());
		ok.performClick();
		Screen.settle();

		assertFalse(dialog.isShowing());
		// The OK tap has to reach the store: run leaves the post's active tags while walk stays.
		assertFalse(post.activeTags.contains(run.id));
		assertTrue(post.activeTags.contains(walk.id));
		assertEquals(View.GONE, runRow.findViewById(R.id.tag_edit_item_check).getVisibility());
		// Besides the hidden check mark, the row's tag_tag_checked view tag must read
		// Boolean.FALSE.
		assertEquals(Boolean.FALSE, runRow.getTag(R.id.tag_tag_checked));
		// the tag is listed as hot and as other: both its rows lose the check
		int rows = 0;
		for (LinearLayout section : new LinearLayout[] { editor.hotTagsContainer, editor.otherTagsContainer }) {
			for (int i = 0; i < section.getChildCount(); i++) {
				View row = section.getChildAt(i);
				// Rows are matched on the Long held in tag_tag_id, so a row for another tag, or
				// one with no id, is skipped.
				if (Long.valueOf(run.id).equals(row.getTag(R.id.tag_tag_id))) {
					assertEquals(View.GONE, row.findViewById(R.id.tag_edit_item_check).getVisibility());
					rows++;
				}
			}
		}
		// One matching row is expected in each of the two sections.
		assertEquals(2, rows);

		// a second tag gets a dialog of its own
		((View) editor.tagViews.get(String.valueOf(walk.id))).performClick();
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btnleft)).performClick();
		Screen.settle();
		// The second OK must remove walk from the post as well.
		assertFalse(post.activeTags.contains(walk.id));
	}
}
