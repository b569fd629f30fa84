// Stand-in for the WeChat SDK's obfuscated API h.a (com.tencent.b.b): register the app, send requests, read replies.
package com.tencent.b.b.h;

import android.content.Intent;

public interface a {
	/** Registers the app id; requests are refused before. */
	boolean a(String appId);

	boolean a(com.tencent.b.b.d.a req);

	/** Reads a reply intent from WeChat and passes it to the handler; false when the intent carries none. */
	boolean a(Intent intent, b handler);
}
