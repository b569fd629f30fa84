package com.vellano.picsns.view.discover.jsbridge;

/**
 * What the app does when the page calls it by name through BridgeWebView.
 */
public interface JsHandler {
	/**
	 * Runs on the main thread with the page's argument (JSON text, may be empty); the answer goes
	 * back through callback, at once or later.
	 */
	void handle(String data, JsCallback callback);
}
