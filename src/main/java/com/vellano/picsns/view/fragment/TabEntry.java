/*
 * Holds a tab's title and its horizontal hit span, which ViewPagerTab fills in while drawing.
 */
package com.vellano.picsns.view.fragment;

final public class TabEntry {
    public String title;
    public int left;
    public int right;
}
