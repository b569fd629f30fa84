/*
 * Receives header taps from ScanHeaderView: 1 for the left button and 2 for the right text.
 */
package com.nd.android.widget.pandahome.zxing;

public interface OnHeaderActionListener {
	void onAction(int actionType);
}
