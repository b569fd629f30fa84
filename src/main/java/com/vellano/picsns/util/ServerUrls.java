package com.vellano.picsns.util;

/**
 * The one setting that points the servers' URLs at another place: with the system property
 * "po.server" set (e.g. http://127.0.0.1:8080), http://host/path (or https://) becomes
 * http://127.0.0.1:8080/host/path. Unset, URLs stay as written.
 */
public final class ServerUrls {
	private ServerUrls() {
	}

	public static String resolve(String url) {
		String base = System.getProperty("po.server");
		if (base == null || base.length() == 0 || url == null) {
			return url;
		}
		int start = url.indexOf("://");
		if (start < 0 || url.startsWith(base)) {
			return url;
		}
		return base + "/" + url.substring(start + 3);
	}
}
