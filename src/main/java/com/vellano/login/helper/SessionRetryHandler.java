/*
 * Decides whether HttpClient resends a request after an IOException. It never resends after the
 * third execution or on an SSL handshake failure, always resends when no response came, and
 * otherwise resends only requests without a body.
 */
package com.vellano.login.helper;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class SessionRetryHandler implements HttpRequestRetryHandler {
    final ApiClient owner;

    SessionRetryHandler(ApiClient client) {
        owner = client;
    }

    @Override
    public final boolean retryRequest(IOException e, int retryNum, HttpContext httpContext) {
        if (retryNum >= 3)
            return false;
        if (e instanceof NoHttpResponseException)
            return true;
        if (e instanceof SSLHandshakeException)
            return false;
        // HttpPost carries a body, so ApiClient's POSTs are resent only on
        // NoHttpResponseException.
        HttpRequest httpRequest = (HttpRequest) httpContext.getAttribute("http.request");
        return !(httpRequest instanceof HttpEntityEnclosingRequest);
    }
}
