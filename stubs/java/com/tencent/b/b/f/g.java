// Stand-in for the WeChat SDK's obfuscated auth response f.g (com.tencent.b.b): e = the auth code for the login server.
package com.tencent.b.b.f;

public class g extends com.tencent.b.b.d.b {
	public String e;
}
