/*
 * Sends POST requests to the account service and keeps the shared login session state in static
 * fields. fillCommonParams builds the device, session and signature headers, and postRequest
 * encodes the body by the given type (plain, gzip, 3DES or RSA). postRequest then sends it through
 * a fresh HttpClient using SessionRetryHandler and lets ResponseBodyHandler read the reply into
 * the instance's ApiResponse. Under one lock, fetchSession runs InitSession to get the RSA public
 * key and session id, then SetKey to register a random 3DES key sent RSA-encrypted, and on a
 * forced run AutoLogin with that 3DES key. The steps must run in that order because each uses what
 * the one before stored, and scheduleSessionRefresh repeats the forced run on a background looper.
 */
package com.vellano.login.helper;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.po.R;
import com.vellano.login.model.ApiResponse;
import com.vellano.login.model.DigestUtil;
import com.nd.hilauncherdev.kitset.apache.Base64Codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.CharArrayBuffer;
import org.json.JSONObject;

public final class ApiClient {
	/**
	 * Serializes fetchSession so two callers never run the handshake at once; a caller that waited
	 * then skips the handshake if the first one left a session id.
	 */
	private static final Object sessionLock = new Object();

	/**
	 * Target path, already passed through urlEncode by the constructor.
	 */
	private String url;
	/**
	 * Charset ResponseBodyHandler uses to turn response bytes into text.
	 */
	String charset = HTTP.UTF_8;
	/**
	 * One response object per ApiClient: postRequest resets its error flag and returns it, and
	 * ResponseBodyHandler writes result code, message and body type into it, so a second call on
	 * the same instance overwrites what the first returned.
	 */
	ApiResponse result = new ApiResponse();

	/**
	 * The pending refresh task; SessionRefreshTask removes and reposts whatever this holds when it
	 * runs.
	 */
	public static Runnable sessionRefresher;

	public static int bufferSize = 2048;

	/**
	 * Header values cached in URL-encoded form by fillCommonParams; each is filled only while null
	 * and then reused for every later request.
	 */
	public static String divideVersion;
	public static String supPhone;
	public static String supFirm;
	public static String imei;
	public static String imsi;
	public static String cuid;

	/**
	 * 3DES key the SetKey step registered, or null when that step failed; used for request types 6
	 * and 3 and for decrypting type 6 replies.
	 */
	public static String des3Key = null;
	public static String clientType = "4";
	public static final String protocolVersion = urlEncode("1.0");

	/**
	 * Big-endian RSA modulus and exponent bytes from the InitSession reply, used to encrypt type 4
	 * bodies.
	 */
	public static byte[] rsaModulus = null;
	public static byte[] rsaExponent = null;

	/**
	 * Current session id, sent as the SessionId header by fillCommonParams.
	 */
	private static String sessionId = null;

	/**
	 * Characters up to 255 stay as they are; only characters above that are percent-encoded.
	 */
	public ApiClient(String s) {
		url = urlEncode(s);
	}

