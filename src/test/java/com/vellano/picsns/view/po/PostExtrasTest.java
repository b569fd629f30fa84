/*
 * Covers two editor features. The first is the filter strip with its seek bar. The second is the
 * location picker, whose place name is drawn on the picture and whose coordinates travel with the
 * post. Native graphics mode renders real bitmaps, and ShadowGlUtils replaces
 * OpenGlUtils.loadProgram so that initialising a filter records its fragment shader source. Setup
 * logs a new user in, creates the picture folders and reports GLES 2.0 support. Each test opens
 * PoEditActivity on a one-colour JPEG it writes itself. Helpers advance the main looper and wait,
 * within a bound, for the next started activity.
 */
package com.vellano.picsns.view.po;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.vellano.login.helper.ApiClient;
import com.vellano.picsns.R;
import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.lbs.LocationActivity;
import com.vellano.picsns.view.po.edit.FilterPresets;
import com.vellano.picsns.view.po.edit.PoEditPreviewView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.AdjustableFilter;
import jp.co.cyberagent.android.gpuimage.factory.FilterFactory;
import jp.co.cyberagent.android.gpuimage.factory.FilterType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.Screen;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PostExtrasTest.ShadowGlUtils.class)
public class PostExtrasTest {
	/** Plays the GL driver's shader compile: a null source throws as GLES20.glShaderSource does on a device. */
	@Implements(OpenGlUtils.class)
	public static class ShadowGlUtils {
		/**
		 * Fragment sources passed to loadProgram, in call order. The list is static, so the test
		 * clears it before each init it checks.
		 */
		static final List<String> fragments = new ArrayList<String>();

		@Implementation
		protected static int loadProgram(String vertex, String fragment) {
			// A null on either side throws before anything is recorded, so a failed load leaves
			// the list as it was.
			if (vertex == null || fragment == null) {
				throw new IllegalArgumentException("string == null");
			}
			fragments.add(fragment);
			// The returned program id is the list's new size, so every id is at least 1.
			return fragments.size();
		}
	}

	private Store store;
	private Store.User me;
	private Context context;

	@Before
	public void logIn() throws Exception {
		store = Screen.server().store();
		me = store.addUser("Me", "139" + System.nanoTime() % 100000000L, "secret");
		context = RuntimeEnvironment.getApplication();
		Screen.logIn(me);
		PicPaths.createDirectories();
		Screen.restartBusiness();
		ApiClient.setSessionIdUnchecked(null);
		ConfigurationInfo gl = new ConfigurationInfo();
		// Setting reqGlEsVersion to 0x20000 reports OpenGL ES 2.0 support to any code that reads
		// the device configuration.
		gl.reqGlEsVersion = 0x20000;
		Shadows.shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
	}

	private PoEditActivity editor(String name, int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		new Canvas(b).drawColor(color);
		// The picture goes under pic/ in the app's picture root, and its folders are created if
		// absent.
		File file = new File(PicPaths.ROOT_DIR, "pic/" + name);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		PoEditActivity edit = Robolectric.buildActivity(PoEditActivity.class,
				new Intent().putExtra(PoEditActivity.EXTRA_FILE_PATH, file.getAbsolutePath())).setup().get();
		// Half a second of looper time plus settle passes before the test touches the editor.
		idle(500);
		return edit;
	}

	private static void idle(long millis) {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		Screen.settle();
	}

