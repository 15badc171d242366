/*
 * Holds one process-wide fixed thread pool with static helpers that hand work to it. execute
 * returns at once, while invokeAll, submit and submitRunnable block the calling thread until their
 * work is finished. The pool is created when the class is first loaded and is not shut down
 * anywhere in this class. On interruption the helpers restore the thread's interrupt flag and
 * print the error, and the blocking helpers then return null.
 */
package com.garvalio.lehelper.baseaction;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 线程池
 */
public class ThreadPoolUtil {
    /**
     * Private, so the class is used only through its static members.
     */
    private ThreadPoolUtil() {
    }

    // 获得JVM可用的CPU数
    public static final ExecutorService executor = Executors
            .newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);

    /**
     * 执行Runnable任务,无返回
     */
    public static void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * 执行多个任务,返回的结果集需要自己去判断是否有异常和获取值
     *
     * @param tasks    所有任务集合
     */
    public static <V> void invokeAll(Collection<Callable<V>> tasks, FutureListCallback<V> callback) {
        try {
            // Waits for every task to finish; the callback then receives the futures in the
            // iteration order of the collection, each one already done, and must call get on each
            // to read its value or exception.
            List<Future<V>> futures = executor.invokeAll(tasks);

            if (callback != null) {
                callback.onComplete(futures);
            }

        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the callback is not called in this case.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
    }

    /**
     * 执行Callable任务，有返回值
     *
     * @param task 异步任务
     */
    public static <V> V submit(Callable<V> task) {
        try {

            // Blocks until the task ends; an exception thrown inside the task arrives as
            // ExecutionException and ends in a null result, which looks the same as a task that
            // returned null.
            return executor.submit(task).get();

        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 执行Runnable任务并等待其结束
     */
    public static <V> V submitRunnable(Runnable task) {
        try {
            Future<?> future = executor.submit(task);
            // A Future from a submitted Runnable yields null from get, so this waits for the task
            // to finish and returns null in every case.
            return (V) future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Receives the finished futures from invokeAll, on the thread that called invokeAll.
     */
    public interface FutureListCallback<V> {
        void onComplete(List<Future<V>> futures);
    }

}
