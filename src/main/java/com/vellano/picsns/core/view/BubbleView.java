/*
 * Draws a speech-bubble sticker: a bitmap from loadBitmap fills a destination rect, and text is
 * laid out inside it by a RectTextDrawer. The drawer is built lazily on the first drawExtra and
 * dropped by translate, so the next draw rebuilds it for the new position. draw passes imageRect
 * to drawExtra. toJson exports that rect in a 640- or 960-based coordinate space. setLayer stores
 * a draw mode that getLayer returns.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.GeometryUtils;
import com.vellano.picsns.view.po.edit.EditItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对话框<br>
 */
public final class BubbleView extends BaseStickerItem {

	/**
	 * 内部文字渲染类
	 */
	public RectTextDrawer textLayout;
	private int drawMode;
	private RectF bubblePadding; // 内嵌的框

	public BubbleView() {
		this(null, "", null);
	}

	/**
	 *
	 * @param context
	 * @param text 文字
	 * @param item 原素材信息
	 */
	public BubbleView(Context context, CharSequence text, EditItem item) {
		super(context);
		if (item != null) {
			// The layer index is only taken from the item when one is given; otherwise it keeps
			// whatever the base class holds.
			layerIndex= item.extra;
		}
		setHandles(true, true);
		// String.valueOf turns a null CharSequence into the text "null", so text is never null
		// here.
		this.text = String.valueOf(text);
		Bitmap bitmap = loadBitmap(context);
		if (BitmapUtils.isValid(bitmap)) {
			// The rect is the bitmap's own size at the origin and is only assigned when the bitmap
			// decodes; the padding comes from the same item.
			imageRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			bubblePadding = item.bounds;
		}
		moveTo(0, 0);
	}

	// get/set
	@Override
	public final int getLayer() {
		return drawMode;
	}

	@Override
	public final void draw(Context context, Canvas canvas) {
		drawExtra(context, canvas, imageRect);
	}

	@Override
	public final void drawExtra(Context context, Canvas canvas, RectF dest) {
		if (dest != null) {
			Bitmap bitmap = loadBitmap(context);
			if (BitmapUtils.isValid(bitmap)) {
				// The save count taken before any save lets restoreToCount undo everything at the
				// end, including saves made inside draw2.
				int sc = canvas.getSaveCount();
				canvas.save();
				// Bitmap and text are drawn in separate save/restore blocks, so each gets its own
				// applyRotation transform and neither leaks into the other.
				applyRotation(canvas, true, dest);
				drawBitmap(canvas, bitmap, dest);
				canvas.restore();

				canvas.save();
				applyRotation(canvas, false, dest);
				if (textLayout == null) {
					// The padding is given for a 640-wide bubble, so it is scaled to the real
					// width; for example, a dest 320 wide gives 0.5 and halves every padding edge.
					float scaleTimes = dest.width() / 640;
					textLayout = RectTextDrawer.create(this.context, dest, scaleRect(bubblePadding, scaleTimes, true), text);
				}
				textLayout.setFlipped(flipped);
				if (textLayout != null) {
					textLayout.setAnchorRect(dest);
					textLayout.draw(canvas);
				}
				canvas.restore();

				// The selection frame is drawn only for a selectable item, after the text and
				// before the final restore.
				if (selectable) {
					draw2(context, canvas);
				}
				canvas.restoreToCount(sc);
			}
		}
	}

	@Override
	/**
	 * 移动之后，textLayout需要重设为null
	 */
	public final void translate(float dx, float dy) {
		// Clearing the cached layout makes the next drawExtra rebuild it from the moved rect.
		textLayout = null;
		super.translate(dx, dy);
	}

	@Override
	public final void setLayer(int drawMode) {
		this.drawMode = drawMode;
	}

	@Override
	public final boolean isTargetView(View view) {
		return false;
	}

	@Override
	public final JSONObject toJson(Context context, int cw, int ch, int i, long timestamp) {
		JSONObject jsonObject = null;
		RectF rect = imageRect;
		String fileName = saveBitmap(context, i, timestamp, "Bubble_%1$s.png");
		jsonObject = new JSONObject();
		try {
			RectF canvasRect = new RectF(imageRect);
			// Landscape or square canvases map width to 640 and portrait ones map height to 960;
			// for example, cw 1280 and ch 720 give 0.5, so a left edge of 100 is exported as 50.
			float times = cw >= ch ? 640.0f / cw : 960.0f / ch;
			canvasRect.set(canvasRect.left * times, canvasRect.top * times, canvasRect.right
					* times, canvasRect.bottom * times);

			jsonObject.put("Rect", GeometryUtils.formatRect(canvasRect));
			jsonObject.put("Angle", 0);
			jsonObject.put("Scale", GeometryUtils.formatPoint(scaleFactors));
			jsonObject.put("InZipPath", filePath);
			jsonObject.put("ZOrder", index);
			jsonObject.put("FlipX", 0);
			jsonObject.put("FlipY", 0);
		} catch (JSONException e) {
			// When any put fails, the method returns null instead of a partly filled object.
			e.printStackTrace();
			jsonObject = null;
		}
		return jsonObject;
	}
}
