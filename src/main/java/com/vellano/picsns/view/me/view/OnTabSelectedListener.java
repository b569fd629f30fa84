package com.vellano.picsns.view.me.view;

/**
 * Receives the tab that was tapped on a CommonTabHeaderView (tabs count from 1).
 */
public interface OnTabSelectedListener {

	void onTabSelected(int tabIndex);
}
