/*
 * Renders a tag label: a bubble drawable, centered text with a type icon, and a pulsing dot at an
 * anchor point beside the bubble. loadStyle reads the anchor height ratio, text padding, anchor
 * offset and touch padding from resource arrays and picks a random background. layoutText uses
 * these to fit a font size to the bubble height, sizes the bubble from the text and icon, and
 * places boundsRect against the anchor. drawExtra lays out lazily, then draws the bubble, text,
 * frame and, for state 0, the dot, whose animationProgress comes from a looping ValueAnimator
 * through PulseUpdateListener. setResourcePath clears the text renderer so the next draw lays out
 * again.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.vellano.picsns.core.weakcache.CacheEntry;
import com.vellano.picsns.core.weakcache.WeakValueCache;
import com.vellano.picsns.core.weakcache.bitmap.BitmapCacheEntry;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.GeometryUtils;
import com.vellano.picsns.util.ImageScaleUtils;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.TagBackgroundUtils;
import com.vellano.picsns.view.po.edit.EditItem;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签视图<br>
 * 叫做TagView，但不继承TextView，直接继承{@link BaseStickerItem}，在内部创建并调用{@link RectTextDrawer}渲染带气泡的文字<br>
 * 在文字旁增加一个图标，以供展示，如“人物标签” <br>
 * 在标签锚点上增加一个动画圆点，用于显示
 */
public final class TagView extends BaseStickerItem {

	/**
	 * 锚点动画持续时间(2.5S)
	 */
	private static final long ANIMATION_DURATION = 2500;

	/**
	 * Set by loadStyle for this tag, and drawBitmap paints it in place of the decoded bitmap.
	 */
	private Drawable labelIcon;

	private AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(); // 加速插入器
	private LinearInterpolator linearInterpolator = new LinearInterpolator(); // 线性插入器

	/**
	 * Runs from 0 to 3: up to 1 the dot grows and shrinks, and from 1 to 3 it draws ripples.
	 */
	private float animationProgress;
	/**
	 * The time of the last drawExtra; setAnimationProgress cancels the animator once no draw has
	 * happened for 200 ms.
	 */
	private long lastUpdateTime;
	/**
	 * Null means the layout must be recomputed; layoutText does nothing while this is set.
	 */
	private RectTextDrawer textLabel;

	public int styleIndex;
	/**
	 * Multiplies anchorPoint when an explicit anchor is set.
	 */
	public float scale;
	public float anchorYRate; // 锚点在气泡高度上的比例位置
	public float anchorOffset; // 锚点和气泡边界的水平距离
	public float iconPadding; // 触控区域在锚点一侧额外扩展的距离
	public RectF backgroundPadding; // 气泡内文字区域的padding
	public PointF anchorPoint; // 锚点位置(未乘以scale)
	public boolean emptyText; // text是否为空，影响到导出

	private Paint dotPaint;
	private int fillColor;
	private int strokeColor;
	private int dotRadius;
	private int strokeWidth;
	private int pulseRadius;

	private ValueAnimator pulseAnimator;
	/**
	 * A non-zero value makes draw2 draw the selection frame.
	 */
	private int drawMode; // 默认drawMode为0

	public TagView(Context context) {
		// This constructor skips loadStyle and setResourcePath, leaving style values, text and the
		// background unset.
		super(context);
		boundsRect = new RectF();
		initPaint();
	}

	public TagView(Context context, String url, EditItem item) {
		super(context);
		// The item id becomes state: 0, 1 and 2 pick the hint text and the type icon, and only
		// state 0 draws the pulse dot and forwards callbacks.
		state = item.id;
		setHandles(false, true);
		setIconRes(2130837742, 2130837743);
		// loadStyle runs before setResourcePath; setResourcePath then clears the renderer, so
		// layout waits for the first draw or setPosition.
		loadStyle();
		boundsRect = new RectF();
		initPaint();
		setResourcePath(url);
	}
	
