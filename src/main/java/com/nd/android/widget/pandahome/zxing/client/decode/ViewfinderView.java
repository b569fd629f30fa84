/*
 * Draws the scanning overlay on top of the camera preview, using CameraManager's framing rect. It
 * dims the four bands outside the rect, then either stretches a result bitmap into the rect or
 * draws a green border and the candidate points the decoder has collected since the last draw.
 * While no bitmap is set, each draw schedules the next one, 100 ms later, over the rect's area
 * only. drawViewfinder and drawResultBitmap switch between the two modes.
 */
package com.nd.android.widget.pandahome.zxing.client.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.nd.android.widget.pandahome.zxing.client.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Dims the screen around the framing rect and draws its border, the points the decoder found,
 * or a still image inside it.
 */
public final class ViewfinderView extends View {
	private static final long ANIMATION_DELAY = 100L;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap resultBitmap;
	/**
	 * Filled by the decoder thread through addPossibleResultPoint and swapped out by onDraw, so
	 * both touch it under the view's lock.
	 */
	private List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		CameraManager manager = CameraManager.get();
		// get() is null until CameraManager.init has run, and nothing is drawn before then.
		if (manager == null) {
			return;
		}
		Rect frame = manager.getFramingRect();
		int width = getWidth();
		int height = getHeight();
		paint.setStyle(Paint.Style.FILL);
		// The dim is more opaque while a result bitmap is shown.
		paint.setColor(resultBitmap != null ? 0xB0000000 : 0x60000000);
		// The four rectangles cover the areas above, left of, right of and below the frame,
		// without overlapping it.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		if (resultBitmap != null) {
			// A null source rect stretches the whole bitmap into the frame. Returning here ends
			// the redraw loop, because no further invalidate is scheduled.
			canvas.drawBitmap(resultBitmap, null, frame, paint);
			return;
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4f);
		paint.setColor(0xFF00C000);
		canvas.drawRect(frame, paint);
		List<ResultPoint> points;
		// Swapping in a fresh list means each point is drawn once, and points added during drawing
		// go to the next frame.
		synchronized (this) {
			points = possibleResultPoints;
			possibleResultPoints = new ArrayList<ResultPoint>();
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xC0FFBD21);
		for (ResultPoint point : points) {
			// Points are offset by the frame's top-left corner, so they are drawn relative to the
			// framing rect.
			canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6f, paint);
		}
		// Only the frame area is redrawn, every 100 ms.
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	public void drawViewfinder() {
		resultBitmap = null;
		invalidate();
	}

	public void drawResultBitmap(Bitmap bitmap) {
		resultBitmap = bitmap;
		invalidate();
	}

	public synchronized void addPossibleResultPoint(ResultPoint point) {
		possibleResultPoints.add(point);
	}
}
