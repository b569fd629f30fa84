/*
 * Turns an HTTP reply into the body string that ApiClient.post returns, copying the ResultCode,
 * ResultMessage and BodyEncryptType headers into the owning client's result. The encrypt type
 * decides how the body is read. Type 0 reads raw bytes in the client's charset, and type 1 goes
 * through readBody with gzip detection. Type 2 goes through readBody, then hex decoding and DES
 * decryption.
 */
package com.vellano.picsns.core.business.server;

import android.text.TextUtils;

import com.vellano.picsns.core.codec.CryptoUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ResponseHandler;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

final class ApiResponseHandler implements ResponseHandler {
  final ApiClient owner;

  ApiResponseHandler(ApiClient paramApiClient) {
    this.owner = paramApiClient;
  }

  public final Object handleResponse(HttpResponse paramHttpResponse) throws IOException {
    return parseResponse(paramHttpResponse);
  }

  private String parseResponse(HttpResponse paramHttpResponse) throws IOException {
    String localObject = null;
    StatusLine localStatusLine = paramHttpResponse.getStatusLine();
    // Any status other than 200 skips header and body handling and returns null.
    if (localStatusLine.getStatusCode() == 200) {
      Header localHeader1 = paramHttpResponse.getFirstHeader("ResultCode");
      if (localHeader1 != null) {
        // A missing header leaves the previous value, and a malformed one stores -1 through
        // parseIntSafe.
        this.owner.result.setResultCode(ApiClient.parseIntSafe(localHeader1.getValue()));
      }
      Header localHeader2 = paramHttpResponse.getFirstHeader("ResultMessage");
      if (localHeader2 != null)
        try {
          this.owner.result.setResultMessage(URLDecoder.decode(localHeader2.getValue(), HTTP.UTF_8));
        } catch (UnsupportedEncodingException localUnsupportedEncodingException1) {
          this.owner.result.setResultMessage(localHeader2.getValue());
          localUnsupportedEncodingException1.printStackTrace();
        }
      Header localHeader3 = paramHttpResponse.getFirstHeader("BodyEncryptType");
      if (localHeader3 != null) {
        this.owner.result.setBodyEncryptType(ApiClient.parseIntSafe(localHeader3.getValue()));
      }
      // The type is read back from result, so when the header is absent it is the one left by an
      // earlier reply on this client, or 0 on the first.
      int i = this.owner.result.getBodyEncryptType();
      HttpEntity localHttpEntity = paramHttpResponse.getEntity();
      if (localHttpEntity != null) {
        if (i == 0) {
          try {
            localObject = new String(EntityUtils.toByteArray(localHttpEntity), this.owner.charset);
          } catch (UnsupportedEncodingException localUnsupportedEncodingException2) {
            localUnsupportedEncodingException2.printStackTrace();
            localObject = new String(EntityUtils.toByteArray(localHttpEntity));
          }
          localHttpEntity.consumeContent();
        } else if (i == 1) {
          localObject = this.owner.readBody(localHttpEntity);
        } else if (i == 2) {
          String str = this.owner.readBody(localHttpEntity);
          // An empty or null body is returned as it is, without any attempt to decrypt.
          if (TextUtils.isEmpty(str))
            localObject = str;
          else
            try {
              byte[] arrayOfByte = CryptoUtil.desDecrypt("", CryptoUtil.hexToBytes(str));
              // Decoded with the platform default charset, not owner.charset.
              localObject = new String(arrayOfByte);
            } catch (Exception localException) {
              // A failed hex decode or decryption yields null, as does any type other than 0, 1 or
              // 2.
              localException.printStackTrace();
              localObject = null;
            }
        }
      }
    }
    return localObject;
  }
}
