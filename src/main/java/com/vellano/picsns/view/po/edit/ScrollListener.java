/*
 * Callback that reports whether a panel slides in or out, along with a position value.
 */
package com.vellano.picsns.view.po.edit;

public interface ScrollListener {

	void onScroll(boolean open, float position);
}
