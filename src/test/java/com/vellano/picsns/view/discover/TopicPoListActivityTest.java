/*
 * Tests TopicPoListActivity, which lists the posts of one topic. The first test reaches it by
 * handing CaptureActivity a decoded topic code, then checks the title, the description and paging.
 * The second checks that the po button picks a photo and opens PoEditActivity with the file's
 * path. The helper rows counts list rows without header and footer views.
 */
package com.vellano.picsns.view.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.Result;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellano.login.helper.ApiClient;
import com.vellano.picsns.R;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.view.buddy.qrcode.CaptureActivity;
import com.vellano.picsns.view.po.PoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import standin.Screen;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class TopicPoListActivityTest {
	private static int rows(PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		// Header and footer views are part of the adapter count and are taken off.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	@Test
	public void aScannedTopicCodeListsTheTopicsPostsUnderItsTitleAndPullUpAddsThePage() throws Exception {
		Store store = Screen.server().store();
		Store.User me = store.addUser("Me", "139" + System.nanoTime() % 100000000L, "secret");
		Screen.logIn(me);
		ApiClient.setSessionIdUnchecked("");
		Store.Topic topic = store.addTopic(me.uid, "Rain", "Wet days");
		for (int i = 0; i < 23; i++) {
			// Each post is put in the topic after it is added; the untagged post added next must
			// not appear in the list.
			store.addPost(me.uid, "rain " + i, new byte[0]).topicId = topic.id;
		}
		store.addPost(me.uid, "sun", new byte[0]);
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		// handleDecode gets a Result holding only text, with the topic id inside it, so no camera
		// frame is needed.
		scan.handleDecode(new Result("po:2:" + topic.id + ":0", null, null, null));
		Intent next = Shadows.shadowOf(scan).getNextStartedActivity();
		assertEquals(TopicPoListActivity.class.getName(), next.getComponent().getClassName());
		// The recorded intent builds the topic screen, which reads the topic from it.
		Activity a = Robolectric.buildActivity(TopicPoListActivity.class, next).setup().get();
		Screen.settle();
		assertEquals("Rain", ((HeaderView) a.findViewById(R.id.header)).getTitleView().getText().toString());
		assertEquals("Wet days", ((TextView) a.findViewById(R.id.topic_name)).getText().toString());
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.fragment_feed_list_list);
		// The 23 topic posts show as 22 rows on the first page, and the last one comes after a
		// pull-up.
		assertEquals(22, rows(list));
		Screen.pullUp(list);
		assertEquals(23, rows(list));
	}

	@Test
	public void poButtonPicksAPhotoAndOpensTheEditor() throws Exception {
		Screen.server();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicPoListActivity.class);
		Activity topic = Robolectric.buildActivity(TopicPoListActivity.class, intent).setup().get();
		topic.findViewById(R.id.po).performClick();
		// The po button opens an AlertDialog listing choices.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Item 1 is expected to start a picker for result with request code 4.
		Shadows.shadowOf(dialog).clickOnItem(1);
		Screen.settle();
		ShadowActivity shadow = Shadows.shadowOf(topic);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(4, pick.requestCode);

		// The picked image comes back as a file URI; the editor gets its path without the scheme.
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("file:///sdcard/DCIM/a.jpg")));
		Intent edit = shadow.getNextStartedActivity();
		assertEquals(PoEditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("/sdcard/DCIM/a.jpg", edit.getStringExtra("extra_file_path"));
	}
}
