// Stand-in for the Weibo SDK's obfuscated Oauth2AccessToken b (com.sina.weibo.sdk.a): the token read from an auth result.
package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

public class b {
	private final String uid;
	private final String token;
	private final long expiresAt;

	private b(String uid, String token, long expiresAt) {
		this.uid = uid;
		this.token = token;
		this.expiresAt = expiresAt;
	}

	/** Reads "uid", "access_token" and "expires_in" (seconds, as a string). */
	public static b a(Bundle values) {
		long expiresIn = 0;
		try {
			expiresIn = Long.parseLong(values.getString("expires_in", "0"));
		} catch (NumberFormatException e) {
			expiresIn = 0;
		}
		return new b(values.getString("uid", ""), values.getString("access_token", ""),
				expiresIn > 0 ? System.currentTimeMillis() + expiresIn * 1000 : 0);
	}

	/** Valid: a token that has not expired. */
	public boolean a() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresAt;
	}

	public String b() {
		return uid;
	}

	public String c() {
		return token;
	}
}
