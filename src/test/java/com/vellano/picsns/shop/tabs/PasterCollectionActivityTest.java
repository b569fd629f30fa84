/*
 * Tests the sticker collection screen, opened with the extras the shop's collection strips use.
 * The seed adds 34 stickers to one category and a single sticker to a sibling. Pages of 32 are
 * checked, with a pull-up loading the rest. A tapped sticker's popup and its download are checked,
 * as is the newest-stickers collection with its SVG icons drawn.
 */
package com.vellano.picsns.shop.tabs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.vellano.picsns.R;
import com.vellano.picsns.shop.Paster;
import com.vellano.picsns.shop.database.RecentPasterStore;
import com.vellano.picsns.view.po.edit.PostPasterInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import standin.Screen;
import standin.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PasterCollectionActivityTest {
	private ShopServer shop;
	private ShopServer.Category cats;
	private ShopServer.Sticker other;

	@Before
	public void seed() throws Exception {
		shop = ShopServer.of(Screen.server().store());
		synchronized (shop) {
			shop.categories.clear();
			shop.stickers.clear();
		}
		ShopServer.Category tab = shop.addCategory(0, "动物", false);
		cats = shop.addCategory(tab.id, "猫", false);
		ShopServer.Category dogs = shop.addCategory(tab.id, "狗", false);
		other = shop.addSticker(dogs.id, "小狗", false, false);
		// 34 stickers is two more than one page of 32, so the category needs a second page.
		for (int i = 0; i < 34; i++) {
			shop.addSticker(cats.id, "猫" + i, false, false);
		}
	}

	/** Opens the screen as the shop's collection strips do. */
	private static PasterCollectionActivity open(int intoType, String title, long catId) {
		// The category id is passed as an int, so the long from the server is narrowed.
		Intent intent = new Intent().putExtra("intotype", intoType).putExtra("title", title).putExtra("catid", (int) catId);
		PasterCollectionActivity a = Robolectric.buildActivity(PasterCollectionActivity.class, intent).setup().get();
		Screen.settle();
		return a;
	}

	private static Set<String> shown(PasterCollectionActivity a) {
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < a.gridView.getAdapter().getCount(); i++) {
			names.add(((Paster) a.gridView.getAdapter().getItem(i)).name);
		}
		return names;
	}

	@Test
	public void aCategoryPagesOpensAStickerAndReturnsItDownloaded() throws Exception {
		// Into-type 2 with the cat category: the first page must hold 32 stickers, include the
		// last one added, and leave out the sibling's dog.
		PasterCollectionActivity a = open(2, "猫", cats.id);
		assertTrue(Screen.describe(a.getWindow().getDecorView()).contains("猫"));
		assertEquals(32, a.gridView.getAdapter().getCount());
		assertTrue(shown(a).contains("猫33"));
		assertTrue(!shown(a).contains("小狗"));

		// The pull-up loads the last 2 stickers, for 34 in all. With no more to fetch, noMoreData
		// must be set.
		Screen.pullUp((PullToRefreshGridView) a.findViewById(R.id.grid_view));
		assertEquals(34, a.gridView.getAdapter().getCount());
		assertTrue(shown(a).contains("猫0"));
		assertTrue(a.noMoreData);

		int last = a.gridView.getLastVisiblePosition();
		// The child index is the adapter position minus the first visible position, which gives
		// the view of the last visible item.
		View cell = a.gridView.getChildAt(last - a.gridView.getFirstVisiblePosition());
		Paster paster = (Paster) cell.getTag();
		a.gridView.performItemClick(cell, last, 0);
		Screen.settle();
		assertTrue(a.popupWindow.isShowing());
		View popup = a.popupWindow.getContentView();
		assertEquals(paster.name, ((TextView) popup.findViewById(R.id.name)).getText().toString());
		// Opening a sticker records its id in the recent store.
		assertTrue(RecentPasterStore.getInstance(a).getRecentIds().contains(paster.id));

		// The positive button downloads the sticker and finishes with a PostPasterInfo. Its
		// pasterId is the Paster's string id parsed to int, and its downloadUrl is a local file
		// matching the served bytes.
		popup.findViewById(R.id.btn_positive).performClick();
		Screen.settle();
		ShadowActivity shadow = Shadows.shadowOf(a);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		PostPasterInfo info = (PostPasterInfo) shadow.getResultIntent().getSerializableExtra("extra_data");
		assertEquals(paster.name, info.name);
		assertEquals(Integer.parseInt(paster.id), info.pasterId);
		String served = paster.downloadUrl.substring(paster.downloadUrl.lastIndexOf('/') + 1);
		assertArrayEquals(Files.readAllBytes(Screen.server().store().resource(served).file.toPath()),
				Files.readAllBytes(new File(info.downloadUrl).toPath()));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theNewCollectionListsTheNewestStickersOfEveryCategoryWithTheirSvgIcons() throws Exception {
		// This sticker is added after all the others, so into-type 1 with category -1 must list it
		// first.
		ShopServer.Sticker newest = shop.addSticker(other.cateId, "新狗", true, true);
		PasterCollectionActivity a = open(1, "单张上新", -1);
		assertEquals(32, a.gridView.getAdapter().getCount());
		assertEquals(newest.name, ((Paster) a.gridView.getAdapter().getItem(0)).name);
		// the SVG icon loads 50 ms after binding, downloads, and shows 50 ms later
		for (int i = 0; i < 4; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
			Screen.settle();
		}
		View cell = a.gridView.getChildAt(0);
		Bitmap drawn = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
		// The cell is drawn into a bitmap. A centre pixel differing from the corner shows the icon
		// was actually painted.
		cell.draw(new Canvas(drawn));
		assertNotEquals(drawn.getPixel(0, 0), drawn.getPixel(cell.getWidth() / 2, cell.getHeight() / 2));
	}
}
