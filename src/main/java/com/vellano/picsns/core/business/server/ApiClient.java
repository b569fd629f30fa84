/*
 * Sends one HTTP POST per call to a server path and gathers the reply in a result object that the
 * client shares with its handlers. post builds the request from caller headers and an optional
 * gzip body, then runs it on a fresh DefaultHttpClient with 10-second timeouts. ApiResponseHandler
 * copies the reply headers into result and decodes the body through readBody. Static helpers fill
 * a header map with device fields and an MD5 signature, and map business codes to endpoint URLs.
 */
package com.vellano.picsns.core.business.server;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.codec.CryptoUtil;
import com.vellano.picsns.util.Md5Utils;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.ServerUrls;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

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

public final class ApiClient {
  public static int bufferSize = 2048;
  public static final String version10 = urlEncode("1.0");
  public static final String version20 = urlEncode("2.0");
  public static final String version30 = urlEncode("3.0");
  private static String protocolVersion = version30;
  String charset = "UTF-8";
  private ResponseHandler responseHandler = new ApiResponseHandler(this);
  private HttpRequestRetryHandler retryHandler = new ApiRetryHandler(this);
  /**
   * Every post reuses this object but resets only cancelled and responseJson. The result code,
   * message and encrypt type from an earlier call stay until a new reply's headers overwrite them.
   */
  ApiResult result = new ApiResult();
  private String url;
  private static String divideVersion;
  private static String phoneModel;
  private static String osVersion;
  private static String imei;
  private static String imsi;
  private static String cuid;
  private static String sessionId;
  private static String resolution;

  public ApiClient(String paramString) {
    this.url = urlEncode(ServerUrls.resolve(paramString));
  }

