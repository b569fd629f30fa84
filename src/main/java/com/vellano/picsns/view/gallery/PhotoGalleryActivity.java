/*
 * Screen that shows one album's photos in a pull-to-refresh grid, with a drop-down album list that
 * the header title toggles. onCreate wires up the views, then asks the shared PhotoGalleryHelper
 * to load images asynchronously, and AlbumTitleListener receives the first bucket. Pulls on the
 * grid go through RefreshListener into loadPage. Pulling down reloads through the helper and
 * AlbumRefreshListener; pulling up appends the next slice of the current album. The package fields
 * offset, loading and reachedEnd are shared with those listeners, and loading must be cleared
 * after each page or every later pull is refused.
 */
package com.vellano.picsns.view.gallery;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.vellano.picsns.R;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.ActivityTransitions;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.ItemClickListener;
import com.vellano.picsns.view.gallery.adapter.AlbumListAdapter;
import com.vellano.picsns.view.gallery.adapter.AlbumViewHolder;
import com.vellano.picsns.view.gallery.adapter.PhotoGridAdapter;
import com.vellano.picsns.view.gallery.loader.PhotoGalleryHelper;
import com.vellano.picsns.view.gallery.model.ImageBucket;
import com.vellano.picsns.view.gallery.model.ImageItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

/**
 * 相册展示主页面
 * 
 */
