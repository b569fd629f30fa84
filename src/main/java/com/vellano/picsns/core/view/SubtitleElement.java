/*
 * Sticker item that draws a single line of text, in a colour picked from the edit item's id,
 * inside a rectangle sized to the measured text plus padding. The constructor fixes the text
 * bounds once. Drawing rotates the canvas, paints the text through a lazily built RectTextDrawer,
 * then lets the base class draw its handles. toJson writes the bounds scaled to a 640 by 960
 * reference frame together with the saved file path.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.vellano.picsns.R;
import com.vellano.picsns.util.GeometryUtils;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.po.edit.EditItem;

public final class SubtitleElement extends BaseStickerItem {

	/**
	 * Padding in dp on each side, converted to pixels in the constructor.
	 */
	private static final RectF defaultPadding = new RectF(2.0f, 2.0f, 2.0f, 2.0f);
	/**
	 * Holds the value passed to setLayer and returned by getLayer.
	 */
	private int angle;
	private RectF textBounds;
	private int style;
	private TextPaint textPaint;
	private RectTextDrawer renderer;

	public SubtitleElement(Context context, String text, EditItem res) {
		super(context);
		style = res.id;
		this.setHandles(true, false);
		this.setIconRes(R.drawable.sticker_drag_handles,
				R.drawable.sticker_delete_handles);

		this.text = text;

		// Ids 1 to 4 each map to a fixed colour; any other id, including 0, uses the last one.
		if (this.style == 1) {
			this.colorHex = "#FFA500";
		} else if (this.style == 2) {
			this.colorHex = "#CD00CD";
		} else if (this.style == 3) {
			this.colorHex = "#A0522D";
		} else if (this.style == 4) {
			this.colorHex = "#6E8B3D";
		} else {
			this.colorHex = "#8DEEEE";
		}

		textPaint = new TextPaint();
		textPaint.setAlpha(alpha);
		textPaint.setAntiAlias(true);
		if (this.context != null) {
			textPaint.setTextSize(ScreenUtil.sp2px(this.context, 15.0f));
		}
		// If parsing colorHex throws, the text falls back to white.
		try {
			textPaint.setColor(Color.parseColor(colorHex));
		} catch (Exception e) {
			textPaint.setColor(Color.parseColor("#ffffff"));
		}

		textBounds = new RectF();
		boundsRect = new RectF();

		// measure the text, then grow the bounds by the padding
		RectF textRect = textBounds;
		RectF bounds = boundsRect;
		RectF padding = defaultPadding;
		TextPaint paint = textPaint;
		if (textRect != null && bounds != null) {
			RectF measured;
			if (paint == null) {
				measured = new RectF();
			} else {
				// Width is the advance of the whole string, and height is descent minus ascent
				// rounded up, so ascent -14.2 and descent 3.9 give 19.
				float textWidth = paint.measureText(text, 0, text.length());
				Paint.FontMetrics fontMetrics = paint.getFontMetrics();
				float textHeight = Double.valueOf(
						Math.ceil(fontMetrics.descent - fontMetrics.ascent))
						.floatValue();
				measured = new RectF(0.0f, 0.0f, textWidth, textHeight);
			}
			textRect.set(measured);
			if (padding == null) {
				bounds.set(textRect);
			} else {
				float left = ScreenUtil.dp2px(context, padding.left);
				float top = ScreenUtil.dp2px(context, padding.top);
				float right = ScreenUtil.dp2px(context, padding.right);
				float bottom = ScreenUtil.dp2px(context, padding.bottom);
				// If each padding converts to 4 px, a 100 by 19 text rect moves to (4,4,104,23)
				// and the bounds become (0,0,108,27), so the text sits inset within them.
				textRect.offset(left, top);
				bounds.set(0.0f, 0.0f, textRect.right + right,
						textRect.bottom + bottom);
			}
		}
	}

	@Override
	public int getLayer() {
		return angle;
	}

	@Override
	public void draw(Context context, Canvas canvas) {
		this.drawExtra(context, canvas, this.boundsRect);
	}

	@Override
	public void drawExtra(Context context, Canvas canvas, RectF rectf) {
		// When the text is empty or no rectangle is given, nothing is drawn, not even the handles.
		if (!(!TextUtils.isEmpty(text) && rectf != null)) {
			return;
		}

		int saveCount = canvas.getSaveCount();
		canvas.save();

		applyRotation(canvas, false, rectf);

		if (renderer == null) {
			// The renderer is built once, from the text and textBounds at the first draw; later
			// draws only update the flip state and the anchor rectangle.
			renderer = RectTextDrawer.create(this.context, rectf, textBounds, text);
		}
		renderer.setFlipped(flipped);
		if (renderer != null) {
			renderer.setAnchorRect(rectf);
			renderer.draw(canvas);
		}
		// The rotation is undone before draw2, so the base class draws its extras unrotated;
		// restoreToCount then drops any saves draw2 left on the canvas.
		canvas.restore();
		super.draw2(context, canvas);
		canvas.restoreToCount(saveCount);
	}

	@Override
	public void translate(float dx, float dy) {
		super.translate(dx, dy);
	}

	@Override
	public void setLayer(int layer) {
		this.angle = layer;
	}

	@Override
	public boolean isTargetView(View v) {
		// Always false, so no view is ever matched to this item.
		return false;
	}

	@Override
	public JSONObject toJson(Context context, int width, int height, int index, long id) {
		saveBitmap(context, index, id, "Subtitle_%1$s.png");
		JSONObject jo = new JSONObject();
		try {
			RectF rect = new RectF(boundsRect);
			float scale = 0;
			// The longer side picks the reference: a 1080 by 1920 image uses 960/1920 = 0.5,
			// turning bounds (0,0,108,27) into (0,0,54,13.5), and a wide or square one uses 640
			// divided by its width.
			float tWidth = 640.0f;
			float tHeight = 960.0f;
			if (width >= height) {
				scale = tWidth / width;
			} else {
				scale = tHeight / height;
			}

			rect.set(rect.left * scale, rect.top * scale, rect.right * scale,
					rect.bottom * scale);

			jo.put("TextRect", GeometryUtils.formatRect(rect));

			// Angle and both flips are written as 0 whatever the item's rotation or flip state.
			jo.put("Angle", 0);
			jo.put("Scale", GeometryUtils.formatPoint(scaleFactors));
			jo.put("InZipPath", filePath);
			jo.put("ZOrder", index);
			jo.put("FlipX", 0);
			jo.put("FlipY", 0);

		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON error returns null rather than a partial object.
			jo = null;
		}
		return jo;
	}

}