  /**
   * Returns the decoded body, or an empty string if reading fails for any reason other than an
   * unknown charset. The finally block consumes the entity and closes both streams.
   */
  String readBody(HttpEntity paramHttpEntity) throws IOException {
    String localObject = "";
    InputStream localInputStream = null;
    BufferedInputStream localBufferedInputStream = null;
    try {
      localInputStream = paramHttpEntity.getContent();
      localBufferedInputStream = new BufferedInputStream(localInputStream);
      // The mark lets reset push back the two peeked bytes, so decoding starts at the first byte
      // whether or not the body is gzip.
      localBufferedInputStream.mark(2);
      byte[] arrayOfByte = new byte[2];
      int j = localBufferedInputStream.read(arrayOfByte);
      localBufferedInputStream.reset();
      if (j != -1) {
        // Byte 0 is the low half and byte 1 the high half, and the mask clears sign bits, so 0x1F,
        // 0x8B gives 0x8B1F. After a one-byte read, byte 1 stays 0.
        int i = 0xFFFF & (0xFF & arrayOfByte[0] | arrayOfByte[1] << 8);
        // 35615 == 0x8B1F, the gzip magic number read little-endian
        if (i == 35615) {
          localInputStream = new GZIPInputStream(localBufferedInputStream);
        } else {
          localInputStream = localBufferedInputStream;
        }
      } else {
        localInputStream = localBufferedInputStream;
      }
      localObject = readEntityWithCharset(paramHttpEntity, localInputStream, this.charset);
    } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
      // The reader constructor throws before it reads anything, so the stream is still whole for
      // this ISO-8859-1 retry.
      localObject = readEntityWithCharset(paramHttpEntity, localInputStream, "ISO-8859-1");
      localUnsupportedEncodingException.printStackTrace();
    } catch (Exception localException1) {
      localException1.printStackTrace();
    } finally {
      paramHttpEntity.consumeContent();
      if (localInputStream != null) {
        localInputStream.close();
      }
      if (localBufferedInputStream != null) {
        localBufferedInputStream.close();
      }
    }
    return localObject;
  }


  /**
   * Returns the shared result with responseJson set to the body text. Each paramHashMap entry
   * becomes a request header. paramString, if not null, is sent as UTF-8 and is gzip-compressed
   * when paramBoolean is true. Any exception sets cancelled and leaves responseJson null; a
   * non-200 reply also gives null but leaves cancelled false.
   */
  public final ApiResult post(HashMap paramHashMap, String paramString, boolean paramBoolean) {
    String str = null;
    HttpPost localHttpPost = null;
    DefaultHttpClient localDefaultHttpClient = null;
    // Cleared first because result is shared; otherwise an earlier failure would make isSuccess
    // false for this call.
    this.result.setCancelled(false);
    try {
      localHttpPost = new HttpPost(this.url);
      if (paramBoolean) {
        localHttpPost.setHeader("Accept-Encoding", "gzip");
      }
      if (paramHashMap != null) {
        Iterator localIterator = paramHashMap.keySet().iterator();
        while (localIterator.hasNext()) {
          String str2 = (String) localIterator.next();
          localHttpPost.addHeader(str2, (String) paramHashMap.get(str2));
        }
      }
      if (paramString != null) {
        if (paramBoolean) {
          byte[] arrayOfByte = CryptoUtil.gzip(paramString.getBytes(HTTP.UTF_8));
          ByteArrayEntity localByteArrayEntity = new ByteArrayEntity(arrayOfByte);
          localHttpPost.setEntity(localByteArrayEntity);
        } else {
          StringEntity localStringEntity = new StringEntity(paramString, HTTP.UTF_8);
          localHttpPost.setEntity(localStringEntity);
        }
      }
      // Sets 10000 ms each for connecting and for waiting on socket data.
      HttpParams localHttpParams = new BasicHttpParams();
      HttpConnectionParams.setConnectionTimeout(localHttpParams, 10000);
      HttpConnectionParams.setSoTimeout(localHttpParams, 10000);
      localDefaultHttpClient = new DefaultHttpClient(localHttpParams);
      localDefaultHttpClient.setHttpRequestRetryHandler(this.retryHandler);
      // The handler runs inside execute and returns the body string, or null for a non-200 status.
      String str1 = (String) localDefaultHttpClient.execute(localHttpPost, this.responseHandler);
      str = str1;
    } catch (Exception localException) {
      this.result.setCancelled(true);
      localException.printStackTrace();
    } finally {
      abortQuietly(localHttpPost, localDefaultHttpClient);
    }
    this.result.setResponseJson(str);
    return this.result;
  }

  private static void abortQuietly(HttpRequestBase paramHttpRequestBase, HttpClient paramHttpClient) {
    if (paramHttpRequestBase != null) {
      paramHttpRequestBase.abort();
    }
    if (paramHttpClient != null) {
      paramHttpClient.getConnectionManager().shutdown();
    }
  }

  /**
   * Percent-encodes only characters above U+00FF, as their UTF-8 bytes; characters 0 to 255,
   * including space, '&' and '%', are copied as they are. Example: "a中" gives "a%E4%B8%AD", and
   * null gives "".
   */
  public static String urlEncode(String paramString) {
    StringBuffer localStringBuffer = new StringBuffer();
    if (paramString != null) {
      for (int i = 0; i < paramString.length(); i++) {
        char c = paramString.charAt(i);
        byte[] arrayOfByte;
        if ((c >= 0) && (c <= '\u00ff')) {
          localStringBuffer.append(c);
        } else {
          arrayOfByte = new byte[0];
          try {
            arrayOfByte = Character.toString(c).getBytes(HTTP.UTF_8);
          } catch (Exception localException) {
            localException.printStackTrace();
          }
          for (int j = 0; j < arrayOfByte.length; j++) {
            int k = arrayOfByte[j];
            // Bytes are signed: 0xE4 reads as -28, and adding 256 gives 228, printed as "E4".
            if (k < 0) {
              k += 256;
            }
            localStringBuffer.append("%" + Integer.toHexString(k).toUpperCase());
          }
        }
      }
    }
    return localStringBuffer.toString();
  }

  /**
   * Throws IllegalArgumentException for a null entity or a declared length above
   * Integer.MAX_VALUE, and a null stream gives "". The declared length only presizes the buffer,
   * which starts at 4096 chars when the length is unknown (-1).
   */
  private static String readEntityWithCharset(HttpEntity paramHttpEntity, InputStream paramInputStream, String paramString) throws IOException {
    if (paramHttpEntity == null) {
      throw new IllegalArgumentException("HTTP entity may not be null");
    }
    if (paramInputStream == null) {
      return "";
    }
    if (paramHttpEntity.getContentLength() > 2147483647L) {
      throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
    }
    int i = (int) paramHttpEntity.getContentLength();
    if (i < 0) {
      i = 4096;
    }
    InputStreamReader localInputStreamReader = new InputStreamReader(paramInputStream, paramString);
    CharArrayBuffer localCharArrayBuffer = new CharArrayBuffer(i);
    try {
      char[] arrayOfChar = new char[1024];
      int j;
      while ((j = localInputStreamReader.read(arrayOfChar)) != -1) {
        localCharArrayBuffer.append(arrayOfChar, 0, j);
      }
    } finally {
      localInputStreamReader.close();
    }
    return localCharArrayBuffer.toString();
  }

  /**
   * Any null or non-numeric input, such as "abc", gives -1. That is also ApiResult's starting
   * code, so a malformed ResultCode header never counts as success.
   */
  static int parseIntSafe(String paramString) {
    int i = -1;
    try {
      i = Integer.parseInt(paramString);
    } catch (Exception localException) {
      localException.printStackTrace();
    }
    return i;
  }

  /**
   * Fills params with device, session and signature headers for post; a null conditions counts as
   * empty. An exception stops the filling, leaving only the entries put before it.
   */
  public static void addCommonParams(HashMap params, Context ctx, String conditions, boolean paramBoolean) {
    if (params == null) {
      return;
    }
    if (conditions == null) {
      conditions = "";
    }

    try {
      int bodyEncryptType = 0;
      // Only the value 2 is ever sent, because BodyEncryptType is put just when paramBoolean is
      // true.
      if (paramBoolean) {
        bodyEncryptType = 2;
      } else {
        bodyEncryptType = 1;
      }

      divideVersion = urlEncode(LoginUtils.getVersionName(ctx));
      // Only the model goes through URLEncoder, which turns a space into '+'; urlEncode, used
      // elsewhere, leaves spaces as they are.
      phoneModel = URLEncoder.encode(android.os.Build.MODEL, HTTP.UTF_8);
      osVersion = urlEncode(android.os.Build.VERSION.RELEASE);
      imei = urlEncode(LoginUtils.getDeviceId2(ctx));
      imsi = urlEncode(LoginUtils.getSubscriberId2(ctx));
      if (TextUtils.isEmpty(imsi)) {
        imsi = imei;
      }
      cuid = urlEncode(LoginUtils.getCuid(ctx));

      sessionId = (com.vellano.login.helper.ApiClient.getSessionId() == null ? "" : com.vellano.login.helper.ApiClient.getSessionId());
      int[] widthHeight = ScreenUtil.getScreenWH(ctx);
      // The two values are joined with no separator, so 1080 and 1920 give "10801920".
      resolution = widthHeight[0] + "" + widthHeight[1];
      // MD5 hex over the prefix and the encoded values in this order; any change in order,
      // encoding or conditions changes Sign. conditions is signed but is not put into params.
      String sign = Md5Utils.md5Hex("1564"
              + divideVersion
              + phoneModel
              + osVersion
              + imei
              + imsi
              + sessionId
              + cuid
              + resolution
              + protocolVersion
              + conditions
              + "");

      params.put("PID", "156");
      params.put("", "4");
      params.put("DivideVersion", divideVersion);
      params.put("SupPhone", phoneModel);
      params.put("", osVersion);
      params.put("IMEI", imei);
      params.put("IMSI", imsi);
      params.put("SessionId", sessionId);
      params.put("CUID", cuid);
      params.put("Resolution", resolution);
      params.put("ProtocolVersion", protocolVersion);

      if (paramBoolean) {
        params.put("BodyEncryptType", bodyEncryptType + "");
      }

      params.put("Sign", sign);
      params.put("ChannelID", HiAnalytics.getChannel(ctx));
      params.put("Language", NetworkUtils.getLanguage());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Session-free form of addCommonParams. The signature leaves out the session id and resolution
   * and uses version 3.0, and SessionId is sent empty. Resolution, BodyEncryptType, ChannelID and
   * Language are not added.
   */
  public static void addBasicParams(HashMap params, Context ctx, String conditions) {
    if (params == null) {
      return;
    }
    if (conditions == null) {
      conditions = "";
    }
    try {

      divideVersion = urlEncode(LoginUtils.getVersionName(ctx));
      phoneModel = urlEncode(android.os.Build.MODEL);
      osVersion = urlEncode(android.os.Build.VERSION.RELEASE);
      imei = urlEncode(LoginUtils.getDeviceId2(ctx));
      imsi = urlEncode(LoginUtils.getSubscriberId2(ctx));
      // Here CUID uses URLEncoder and the model uses urlEncode, the reverse of addCommonParams.
      // IMSI also gets no device-id fallback.
      cuid = URLEncoder.encode(LoginUtils.getCuid(ctx), HTTP.UTF_8);

      String sign = Md5Utils.md5Hex("1564"
              + divideVersion
              + phoneModel
              + osVersion
              + imei
              + imsi
              + cuid
              + version30
              + conditions
              + "");

      params.put("PID", "156");
      params.put("", "4");
      params.put("DivideVersion", divideVersion);
      params.put("SupPhone", phoneModel);
      params.put("", osVersion);
      params.put("IMEI", imei);
      params.put("IMSI", imsi);
      params.put("SessionId", "");
      params.put("CUID", cuid);
      params.put("ProtocolVersion", version30);

      params.put("Sign", sign);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Codes above 7000 use the wallpaper path on the content host, unchanged, so 7001 ends in
   * "/7001". Other codes get 1000 added and go to the files host for the upload code, the content
   * host for the search code, and the api host otherwise; a code that is neither, say 15, ends in
   * "/1015". The 7000 test runs first, so it takes precedence over both constants.
   */
  public static String buildActionUrl(int paramInt) {
    String result = "";
    if (paramInt > 7000) {
      result = "https://content.service.example/action.ashx/wallpaperaction/";
      return result + paramInt;
    }
    if (paramInt == Constants.BUSINESS_CODE_TOPIC_UPLOAD_RES) {
      result = "https://files.service.example/" + "action/businessaction/";
      return result + (paramInt + 1000);
    }
    if (paramInt == Constants.BUSINESS_CODE_TOPIC_SEARCH_RESOURCE) {
      result = "https://content.service.example/" + "action/businessaction/";
      return result + (paramInt + 1000);
    }

    result = "https://api.service.example/" + "action/businessaction/";
    return result + (paramInt + 1000);
  }
}
