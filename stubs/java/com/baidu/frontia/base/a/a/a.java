// Stand-in for the Baidu frontia SDK's obfuscated logger a (com.baidu.frontia.base.a.a): writes to the Android log.
package com.baidu.frontia.base.a.a;

import android.util.Log;

public final class a {
	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
