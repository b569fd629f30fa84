/*
 * Decides whether HttpClient re-sends a request after an IOException, for the clients that
 * ApiClient.post creates.
 */
package com.vellano.picsns.core.business.server;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class ApiRetryHandler implements HttpRequestRetryHandler {
  final ApiClient owner;

  ApiRetryHandler(ApiClient paramApiClient) {
    this.owner = paramApiClient;
  }

  @Override
  public final boolean retryRequest(IOException paramIOException, int paramInt, HttpContext paramHttpContext) {
    HttpRequest localHttpRequest;
    // Any count above zero returns false at once, so the checks below apply only to a count of
    // zero or less.
    if (paramInt > 0) {
      return false;
    }
    if ((paramIOException instanceof NoHttpResponseException)) {
      return true;
    }
    if ((paramIOException instanceof SSLHandshakeException)) {
      return false;
    }
    localHttpRequest = (HttpRequest) paramHttpContext.getAttribute("http.request");
    // Requests with a body, such as the HttpPost built by ApiClient.post, are not re-sent for
    // other errors; only body-less requests are.
    if (!(localHttpRequest instanceof HttpEntityEnclosingRequest)) {
      return true;
    }
    return false;
  }
}
