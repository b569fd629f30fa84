/*
 * Head view of the tag detail page. Its fields are injected after inflation. bindTag fills the
 * icon, name, highlighted counts and description. loadTopPhotos asks for the tag's top entries,
 * and onResult turns them into a row of clickable thumbnails, then refreshes the linked list view
 * so the new head content is shown. The rank button opens the ranking page only after a tag has
 * been bound.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.model.User;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.discover.PoRankActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class DiscoverTagDetailHeadView extends LinearLayout implements
		View.OnClickListener, BusinessCallback {
	/**
	 * Injected in onFinishInflate. Views are null until then.
	 */
	@ViewInject(R.id.tag_view)
	private ImageView tagImage;
	@ViewInject(R.id.tag_photo_count)
	private TextView countText;
	@ViewInject(R.id.tag_name)
	private TextView titleText;
	@ViewInject(R.id.tag_details)
	private TextView descText;
	@ViewInject(R.id.button_rank)
	private View rankEntry;
	@ViewInject(R.id.tag_head_container)
	private LinearLayout photoContainer;
	@ViewInject(R.id.tv_story_top)
	private View photoSection;
	private DiscoverOtherView listView;
	private Tag tag;

	public DiscoverTagDetailHeadView(Context context) {
		super(context);
	}

	public DiscoverTagDetailHeadView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Injection must precede the rankEntry listener below, since rankEntry is null before it.
		ViewUtils.inject(this);
		setFocusable(true);
		setClickable(true);
		rankEntry.setOnClickListener(this);
	}

	/**
	 * Requests index range 0 to 9 for this tag. The reply goes to onResult on this view.
	 */
	final void loadTopPhotos(long tagId) {
		// 53: top photos of the tag
		BusinessRequest r = BusinessRequest.create(53, this);
		r.params.put("tagid", tagId);
		r.params.put("tagtype", 2);
		r.params.put("idxbegin", 0);
		r.params.put("idxend", 9);
		BusinessFacade.getInstance().submit(r);
	}

	/**
	 * Highlights both counts in the formatted string by character position. It assumes the photo
	 * count starts at index 2 and the user count starts 3 characters after it ends. Example: 120
	 * photos and 35 users give spans 2–5 and 8–10.
	 */
	final void bindTag(Tag tag) {
		this.tag = tag;
		ImageLoader.getInstance().displayImage(tag.getIconUrl(), this.tagImage);
		titleText.setText(tag.getName());
		String picCount = getResources().getString(R.string.pic_count,
				new Object[] { Integer.valueOf(tag.getPhotoCount()),
						Integer.valueOf(tag.getUserCount()) });
		SpannableString ss = new SpannableString(picCount);
		int start = 2;
		int end = String.valueOf(tag.getPhotoCount()).length() + 2;
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#f8a200")), start,
				end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		start = end + 3;
		end = start + String.valueOf(tag.getUserCount()).length();
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#f8a200")), start,
				end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		countText.setText(ss);
		// An empty or null description hides the description view.
		if (TextUtils.isEmpty(tag.getDescription()))
			descText.setVisibility(View.GONE);
		else
			descText.setText(tag.getDescription());
	}

	@Override
	public void onClick(View v) {
		// Does nothing until bindTag has stored a tag.
		if (v == rankEntry && tag != null) {
			Intent intent = new Intent(getContext(), PoRankActivity.class);
			intent.putExtra("extra_tag", tag);
			getContext().startActivity(intent);
		}
	}

	@Override
	public final void onResult(BusinessResult response) {
		ApiResponse listResponse = (ApiResponse) response.data;
		// A null or empty reply hides the whole photo section.
		if (listResponse == null || listResponse.items.size() == 0) {
			photoSection.setVisibility(GONE);
			return;
		}
		@SuppressWarnings("unchecked")
		ArrayList<User> photoList = listResponse.items;

		photoSection.setVisibility(VISIBLE);
		// Clears old thumbnails so a repeated reply doesn't append duplicates.
		photoContainer.removeAllViews();
		// Thumbnails are 50 dp squares, each with a 2 dp left margin, centre-cropped.
		int photoLen = (int) ScreenUtil.dp2px(getContext(), 50.0F);
		int rightSpace = (int) ScreenUtil.dp2px(getContext(), 2.0F);
		for (User photoInfo : photoList) {
			long photoId = photoInfo.getId();
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					photoLen, photoLen);
			params.leftMargin = rightSpace;
			photoContainer.addView(imageView, params);
			ImageLoader.getInstance().displayImage(photoInfo.getIconUrl(), imageView);
			imageView.setOnClickListener(new PhotoClickListener(this, photoId));
		}
		// Refreshes the list only if setListView was called. The activity links it right after
		// inflation.
		if (this.listView != null) {
			listView.refreshAdapter();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public final void setListView(DiscoverOtherView discoverOtherView) {
		this.listView = discoverOtherView;
	}
}
