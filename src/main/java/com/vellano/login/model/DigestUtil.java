package com.vellano.login.model;

import java.security.MessageDigest;

/**
 * Digest of the login requests' Sign header (MD5, as the content client signs).
 */
public final class DigestUtil {

	public static byte[] digest(byte[] data) throws Exception {
		return MessageDigest.getInstance("MD5").digest(data);
	}
}
