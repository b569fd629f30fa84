/*
 * Dims the whole view with a translucent gray overlay except for the rectangle given to setBounds,
 * then draws a light border just inside that rectangle. When showHandles is true, it also centers
 * one drawable on each side of the rectangle and stores where it drew them, and the isOn*Handle
 * methods hit-test those stored rectangles. setBounds must be called before the first draw,
 * because onDraw reads bounds unconditionally.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

/**
 * Draws a highlighted rectangle over the view, with optional drag handles
 * on its four sides.
 */
public class HightlightView extends View {
    private final Paint focusedPaint = new Paint();
    private final Paint unfocusedPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private Drawable horizontalHandle;
    private Drawable verticalHandle;
    private boolean showHandles = false;
    private Rect bounds;
    private Rect leftHandleRect = new Rect();
    private Rect topHandleRect = new Rect();
    private Rect rightHandleRect = new Rect();
    private Rect bottomHandleRect = new Rect();

    public HightlightView(Context context) {
        super(context);
        // Both paints get the same 0x7D alpha, so the overlay looks the same whether or not the
        // view has focus.
        focusedPaint.setARGB(0x7D, 50, 50, 50);
        unfocusedPaint.setARGB(0x7D, 50, 50, 50);
        borderPaint.setStrokeWidth(3.0f);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        Resources resources = getContext().getResources();
        this.horizontalHandle = resources
                .getDrawable(2130837533);
        this.verticalHandle = resources
                .getDrawable(2130837532);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        Rect viewDrawingRect = new Rect();
        this.getDrawingRect(viewDrawingRect);

        Path path = new Path();
        // The path is inset 3 px on every side, so the border and the hole in the overlay sit just
        // inside bounds.
        int trim = 3;
        path.addRect(bounds.left + trim, bounds.top + trim, bounds.right - trim, bounds.bottom - trim, Path.Direction.CW);

        borderPaint.setColor(0xFFDCDCDC);
        try {
            // DIFFERENCE cuts the rectangle out of the clip, so the overlay fills only the area
            // around it; on failure the overlay is skipped and only logged.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawRect(viewDrawingRect, this.hasFocus() ? this.focusedPaint : this.unfocusedPaint);
        } catch (Exception e) {
            Log.e("HightlightView", e.toString());
        }

        // Restoring before drawing the border and handles keeps them out of the clip.
        canvas.restore();
        canvas.drawPath(path, borderPaint);
        if (this.showHandles) {
            int left = bounds.left + 1;
            int right = bounds.right + 1;
            int top = bounds.top + 4;
            int bottom = bounds.bottom + 3;

            // Half sizes center each handle on its anchor; for example, bounds.left 100 and a 20
            // px wide drawable put the left handle at x 91 to 111.
            int hu = this.horizontalHandle.getIntrinsicWidth() / 2;
            int hv = this.horizontalHandle.getIntrinsicHeight() / 2;

            int vv = this.verticalHandle.getIntrinsicHeight() / 2;
            int vu = this.verticalHandle.getIntrinsicWidth() / 2;

            // horizontalCenterY is the vertical middle of bounds and places the left and right
            // handles; horizontalCenterX places the top and bottom ones.
            int horizontalCenterX = bounds.left + (bounds.right - bounds.left) / 2;
            int horizontalCenterY = bounds.top + (bounds.bottom - bounds.top) / 2;

            // left
            leftHandleRect.left = left - hu;
            leftHandleRect.top = horizontalCenterY - hv;
            leftHandleRect.right = left + hu;
            leftHandleRect.bottom = horizontalCenterY + hv;
            this.horizontalHandle.setBounds(leftHandleRect);
            this.horizontalHandle.draw(canvas);

            // right
            rightHandleRect.left = right - hu;
            rightHandleRect.top = horizontalCenterY - hv;
            rightHandleRect.right = right + hu;
            rightHandleRect.bottom = horizontalCenterY + hv;
            this.horizontalHandle
                    .setBounds(rightHandleRect);
            this.horizontalHandle.draw(canvas);

            // top
            topHandleRect.left = horizontalCenterX - vu;
            topHandleRect.top = top - vv;
            topHandleRect.right = horizontalCenterX + vu;
            topHandleRect.bottom = top + vv;
            this.verticalHandle.setBounds(topHandleRect);
            this.verticalHandle.draw(canvas);

            // bottom
            bottomHandleRect.left = horizontalCenterX - vu;
            bottomHandleRect.top = bottom - vv;
            bottomHandleRect.right = horizontalCenterX + vu;
            bottomHandleRect.bottom = bottom + vv;
            this.verticalHandle.setBounds(bottomHandleRect);
            this.verticalHandle.draw(canvas);
        }
    }

    public final void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public final void hideHandles() {
        this.showHandles = false;
    }

    /**
     * Tests against the rectangle from the last draw with handles shown; before that the rectangle
     * is empty, so the test returns false.
     */
    public final boolean isOnLeftHandle(float px, float py) {
        return this.leftHandleRect.contains((int) px, (int) py);
    }

    public final boolean isOnTopHandle(float px, float py) {
        return this.topHandleRect.contains((int) px, (int) py);
    }

    public final boolean isOnRightHandle(float px, float py) {
        return this.rightHandleRect.contains((int) px, (int) py);
    }

    public final boolean isOnBottomHandle(float px, float py) {
        return this.bottomHandleRect.contains((int) px, (int) py);
    }
}