	/**
	 * Either argument may be null; postRequest calls this in finally, so each HttpClient serves
	 * exactly one request.
	 */
	private static void abortRequest(HttpRequestBase request, HttpClient httpClient) {
		if (request != null) {
			request.abort();
		}
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Both handlers hold this instance; the response handler writes into result.
	 */
	private ResponseHandler responseHandler = new ResponseBodyHandler(this);
	private HttpRequestRetryHandler retryHandler = new SessionRetryHandler(this);

	/**
	 * Keeps each char from 0 to 255 unchanged and replaces any other with its UTF-8 bytes as %XX,
	 * so '中' (U+4E2D) becomes %E4%B8%AD; space, & and % are not escaped, and a char whose encoding
	 * throws is dropped.
	 */
	private static String urlEncode(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= 0 && c <= 255) {
				sb.append(c);
			} else {
				byte[] b;
				try {
					b = Character.toString(c).getBytes(HTTP.UTF_8);
				} catch (Exception ex) {
					b = new byte[0];
				}
				for (int j = 0; j < b.length; j++) {
					int k = b[j];
					// Bytes are signed, so -28 becomes 228 (0xE4); UTF-8 bytes of chars above 255
					// are all 0x80 or more, so the hex always has two digits.
					if (k < 0) {
						k += 256;
					}
					sb.append("%" + Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return sb.toString();
	}

	/**
	 * @param s URL-encoded string
	 * @return decoded string, or s if decoding fails
	 */
	static String urlDecode(String s) {
		try {
			s = URLDecoder.decode(s);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return s;
	}

	/**
	 * Null, empty or non-numeric input gives -1 instead of an exception, so -1 stands for an
	 * unreadable header value.
	 */
	static int parseIntSafe(String value) {
		int result;
		try {
			result = Integer.parseInt(value);
		} catch (Exception exception) {
			exception.printStackTrace();
			result = -1;
		}
		return result;
	}

	/**
	 * @param s bodyContent
	 */
	public static void fillCommonParams(Map headerBuilder, Context context, String s) {
		String sessionId1 = "";
		try {
			if (headerBuilder != null) {
				if (s == null)
					s = "";
				if (divideVersion == null)
					divideVersion = urlEncode(LoginUtils.getVersionName(context));
				if (supPhone == null)
					supPhone = urlEncode(Build.MODEL);
				if (supFirm == null)
					supFirm = urlEncode(Build.VERSION.RELEASE);
				if (imei == null)
					imei = urlEncode(LoginUtils.getDeviceId2(context));
				if (imsi == null)
					imsi = urlEncode(LoginUtils.getSubscriberId2(context));
				if (cuid == null)
					cuid = urlEncode(LoginUtils.getCuid(context));
				if (sessionId != null) {
					sessionId1 = sessionId;
				}
				String pid = context.getString(R.string.package_pid);
				headerBuilder.put("PID", pid);
				headerBuilder.put("MT", clientType);
				headerBuilder.put("DivideVersion", divideVersion);
				headerBuilder.put("SupPhone", supPhone);
				headerBuilder.put("SupFirm", supFirm);
				headerBuilder.put("IMEI", imei);
				headerBuilder.put("IMSI", imsi);
				// Empty string when no session id exists yet, as on the first InitSession.
				headerBuilder.put("SessionId", sessionId1);
				headerBuilder.put("CUID", cuid);
				headerBuilder.put("ProtocolVersion", protocolVersion);
				// The signature covers the header values in this fixed order, then the body, then
				// a constant suffix; changing the order or the set of values changes every
				// signature.
				String sb = pid + clientType + divideVersion + supPhone + supFirm +
						imei + imsi + sessionId1 + cuid + protocolVersion +
						s + "SIGN_SALT_PLACEHOLDER";
				// getBytes uses the platform default charset, and the digest goes into the header
				// Base64-encoded.
				byte[] digest = DigestUtil.digest(sb.getBytes());
				String sign = new String(Base64Codec.encode(digest));
				headerBuilder.put("Sign", sign);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Signum 1 reads both arrays as unsigned, so a leading 0x80 byte stays positive. Null input or
	 * a failed build returns null, which makes Cipher.init in postRequest throw and the request
	 * end with hasError set.
	 */
	private static RSAPublicKey buildRsaPublicKey(final byte[] modulus, final byte[] exponent) {
		RSAPublicKey localRSAPublicKey = null;
		try {
			BigInteger bi1 = new BigInteger(1, modulus);
			BigInteger bi2 = new BigInteger(1, exponent);
			localRSAPublicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(bi1, bi2));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return localRSAPublicKey;
	}

	/**
	 * @param requestBody body content
	 * @param bodyEncryptType 0 http-body is not encrypt,1 http-body Gzip encrypt,
	 *                       3 http-body Gzip and 3DES encrypt,
	 *                       6 http-body 3DES encrypt,5 http-body default 3DES encrypt,
	 *                       4 http-body RSA encrypt
	 */
	public final ApiResponse postRequest(final Map headers, final String requestBody, final int bodyEncryptType) {
		// A null body sends no entity, and so does a type not listed. hasError is set when
		// building, encrypting or sending throws.
		HttpPost httpPost = null;
		String s = null;
		this.result.setHasError(false);
		DefaultHttpClient httpClient = null;
		try {
			httpPost = new HttpPost(com.vellano.picsns.util.ServerUrls.resolve(this.url));

			if (headers != null) {
				Set<String> headerKeys = headers.keySet();
				for (String headerKey : headerKeys) {
					httpPost.addHeader(headerKey, (String) headers.get(headerKey));
				}
			}

			if (requestBody != null) {
				if (bodyEncryptType == 0) {
					httpPost.setEntity(new StringEntity(requestBody, HTTP.UTF_8));
				} else if (bodyEncryptType == 1) {
					byte[] entity = gzipCompress(requestBody.getBytes(HTTP.UTF_8));
					httpPost.setEntity(new ByteArrayEntity(entity));
				} else if (bodyEncryptType == 6) {
					// A null des3Key makes encryptDes3 throw, so type 6 and 3 requests fail until
					// SetKey has succeeded.
					byte[] bytes = encryptDes3(des3Key, requestBody.getBytes());
					httpPost.setEntity(new ByteArrayEntity(bytes));
				} else if (bodyEncryptType == 3) {
					// Type 3 encrypts first and then gzips the ciphertext.
					byte[] entity = encryptDes3(des3Key, requestBody.getBytes());
					httpPost.setEntity(new ByteArrayEntity(gzipCompress(entity)));
				} else if (bodyEncryptType == 4) {
					RSAPublicKey key = buildRsaPublicKey(rsaModulus, rsaExponent);
					// With PKCS#1 padding one block holds at most the key size in bytes minus 11,
					// for example 117 bytes with a 1024-bit key, so longer bodies fail.
					Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding", "BC");
					cipher.init(Cipher.ENCRYPT_MODE, key);
					byte[] bytes = cipher.doFinal(requestBody.getBytes());
					httpPost.setEntity(new ByteArrayEntity(bytes));
				} else if (bodyEncryptType == 5) {
					byte[] bytes = encryptDes3("DES3_KEY_PLACEHOLDER_24B", requestBody.getBytes());
					httpPost.setEntity(new ByteArrayEntity(bytes));
				}
			}
			HttpParams params = new BasicHttpParams();
			// 5 s to connect, 30 s between reads.
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			HttpConnectionParams.setSoTimeout(params, 30000);
			httpClient = new DefaultHttpClient(params);
			httpClient.setHttpRequestRetryHandler(this.retryHandler);
			// A non-200 reply yields null text but does not set hasError.
			s = (String) httpClient.execute(httpPost, this.responseHandler);
		} catch (Exception ex) {
			result.setHasError(true);
			ex.printStackTrace();
		} finally {
			ApiClient.abortRequest(httpPost, httpClient);
		}
		// Stored even when null, so no earlier body survives in the reused result.
		result.setResponseJson(s);
		if (result.hasError()) {
			result.setResultMessage("请检查网络");
		}
		return result;
	}

	/**
	 * Reads the whole stream with charset s. The entity must not be null, and a null stream gives
	 * "". The content length only sizes the buffer: an unknown length (-1) starts at 4096 chars,
	 * and for a gzip stream it is the compressed size. Closing the reader also closes inputStream.
	 */
	static String readEntityToString(HttpEntity entity, InputStream inputStream, String s) throws IOException {
		if (entity == null) {
			throw new IllegalArgumentException("HTTP entity may not be null");
		}
		if (inputStream == null) {
			return "";
		}
		if (entity.getContentLength() > 2147483647L) {
			throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
		}
		int contentLength = (int) entity.getContentLength();
		if (contentLength < 0)
			contentLength = 4096;
		Reader reader = new InputStreamReader(inputStream, s);
		CharArrayBuffer charArrayBuffer = new CharArrayBuffer(contentLength);
		try {
			char[] buf = new char[1024];
			int i;
			while ((i = reader.read(buf)) != -1) {
				charArrayBuffer.append(buf, 0, i);
			}
		} finally {
			reader.close();
		}
		return charArrayBuffer.toString();
	}

	/**
	 * Null or empty input, or a compression failure, returns null.
	 */
	private static byte[] gzipCompress(byte[] data) {
		ByteArrayOutputStream bos;
		try {
			if (data != null && data.length != 0) {
				bos = new ByteArrayOutputStream();
				GZIPOutputStream gzipos = new GZIPOutputStream(bos);
				gzipos.write(data);
				// close() writes the gzip trailer; reading bos before it would give a truncated
				// stream.
				gzipos.close();
				byte[] result = bos.toByteArray();
				bos.flush();
				bos.close();
				return result;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * 3DES encryption, ECB model
	 */
	private static byte[] encryptDes3(String key, byte[] data)
			throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// DESedeKeySpec uses the first 24 bytes of the key in the platform default charset and
		// throws InvalidKeyException when there are fewer.
		DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
		SecretKeyFactory skf = SecretKeyFactory.getInstance("DESede");
		SecretKey seckey = skf.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS7Padding");
		cipher.init(Cipher.ENCRYPT_MODE, seckey);
		return cipher.doFinal(data);
	}

	/**
	 * 3DES decryption, ECB model
	 * @return decrypted data in byte array
	 */
	public static byte[] decryptDes3(String key, byte[] data)
			throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
		SecretKeyFactory skf = SecretKeyFactory.getInstance("DESede");
		SecretKey seckey = skf.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS7Padding");
		cipher.init(Cipher.DECRYPT_MODE, seckey);
		return cipher.doFinal(data);
	}

	/**
	 * True only when a user id of 0 or more is stored and a session id is set; makes no network
	 * call.
	 */
	public static boolean isSessionValid(Context context) {
		long userId = LoginUtils.getUserId(context);
		if (userId < 0)
			return false;
		if (TextUtils.isEmpty(sessionId))
			return false;
		return true;
	}

	/**
	 * Runs InitSession and SetKey only when no session id exists, never AutoLogin, and ignores the
	 * result.
	 */
	public static void ensureSession(Context context) {
		fetchSession(context, false);
	}

	/**
	 * With a session id present and force false, returns it at once. Otherwise runs the handshake.
	 * Without force it then returns null; with force it returns the new session id, or null when
	 * AutoLogin fails.
	 */
	public static String fetchSession(Context context, boolean force) {
		synchronized (sessionLock) {
			if (TextUtils.isEmpty(sessionId) || force) {
				//Initialize Session
				try {
					HashMap map = new HashMap();
					ApiClient client = new ApiClient("https://login-api.example/account/InitSession");
					fillCommonParams(map, context, null);
					// No body; the headers carry whatever session id is current, empty on first
					// start.
					ApiResponse response = client.postRequest(map, null, 0);
					if (!response.isSuccess()) {
						setSessionId((String) null);
					} else {
						String body = response.getResponseJson();
						JSONObject json = new JSONObject(body);
						// Overwritten on every successful InitSession.
						rsaModulus = Base64.decode(json.getString("Modulus"), Base64.DEFAULT);
						rsaExponent = Base64.decode(json.getString("Exponent"), Base64.DEFAULT);
						setSessionId(json.getString("SessionId"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					setSessionId((String) null);
				}

				//Set Key
				try {
					// Runs whether or not InitSession succeeded; without a usable RSA key the type
					// 4 request fails and des3Key becomes null.
					String newDes3Key = LoginUtils.generateRandomString();
					JSONObject json = new JSONObject();
					json.put("Des3Key", newDes3Key);
					String postBody = json.toString();
					HashMap map = new HashMap();
					ApiClient client = new ApiClient("https://login-api.example/account/SetKey");
					fillCommonParams(map, context, postBody);
					// The new key becomes des3Key only when the response reports success.
					ApiResponse response = client.postRequest(map, postBody, 4);
					if (!response.isSuccess())
						des3Key = null;
					else
						des3Key = newDes3Key;
				} catch (Exception e) {
					e.printStackTrace();
					des3Key = null;
				}

				//Automatically Login
				if (!force) {
					return null;
				}
				// A visitor (no stored user) has nothing to log in with: the new session is its session.
				if (LoginUtils.getUserId(context) <= 0) {
					return sessionId;
				}
				try {
					JSONObject json = new JSONObject();
					json.put("UserId", LoginUtils.getUserId(context));
					json.put("AutoLoginToken", LoginUtils.getAutoLoginToken(context));
					String postContent = json.toString();
					HashMap map = new HashMap();
					ApiClient client = new ApiClient("https://login-api.example/account/AutoLogin");
					fillCommonParams(map, context, postContent);
					// Type 6 uses the des3Key just registered; if SetKey failed it is null and
					// this request throws inside postRequest.
					ApiResponse response = client.postRequest(map, postContent, 6);
					if (!response.isSuccess()) {
						return null;
					}
					String body = response.getResponseJson();
					JSONObject newjson = new JSONObject(body);
					// The reply's user id and token replace the stored ones, so the next forced
					// run logs in with the new token.
					LoginUtils.saveUserId(context, newjson.getLong("userid"));
					LoginUtils.saveAutoLoginToken(context, newjson.getString("AutoLoginToken"));
					setSessionId(newjson.getString("SessionId"));
				} catch (Exception ex) {
					ex.printStackTrace();
					return null;
				}
			}
			return sessionId;
		}
	}

	public static String getSessionId() {
		return sessionId;
	}

	/**
	 * Null and empty values are ignored, so this can set but never clear the session id;
	 * setSessionIdUnchecked can.
	 */
	public static void setSessionId(String value) {
		if (!TextUtils.isEmpty(value)) {
			sessionId = value;
		}
	}

	public static void setSessionIdUnchecked(String sessionId) {
		ApiClient.sessionId = sessionId;
	}

	/**
	 * Each call starts a new HandlerThread and replaces sessionRefresher; getLooper waits until
	 * that thread's looper is ready. The first refresh runs 3,300,000 ms (55 minutes) later.
	 */
	public static void scheduleSessionRefresh(Context context) {
		SessionThread sessionThread = new SessionThread("request_session");
		sessionThread.start();
		Handler handler = new Handler(sessionThread.getLooper());
		sessionRefresher = new SessionRefreshTask(handler, context);
		handler.postDelayed(sessionRefresher, 3300000L);
	}
}
