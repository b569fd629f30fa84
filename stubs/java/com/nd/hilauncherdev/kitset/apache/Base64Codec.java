// Stand-in for the launcher kit's Base64Codec (com.nd.hilauncherdev.kitset.apache): Apache-style Base64 without line breaks.
package com.nd.hilauncherdev.kitset.apache;

import android.util.Base64;

public final class Base64Codec {
	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}
}
