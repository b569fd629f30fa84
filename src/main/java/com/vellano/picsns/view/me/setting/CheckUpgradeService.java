/*
 * Runs one background upgrade check per service lifetime and records which caller asked for it.
 * The first start command prepares UpgradeManager and then launches UpgradeCheckTask on a new
 * thread, while later commands only update the recorded source.
 */
package com.vellano.picsns.view.me.setting;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.vellano.picsns.util.UpgradeManager;

public class CheckUpgradeService extends Service {
    Handler handler = new UpgradeHandler(this);
    String from;
    boolean started = false;
    private Thread thread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves f null, and that null then overwrites any stored source.
        String f = null;
        if (intent != null) {
            f = intent.getStringExtra("extra_from");
        }
        // an automatic check does not replace a source that is already set
        if (TextUtils.isEmpty(from) || !"from_auto".equals(f)) {
            from = f;
        }
        // The flag is never reset, so another check needs a new service instance.
        if (!started) {
            started = true;
            UpgradeManager.getInstance(getApplicationContext()).prepare();
            thread = new Thread(new UpgradeCheckTask(this));
            thread.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
