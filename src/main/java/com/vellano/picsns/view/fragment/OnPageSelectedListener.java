/*
 * Called by ViewPager with the page index after a jump or a finished scroll.
 */
package com.vellano.picsns.view.fragment;

public interface OnPageSelectedListener {

  void onPageSelected(int page);

}
