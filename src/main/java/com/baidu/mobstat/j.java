package com.baidu.mobstat;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared instance is kept in a; the other methods only read per-context state through
 * i.a(context).
 */
public class j implements g {
    public static j a = new j();

    // Collects the access point list once the configured interval has passed.
    private void d(Context context) {
        // Collection runs only when the stored time for ac.AP_LIST is 0 or more than store.d()
        // milliseconds have passed since it.
        p.a("BPlus", "collectAPWithStretegy 1");
        i store = i.a(context);
        long lastTime = store.a(ac.AP_LIST);
        long now = System.currentTimeMillis();
        long interval = store.d();
        p.a("now time: " + now + ": last time: " + lastTime + "; time interval: " + interval);
        // A stored time of 0 always collects. Exactly reaching the interval does not qualify. If
        // the clock moved back, the difference is negative and nothing runs until it passes
        // lastTime + interval.
        if (lastTime == 0L || now - lastTime > interval) {
            p.a("BPlus", "collectAPWithStretegy 2");
            y.a(context);
            // The time is saved only after y.a returns, so a throwing collection keeps the old
            // time and is tried again on the next run.
            store.a(ac.AP_LIST, now);
        }
    }

    // Collects the installed app list once the configured interval has passed.
    private void e(Context context) {
        p.a("BPlus", "collectAPPListWithStretegy 1");
        i settingsStore = i.a(context);
        long lastCollectTime = settingsStore.a(ac.APP_LIST);
        long now = System.currentTimeMillis();
        long timeInterval = settingsStore.e();

        p.a("now time: " + now + ": last time: " + lastCollectTime + "; time interval: " + timeInterval);
        // Same rule as the access point list, with settingsStore.e() as the interval and
        // ac.APP_LIST as the key.
        if (lastCollectTime == 0L || now - lastCollectTime > timeInterval) {
            p.a("BPlus", "collectAPPListWithStretegy 2");
            y.b(context);
            settingsStore.a(ac.APP_LIST, now);
        }
    }

    @Override
    public void a(Context context) {
        p.a("BPlus", "startDataAnynalyzed start");
        i store = i.a(context);
        boolean closed = store.a();
        p.a("BPlus", "is data collect closed:" + closed);
        // When closed is true, nothing is collected or sent; only the start and finish are logged.
        if (!closed) {
            // Both collections run before the send check and do not depend on Wi-Fi; only sending
            // does.
            this.d(context);
            this.e(context);
            boolean wifiAvailable = q.h(context);
            // Sending needs both Wi-Fi and store.g(); the other branches only log which condition
            // blocked it.
            if (wifiAvailable && store.g()) {
                p.a("BPlus", "sendLog");
                this.f(context);
            } else if (!wifiAvailable) {
                p.a("BPlus", "isWifiAvailable = false, will not sendLog");
            } else {
                p.a("BPlus", "can not sendLog due to time stratergy");
            }
        }
        p.a("BPlus", "startDataAnynalyzed finished");
    }

    @Override
    public void a(Context context, String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, long longValue) {
        i.a(context).a(context, value1, value2, value3, value4, value5, value6, value7, value8, value9, longValue);
    }

    @Override
    public long b(Context context) {
        return i.a(context).c(context);
    }

    @Override
    public void a(Context context, long value) {
        i.a(context).a(context, value);
    }

    @Override
    public String a(Context context, String key) {
        return i.a(context).a(context, key);
    }

    @Override
    public long c(Context context) {
        return i.a(context).b();
    }

    // Builds the payload from the header and the stored lists and hands it to the sender.
    private void f(Context context) {
        // The send time is recorded before the payload is built, so a later failure in this method
        // still counts as a send.
        i.a(context).a(System.currentTimeMillis());
        JSONObject header =  aa.a(context);
        // header.length() counts the keys of the JSON object, not characters, e.g. 10 keys give
        // (204800 - 10) / 4 = 51197.
        int maxLength = (204800 - header.length()) / 4;

        p.a("BPlus", "header: " + header);
        JSONObject payload = new JSONObject();
        try {
            payload.put("he", header);
        } catch (JSONException e) {
            p.a(e);
        }

        p.a("BPlus", "AP_LIST");
        JSONArray apArray = new JSONArray();
        // The access point list gets the derived limit, while the app list below is read with the
        // full 204800.
        List<String> items = (List<String>) ae.AP_LIST.a(context, maxLength);

        for (String item : items) {
            p.a("BPlus", item);
            apArray.put(item);
        }

        // An empty list leaves the key out instead of sending an empty array.
        if (apArray.length() > 0) {
            try {
                payload.put("ap_list", apArray);
            } catch (JSONException e) {
                p.a(e);
            }
        }

        p.a("BPlus", "APP_LIST");
        JSONArray appArray = new JSONArray();
        items = (List<String>) ae.APP_LIST.a(context, 204800);

        for (String item : items) {
            p.a("BPlus", item);
            appArray.put(item);
        }

        if (appArray.length() > 0) {
            try {
                payload.put("app_list", appArray);
            } catch (JSONException e) {
                p.a(e);
            }
        }

        // The single payload object is wrapped in a one-element array under "payload".
        JSONArray payloadArray = new JSONArray();
        payloadArray.put(payload);

        JSONObject root = new JSONObject();
        try {
            root.put("payload", payloadArray);
            // Any exception from serialising or sending is only logged and not retried here.
            as.a().a(context, root.toString());
        } catch (Exception e) {
            p.a(e);
        }
    }
}
