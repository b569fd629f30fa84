/*
 * Posts a request's byte body to its resolved URL with HttpURLConnection and hands any 2xx
 * response body back to the request. On a proxied mobile network it goes through the system
 * default HTTP proxy when one is set. Each send uses a new instance, so the response field belongs
 * to a single exchange.
 */
package com.nd.analytics;

import android.net.Proxy;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

public final class HttpSender {
	private String url;
	/**
	 * Body of the 2xx response; it stays null for any other status or on failure.
	 */
	private byte[] response;
	
	private HttpSender(String u) {
		this.url = u;
	}
	
	/**
	 * Returns the HTTP status, or -1 when any step throws, including the 25-second connect and
	 * 15-second read timeouts. The connection is disconnected in finally on every path.
	 */
	private int post(byte[] data) {
		int resp = -1;
		
		HttpURLConnection conn = null;
		try {
			URL rUrl = new URL(this.url);
			
			if (DeviceInfo.isProxyMobileNetwork(Config.context)) {
				String host = Proxy.getDefaultHost();
				int port = Proxy.getDefaultPort();
				
				// A null host or a port of -1 means no proxy is configured, so the connection is
				// made directly.
				if (host == null || port == -1) {
					conn = (HttpURLConnection) rUrl.openConnection();
				} else {
					java.net.Proxy p = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(host, port));
					conn = (HttpURLConnection) rUrl.openConnection(p);
				}
			} else {
				conn = (HttpURLConnection) rUrl.openConnection();
			}
			
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(25 * 1000);
			conn.setReadTimeout(15 * 1000);
			conn.setAllowUserInteraction(false);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setRequestProperty("Connection", "close");
			conn.setRequestProperty("Content-Length", Integer.toString(data.length));
			conn.setUseCaches(false);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.write(data);
			out.flush();
			out.close();
			
			resp = conn.getResponseCode();
			if (resp >= 200 && resp < 300) {
				InputStream inputStream = conn.getInputStream();
				
				int fileLength = conn.getContentLength();
				// An unknown length (-1) falls back to a 1024-byte starting capacity; the buffer
				// still grows to hold the whole body.
				if (fileLength < 0) fileLength = 1024;
				ByteArrayBuffer buffer = new ByteArrayBuffer(fileLength);
				
				byte[] b = new byte[256];
				int len = 0;
				while ((len = inputStream.read(b)) != -1) {
					buffer.append(b, 0, len);
				}
				
				inputStream.close();
				
				this.response = buffer.toByteArray();
				
				Logger.debug("9Analytics", String.format("Receive bytes:%d", this.response.length));
			}
		} catch(Exception e) {
			e.printStackTrace();
			resp = -1;
		} finally {
			if (conn != null) conn.disconnect();
		}
		
		return resp;
	}
	
	/**
	 * A null body counts as processed and makes no network call. Otherwise a 2xx status returns
	 * the request's own verdict on the response, and any other status or -1 returns false.
	 */
	public static boolean send(Request req) {
		boolean processed = true;
		
		HttpSender hs = new HttpSender(com.vellano.picsns.util.ServerUrls.resolve(req.getUrl()));
		
		byte[] payload = req.getBody();
		if (payload != null) {
			int status = hs.post(payload);
			if (status >= 200 && status < 300) {
				processed = req.handleResponse(hs.response);
			} else {
				Log.d("9Analytics", String.format("Action %d, Http Status %d", req.getAction(), status));
				processed = false;
			}
		}
		
		return processed;
	}
}
