/*
 * Queues runnables onto one static Handler, tagged with what 1000, so that they run later on that
 * handler's thread.
 */
package com.vellano.picsns.view.me.setting;

import android.os.Handler;
import android.os.Message;

/**
 * Runs a runnable after a 16 ms delay.
 */
public final class DelayedPoster {
    
    /**
     * A Handler built with no arguments binds to the Looper of the thread that first initializes
     * this class, so every runnable executes on that thread.
     */
    private static final Handler handler = new PosterHandler();
    
    public static void postDelayed(Runnable runnable) {
        Message message = new Message();
        message.what = 1000;
        message.obj = runnable;
        handler.sendMessageDelayed(message, 16);
    }
    
    private static class PosterHandler extends Handler {

		@Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
            case 1000:
                Runnable runn = (Runnable)msg.obj;
                // Messages with other what codes, and null runnables, are ignored.
                if(runn != null) {
                    runn.run();
                }
                break;
            default:
                break;
            }
        }
    }
    
}
