/*
 * Lays out a picture, a background frame and a highlight overlay so the user can pan, pinch-zoom
 * and resize a crop rectangle over an image, then renders that rectangle from the held bitmap. The
 * picture, background, highlight and scale are expected to be set before the first layout, since
 * onLayout casts every child's params to PoFrameParams and uses these views. cropRect is shared
 * state: onLayout derives it from the background's fitted frame, handle drags move its edges, and
 * the snap-back and crop code read it. The bitmap is owned here, and replacing, rotating or
 * cropping recycles the old one.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.PaintFactory;

public class CropImageView extends FrameLayout {
	public CropImageView(Context context) {
		super(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setPictureSize(ImageView pictureView, int imageWidth,
			int imageHeight) {
		this.picture = pictureView;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		// Width over height, e.g. 400x300 gives 1.333; picture sizing and zoom steps keep this
		// ratio.
		this.aspectRatio = (float) (imageWidth * 1.0) / imageHeight;
	}

	public final void setBackground(ImageView imageView) {
		this.background = imageView;
	}

	public final void setHighlight(HightlightView hightlightView) {
		this.highlight = hightlightView;
	}

	public final void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * Marks both fitted views for re-placement on the next layout pass; without these flags
	 * onLayout keeps the margins that touches have changed.
	 */
	public final void resetLayout() {
		this.pictureLayoutPending = true;
		this.backgroundLayoutPending = true;
		requestLayout();
		this.highlight.invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Each child is placed from its PoFrameParams margins and size, so the touch handlers move
		// views by editing those params and requesting layout.
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			PoFrameParams params = (PoFrameParams) child.getLayoutParams();
			if (child == this.highlight) {
				params.leftMargin = 0;
				params.topMargin = 0;
				params.width = right - left;
				params.height = bottom - top;
			}
			// Fits a frame whose width over height equals scale into the view, centered on the
			// longer axis. Example: a 1000x800 view with scale 1 gives 800 < 1000, so an 800x800
			// frame at left margin 100.
			if (child == this.background && this.backgroundLayoutPending) {
				this.backgroundLayoutPending = false;
				int l = right - left;
				int t = bottom - top;
				if (t * this.scale < l) {
					params.leftMargin = (int) ((l - t * this.scale) / 2);
					params.topMargin = 0;
					params.width = (int) (t * this.scale);
					params.height = t;
				} else {
					params.leftMargin = 0;
					params.topMargin = (int) ((t - l / this.scale) / 2);
					params.width = l;
					params.height = (int) (l / this.scale);
				}
				// The fitted frame becomes the crop rectangle and the highlight's bounds.
				this.cropRect = new Rect(params.leftMargin, params.topMargin,
						params.leftMargin + params.width, params.topMargin
								+ params.height);
				this.highlight.setBounds(this.cropRect);
			}
			// Uses cropRect as last set, so on the first pass the background child should come
			// before the picture. The picture is sized to cover the crop: with an 800x800 crop in
			// a 1000 wide view and ratio 1.333, 800*1.333 > 800, so height 800, width 1066, left
			// margin (1000-1066)/2 = -33.
			if (child == this.picture && this.pictureLayoutPending) {
				if (this.cropRect.height() * this.aspectRatio > this.cropRect
						.width()) {
					params.height = this.cropRect.height();
					params.width = (int) (params.height * this.aspectRatio);
					params.topMargin = this.cropRect.top;
					params.leftMargin = (right - left - params.width) / 2;
				} else {
					params.width = this.cropRect.width();
					params.height = (int) (params.width / this.aspectRatio);
					params.leftMargin = this.cropRect.left;
					params.topMargin = (bottom - top - params.height) / 2;
				}
				this.pictureLayoutPending = false;
			}
			child.layout(params.leftMargin, params.topMargin, params.leftMargin
					+ params.width, params.topMargin + params.height);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		switch (action & MotionEvent.ACTION_MASK) {
		// A new gesture clears the lift and zoom state and records the anchor point; with crop
		// disabled no handle can be picked.
		case MotionEvent.ACTION_DOWN:
			this.touchUp = false;
			this.zooming = false;
			this.downX = x;
			this.downY = y;
			if (!cropEnabled) {
				break;
			}
			this.dragLeft = false;
			this.dragTop = false;
			this.dragRight = false;
			this.dragBottom = false;
			this.hitHighlight = false;
			// Handles are tested in the order left, top, right, bottom, so only the first edge hit
			// is dragged.
			if (this.highlight.isOnLeftHandle(x, y)) {
				this.dragLeft = true;
				this.hitHighlight = true;
			} else if (this.highlight.isOnTopHandle(x, y)) {
				this.dragTop = true;
				this.hitHighlight = true;
			} else if (this.highlight.isOnRightHandle(x, y)) {
				this.dragRight = true;
				this.hitHighlight = true;
			} else if (this.highlight.isOnBottomHandle(x, y)) {
				this.dragBottom = true;
				this.hitHighlight = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves after a lift are ignored until the next ACTION_DOWN, so the finger left over
			// from a pinch does not pan.
			if (this.touchUp) {
				break;
			}

			PoFrameParams params = (PoFrameParams) picture.getLayoutParams();
			// Zoom grows the width by twice the change in finger spacing and shifts the margins by
			// that change; shrinking stops once the height is no more than half the crop height.
			// Example: spacing 100 to 110 gives delta 10, so width 1066 becomes 1086 and the left
			// margin moves 10 left.
			if (this.zooming) {
				float spacing = getSpacing(event);
				float delta = spacing - this.lastSpacing;
				if (delta >= 0 || params.height > this.cropRect.height() / 2) {
					if (delta != 0) {
						params.leftMargin -= delta;
						params.topMargin -= delta / this.aspectRatio;
						params.width += 2 * delta;
						params.height = (int) (params.width / this.aspectRatio);
					}
					picture.requestLayout();
					// lastSpacing advances only when a step is applied, so a blocked shrink is
					// measured again from the old spacing.
					this.lastSpacing = spacing;
				}
				break;
			}

			// Move the dragged crop edge as long as it stays within the picture
			boolean hitHandle;
			if (!this.cropEnabled) {
				hitHandle = false;
			} else {
				PoFrameParams bgParams = (PoFrameParams) this.background
						.getLayoutParams();
				// Each edge moves by the finger's step only if it stays inside the picture; e.g.
				// dragging the left edge from 100 by -20 is allowed only when the picture's left
				// margin is at most 80.
				if (this.dragLeft
						&& cropRect.left + (x - this.downX) >= params.leftMargin) {
					cropRect.left = (int) (cropRect.left + (x - this.downX));
					// The background frame follows the crop; left and top moves update its margin
					// as well, right and bottom only its size.
					bgParams.leftMargin = cropRect.left;
					bgParams.width = cropRect.width();
					hitHandle = true;
				} else if (this.dragTop
						&& cropRect.top + (y - this.downY) >= params.topMargin) {
					cropRect.top = (int) (cropRect.top + (y - this.downY));
					bgParams.topMargin = cropRect.top;
					bgParams.height = cropRect.height();
					hitHandle = true;
				} else if (this.dragRight
						&& cropRect.right + x - this.downX <= params.leftMargin
								+ params.width) {
					cropRect.right = (int) (cropRect.right + (x - this.downX));
					bgParams.width = cropRect.width();
					hitHandle = true;
				} else if (this.dragBottom
						&& cropRect.bottom + y - this.downY <= params.topMargin
								+ params.height) {
					cropRect.bottom = (int) (cropRect.bottom + (y - this.downY));
					bgParams.height = cropRect.height();
					hitHandle = true;
				} else {
					hitHandle = false;
				}

				if (hitHandle) {
					this.highlight.invalidate();
					this.background.invalidate();
					this.background.requestLayout();
				}
			}

			// Panning happens only when the gesture did not start on a handle, so a handle press
			// that fails the bounds test leaves the picture still.
			if (!hitHandle && !this.hitHighlight) {
				params.leftMargin = (int) (params.leftMargin + (x - this.downX));
				params.topMargin = (int) (params.topMargin + (y - this.downY));
				picture.requestLayout();
			}

			// The anchor advances on each move, so every step uses the offset since the previous
			// event.
			this.downX = x;
			this.downY = y;
			break;
		// On lift the picture snaps back: a side smaller than the crop is centered on it, and a
		// larger side is pushed so no gap shows inside the crop. Example: crop top 100, bottom
		// 900, picture height 1000 at top 150 moves to top 100.
		case MotionEvent.ACTION_UP:
			this.touchUp = true;
			if (!this.hitHighlight) {
				PoFrameParams params2 = (PoFrameParams) picture
						.getLayoutParams();
				if (params2.height < this.cropRect.height()) {
					params2.topMargin = this.cropRect.top
							+ (this.cropRect.height() - params2.height) / 2;
				} else {
					if (params2.topMargin > this.cropRect.top) {
						params2.topMargin = this.cropRect.top;
					}
					if (params2.topMargin + params2.height < this.cropRect.bottom) {
						params2.topMargin = this.cropRect.bottom
								- params2.height;
					}
				}
				if (params2.width < this.cropRect.width()) {
					params2.leftMargin = this.cropRect.left
							+ (this.cropRect.width() - params2.width) / 2;
				} else {
					if (params2.leftMargin > this.cropRect.left) {
						params2.leftMargin = this.cropRect.left;
					}
					if (params2.leftMargin + params2.width < this.cropRect.right) {
						params2.leftMargin = this.cropRect.right
								- params2.width;
					}
				}
				this.picture.requestLayout();
			}
			break;
		// A second finger starts zooming only if the two pointers are more than 10 px apart.
		case MotionEvent.ACTION_POINTER_DOWN:
			this.lastSpacing = getSpacing(event);
			if (this.lastSpacing > 10) {
				this.zooming = true;
			}
			break;
		// Lifting one of two fingers ends the gesture; a picture smaller than the crop on both
		// sides is resized to match the crop's shorter side, keeping its aspect ratio.
		case MotionEvent.ACTION_POINTER_UP:
			this.touchUp = true;
			if (!this.hitHighlight) {
				PoFrameParams params3 = (PoFrameParams) this.picture
						.getLayoutParams();
				if (params3.width < this.cropRect.width()
						&& params3.height < this.cropRect.height()) {
					if (this.cropRect.width() >= this.cropRect.height()) {
						params3.height = this.cropRect.height();
						params3.width = (int) (params3.height * this.aspectRatio);
					} else {
						params3.width = this.cropRect.width();
						params3.height = (int) (params3.width / this.aspectRatio);
					}
				}
				this.picture.requestLayout();
				break;
			}
		}
		// Every event is consumed so the rest of the gesture keeps arriving here.
		return true;
	}

	/**
	 * Distance between the first two pointers, or 0 with one pointer, which keeps it under the
	 * zoom threshold.
	 */
	private static float getSpacing(MotionEvent event) {
		if (event.getPointerCount() < 2) {
			return 0;
		}
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return Double.valueOf(Math.sqrt(x * x + y * y)).floatValue();
	}

	/**
	 * Stops handle hit tests on later presses and hides the handles; panning and zooming still
	 * work.
	 */
	public final void disableCrop() {
		this.cropEnabled = false;
		this.highlight.hideHandles();
	}

	/**
	 * Rotates the held bitmap and refreshes size and ratio from the result; layout is not redone
	 * here, so refitting needs resetLayout.
	 */
	public final void rotateClockwise() {
		rotateBitmap(90);

		this.picture.setImageBitmap(this.bitmap);
		this.imageWidth = this.bitmap.getWidth();
		this.imageHeight = this.bitmap.getHeight();
		this.aspectRatio = (float) (this.imageWidth * 1.0) / this.imageHeight;
	}

	/** 旋转Bitmap */
	private void rotateBitmap(int rotate) {
		Matrix matrix = new Matrix();
		// Rotation accumulates across turns so restoreRotation can undo the total in one step.
		this.rotation += rotate;
		matrix.postRotate(rotate);
		Bitmap oldBitmap = this.bitmap;
		// The source region uses imageWidth and imageHeight, so they must match the current
		// bitmap; the old bitmap is recycled once the rotated copy exists.
		this.bitmap = Bitmap.createBitmap(this.bitmap, 0, 0, this.imageWidth,
				this.imageHeight, matrix, true);
		oldBitmap.recycle();
		System.gc();
	}

	public final void restoreRotation() {
		// Turns back by the summed angle, which also brings rotation to 0; e.g. three clockwise
		// turns give 270 and one -270 turn, while a full 360 needs no work.
		if (this.rotation % 360 != 0) {
			rotateBitmap(-this.rotation);
			this.imageWidth = this.bitmap.getWidth();
			this.imageHeight = this.bitmap.getHeight();
			this.aspectRatio = (float) (this.imageWidth * 1.0) / this.imageHeight;
		}
	}

	/**
	 * Maps the crop from screen pixels to bitmap pixels through scale, draws the covered part onto
	 * a white canvas of the crop's size, then recycles the held bitmap and resets rotation.
	 * Returns null when the held bitmap is not valid.
	 */
	public final Bitmap getCroppedImage() {
		Bitmap bitmap = null;
		if (BitmapUtils.isValid(this.bitmap)) {
			PoFrameParams params = (PoFrameParams) this.picture
					.getLayoutParams();
			// Displayed width per bitmap pixel: a 2000 px wide bitmap shown 1000 wide gives 0.5,
			// so an 800 px crop becomes a 1600 px output.
			float scale = (float) (params.width * 1.0) / this.imageWidth;
			int sourceX = 0;
			int sourceY = 0;
			int sourceWidth = 0;
			int sourceHeight = 0;
			int destX = 0;
			int destY = 0;
			int destWidth = 0;
			int destHeight = 0;
			// When the picture begins left of or above the crop, the source starts at the hidden
			// part; otherwise it starts at 0 and destX and destY leave a white border.
			if (params.leftMargin < this.cropRect.left) {
				sourceX = (int) ((this.cropRect.left - params.leftMargin) / scale);
			}
			if (params.topMargin <= this.cropRect.top) {
				sourceY = (int) ((this.cropRect.top - params.topMargin) / scale);
			}
			if (params.width <= this.cropRect.width()) {
				sourceWidth = this.imageWidth;
			} else {
				sourceWidth = Math.min(this.imageWidth,
						(int) (this.cropRect.width() / scale));
			}
			sourceHeight = Math.min(this.imageHeight,
					(int) (this.cropRect.height() / scale));
			if (params.leftMargin >= this.cropRect.left) {
				destX = (int) ((params.leftMargin - this.cropRect.left) / scale);
				destWidth = (int) (params.width / scale);
			} else {
				destX = 0;
				destWidth = (int) (this.cropRect.width() / scale);
			}
			if (params.topMargin > this.cropRect.top) {
				destY = (int) ((params.topMargin - this.cropRect.top) / scale);
				destHeight = (int) (params.height / scale);
			} else {
				destY = 0;
				destHeight = (int) (this.cropRect.height() / scale);
			}
			// Output size is the crop in bitmap pixels; -1 as a color int is opaque white.
			bitmap = Bitmap.createBitmap((int) (this.cropRect.width() / scale),
					(int) (this.cropRect.height() / scale),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(-1);
			Rect sourceRect = new Rect(sourceX, sourceY, sourceX + sourceWidth,
					sourceY + sourceHeight);
			RectF destRect = new RectF(destX, destY, destX + destWidth, destY
					+ destHeight);
			canvas.drawBitmap(this.bitmap, sourceRect, destRect,
					PaintFactory.getDitherPaint());
			// The held bitmap is recycled here, so a new one must be set before cropping or
			// rotating again.
			BitmapUtils.recycleIfValid(this.bitmap);
			System.gc();
			this.rotation = 0;
		}

		return bitmap;
	}

	/**
	 * Frees the bitmap without cropping; rotation goes back to 0 so a later restoreRotation does nothing.
	 */
	public final void release() {
		BitmapUtils.recycleIfValid(this.bitmap);
		this.rotation = 0;
	}

	/**
	 * The previous bitmap is recycled before the new one is taken over, so the caller must not use
	 * the old one afterwards.
	 */
	public final void setBitmap(Bitmap bitmap) {
		BitmapUtils.recycleIfValid(this.bitmap);
		this.bitmap = bitmap;
	}

	private int imageWidth;
	private int imageHeight;
	private ImageView picture;
	/**
	 * Set until onLayout fits the picture, then cleared so touch edits to its params survive later
	 * layouts.
	 */
	private boolean pictureLayoutPending = true;
	private boolean backgroundLayoutPending = true;
	private ImageView background;
	private HightlightView highlight;
	private float lastSpacing;
	private boolean zooming = false;
	private boolean touchUp = false;
	private float downX;
	private float downY;
	private float aspectRatio;
	private Rect cropRect = new Rect();
	private boolean dragLeft;
	private boolean dragRight;
	private boolean dragTop;
	private boolean dragBottom;
	private boolean cropEnabled = true;
	/**
	 * Width over height of the background crop frame, used by onLayout.
	 */
	private float scale;
	/**
	 * True when the current gesture began on a crop handle, which blocks panning and snapping.
	 */
	private boolean hitHighlight = false;
	private Bitmap bitmap;
	/**
	 * Sum of applied rotations in degrees, cleared after cropping or release.
	 */
	private int rotation = 0;
}
