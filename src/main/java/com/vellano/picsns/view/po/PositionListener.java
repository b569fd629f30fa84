/*
 * Callback reporting that the item at a given index was selected.
 */
package com.vellano.picsns.view.po;

public abstract interface PositionListener {
	public abstract void onIndexSelected(int paramInt);
}
