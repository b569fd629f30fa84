/*
 * Callback pair that a page or container uses to report being shown or hidden.
 */
package com.vellano.picsns.view;

public abstract interface ContainerListener {
	public abstract void onShow();

	public abstract void onHide();
}