	private void initPaint() {
		// One paint is shared by both the fill and the stroke circles; drawExtra switches its
		// color, alpha and style between them.
		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setDither(true);
		fillColor = Color.parseColor("#FFFFFF");
		strokeColor = Color.parseColor("#000000");
		dotRadius = ScreenUtil.dp2px(context, 2);
		strokeWidth = ScreenUtil.dp2px(context, 1);
		pulseRadius = ScreenUtil.dp2px(context, 8);
	}

	@Override
	public final int getLayer() {
		return drawMode; // 默认为0
	}

	/**
	 * 从资源中解码标签背景图片，并放入缓存
	 */
	@Override
	public final Bitmap loadBitmap(Context context) {
		Bitmap bitmap = null;
		WeakValueCache.getInstance().get(String.valueOf(resourceId));
		String key = "";
		Object obj = null;
		// A missing resource id skips decoding and returns null; decode errors are printed and
		// also leave the result null.
		if (resourceId > 0) {
			try {
				Resources res = context.getResources();
				InputStream inputStream = res.openRawResource(resourceId);
				try {
					obj = BitmapFactory.decodeStream(inputStream);
				} finally {
					inputStream.close();
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The cache key is the resource id as text, so each call decodes again and replaces
			// the cached entry for that id.
			key = String.valueOf(resourceId);
		}
		if (obj != null) {
			CacheEntry entry = new BitmapCacheEntry(key, (Bitmap) obj);
			WeakValueCache.getInstance().put(entry);
			bitmap = (Bitmap) entry.getValue();
		}
		return bitmap;
	}
	
	@Override
	public final void draw(Context context, Canvas canvas) {
		drawExtra(context, canvas, boundsRect);
	}

	@Override
	public final void drawExtra(Context context, Canvas canvas, RectF dest) {
		// Recording the draw time keeps setAnimationProgress from cancelling the pulse while the
		// view is still being drawn.
		lastUpdateTime = System.currentTimeMillis();
		// Nothing is drawn, and no callback fires, unless the tag is selectable and has both text
		// and a destination rect.
		if (selectable && text != null && dest != null) {
			// Layout runs first so boundsRect and textLabel are ready; once built, it returns at
			// once.
			layoutText();
			Bitmap bitmap = loadBitmap(this.context);
			// The decoded bitmap only gates drawing, because drawBitmap paints labelIcon instead.
			if (BitmapUtils.isValid(bitmap)) {
				// 翻转，缩放，旋转处理的canvas
				int sc = canvas.getSaveCount();
				canvas.save();
				applyRotation(canvas, true, dest);
				drawBitmap(canvas, bitmap, dest);
				canvas.restore();

				canvas.save();
				applyRotation(canvas, false, dest);
				if (textLabel != null) {
					textLabel.setAnchorRect(dest);
					textLabel.draw(canvas);
				}
				canvas.restore();
				
				draw2(context, canvas);

				if (state == 0) {
					float progress = animationProgress;
					float cx;
					float cy;
					// Without an explicit anchor, the dot sits anchorOffset beyond the right edge
					// (the left edge when flipped) at anchorYRate of the height; for example,
					// right 300, offset 10, top 100, height 40 and rate 0.5 give (310, 120).
					if (null == anchorPoint) {
						float rx = flipped ? boundsRect.left : boundsRect.right;
						cx = flipped ? (rx - anchorOffset) : (rx + anchorOffset);
						cy = boundsRect.top + boundsRect.height() * anchorYRate;
					} else {
						cx = anchorPoint.x * scale;
						cy = anchorPoint.y * scale;
					}
					if (animationProgress <= 1) {
						// 阶段1：圆点缩放
						float base = accelerateInterpolator.getInterpolation(progress);
						float ratio = base;
						if (base > 0.85f) {
							ratio = (1 - base) / 0.15f;
						} else {
							ratio = base / 0.85f;
						}
						// setColor also resets alpha, so the fill is opaque again after the faint
						// ring of the previous frame.
						dotPaint.setColor(fillColor);
						canvas.drawCircle(cx, cy, dotRadius + strokeWidth * ratio, dotPaint);
						dotPaint.setColor(strokeColor);
						// The stroke ring is drawn at alpha 50, one pixel outside the fill, and
						// the style goes back to FILL so later circles are filled.
						dotPaint.setAlpha(50);
						dotPaint.setStyle(Paint.Style.STROKE);
						canvas.drawCircle(cx, cy, dotRadius + 1 + strokeWidth * ratio, dotPaint);
						dotPaint.setStyle(Paint.Style.FILL);
					} else if (animationProgress <= 3) { 
						// 阶段2：水波纹状态
						float base = progress - Double.valueOf(Math.floor(progress)).floatValue();
						float ratio = accelerateInterpolator.getInterpolation(base);
						dotPaint.setColor(strokeColor);
						dotPaint.setAlpha((int) ((1 - ratio) * 255));
						canvas.drawCircle(cx, cy, dotRadius + ratio * (pulseRadius - dotRadius), dotPaint);
						// setColor restores full opacity before the solid dot is drawn on top of
						// the ring.
						dotPaint.setColor(fillColor);
						canvas.drawCircle(cx, cy, dotRadius, dotPaint); // 点
					}
				}
				canvas.restoreToCount(sc);
				// Because of the override below, the callback only reaches the base class for
				// state 0.
				notifyCallback();
			}
		}
	}
	
	@Override
	public final void draw2(Context context, Canvas canvas) {
		if (drawMode != 0 && boundsRect != null) {
			int sc = canvas.getSaveCount();
			// The frame is widened by anchorOffset plus iconPadding on the anchor side, so it
			// encloses the dot; getHandleAt widens its hit area the same way.
			workRect.set(boundsRect);
			if (flipped) {
				workRect.left -= (anchorOffset + iconPadding);
			} else {
				workRect.right += (anchorOffset + iconPadding);
			}
			drawFrame(this.context, canvas, workRect);
			canvas.restoreToCount(sc);
		}
	}

	@Override
	public final void drawBitmap(Canvas canvas, Bitmap bitmap, RectF dest) {
		// The bitmap argument is ignored: labelIcon, set by loadStyle, is stretched to dest.
		Drawable drawable = labelIcon;
		drawable.setBounds((int) dest.left, (int) dest.top, (int) dest.right, (int) dest.bottom);
		drawable.draw(canvas);
	}
	
	@Override
	public final void notifyCallback() {
		if (state == 0) {
			super.notifyCallback();
		}
	}
	
	@Override
	public final void setResourcePath(String url) {
		// An empty url shows a hint text chosen by state and marks emptyText; a state outside 0 to
		// 2 keeps the previous text.
		if (TextUtils.isEmpty(url)) { // 提示文字
			if (state == 0) {
				text = "标记一下";
			} else if (state == 1) {
				text = "标记一下图上的人物";
			} else if (state == 2) {
				text = "标记图上的地点";
			}
			emptyText = true;
		} else {
			text = url;
			emptyText = false;
		}
		// Dropping the renderer forces layoutText to rebuild it for the new text.
		textLabel = null;
	}
	
	@Override
	public final String getFilePath() {
		// While the hint text is shown, no file path is reported.
		return emptyText ? "" : super.getFilePath();
	}
	
	/**
	 * 根据文字、图标和锚点计算标签的边界，并创建文字渲染器
	 */
	private void layoutText() {
		if (null == context || textLabel != null) {
			return;
		}
		// The background bitmap's size is the reference for padding scale and the fallback height.
		Bitmap bitmap = loadBitmap(this.context);
		if (!BitmapUtils.isValid(bitmap)) {
			return;
		}
		int bw = bitmap.getWidth();
		int bh = bitmap.getHeight();

		// 气泡高度(dp)，负数表示使用图片高度
		int typeIndex = TagBackgroundUtils.clampToUnit(styleIndex);
		String[] heights = this.context.getResources().getStringArray(2131427338);
		float heightDp = Float.valueOf(heights[typeIndex % heights.length]);
		int height;
		if (heightDp < 0) {
			height = -1;
		} else {
			// A non-negative dp value becomes pixels; a negative one makes height -1, which is
			// replaced just below by the bitmap height.
			height = ScreenUtil.dp2px(this.context, heightDp);
		}
		if (-1 == height) {
			height = bh;
		}

		// padding按640宽度的图片给出
		float scaleTimes = bw * 1.0f / 640;
		// The padding is scaled by bw/640 and then by height/bh; for example, bw 320, bh 80 and
		// height 40 give factors 0.5 and 0.5.
		RectF bubblePadding = scaleRect(backgroundPadding, scaleTimes, true);
		bubblePadding = scaleRect(bubblePadding, height * 1.0f / bh, false);
		float availableHeight = height - bubblePadding.top - bubblePadding.bottom;

		// 二分查找行高刚好放进可用高度的字体大小
		Paint measurePaint = RectTextDrawer.defaultPaint(this.context);
		float low = 0;
		float high = 200;
		float textSize = -1;
		// The search looks for a size whose rounded-up line height is at most 1 px below the
		// available height; for example, 30.4 available accepts the first midpoint whose line
		// height rounds up to 30.
		while (low < high) {
			float mid = (low + high) / 2;
			measurePaint.setTextSize(mid);
			Paint.FontMetrics fontMetrics = measurePaint.getFontMetrics();
			float lineHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
			if (availableHeight - lineHeight <= 1 && availableHeight - lineHeight >= 0) {
				textSize = mid;
				break;
			}
			if (availableHeight < lineHeight) {
				high = mid;
			} else {
				low = mid;
			}
		}
		TextPaint textPaint = RectTextDrawer.createPaint(textSize);

		// The width adds the left and right padding to the text width, plus a 2 dp gap and the
		// icon width when the icon loads.
		float textWidth = textPaint.measureText(text) + bubblePadding.left;
		textWidth += bubblePadding.right;

		int defaultIcon = 0;
		switch (state) {
			case 1:
				defaultIcon = 2130837730;
				break;
			case 2:
				defaultIcon = 2130837731;
				break;
			default:
				defaultIcon = 2130837732;
				break;
		}
		Bitmap iconBitmap = BitmapUtils.getCachedBitmap(this.context, defaultIcon);
		float iconWidth = 0;
		float iconHeight = 0;
		if (BitmapUtils.isValid(iconBitmap)) {
			// The icon height is capped at the available height and its width kept in proportion;
			// for example, a 48×48 icon with 30 available becomes 30×30.
			iconHeight = Math.min(availableHeight, iconBitmap.getHeight());
			iconWidth = iconBitmap.getWidth() * iconHeight / iconBitmap.getHeight();
			textWidth += ScreenUtil.dp2px(this.context, 2) + iconWidth;
		}
		float rx, ry;
		// The anchor uses the same formula as drawExtra; while boundsRect is still empty it starts
		// unflipped at (anchorOffset, 0).
		if (null == anchorPoint) {
			float edge = flipped ? boundsRect.left : boundsRect.right;
			rx = flipped ? (edge - anchorOffset) : (edge + anchorOffset);
			ry = boundsRect.top + boundsRect.height() * anchorYRate;
		} else {
			rx = anchorPoint.x * scale;
			ry = anchorPoint.y * scale;
		}
		// The anchor sits at anchorYRate of the bubble height; for example, ry 200, height 40 and
		// rate 0.5 span 180 to 220.
		float ty = ry - height * anchorYRate;
		float by = ry + height * (1 - anchorYRate);
		float base = flipped ? -anchorOffset : anchorOffset;
		// tx steps back from the anchor to the bubble edge, and the bubble grows away from the
		// anchor; for example, unflipped rx 310, offset 10 and width 120 give left 180 and right
		// 300.
		float tx = rx - base;
		float left, right;
		if (flipped) {
			right = tx + textWidth; // right = left + width
			left = tx;
		} else {
			left = tx - textWidth; // left = right - width
			right = tx;
		}
		boundsRect.set(left, ty, right, by);
		RectF inner = new RectF(left + bubblePadding.left, bubblePadding.top + ty, right
				- bubblePadding.right, by - bubblePadding.bottom);
		// The text area keeps its size but is expressed relative to the bubble's own top-left
		// corner, offset by the padding.
		inner.offsetTo(bubblePadding.left, bubblePadding.top);
		textLabel = RectTextDrawer.create(this.context, boundsRect, inner,
				text, textPaint, Layout.Alignment.ALIGN_CENTER);
		textLabel.markDirty();
		textLabel.setIcon(defaultIcon, iconWidth, iconHeight);
		textLabel.setFlipped(flipped);
	}

	@Override
	public final void setLayer(int drawMode) {
		this.drawMode = drawMode;
	}
	
	@Override
	public final void release() {
		super.release();
		if (textLabel != null) {
			// The renderer's flip is reapplied after the base release so the text matches the
			// current orientation.
			textLabel.setFlipped(flipped);
		}
	}

	@Override
	public final boolean isHit(int what) {
		// Only code 6 has an effect, releasing the tag; every case returns false.
		switch (what) {
			case 6:
				this.release();
				return false;
		}
		return false;
	}

	@Override
	public final boolean isTargetView(View view) {
		// The tag opened has id 0 and the current text as its name; the view always reports itself
		// as the target.
		Tag tag = new Tag();
		tag.setId(0);
		tag.setName(text);
		tag.setSelected(false);
		NavigationUtils.openTagDetail(view.getContext(), tag);
		return true;
	}

	/**
	 * 设置初始的方位
	 *
	 * @param vw
	 * @param vh
	 */
	@Override
	public final void setPosition(int vw, int vh) {
		super.setPosition(vw, vh);
		// Layout runs first so the size used here is the bubble's; the tag is then centered
		// horizontally and placed a third of the way down, for example x 440 for a 1080 wide view
		// and a 200 wide tag.
		layoutText();
		moveTo((vw - getWidth2()) / 2.0f, (vh - getHeight()) / 3.0f);
	}

	@Override
	public final int getType() {
		return index;
	}
	
	/**
	 * 导出标签信息，锚点位置按显示比例换算
	 */
	@Override
	public final JSONObject toJson(Context context, int cw, int ch, int i, long timestamp) {
		JSONObject jsonObject = null;
		RectF rect = new RectF(boundsRect);
		String fileName = saveBitmap(context, i, timestamp, "Tag_%1$s.png");
		jsonObject = new JSONObject();
		try {
			// Label_Position is the bubble edge on the anchor side at anchorYRate of the height,
			// divided by the display scale; for example, a display scale of 0.5 doubles both
			// coordinates, which are written with no decimals.
			float scale = 1.0f / ImageScaleUtils.getDisplayScale(cw, ch);
			float rx = flipped ? rect.left : rect.right;
			float ry = rect.top + rect.height() * anchorYRate;
			PointF pointF = new PointF(rx * scale, ry * scale);
			jsonObject.put("ZOrder", index);
			jsonObject.put("FlipY", false);
			jsonObject.put("Label_Position", String.format("{%1$.0f,%2$.0f}", pointF.x, pointF.y));
			jsonObject.put("Scale", GeometryUtils.formatPoint(scaleFactors));
			jsonObject.put("Label_BackgroundPadding", backgroundPadding == null ? "" : 
					String.format("{%s,%s,%s,%s}",
							backgroundPadding.left, backgroundPadding.top,
							backgroundPadding.right, backgroundPadding.bottom));
			jsonObject.put("Label_EffectNodeYRate", anchorYRate);
			jsonObject.put("LabelType", state);
			jsonObject.put("Angle", 0);
			jsonObject.put("Color", "#FFFFFF");
			jsonObject.put("FlipX", flipped);
			jsonObject.put("Alpha", 255);
			jsonObject.put("Text", emptyText ? "" : text);
			jsonObject.put("InZipPath", fileName);
			jsonObject.put("Label_Version", 1);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonObject = null;
		}
		return jsonObject;
	}

	@Override
	protected final void setWorkRect(RectF item) {
		super.setWorkRect(item);
		if (context != null) {
			// The touch area grows by 10 dp on every side, or by 20 px when there is no context.
			workRect.inset(-ScreenUtil.dp2px(context, 10), -ScreenUtil.dp2px(context, 10));
		} else {
			workRect.inset(-20, -20); // 向外扩大
		}
	}
	
	@Override
	public final boolean isEditable() {
		return emptyText; // text为空就需要进入编辑状态
	}
	
	/**
	 * 锚点动画刷新，表现为水波纹的效果
	 *
	 * @param progress
	 */
	public final void setAnimationProgress(float progress) {
		animationProgress = progress;
		// When no draw has happened for 200 ms or more, the running animator is cancelled, so the
		// pulse stops for a tag that is no longer drawn.
		long deltaTime = System.currentTimeMillis() - lastUpdateTime;
		if (deltaTime >= 200) {
			onReset();
		}
	}
	
	@Override
	public final void setSelected(boolean selected) {
		// While animating, deselection is ignored and selection restarts the animator; when idle,
		// a new animator starts whatever the argument is.
		if (isEditing()) {
			if (!selected) {
				return;
			}
			onReset();
		}
		// The animator runs from 0 to 3 linearly over 2.5 s and repeats forever, so each grow
		// phase and each ripple lasts about 833 ms.
		pulseAnimator = ValueAnimator.ofFloat(0f, 3f);
		pulseAnimator.addUpdateListener(new PulseUpdateListener(this));
		pulseAnimator.setDuration(ANIMATION_DURATION);
		pulseAnimator.setRepeatCount(-1); // 无限循环
		pulseAnimator.setInterpolator(linearInterpolator);
		pulseAnimator.start();
	}
	
	@Override
	public final void onReset() {
		if (isEditing()) {
			// Only a running animator is cancelled and released; a stopped one stays referenced.
			pulseAnimator.cancel();
			pulseAnimator = null;
		}
	}
	
	@Override
	public final boolean isEditing() {
		return pulseAnimator != null && pulseAnimator.isRunning();
	}
	
	@Override
	public final RectF getBounds() {
		return boundsRect;
	}
	
	@Override // 控制点区域
	public final int getHandleAt(float rawX, float rawY) {
		int handleRect = 0;
		if (boundsRect != null) {
			// The hit area gets the same widening toward the anchor as draw2's frame, so touching
			// the dot also hits the tag.
			workRect.set(boundsRect);
			if (flipped) {
				workRect.left -= (anchorOffset + iconPadding);
			} else {
				workRect.right += (anchorOffset + iconPadding);
			}
			handleRect = hitTestRect(workRect, rawX, rawY);
		}
		return handleRect;
	}
	
	public final void loadStyle() {
		// The style is fixed at 1, and every array is indexed modulo its own length, so a shorter
		// array wraps instead of overflowing.
		styleIndex = 1;
		int typeIndex = TagBackgroundUtils.clampToUnit(styleIndex);
		String[] anchorRatios = context.getResources().getStringArray(2131427335);
		anchorYRate = Float.valueOf(anchorRatios[typeIndex % anchorRatios.length]);
		typeIndex = TagBackgroundUtils.clampToUnit(styleIndex);
		String[] paddings = context.getResources().getStringArray(2131427334);
		backgroundPadding = GeometryUtils.parseRectByEdges(paddings[typeIndex % paddings.length]);
		typeIndex = TagBackgroundUtils.clampToUnit(styleIndex);
		String[] anchorOffsets = context.getResources().getStringArray(2131427336);
		// The anchor offset and icon padding are converted from dp to pixels here, while
		// backgroundPadding stays in 640-based units until layoutText scales it.
		anchorOffset = ScreenUtil.dp2px(context, Float.valueOf(anchorOffsets[typeIndex % anchorOffsets.length]));
		typeIndex = TagBackgroundUtils.clampToUnit(styleIndex);
		String[] iconPaddings = context.getResources().getStringArray(2131427337);
		iconPadding = ScreenUtil.dp2px(context, Float.valueOf(iconPaddings[typeIndex % iconPaddings.length]));
		// The background is chosen at random, and labelIcon is loaded from the same id that
		// loadBitmap decodes, so drawing and measuring use one image.
		resourceId = TagBackgroundUtils.pickRandomTagBackgroundId(context);
		labelIcon = this.context.getResources().getDrawable(resourceId);
	}
}
