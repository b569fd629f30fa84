/*
 * Keeps a sticker's on-page geometry in imageRect or boundsRect, with imageRect taking precedence
 * wherever one active rect is needed, and lets callers fit, drag, rotate, resize and hit-test it.
 * Drawing and hit-testing share workRect and the `rotation` angle: drawFrame rotates the canvas
 * about the rect's center to paint a dashed frame and corner handle icons, and hitTestRect rotates
 * the touch point the other way so it can be tested against the unrotated rect. handleHalfSize
 * sets the handle touch area, the icon draw offset, the margin kept on the page while dragging and
 * the smallest size allowed when resizing. The sticker's bitmap is looked up in a weak-value cache
 * and decoded from a raw resource or a file on a miss.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.vellano.picsns.core.weakcache.CacheEntry;
import com.vellano.picsns.core.weakcache.WeakValueCache;
import com.vellano.picsns.core.weakcache.bitmap.BitmapCacheEntry;
import com.vellano.picsns.core.view.callback.ViewValueListener;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.FileUtils;
import com.vellano.picsns.util.GeometryUtils;
import com.vellano.picsns.util.MatrixUtils;
import com.vellano.picsns.util.PaintFactory;
import com.vellano.picsns.util.ScreenUtil;

import java.io.InputStream;
import java.io.Serializable;

import org.json.JSONObject;

public abstract class BaseStickerItem implements CanvasItem,
		Serializable {

	public int alpha = 0xff;
	public float[] scaleFactors;
	public float rotation;
	public boolean flipped;

	protected int bottomRightIconRes;
	protected int topRightIconRes;
	protected boolean showTopLeftHandle;
	protected boolean showBottomRightHandle;
	protected boolean showTopRightHandle;
	protected boolean showBottomLeftHandle;
	protected int topLeftIconRes;
	/**
	 * Half the pixel width of the cached handle bitmap, truncated by integer division in the
	 * constructor, so a 45 px icon gives 22.
	 */
	protected float handleHalfSize;
	protected int bottomLeftIconRes;

	public boolean hidden;
	/**
	 * When non-null, this rect is the one that setPosition, draw2, translate, getHandleAt and the
	 * size getters act on; moveTo and setTransform move both rects.
	 */
	public RectF imageRect;
	public RectF boundsRect;
	public int index;
	public int resourceId = 0;
	public String text;// resource path
	public String key;
	public String filePath;

	private ViewValueListener callback;

	/**
	 * Scratch rect that drawFrame and hitTestRect overwrite through setWorkRect, so it holds no
	 * state between calls.
	 */
	protected RectF workRect;
	public String colorHex = "#ffffff";
	public int layerIndex;
	protected boolean selectable = true;
	protected final float minSize;
	protected final float maxSize;
	protected Context context;

	public int priority;

	public int state;
	public int extraFlags;
	public float[] transformValues;


    @Override
    public int getType() {
        return index;
    }

    /**
     * Turns on all four handles and assigns the corner icons before reading handleHalfSize,
     * because the hit areas and frame drawing depend on all of these.
     */
    public BaseStickerItem(Context context) {
		this.context = context;
		minSize = ScreenUtil.dp2px(this.context, 10.0F);
		maxSize = ScreenUtil.dp2px(this.context, 200.0F);
		workRect = new RectF();

		setHandles(true, true);
		setIconRes(2130837743, 2130837742);

		// handle size is taken from the rotate handle icon
		Bitmap b = BitmapUtils.getCachedBitmap(this.context,
				2130837741);
		handleHalfSize = b.getWidth() / 2;
		scaleFactors = new float[] { 1.0F, 1.0F };
	}

	/**
	 * Shrinks the active rect to fit w by h, never enlarging it, then centers it horizontally and
	 * puts it a quarter of the spare height from the top. Scaling is about the origin, so
	 * moveTo(0, 0) afterwards is needed. Example: a 400x200 rect with w=200, h=300 is scaled by
	 * 0.5 to 200x100, the height check then passes, and the offsets are (200-200)/2=0 and
	 * (300-100)/4=50. Zero w or h returns without changes.
	 */
	@Override
	public void setPosition(int w, int h) {
		RectF contentRect = imageRect != null ? imageRect : boundsRect;
		if (contentRect == null || w == 0 || h == 0) {
			return;
		}
		float w2 = contentRect.width() - w;
		float h2 = contentRect.height() - h;
		if (w2 > 0F) {
			scaleRect(contentRect, w / contentRect.width(), false);
		}
		// The height is read again after the width scaling, so the second factor applies to the
		// rect that has already been shrunk.
		if (contentRect.height() - h > 0F) {
			scaleRect(contentRect, h / contentRect.height(), false);
		}
		moveTo(0, 0);
	
		float offsetX = (w - getWidth2()) / 2;
		float offsetY = (h - getHeight()) / 4;
		offsetRects(offsetX, offsetY);
	}

	public final void moveTo(float x, float y) {
		if (boundsRect != null) {
			boundsRect.offsetTo(x, y);
		}
		if (imageRect != null) {
			imageRect.offsetTo(x, y);
		}
	}

	/**
	 * Cancels the motion on each axis on its own when it would leave less than handleHalfSize of
	 * the rect on the page. Example: pageWidth 1000, handleHalfSize 20, left edge 970, tx 20 gives
	 * 990 > 980, so tx becomes 0 while ty can still apply. A veto from either rect zeroes the
	 * shared delta, so both rects stay aligned.
	 */
	@Override
	public final void setTransform(int pageWidth, int pageHeight, float tx,
			float ty) {
		if (boundsRect != null) {
			if (((boundsRect.right + tx) < handleHalfSize)
					|| ((boundsRect.left + tx) > (pageWidth - handleHalfSize))) {
				tx = 0.0F;
			}

			if (((boundsRect.bottom + ty) < handleHalfSize)
					|| ((boundsRect.top + ty) > (pageHeight - handleHalfSize))) {
				ty = 0.0F;
			}
		}

		if (imageRect != null) {
			if (((imageRect.right + tx) < handleHalfSize)
					|| ((imageRect.left + tx) > (pageWidth - handleHalfSize))) {
				tx = 0.0F;
			}

			if (((imageRect.bottom + ty) < handleHalfSize)
					|| ((imageRect.top + ty) > (pageHeight - handleHalfSize))) {
				ty = 0.0F;
			}
		}

		offsetRects(tx, ty);
	}

	private void offsetRects(float tx, float ty) {
		if (boundsRect != null) {
			boundsRect.offset(tx, ty);
		}

		if (imageRect != null) {
			imageRect.offset(tx, ty);
		}
	}

	public void drawExtra(Context context, Canvas c, RectF clipRect) {
	}

	/**
	 * Multiplies every edge by scale about the origin (0, 0), not the rect's center, so the
	 * position scales too. With create false the given rect is changed in place and returned.
	 */
	public static RectF scaleRect(RectF rect, float scale, boolean create) {
		if (create) {
			rect = new RectF(rect);
		}

		rect.set(rect.left * scale, rect.top * scale, rect.right * scale,
				rect.bottom * scale);

		return rect;
	}

	/**
	 * Draws nothing when getLayer() returns 0; otherwise draws the frame around the active rect.
	 */
	public void draw2(Context context, Canvas c) {
		if (getLayer() == 0) {
			return;
		}

		int save = c.getSaveCount();

		RectF rect = imageRect != null ? imageRect : boundsRect;
		if (rect != null) {
			drawFrame(context, c, rect);
		}

		c.restoreToCount(save);
	}

	@Override
	public final float[] getTransformValues() {
		return transformValues;
	}

	/**
	 * Copies the rect into workRect, rotates the canvas about its center without flipping, and
	 * draws each enabled handle bitmap offset by handleHalfSize so that the icon is centered on
	 * its corner. Restoring to the saved count undoes the save and all of the transforms.
	 */
	protected final void drawFrame(Context context, Canvas c, RectF rect) {
		int save = c.getSaveCount();

		c.save();

		setWorkRect(rect);

		applyRotation(c, false, workRect);

		c.drawRect(workRect, PaintFactory.getDashedPaint());

		if (showTopLeftHandle) {
			c.drawBitmap(BitmapUtils.getCachedBitmap(context, topLeftIconRes),
					workRect.left - handleHalfSize, workRect.top
							- handleHalfSize, PaintFactory.getDitherPaint());
		}

		if (showBottomRightHandle) {
			c.drawBitmap(BitmapUtils.getCachedBitmap(context, bottomRightIconRes),
					workRect.right - handleHalfSize, workRect.bottom
							- handleHalfSize, PaintFactory.getDitherPaint());
		}

		if (showTopRightHandle) {
			c.drawBitmap(BitmapUtils.getCachedBitmap(context, topRightIconRes),
					workRect.right - handleHalfSize,
					workRect.top - handleHalfSize, PaintFactory.getDitherPaint());
		}

		if (showBottomLeftHandle) {
			c.drawBitmap(BitmapUtils.getCachedBitmap(context, bottomLeftIconRes),
					workRect.left - handleHalfSize, workRect.bottom
							- handleHalfSize, PaintFactory.getDitherPaint());
		}
		c.restoreToCount(save);
	}

	protected void setWorkRect(RectF rect) {
		workRect.set(rect);
	}

	/**
	 * The translate, rotate and translate-back sequence rotates about the rect's center rather
	 * than the canvas origin; the flip matrix is applied only when flipped and poView are both
	 * true.
	 */
	protected final void applyRotation(Canvas c, boolean poView, RectF bounds) {
		if (bounds == null || c == null) {
			return;
		}

		c.translate(bounds.centerX(), bounds.centerY());
		c.rotate(rotation);

		if (flipped && poView) {
			c.concat(MatrixUtils.getFlipMatrix());
		}

		c.translate(-bounds.centerX(), -bounds.centerY());
	}

	/**
	 * Checks the cache under three keys in order: resourceId, then the filePath hash, then the key
	 * hash. On a miss, the filePath decode wins over the resourceId decode. Decode failures,
	 * including OutOfMemoryError, are printed and the method returns null.
	 */
	public Bitmap loadBitmap(Context context) {
		Bitmap bitmap = null;
		CacheEntry e = WeakValueCache.getInstance().get(
				String.valueOf(resourceId));
		if (e == null && !TextUtils.isEmpty(filePath)) {
			e = WeakValueCache.getInstance().get(
					String.valueOf(filePath.hashCode()));
		}
		if (e == null && !TextUtils.isEmpty(key)) {
			e = WeakValueCache.getInstance().get(String.valueOf(key.hashCode()));
		}
		if (e != null) {
			bitmap = (Bitmap) e.getValue();
		} else {
			String keyStr = "";
			Bitmap b = null;
			try {
				if (resourceId > 0) {
					InputStream in = context.getResources()
							.openRawResource(resourceId);
					try {
						b = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
					keyStr = String.valueOf(resourceId);
				}
				// A filePath decode replaces any bitmap decoded from resourceId, and the cache key
				// follows it, so the entry matches the second cache lookup on the next call.
				if (!TextUtils.isEmpty(filePath))// 优先加载自定义图片资源
				{
					b = BitmapFactory.decodeFile(filePath);
					keyStr = String.valueOf(filePath.hashCode());
				} else {
					// the bitmap decoded from resourceId, if any, is kept
				}
			} catch (Resources.NotFoundException e1) {
				e1.printStackTrace();
			} catch (OutOfMemoryError e2) {
				e2.printStackTrace();
			} catch (Throwable e3) {
				e3.printStackTrace();
			}
			// The entry is stored under the key of whichever source produced the bitmap; a
			// key-hash entry is only ever read here, never written.
			if (b != null) {
				e = new BitmapCacheEntry(keyStr, b);
				WeakValueCache.getInstance().put(e);

				bitmap = (Bitmap) e.getValue();
			}
		}
		return bitmap;
	}

	/**
	 * Stores index, which getType then returns, and builds the file name from fileFormat, so
	 * "%d.png" with index 3 gives "3.png". The name is returned even when no bitmap could be
	 * loaded and nothing was written.
	 */
	public final String saveBitmap(Context context, int index, long poId,
			String fileFormat) {

		this.index = index;
		String fileName = String.format(fileFormat, index);
		Bitmap.Config config = Bitmap.Config.ARGB_8888;
		Bitmap b = loadBitmap(context);
		if (b != null) {
			FileUtils.saveBitmap(b, GeometryUtils.buildPoPath(poId), fileName);
		}

		return fileName;
	}

	public void onBitmapLoaded(Bitmap b) {
	}

	/**
	 * The two top handles are always enabled; only the bottom two can be switched off.
	 */
	public final void setHandles(boolean showBR, boolean showBL) {
		showTopLeftHandle = showTopRightHandle = true;
		showBottomRightHandle = showBR;
		showBottomLeftHandle = showBL;
	}

	@Override
	public boolean isHit(int hitX) {
		return false;
	}

	/**
	 * Only the top-right and bottom-left icons can be chosen by the caller. handleForResource maps
	 * icon ids to hit codes, so changing an icon also changes the code that corner reports.
	 */
	public final void setIconRes(int resIdForTR, int resIdForBL) {
		topRightIconRes = resIdForTR;
		bottomLeftIconRes = resIdForBL;
		bottomRightIconRes = 2130837740;
		topLeftIconRes = 2130837741;
	}

	@Override
	public boolean isEditable() {
		return false;
	}

	@Override
	public void release() {
		flipped = !flipped;
	}

	/**
	 * Treats (dx, dy) as a touch point and passes it to updateRotation, which sets the angle and
	 * size of the active rect from it.
	 */
	@Override
	public void translate(float dx, float dy) {
		RectF parent = imageRect != null ? imageRect : boundsRect;
		if (parent != null) {
			updateRotation(parent, dx, dy);
		}
	}

	@Override
	public void resizeBy(float dx, float dy) {
		// nothing
	}

	/**
	 * Sets rotation to the angle between the center-to-point vector and the center-to-bottom-right
	 * diagonal (rx, ry), using acos of their normalized dot product, and makes it negative on the
	 * upper side of that diagonal. It then resizes about the center, keeping the aspect ratio, so
	 * that the point's distance projected onto the diagonal becomes the new half extents. Example:
	 * a 200x100 rect at (0,0) with point (200,0) gives dx=100, dy=-50, cos=7500/12500=0.6, theta
	 * about -53.13; distance 111.8 gives dx1=100 and dy1=50, so the inset is zero.
	 */
	private void updateRotation(RectF rect, float x, float y) {
		float centerX = rect.centerX();
		float centerY = rect.centerY();

		float dx = x - centerX;
		float dy = y - centerY;

		float rx = rect.width() / 2.0F;
		float ry = rect.height() / 2.0F;

		float theta = (float) Math.toDegrees(Math.acos((dx * rx + dy * ry)
				/ Math.sqrt(((Math.pow(rx, 2.0) + Math.pow(ry, 2.0)) * (Math
						.pow(dx, 2.0) + Math.pow(dy, 2.0))))));

		if (dy < dx * (ry / rx)) {
			theta = -theta;
		}
		rotation = Double.valueOf(theta).floatValue();

		float theta1 = Double.valueOf(Math.atan(rect.height() / rect.width()))
				.floatValue();
		float distance = Double.valueOf(
				Math.sqrt(Math.pow(dx, 2.0) + Math.pow(dy, 2.0))).floatValue();
		float dx1 = Double.valueOf(distance * Math.cos(theta1)).floatValue();
		float dy1 = Double.valueOf(distance * Math.sin(theta1)).floatValue();
		// The resize is skipped unless both new half extents exceed handleHalfSize, which sets the
		// minimum size.
		if (dx1 > handleHalfSize && dy1 > handleHalfSize) {
			rect.inset(rx - dx1, ry - dy1);
		}
	}

	@Override
	public int getHandleAt(float x, float y) {
		if (imageRect != null) {
			return hitTestRect(imageRect, x, y);
		} else if (boundsRect != null) {
			return hitTestRect(boundsRect, x, y);
		}

		return 0;
	}

	/**
	 * Rotates the touch point by -rotation about the rect's center so it can be tested against the
	 * unrotated workRect. With layer 0, a point inside the body returns 1. Otherwise the corner
	 * squares, 2*handleHalfSize wide, are tried in the order top-left, bottom-left, top-right,
	 * bottom-right, and a point in the body returns 6. Where squares overlap on a small rect, the
	 * earlier corner wins. A miss returns 0.
	 */
	protected final int hitTestRect(RectF rect, float x, float y) {
		this.setWorkRect(rect);
		int hit = 0;
		final float centerX = workRect.centerX();
		final float centerY = workRect.centerY();
		final float theta = -rotation;
		PointF finger = new PointF();
		finger.x = Double.valueOf(
				(x - centerX) * Math.cos(Math.toRadians(theta))
						- (y - centerY) * Math.sin(Math.toRadians(theta))
						+ centerX).floatValue();
		finger.y = Double.valueOf(
				(x - centerX) * Math.sin(Math.toRadians(theta))
						+ (y - centerY) * Math.cos(Math.toRadians(theta))
						+ centerY).floatValue();

		if (getLayer() == 0 && workRect.contains(finger.x, finger.y)) {
			hit = 1;
		} else {
			RectF SE = new RectF(workRect.left - handleHalfSize, workRect.top
					- handleHalfSize, workRect.left + handleHalfSize,
					workRect.top + handleHalfSize);
			if (showTopLeftHandle && SE.contains(finger.x, finger.y)) {
				hit = handleForResource(topLeftIconRes);
			} else {
				SE.set(workRect.left - handleHalfSize, workRect.bottom
						- handleHalfSize, workRect.left + handleHalfSize,
						workRect.bottom + handleHalfSize);
				if (showBottomLeftHandle && SE.contains(finger.x, finger.y)) {
					hit = handleForResource(bottomLeftIconRes);
				} else {
					SE.set(workRect.right - handleHalfSize, workRect.top
							- handleHalfSize, workRect.right + handleHalfSize,
							workRect.top + handleHalfSize);
					if (showTopRightHandle && SE.contains(finger.x, finger.y)) {
						hit = handleForResource(topRightIconRes);
					} else {
						SE.set(workRect.right - handleHalfSize, workRect.bottom
								- handleHalfSize, workRect.right
								+ handleHalfSize, workRect.bottom
								+ handleHalfSize);
						if (showBottomRightHandle
								&& SE.contains(finger.x, finger.y)) {
							hit = handleForResource(bottomRightIconRes);
						} else {
							if (workRect.contains(finger.x, finger.y)) {
								hit = 6;
							}
						}
					}
				}
			}
		}
		return hit;
	}

	// maps a handle icon resource to its hit code
	private static int handleForResource(int resId) {
		// An icon id not listed here maps to 0, so a corner that shows a custom icon reports no
		// hit.
		switch (resId) {
		case 2130837740:
			return 3;
		case 2130837741:
			return 2;
		case 2130837742:
			return 5;
		case 2130837743:
			return 4;
		}
		return 0;
	}

	public void drawBitmap(Canvas c, Bitmap b, RectF bounds) {
		if (BitmapUtils.isValid(b) && bounds != null) {
			c.drawBitmap(b, null, bounds, PaintFactory.getDitherPaint());
		}
	}

	@Override
	public final void setChangeListener(ViewValueListener callback) {
		this.callback = callback;
	}

	public void notifyCallback() {
		if (callback != null) {
			callback.onValueChanged(this);
		}
	}

	@Override
	public final float getRotation() {
		return rotation;
	}

	@Override
	public void setSelected(boolean selected) {
		// nothing
	}

	/**
	 * Returns 0 when neither rect is set; setPosition uses it for centering.
	 */
	public final float getWidth2() {
		RectF rect = imageRect != null ? imageRect : boundsRect;
		return rect != null ? rect.width() : 0;
	}

	public final float getHeight() {
		RectF rect = imageRect != null ? imageRect : boundsRect;
		return rect != null ? rect.height() : 0;
	}

	@Override
	public RectF getBounds() {
		return null;
	}

	public void onReset() {
	}

	public boolean isEditing() {
		return false;
	}

	/**
	 * Clearing the listener makes later notifyCallback calls do nothing.
	 */
	@Override
	public final void recycle() {
		callback = null;
		onReset();
	}

	@Override
	public JSONObject toJson(Context c, int pageWidth, int pageHeight,
			int mode, long poId) {
		return null;
	}

	/**
	 * Returns the resource path held in text, not the filePath that loadBitmap decodes.
	 */
	@Override
	public String getFilePath() {
		return text;
	}

	/**
	 * A null argument leaves the previous path in place.
	 */
	@Override
	public void setResourcePath(String str) {
		if (str != null) {
			text = str;
		}
	}

	@Override
	public final String getTag() {
		return key;
	}

}
