/*
 * Single-method callback that hands an untyped result object to its caller.
 */
package com.vellano.picsns.view;

public abstract interface ResultCallback {
	public abstract void onResult(Object result);
}
