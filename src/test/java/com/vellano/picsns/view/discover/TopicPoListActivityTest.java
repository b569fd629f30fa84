package com.vellano.picsns.view.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.vellano.picsns.R;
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

@RunWith(RobolectricTestRunner.class)
public class TopicPoListActivityTest {
	@Test
	public void poButtonPicksAPhotoAndOpensTheEditor() throws Exception {
		Screen.server();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicPoListActivity.class);
		Activity topic = Robolectric.buildActivity(TopicPoListActivity.class, intent).setup().get();
		topic.findViewById(R.id.po).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		Shadows.shadowOf(dialog).clickOnItem(1);
		Screen.settle();
		ShadowActivity shadow = Shadows.shadowOf(topic);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(4, pick.requestCode);

		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("file:///sdcard/DCIM/a.jpg")));
		Intent edit = shadow.getNextStartedActivity();
		assertEquals(PoEditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("/sdcard/DCIM/a.jpg", edit.getStringExtra("extra_file_path"));
	}
}
