/*
 * Forwards an event duration to an analytics class that is looked up by name at runtime, so this
 * code has no compile-time dependency on that class.
 */
package com.vellano.login.helper;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 分析统计上报工具类.
 */
public final class AnalyticsReporter {

    /**
     * Report the duration of an event.
     *
     * @param context  context
     * @param event    event
     * @param label    label
     * @param duration milliseconds
     */
    public static void reportEventDuration(final Context context, final String event,
                                           final String label, final long duration) {
        // A missing class or method, or a non-static method invoked with a null receiver, throws
        // and is only printed, so reporting quietly does nothing.
        try {
            final Class c = Class.forName("com.vellano.picsns.core.analystics.HiAnalytics");
            Method m = null;
            if (c != null) {
                m = c.getDeclaredMethod(
                        "submitEventDuration", Context.class, String.class, String.class, long.class);
            }
            if (m != null) {
                m.setAccessible(true);
                m.invoke(null, context, event, label, duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
