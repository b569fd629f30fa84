/*
 * Draws a text block, optionally preceded by an icon, inside boundsRect, with everything offset by
 * anchorRect. The text layout is built lazily on the first draw from boundsRect, narrowed by the
 * icon width plus a 2dp gap, and it is then kept. Because nothing clears it, calling setIcon or
 * markDirty after the first draw does not change the text layout; only the icon drawing picks up
 * the new values.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout.Alignment;
import android.text.TextPaint;

import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.ScreenUtil;

public final class RectTextDrawer {
	private float iconHeight;
	private float iconWidth;
	private RectF boundsRect;
	private int iconRes;
	private Context context;
	private CharSequence text;
	private RectF anchorRect;
	private RectF scratchRect;
	private TextPaint textPaint;
	private Alignment alignment;
	private RectTextLayout layout;
	private boolean rtl;
	private boolean flipped;

	private RectTextDrawer(Context context, RectF anchorRect, RectF boundsRect,
			CharSequence text, Alignment alignment) {
		this(context, anchorRect, boundsRect, text,
				defaultPaint(context), alignment);
	}

	private RectTextDrawer(Context context, RectF anchorRect, RectF boundsRect,
			CharSequence text, TextPaint paint, Alignment alignment) {
		this.context = context;
		this.boundsRect = new RectF(boundsRect);
		this.anchorRect = new RectF(anchorRect);
		this.scratchRect = new RectF();
		this.textPaint = paint;
		this.text = text;
		this.layout = null;
		this.rtl = false;
		this.alignment = alignment;
		this.flipped = false;
		this.iconRes = 0;
		this.iconWidth = 0.0F;
		this.iconHeight = 0.0F;
	}

	public static RectTextDrawer create(Context ctx, RectF anchor,
			RectF rect, CharSequence text) {
		return create(ctx, anchor, rect, text, null, Alignment.ALIGN_NORMAL);
	}

	/**
	 * Returns null when the anchor, bounds or text is missing; a null paint falls back to
	 * defaultPaint. Both rects are copied, so later changes to the caller's rects have no effect.
	 */
	public static RectTextDrawer create(Context context, RectF anchorRect,
			RectF boundsRect, CharSequence text, TextPaint paint,
			Alignment alignment) {
		boolean b = (anchorRect != null) && (boundsRect != null)
				&& (text != null);
		if (b) {
			if (paint == null) {
				return new RectTextDrawer(context, anchorRect, boundsRect,
						text, alignment);
			}
			return new RectTextDrawer(context, anchorRect, boundsRect, text,
					paint, alignment);
		}

		return null;
	}

	/**
	 * The outer save translates to the anchor. The inner save adds the bounds offset only for the
	 * icon and is popped before the text, so the text is placed using scratchRect's own
	 * coordinates from the anchor origin.
	 */
	public final void draw(Canvas c) {
		boolean b = layout == null;
		int save = c.getSaveCount();

		if (b) {
			scratchRect.set(boundsRect);

			if (iconRes != 0) {
				scratchRect.left += (iconWidth + ScreenUtil.dp2px(context, 2.0F));
			}

			layout = RectTextLayout.create(scratchRect, text, textPaint, rtl,
					alignment);
		}

		b = layout == null;

		if (!b) {
			c.save();
			c.translate(anchorRect.left, anchorRect.top);
			c.save();
			c.translate(boundsRect.left, boundsRect.top);

			if (iconRes != 0) {
				// Centers the icon vertically in the bounds: a 40 px high bounds with a 24 px icon
				// gives a top of 8.
				float add = (boundsRect.height() - iconHeight) / 2.0F;
				scratchRect.set(0.0F, add, iconWidth, iconHeight + add);
				Bitmap bitmap = BitmapUtils.getCachedBitmap(context,
						iconRes);
				if (BitmapUtils.isValid(bitmap)) {
					c.drawBitmap(bitmap, null, scratchRect, textPaint);
				}
			}
			c.restore();
			
			//draw text
			scratchRect.set(boundsRect);
			if (iconRes != 0) {
				scratchRect.left += (iconWidth + ScreenUtil
						.dp2px(context, 2.0F));
			}
			
			textPaint.setStyle(Paint.Style.STROKE);
			textPaint.setStyle(Paint.Style.FILL);
			
			// Picks the x origin that matches the alignment; any other alignment value leaves the
			// canvas at the anchor origin.
			if (alignment == Alignment.ALIGN_CENTER) {
				c.translate(scratchRect.centerX(), scratchRect.top);
			} else if (alignment == Alignment.ALIGN_NORMAL) {
				c.translate(scratchRect.left, scratchRect.top);
			} else if (alignment == Alignment.ALIGN_OPPOSITE) {
				c.translate(scratchRect.right, scratchRect.top);
			}
			
			layout.draw(c);
		
			c.restore();
		}
		c.restoreToCount(save);
	}

	public final void setAnchorRect(RectF rect) {
		if (rect != null) {
			anchorRect = new RectF(rect);
		}
	}

	/**
	 * Mirrors the bounds within the anchor width by moving the left edge to the old right edge's
	 * distance from the far side: with an anchor 300 wide, bounds 20..120 become 180..280. It acts
	 * only when the state changes, and applying the formula twice restores the original position.
	 */
	public final void setFlipped(boolean flipped) {
		if (anchorRect != null && boundsRect != null && (this.flipped != flipped)) {
			float right = (anchorRect.width() - boundsRect.right);
			boundsRect.offsetTo(right, boundsRect.top);
			this.flipped = flipped;
		}
	}

	/**
	 * Sets the flag passed as `up` to RectTextLayout.create, which limits the layout to one line;
	 * it only affects a layout built after this call.
	 */
	public final void markDirty() {
		rtl = true;
	}

	/**
	 * Uses 15sp, or 50 px when no context is available to convert units.
	 */
	public static TextPaint defaultPaint(Context ctx) {
		float size = ctx == null ? 50 : ScreenUtil.sp2px(ctx, 15.0F);
		return createPaint(size);
	}

	public static TextPaint createPaint(float textSize) {
		TextPaint textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.parseColor("#ffffffff"));
		textPaint.setTextSize(textSize);
		textPaint.measureText("H");
		textPaint.setTextAlign(Paint.Align.CENTER);
		return textPaint;
	}

	public final void setIcon(int iconRes, float iconWidth, float iconHeight) {
		this.iconRes = iconRes;
		this.iconWidth = iconWidth;
		this.iconHeight = iconHeight;
	}
}
