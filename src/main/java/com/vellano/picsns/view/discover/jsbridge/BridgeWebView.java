package com.vellano.picsns.view.discover.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose page calls the app by name. The page's script calls
 * window.PoBridge.callHandler(name, data, callback): data is the argument (JSON text) and callback
 * names a function of the page, which is then called with the handler's answer as its one
 * argument. A name that no handler registered goes to the default handler.
 */
public class BridgeWebView extends WebView {

	private final Map handlers = new HashMap();
	private JsHandler defaultHandler;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public BridgeWebView(Context context) {
		super(context);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(this, "PoBridge");
	}

	public final void registerHandler(String name, JsHandler handler) {
		handlers.put(name, handler);
	}

	public final void setDefaultHandler(JsHandler handler) {
		defaultHandler = handler;
	}

	/**
	 * The page's entry point. It arrives on the WebView's own thread, so the handler is run on the
	 * main thread.
	 */
	@JavascriptInterface
	public final void callHandler(final String name, final String data, final String callback) {
		mainHandler.post(new Runnable() {
			public void run() {
				JsHandler handler = (JsHandler) handlers.get(name);
				if (handler == null) {
					handler = defaultHandler;
				}
				if (handler != null) {
					handler.handle(data == null ? "" : data, new PageCallback(callback));
				}
			}
		});
	}

	/**
	 * Calls the page function named by the page with the answer as a string argument. A call that
	 * named no function gets no answer.
	 */
	private final class PageCallback implements JsCallback {
		private final String function;

		PageCallback(String function) {
			this.function = function;
		}

		public void onResult(String result) {
			if (TextUtils.isEmpty(function)) {
				return;
			}
			final String script = function + "(" + JSONObject.quote(result == null ? "" : result) + ")";
			mainHandler.post(new Runnable() {
				public void run() {
					evaluateJavascript(script, null);
				}
			});
		}
	}
}
