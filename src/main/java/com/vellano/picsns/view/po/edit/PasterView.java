/*
 * Shows a sticker bitmap that the user can drag, rotate and scale, with a border and three corner
 * handles drawn around it while editing is enabled. Input is only stored by recordTouch (drag
 * position) and updateAngleAndDistance (angle and distance of the finger from the view's center).
 * Each dispatchDraw then applies just the change since the previous draw: drag deltas add up in
 * offsetX and offsetY, while rotation and zoom deltas add up in the shared Camera. The canvas
 * matrix kept at the end of a draw is what the hit tests use to map handle rectangles to touch
 * coordinates, so they follow the last drawn frame. resetTouch and isInBottomLeftHandle clear a
 * baseline so the next input starts without a jump.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.ViewGroup;

public class PasterView extends ViewGroup {
    private Matrix matrix = new Matrix();
    private Camera camera = new Camera();
    /**
     * Scratch array filled from the canvas matrix in dispatchDraw; index 0 is read as the
     * horizontal scale.
     */
    float[] matrixValues = new float[9];

    private Bitmap bitmap;
    private boolean flipped = false;

    /**
     * -999999 marks "not yet set" for the angle, distance and touch fields. The first real value
     * is copied into the matching previous field, so the first delta is zero.
     */
    public double previousAngle = -999999;
    public double angle = -999999;
    private float previousDistance = -999999;
    private float distance = -999999;

    /**
     * Rotation center in parent coordinates. -1 means not yet computed; it is filled once, on the
     * first updateAngleAndDistance call.
     */
    private int centerX = -1;
    private int centerY = -1;

    private float offsetX = 0;
    private float offsetY = 0;

    private float touchX = -999999;
    private float previousTouchX = -999999;
    private float touchY = -999999;
    private float previousTouchY = -999999;

    private int bitmapWidth;
    private int bitmapHeight;

    private Rect bounds = new Rect();
    private RectF bitmapRect = new RectF();
    private Rect bottomLeftRect = new Rect();
    private Rect topLeftRect = new Rect();
    private Rect topRightRect = new Rect();

    public boolean enabled = true;

    private Drawable topLeftHandle;
    private Drawable topRightHandle;
    private Drawable bottomLeftHandle;

    private int handleSize;
    private int padding;

    private Paint paint;

    public PasterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources resources = getContext().getResources();

        topLeftHandle = resources.getDrawable(2130837733);
        topRightHandle = resources.getDrawable(2130837734);
        bottomLeftHandle = resources.getDrawable(2130837735);

        // Handle size and padding are canvas units at scale 1; dispatchDraw divides them by the
        // current scale.
        handleSize = 80;

        paint = new Paint();
        paint.setColor(0xff33b5e5);
        paint.setStrokeWidth(2.0F);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        padding = 30;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) { }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        if (enabled) {
            if (previousTouchX != -999999) {
                offsetX += touchX - previousTouchX;
                offsetY += touchY - previousTouchY;
            }

            canvas.translate(offsetX, offsetY);

            // Camera keeps its transform between draws, so only the change since the last draw is
            // applied. A growing finger distance gives a negative z translation, which moves the
            // image toward the viewer and enlarges it.
            camera.rotateZ((float) (angle - previousAngle));
            camera.translate(0, 0, -(distance - previousDistance));
            camera.getMatrix(matrix);

            // Moves the view center to the origin before the camera transform and back afterwards,
            // so rotation and zoom pivot on the center.
            matrix.preTranslate(-getWidth() / 2, -getHeight() / 2);
            matrix.postTranslate(getWidth() / 2, getHeight() / 2);

            canvas.concat(matrix);

            // Storing the previous values right after use makes each delta apply once; a redraw
            // with no new input adds nothing.
            previousAngle = angle;
            previousDistance = distance;
            previousTouchX = touchX;
            previousTouchY = touchY;

            // Keeps the full canvas matrix, drag translation included, for containsInRect. The
            // next draw's camera.getMatrix writes into this same object.
            matrix = canvas.getMatrix();
            matrix.getValues(matrixValues);

            // Clamped at 1 so zooming out never enlarges the handles. At a scale of 2, handleSize
            // 80 becomes 40 canvas units, which still covers about 80 pixels on screen.
            float scale = Math.max(1.0F, matrixValues[0]);

            int handleSize = (int) (this.handleSize / scale);
            int padding = (int) (this.padding / scale);

            // Centers the bitmap box in the view; a 400-wide view with a 200-wide bitmap gives x =
            // 100.
            int x = (getWidth() - bitmapWidth) / 2;
            int y = (getHeight() - bitmapHeight) / 2;

            // Paint a selection border
            canvas.save();
            Path border = new Path();
            // The border, and the bitmap later drawn into this same rectangle, sit inset by
            // padding from the handle box.
            bitmapRect.left = x + padding;
            bitmapRect.top = y + padding;
            bitmapRect.right = x + bitmapWidth - padding;
            bitmapRect.bottom = y + bitmapHeight - padding;
            border.addRect(bitmapRect, Path.Direction.CW);

            canvas.clipPath(border, Region.Op.DIFFERENCE);
            canvas.restore();

            canvas.drawPath(border, paint);

            // Top left handle
            topLeftRect.left = x;
            topLeftRect.top = y;
            topLeftRect.right = topLeftRect.left + handleSize;
            topLeftRect.bottom = topLeftRect.top + handleSize;
            topLeftHandle.setBounds(topLeftRect);
            topLeftHandle.draw(canvas);

            // Top right handle
            topRightRect.left = topLeftRect.left + bitmapWidth - handleSize;
            topRightRect.top = topLeftRect.top;
            topRightRect.right = topRightRect.left + handleSize;
            topRightRect.bottom = topRightRect.top + handleSize;
            topRightHandle.setBounds(topRightRect);
            topRightHandle.draw(canvas);

            // Bottom right handle
            bottomLeftRect.left = topRightRect.left;
            bottomLeftRect.top = topRightRect.top + bitmapHeight - handleSize;
            bottomLeftRect.right = bottomLeftRect.left + handleSize;
            bottomLeftRect.bottom = bottomLeftRect.top + handleSize;
            bottomLeftHandle.setBounds(bottomLeftRect);
            bottomLeftHandle.draw(canvas);
        } else {
            // When disabled, the same drag and pivot setup is used with the camera's accumulated
            // rotation and zoom but no new deltas, and no border or handles are drawn. bitmapRect
            // and the handle rects keep the values from the last enabled draw.
            canvas.translate(offsetX, offsetY);

            camera.getMatrix(matrix);

            matrix.preTranslate(-getWidth() / 2, -getHeight() / 2);
            matrix.postTranslate(getWidth() / 2, getHeight() / 2);

            canvas.concat(matrix);

            matrix = canvas.getMatrix();
        }
        // Spans from the top-left handle's corner to the far corner of the bottom handle, which is
        // the whole bitmapWidth by bitmapHeight box at x, y.
        bounds.left = topLeftRect.left;
        bounds.top = topLeftRect.top;
        bounds.right = bottomLeftRect.right;
        bounds.bottom = bottomLeftRect.bottom;
        canvas.drawBitmap(bitmap, null, bitmapRect, null);
        canvas.restore();
    }

    public final boolean isInBottomLeftHandle(float x, float y) {
        if (!enabled)
            return false;

        // A hit resets the distance baseline, so the next updateAngleAndDistance starts zooming
        // from the current finger distance instead of one left over from an earlier gesture.
        boolean found = containsInRect(x, y, bottomLeftRect);
        if (found) {
            previousDistance = -999999;
        }
        return found;
    }

    public final boolean isInTopLeftHandle(float x, float y) {
        if (!enabled)
            return false;

        else {
            return containsInRect(x, y, topLeftRect);
        }

    }

    public final boolean isInTopRightHandle(float x, float y) {
        if (!enabled)
            return false;

        return containsInRect(x, y, topRightRect);
    }

    /**
     * Unlike the handle tests, this does not check enabled.
     */
    public final boolean isInBounds(float x, float y) {
        return containsInRect(x, y, bounds);
    }

    /**
     * The rect is in the view's drawing space. Mapping it by the last canvas matrix and adding the
     * layout margins brings it into the coordinates the caller passes. getLayoutParams must return
     * a DefaultFrameParams, or the cast throws.
     */
    private boolean containsInRect(float x, float y, Rect rect) {
        RectF mappedRectF = new RectF(rect);
        matrix.mapRect(mappedRectF);

        DefaultFrameParams params = (DefaultFrameParams) getLayoutParams();
        mappedRectF.offset(params.leftMargin, params.topMargin);

        return mappedRectF.contains(x, y);
    }

    public final void updateAngleAndDistance(float x, float y) {
        if (enabled) {
            // The center comes from the layout params' margins and size, not from the on-screen
            // location.
            if (centerX < 0 && centerY < 0) {
                int location[] = {
                        0, 0
                };
                getLocationOnScreen(location);
                DefaultFrameParams params = (DefaultFrameParams) getLayoutParams();

                centerX = params.leftMargin + params.width / 2;
                centerY = params.topMargin + params.height / 2;
            }

            // Finger position relative to the center, with the drag offset removed so the center
            // follows the dragged view.
            int offX = (int) (x - offsetX - centerX);
            int offY = (int) (y - offsetY - centerY);
            // Both zero would make the angle 0/0, so the call is ignored.
            if (offX == 0 && offY == 0) {
                return;
            }
            // atan covers only -90 to 90, so points with a negative offY are shifted by -180. offX
            // 10, offY 10 gives 45; offX 10, offY -10 gives -45 - 180 = -225. offY 0 with a
            // positive offX divides to +Infinity and gives 90.
            int degree = offY < 0 ? -180 : 0;

            angle = degree + Math.toDegrees(Math.atan(offX * 1.0F / offY));
            if (previousAngle == -999999) {
                previousAngle = angle;
            }


            distance = FloatMath.sqrt(offX * offX + offY * offY);
            if (previousDistance == -999999) {
                previousDistance = distance;
            }
        }
    }

    public final void recordTouch(float x, float y) {
        if (enabled) {
            touchX = x;

            // The first touch of a gesture becomes its own baseline, so the drag delta added in
            // dispatchDraw starts at zero.
            if (previousTouchX == -999999) {
                previousTouchX = touchX;
            }

            touchY = y;

            if (previousTouchY == -999999) {
                previousTouchY = touchY;
            }
        }
    }

    public final void removeFromParent() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public final void flipBitmap() {
        flipped = !flipped;
        Bitmap oldBitmap = bitmap;
        Matrix matrix = new Matrix();

        // The matrix scales x by -1, mirroring the bitmap horizontally. createBitmap returns a new
        // bitmap, and the old one is recycled after the copy.
        float[] values = {
                -1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F
        };
        matrix.setValues(values);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
        oldBitmap.recycle();

        invalidate();
    }

    /**
     * The next recordTouch becomes a new baseline, so a new drag does not jump by the gap from the
     * previous drag's last point.
     */
    public final void resetTouch() {
        previousTouchX = -999999;
        previousTouchY = -999999;
    }

    /**
     * Redraws so the handles and border appear or vanish. While disabled, the handle tests return
     * false and the input methods do nothing.
     */
    public final void enable() {
        enabled = true;
        invalidate();
    }

    public final void disable() {
        enabled = false;
        invalidate();
    }
}
