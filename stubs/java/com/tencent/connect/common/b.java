// Stand-in for the QQ SDK's obfuscated listener manager b (com.tencent.connect.common): hands a QQ result intent to an IUiListener.
package com.tencent.connect.common;

import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public final class b {
	public static final String KEY_RESPONSE = "key_response";
	public static final String KEY_ERROR_CODE = "key_error_code";
	public static final String KEY_ERROR_MSG = "key_error_msg";
	private static final b instance = new b();

	private b() {
	}

	public static b a() {
		return instance;
	}

	/** No data is a cancel, a KEY_ERROR_CODE other than 0 an error, else KEY_RESPONSE's JSON goes to onComplete. */
	public static boolean a(Intent data, IUiListener listener) {
		if (data == null) {
			listener.onCancel();
			return false;
		}
		int code = data.getIntExtra(KEY_ERROR_CODE, 0);
		String response = data.getStringExtra(KEY_RESPONSE);
		if (code != 0 || response == null) {
			listener.onError(new UiError(code != 0 ? code : -1, code != 0 ? data.getStringExtra(KEY_ERROR_MSG) : "no response"));
			return false;
		}
		try {
			listener.onComplete(new JSONObject(response));
			return true;
		} catch (JSONException e) {
			listener.onError(new UiError(-4, e.getMessage()));
			return false;
		}
	}
}
