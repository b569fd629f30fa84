/*
 * Draws a row of square user avatars ending in a "more" slot that shows a count, and turns taps
 * into navigation. addHead puts a user first in headList and finds an avatar in memory, a cache
 * file or a download; onLayout sets how many slots fit; onDraw paints the slots and records each
 * slot's horizontal span in drawnSlots; onTouchEvent matches the lifted finger's x against those
 * spans, opening a profile or, for the last slot, the follow list for userId. extraCount, the
 * number drawn in the more slot, rises and falls with each add and remove.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vellano.picsns.R;
import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.model.User;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.PaintFactory;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.buddy.FollowBuddyActivity;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;

public class PoLikeHorizontalUserHeadView extends View {

	public PoLikeHorizontalUserHeadView(Context context) {
		super(context);
		this.context = context;
		this.headSize = context.getResources().getDimensionPixelSize(
				R.dimen.feed_likes_horizontal_head_size);
		// spacing is the gap before each avatar; textOffset shifts the count text left.
		this.spacing = ScreenUtil.dp2px(context, 7);
		this.textOffset = ScreenUtil.dp2px(context, 1);
	}

	private long userId;

	public PoLikeHorizontalUserHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.headSize = context.getResources().getDimensionPixelSize(
				R.dimen.feed_likes_horizontal_head_size);
		this.spacing = ScreenUtil.dp2px(context, 7);
		this.textOffset = ScreenUtil.dp2px(context, 1);
	}

	private Context context;

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int tempWidth = this.getWidth();
		// Integer division: a 400 px width with 50 px heads and 10 px spacing gives 400 / 60 = 6
		// slots, the last one being the more slot.
		visibleCount = tempWidth / (headSize + spacing);
	}

	private int touchX = 0;

	LinkedList headList = new LinkedList();

	int headSize;
	/**
	 * One TouchState per slot drawn in the latest onDraw, read by onTouchEvent for hit testing.
	 */
	private LinkedList drawnSlots = new LinkedList();

	private int spacing = 2;

	private int visibleCount = 5;

	private int textOffset;

	@Override
	protected void onDraw(Canvas canvas) {

		// Centers the heads vertically, clamped to 0 when the view is shorter than a head.
		int top = (this.getHeight() - headSize) / 2;

		if (top <= 0)
			top = 0;

		drawnSlots.clear();

		for (int i = 0; i < visibleCount; i++) {
			if (i <= visibleCount - 1) {
				// In this TouchState, isMoving marks the more slot, downTime holds the user id,
				// and downX and downY hold the slot's left and right edges.
				TouchState b = new TouchState(this);
				Bitmap avatar = null;
				if (i == visibleCount - 1) {
					// 最后一格为“更多”入口
					b.isMoving = true;
					avatar = BitmapUtils.getDefaultCover(getContext());
				} else {

					User item = null;
					if (i < headList.size()) {
						item = (User) headList.get(i);
					}
					// Drawing stops at the first slot without a user, so with fewer users than
					// slots the more slot is not drawn either: 6 slots and 3 users draw only slots
					// 0 to 2.
					if (item == null)
						return;
					b.downTime = item.getId();
					avatar = item.getAvatar();
					if (avatar == null) {
						avatar = BitmapUtils.getDefaultAvatar(getContext());
					}
				}

				// With 50 px heads and 10 px spacing, slot 2 starts at 2 * 60 + 10 = 130 and ends
				// at 180.
				int beginPx = i * (headSize + spacing);
				beginPx += spacing;

				slotRect.left = beginPx;
				slotRect.top = top;
				slotRect.right = beginPx + headSize;
				slotRect.bottom = top + headSize;

				b.downX = slotRect.left;
				b.downY = slotRect.right;
				drawnSlots.add(b);

				if (BitmapUtils.isValid(avatar)) {
					canvas.drawBitmap(avatar, null, slotRect,
							PaintFactory.getDitherPaint());
				}

				if (extraCount > 0 && b.isMoving) {

					String text = String.valueOf(extraCount);
					paint.setTextSize(20 + 10);
					paint.setColor(Color.GRAY);
					paint.getTextBounds(text, 0, text.length(), textBounds);

					int width = textBounds.width();
					int height = textBounds.height();
					// Centers the text by half the leftover space: a 20 px wide count in a 50 px
					// head starts 15 px in; yPos is the baseline.
					int fix_x = headSize - width;
					int fix_y = headSize - height;

					int offset_x = fix_x / 2;
					int offset_y = fix_y / 2;

					float xPos = slotRect.left + offset_x;
					float yPos = slotRect.bottom - offset_y;

					canvas.drawText(text, xPos - textOffset, yPos, paint);
				}

			}
		}
	}

	private HttpUtils httpUtils = new HttpUtils();

	private Rect slotRect = new Rect();

	private int extraCount = 0;

	public final boolean addHead(User user) {
		// Users already in the list are ignored, as judged by User.equals.
		if (!headList.contains(user)) {
			headList.addFirst(user);
			// 若SDK中存在此头像则从此获取；若无则开线程去下载。
			// 优先以smallFaceIcon为名字，若smallFaceIcon中没有则以faceIcon为名字。
			extraCount++;
			String filename = "";
			String url = "";
			if (!TextUtils.isEmpty(user.getSmallFaceIcon())) {
				filename = user.getSmallFaceIcon();
				url = filename;
			} else {
				filename = user.getFaceIcon();
				url = filename;
			}

			// A recycled bitmap cannot be drawn, so it is dropped and the avatar is looked up
			// again; removeHead recycles avatars, so this covers users added back.
			if ((user.getAvatar() != null && user.getAvatar().isRecycled())) {
				user.setAvatar(null);
			}

			if (user.getAvatar() != null) {
				this.invalidate();
				return true;
			} else {
				if (!TextUtils.isEmpty(filename)) {
					// The cache file is named by the hashCode of the small face icon or face icon, so the
					// same key always maps to the same file.
					String name = PicPaths.CACHE_DIR + File.separator
							+ filename.hashCode();
					File bit = new File(name);
					if (bit.exists()) {
						Bitmap bmp = BitmapFactory.decodeFile(name);
						if (bmp != null) {
							bmp = BitmapUtils.toFramedSquare(getContext(),
									headSize, bmp);
							user.setAvatar(bmp);
							this.invalidate();
							return true;
						}
					}

					// Downloads into the same cache path the file check above reads.
					httpUtils.download(url, name, true, false,
							new HeadImageCallBack(this));
				} else
					this.invalidate();
			}
		}
		// Returns true in every case.
		return true;
	}

	public final void removeHead(User user) {
		if (this.headList.contains(user)) {
			this.headList.remove(user);
			// Lowers extraCount and recycles the user's avatar, so that bitmap must not be drawn
			// anywhere else afterwards.
			this.extraCount--;
			Bitmap bmp = user.getAvatar();
			if (BitmapUtils.isValid(bmp))
				bmp.recycle();
			postInvalidate();
		}
	}

	/**
	 * Overrides the count addHead and removeHead adjust; it does not redraw.
	 */
	public final void setExtraCount(int count) {
		this.extraCount = count;
	}

	public final int getHeadCount() {
		return this.headList.size();
	}

	/**
	 * extraCount is left unchanged.
	 */
	public final void clearHeads() {
		this.headList.clear();
		this.drawnSlots.clear();
		this.postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// touchX is recorded on every event, but only ACTION_UP acts on it.
		touchX = (int) event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:

			// Without login, the tap is consumed and no navigation happens.
			if (!NavigationUtils.requireLogin(this.getContext()))
				return true;

			for (Iterator iterator = drawnSlots.iterator(); iterator.hasNext();) {
				TouchState state = (TouchState) iterator.next();
				// The bounds are strict, so a tap exactly on a slot edge matches no slot.
				if (state.downX < touchX && state.downY > touchX) {

					if (state.isMoving) {
						// 跳到好友列表页面
						Intent intent = new Intent(this.getContext(),
								FollowBuddyActivity.class);
						intent.putExtra("FOLLOW_OTHER_ID", userId);
						intent.putExtra("FOLLOW_TYPE", 3);
						context.startActivity(intent);
					} else {
						NavigationUtils.openUserProfile(context,
								state.downTime);
					}

					break;
				}
			}
			break;
		default:
			break;

		}
		// Always consumes the event so the view receives the whole gesture, including ACTION_UP.
		return true;

	}

	public final void setUserId(long userId) {
		this.userId = userId;
	}

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Rect textBounds = new Rect();

}
