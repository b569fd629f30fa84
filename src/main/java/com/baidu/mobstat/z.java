package com.baidu.mobstat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class z {
    /**
     * One shared instance; b is reused between calls.
     */
    static final z a = new z();

    private List b = new ArrayList();

    /**
     * Synchronized because every caller shares b through a; clearing first means each call stores
     * only the current scan.
     */
    public synchronized void a(Context context) {
        b.clear();
        b(context);
        a(context, a());
    }

    private void b(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            List packageList = pm.getInstalledPackages(0);
            for (Iterator it = packageList.iterator(); it.hasNext();) {
                PackageInfo info = (PackageInfo) it.next();
                // Packages without applicationInfo are skipped because their flags cannot be
                // checked.
                if (info.applicationInfo != null) {
                    // skip system apps
                    if ((1 & info.applicationInfo.flags) == 0) {
                        String packageName = info.packageName;
                        Map map = new HashMap();
                        map.put("n", packageName);
                        // String.valueOf turns a null versionName into the text "null" rather than
                        // failing.
                        map.put("v", String.valueOf(info.versionName));
                        b.add(map);
                    }
                }
            }
        }
    }

    private String a(String text) {
        String encoded = "";
        try {
            // If encoding throws, the error is logged and an empty string is stored with the
            // timestamp.
            encoded = k.c(text.getBytes());
        } catch (Exception e) {
            p.a(e);
        }
        return encoded;
    }

    private void a(Context context, String text) {
        String encoded = a(text);
        long timeStamp = System.currentTimeMillis();
        ae.APP_LIST.a(context, timeStamp, encoded);
    }

    /**
     * Objects are joined with no separator or enclosing array, e.g.
     * {"n":"a","v":"1"}{"n":"b","v":"2"}; an empty list gives "".
     */
    public String a() {
        StringBuffer json = new StringBuffer();
        List list = b;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Map map = (Map) it.next();
            JSONObject jsonObject = new JSONObject(map);
            json.append(jsonObject.toString());
        }
        String jsonString = json.toString();
        return jsonString;
    }

}
