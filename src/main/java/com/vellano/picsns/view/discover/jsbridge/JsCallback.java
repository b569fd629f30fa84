package com.vellano.picsns.view.discover.jsbridge;

/**
 * Hands a handler's answer back to the page function that called it.
 */
public interface JsCallback {
	void onResult(String result);
}
