/*
 * Turns an HTTP reply into body text for ApiClient.postRequest and copies the ResultCode,
 * ResultMessage and BodyEncryptType headers into the owner's ApiResponse. The body is decoded by
 * that type: plain text, optionally gzipped text, or 3DES with either the session key or the fixed
 * key. Non-200 replies and unknown types yield null, and decoding failures are printed and also
 * yield null.
 */
package com.vellano.login.helper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Parse the response
 */
final class ResponseBodyHandler implements ResponseHandler {
    /**
     * Supplies the result object and the charset used below.
     */
    final ApiClient owner;

    ResponseBodyHandler(ApiClient apiClient) {
        owner = apiClient;
    }

    public final Object handleResponse(HttpResponse httpResponse) throws IOException {
        return parseResponse(httpResponse);
    }

    private String parseResponse(HttpResponse httpResponse) throws IOException {
        String s = null;
        // For any other status no header is read and postRequest gets null.
        if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            Header resultCodeHeader = httpResponse.getFirstHeader("ResultCode");
            if (resultCodeHeader != null)
                owner.result.setResultCode(ApiClient.parseIntSafe(resultCodeHeader.getValue()));
            Header resultMessageHeader = httpResponse.getFirstHeader("ResultMessage");
            if (resultMessageHeader != null) {
                owner.result.setResultMessage(ApiClient.urlDecode(resultMessageHeader.getValue()));
            }
            resultMessageHeader = httpResponse.getFirstHeader("BodyEncryptType");
            if (resultMessageHeader != null) {
                owner.result.setEncryptType(ApiClient.parseIntSafe(resultMessageHeader.getValue()));
            }

            // Without a BodyEncryptType header this keeps whatever type the result already held.
            int bodyEncryptType = owner.result.getEncryptType();
            HttpEntity httpEntity = httpResponse.getEntity();
            InputStream is = null;
            BufferedInputStream bis = null;
            if (httpEntity != null) {
                if (bodyEncryptType == 0) {//none gzip
                    try {
                        s = new String(EntityUtils.toByteArray(httpEntity), owner.charset);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        s = new String(EntityUtils.toByteArray(httpEntity));
                    }
                    httpEntity.consumeContent();
                } else if (bodyEncryptType == 1) {
                    s = "";
                    try {
                        is = httpEntity.getContent();
                        bis = new BufferedInputStream(is);
                        // Peeks at two bytes and rewinds, so the whole stream can then go through
                        // a gzip decoder or be read as is.
                        bis.mark(2);
                        byte[] mark = new byte[2];
                        int result = bis.read(mark);
                        bis.reset();
                        // Little-endian: bytes 1F 8B give 0x1f | 0x8b << 8 = 0x8b1f, the gzip
                        // magic number; a reply shorter than two bytes leaves zeros and counts as
                        // not gzip.
                        int headerData = mark[0] & 0xFF | (mark[1] & 0xFF) << 8;
                        if ((result != -1) && (headerData == 0x8b1f)) {// if gzip
                            is = new GZIPInputStream(bis);
                        } else {
                            is = bis;
                        }
                        s = ApiClient.readEntityToString(httpEntity, is, owner.charset);
                    } catch (UnsupportedEncodingException e) {
                        s = ApiClient.readEntityToString(httpEntity, is, HTTP.ISO_8859_1);
                        e.printStackTrace();
                    } catch (Exception ex) {
                        s = null;
                        ex.printStackTrace();
                    } finally {
                        httpEntity.consumeContent();
                        if (is != null) {
                            is.close();
                        }
                        if (bis != null) {
                            bis.close();
                        }
                    }
                } else if (bodyEncryptType == 6) {
                    try {
                        byte[] bytes = EntityUtils.toByteArray(httpEntity);
                        // Needs the des3Key registered by SetKey; when it is null or wrong the
                        // body becomes null.
                        s = new String(ApiClient.decryptDes3(ApiClient.des3Key, bytes), owner.charset);
                    } catch (Exception e) {
                        s = null;
                        e.printStackTrace();
                    }
                    httpEntity.consumeContent();
                } else if (bodyEncryptType == 5) {
                    try {
                        byte[] newBytes = EntityUtils.toByteArray(httpEntity);
                        // Same fixed key as type 5 requests in ApiClient; on failure s stays null.
                        s = new String(ApiClient.decryptDes3("DES3_KEY_PLACEHOLDER_24B", newBytes), owner.charset);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    httpEntity.consumeContent();
                }
            }
            // Types other than 0, 1, 5 and 6, or a reply with no entity, return null.
            return s;
        }
        return null;
    }
}
