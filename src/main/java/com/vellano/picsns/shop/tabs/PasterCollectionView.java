/*
 * A titled section that shows a list of pasters as a horizontally paged strip, three per page, and
 * opens PasterCollectionActivity when the user asks for more. setStyle chooses how setup builds
 * the title, the icon and the text size, so it has to be called before setup or loadPasters. setup
 * splits the list into pages whose tags hold sublists, and PasterViewPager turns a tag into images
 * only when that page is populated. Both the more button and a drag past the last page go through
 * openCollection. That method sends the category id, the title and the style with the intent.
 */
package com.vellano.picsns.shop.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.shop.Paster;
import com.vellano.picsns.util.ScreenUtil;

import java.util.List;

public class PasterCollectionView extends RelativeLayout{

	/**
	 * Kept for building pages and for starting the activity; openCollection casts it to Activity,
	 * so the view must be inflated with an Activity context.
	 */
	Context context;
	public PasterCollectionView(Context context) {
		super(context);
		this.context = context;
	}

	public PasterCollectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PasterCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}
	
	private TextView titleView;
	private ImageView moreButton;
	PasterViewPager viewPager;
	/**
	 * 1 and 3 give a fixed title with an icon, 2 takes the title passed to setup.
	 */
	int style;
	@Override
	protected void onFinishInflate() {
		// The views are looked up here, so setup can run only after inflation has finished.
		super.onFinishInflate();
		titleView = (TextView)findViewById(R.id.title);
		viewPager = (PasterViewPager)findViewById(R.id.pager);
		moreButton = (ImageView)findViewById(R.id.more);
		
		// Both listener registrations send an over-scroll past the last page to openCollection;
		// the one made after prepare() is the one that stays in place.
		viewPager.setListener(new OnOverScrollListener() {
			@Override
			public void onOverScroll() {
				openCollection();
			}		
		});
		
		viewPager.prepare();
		viewPager.setListener(new OnOverScrollListener() {
			@Override
			public void onOverScroll() {
				openCollection();
			}		
		});
	}

	/**
	 * Only stores the value, which setup reads later; changing it after setup has no effect until
	 * setup runs again.
	 */
	public final void setStyle(int style) {
		this.style = style;
	}
	
	/**
	 * -1 marks a section with no category, and openCollection then leaves out the "catid" extra.
	 */
	int catId;
	String title;
	public final void loadPasters(List<Paster> pasters) {
		// Used for style 1 and 3 sections, whose title comes from the style, so the empty title is
		// not used.
		setup(-1, "", pasters);
	}
	/**
	 * 设置分类
	 */
	public final void setup(int id, String title, final List<Paster> pasters) {	
		// Title, icon and text size are all picked from style, then the pasters are split into
		// pages and the more button is wired.
		this.catId = id;
		Drawable icon = null;		
		if (1 == style) {
			this.title = "单张上新";
			icon = getResources().getDrawable(R.drawable.ic_paster_new);
		} else if (3 == style) {
			this.title = "最热贴纸";
			icon = getResources().getDrawable(R.drawable.ic_paster_hot);
		} else if (2 == style) {
			if (!TextUtils.isEmpty(title)) {
				// A title longer than five characters gets a line break after the fifth, so a
				// seven-character title shows as five characters over two; a null or empty title
				// becomes "".
				if (title.length() > 5) {
					StringBuilder sb = new StringBuilder(title);
					sb.insert(5, '\n');
					title = sb.toString();
				}
			} else {
				title = "";
			}
			this.title = title;
		}
		
		if (1 == style || 3 == style) {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		} else {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		}
		
		if (null != icon) {
			// setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
			// used; the top slot puts the icon above the text.
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
			titleView.setCompoundDrawables(null, icon, null, null);
		}
		titleView.setText(this.title);
		fillPages(pasters);
		
		moreButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {				
				openCollection();
			}
		});
	}

	private void fillPages(List<Paster> pasters) {
		// Here this is the number of pasters per page, also passed as the grid's column count, not
		// a pixel gap.
		final int spacing = 3;
		int size = pasters.size();
		// pages = ceil(size / 3): 7 pasters give 3 pages holding 3, 3 and 1, and an empty list
		// adds no pages.
		int pages = (int) Math.ceil(pasters.size() * 1.0/spacing);
		for (int i = 0; i < pages; i++) {
			PasterPageView page = new PasterPageView(context);
			page.setItemSize(ScreenUtil.dp2px(context, 70.0F));
			// Three columns of 70dp cells with a 10dp gap; res 0 means the cells get no
			// background.
			page.setGrid(spacing, ScreenUtil.dp2px(context, 10.0F), 0);
			int last = (i + 1) * spacing;
			// For the last page of 7 pasters, i = 2 gives last = 9, which is clamped to 7, so the
			// page gets subList(6, 7).
			if (size < last) {
				last = size;
			}
			// Only the sublist is stored; the pager turns it into image views when it populates
			// this page.
			page.setTag(pasters.subList(i * spacing, last));
			viewPager.addView(page);
		}
	}

	private void openCollection() {
		Intent intent = new Intent(context, PasterCollectionActivity.class);
		if (catId != -1) {
			intent.putExtra("catid", catId);
		}
		intent.putExtra("title", title);
		intent.putExtra("intotype", style);
		((Activity) context).startActivityForResult(intent, 17);
	}
}
