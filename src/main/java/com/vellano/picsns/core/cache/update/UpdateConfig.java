/*
 * Holds the update server address and builds the update-check URL. The URL is made by appending
 * fixed query parameters, the app version and device details to indexUrl.
 */
package com.vellano.picsns.core.cache.update;

import com.vellano.picsns.util.GeometryUtils;
import com.vellano.picsns.util.NetworkUtils;
import com.vellano.picsns.util.XmlRequest;

/**
 * 升级配置
 * 
 */
public final class UpdateConfig {
	public static boolean enabled = true;
	/** 软件更新接口 **/
	public static String baseUrl = "https://appserver.example/";
	/** 检测接口地址 **/
	public static final String indexUrl = baseUrl + "index.ashx";

	/**
	 * 构建更新请求的Url地址
	 * 
	 * @param version
	 *            版本
	 * @param versionCode
	 *            版本码
	 * @param softId
	 *            软件标识
	 */
	public static String buildUpdateUrl(String version, int versionCode, String softId) {
		// indexUrl is computed once when the class loads, so assigning baseUrl afterwards does not
		// change the URL built here.
		StringBuffer sb = new StringBuffer(indexUrl);
		XmlRequest.appendParam(sb, "mt", "4");
		XmlRequest.appendParam(sb, "qt", "1502");
		XmlRequest.appendParam(sb, "fwversion", "ALL");
		// 软件版本号
		XmlRequest.appendParam(sb, "version", version);
		// 软件内部版本号
		XmlRequest.appendParam(sb, "versioncode", String.valueOf(versionCode));
		XmlRequest.appendParam(sb, "softid", softId);
		XmlRequest.appendParam(sb, "Ismanual", String.valueOf(1));
		XmlRequest.appendParam(sb, "Supfirm", NetworkUtils.getFirmwareVersion());
		// Of the values appended here, only the phone model and company are passed through
		// GeometryUtils.urlEncode.
		XmlRequest.appendParam(sb, "SupPhone", GeometryUtils.urlEncode(NetworkUtils.getPhoneModel()));
		XmlRequest.appendParam(sb, "Company", GeometryUtils.urlEncode(NetworkUtils.getCompany()));

		return sb.toString();
	}
}
