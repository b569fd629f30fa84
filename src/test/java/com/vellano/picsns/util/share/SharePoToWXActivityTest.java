/*
 * Checks the share screen: it finishes during setup after adding exactly one SendMessage to
 * `e.shared`, which `share` returns. One test sends a local picture to moments, the other a web
 * page to a chat.
 */
package com.vellano.picsns.util.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.tencent.b.b.f.SendMessage;
import com.tencent.b.b.h.e;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharePoToWXActivityTest {
	private static SendMessage share(Intent intent) {
		// The list size is taken first so the entry added by this share can be picked out by
		// index.
		int before = e.shared.size();
		Activity activity = Robolectric.buildActivity(SharePoToWXActivity.class,
				intent.setClass(RuntimeEnvironment.getApplication(), SharePoToWXActivity.class)).setup().get();
		// The screen must finish during setup and add exactly one entry.
		assertTrue(activity.isFinishing());
		assertEquals(before + 1, e.shared.size());
		return e.shared.get(before);
	}

	@Test
	public void pictureGoesToWeChatMoments() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "po.jpg");
		Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(picture);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Type 1 with a local path and extra_to_moments true is expected to target SCENE_TIMELINE
		// with the file's path and a thumbnail.
		SendMessage sent = share(new Intent().putExtra("extra_wx_share_type", 1)
				.putExtra("extra_local_path", picture.getPath()).putExtra("extra_to_moments", true));
		assertEquals(picture.getPath(), sent.message.imagePath);
		assertEquals(SendMessage.SCENE_TIMELINE, sent.scene);
		assertNotNull(sent.message.thumbData);
	}

	@Test
	public void webPageGoesToAChat() {
		// Type 2 carries a title, description and target url. With no moments flag it is expected
		// to go to SCENE_SESSION.
		SendMessage sent = share(new Intent().putExtra("extra_wx_share_type", 2).putExtra("extra_title", "Sky")
				.putExtra("extra_desc", "A blue sky").putExtra("extra_target_url", "http://po.example/p/7"));
		assertArrayEquals(new String[] { "Sky", "A blue sky", "http://po.example/p/7" },
				new String[] { sent.message.title, sent.message.description, sent.message.webpageUrl });
		assertEquals(SendMessage.SCENE_SESSION, sent.scene);
	}
}
