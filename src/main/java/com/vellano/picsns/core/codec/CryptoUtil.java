/*
 * Static helpers for hex conversion, GZIP compression and DES in CBC mode with PKCS7 padding. The
 * key string serves as both DES key and IV. Each method returns null instead of throwing when its
 * input is null or empty or an exception is caught; encrypt is the exception and throws on a null
 * source.
 */
package com.vellano.picsns.core.codec;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 *ys加密和解密工具类
 * :GZIP压缩
 * :DES加密、解密
 * :hex和bytes转换
 */
public final class CryptoUtil {

	/*
	 * hex和byte的转换
	 */
	public static String bytesToHex(byte[] bytes) {
		StringBuilder strBuilder = new StringBuilder("");

		// Null or empty input gives null, not an empty string.
		if (bytes == null || bytes.length <= 0) {
			return null;
		}

		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF turns negative bytes into 0 to 255; for example -1 becomes 255,
			// which is written as FF.
			int v = bytes[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				// Single-digit values get a leading zero, so 10 is written as 0A and every byte
				// takes exactly two characters.
				strBuilder.append(0);
			}
			strBuilder.append(hv.toUpperCase());
		}

		return strBuilder.toString();
	}

	public static byte[] hexToBytes(String hex) {
		byte[] buff = null;
		if (hex == null || hex.equals("")) {
			return null;
		}
		String hexStr = hex.toUpperCase();
		// Uses length / 2, so an odd-length string drops its last character.
		int len = (hex.length() / 2);
		char[] hexChar = hexStr.toCharArray();
		String hexString = "0123456789ABCDEF";
		buff = new byte[len];
		for (int i = 0; i < len; i++) {
			int pos = i * 2;
			// Each pair becomes high nibble shifted left by 4 OR low nibble; "0a" is uppercased to
			// "0A" and gives 0 << 4 | 10 = 10.
			buff[i] = (byte) (hexString.indexOf(hexChar[pos]) << 4 | hexString
					.indexOf(hexChar[pos + 1]));
		}

		return buff;
	}

	/*
	 * GZIP压缩
	 */
	public static byte[] gzip(byte[] src) {
		if (src == null || src.length == 0) {
			return null;
		}
		byte[] zip = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(src);
			// Closing the GZIP stream writes the trailer before the bytes are read; reading before
			// close would give incomplete output.
			gzip.close();
			zip = out.toByteArray();
			out.flush();
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
			zip = null;
		}
		return zip;
	}

	/*
	 * DES加解密
	 */
	private static byte[] desEncrypt(String key, byte[] bytesToEncrypt) {

		byte[] encryptedBytes = null;
		try {
			// DESKeySpec takes the first 8 bytes of the key in the platform default charset and
			// throws if there are fewer than 8; that error is caught and null is returned.
			DESKeySpec desKS = new DESKeySpec(key.getBytes());
			SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = skf.generateSecret(desKS);
			Cipher c = Cipher.getInstance("DES/CBC/PKCS7Padding");
			// The IV is the same key bytes; in CBC mode the IV must be exactly 8 bytes, so a
			// longer key makes init fail and null is returned.
			IvParameterSpec iv = new IvParameterSpec(key.getBytes());
			c.init(Cipher.ENCRYPT_MODE, secretKey, iv);
			encryptedBytes = c.doFinal(bytesToEncrypt);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptedBytes;
	}

	/**
	 * 加密信息采用的加密字符串（尽量8位）
	 */
	private static final String CLIENTKEY = "CHANGEME";

	/**
	 * 加密
	 * 
	 * @param source
	 * @return
	 */
	public static byte[] encrypt(String source) {
		byte[] result = null;
		try {
			// Only UnsupportedEncodingException is caught, so a null source throws a
			// NullPointerException; a failure inside desEncrypt gives null instead.
			result = desEncrypt(CLIENTKEY, source.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Mirrors desEncrypt with DECRYPT_MODE and the same key-as-IV rule. A wrong key or bad padding
	 * is caught and gives null.
	 */
	public static byte[] desDecrypt(String key, byte[] bytesToEncrypt) {

		byte[] encryptedBytes = null;
		try {
			DESKeySpec desKS = new DESKeySpec(key.getBytes());
			SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = skf.generateSecret(desKS);
			Cipher c = Cipher.getInstance("DES/CBC/PKCS7Padding");
			IvParameterSpec iv = new IvParameterSpec(key.getBytes());
			c.init(Cipher.DECRYPT_MODE, secretKey, iv);
			encryptedBytes = c.doFinal(bytesToEncrypt);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptedBytes;
	}

}
