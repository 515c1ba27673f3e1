/*
 * Runs network work off the main thread: each Runnable passed in is queued on one shared pool of
 * three worker threads.
 */
package com.mimevex.street;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池 网络请求在子线程执行
 */
public class AppExecutors {

    private static final ExecutorService networkIO = Executors.newFixedThreadPool(3);

    public static void runNetworkIO(Runnable runnable) {
        networkIO.execute(runnable);
    }
}
