package com.vellano.picsns.view.discover.jsbridge;

/**
 * Takes the page's calls to a name that no handler registered, and answers that they failed.
 */
public class DefaultJsHandler implements JsHandler {

	@Override
	public void handle(String data, JsCallback callback) {
		callback.onResult("{\"isSuccess\":0}");
	}
}
