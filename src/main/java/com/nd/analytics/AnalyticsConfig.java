/*
 * Keeps the analytics settings in static fields and copies each one to the private
 * SharedPreferences file "91Analytics_Config" so it survives restarts. Setters change the field
 * first and then return the result of commit(), so a false return still leaves the new value in
 * memory. loadConfig trusts the stored values only when the stored "config_ver" equals the current
 * app version, and setRevision is the only method that writes that key. Until setRevision has run,
 * every load takes the reset path. Config.context must be set before any method that reads or
 * writes preferences.
 */
package com.nd.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public final class AnalyticsConfig
{

    public static boolean hasSendDelay()
    {
        boolean flag = sendDelay > 0L;
        return flag;
    }

    public static boolean hasStartupRecord()
    {
        boolean flag;
        // A startup time counts only while a send delay is set; clearStartupMillis writes -1 as
        // the "no record" marker, so either condition alone gives false.
        if(sendDelay > 0L && startupMillis != -1L)
            flag = true;
        else
            flag = false;
        return flag;
    }

    public static boolean recordStartupMillis()
    {
        boolean flag = setStartupMillis(System.currentTimeMillis());
        return flag;
    }

    public static boolean clearStartupMillis()
    {
        boolean flag = setStartupMillis(-1L);
        return flag;
    }

    public static int getRevision()
    {
        return revision;
    }

    public static int getPendingVersion()
    {
        return pendingVersion;
    }

    public static boolean setPendingVersion(int i)
    {
        // Kept in memory only and never written to preferences; loadConfig resets it to -1 on both
        // paths.
        pendingVersion = i;
        return true;
    }

    public static boolean setRevision(int i)
    {
        revision = i;
        // Storing the current app version here is what lets loadConfig accept the stored values on
        // the next start.
        SharedPreferences.Editor editor = Config.context.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE).edit();
        editor.putString("config_ver", DeviceInfo.getAppVersion());
        editor.putInt("Revision", revision);
        return editor.commit();
    }

    public static boolean setInterval(int i)
    {
        // The argument is in minutes: setInterval(30) stores 1,800,000 ms.
        intervalMillis = 60000L * (long)i;
        return Config.context.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE).edit().putLong("Interval", intervalMillis).commit();
    }

    public static boolean recordLastTick()
    {
        lastTick = System.currentTimeMillis();
        return Config.context.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE).edit().putLong("LastTick", lastTick).commit();
    }

    public static boolean setSendDelay(long l)
    {
        // Takes seconds and stores milliseconds: setSendDelay(5) gives 5000. setSendDelay(-3) is
        // clamped to 0, which makes hasSendDelay and hasStartupRecord return false.
        sendDelay = 1000L * l;
        if(sendDelay < 0L)
            sendDelay = 0L;
        return Config.context.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE).edit().putLong("SendDelay", sendDelay).commit();
    }

    public static boolean setSendPolicy(int i)
    {
        // Only 0 and 1 are stored as given. Any other value first clears the send delay and
        // startup time, then falls through as POLICY_DEFAULT, so setSendPolicy(7) stores 0.
        switch(i)
        {
        default:
            setSendDelay(0L);
            setStartupMillis(-1L);
            i = POLICY_DEFAULT;
            // fall through

        case POLICY_DEFAULT:
        case POLICY_WIFI:
            sendPolicy = i;
            break;
        }
        return Config.context.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE).edit().putInt("SendPolicy", sendPolicy).commit();
    }

    public static boolean setWifiOnly(boolean flag)
    {
        wifiOnly = flag;
        return Config.context.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE).edit().putBoolean("Wifi", wifiOnly).commit();
    }

    public static boolean setSwitchFlags(int i)
    {
        switchFlags = i;
        return Config.context.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE).edit().putInt("Switch", switchFlags).commit();
    }

    public static boolean isSendAllowed()
    {
        boolean flag;
        switch(sendPolicy)
        {
        // Under the wifi policy this returns false no matter which network is active.
        case POLICY_WIFI:
            flag = false;
            break;

        default:
            flag = true;
            break;
        }
        return flag;
    }

    public static boolean isWifiOnlyPolicy()
    {
        boolean flag;
        if(sendPolicy == POLICY_WIFI)
            flag = true;
        else
            flag = false;
        return flag;
    }

    public static boolean isRooted()
    {
        boolean flag = false;
        // rootState is -1 until checked, then 0 or 1. The copy in memory is checked first, then
        // the stored "Root", and DeviceInfo.isRooted() runs only when both are unknown.
        if(rootState != -1)
        {
            if(rootState != 0)
                flag = true;
        } else
        {
            Context context;
            context = Config.context;
            // cached result from a previous run, -1 when never checked
            rootState = context.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE).getInt("Root", -1);
            if(rootState != -1)
            {
                if(rootState != 0)
                    flag = true;
            } else
            {
                boolean flag1 = DeviceInfo.isRooted();
                int i;
                if(!flag1)
                    i = 0;
                else
                    i = 1;
                rootState = i;
                // loadConfig never touches "Root", so this result is reused across app versions.
                context.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE).edit().putInt("Root", rootState).commit();
                flag = flag1;
            }
        }
        return flag;
    }

    public static boolean isSwitchEnabled()
    {
        boolean flag;
        // Bit 4 gates exception logging in AnalyticsStore.saveException.
        if((switchFlags & 4) != 0)
            flag = true;
        else
            flag = false;
        return flag;
    }

    public static boolean isWifiOnly()
    {
        return wifiOnly;
    }

    public static void loadConfig()
    {
        SharedPreferences sharedpreferences = Config.context.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE);
        if(DeviceInfo.getAppVersion().equals(sharedpreferences.getString("config_ver", null)))
        {
            revision = sharedpreferences.getInt("Revision", 0);
            sendPolicy = sharedpreferences.getInt("SendPolicy", POLICY_DEFAULT);
            // The default 0x5265c00 ms equals the value setInterval(1440) would store.
            intervalMillis = sharedpreferences.getLong("Interval", 0x5265c00L);
            lastTick = sharedpreferences.getLong("LastTick", 0L);
            // Only this branch turns a missing key into 0xffff. The reset branch uses 0, so
            // isSwitchEnabled stays false after a version change until setSwitchFlags runs.
            switchFlags = sharedpreferences.getInt("Switch", 0xffff);
            wifiOnly = sharedpreferences.getBoolean("Wifi", false);
            pendingVersion = -1;
            startupMillis = sharedpreferences.getLong("StartupMillis", -1L);
            sendDelay = sharedpreferences.getLong("SendDelay", 0L);
        } else
        {
            // Only the send delay and startup time are written back here; the other fields change
            // in memory only. "config_ver" is also left as it was, so this branch repeats on every
            // load until setRevision is called.
            revision = 0;
            sendPolicy = POLICY_DEFAULT;
            intervalMillis = 0x5265c00L;
            lastTick = 0L;
            switchFlags = 0;
            wifiOnly = false;
            pendingVersion = -1;
            setSendDelay(0L);
            setStartupMillis(-1L);
        }
    }

    private static boolean setStartupMillis(long l)
    {
        startupMillis = l;
        return Config.context.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE).edit().putLong("StartupMillis", startupMillis).commit();
    }

    private static final int POLICY_DEFAULT = 0;
    private static final int POLICY_WIFI = 1;
    private static long intervalMillis = 0L;
    private static long lastTick = 0L;
    private static int pendingVersion = -1;
    private static int revision = 0;
    private static int rootState = -1;
    private static long sendDelay = 0L;
    private static int sendPolicy = 0;
    private static long startupMillis = -1L;
    private static int switchFlags = 0xffff;
    private static boolean wifiOnly = false;

}
