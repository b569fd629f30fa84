/*
 * Collects device, app and network facts as strings, booleans and numeric codes through static
 * methods, most of which read the shared Config.context. Network answers come from the active
 * NetworkInfo of ConnectivityManager and, for mobile links, from TelephonyManager's radio type.
 * getImei and getMacAddress share the sMacAddress cache, so a MAC address read once as a fallback
 * identifier is reused for the life of the process.
 */
package com.nd.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.android.bba.common.util.CommonParam;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

public final class DeviceInfo {

    /**
     * Holds the colon-free MAC address; it is kept only once non-empty, so a null or empty result
     * is queried again on the next call.
     */
    private static String sMacAddress = null;

    /**
     * 获取APP版本号
     * 
     * @return APP版本号，若获取失败则返回0.0
     * 
     */
    public static String getAppVersion() {
        // Stays "0.0" when the package is not found or has no versionName; the result is then cut
        // to 50 characters, as getOsVersion also does.
        String version = "0.0";
        Context context = Config.context;
        try {
            PackageInfo i = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            if (i.versionName != null) {
                version = i.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 最多保留50个字符
        if (version.length() > 50) {
            version = version.substring(0, 50);
        }
        return version;
    }

    /**
     * 当前移动网络是否使用代理
     * 
     * @param context
     * @return boolean
     */
    public static boolean isProxyMobileNetwork(Context context) {

        // 当前网络是否使用代理
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        }

        // Returns true only for an active non-Wi-Fi network that either names a wap access point
        // in its extra info or has a cdma subtype while a default proxy host and port are set; a
        // null context, a missing service, no active network or Wi-Fi all give false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null) {
            // String.valueOf turns a null extra info or subtype name into the text "null", so
            // neither check throws, and "null" matches neither wap nor cdma.
            if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                // 非WIFI时，依据wap接入点或cdma代理判定
                if (String.valueOf(networkInfo.getExtraInfo()).contains("wap")) {
                    return true;
                } else {
                    String subTypeName = String.valueOf(networkInfo.getSubtypeName())
                            .toLowerCase();

                    // Example: a subtype name "CDMA" lowercases to "cdma" and counts only if
                    // Proxy.getDefaultHost is non-null and getDefaultPort is not -1.
                    if (subTypeName.contains("cdma")
                            && Proxy.getDefaultHost() != null
                            && Proxy.getDefaultPort() != -1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取CUID
     * 
     * @return cuid
     */
    public static String getCuid() {
        // Returns an empty string if CommonParam.getCUID throws; otherwise its value is returned
        // as is.
        String cuid = "";
        Context context = Config.context;
        try {
            cuid = CommonParam.getCUID(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cuid;
    }

    /**
     * 判断是否wap联网方式
     * 
     * @return 是否wap
     */
    private static boolean isWapConnection(Context context) {

        // 当前网络是否使用代理
        if (context == null) {
            return false;
        }

        // Unlike isProxyMobileNetwork, this method uses the extra info directly, so a null value
        // throws inside the try and is reported as false; Wi-Fi is recognized by the lowercased
        // type name "wifi".
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm == null) {
                return false;
            }

            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (!networkInfo.getTypeName().toLowerCase().equals("wifi")) {
                    return networkInfo.getExtraInfo().contains("wap");
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * 获取设备的IMEI，如果读取失败，则获取macAddress
     * 
     * @return
     */
    public static String getImei() {
        Context context = Config.context;
        TelephonyManager telMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // The device id falls back to the Wi-Fi MAC address, which has its colons removed and may
        // be empty, when the telephony service is missing or reports an empty id.
        if (telMgr == null) {
            return DeviceInfo.getMacAddress();
        }
        String imei = telMgr.getDeviceId();
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceInfo.getMacAddress();
        }
        return imei;
    }

    /**
     * 获得设备的SDK版本号
     * 
     * @return SDK版本号
     */
    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * 获得设备的型号
     * 
     * @return 设备型号
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获得设备的操作系统版本号
     * 
     * @return 操作系统版本号
     */
    public static String getOsVersion() {
        String version = android.os.Build.VERSION.RELEASE;
        // 最多保留50个字符
        if (version.length() > 50) {
            version = version.substring(0, 50);
        }
        return version;
    }

    /**
     * 获取设备所在的时区与UTC时间的时间差（分钟）
     * 
     * @return 时间差
     */
    public static long getTimezoneOffsetMinutes() {
        // getRawOffset leaves out daylight saving, so the value is the standard offset all year;
        // for example, UTC+8 gives 28800000 ms / 60000 = 480, UTC-5 gives -300 and UTC+5:30 gives
        // 330.
        return TimeZone.getDefault().getRawOffset() / (60 * 1000);
    }

    /**
     * 获取设备所选择的语言和所在国家
     * 
     * @return 语言-国家/地区 zh-CN / en-US / en-GB
     */
    public static String getLocale() {
        // Joins language and country with a hyphen; when no country is set, getCountry is empty
        // and the result ends in a bare hyphen, such as "en-".
        return Locale.getDefault().getLanguage() + "-"
                + Locale.getDefault().getCountry();
    }

    /**
     * 获取网络类型
     * 
     * @return 0 空或未知，1 无网络，10 WIFI，50 2G或wap，60 3G，70 LTE，30 其他移动网络
     */
    public static int getNetworkType() {
        // Any exception, such as a null ConnectivityManager causing a NullPointerException, is
        // turned into code 0 by the outer catch.
        try {
            Context context = Config.context;

            if (null == context) {
                return 0; // 空
            }

            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();

            if (activeNetInfo == null) {
                return 1; // 无网络
            }

            if (!activeNetInfo.isConnected()) {
                return 1; // 无网络
            }

            int netType = activeNetInfo.getType();

            if (netType == ConnectivityManager.TYPE_WIFI) {
                return 10; // WIFI
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager mgr = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // Starts at 1, a value none of the later branches map, so an unlisted radio type
                // or a missing telephony service falls through to the wap check.
                int subNetType = 1;

                if (mgr != null) {
                    switch (mgr.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        subNetType = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        subNetType = 3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        subNetType = 4;
                        break;
                    default:
                        break;
                    }
                }

                if (2 == subNetType) { // 移动2G
                    return 50;
                } else if (3 == subNetType) { // 移动3G
                    return 60;
                } else if (4 == subNetType) { // LTE
                    return 70;
                }

                // Example: an unlisted radio type on a wap access point returns 50, the same as
                // 2G; without wap it returns 30.
                boolean bIsWap = isWapConnection(context);

                if (bIsWap) { // wap上网
                    return 50;
                } else {
                    return 30;
                }
            } else {
                return 0; // 空
            }
        } catch (Exception e) {
            return 0; // 空
        }

    }

    /**
     * 判断网络是否已经连接
     * 
     * @return 是否连接
     */
    public static boolean isNetworkConnected() {
        Context context = Config.context;
        boolean connected = false;

        // 判断网络状态
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conn == null) {
            return false;
        }

        NetworkInfo mWifi = conn.getActiveNetworkInfo();

        if (mWifi == null) {
            return false;
        }

        // Only the active network's connected state counts here; its type is not checked.
        connected = mWifi.isConnected();

        return connected;
    }

    /**
     * 判断是否是Wifi联网
     * 
     * @return
     */
    public static boolean isWifiConnected() {
        Context context = Config.context;
        boolean connected = false;
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conn == null) {
            return false;
        }

        NetworkInfo activeNetInfo = conn.getActiveNetworkInfo();

        if (activeNetInfo == null) {
            return false;
        }

        connected = activeNetInfo.isConnected();

        // The type is checked only for a connected network, so a Wi-Fi network that is still
        // connecting returns false.
        if (connected) {
            connected = (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI);
        }

        return connected;
    }

    /**
     * 判断手机是否已被Root
     * 
     * @return
     */
    public static boolean isRooted() {
        boolean rooted = false;
        try {
            // Root is judged only by an su binary at either of these two fixed paths; any
            // exception during the check counts as not rooted.
            if ((new File("/system/bin/su")).exists()
                    || (new File("/system/xbin/su")).exists()) {
                rooted = true;
            }
        } catch (Exception ex) {
        }
        return rooted;
    }

    /**
     * 获取手机的MAC地址
     * 
     * @return MAC地址
     */
    private static String getMacAddress() {
        if (!TextUtils.isEmpty(sMacAddress)) {
            return sMacAddress;
        }

        Context context = Config.context;
        WifiManager wm = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            WifiInfo info = wm.getConnectionInfo();
            if (info != null) {
                // Example: 00:11:22:33:44:55 is stored as 001122334455.
                sMacAddress = info.getMacAddress();
                if (!TextUtils.isEmpty(sMacAddress)) {
                    // 去掉冒号分隔符
                    sMacAddress = sMacAddress.replaceAll(":", "");
                }
            }
        }

        // A null from WifiInfo is returned as an empty string, so getImei never gets null from
        // this fallback.
        if (TextUtils.isEmpty(sMacAddress)) {
            return "";
        }

        return sMacAddress;
    }

}
