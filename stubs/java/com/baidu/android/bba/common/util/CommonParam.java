// Stand-in for the Baidu bba SDK's CommonParam (com.baidu.android.bba.common.util): the device's CUID.
package com.baidu.android.bba.common.util;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

public final class CommonParam {
	/** Upper-case MD5 hex of ANDROID_ID: stable for one device. */
	public static String getCUID(Context context) throws Exception {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : md5) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
