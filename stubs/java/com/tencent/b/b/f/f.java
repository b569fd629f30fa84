// Stand-in for the WeChat SDK's obfuscated auth request f.f (com.tencent.b.b): c = scope, d = state.
package com.tencent.b.b.f;

public class f extends com.tencent.b.b.d.a {
	public String c;
	public String d;
}
