/*
 * Sticker drawn from an image file, placed on the preview canvas and exportable as JSON. The
 * EditItem constructor takes the layer index and icon path, then sizes the rect to the bitmap, or
 * to a maxSize square when no bitmap loads. Drawing, resizing and export go through loadBitmap,
 * which falls back to the last valid bitmap given to onBitmapLoaded.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.GeometryUtils;
import com.vellano.picsns.util.ImageScaleUtils;
import com.vellano.picsns.view.po.edit.EditItem;

import org.json.JSONException;
import org.json.JSONObject;

public final class PasterItem extends BaseStickerItem {
	private int layer;
	/**
	 * Last valid bitmap delivered through onBitmapLoaded, returned by loadBitmap when the base
	 * class yields null.
	 */
	public Bitmap fallbackBitmap;

	public PasterItem(Context context) {
		super(context);
	}

	public PasterItem(Context context, EditItem item) {
		super(context);

		setHandles(true, false);

		layerIndex = item.extra;
		filePath = item.iconPath;

		Bitmap bmp = loadBitmap(context);
		if (BitmapUtils.isValid(bmp)) {
			imageRect = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());
		} else {
			imageRect = new RectF(0, 0, maxSize, maxSize);
		}

		moveTo(0.0F, 0.0F);
	}

	@Override
	public int getLayer() {
		return layer;
	}

	@Override
	public void draw(Context context, Canvas canvas) {
		RectF rect = this.imageRect;
		drawExtra(context, canvas, rect);
	}

	@Override
	public void drawExtra(Context context, Canvas canvas, RectF rect) {
		// Drawing only happens while the selectable flag is set; without a valid bitmap nothing is
		// drawn.
		if (selectable) {
			Bitmap bmp = loadBitmap(context);
			if (BitmapUtils.isValid(bmp)) {
				// The save count taken first lets restoreToCount undo anything draw2 leaves saved
				// on the canvas.
				int saveCount = canvas.getSaveCount();

				// Rotation is applied inside its own save, so draw2 runs on the unrotated canvas.
				canvas.save();
				applyRotation(canvas, true, rect);
				drawBitmap(canvas, bmp, rect);
				canvas.restore();

				draw2(context, canvas);

				canvas.restoreToCount(saveCount);
			}
		}
	}

	@Override
	public void setLayer(int index) {
		this.layer = index;
	}

	@Override
	public boolean isTargetView(View view) {
		return false;
	}

	@Override
	public void resizeBy(float dw, float dh) {
		if (this.imageRect != null) {
			// The dh argument is taken as the new rotation, not as a height change.
			this.rotation = dh;
			float dx = dw;
			if (this.imageRect.width() + 2 * dx < handleHalfSize * 2) {
				dx = -Math
						.abs(this.imageRect.width() - handleHalfSize * 2) / 2;
			}

			Bitmap bmp = loadBitmap(context);
			// Height follows the bitmap's aspect ratio: a 200x100 bitmap with dx 10 gives dy 5.
			// Without a valid bitmap the current rect's aspect ratio is kept.
			float dy;
			if (BitmapUtils.isValid(bmp)) {
				dy = bmp.getHeight() * dx / bmp.getWidth();
			} else {
				dy = this.imageRect.height() * dx / this.imageRect.width();
			}

			// Negative insets grow the rect by dx on the left and right and by dy on the top and
			// bottom, keeping its centre.
			this.imageRect.inset(-dx, -dy);
		}
	}

	@Override
	public JSONObject toJson(Context context, int width, int height, int order,
			long poid) {
		JSONObject jobj = null;

		RectF rcStk = this.imageRect;
		

		String zipFileName = saveBitmap(context, order, poid, "Paster_%1$s.png");
		JSONObject jcontent = new JSONObject();
		try {

			RectF r = new RectF(this.imageRect);
			// The rect is divided by the display scale for the given width and height; for
			// example, a scale of 2 turns a left edge of 100 into 50.
			float scale = ImageScaleUtils.getDisplayScale(width, height);
			r.set(r.left / scale, r.top / scale, r.right / scale, r.bottom
					/ scale);
			jcontent.put("Rect", GeometryUtils.formatRect(r));
			// rotation is held in degrees and exported as radians.
			jcontent.put("Angle", Math.toRadians(rotation));
			jcontent.put("Scale", GeometryUtils.formatPoint(scaleFactors));
			jcontent.put("InZipPath", zipFileName);
			jcontent.put("ZOrder", index);
			jcontent.put("FlipX", flipped);
			jcontent.put("FlipY", false);

			jobj = jcontent;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jobj;
	}
	
	@Override
	public Bitmap loadBitmap(Context context) {
		Bitmap bitmap = super.loadBitmap(context);
		if (bitmap == null) {
			bitmap = this.fallbackBitmap;
		}
		return bitmap;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		if (BitmapUtils.isValid(bitmap)) {
			this.fallbackBitmap = bitmap;
		}
	}
}
