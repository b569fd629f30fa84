/*
 * Full-screen pager over a list of image URLs passed in the intent, opening at a given index. One
 * ImageView per URL is added up front, each tagged false. Images then load lazily: the current
 * page and its neighbours are requested through ImageLoader, and the tag flips to true so each
 * page is requested at most once. Scrolling repeats this for the page nearest the scroll offset.
 */
package com.vellano.picsns.view.po;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.view.fragment.OnPageSelectedListener;
import com.vellano.picsns.view.fragment.OnScrollListener;
import com.vellano.picsns.view.fragment.ViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PoPicSearchMagnifyActivity extends HiActivity implements
		OnScrollListener, OnPageSelectedListener {
	private boolean hasResources;
	private ArrayList resourceInfos;
	int currentIndex;
	ViewPager viewPager;
	private TextView indexText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_select_magnify);

		this.viewPager = ((ViewPager) findViewById(R.id.viewPager));
		this.viewPager.setOnPageSelectedListener(this);
		this.indexText = ((TextView) findViewById(R.id.indexText));
		// Stays false unless the intent carries a list and an index inside it; otherwise the pager
		// is left empty.
		this.hasResources = false;

		Intent intent = getIntent();
		if (intent != null) {
			this.resourceInfos = intent
					.getStringArrayListExtra("ALL_RESOURCE_INFOS");
			this.currentIndex = intent.getIntExtra(
					"CURRENT_RESOURCE_INFO_INDEX", 0);

			if ((this.resourceInfos != null)
					&& (this.currentIndex < this.resourceInfos.size())
					&& (this.currentIndex >= 0)) {
				this.hasResources = true;

				for (int i = 0; i < this.resourceInfos.size(); i++) {

					ImageView imageView = new ImageView(this);

					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
					// false = image not requested yet
					imageView.setTag(Boolean.valueOf(false));
					this.viewPager.addView(imageView);
				}

				// Preloads the first page shown and one page on each side. preloadPage ignores -1
				// and any index past the end, so opening at 0 loads only pages 0 and 1.
				preloadPage(this.currentIndex);
				preloadPage(1 + this.currentIndex);
				preloadPage(-1 + this.currentIndex);

				this.viewPager.setScrollListener(this);
				this.viewPager.getViewTreeObserver().addOnPreDrawListener(
						new MagnifyPreDrawListener(this));
			}
		}
	}

	@Override
	public final void onScrolled(int scrollX) {
		// round the scroll offset to the nearest page
		int index = scrollX / this.viewPager.getWidth();
		// Example with width 720: scrollX 1100 gives 1 with remainder 380, which is past 360, so
		// index becomes 2.
		if (scrollX % this.viewPager.getWidth() > this.viewPager.getWidth() / 2) {
			index++;
		}

		preloadPage(index);
		preloadPage(1 + index);
		preloadPage(-1 + index);
	}

	private void preloadPage(int index) {

		if (index < 0 || this.viewPager.getChildCount() <= index) {
			return;
		}

		final ImageView imageView = (ImageView) this.viewPager
				.getChildAt(index);
		// False means not yet requested. Setting the tag to true before the load starts means
		// later scrolls skip this page even while its image is still loading.
		if (!((Boolean) imageView.getTag()).booleanValue()) {
			imageView.setTag(Boolean.valueOf(true));
			String url = "";
			if (index >= 0 && index < this.resourceInfos.size()) {
				url = (String) this.resourceInfos.get(index);
			}
			ImageLoader.getInstance().displayImage(url, imageView);
		}
	}

	@Override
	public final void onPageSelected(int position) {
		String indexStr = "选择当前图片 （下标）："
				+ this.viewPager.getCurrentPage();
		this.indexText.setText(indexStr);
	}

}
