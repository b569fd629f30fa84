/*
 * Receives ViewPager's horizontal scroll offset in pixels during drags and animations.
 */
package com.vellano.picsns.view.fragment;

public interface OnScrollListener {

    void onScrolled(int l);

}
