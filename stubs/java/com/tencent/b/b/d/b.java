// Stand-in for the WeChat SDK's obfuscated base response d.b (com.tencent.b.b): WeChat's answer; a = error code, 0 = OK.
package com.tencent.b.b.d;

public abstract class b {
	public int a;
}
