/*
 * Draws a page indicator that follows a pager through the ScrollCallback methods. onMeasured
 * records the pager, its child count and its page width. onScrolled keeps one LightItem per child,
 * centres them in a row, and places two CurveHandles whose positions and radii interpolate between
 * the current item and its neighbour. It also rebuilds a path of two cubic curves joining the
 * handles while they are apart. onDraw paints the items, the extra indicator and both handles,
 * then fills the path with the inactive colour. Sizes, colours and bitmaps come from resources.
 */
package com.vellano.picsns.view.discover.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class WaterLightbar extends View implements ScrollCallback {
	private ViewGroup pager;

	private ItemsHandle itemsHandle;
	/**
	 * Page index that scroll offsets are measured from. It is set from the offset in onMeasured
	 * and from the touched page in onTouchDown.
	 */
	private int position;
	private int itemCount;
	/**
	 * Page width passed from the pager. getItemWidth falls back to the pager's own width while
	 * this is 0.
	 */
	private int viewWidth;

	private List items;
	private int activeColor;
	private int inactiveColor;

	int centerY;
	private ExtraIndicator extraIndicator;
	private CurveHandle leftEdge;
	private CurveHandle rightEdge;
	private int activeRadius;
	private int inactiveRadius;
	int itemSpacing;
	private int curveOffsetX;
	private int curveOffsetY;
	private int itemSize;
	private int measuredWidth;
	private int measuredHeight;
	/**
	 * Bridge shape between the two handles, rebuilt on every scroll. It stays empty while the
	 * pager rests on a page.
	 */
	private Path path;

	Paint fillPaint;

	Paint shadowPaint;

	private Paint activePaint;

	Paint inactivePaint;

	Bitmap indicatorBitmap;

	RectF leftCurve;

	RectF rightCurve;

	Bitmap leftBitmap;
	private boolean hasExtraItem;
	/**
	 * When true, one pager child gets no drawn item, because getVisibleCount returns itemCount -
	 * 1.
	 */
	private boolean loopEnabled;

	public WaterLightbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public WaterLightbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public WaterLightbar(Context context) {
		super(context);
		initPaints();
	}

	/**
	 * Flag 1 on each Paint is Paint.ANTI_ALIAS_FLAG. All lengths, colours and bitmaps are read
	 * here once, so later layout math works in pixels.
	 */
	private void initPaints() {
		this.shadowPaint = new Paint(1);
		this.activePaint = new Paint(1);
		this.fillPaint = new Paint(1);
		this.inactivePaint = new Paint(1);
		this.items = new ArrayList();
		this.itemsHandle = new ItemsHandle(this, (byte) 0);
		this.extraIndicator = new ExtraIndicator(this, (byte) 0);
		this.leftEdge = new CurveHandle(this, (byte) 0);
		this.rightEdge = new CurveHandle(this, (byte) 0);
		this.path = new Path();
		this.itemSize = (int) getResources().getDimension(2131165255);
		this.itemSpacing = (int) getResources().getDimension(2131165254);
		this.activeRadius = (int) getResources().getDimension(2131165252);
		this.inactiveRadius = (int) getResources().getDimension(2131165253);
		this.curveOffsetX = (int) getResources().getDimension(2131165256);
		this.curveOffsetY = (int) getResources().getDimension(2131165257);
		this.indicatorBitmap = BitmapFactory.decodeResource(getResources(),
				2130838123);
		this.leftCurve = new RectF();
		this.leftBitmap = BitmapFactory.decodeResource(getResources(),
				2130838121);
		this.rightCurve = new RectF();
		this.shadowPaint.setShadowLayer(
				getResources().getDimension(2131165258), getResources()
						.getDimension(2131165260), getResources().getDimension(
						2131165261), getResources().getColor(2131296302));
		this.activePaint.setShadowLayer(
				getResources().getDimension(2131165259), getResources()
						.getDimension(2131165260), getResources().getDimension(
						2131165261), getResources().getColor(2131296302));
		this.inactivePaint.setShadowLayer(
				getResources().getDimension(2131165259), getResources()
						.getDimension(2131165260), getResources().getDimension(
						2131165261), getResources().getColor(2131296302));
		this.activeColor = getResources().getColor(2131296303);
		this.inactiveColor = getResources().getColor(2131296305);
		this.activePaint.setColor(this.activeColor);
		this.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		this.inactivePaint.setColor(this.inactiveColor);
	}

	/**
	 * Nothing is drawn until a pager is known and has a nonzero page width. The path is filled
	 * last, on top of the handles. An exception from clipPath is printed and restore still runs.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if ((this.pager == null) || (getItemWidth() == 0)) {
			return;
		}
		WaterLightbar owner = this.itemsHandle.owner;

		if (this.items != null) {
			for (int i = 0; (i < this.items.size())
					&& (i < getVisibleCount()); i++) {
				((LightItem) this.items.get(i)).draw(canvas);
			}
		}

		this.extraIndicator.draw(canvas);

		this.rightEdge.draw(canvas);
		this.leftEdge.draw(canvas);
		canvas.save();
		try {
			canvas.clipPath(this.path);
			canvas.drawColor(this.inactiveColor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		canvas.restore();
	}

	/**
	 * Called from the pager's onMeasure. For example, offset 200 with page width 100 sets position
	 * 2 before the layout is refreshed.
	 */
	@Override
	public final void onMeasured(ViewGroup pager, int offset, int viewWidth) {
		this.pager = pager;
		this.itemCount = this.pager.getChildCount();
		this.viewWidth = viewWidth;
		if (getItemWidth() != 0) {
			position = offset / getItemWidth();
		}
		onScrolled(offset);
	}

	@Override
	public final void onScrolled(int offset) {
		if ((pager == null) || (getItemWidth() == 0)) {
			invalidate();
			return;
		}

		int itemCount = this.itemCount;
		int visibleCurrentItemCount = getVisibleCount();
		int currentItems = visibleCurrentItemCount;
		// Gaps between slots: with 4 visible items and no extra indicator there are 3. With
		// measuredWidth 300 and itemSize 20, startPoint is (300 - 60) / 2 = 120, giving centres
		// 120, 140, 160 and 180.
		int slots = (hasExtraItem) ? currentItems + 1 : currentItems;
		slots--;

		int shiftedLength = slots * itemSize;
		int startPoint = (measuredWidth - shiftedLength) / 2;
		if (hasExtraItem) {
			final int endPoint = startPoint + shiftedLength;
			extraIndicator.centerX = endPoint;
		}
		if (this.items.size() > itemCount) {
			for (int i = this.items.size() - 1; i >= itemCount; i--) {
				this.items.remove(i);
			}
		} else if (this.items.size() < itemCount) {
			for (int i = this.items.size(); i < itemCount; i++) {
				final LightItem lightItem = new LightItem(this, (byte) 0);
				this.items.add(lightItem);
			}
		}
		for (int i = 0; i < itemCount; i++) {
			((LightItem) this.items.get(i)).centerX = startPoint;
			startPoint += itemSize;
		}
		path.reset();
		// Pages moved since position. With width 100, position 1 and offset 250, this gives 1.5,
		// so current is 2 and tail is 0.5. With offset 70 it gives -0.3: the cast truncates toward
		// zero, so current stays 1 and the negative tail points to the previous item.
		float offsetPosition = (offset - position * getItemWidth())
				/ (1.0f * getItemWidth());

		final int current = (int) offsetPosition + position;
		if ((current < 0) || (current >= this.items.size())) {
			invalidate();
			return;
		}
		int startV = ((LightItem) this.items.get(current)).centerX;
		boolean isReturn = false;
		int endV = 0;
		float tail = offsetPosition - (int) offsetPosition;
		// A resting pager puts both handles on the current item, the active radius on the left,
		// and leaves the path empty.
		if (tail == 0.0f) {
			leftEdge.centerX = startV;
			leftEdge.radius = activeRadius;
			rightEdge.centerX = startV;
			rightEdge.radius = inactiveRadius;
		} else {
			// Past the last item, the stretch heads for the extra indicator if one exists;
			// otherwise no stretch is shown.
			if (tail > 0) {
				if (itemCount - 1 == current) {
					if (hasExtraItem) {
						endV = extraIndicator.centerX;
					} else {
						isReturn = true;
					}
				} else if (current < itemCount - 1) {
					endV = ((LightItem) this.items.get(current + 1)).centerX;
				} else {
					isReturn = true;
				}
			} else {
				if (current > 0) {
					endV = ((LightItem) this.items.get(current - 1)).centerX;
				} else {
					isReturn = true;
				}
			}
			// The left handle holds still until 70 % of the way, then covers the gap in the last
			// 30 %, while the right handle moves linearly. For example, startV 100, endV 140 and
			// tail 0.85 give left 120 and right 134.
			if (!isReturn) {
				float interpolator = Math.abs(tail);
				if (interpolator < 0.7D) {
					leftEdge.centerX = startV;
				} else {
					leftEdge.centerX = (startV + (endV - startV) * (interpolator - 0.7F) / 0.3F);
				}
				leftEdge.radius = ((inactiveRadius + (activeRadius - inactiveRadius)
						* (1.0F - interpolator)));

				rightEdge.centerX = (startV + (endV - startV) * interpolator);
				rightEdge.radius = ((inactiveRadius + (activeRadius - inactiveRadius)
						* interpolator));

				// Near the end of the move, and whenever the handles overlap, no bridge is built.
				if (interpolator >= 0.99D) {
					invalidate();
					return;
				}

				if (startV <= endV) {
					if (leftEdge.radius + leftEdge.centerX >= rightEdge.centerX
							+ rightEdge.radius) {
						invalidate();
						return;
					}
					// Each end starts 0.7 radius inside its handle, with control points a further
					// 0.8333 radius inward. The lower curve bows toward centerY + curveOffsetX and
					// the upper toward centerY - curveOffsetX, and the vertical lines close the
					// shape. The else branch mirrors this for the opposite direction.
					final float startPointX = leftEdge.centerX + leftEdge.radius
							* 0.7F;
					final float endPointX = rightEdge.centerX - rightEdge.radius
							* 0.7F;
					final float startPointXControlPoint = startPointX
							+ leftEdge.radius * 0.8333333F;

					final float endPointXControlPoint = endPointX
							- rightEdge.radius * 0.8333333F;

					path.moveTo(startPointX, leftEdge.upperY(startPointX));
					path.lineTo(startPointX, leftEdge.lowerY(startPointX));
					path.cubicTo(startPointXControlPoint, this.centerY
							+ this.curveOffsetX, endPointXControlPoint,
							this.centerY + this.curveOffsetX, endPointX,
							rightEdge.lowerY(endPointX));
					path.lineTo(endPointX, rightEdge.upperY(endPointX));
					path.cubicTo(endPointXControlPoint, this.centerY
							- this.curveOffsetX, startPointXControlPoint,
							this.centerY - this.curveOffsetX, startPointX,
							leftEdge.upperY(startPointX));
				} else {
					if (rightEdge.radius + rightEdge.centerX >= leftEdge.centerX
							+ leftEdge.radius) {
						invalidate();
						return;
					}
					final float startPointX = rightEdge.centerX + rightEdge.radius
							* 0.7F;
					final float endPointX = leftEdge.centerX - leftEdge.radius
							* 0.7F;
					final float startPointXControlPoint = startPointX
							+ rightEdge.radius * 0.8333333F;
					final float endPointXControlPoint = endPointX
							- leftEdge.radius * 0.8333333F;

					path.moveTo(startPointX, rightEdge.upperY(startPointX));
					path.lineTo(startPointX, rightEdge.lowerY(startPointX));
					path.cubicTo(startPointXControlPoint, this.centerY
							+ this.curveOffsetX, endPointXControlPoint,
							this.centerY + this.curveOffsetX, endPointX,
							leftEdge.lowerY(endPointX));
					path.lineTo(endPointX, leftEdge.upperY(endPointX));
					path.cubicTo(endPointXControlPoint, this.centerY
							- this.curveOffsetX, startPointXControlPoint,
							this.centerY - this.curveOffsetX, startPointX,
							rightEdge.upperY(startPointX));
				}
			}
		}
		invalidate();
	}

	/**
	 * Pins the reference page to the one under the finger, so offsets during the drag are measured
	 * from it.
	 */
	@Override
	public final void onTouchDown(int position) {
		this.hasExtraItem = false;
		this.position = position;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		centerY = (measuredHeight / 2);
	}

	/**
	 * Whether an extra indicator is shown after the last item.
	 */
	public final boolean isLooping() {
		return hasExtraItem;
	}

	/**
	 * Visible item count on banner
	 */
	private int getVisibleCount() {
		return loopEnabled ? itemCount - 1 : itemCount;
	}

	/**
	 * Consumes every touch so none reach views beneath the indicator.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	private int getItemWidth() {
		return viewWidth > 0 ? viewWidth : pager != null ? pager.getWidth() : 0;
	}
}