public class PhotoGalleryActivity extends HiActivity implements
		AdapterView.OnItemClickListener, ItemClickListener {
	/**
	 * Package-visible so that AlbumRefreshListener can end its refresh animation.
	 */
	PullToRefreshGridView photoGrid;
	/** UI handler */
	protected Handler handler;

	/** gallery view loader */
	private PhotoGalleryHelper albumManager;

	/**
	 * Package-visible so that AlbumTitleListener can set a fallback title.
	 */
	HeaderView header;
	/** grid loadmore page offset */
	int offset;

	/** busy? no spamming */
	boolean loading;
	/** is positioned at end */
	boolean reachedEnd;

	private PullToRefreshListView albumList;

	/**
	 * Also handed to the grid adapter as its overlay, which the camera cell fades in; it is hidden
	 * again on restart.
	 */
	private View progressView;

	private PhotoGridAdapter photoAdapter;

	private AlbumListAdapter albumAdapter;

	/**
	 * Taken from the "extra_tag" intent extra and may be null; the grid adapter forwards it to the
	 * screens it opens.
	 */
	private Tag tag;

	/**
	 * The last album passed to showAlbum. Pull-up reads its next slice from it, and pull-down
	 * reloads it through the helper.
	 */
	private ImageBucket currentAlbum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_gallery);
		HiAnalytics.init(this);
		handler = new Handler();
		progressView = findViewById(R.id.loading_bar);
		tag = (Tag) getIntent().getSerializableExtra("extra_tag");

		// title
		header = (HeaderView) findViewById(R.id.header);
		header.setClickListener(this);
		header.setBackgroundColor(getResources().getColor(
				R.color.hi_main_bar_bg));
		header.setLeftIcon(R.drawable.hi_btn_back_selector);
		header.setTitle(getString(R.string.photo_gallery_title));
		Drawable drawable = getResources().getDrawable(
				R.drawable.hi_btn_expand_down_selector);
		// setCompoundDrawables draws using the drawable's bounds, so the bounds must be set to the
		// intrinsic size first.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		header.getTitleView().setCompoundDrawablePadding(10);
		header.getTitleView().setCompoundDrawables(null, null, drawable, null);
		// photos
		photoGrid = (PullToRefreshGridView) findViewById(R.id.photo_list);
		photoGrid.setOnRefreshListener(new RefreshListener(this));
		// Universal Image Loader pauses loading while the grid scrolls or flings and resumes when
		// it settles.
		photoGrid.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
				true, true));
		// The progress view serves as the adapter's overlay; the constructor hides it.
		photoAdapter = new PhotoGridAdapter(this, photoGrid.getRefreshableView(),
				progressView);
		photoGrid.setAdapter(photoAdapter);
		photoAdapter.setTag(tag);
		// albums
		albumList = (PullToRefreshListView) findViewById(R.id.album_list);
		// Mode.BOTH enables both pull directions on the album list.
		albumList.setMode(Mode.BOTH);
		albumList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
				true, true));
		albumAdapter = new AlbumListAdapter(this);
		albumList.setAdapter(albumAdapter);
		albumList.setOnItemClickListener(this);
		// Starts hidden, which also sets the down-arrow icon on the title.
		setAlbumListVisible(false);

		albumManager = PhotoGalleryHelper.getInstance();
		albumManager.init2(this);
		// The listener must be set before loadImagesAsync, so that the first result reaches
		// AlbumTitleListener.
		albumManager.listener = new AlbumTitleListener(this);
		albumManager.loadImagesAsync(false);
	}

	/**
	 * load and show images from album, refresh list and grid views.
	 * 
	 * @param album
	 */
	void showAlbum(final ImageBucket album) {
		// A null album is ignored, so the current grid, title and offset stay as they were.
		if (album != null) {
			currentAlbum = album;
			// Requests the range 0 to 9999. offset then becomes the number actually returned; for
			// example, a 25-photo album gives offset 25.
			List<ImageItem> photos = album.subImages(0, 9999);
			photoAdapter.resetPhotos(photos);
			header.setTitle(album.getName());
			offset = photos.size();
			// Refreshes the album list from the helper's current buckets each time an album is
			// shown.
			albumAdapter.setAlbums(albumManager.getBuckets());
		}
	}

	/**
	 * load further
	 * 
	 * @param direction
	 */
	protected final void loadPage(final String direction) {
		// Only "up" triggers a full reload; any other value is treated as load-more.
		if ("up".equals(direction)) {
			// Swaps the helper's callback so that the reload's result reaches
			// AlbumRefreshListener, which clears loading and ends the animation.
			albumManager.listener = new AlbumRefreshListener(this);
			albumManager.setCurrentBucket(currentAlbum);
			albumManager.loadImagesAsync(true);
		} else {
			// The next slice runs from offset to offset+10000. For example, offset 25 requests 25
			// to 10025; if 40 photos come back, reachedEnd is set and offset becomes 65.
			int limit = offset + 10000;
			List<ImageItem> photos = currentAlbum.subImages(offset, limit);
			if (photos == null) {
				reachedEnd = true;
			} else {
				photoAdapter.setPhotos(photos);
				if (photos.size() < 10000) {
					reachedEnd = true;
				}
				offset += photos.size();
			}

			// The down path completes synchronously, so the busy flag and the animation are ended
			// here.
			loading = false;
			photoGrid.onRefreshComplete();
		}
	}

	@Override
	public final void onItemClick2(View v, int position) {
		// Header click codes: 1 closes the screen, and 3 toggles the album list.
		if (position == 1) {
			finish();
		} else if (position == 3) {
			if (albumList.getVisibility() == View.GONE) {
				setAlbumListVisible(true);
			} else {
				setAlbumListVisible(false);
			}
		}

	}

	/**
	 * Shows or hides the album list and swaps the title arrow to match (up when open, down when
	 * closed).
	 */
	private void setAlbumListVisible(boolean visible) {
		Drawable drawable = null;
		if (visible) {
			albumList.setVisibility(View.VISIBLE);
			drawable = getResources().getDrawable(
					R.drawable.hi_btn_expand_up_selector);
		} else if (!visible) {
			albumList.setVisibility(View.GONE);
			drawable = getResources().getDrawable(
					R.drawable.hi_btn_expand_down_selector);
		}
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		header.getTitleView().setCompoundDrawables(null, null, drawable, null);
	}

	@Override
	public void finish() {
		// Releases the adapters and resets the shown album before the activity closes; the
		// transition with code 4 is applied after super.finish.
		PhotoGridAdapter.release();
		AlbumListAdapter.release();
		if(currentAlbum != null){
			currentAlbum.reset();
		}
		super.finish();
		ActivityTransitions.applyTransition(this, 4);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Logs analytics event "7002" for an album pick.
		HiAnalytics.submitEvent(PhotoGalleryActivity.this, "7002");
		// The tag is the holder set in AlbumListAdapter.getView, which carries the row's bucket.
		AlbumViewHolder holder = (AlbumViewHolder) view.getTag();
		showAlbum(holder.album);
		setAlbumListVisible(false);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open album list first, and only leaves the screen when the list is
		// already hidden.
		if (albumList.getVisibility() != View.GONE) {
			setAlbumListVisible(false);
		} else {
			finish();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Hides the overlay that the camera cell showed before launching another screen.
		progressView.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Code 15 is the request OpenPhotoAnimListener uses. When 15 or 16 returns RESULT_OK, the
		// gallery closes too.
		case 15:
		case 16:
			if (resultCode == RESULT_OK) {
				finish();
			}
			break;
		default:
			break;
		}
	}
}
