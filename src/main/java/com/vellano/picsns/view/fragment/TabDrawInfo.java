/*
 * Holds one tab's icon, text, measured sizes, padding and computed layout positions, next to the
 * ViewPagerTab91 given when it is built.
 */
package com.vellano.picsns.view.fragment;

import android.graphics.drawable.Drawable;

/**
 * Lightweight structure holding tab drawable properties
 */
final class TabDrawInfo {
    final ViewPagerTab91 tab;
	Drawable icon;
    String text;
    float iconWidth;
    float iconHeight;
    float textWidth;
    float textHeight;
    float paddingLeft;
    float paddingTop;
    float width, left, centerX, baseline, textLeft;

    TabDrawInfo(final ViewPagerTab91 tab) {
        this.tab = tab;
    }
}
