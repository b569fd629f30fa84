/*
 * Draws a circular progress indicator onto a caller-supplied Canvas: a stroked arc that starts at
 * the top of the bounds, an optional line from the center to the arc's end, and the percentage as
 * centered text. The constructor builds the three paints and measures the text height once.
 * setProgress turns an integer into the stored percent and sweep angle, and draw reads them.
 * setBounds moves the oval by changing the shared RectF in place.
 */
package com.vellano.picsns.core.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ScreenUtil;

public final class CircularProgress {

    private float   strokeWidth;
    private Paint   textPaint;
    private Paint   linePaint;
    private Paint   arcPaint;
    private int     textHeight;
    private Context context;
    private RectF   bounds;
    
    private boolean showIndicator = false;
    
    // percent shown in the center, in [0, 100]
    private int     percent;
    
    public CircularProgress(Context context, RectF bounds) {
        this.context = context;
        this.bounds = bounds;
        // The 8dp stroke is also used in draw to push the indicator's end out to the outer edge of
        // the arc.
        this.strokeWidth = ScreenUtil.dp2px(this.context, 8f);
        
        // text paint
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ScreenUtil.sp2px(this.context, 13f));
        textPaint.setColor(Color.WHITE);
        
        // linePaint
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2f);
        linePaint.setColor(0x880000ff);
        
        // arc paint for display
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(this.context.getResources().getColor(R.color.home_theme));
        
        useCenter = false;
        
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The full line height, ceil(descent - ascent), is kept so draw can center the text
        // vertically without measuring it again each frame.
        int maxHeight = (int) (Math.ceil(fm.descent - fm.ascent));
        textHeight = maxHeight;
    }
    
    /**
     * Start degree
     */
    private float      startAngle       = -90;
    
    
    /**
     * Angle (in degrees) to sweep, relative to start angle
     */
    private float      sweepAngle;
    
    /**
     * If true, include the center of the oval in the arc, and close it if it is
     * being stroked. This will draw a wedge
     */
    private boolean    useCenter;


    final public void draw(Canvas canvas) {
        // draw arc
        canvas.drawArc(bounds, startAngle, sweepAngle, useCenter, arcPaint);
        
        // The radius is half the oval width plus half the stroke, so the line ends at the outer
        // edge of the arc. This assumes the bounds are square.
        float r = bounds.width() / 2 + strokeWidth / 2;
        // The angle is measured clockwise from the top to match the -90 start. For example, a
        // sweep of 90 gives x = centerX + r and y = centerY, the right side. The cosine is
        // subtracted because canvas y grows downward.
        final float radians = (float) (sweepAngle / 360f * Math.PI * 2);
        float x = (float) (r * Math.sin(radians));
        float y = (float) (r * Math.cos(radians));

        x += bounds.centerX(); 
        y = bounds.centerY() - y;
        if(showIndicator){
            canvas.drawLine(bounds.centerX(), bounds.centerY(), x, y, linePaint);
        }
        
        // draw text
        String text = percent + "%";
        int w = (int) textPaint.measureText(text);
        int h = textHeight;
        float px = bounds.centerX() - w / 2;
        // The baseline sits half a line below the center, and draw then lifts it 5 px further.
        float py = bounds.centerY() + h / 2;
        canvas.drawText(text, px, py - 5, textPaint);
    }
    
    /**
     * For example, 250 gives 50, 200 gives 100 because rate / 100 > 0 and the remainder is 0, 100
     * gives 100, and -5 gives 0. The sweep is percent * 3.6 degrees.
     */
    final public void setProgress(int rate) {
        // make sure that percent is between [0, 100]
        int teens = rate / 100;
        percent = Math.max(rate, 0) % 100;
        if(teens > 0){
            if(percent == 0){
                percent = 100;
            }
        }
        // set sweep angle to indicate progress to the user
        sweepAngle = 1f * percent / 100 * 360f;
        if (sweepAngle > 360) sweepAngle = sweepAngle - 360;
    }
    
    /**
     * Writes into the existing RectF, so the object passed to the constructor changes too. A new
     * RectF is created only when the bounds are null.
     */
    final public void setBounds(float left, float top, float right, float bottom){
        if(bounds == null){
            bounds = new RectF();
        }
        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;
    }
}
