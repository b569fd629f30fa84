/*
 * HandlerThread that lowers its own priority to the background level (10) before its looper
 * starts.
 */
package com.vellano.login.helper;

import android.os.HandlerThread;

public final class SessionThread extends HandlerThread {

    public SessionThread(String name) {
        super(name);
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(10);
        super.run();
    }
}
