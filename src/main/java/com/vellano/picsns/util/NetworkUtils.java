/*
 * Static helpers for the facts sent with requests and update checks. Every connectivity check
 * defers to LoginUtils.isNetworkAvailable. getNetworkMode classifies the active connection by
 * building a NetworkType constant name. The version helpers read the package version code and
 * compare dotted version strings, and the rest read the locale, Build fields and the heap limit.
 */
package com.vellano.picsns.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.R;

import java.util.Locale;

/**
 * Network state, version and device facts sent with requests and update checks.
 */
public final class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		return LoginUtils.isNetworkAvailable(context);
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isNetworkUnavailable(Context context) {
		return !isNetworkAvailable(context);
	}

	public static void showNetworkError(Context context) {
		Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
	}

	public static NetworkType getNetworkMode(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active or connected network gives NETWORK_UNKNOWN, Wi-Fi is reported without a
		// generation, and only mobile connections go on to the subtype and operator checks.
		if (info == null || !info.isConnected()) {
			return NetworkType.NETWORK_UNKNOWN;
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetworkType.NETWORK_WIFI;
		} else if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return NetworkType.NETWORK_UNKNOWN;
		}
		String gen;
		// The listed older subtypes count as 2G, LTE as 4G and an unknown subtype as UNKNOWN;
		// every other subtype falls to 3G.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			gen = "2G";
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			gen = "4G";
			break;
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			gen = "UNKNOWN";
			break;
		default:
			gen = "3G";
		}
		String op = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		String carrier = "";
		// Each listed SIM operator code adds its suffix to the constant name; any other code adds
		// nothing.
		if ("46000".equals(op) || "46002".equals(op) || "46007".equals(op)) {
			carrier = "_10086";
		} else if ("46001".equals(op) || "46006".equals(op)) {
			carrier = "_10010";
		} else if ("46003".equals(op) || "46005".equals(op) || "46011".equals(op)) {
			carrier = "_10000";
		}
		// The name is built, not chosen: LTE with an unlisted operator gives NETWORK_MOBILE_4G.
		// valueOf throws unless NetworkType has a constant with exactly that name.
		return NetworkType.valueOf("NETWORK_MOBILE_" + gen + carrier);
	}

	public static int getVersionCode(Context context) {
		try {
			// Returns 0 when the package info cannot be read.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static boolean isSameVersion(String a, String b) {
		// Compares case-insensitively after trimming; null on either side never matches.
		return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
	}

	/**
	 * True only when version is strictly newer than current. Dot-separated parts are compared as
	 * numbers from the left, so 2.10 against 2.9 gives true, while 1.0 against 1 gives false
	 * because a missing part counts as 0.
	 */
	public static boolean isVersionMatch(String version, String current) {
		if (version == null || current == null) {
			return false;
		}
		String[] v = version.trim().split("\\."), c = current.trim().split("\\.");
		for (int i = 0; i < Math.max(v.length, c.length); i++) {
			int d = part(v, i) - part(c, i);
			if (d != 0) {
				return d > 0;
			}
		}
		return false;
	}

	private static int part(String[] parts, int i) {
		try {
			// Non-digits are stripped before parsing, so 3b reads as 3, and a part with no digits,
			// such as beta, reads as 0.
			return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static boolean isChinese(Context context) {
		// Reads the locale of the resource configuration, which can differ from the
		// Locale.getDefault that getLanguage uses.
		return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
	}

	public static String getFirmwareVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getPhoneVersion() {
		return Build.MODEL + " " + Build.VERSION.RELEASE;
	}

	public static String getCompany() {
		return Build.MANUFACTURER;
	}

	public static boolean shouldUseRgb565() {
		// True when the VM heap limit is 64 MiB or less.
		return Runtime.getRuntime().maxMemory() <= 64L * 1024 * 1024;
	}
}
