/*
 * An ImageView that draws a list of CanvasItem overlays and an optional circular progress
 * indicator over its image. addItem sets the view's invalidator as each item's change listener and
 * marks the item selected; clearItems recycles every item and shows the shared placeholder, which
 * also happens on detach. setProgress clamps to 0 to 100 and centers a previewSize square for the
 * indicator; onItemHit passes a touch to the first item whose bounds contain it.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.core.view.callback.ViewValueListener;
import com.vellano.picsns.core.view.progress.CircularProgress;
import com.vellano.picsns.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class PoPreviewView extends ImageView {

	public PoPreviewView(Context context) {
		super(context);
		initView(context);
	}

	public PoPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	ArrayList items = new ArrayList();

	private ViewValueListener listener = new CanvasItemInvalidator(this);

	/**
	 * Static like previewSize, so each new instance's initView overwrites the value all instances
	 * share.
	 */
	private static Drawable placeholder;

	private void initView(Context context) {
		previewSize = ScreenUtil.dp2px(getContext(), 100);
		placeholder = context.getResources().getDrawable(
				R.drawable.defalut_head);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			CanvasItem item = (CanvasItem) iterator.next();
			item.draw(getContext(), canvas);
		}

		if (progressDrawer != null)
			progressDrawer.draw(canvas);
	}

	public final void addItem(CanvasItem item) {
		// An item already present is ignored, so its listener and selection are not reset.
		if (!items.contains(item)) {
			item.setChangeListener(listener);
			item.setSelected(true);
			items.add(item);
			this.postInvalidate();
		}
	}

	public final void clearItems() {
		if (items == null || items.size() == 0) {

		} else {
			for (int i = 0; i < items.size(); i++) {
				((CanvasItem) items.get(i)).recycle();
			}
			items.clear();
		}
		this.setImageDrawable(placeholder);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.clearItems();
	}

	public final void loadImage(String filename) {
		String logMessage = "加载预览图：" + filename;

		ImageLoader.getInstance().displayImage(filename, this,
				DisplayOptions.getDefaultOptions());
	}

	public final void loadPreviewImage(String filename) {
		// Empty names are skipped; the loaded image goes to PreviewImageLoadListener rather than
		// straight into this view.
		if (!TextUtils.isEmpty(filename))
			ImageLoader.getInstance().loadImage(filename, new PreviewImageLoadListener(this));
	}

	private CircularProgress progressDrawer;
	private int progress;

	private static int previewSize;

	public final void setProgress(int progress) {

		// 负值表示隐藏进度
		if (progress < 0) {
			progressDrawer = null;
			invalidate();
			return;
		}

		this.progress = progress;
		if (this.progress > 100)
			this.progress = 100;
		if (this.progress < 0)
			this.progress = 0;

		// Bounds are set only once the view has a width, so a call before layout creates no
		// indicator and shows nothing. With width 500 and previewSize 300 px, the left edge is
		// 100.
		if (getWidth() != 0) {
			if (progressDrawer == null) {
				RectF r = new RectF();
				progressDrawer = new CircularProgress(this.getContext(), r);
			}
			int potLeft = (getWidth() - previewSize) / 2;
			int potTop = (getHeight() - previewSize) / 2;
			int potRight = previewSize + potLeft;
			int potBottom = previewSize + potTop;
			progressDrawer.setBounds(potLeft, potTop, potRight, potBottom);
		}

		if (progressDrawer != null) {
			progressDrawer.setProgress(this.progress);
			invalidate();
		}
	}

	/**
	 * @param event
	 * @return true 有可编辑项被点中，false：无可编辑项被点中
	 */
	public final boolean onItemHit(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			CanvasItem item = (CanvasItem) iterator.next();
			// Items are checked in the order they were added, so the first hit wins even when a
			// later item is drawn on top of it.
			if (item.getBounds() != null && item.getBounds().contains(x, y)) {
				item.isTargetView(this);
				return true;
			}
		}
		return false;
	}

	private FeedListViewItemCardView card;

	public final void setCard(FeedListViewItemCardView card) {
		this.card = card;
	}
}
