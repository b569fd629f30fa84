// Stand-in for the Weibo SDK's obfuscated AuthInfo a (com.sina.weibo.sdk.a): the app key an auth is for.
package com.sina.weibo.sdk.a;

import android.content.Context;

public class a_2 {
	public final String appKey;

	public a_2(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
	}
}
