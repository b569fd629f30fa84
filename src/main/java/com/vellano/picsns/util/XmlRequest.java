/*
 * Fetches a URL with a GET and parses the reply body as a DOM document; appendParam builds the
 * query string beforehand.
 */
package com.vellano.picsns.util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * GET request whose reply is an XML document (the update check).
 */
public final class XmlRequest {
	private final String url;

	public XmlRequest(String url) {
		this.url = url;
	}

	public Document fetch() {
		InputStream in = null;
		try {
			// The stored URL goes through ServerUrls.resolve before opening, and ten-second
			// connect and read limits bound the wait.
			HttpURLConnection con = (HttpURLConnection) new URL(ServerUrls.resolve(url)).openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			// Any status but 200, or any exception while connecting or parsing, yields null, so
			// callers must check for null.
			if (con.getResponseCode() != 200) {
				return null;
			}
			in = con.getInputStream();
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Puts '?' before the first pair and '&' before later ones, judged by whether sb already holds
	 * '?'. A null value becomes empty, and keys and values are appended as given. Example: "a"
	 * with (x, 1) becomes "a?x=1", then with (y, null) becomes "a?x=1&y=".
	 */
	public static void appendParam(StringBuffer sb, String key, String value) {
		sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(key).append('=').append(value == null ? "" : value);
	}
}
