package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.vellano.picsns.PoApplication;
import com.vellano.picsns.R;
import com.vellano.picsns.account.AccountUtil;
import com.vellano.picsns.core.business.BusinessListener;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResponse;
import com.vellano.picsns.core.business.EventBus;
import com.vellano.picsns.core.image.ImageDisplayOptions;
import com.vellano.picsns.core.view.UserHeadCircleView;
import com.vellano.picsns.core.view.smiley.view.EmojiTextView;
import com.vellano.picsns.model.FeedItem;
import com.vellano.picsns.model.LikeAction;
import com.vellano.picsns.model.PhotoInfo;
import com.vellano.picsns.util.DisplayUtil;
import com.vellano.picsns.util.FeedNavigator;
import com.vellano.picsns.util.ImageUrlUtils;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.ToastMaker;

/**
 * Feed card: photo sized to the item's aspect ratio, avatar, caption with optional badge icon, and
 * a like toggle.
 */
public class DiscoverViewOtherTabCardView extends RelativeLayout implements
		View.OnClickListener, View.OnTouchListener, BusinessListener {
	private GestureDetector gestureDetector = new GestureDetector(
			getContext(), new GestureListener(this));
	protected Context context;
	protected int ratioHeight;
	protected int ratioWidth;
	FeedItem item;
	protected ImageView photoView;
	protected UserHeadCircleView avatarView;
	protected EmojiTextView contentText;
	protected ImageView likeIcon;
	protected TextView likeCountText;

	public DiscoverViewOtherTabCardView(Context context,
			AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;

	}

	public DiscoverViewOtherTabCardView(Context context,
			AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		this.context = context;

	}

	public DiscoverViewOtherTabCardView(Context context) {
		super(context);
		this.context = context;

	}

	/**
	 * Must run after inflation and before bindItem, which uses these views.
	 */
	public final void initViews() {
		photoView = (ImageView) findViewById(R.id.image_view_photo);
		avatarView = (UserHeadCircleView) findViewById(R.id.user_view);
		contentText = (EmojiTextView) findViewById(R.id.content_text);
		likeIcon = (ImageView) findViewById(R.id.like_icon);
		likeCountText = (TextView) findViewById(R.id.like_count);
		findViewById(R.id.like_view).setOnClickListener(this);
		photoView.setClickable(true);
		photoView.setOnTouchListener(this);
		avatarView.setOnClickListener(this);
		contentText.setOnClickListener(this);
	}

	public void bindItem(int position, FeedItem item) {
		this.item = item;
		PhotoInfo photoInfo = item.getPhotoInfo();
		String url = photoInfo.getIconUrl();
		String content = photoInfo.getName();
		boolean hide = photoInfo.hasBadge();
		boolean liked = item.isLiked();
		int likeCount = item.getLikeCount();
		String avatarUrl = ImageUrlUtils.getFeedImageUrl(getContext(), item);
		d_2 options = ImageDisplayOptions.getFeedOptions();
		// Read by onMeasure; a ratioWidth of 0 leaves the photo height as wrap_content.
		ratioWidth = item.getRatioWidth();
		ratioHeight = item.getRatioHeight();
		avatarView.setHeadUrl(url);
		contentText.setEmojiText(content);
		if (!hide) {
			contentText.setCompoundDrawables(null, null, null, null);
		} else {
			// setCompoundDrawables draws nothing unless the drawable has bounds, hence setBounds.
			Drawable icon = getResources().getDrawable(
					R.drawable.ic_accerlator_small);
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
			contentText.setCompoundDrawables(icon, null, null, null);
			contentText.setCompoundDrawablePadding(DisplayUtil.dip2px(getContext(),
					2.0F));
		}
		updateLikeState(liked, likeCount);
		f_2.a().a(avatarUrl, photoView, options);
	}

	private void updateLikeState(boolean liked, int likeCount) {
		int likeIconRes = liked ? R.drawable.ic_fav_live
				: R.drawable.ic_fav_dead;
		likeIcon.setImageResource(likeIconRes);
		likeCountText.setText(String.valueOf(likeCount));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView
				.getLayoutParams();
		if (params == null)
			params = new RelativeLayout.LayoutParams(-2, -2);
		// Width 0 is treated as wrap_content (-2) before the child spec is resolved.
		if (params.width == 0)
			params.width = -2;
		int width = View.MeasureSpec.getSize(getChildMeasureSpec(widthMeasureSpec,
				getPaddingLeft() + getPaddingRight(), params.width));
		params.width = width;
		int height;
		// Integer height from the ratio: width 300 with ratio 4:3 gives 300 * 3 / 4 = 225.
		if (ratioWidth != 0)
			height = width * ratioHeight / ratioWidth;
		else
			height = -2;
		params.height = height;
		// Set before super.onMeasure so the photo is measured at the computed size.
		photoView.setLayoutParams(params);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onClick(View v) {
		// Every tap, including like, needs a logged-in user first.
		if (!FeedNavigator.checkLogin(getContext())) {
			return;
		}
		if (item != null) {
			if (v == avatarView || v == contentText) {
				long photoId = item.getPhotoInfo().getId();
				FeedNavigator.openUserPage(getContext(),  photoId);
			} else if (v.getId() == R.id.like_view) {
				toggleLike();
			}
		}
	}

	public final FeedItem getItem() {
		return item;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returning false leaves the photo's own click handling in place; gestures are only
		// observed.
		return false;
	}

	/**
	 * Toggles the current user's like on the bound item and sends the like request.
	 */
	final void toggleLike() {
		// Offline: show a toast and change no local state.
		if (!NetworkUtil.isAvailable(getContext())) {
			ToastMaker.make(getContext(), getContext().getString(R.string.no_network))
					.show();
			return;
		}
		FeedItem item = this.item;
		PhotoInfo photoInfo = ((PoApplication) getContext()
				.getApplicationContext()).getCurrentUser();
		// 25: like request
		BusinessRequest r = BusinessRequest.create(25, this);
		r.params.put("poid", item.getPoId());
		r.params.put("uid", AccountUtil.getUid(context));
		int eventId;
		// The local list, count, flag and event are updated before the request is sent.
		// onBusinessResponse does nothing, so the toggled state stands whatever the server
		// replies.
		if (item.isLikedBy(AccountUtil.getUserId(context))) {
			r.params.put("action", 2);
			item.removeLike(AccountUtil.getUserId(context));
			item.setLikeCount(item.getLikeCount() - 1);
			// unlike event
			eventId = 8;
		} else {
			r.params.put("action", 1);
			LikeAction likeAction = new LikeAction(photoInfo);
			item.addLike(likeAction);
			item.setLikeCount(item.getLikeCount() + 1);

			// like event
			eventId = 4;
		}
		// The liked flag is flipped separately from the like list and count, which are expected to
		// agree.
		item.setLiked(!item.isLiked());
		updateLikeState(item.isLiked(), item.getLikeCount());
		EventBus.getInstance().post(eventId, item);
		BusinessManager.getInstance().submit(r);
	}

	@Override
	public final void onBusinessResponse(BusinessResponse response) {
	}

	/**
	 * Applies a like state from elsewhere without sending a request or posting an event. The list
	 * and count change only when the user's presence differs, so repeated calls do not
	 * double-count.
	 */
	public final void setLiked(boolean liked) {
		if (liked) {
			if (!item.isLikedBy(AccountUtil.getUserId(context))) {
				PhotoInfo photoInfo = ((PoApplication) getContext()
						.getApplicationContext()).getCurrentUser();
				LikeAction likeAction = new LikeAction(photoInfo);
				item.addLike(likeAction);
				item.setLikeCount(item.getLikeCount() + 1);
			}
		} else {
			if (item.isLikedBy(AccountUtil.getUserId(context))) {
				item.removeLike(AccountUtil.getUserId(context));
				item.setLikeCount(item.getLikeCount() - 1);
			}
		}
		item.setLiked(liked);
		updateLikeState(item.isLiked(), item.getLikeCount());
	}
}