	private static <T extends Activity> T await(Activity from, Class<T> type) {
		// Polls up to 100 times with 50 ms of looper time each, waiting about 5 s at most before
		// the assertion below fails.
		for (int i = 0; i < 100 && Shadows.shadowOf(from).peekNextStartedActivity() == null; i++) {
			idle(50);
		}
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from, intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void choosingAFilterSetsItOnThePreviewAndMissingShaderAssetsDoNotCrash() throws Exception {
		PoEditActivity edit = editor("filter.jpg", Color.BLUE);
		View tabs = edit.findViewById(R.id.barTabs);
		long t = SystemClock.uptimeMillis();
		// The tap at 5/8 of the tab bar's width selects the tab whose tiles turn out to be the
		// filter presets.
		tabs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, tabs.getWidth() * 5 / 8f, tabs.getHeight() / 2f, 0));
		tabs.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, tabs.getWidth() * 5 / 8f, tabs.getHeight() / 2f, 0));
		idle(1000);
		ViewGroup tiles = (ViewGroup) ((ViewGroup) edit.findViewById(R.id.scrollView)).getChildAt(0);
		// There is one tile per preset and tile i maps to FilterPresets.presets[i]. The loop below
		// starts at 1, so tile 0 is not clicked.
		assertEquals(FilterPresets.presets.length, tiles.getChildCount());
		GPUImageView gpu = (GPUImageView) edit.findViewById(R.id.gpuImage);
		SeekBar bar = (SeekBar) edit.findViewById(R.id.filterbar);
		List<FilterType> unfiltered = new ArrayList<FilterType>();
		for (int i = 1; i < tiles.getChildCount(); i++) {
			tiles.getChildAt(i).performClick();
			idle(100);
			AdjustableFilter filter = (AdjustableFilter) gpu.getFilter();
			assertEquals(FilterFactory.createFilter(context, FilterPresets.presets[i]).getClass(), filter.getClass());
			// The preview's filter type must equal the tile index that was clicked.
			assertEquals(i, ((PoEditPreviewView) edit.findViewById(R.id.preview)).getFilterType());
			// The seek bar shows only for filters with a ratio. It then starts at the default
			// ratio as a percentage: a default of 0.6 gives progress 60.
			assertEquals(filter.hasRatio() ? View.VISIBLE : View.INVISIBLE, bar.getVisibility());
			if (filter.hasRatio()) {
				assertEquals((int) (filter.getDefaultRatio() * 100), bar.getProgress());
			}
			// The GL thread's first draw builds the program; the .FE asset is not in this build.
			ShadowGlUtils.fragments.clear();
			filter.init();
			// Each init must build exactly one program.
			assertEquals(1, ShadowGlUtils.fragments.size());
			// A filter whose recorded source equals the pass-through shader is collected as
			// unfiltered.
			if (GPUImageFilter.NO_FILTER_FRAGMENT_SHADER.equals(ShadowGlUtils.fragments.get(0))) {
				unfiltered.add(FilterPresets.presets[i]);
			}
		}
		// Without its .FE shader a filter keeps the pass-through shader: the picture shows unfiltered.
		assertEquals("[FineFood, Beauty, ChildHood, Summer, LW, Monsoon, Autumnu, french, Silent, Kuwahara]", unfiltered.toString());
		// readFilterAsset returns null for Fog instead of throwing.
		assertEquals(null, FilterFactory.readFilterAsset(context, FilterType.Fog));
	}

	@Test
	public void aPlaceFromTheLocationScreenIsDrawnOnThePictureAndTheFixIsSentWithThePost() throws Exception {
		Screen.launch();
		PoEditActivity edit = editor("place.jpg", Color.GREEN);
		edit.findViewById(R.id.slogan).performClick();
		LocationActivity where = await(edit, LocationActivity.class);
		idle(100);
		ListView list = (ListView) where.findViewById(R.id.resultList);
		// The location screen lists five results. Item 1 is clicked, and its name comes back in
		// extra_data.
		assertEquals(5, list.getAdapter().getCount());
		assertTrue(Screen.describe(where.getWindow().getDecorView()).contains("故宫博物院"));
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertTrue(where.isFinishing());
		Intent picked = Shadows.shadowOf(where).getResultIntent();
		assertEquals("故宫博物院", picked.getStringExtra("extra_data"));
		// The result is delivered by hand: the editor's pending request intent and the picked
		// intent go back as RESULT_OK.
		Shadows.shadowOf(edit).receiveResult(Shadows.shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
		idle(500);
		View canvas = edit.findViewById(R.id.canvasView);
		// Drawing one frame of the canvas into a scratch bitmap runs its draw pass once before
		// publishing.
		canvas.draw(new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
		edit.findViewById(R.id.upload).performClick();
		// Real sleeps, not looper time, give the publish thread up to 100 × 50 ms = 5 s to start
		// the send screen.
		for (int i = 0; i < 100 && Shadows.shadowOf(edit).peekNextStartedActivity() == null; i++) {
			Thread.sleep(50);
		}
		PoSendActivity send = await(edit, PoSendActivity.class);
		// The scene description in feedName must hold the place name as a text item.
		assertTrue(send.feedName, send.feedName.contains("\"Text\":\"故宫博物院\""));
		idle(100);
		send.findViewById(R.id.sendButton).performClick();
		Store.Post post = null;
		// Polls up to 60 times with 200 ms of looper time, keeping the last visible post whose uid
		// is mine.
		for (int i = 0; i < 60 && post == null; i++) {
			idle(200);
			for (Store.Post p : store.visiblePosts(me.uid)) {
				post = p.uid == me.uid ? p : post;
			}
		}
		// The stored post carries the picked place's coordinates as strings.
		assertEquals("116.403963", post.longitude);
		assertEquals("39.915119", post.latitude);
	}
}
