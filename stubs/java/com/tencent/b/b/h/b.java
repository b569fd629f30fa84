// Stand-in for the WeChat SDK's obfuscated event handler h.b (com.tencent.b.b): gets WeChat's requests and responses.
package com.tencent.b.b.h;

public interface b {
	void onReq(com.tencent.b.b.d.a req);

	void onResp(com.tencent.b.b.d.b resp);
}
