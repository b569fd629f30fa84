/*
 * Binds two photos to the left and right halves of a two-card row and handles their touches and
 * clicks. The constructor looks up both cards' views, hides both cards and wires the listeners.
 * bind then sizes the images, fills in each non-null photo, shows its card and builds its
 * GestureDetector. Touches on an image go to that side's detector, whose tap listeners open the
 * detail page or call toggleLike. Clicks on the user area open the owner's profile, and clicks on
 * the like area toggle the like. bind must run before touches reach an image, since onTouch uses
 * the detectors it creates.
 */
package com.vellano.picsns.core.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.ListenerRegistry;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.User;
import com.vellano.picsns.util.ImageUrlUtils;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.ToastUtils;

public final class PoCardController implements View.OnClickListener,
		View.OnTouchListener, BusinessCallback {
	/**
	 * Root of the row; its context serves the login, network and navigation calls, and the tap
	 * listeners read it.
	 */
	View rootView;
	private PoCardController self;

	private LinearLayout leftCardLayout;
	private ImageView leftImage;
	private LinearLayout leftUserLayout;
	private UserHeadCircleView leftHead;
	private TextView leftName;
	private LinearLayout leftLikeLayout;
	private ImageView leftLikeIcon;
	private TextView leftLikeCount;
	/**
	 * Photo on the left card, read by the left tap listener and stored back by toggleLike.
	 */
	Photo leftPo;

	private LinearLayout rightCardLayout;
	private ImageView rightImage;
	private LinearLayout rightUserLayout;
	private UserHeadCircleView rightHead;
	private TextView rightName;
	private LinearLayout rightLikeLayout;
	private ImageView rightLikeIcon;
	private TextView rightLikeCount;
	/**
	 * Right-card counterpart of leftPo.
	 */
	Photo rightPo;

	private GestureDetector leftGestureDetector;
	private GestureDetector rightGestureDetector;
	/**
	 * One listener is shared by both detectors; it consumes every gesture so the double-tap
	 * listeners get their calls.
	 */
	private GestureDetector.OnGestureListener gestureListener = new EmptyGestureListener(this);
	private GestureDetector.OnDoubleTapListener leftDoubleTapListener = new LeftCardTapListener(
			this);
	private GestureDetector.OnDoubleTapListener rightDoubleTapListener = new RightCardTapListener(
			this);

	public PoCardController(View rootView) {
		this.rootView = rootView;
		// A null root leaves every view field null, so bind and the handlers need a non-null root.
		if (this.rootView != null) {
			this.leftCardLayout = (LinearLayout) rootView
					.findViewById(R.id.card_left);
			// Cards start hidden; bind shows only those given a photo, so a row with one photo
			// keeps the other card hidden.
			leftCardLayout.setVisibility(View.INVISIBLE);
			this.leftImage = (ImageView) rootView
					.findViewById(R.id.card_image_left);
			// Image touches are routed through onTouch to that side's GestureDetector.
			leftImage
					.setOnTouchListener(this);

			this.leftUserLayout = (LinearLayout) rootView
					.findViewById(R.id.card_user_left);
			leftUserLayout.setOnClickListener(this);
			this.leftHead = (UserHeadCircleView) rootView
					.findViewById(R.id.icon_left);
			this.leftName = (TextView) rootView.findViewById(R.id.name_left);

			this.leftLikeLayout = (LinearLayout) rootView
					.findViewById(R.id.like_left);
			leftLikeLayout.setOnClickListener(this);
			this.leftLikeIcon = (ImageView) rootView
					.findViewById(R.id.like_icon_left);
			this.leftLikeCount = (TextView) rootView
					.findViewById(R.id.like_count_left);

			this.rightCardLayout = (LinearLayout) rootView
					.findViewById(R.id.card_right);
			rightCardLayout.setVisibility(View.INVISIBLE);
			this.rightImage = (ImageView) rootView
					.findViewById(R.id.card_image_right);
			rightImage
					.setOnTouchListener(this);

			this.rightUserLayout = (LinearLayout) rootView
					.findViewById(R.id.card_user_right);
			rightUserLayout.setOnClickListener(this);
			this.rightHead = (UserHeadCircleView) rootView
					.findViewById(R.id.icon_right);
			this.rightName = (TextView) rootView.findViewById(R.id.name_right);

			this.rightLikeLayout = (LinearLayout) rootView
					.findViewById(R.id.like_right);
			rightLikeLayout.setOnClickListener(this);
			this.rightLikeIcon = (ImageView) rootView
					.findViewById(R.id.like_icon_right);
			this.rightLikeCount = (TextView) rootView
					.findViewById(R.id.like_count_right);

			self = this;
		}
	}

	public void bind(Photo leftData, Photo rightData) {
		// Each image takes half the screen width and is a third taller: on a 1080-pixel-wide
		// screen the width is 540 and the height is 540 + 180 = 720.
		int width = ScreenUtil.getScreenWH(rootView.getContext())[0] / 2;
		int height = width + width / 3;
		leftImage.setLayoutParams(new LinearLayout.LayoutParams(width,
				height));
		rightImage.setLayoutParams(new LinearLayout.LayoutParams(width,
				height));
		
		// A null photo leaves that side's fields and card as they were, so binding with null keeps
		// any earlier photo.
		if (leftData != null) {
			this.leftPo = leftData;
			loadPoImage(leftImage, leftPo);
			leftCardLayout.setVisibility(View.VISIBLE);
			leftHead.loadHead(leftPo.getOwner().getFaceIcon());
			leftName.setText(leftPo.getOwner().getName());
			updateLikeState(leftPo, leftLikeIcon, leftLikeCount);
			leftGestureDetector = new GestureDetector(rootView.getContext(),
					gestureListener);
			leftGestureDetector.setOnDoubleTapListener(leftDoubleTapListener);
			// The card layout's tag holds its photo.
			leftCardLayout.setTag(leftData);
		}
		if (rightData != null) {
			this.rightPo = rightData;
			loadPoImage(rightImage, rightPo);
			rightCardLayout.setVisibility(View.VISIBLE);
			rightHead.loadHead(rightPo.getOwner().getFaceIcon());
			rightName.setText(rightPo.getOwner().getName());
			updateLikeState(rightPo, rightLikeIcon, rightLikeCount);
			rightGestureDetector = new GestureDetector(rootView.getContext(),
					gestureListener);
			rightGestureDetector.setOnDoubleTapListener(rightDoubleTapListener);
			rightCardLayout.setTag(rightData);
		}
	}

	/**
	 * The toggle is applied locally first: the upvoted flag, the count and the view all change
	 * without waiting for the reply, which onResult ignores. Without login or network nothing
	 * changes.
	 */
	void toggleLike(Photo po, boolean isLeftCard) {
		if (!NavigationUtils.requireLogin(rootView.getContext())) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(rootView.getContext())) {
			String msg = rootView.getContext().getString(
					R.string.network_unavailable);
			ToastUtils.makeText(rootView.getContext(), msg).show();
			return;
		}
		// The request carries poid, uid and an action code filled in below: 1 to like, 2 to
		// unlike.
		BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_PO_LIKE, this);
		request.params.put("poid", po.getId());
		request.params.put("uid", Constants.getUserIDStr());
		int likeCount = po.getUpvoteCount();
		int action;
		// A set upvoted flag means this branch unlikes.
		if (po.isUpvoted()) {
			action = 2;
			po.setUpvoted(false);

			// The count is clamped at 0: a count of 3 becomes 2, and a count of 0 or below becomes
			// 0.
			likeCount = po.getUpvoteCount();
			if (likeCount > 0) {
				likeCount--;
				po.setUpvoteCount(likeCount);
			} else {
				po.setUpvoteCount(0);
			}
			// Registry event 8 carries the unliked photo to other listeners; event 4 carries a
			// liked one.
			ListenerRegistry.getInstance().dispatch(8, po);
		} else {
			action = 1;
			po.setUpvoted(true);
			// Pre-increment stores the new count: 5 becomes 6.
			po.setUpvoteCount(++likeCount);
			// Analytics event 2001 is logged only on a like.
			HiAnalytics.submitEvent(rootView.getContext(), "2001");

			// post event
			ListenerRegistry.getInstance().dispatch(4, po);
		}
		request.params.put("action", action);
		BusinessFacade.getInstance().submit(request);

		// isLeftCard picks which side's icon and count are refreshed; po is stored back as that
		// side's photo.
		if (isLeftCard) {
			updateLikeState(po, leftLikeIcon, leftLikeCount);
			leftPo = po;
		} else {
			updateLikeState(po, rightLikeIcon, rightLikeCount);
			rightPo = po;
		}
	}

	/**
	 * The pressed icon shows when the upvoted flag is set. A negative count is shown as 0.
	 */
	private static void updateLikeState(Photo po, ImageView likeIcon,
			TextView likeCount) {
		// update like state
		if (po.isUpvoted()) {
			likeIcon.setBackgroundResource(R.drawable.card_like_icon_pressed);
		} else {
			likeIcon.setBackgroundResource(R.drawable.card_like_icon_normal);
		}
		// update like count
		int count = po.getUpvoteCount();
		if (count <= 0) {
			count = 0;
		}
		likeCount.setText(String.valueOf(count));
	}

	@Override
	public void onClick(View v) {
		// Every click needs login first, including profile clicks.
		if (!NavigationUtils.requireLogin(rootView.getContext())) {
			return;
		}
		int vid = v.getId();
		// Profile navigation needs both a bound photo and an owner; analytics event 2002 is logged
		// only when it opens.
		if (vid == R.id.card_user_left) {
			if (leftPo != null) {
				User owner = leftPo.getOwner();
				if (owner != null) {
					NavigationUtils.openUserProfile(v.getContext(),
							owner.getId());
					HiAnalytics.submitEvent(v.getContext(), "2002");
				}
			}
		} else if (vid == R.id.like_left) {
			toggleLike(leftPo, true);

		} else if (vid == R.id.card_user_right) {
			if (rightPo != null) {
				User owner = rightPo.getOwner();
				if (owner != null) {
					NavigationUtils.openUserProfile(v.getContext(),
							owner.getId());
					HiAnalytics.submitEvent(v.getContext(), "2002");
				}
			}
		} else if (vid == R.id.like_right) {
			toggleLike(rightPo, false);
		}
	}

	@Override
	public void onResult(BusinessResult result) {
		// Not implements
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int vid = v.getId();
		if (vid == R.id.card_image_left) {
			// The detector's result becomes the touch result; returning false on the down event
			// would stop further events reaching this image.
			return leftGestureDetector.onTouchEvent(event);
		} else if (vid == R.id.card_image_right) {
			return rightGestureDetector.onTouchEvent(event);
		}
		// Touches on any other view are left unhandled.
		return false;
	}

	private static void loadPoImage(ImageView poImgView, Photo po) {
		// The image URL is built from the photo and loaded with a fade-in by the shared
		// ImageLoader.
		String imgUrl = ImageUrlUtils.getPoImageUrl(poImgView.getContext(), po);
		ImageLoader.getInstance().displayImage(imgUrl, poImgView,
				DisplayOptions.getFadeInOptions());
	}
}
