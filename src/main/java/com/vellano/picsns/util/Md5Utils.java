/*
 * Hashes a string's bytes, in the platform default charset, with MD5 and returns the digest as 32
 * lowercase hex characters.
 */
package com.vellano.picsns.util;

import org.apache.commons.codec.binary.Hex;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {
	
	/**
	 * A missing algorithm becomes an unchecked RuntimeException that keeps only the message.
	 */
	private static MessageDigest getMd5Digest(String algorithm) {
		try {
			return MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e.getMessage());
		}
	}
	
	public static String md5Hex(String text) {
		byte[] data = text.getBytes();
		MessageDigest messageDigest = getMd5Digest("MD5");
		byte[] digest = messageDigest.digest(data);
		char[] hexChars = Hex.encodeHex(digest);
		return new String(hexChars);
	}
}
