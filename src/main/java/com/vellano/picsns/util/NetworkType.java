/*
 * Lists network kinds, each paired with a fixed int code. The tens digit groups the kind: 0
 * unknown, 10 Wi-Fi, 20 USB, 30 mobile of unknown generation, and 50, 60 and 70 for 2G, 3G and 4G.
 * A units digit of 1, 2 or 3 marks the variant named by the numeric suffix, so
 * NETWORK_MOBILE_3G_10086 is 60 + 3 = 63.
 */
package com.vellano.picsns.util;

/**
 * 网络类型
 */
public enum NetworkType {

	/**
	 * 未知
	 */
	NETWORK_UNKNOWN(0),
	/**
	 * WIFI
	 */
	NETWORK_WIFI(10),
	/**
	 * USB
	 */
	NETWORK_USB(20),
	/**
	 * 未知的MOBILE
	 */
	NETWORK_MOBILE_UNKNOWN(30),
	/**
	 * 联通未知的MOBILE
	 */
	NETWORK_MOBILE_UNKNOWN_10010(31),
	/**
	 * 电信未知的MOBILE
	 */
	NETWORK_MOBILE_UNKNOWN_10000(32),
	/**
	 * 移动未知的MOBILE
	 */
	NETWORK_MOBILE_UNKNOWN_10086(33),
	/**
	 * 2G
	 */
	NETWORK_MOBILE_2G(50),
	/**
	 * 联通2G
	 */
	NETWORK_MOBILE_2G_10010(51),
	/**
	 * 电信2G
	 */
	NETWORK_MOBILE_2G_10000(52),
	/**
	 * 移动2G
	 */
	NETWORK_MOBILE_2G_10086(53),

	/**
	 * 3G
	 */
	NETWORK_MOBILE_3G(60),
	/**
	 * 联通3G
	 */
	NETWORK_MOBILE_3G_10010(61),
	/**
	 * 电信3G
	 */
	NETWORK_MOBILE_3G_10000(62),
	/**
	 * 移动3G
	 */
	NETWORK_MOBILE_3G_10086(63),

	/**
	 * 4G
	 */
	NETWORK_MOBILE_4G(70),
	/**
	 * 联通4G
	 */
	NETWORK_MOBILE_4G_10010(71),
	/**
	 * 电信4G
	 */
	NETWORK_MOBILE_4G_10000(72),
	/**
	 * 移动4G
	 */
	NETWORK_MOBILE_4G_10086(73);

	private int code;

	private NetworkType(int code) {
		this.code = code;
	}

	public final int getCode() {
		return this.code;
	}
}
