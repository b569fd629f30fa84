/*
 * Waterfall card showing a photo, its owner's avatar and name, and the like state. initViews must
 * run after inflation and before bindItem or measuring, since both use the views it finds.
 * bindItem stores the item and its size, and onMeasure sizes the photo to that aspect ratio. Taps
 * are gated by login: the avatar or name opens the owner's profile, and the like view toggles the
 * like. toggleLike changes the item locally, posts an event and submits the request. setLiked
 * applies a like state from outside without sending anything.
 */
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.PoApplication;
import com.vellano.picsns.R;
import com.vellano.picsns.account.UserSession;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.EventBus;
import com.vellano.picsns.core.image.ImageDisplayOptions;
import com.vellano.picsns.core.view.UserHeadCircleView;
import com.vellano.picsns.core.view.smiley.view.EmojiTextView;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.PhotoRef;
import com.vellano.picsns.model.User;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.ImageUrlUtils;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.util.ToastUtils;

public class DiscoverViewOtherTabCardView extends RelativeLayout implements
		View.OnClickListener, View.OnTouchListener, BusinessCallback {
	/**
	 * Field initialisers run after the superclass constructor, so getContext() is already
	 * available here.
	 */
	private GestureDetector gestureDetector = new GestureDetector(
			getContext(), new GestureListener(this));
	protected Context context;
	/**
	 * Aspect ratio used by onMeasure, copied from the bound item's width and height. Subclasses
	 * may override it.
	 */
	protected int ratioHeight;
	protected int ratioWidth;
	Photo item;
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

	public final void initViews() {
		photoView = (ImageView) findViewById(R.id.image_view_photo);
		avatarView = (UserHeadCircleView) findViewById(R.id.user_view);
		contentText = (EmojiTextView) findViewById(R.id.content_text);
		likeIcon = (ImageView) findViewById(R.id.like_icon);
		likeCountText = (TextView) findViewById(R.id.like_count);
		// The like view is wired by id, and onClick matches it by id too.
		findViewById(R.id.like_view).setOnClickListener(this);
		photoView.setClickable(true);
		photoView.setOnTouchListener(this);
		avatarView.setOnClickListener(this);
		contentText.setOnClickListener(this);
	}

	/**
	 * Uses the owner's icon for the avatar and the owner's name as the text. When hasBadge is
	 * true, a small icon is placed left of the name with 2 dp padding.
	 */
	public void bindItem(int position, Photo item) {
		this.item = item;
		User photoInfo = item.getOwner();
		String url = photoInfo.getIconUrl();
		String content = photoInfo.getName();
		boolean hide = photoInfo.hasBadge();
		boolean liked = item.isUpvoted();
		int likeCount = item.getUpvoteCount();
		String avatarUrl = ImageUrlUtils.getFeedImageUrl(getContext(), item);
		DisplayImageOptions options = ImageDisplayOptions.getFeedOptions();
		ratioWidth = item.getWidth();
		ratioHeight = item.getHeight();
		avatarView.setHeadUrl(url);
		contentText.setEmojiText(content);
		if (!hide) {
			contentText.setCompoundDrawables(null, null, null, null);
		} else {
			Drawable icon = getResources().getDrawable(
					R.drawable.ic_accerlator_small);
			// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
			// minimum size.
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
			contentText.setCompoundDrawables(icon, null, null, null);
			contentText.setCompoundDrawablePadding(ScreenUtil.dp2px(getContext(),
					2.0F));
		}
		updateLikeState(liked, likeCount);
		ImageLoader.getInstance().displayImage(avatarUrl, photoView, options);
	}

	private void updateLikeState(boolean liked, int likeCount) {
		int likeIconRes = liked ? R.drawable.ic_fav_live
				: R.drawable.ic_fav_dead;
		likeIcon.setImageResource(likeIconRes);
		likeCountText.setText(String.valueOf(likeCount));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Photo width comes from the child measure spec. Height = width × ratioHeight /
		// ratioWidth. Example: width 540 with a 1080 × 1440 item gives 720. A ratioWidth of 0
		// falls back to wrap-content (-2).
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView
				.getLayoutParams();
		if (params == null)
			params = new RelativeLayout.LayoutParams(-2, -2);
		if (params.width == 0)
			params.width = -2;
		int width = View.MeasureSpec.getSize(getChildMeasureSpec(widthMeasureSpec,
				getPaddingLeft() + getPaddingRight(), params.width));
		params.width = width;
		int height;
		if (ratioWidth != 0)
			height = width * ratioHeight / ratioWidth;
		else
			height = -2;
		params.height = height;
		photoView.setLayoutParams(params);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onClick(View v) {
		// Every click needs a logged-in user. Without one the click is dropped.
		if (!NavigationUtils.requireLogin(getContext())) {
			return;
		}
		if (item != null) {
			if (v == avatarView || v == contentText) {
				long photoId = item.getOwner().getId();
				NavigationUtils.openUserProfile(getContext(),  photoId);
			} else if (v.getId() == R.id.like_view) {
				toggleLike();
			}
		}
	}

	public final Photo getItem() {
		return item;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returns false so the photo view still handles the touch as a click after the gesture
		// detector sees it.
		return false;
	}

	/**
	 * Toggles the current user's like on the bound item and sends the like request.
	 */
	final void toggleLike() {
		// Without a network connection it only shows a toast, and the item is left unchanged.
		if (!NetworkUtils.isNetworkAvailable(getContext())) {
			ToastUtils.make(getContext(), getContext().getString(R.string.no_network))
					.show();
			return;
		}
		Photo item = this.item;
		User photoInfo = ((PoApplication) getContext()
				.getApplicationContext()).getSession();
		// 25: like request
		BusinessRequest r = BusinessRequest.create(25, this);
		r.params.put("poid", item.getId());
		r.params.put("uid", UserSession.getUserId(context));
		int eventId;
		// Action 2 removes the user's like entry and lowers the count by one, for example 10 to 9.
		// Action 1 adds an entry from the session user and raises it.
		if (item.isLikedBy(Constants.getUserIDLong())) {
			r.params.put("action", 2);
			item.removeLike(Constants.getUserIDLong());
			item.setLikeCount(item.getUpvoteCount() - 1);
			// unlike event
			eventId = 8;
		} else {
			r.params.put("action", 1);
			PhotoRef likeAction = new PhotoRef(photoInfo);
			item.addEntry(likeAction);
			item.setLikeCount(item.getUpvoteCount() + 1);

			// like event
			eventId = 4;
		}
		// The upvoted flag is flipped after the entry list and count change, then the icon and
		// count are redrawn from the item.
		item.setLiked(!item.isUpvoted());
		updateLikeState(item.isUpvoted(), item.getUpvoteCount());
		// The event is posted before the request is submitted, so listeners see the changed item
		// immediately.
		EventBus.getInstance().post(eventId, item);
		BusinessFacade.getInstance().submit(r);
	}

	@Override
	public final void onResult(BusinessResult response) {
	}

	/**
	 * Adds or removes the session user's entry only when membership differs, so calling it twice
	 * with the same value never double-counts. It then sets the flag and redraws.
	 */
	public final void setLiked(boolean liked) {
		if (liked) {
			if (!item.isLikedBy(Constants.getUserIDLong())) {
				User photoInfo = ((PoApplication) getContext()
						.getApplicationContext()).getSession();
				PhotoRef likeAction = new PhotoRef(photoInfo);
				item.addEntry(likeAction);
				item.setLikeCount(item.getUpvoteCount() + 1);
			}
		} else {
			if (item.isLikedBy(Constants.getUserIDLong())) {
				item.removeLike(Constants.getUserIDLong());
				item.setLikeCount(item.getUpvoteCount() - 1);
			}
		}
		item.setUpvoted(liked);
		updateLikeState(item.isUpvoted(), item.getUpvoteCount());
	}
}
