/*
 * Text view that draws border lines along chosen edges and then its text on top. The boolean
 * constructor fixes which edges use the border colour and sets a 1 dp width. onDraw strokes all
 * four edges on every frame, switching the colour of one shared Paint for each edge.
 */
package com.vellano.picsns.core.view.smiley.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vellano.picsns.util.ScreenUtil;

public class BorderTextView extends TextView {

    private Paint paint;
    private Context context;
    private boolean showTop, showLeft, showRight, showBottom;
    private int borderWidth, borderColor;

    private BorderTextView(Context context) {
        super(context);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    /**
     * Only this constructor sets the border width and colour, so only views built through
     * it get borders. Top and left always stay off.
     */
    public BorderTextView(Context context, boolean showBottom,
                          boolean showRight) {
        this(context);
        this.context = context;
        this.showTop = false;
        this.showBottom = showBottom;
        this.showLeft = false;
        this.showRight = showRight;
        // 设置分割线
        borderWidth = ScreenUtil.dp2px(this.context, 1);
        borderColor = 0xCCBDBEC3;
        paint = new Paint();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // 画边
        paint.setColor(showTop ? borderColor: 0);
        canvas.drawLine(0, 0, this.getWidth(), 0, paint);
        paint.setColor(showBottom ? borderColor: 0);
        // Moving the line up by half the width keeps it inside the view: if 1 dp is 3 px, then 3 /
        // 2 is 1 in integer division and the line sits at height - 1.
        canvas.drawLine(0, this.getHeight() - borderWidth / 2, this.getWidth(),
                        this.getHeight() - borderWidth / 2, paint);
        paint.setColor(showLeft ? borderColor: 0);
        canvas.drawLine(0, 0, 0, this.getHeight(), paint);
        paint.setColor(showRight ? borderColor: 0);
        canvas.drawLine(this.getWidth() - borderWidth / 2, 0, this.getWidth()
                        - borderWidth / 2,
                        this.getHeight(), paint);
        // Called last so the text is painted over the borders.
        super.onDraw(canvas);
    }
}
