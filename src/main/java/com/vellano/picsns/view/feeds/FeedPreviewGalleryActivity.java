/*
 * Full-screen swipe gallery over the photo list passed in the intent, starting at the given
 * position. The pager adapter is built from this activity, and each page selection calls
 * showFeedAt, which records currentFeed and fills the album title and photo title labels. Header
 * clicks arrive through onItemClick2: action 1 closes the screen and action 2 opens an action menu
 * for currentFeed.
 */
package com.vellano.picsns.view.feeds;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.ImageActionMenu;
import com.vellano.picsns.core.view.ItemClickListener;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.Subject;

import java.util.ArrayList;

public class FeedPreviewGalleryActivity extends HiActivity implements
		OnPageChangeListener, ItemClickListener {
	private HeaderView header = null;
	private ViewPager pager;
	private TextView titleView;
	private TextView descView;
	private ImageActionMenu actionSheet;
	ArrayList feeds;
	private int position;
	private Photo currentFeed;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.feeds_preview_gallery);

		Intent intent = getIntent();
		if (intent != null) {
			this.feeds = ((ArrayList) intent
					.getSerializableExtra("feedinfolist"));
			this.position = intent.getIntExtra("position", 0);
			// A missing intent or an empty list returns before the header and pager are wired,
			// leaving the bare layout.
			if ((this.feeds == null) || (this.feeds.size() == 0)) {
				return;
			}
			this.header = ((HeaderView) findViewById(R.id.header_view));
			this.header.setClickListener(this);
			this.header.setBackgroundColor(-16777216);
			this.header.setLeftIcon(R.drawable.header_back_normal);
			this.header.setRightIcon(R.drawable.feed_gallery_action);

			this.titleView = ((TextView) findViewById(R.id.preview_title));
			this.descView = ((TextView) findViewById(R.id.preview_content_title));

			this.pager = ((ViewPager) findViewById(R.id.pager));
			this.pager.setAdapter(new FeedPreviewPagerAdapter(this));
			this.pager.setOnPageChangeListener(this);
			this.pager.setCurrentItem(this.position);
			// The explicit call fills the labels for the starting page whether or not
			// setCurrentItem reported a selection.
			showFeedAt(this.position);
		}
	}

	private void showFeedAt(int index) {
		// Out-of-range indexes are ignored and currentFeed keeps its old value; position 5 with 3
		// photos shows no labels and leaves currentFeed null.
		if ((index < 0) || (index >= this.feeds.size())) {
			return;
		}
		this.currentFeed = ((Photo) this.feeds.get(index));

		Subject album = this.currentFeed.getAlbum();
		// Without an album both labels keep whatever text they had before.
		if (album != null) {
			this.titleView.setText(album.getTitle());
			this.descView.setText(((Photo) this.feeds.get(index))
					.getTitle());
		}
	}

	@Override
	public final void onItemClick2(View view, int action) {
		if (action == 1) {
			finish();
		} else if ((action == 2) && (this.currentFeed != null)) {
			// The menu is created once and reused, getting the current photo before every show.
			if (this.actionSheet == null) {
				this.actionSheet = new ImageActionMenu(this);
			}
			this.actionSheet
					.setImageInfo(this.currentFeed);
			this.actionSheet.show();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		showFeedAt(position);
	}

}
