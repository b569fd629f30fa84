package com.vellano.picsns.shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caverock.androidsvg.SVGImageView;
import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.BaseStickerItem;
import com.vellano.picsns.shop.database.RecentPasterStore;
import com.vellano.picsns.shop.tabs.TabInfo;
import com.vellano.picsns.view.po.PoEditActivity;
import com.vellano.picsns.view.po.edit.DecoratorsRenderer;
import com.vellano.picsns.view.po.edit.EditItem;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.Screen;
import standin.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PoPasterActivityTest {
	private ShopServer shop;
	private ShopServer.Sticker cat, dog;

	@Before
	public void seed() throws Exception {
		shop = ShopServer.of(Screen.server().store());
		// The three collections are cleared while holding the shop's monitor, the same lock
		// `favourited` takes. This keeps the reset from interleaving with other code that locks
		// the shop.
		synchronized (shop) {
			shop.categories.clear();
			shop.stickers.clear();
			shop.favourites.clear();
		}
		ShopServer.Category tab = shop.addCategory(0, "动物", false);
		ShopServer.Category group = shop.addCategory(tab.id, "猫狗", true);
		// The tests expect cat's new badge to show and its icon to load as an SVG drawable, while
		// dog's badge stays hidden.
		cat = shop.addSticker(group.id, "小猫", true, true);
		dog = shop.addSticker(group.id, "小狗", false, false);
	}

	/** The editor's "+" opens this screen (see the editor test below); the other tests open it directly. */
	private PoPasterActivity open() {
		PoPasterActivity a = Robolectric.buildActivity(PoPasterActivity.class).setup().get();
		settle();
		return a;
	}

	private static void settle() {
		// Four rounds of settling, each followed by 400 ms of main-looper time (1.6 s in all).
		// This lets delayed posts such as icon loads and search runs fire.
		for (int i = 0; i < 4; i++) {
			Screen.settle();
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		}
	}

	private static ViewGroup page(PoPasterActivity a, int i) {
		return (ViewGroup) ((ViewGroup) a.findViewById(R.id.po_paster_viewpager)).getChildAt(i);
	}

	/**
	 * Depth-first search for a TextView whose text equals text exactly; partial matches do not
	 * count.
	 */
	private static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The grid cell's image that carries the sticker named name. */
	private static View image(View v, String name) {
		// A cell's image is recognised by its Paster tag rather than by text, since the name need
		// not be shown on the cell.
		if (v instanceof ImageView && v.getTag() instanceof Paster && name.equals(((Paster) v.getTag()).name)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View c = image(((ViewGroup) v).getChildAt(i), name);
			if (c != null) {
				return c;
			}
		}
		return null;
	}

	private static View cell(View page, String name) {
		// The image's parent is taken as the whole grid cell. If no image carries the name, image
		// returns null and this call throws.
		return (View) image(page, name).getParent();
	}

	private static void tapCell(View cell) {
		AdapterView<?> grid = (AdapterView<?>) cell.getParent();
		// The cell's index among the grid's children is passed as its item position.
		grid.performItemClick(cell, grid.indexOfChild(cell), 0);
		settle();
	}

	private boolean favourited(long id) {
		synchronized (shop) {
			// The favourites map holds one set of sticker ids per holder. The id counts as
			// favourited if any of those sets contains it.
			for (Set<Long> f : shop.favourites.values()) {
				if (f.contains(id)) {
					return true;
				}
			}
			return false;
		}
	}

	@Test
	public void tabsShowTheShopsGroupsWithSvgIconsAndNewBadges() {
		PoPasterActivity a = open();
		ViewGroup pager = (ViewGroup) a.findViewById(R.id.po_paster_viewpager);
		// The pager is expected to hold two pages after opening.
		assertEquals(2, pager.getChildCount());
		View catCell = cell(page(a, 0), "小猫");
		assertTrue(shows(page(a, 0), "猫狗"));
		assertNotNull(((SVGImageView) image(page(a, 0), "小猫")).getDrawable());
		assertEquals(View.VISIBLE, catCell.findViewById(R.id.badge).getVisibility());
		assertEquals(View.INVISIBLE, cell(page(a, 0), "小狗").findViewById(R.id.badge).getVisibility());

		View bar = a.findViewById(R.id.po_paster_tabbar);
		long t = SystemClock.uptimeMillis();
		// A single synthetic ACTION_UP lands three quarters across the tab bar. The test then
		// expects page 1 to show the group and dog.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() * 3 / 4f, bar.getHeight() / 2f, 0));
		settle();
		assertTrue(shows(page(a, 1), "猫狗"));
		assertNotNull(image(page(a, 1), "小狗"));
	}

	@Test
	public void searchFindsAStickerByName() {
		PoPasterActivity a = open();
		((TextView) a.findViewById(R.id.search_input)).setText("小");
		settle();
		((TextView) a.findViewById(R.id.search_input)).setText("小狗");
		settle();
		assertEquals(0, a.adapter.mode);
		assertEquals(1, a.adapter.getCount());
		assertEquals("小狗", a.adapter.getItem(0));
	}

	@Test
	public void theSearchCancelButtonHidesTheClearButtonWithNothingFocused() {
		PoPasterActivity a = open();
		// as on a touch screen, where no view takes focus until the user taps a field
		a.getWindow().getDecorView().findFocus().clearFocus();
		a.findViewById(R.id.search_cancel).performClick();
		// Pressing cancel while nothing has focus must still leave the clear button invisible.
		assertEquals(View.INVISIBLE, a.clearButton.getVisibility());
	}

	@Test
	public void aStickersPreviewShowsAndItsFavouriteToggles() {
		PoPasterActivity a = open();
		tapCell(cell(page(a, 0), "小狗"));
		assertTrue(a.popupWindow.isShowing());
		View popup = a.popupWindow.getContentView();
		assertEquals("小狗", ((TextView) popup.findViewById(R.id.pasterName)).getText().toString());
		// Opening the preview records the sticker's id, as a string, in the recent store.
		assertTrue(RecentPasterStore.getInstance(a).getRecentIds().contains(String.valueOf(dog.id)));

		// Two taps on the favourite button must set and then clear both the server's favourite and
		// the popup Paster's favorited flag.
		popup.findViewById(R.id.po_paster_btn_fav).performClick();
		settle();
		assertTrue(favourited(dog.id));
		assertTrue(((Paster) popup.getTag()).favorited);
		popup.findViewById(R.id.po_paster_btn_fav).performClick();
		settle();
		assertFalse(favourited(dog.id));
		assertFalse(((Paster) popup.getTag()).favorited);
	}

	@Test
	public void aDownloadReturnsTheStickerToTheEditor() throws Exception {
		PoPasterActivity a = open();
		tapCell(cell(page(a, 0), "小狗"));
		a.popupWindow.getContentView().findViewById(R.id.download_button).performClick();
		settle();
		ShadowActivity shadow = Shadows.shadowOf(a);
		// A successful download finishes the screen with RESULT_OK and an EditItem under
		// extra_data. The item's category carries the sticker's id.
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		EditItem item = (EditItem) shadow.getResultIntent().getSerializableExtra("extra_data");
		assertEquals("小狗", item.name);
		assertEquals((int) dog.id, item.category);
		// The text after the last '/' of the download url names the stored resource. The file at
		// iconPath must match it byte for byte.
		String served = dog.downloadUrl.substring(dog.downloadUrl.lastIndexOf('/') + 1);
		assertArrayEquals(Files.readAllBytes(Screen.server().store().resource(served).file.toPath()),
				Files.readAllBytes(new File(item.iconPath).toPath()));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theEditorsPlusTileOpensTheShopAndPlacesTheDownloadedSticker() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ConfigurationInfo gl = new ConfigurationInfo();
		// 0x20000 is OpenGL ES 2.0 in the reqGlEsVersion encoding, with the major version in the
		// upper 16 bits. ActivityManager then reports that support for the editor.
		gl.reqGlEsVersion = 0x20000;
		Shadows.shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
		PicPaths.createDirectories();
		// The editor is given a 300 by 300 yellow JPEG under PicPaths.ROOT_DIR to open.
		File pic = new File(PicPaths.ROOT_DIR, "pic/shop.jpg");
		Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		new Canvas(b).drawColor(Color.YELLOW);
		FileOutputStream out = new FileOutputStream(pic);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		PoEditActivity edit = Robolectric.buildActivity(PoEditActivity.class,
				new Intent().putExtra(PoEditActivity.EXTRA_FILE_PATH, pic.getAbsolutePath())).setup().get();
		settle();
		ViewGroup tiles = (ViewGroup) ((ViewGroup) edit.findViewById(R.id.scrollView)).getChildAt(0);
		tiles.getChildAt(0).performClick();
		// The intent the editor started for a result is reused to build the shop, so the reply can
		// be routed back with that same request.
		Intent asked = Shadows.shadowOf(edit).getNextStartedActivityForResult().intent;
		PoPasterActivity a = Robolectric.buildActivity(PoPasterActivity.class, asked).setup().get();
		settle();
		tapCell(cell(page(a, 0), "小狗"));
		a.popupWindow.getContentView().findViewById(R.id.download_button).performClick();
		settle();
		// The shop's result code and intent are handed back to the editor as the answer to its
		// request.
		Shadows.shadowOf(edit).receiveResult(asked, Shadows.shadowOf(a).getResultCode(), Shadows.shadowOf(a).getResultIntent());
		String path = ((EditItem) Shadows.shadowOf(a).getResultIntent().getSerializableExtra("extra_data")).iconPath;
		List<?> placed = ((DecoratorsRenderer) edit.findViewById(R.id.canvasView)).getDecorators();
		// The downloaded sticker must be the last decorator placed on the canvas. It must also
		// appear as the tile right after the first tile.
		assertEquals(path, ((BaseStickerItem) placed.get(placed.size() - 1)).filePath);
		assertEquals(path, ((EditItem) tiles.getChildAt(1).getTag()).iconPath);
	}

	@Test
	public void searchForAnUnknownNameShowsTheNoResultRow() {
		PoPasterActivity a = open();
		((TextView) a.findViewById(R.id.search_input)).setText("长颈鹿");
		settle();
		assertEquals(1, a.adapter.mode);
		ListView none = new ListView(a);
		// A throwaway ListView serves as the parent for inflating row 0 of the no-result mode.
		View row = a.adapter.getView(0, null, none);
		assertEquals("未找到搜索结果", ((TextView) row.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void aFailedDownloadKeepsTheShopOpen() throws Exception {
		ShopServer.Sticker lost = shop.addSticker(dog.cateId, "丢失", false, false);
		// Deleting the stored file makes this sticker's download fail on the server.
		Screen.server().store().resource(lost.downloadUrl.substring(lost.downloadUrl.lastIndexOf('/') + 1)).file.delete();
		PoPasterActivity a = open();
		tapCell(cell(page(a, 0), "丢失"));
		a.popupWindow.getContentView().findViewById(R.id.download_button).performClick();
		settle();
		assertFalse(a.isFinishing());
		// After the failure the screen stays open and shows this toast.
		assertEquals("下载贴纸失败,请重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theNewTabHoldsNewestThenEachGroupThenMostFavourited() {
		// A favourite from another holder ranks cat in the most-favourited tab.
		shop.favouritesOf("someone").add(cat.id);
		final BusinessResult[] got = new BusinessResult[1];
		// The batch request is submitted straight to the facade with ParentId -1. The one-element
		// array lets the anonymous callback hand its result back to the test.
		BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_BATCH_PASTER_LIST_4_CATEGORY, new BusinessCallback() {
			public void onResult(BusinessResult result) {
				got[0] = result;
			}
		});
		request.params.put("ParentId", -1);
		BusinessFacade.getInstance().submit(request);
		settle();
		List<?> tabs = ((ApiResponse) got[0].data).items;
		// Three tabs are expected: first the newest stickers (dog, added last), then the group,
		// then a tab with id -10001 holding cat.
		assertEquals(3, tabs.size());
		assertEquals("小狗", ((Paster) ((TabInfo) tabs.get(0)).pasters.get(0)).name);
		assertEquals("猫狗", ((TabInfo) tabs.get(1)).name);
		assertEquals(-10001, ((TabInfo) tabs.get(2)).id);
		assertEquals("小猫", ((Paster) ((TabInfo) tabs.get(2)).pasters.get(0)).name);
	}

	@Test
	public void aStickerSeenBeforeShowsNoNewBadge() throws Exception {
		// Recording a use of cat before the screen opens must hide cat's new badge.
		RecentPasterStore.getInstance(Robolectric.buildActivity(Activity.class).get()).recordUse(String.valueOf(cat.id));
		PoPasterActivity a = open();
		assertEquals(View.INVISIBLE, cell(page(a, 0), "小猫").findViewById(R.id.badge).getVisibility());
	}
}
