/*
 * Runs tasks on two pools created on first use and never shut down: executeCached on a growing
 * pool that reuses idle threads, and executeSingle on one worker that runs tasks one at a time in
 * submission order.
 */
package com.vellano.login.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {
    private static ExecutorService cachedPool;
    private static ExecutorService fixedPool;

    public static void executeCached(Runnable runnable) {
        if (cachedPool == null) {
            cachedPool = Executors.newCachedThreadPool();
        }
        cachedPool.execute(runnable);
    }

    public static void executeSingle(Runnable runnable) {
        if (fixedPool == null) {
            fixedPool = Executors.newFixedThreadPool(1);
        }
        fixedPool.execute(runnable);
    }
}
