/*
 * Takes a page count and a selected page; ViewPager implements it and also calls it.
 */
package com.vellano.picsns.view.fragment;

public interface OnPageCountListener {

    void onPageCountChanged(int pageCount, int currentPageId);

}
