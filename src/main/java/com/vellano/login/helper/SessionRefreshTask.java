/*
 * Runs on the session HandlerThread: drops any queued refresh, forces a full handshake with
 * auto-login, then queues ApiClient.sessionRefresher again for 55 minutes later.
 */
package com.vellano.login.helper;

import android.content.Context;
import android.os.Handler;

final class SessionRefreshTask implements Runnable {
    private final Context context;
    private final Handler handler;

    SessionRefreshTask(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final void run() {
        handler.removeCallbacks(ApiClient.sessionRefresher);
        ApiClient.fetchSession(context, true);
        handler.postDelayed(ApiClient.sessionRefresher, 3300000L);// 延时55分钟
    }
}
