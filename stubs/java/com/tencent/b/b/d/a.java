// Stand-in for the WeChat SDK's obfuscated base request d.a (com.tencent.b.b): what the app sends to WeChat.
package com.tencent.b.b.d;

public abstract class a {
}
