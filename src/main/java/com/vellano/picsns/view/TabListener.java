/*
 * Receives NavigationActionTab's click, double-tap and reselection callbacks, each carrying the
 * tab's string tag.
 */
package com.vellano.picsns.view;

public abstract interface TabListener {
	public abstract void onTabClicked(Object tag);

	public abstract void onTabDoubleClicked(Object tag);

	public abstract void onTabReselected(int index, Object tag);
}
