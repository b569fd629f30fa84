// Stand-in for the Weibo SDK's obfuscated auth listener c (com.sina.weibo.sdk.a): a(Bundle) gets the auth result.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c {
	void a(Bundle values);
}
