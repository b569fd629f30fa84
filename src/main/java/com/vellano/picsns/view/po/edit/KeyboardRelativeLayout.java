/*
 * Detects the soft keyboard by watching the height this layout is offered to measure. It first
 * waits until two consecutive onMeasure calls get identical specs and stores them as its reference
 * size. After that, each measure compares the reference height with the offered one, and the
 * listener hears only when the shown state changes. The layout always measures itself with the
 * reference specs, so it keeps its size while the keyboard is up.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 软键盘事件侦测层
 */
public class KeyboardRelativeLayout extends RelativeLayout {
    // 是否有软键盘在显示
    private boolean keyboardVisible;
    private boolean initialized;
    private int initialWidth;
    private int initialHeight;
    private ScrollListener keyboardListener;

    public KeyboardRelativeLayout(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        reset();
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    public KeyboardRelativeLayout(Context context) {
        super(context);
        reset();
    }

    private void reset() {
        this.initialized = false;
        this.keyboardVisible = false;
        this.initialHeight = -1;
        this.initialWidth = -1;
    }

    /**
     * The local named width holds the size from heightMeasureSpec, i.e. the currently offered
     * height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 当前高度
        float width = MeasureSpec.getSize(heightMeasureSpec);
        // 若已经被初始化
        if (this.initialized) {
            // initialHeight holds a full measure spec, so its size is extracted the same way as
            // the current one.
            float height = MeasureSpec.getSize(this.initialHeight);
            if (keyboardListener != null) {
                // 判断是否有软键盘显示
                boolean isShown = false;
                // For example, a reference height of 1920 and an offered 1200 mean the keyboard is
                // shown, and onScroll(true, 720) is sent; when 1920 returns, onScroll(false, 0)
                // follows.
                if (height > width) {
                    isShown = true;
                }
                // 若显示状态有变化则通知监听者
                if (isShown != this.keyboardVisible) {
                    this.keyboardListener.onScroll(isShown, height - width);
                    // 记录新的显示状态
                    this.keyboardVisible = isShown;
                }
            }
            // 使用初始值
            super.onMeasure(this.initialWidth, this.initialHeight);
        } else {
            // 若初始宽度有效并且初始高度有效
            if (this.initialWidth == widthMeasureSpec
                    && heightMeasureSpec == this.initialHeight) {
                // 初始化布局
                this.initialized = true;
            }
            // 设置初始值
            this.initialWidth = widthMeasureSpec;
            // Each call before initialization replaces the reference, so only specs that repeat on
            // the next call are locked in.
            this.initialHeight = heightMeasureSpec;
            // 使用当前值
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public final void setKeyboardListener(ScrollListener listener) {
        this.keyboardListener = listener;
    }
}
