package com.vellano.picsns.core.view.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.vellano.picsns.core.PicPaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import standin.Screen;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoDownloadPictureServiceTest {

	/** Starts the service with the intent's extras and waits for its broadcast. */
	private static Intent download(Intent extras) throws Exception {
		// The broadcasts already recorded are counted first, so a result left by an earlier test
		// is never taken for this run's answer.
		Application app = RuntimeEnvironment.getApplication();
		int before = Shadows.shadowOf(app).getBroadcastIntents().size();
		Intent intent = new Intent(app, DoDownloadPictureService.class).putExtras(extras);
		// The service is created and given one start command with flags 0 and start id 1. Its
		// answer arrives as a broadcast, which the loop below waits for.
		Robolectric.buildService(DoDownloadPictureService.class, intent).create().startCommand(0, 1);
		// Polls at most 750 times, sleeping 20 ms each round, so roughly 15 seconds plus the
		// idling time. Each round runs whatever is queued on the main looper, then scans only the
		// broadcasts sent since the call began.
		for (int i = 0; i < 750; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
			for (int j = before; j < sent.size(); j++) {
				// Only this action counts as the result. Any other broadcast sent in the meantime
				// is skipped.
				if ("com.baidu.po_DOWNLOAD_PICTURE_AND_SHARE".equals(sent.get(j).getAction())) {
					return sent.get(j);
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no broadcast");
	}

	@Test
	public void aPictureIsSavedPlainAndOnceWithTheWatermark() throws Exception {
		Bitmap blue = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		blue.eraseColor(Color.BLUE);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		blue.compress(Bitmap.CompressFormat.PNG, 100, png);
		String url = Screen.server().store().saveFile(0, 1, "png", png.toByteArray()).url;

		// The share type and title are not used for the download. The test expects them echoed
		// unchanged in the result broadcast.
		Intent plain = download(new Intent().putExtra("url", url).putExtra("extra_share_type", 3).putExtra("extra_title", "蓝"));
		assertTrue(plain.getBooleanExtra("extra_result", false));
		assertEquals(3, plain.getIntExtra("extra_share_type", -1));
		assertEquals("蓝", plain.getStringExtra("extra_title"));
		String path = plain.getStringExtra("extra_local_path");
		assertTrue(path.startsWith(PicPaths.getSavePicDir()));
		Bitmap saved = BitmapFactory.decodeFile(path);
		assertEquals(200, saved.getWidth());

		// The same url is downloaded again with the watermark on. The result must be a second
		// file, not the plain copy saved above.
		Intent marked = download(new Intent().putExtra("url", url).putExtra("watermark", true).putExtra("watermark_text", "Po"));
		assertTrue(marked.getBooleanExtra("extra_result", false));
		assertNotEquals(path, marked.getStringExtra("extra_local_path"));
		Bitmap withMark = BitmapFactory.decodeFile(marked.getStringExtra("extra_local_path"));
		assertEquals(200, withMark.getWidth());
		// the mark sits in the bottom right corner; the picture stays as it was elsewhere
		assertEquals(saved.getPixel(20, 20), withMark.getPixel(20, 20));
		// (its margin follows the screen density, which an earlier test may have cached)
		boolean changed = false;
		// Scans the bottom-right quarter (x and y from 100 to 199) and stops at the first pixel
		// that differs. The mark's exact spot is not asserted because its margin follows the
		// density.
		for (int x = 100; x < 200 && !changed; x++) {
			for (int y = 100; y < 200 && !changed; y++) {
				changed = saved.getPixel(x, y) != withMark.getPixel(x, y);
			}
		}
		assertTrue(changed);
	}

	@Test
	public void anEmptyCachedCopyIsDownloadedAgain() throws Exception {
		Bitmap red = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		red.compress(Bitmap.CompressFormat.PNG, 100, png);
		String url = Screen.server().store().saveFile(0, 1, "png", png.toByteArray()).url;
		// a copy left empty by an earlier attempt
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), String.valueOf(url.hashCode()));
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());

		Intent saved = download(new Intent().putExtra("url", url));
		assertTrue(saved.getBooleanExtra("extra_result", false));
		// A width of 50 shows the service fetched the real bytes instead of trusting the
		// zero-length cached copy.
		assertEquals(50, BitmapFactory.decodeFile(saved.getStringExtra("extra_local_path")).getWidth());
	}

	@Test
	public void aMissingPictureFailsUnlessAWebPageIsShared() throws Exception {
		// No file with this name was stored, so the server has nothing to send for this url.
		String url = Screen.server().baseUrl() + "/files/missing.png";
		// The default of true means the assertion only passes if the service actually put a false
		// result into the broadcast.
		assertFalse(download(new Intent().putExtra("url", url)).getBooleanExtra("extra_result", true));
		// With extra_pic_or_web false and a target url, the missing picture no longer matters. The
		// test expects success and the target url passed back unchanged.
		Intent web = download(new Intent().putExtra("url", url).putExtra("extra_pic_or_web", false)
				.putExtra("extra_target_url", "http://po.example/p/1"));
		assertTrue(web.getBooleanExtra("extra_result", false));
		assertEquals("http://po.example/p/1", web.getStringExtra("extra_target_url"));
	}
}
