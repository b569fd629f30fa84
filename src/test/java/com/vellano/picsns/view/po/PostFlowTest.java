/*
 * Walks the posting flow from the launcher's po tab through the gallery, camera, editor, crop and
 * online search screens to the send screen and the stored post. MediaImages answers MediaStore
 * image queries from an in-memory SQLite table, so the gallery lists pictures the test inserts.
 * ShadowSensorCamera is given the JPEG bytes a shot returns. Each test logs a fresh user in and
 * writes one-colour pictures to disk. It then moves between screens by taking the intent the
 * previous screen started and building that activity from it. Helpers advance the main looper, tap
 * points and wait, within a bound, for the next started activity.
 */
package com.vellano.picsns.view.po;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.vellano.login.helper.ApiClient;
import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.core.LocalFeedDao;
import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.core.view.CanvasItem;
import com.vellano.picsns.view.po.edit.DecoratorsRenderer;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.view.gallery.PhotoGalleryActivity;
import com.vellano.picsns.view.po.edit.PoCropActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import standin.Screen;
import standin.ShadowSensorCamera;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostFlowTest {
	/** Plays the device's MediaStore images table. */
	public static class MediaImages extends ContentProvider {
		/**
		 * Database created in onCreate. It holds one images table whose columns carry MediaStore
		 * image column names.
		 */
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// A null path gives an in-memory database, so every setupContentProvider call starts
			// with an empty table.
			db = SQLiteDatabase.create(null);
			db.execSQL("create table images(_id integer primary key, _data text, bucket_id text, bucket_display_name text,"
					+ " title text, picasa_id text, _size integer, date_modified integer)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			SQLiteQueryBuilder q = new SQLiteQueryBuilder();
			q.setTables("images");
			// Every uri maps to the images table. Projection, selection, arguments and sort pass
			// straight to SQLite, with no grouping.
			return q.query(db, projection, selection, args, null, null, sort);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The new row id is appended to the given uri, as a provider's insert returns it. With
			// the external images uri and row 1, the result ends in /1.
			return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Deletes and updates change nothing and report 0 rows, so the table holds only what
			// tests insert.
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private Store store;
	private Store.User me;
	private Context context;

	@Before
	public void logIn() throws Exception {
		store = Screen.server().store();
		// The low eight digits of nanoTime give each run a fresh phone number for the new user.
		me = store.addUser("Me", "139" + System.nanoTime() % 100000000L, "secret");
		context = RuntimeEnvironment.getApplication();
		Screen.logIn(me);
		PicPaths.createDirectories();
		Screen.restartBusiness();
		ApiClient.setSessionIdUnchecked(null);
		ConfigurationInfo gl = new ConfigurationInfo();
		gl.reqGlEsVersion = 0x20000;
		// Reports OpenGL ES 2.0 (0x20000) to code that reads the device configuration, as in the
		// editor tests.
		Shadows.shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
	}

	private static String picture(File file, int w, int h, int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		new Canvas(b).drawColor(color);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// The file name chooses the format: a name ending in .png is written as PNG, any other as
		// JPEG at quality 90.
		b.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getAbsolutePath();
	}

	/**
	 * Builds JPEG bytes in memory, used as a post's image and as the camera's shot.
	 */
	private static byte[] jpeg(int w, int h, int color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		new Canvas(b).drawColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** Runs the main looper's clock forward (animations, delayed posts) and lets background work finish. */
	private static void idle(long millis) {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		Screen.settle();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Consumes the next started intent and fails at once if there is none. It then checks the
		// target class and builds that activity from the intent.
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from, intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Sends a down and an up at the same point, 50 ms apart, straight to the view.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Taps the first point of the canvas where the item answers with that handle code (5: edit the text). */
	private static void tapHandle(View canvas, CanvasItem item, int code) {
		// Probes in 4 px steps over twice the view's width and height, row by row, and taps the
		// first point whose handle code matches.
		for (int y = 0; y < 2 * canvas.getHeight(); y += 4) {
			for (int x = 0; x < 2 * canvas.getWidth(); x += 4) {
				if (item.getHandleAt(x, y) == code) {
					tap(canvas, x, y);
					idle(100);
					return;
				}
			}
		}
		// Raised when no probed point returns the code, so a missing handle fails the test instead
		// of tapping nothing.
		throw new AssertionError("no handle " + code);
	}

	/** Waits (bounded) until the activity has started another one. */
	private static <T extends Activity> T await(Activity from, Class<T> type) {
		// Waits at most 50 rounds of 100 ms looper time, about 5 s, then hands over to next, which
		// fails if nothing has started.
		for (int i = 0; i < 50 && Shadows.shadowOf(from).peekNextStartedActivity() == null; i++) {
			idle(100);
		}
		return next(from, type);
	}

	/** The launcher's po tab, as a user taps it. */
	private static PhotoGalleryActivity openGallery() {
		Activity main = Screen.launch();
		View tabs = main.findViewById(R.id.act_main_tab);
		// The tap at the tab bar's centre must make the main activity start PhotoGalleryActivity.
		tap(tabs, tabs.getWidth() / 2f, tabs.getHeight() / 2f);
		PhotoGalleryActivity gallery = next(main, PhotoGalleryActivity.class);
		Screen.settle();
		return gallery;
	}

	private PoEditActivity editor(String path) {
		PoEditActivity edit = Robolectric.buildActivity(PoEditActivity.class,
				new Intent().putExtra(PoEditActivity.EXTRA_FILE_PATH, path)).setup().get();
		// Half a second of looper time plus settle passes before the test reads the editor.
		idle(500);
		return edit;
	}

	/** The feed's item with that id, or null. */
	private static Photo feedItem(Activity main, long id) {
		ListAdapter a = ((com.handmark.pulltorefresh.library.PullToRefreshListView) main.findViewById(R.id.pullToRefreshList))
				.getRefreshableView().getAdapter();
		// A null adapter gives null, and items that are not a Photo are skipped.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (a.getItem(i) instanceof Photo && ((Photo) a.getItem(i)).getId() == id) {
				return (Photo) a.getItem(i);
			}
		}
		return null;
	}

	/** The editor as the gallery opens it, with the publish step run through to the send screen. */
	private PoSendActivity editAndPublish(PoEditActivity edit) throws InterruptedException {
		// Plays the display: one frame of the canvas, as the screen draws it every vsync (keeps a tag's pulse on the main thread).
		View canvas = edit.findViewById(R.id.canvasView);
		canvas.draw(new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
		edit.findViewById(R.id.upload).performClick();
		// The publish thread renders the picture while the screen stands still.
		for (int i = 0; i < 100 && Shadows.shadowOf(edit).peekNextStartedActivity() == null; i++) {
			// Real sleeps, not looper time, give the publish thread up to 100 × 50 ms = 5 s to
			// start the send screen.
			Thread.sleep(50);
		}
		return await(edit, PoSendActivity.class);
	}

	@Test
	public void pickFromGalleryOpensTheEditorWithThatPhoto() throws Exception {
		// The provider is registered under the MediaStore authority, so image queries reach
		// MediaImages.
		Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
		String path = picture(new File(context.getExternalFilesDir(null), "DCIM/beach.jpg"), 400, 300, Color.BLUE);
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DATA, path);
		v.put(MediaStore.Images.Media.BUCKET_ID, "77");
		v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
		v.put(MediaStore.Images.Media.TITLE, "beach");
		v.put(MediaStore.Images.Media.SIZE, 40000);
		v.put(MediaStore.Images.Media.DATE_MODIFIED, 1);
		context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);

		PhotoGalleryActivity gallery = openGallery();
		GridView grid = ((PullToRefreshGridView) gallery.findViewById(R.id.photo_list)).getRefreshableView();
		// One inserted image gives two grid entries. Index 0 is the camera tile, as the camera
		// test shows, and the photo is at index 1.
		assertEquals(2, grid.getAdapter().getCount());
		// The all-pictures bucket label must appear somewhere in the window's text.
		assertTrue(Screen.describe(gallery.getWindow().getDecorView()).contains(gallery.getString(R.string.gallery_all_name)));
		grid.getAdapter().getView(1, null, grid).performClick();
		Intent open = Shadows.shadowOf(gallery).getNextStartedActivity();
		assertEquals(PoEditActivity.class.getName(), open.getComponent().getClassName());
		// The editor is opened with the exact path stored in the image's _data column.
		assertEquals(path, open.getStringExtra(PoEditActivity.EXTRA_FILE_PATH));
	}

	@Test
	public void aGalleryImageWithNoExtensionInItsNameIsListed() throws Exception {
		Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
		// The second path has no extension and is never written by the test, yet it must still be
		// listed.
		String[] paths = { picture(new File(context.getExternalFilesDir(null), "DCIM/sea.jpg"), 40, 30, Color.BLUE), "/sdcard/DCIM.old/sea" };
		for (int i = 0; i < paths.length; i++) {
			ContentValues v = new ContentValues();
			v.put(MediaStore.Images.Media.DATA, paths[i]);
			v.put(MediaStore.Images.Media.BUCKET_ID, "77");
			v.put(MediaStore.Images.Media.SIZE, 40000);
			// date_modified takes the loop index, so the two rows get the times 0 and 1.
			v.put(MediaStore.Images.Media.DATE_MODIFIED, i);
			context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		}
		GridView grid = ((PullToRefreshGridView) openGallery().findViewById(R.id.photo_list)).getRefreshableView();
		// The camera tile plus both images gives 3 entries.
		assertEquals(3, grid.getAdapter().getCount());
	}

	@Test
	public void editAddsStickerAndTagThenPublishesTheFilesForSending() throws Exception {
		String path = picture(new File(PicPaths.ROOT_DIR, "pic/src.jpg"), 400, 400, Color.GREEN);
		// Older files in the sticker folder are deleted, so the strip shows only the one written
		// below.
		File[] saved = new File(PicPaths.PASTER_DIR).listFiles();
		for (int i = 0; saved != null && i < saved.length; i++) {
			saved[i].delete();
		}
		picture(new File(PicPaths.PASTER_DIR, "heart.png"), 64, 64, Color.RED);
		PoEditActivity edit = editor(path);
		ViewGroup tiles = (ViewGroup) ((ViewGroup) edit.findViewById(R.id.scrollView)).getChildAt(0);
		// One sticker file gives two tiles, and tile 1 is clicked to place the sticker.
		assertEquals(2, tiles.getChildCount());
		tiles.getChildAt(1).performClick();
		// After the sticker and the star click, the tag is read as the canvas's decorator 1.
		edit.findViewById(R.id.star).performClick();
		idle(1000);
		DecoratorsRenderer canvas = (DecoratorsRenderer) edit.findViewById(R.id.canvasView);
		CanvasItem tag = (CanvasItem) canvas.getDecorators().get(1);
		// Handle code 5 starts text editing for the tag, and the text is then typed into the add
		// field.
		tapHandle(canvas, tag, 5);
		((EditText) edit.findViewById(R.id.add)).setText("sunny");
		idle(500);
		PoSendActivity send = editAndPublish(edit);
		File dir = new File(send.feedDir);
		// Publishing writes the filtered picture and a thumbnail into the feed folder, named after
		// the source file with _filter.a and _thumbnail.a.
		assertTrue(new File(dir, "src_filter.a").length() > 0);
		assertTrue(new File(dir, "src_thumbnail.a").length() > 0);
		// The placed sticker appears as Paster_0.png in the scene description.
		assertTrue(send.feedName, send.feedName.contains("Paster_0.png"));
		// The tag sticker's text is drawn in the scene and sent as the post's tag.
		assertTrue(send.feedName, send.feedName.contains("\"Text\":\"sunny\""));
		// The tag text must also appear in the feed's tags JSON built with false.
		assertTrue(send.feed.buildTagsJsonArray(false).contains("sunny"));
	}

	@Test
	public void takeAPhotoWithTheGalleryCameraTileOpensTheEditorWithIt() throws Exception {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// One back-facing camera is registered at index 0, and its shot is a 640 by 480 red JPEG.
		ShadowCamera.addCameraInfo(0, back);
		ShadowSensorCamera.jpeg = jpeg(640, 480, Color.RED);
		PhotoGalleryActivity gallery = openGallery();
		GridView grid = ((PullToRefreshGridView) gallery.findViewById(R.id.photo_list)).getRefreshableView();
		// With no images in the store, only the camera tile is listed, at index 0.
		assertEquals(1, grid.getAdapter().getCount());
		grid.getAdapter().getView(0, null, grid).performClick();
		PoPicActivity pic = await(gallery, PoPicActivity.class);
		assertEquals(View.INVISIBLE, pic.findViewById(R.id.multitap).getVisibility());
		ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf((SurfaceView) pic.findViewById(R.id.surface)).getFakeSurfaceHolder();
		// Surface creation is signalled by hand to every callback. Without it no camera is open,
		// as the shutter test shows.
		for (SurfaceHolder.Callback c : holder.getCallbacks()) {
			c.surfaceCreated(holder);
		}
		pic.findViewById(R.id.next).performClick();
		PoEditActivity edit = await(pic, PoEditActivity.class);
		String path = edit.getIntent().getStringExtra(PoEditActivity.EXTRA_FILE_PATH);
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		// The saved file keeps all 640 × 480 pixels. Comparing the product accepts either
		// orientation.
		assertEquals(640 * 480, o.outWidth * o.outHeight);
		assertTrue(!edit.isFinishing());
	}

	@Test
	public void shutterWhileNoCameraIsOpenDoesNothing() throws Exception {
		// No surface has come yet, so no camera is open, as when the camera could not be opened.
		PoPicActivity pic = Robolectric.buildActivity(PoPicActivity.class).setup().get();
		// The shutter is pressed before any surface exists.
		pic.findViewById(R.id.next).performClick();
		idle(500);
		// After 500 ms nothing has been started.
		assertEquals(null, Shadows.shadowOf(pic).peekNextStartedActivity());
		assertTrue(!pic.isFinishing());
	}

	@Test
	public void cropWithARatioAndARotationGivesTheEditorTheCroppedPicture() throws Exception {
		PoEditActivity edit = editor(picture(new File(PicPaths.ROOT_DIR, "pic/wide.jpg"), 400, 300, Color.BLUE));
		View tabs = edit.findViewById(R.id.barTabs);
		// The tap at 1/8 of the tab bar's width starts PoCropActivity for a result.
		tap(tabs, tabs.getWidth() / 8f, tabs.getHeight() / 2f);
		PoCropActivity crop = await(edit, PoCropActivity.class);
		idle(300);
		// ratio11 picks the square frame, and ratioRotation is clicked before the header child
		// with id 1231 returns the result.
		crop.findViewById(R.id.ratio11).performClick();
		crop.findViewById(R.id.ratioRotation).performClick();
		idle(300);
		crop.findViewById(1231).performClick();
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(crop).getResultCode());
		Intent result = Shadows.shadowOf(crop).getResultIntent();
		// The result carries the cropped file's path in PO_CROP_OP_BITMAP, and a square frame
		// gives equal width and height.
		Bitmap cropped = BitmapFactory.decodeFile(result.getStringExtra("PO_CROP_OP_BITMAP"));
		assertEquals(cropped.getWidth(), cropped.getHeight());
		Intent asked = Shadows.shadowOf(edit).getNextStartedActivityForResult().intent;
		Shadows.shadowOf(edit).receiveResult(asked, Activity.RESULT_OK, result);
		// Once the editor receives the result, the cropped file is gone.
		assertTrue(!new File(result.getStringExtra("PO_CROP_OP_BITMAP")).exists());
	}

	/** An event of two fingers on the view, each at its own point. */
	private static MotionEvent fingers(int action, float x0, float y0, float x1, float y1) {
		// Pointer ids 0 and 1 get their own coordinates. obtain is called with a pointer count of
		// 2 and an x and y precision of 1.
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
		float[][] xy = { { x0, y0 }, { x1, y1 } };
		for (int i = 0; i < 2; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[i][0];
			at[i].y = xy[i][1];
		}
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void cropAfterPinchingAWidePictureSmallerKeepsItsShape() throws Exception {
		// The band is 400 by 100, four times wider than tall, and stored as PNG.
		PoEditActivity edit = editor(picture(new File(PicPaths.ROOT_DIR, "pic/band.png"), 400, 100, Color.BLUE));
		View tabs = edit.findViewById(R.id.barTabs);
		tap(tabs, tabs.getWidth() / 8f, tabs.getHeight() / 2f);
		PoCropActivity crop = await(edit, PoCropActivity.class);
		idle(300);
		crop.findViewById(R.id.ratio11).performClick();
		idle(300);
		View cropView = crop.findViewById(R.id.cropView);
		float cx = cropView.getWidth() / 2f;
		float cy = cropView.getHeight() / 2f;
		// Two fingers pinch the picture narrower, so it is less tall than the square frame, then lift.
		long t = SystemClock.uptimeMillis();
		// The first finger goes down 100 px left of the centre.
		cropView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - 100, cy, 0));
		// The second finger's down carries pointer index 1 in the action's index bits. The fingers
		// start 200 px apart and then move to 100 px, halving their spread.
		cropView.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 100, cy, cx + 100, cy));
		cropView.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, cx - 50, cy, cx + 50, cy));
		// Finger 1 lifts with its index in the action bits, then the primary up ends the gesture.
		cropView.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 50, cy, cx + 50, cy));
		cropView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, cx - 50, cy, 0));
		idle(300);
		crop.findViewById(1231).performClick();
		Bitmap cropped = BitmapFactory.decodeFile(Shadows.shadowOf(crop).getResultIntent().getStringExtra("PO_CROP_OP_BITMAP"));
		// The band sits in the middle of the square, white above and below it.
		int x = cropped.getWidth() / 2;
		// The middle column is sampled. Near the top and the bottom, both blue and red are high
		// (white). At mid height red is low, which is the blue band.
		assertTrue(Color.blue(cropped.getPixel(x, 1)) > 200 && Color.red(cropped.getPixel(x, 1)) > 200);
		assertTrue(Color.blue(cropped.getPixel(x, cropped.getHeight() / 2)) > 200 && Color.red(cropped.getPixel(x, cropped.getHeight() / 2)) < 60);
		assertTrue(Color.blue(cropped.getPixel(x, cropped.getHeight() - 2)) > 200 && Color.red(cropped.getPixel(x, cropped.getHeight() - 2)) > 200);
	}

	@Test
	public void searchPicturesOnlineAndViewOneLarge() throws Exception {
		Store.User bob = store.addUser("Bob", "138" + System.nanoTime() % 100000000L, "secret");
		// Only the first caption contains sunset, so the search must find exactly one post.
		store.addPost(bob.uid, "sunset over the bay", jpeg(200, 100, Color.RED));
		store.addPost(bob.uid, "rainy street", jpeg(200, 100, Color.GRAY));
		PoPicOnlineSearchActivity search = Robolectric.buildActivity(PoPicOnlineSearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.search_edit)).setText("sunset");
		// Only text is entered, with no button pressed, before the results are read.
		Screen.settle();
		GridView grid = ((PullToRefreshGridView) search.findViewById(R.id.search_grid)).getRefreshableView();
		assertEquals(1, search.adapter.getCount());
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		PoPicSearchMagnifyActivity large = next(search, PoPicSearchMagnifyActivity.class);
		// Waits up to 30 rounds of 100 ms for the pager's first page to get its image.
		for (int i = 0; i < 30 && ((ImageView) large.viewPager.getChildAt(0)).getDrawable() == null; i++) {
			idle(100);
		}
		assertEquals(1, large.viewPager.getChildCount());
		assertNotNull(((ImageView) large.viewPager.getChildAt(0)).getDrawable());
	}

	@Test
	public void sendStoresThePostAndThePendingCardBecomesIt() throws Exception {
		// The older post means the store already holds one of mine, so the loop below waits for
		// two.
		store.addPost(me.uid, "yesterday", jpeg(100, 100, Color.WHITE));
		PoMainActivity main = (PoMainActivity) Screen.launch();
		picture(new File(PicPaths.PASTER_DIR, "star.png"), 64, 64, Color.MAGENTA);
		PoEditActivity edit = editor(picture(new File(PicPaths.ROOT_DIR, "pic/send.jpg"), 300, 300, Color.YELLOW));
		((ViewGroup) ((ViewGroup) edit.findViewById(R.id.scrollView)).getChildAt(0)).getChildAt(1).performClick();
		PoSendActivity send = editAndPublish(edit);
		((EditText) send.findViewById(R.id.contentEdit)).setText("first light");
		// publicCheck is clicked once, and the stored post's limit is then expected to be 0.
		send.publicCheck.performClick();
		send.findViewById(R.id.sendButton).performClick();
		for (int i = 0; i < 60 && store.visiblePosts(me.uid).size() < 2; i++) {
			idle(200);
		}
		idle(500);
		// Index 0 must be the new post, whose content is checked next.
		Store.Post post = store.visiblePosts(me.uid).get(0);
		assertEquals("first light", post.content);
		assertEquals(0, post.limit);
		// The feed on the main screen must hold a card with the stored post's id, and its cover
		// comes from the sent picture.
		Photo card = feedItem(main, post.poid);
		assertNotNull(card);
		assertTrue(card.getCoverUrl().contains("Paster_0.png"));
		assertTrue(Screen.describe(main.getWindow().getDecorView()).contains("first light"));
		// After a successful send, no local draft remains for feedDir.
		assertTrue(!LocalFeedDao.existsLocalFeed(main, send.feedDir));
	}

	@Test
	public void sendWithoutAPhotoOrWithAnOverLongCaptionIsRefused() throws Exception {
		// Without a file path the editor finishes at once, and the send screen does the same
		// without its extras.
		assertTrue(Robolectric.buildActivity(PoEditActivity.class, new Intent()).setup().get().isFinishing());
		assertTrue(Robolectric.buildActivity(PoSendActivity.class, new Intent()).setup().get().isFinishing());
		Screen.launch();
		PoSendActivity send = editAndPublish(editor(picture(new File(PicPaths.ROOT_DIR, "pic/long.jpg"), 300, 300, Color.CYAN)));
		StringBuilder caption = new StringBuilder();
		// The caption is 15 × 10 = 150 characters, and the counter shows -10, 10 over the limit.
		for (int i = 0; i < 15; i++) {
			caption.append("0123456789");
		}
		((EditText) send.findViewById(R.id.contentEdit)).setText(caption);
		assertEquals("-10", send.countText.getText().toString());
		// Three seconds of looper time pass before the store is checked for a post.
		send.findViewById(R.id.sendButton).performClick();
		idle(3000);
		assertTrue(store.visiblePosts(me.uid).isEmpty());
		// The server refused it: the draft stays for another try.
		assertTrue(LocalFeedDao.existsLocalFeed(send, send.feedDir));
	}
}
