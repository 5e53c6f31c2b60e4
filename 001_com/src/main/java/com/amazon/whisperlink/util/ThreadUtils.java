package com.amazon.whisperlink.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {

    private static final String TAG = "ThreadUtils";
    private static final String MAIN_THREAD_NAME = "WhisperPlayMainThread";

    private static final ExecutorService workerExecutor;
    private static final ScheduledExecutorService mainExecutor;

    /**
     * Initialized before the static block because static field initializers and static blocks run
     * in text order, and every pool thread is created in this group.
     */
    private static final ThreadGroup threadGroup = new ThreadGroup("WPThreadGroup");
    private static volatile boolean threadDumpEnabled = false;
    private static final Runnable threadDumpTask;
    private static Future<?> threadDumpFuture;
    static {
        // The worker pool is cached. It creates threads on demand with no upper bound and reuses
        // idle ones.
        workerExecutor = newCachedThreadPool("WPWorker");
        // The main executor has one thread, so main tasks run one at a time, and a slow task
        // delays every task queued behind it.
        mainExecutor = newScheduledThreadPool(MAIN_THREAD_NAME, 1);
        threadDumpTask = new Runnable() {
            @Override
            public void run() {
                WhisperLinkLog.debug(TAG, "***** Thread Dump Start *****");
                dumpThreads();
                WhisperLinkLog.debug(TAG, "***** Thread Dump End *****");
            }
        };
    }

    /**
     * Only a change of state does anything. Calling with the current value is ignored.
     */
    public static synchronized void setThreadDumpEnabled(boolean enable) {
        if (ThreadUtils.threadDumpEnabled != enable) {
            if (enable) {
                // The dump first runs 5 seconds after enabling and then every 2 seconds on the
                // single main thread, so it shares that thread with main tasks.
                threadDumpFuture = mainExecutor.scheduleAtFixedRate(threadDumpTask, 5, 2, TimeUnit.SECONDS);
            } else if (threadDumpFuture != null) {
                threadDumpFuture.cancel(false);
                threadDumpFuture = null;
            }
            ThreadUtils.threadDumpEnabled = enable;
        }
    }

    /**
     * Appends the given tag to the current thread name
     * 
     * @param tag
     *            Tag to be added
     * @return old Thread Name, must be restored after the Runnable is
     *         completed
     */
    static String setThreadTag(String tag) {
        // With a null tag the name is left alone and nothing is logged. The old name is returned
        // either way, so the caller can always restore it.
        Thread currentThread = Thread.currentThread();
        String oldThreadName = currentThread.getName();
        if (tag != null) {
            currentThread.setName(oldThreadName + "(" + tag + ")");
            WhisperLinkLog.debug(TAG, "Start " + Thread.currentThread().getName());
        }
        return oldThreadName;
    }

    /**
     * The name is restored even for a null tag. Only the log line depends on the tag.
     */
    static void restoreThreadName(String tag, String oldThreadName) {
        Thread currentThread = Thread.currentThread();
        if (tag != null) {
            WhisperLinkLog.debug(TAG, "End " + currentThread.getName() + " isInterrupted="
                    + currentThread.isInterrupted());
        }
        Thread.currentThread().setName(oldThreadName);
    }

    private static Runnable wrapTimedRunnable(final String tag, final Runnable r,
            final String metricsTag, final long delayOffsetMS, final long repeatOffsetMS) {
        return new Runnable() {
            // Starts when the wrapper is created, so the first measured interval includes the time
            // spent queued before the first run.
            private long lastMicros = System.nanoTime() / 1000;
            private long delayOffset = delayOffsetMS;

            @Override
            public void run() {
                // Record the time to run metric
                long microsSinceLastUse = (System.nanoTime() / 1000) - lastMicros;
                // Records waiting time rather than run time: the time since creation or since the
                // previous run ended, minus the expected delay.
                WhisperLinkLog.recordMetric(null,
                        metricsTag, WhisperLinkLog.LogHandler.MetricType.ADD_TIMER, microsSinceLastUse - delayOffset);
                String oldThreadName = setThreadTag(tag);
                try {
                    r.run();
                } finally {
                    // In finally so the thread name is restored and the next interval starts even
                    // when the task throws.
                    restoreThreadName(tag, oldThreadName);
                    lastMicros = System.nanoTime() / 1000;
                    // After the first run the expected gap is the repeat delay. lastMicros is
                    // taken when a run ends, matching scheduleWithFixedDelay, which also counts
                    // from the end of each run.
                    delayOffset = repeatOffsetMS;
                }
            }
        };
    }

    private static <T> Callable<T> wrapTimedCallable(final String tag, final Callable<T> r,
            final String metricsTag, final long delayOffsetMS) {
        return new Callable<T>() {
            // Taken at creation, so the metric covers the time from submission until the call
            // starts.
            private final long startMicros = System.nanoTime() / 1000;

            @Override
            public T call() throws Exception {
                // Record the time to run metric
                final long microsSinceStart = (System.nanoTime() / 1000) - startMicros;
                WhisperLinkLog.recordMetric(null,
                        metricsTag, WhisperLinkLog.LogHandler.MetricType.ADD_TIMER, microsSinceStart - delayOffsetMS);
                final String oldThreadName = setThreadTag(tag);
                try {
                    return r.call();
                } finally {
                    restoreThreadName(tag, oldThreadName);
                }
            }
        };
    }

    /**
     * Execute a submitted worker task.
     *
     * @param tag
     *            Unique string to identify call. Note that this tag is appended to the thread
     *            name.
     * @param r
     *            The task to be executed.
     */
    public static void executeWorkerTask(String tag, Runnable r) {
        // An exception from r still reaches the worker thread after the name is restored, since
        // execute returns no Future to hold it.
        workerExecutor.execute(wrapTimedRunnable(tag, r, "WHISPERLINK_THREADPOOL_TASK_TIME_TO_RUN_", 0, 0));
    }

    /**
     * Submit a worker task.
     *
     * @param tag
     *            Unique string to identify call. Note that this tag is appended to the thread
     *            name.
     * @param r
     *            The task to be executed.
     */
    public static <T> Future<T> submitWorkerTask(String tag, Callable<T> r) {
        // Exceptions thrown by r are kept in the returned Future and surface only from get().
        return workerExecutor.submit(wrapTimedCallable(tag, r, "WHISPERLINK_THREADPOOL_TASK_TIME_TO_RUN_", 0));
    }

    /**
     * Post a task to the main thread.
     *
     * @param r
     *            The task to be run.
     */
    public static void postMainTask(Runnable r) {
        // Untagged main tasks are not wrapped, so there is no thread rename and no timing metric.
        mainExecutor.execute(r);
    }

    /**
     * Post a task to the main thread with a delay.
     * 
     * @param r
     *            The task to be run.
     * @param delayMS
     *            Initial delay in milliseconds.
     */
    public static void postMainTaskDelayed(Runnable r, long delayMS) {
        mainExecutor.schedule(r, delayMS, TimeUnit.MILLISECONDS);
    }

    /**
     * Post a task to the main thread repetitively.
     * 
     * @param r
     *            The task to be run.
     * @param initialDelayMS
     *            Initial delay in milliseconds.
     * @param delayMS
     *            Subsequent delay in milliseconds.
     */
    public static void postMainTaskRepeating(Runnable r, long initialDelayMS, long delayMS) {
        // If r throws, later runs are cancelled, as with any scheduleWithFixedDelay task.
        mainExecutor.scheduleWithFixedDelay(r, initialDelayMS, delayMS, TimeUnit.MILLISECONDS);
    }

    /**
     * Put a task to be executed on the main thread.
     *
     * @param tag
     *            Unique string to identify call. Note that this tag is appended to the thread
     *            name.
     * @param r
     *            The task to be run.
     */
    public static void postTaggedMainTask(String tag, Runnable r) {
        mainExecutor.execute(wrapTimedRunnable(tag, r, "WHISPERLINK_MAIN_THREAD_TASK_TIME_TO_RUN_", 0, 0));
    }

    /**
     * Put a task to be executed on the main thread after a delay.
     * 
     * @param tag
     *            Unique string to identify a call. Note that this tag is appended to the thread
     *            name
     * @param r
     *            The task to be run.
     * @param initialDelayMS
     *            Initial delay in milliseconds.
     */
    public static void postTaggedMainTaskDelayed(String tag, Runnable r, long initialDelayMS) {
        // The delay is also passed as the offset, so the waiting metric leaves out the intended
        // delay.
        mainExecutor.schedule(
                wrapTimedRunnable(tag, r, "WHISPERLINK_MAIN_THREAD_TASK_TIME_TO_RUN_", initialDelayMS, 0),
                initialDelayMS, TimeUnit.MILLISECONDS);
    }

    /**
     * Put a task to be executed on the main thread repetitively.
     * 
     * @param tag
     *            Unique string to identify a call. Note that this tag is appended to the thread
     *            name
     * @param r
     *            The task to be run.
     * @param initialDelayMS
     *            Initial delay in milliseconds.
     * @param delayMS
     *            Subsequent delay in milliseconds.
     */
    public static void postTaggedMainTaskRepeating(String tag, Runnable r, long initialDelayMS,
            long delayMS) {
        // Both delays are passed to the wrapper because the first run waits initialDelayMS and
        // later runs wait delayMS.
        mainExecutor.scheduleWithFixedDelay(
                wrapTimedRunnable(tag, r, "WHISPERLINK_MAIN_THREAD_TASK_TIME_TO_RUN_", initialDelayMS,
                        delayMS), initialDelayMS, delayMS, TimeUnit.MILLISECONDS);
    }

    /**
     * Execute a submitted worker task.
     *
     * @param r
     *            The task to be executed. Its tag will be "TagUnset".
     */
    public static void executeUntaggedWorkerTask(Runnable r) {
        executeWorkerTask("TagUnset", r);
    }

    public static void sleepQuietly(long millis) {
        try {
            // An interrupt ends the sleep early and is swallowed. Thread.sleep clears the
            // interrupt flag when it throws, so the flag stays cleared afterwards.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Do nothing
        }
    }

    private static String describeThread(Thread thr) {
        StringBuilder sb = new StringBuilder("Thread:");
        sb.append(thr.getName()).append(" ");
        if (thr.isDaemon()) {
            sb.append("Daemon").append(" ");
        }
        sb.append("Status:").append(thr.getState().name());
        // Main executor threads carry this name in the middle, for example
        // "WP_2_WhisperPlayMainThread_0", so a substring test is used.
        if (thr.getName().indexOf(MAIN_THREAD_NAME) != -1) {
            if (mainExecutor instanceof ScheduledThreadPoolExecutor) {
                int queueSize = ((ScheduledThreadPoolExecutor) mainExecutor).getQueue().size();
                sb.append(" Queue Size:").append(queueSize);
            }
        }
        return sb.toString();
    }

    // Logs all threads of the parent group: WhisperPlay threads sorted first, then the others
    public static void dumpThreads() {
        ThreadGroup tg1 = threadGroup;
        int groupCount = tg1.activeCount();

        // The parent group is enumerated so that threads outside this library's group also appear
        // in the dump.
        ThreadGroup tg0 = tg1.getParent();
        int totalCount = tg0.activeCount();

        Thread[] threads = new Thread[totalCount];
        List<String> whisperplayList = new ArrayList<String>(groupCount);
        List<String> systemList = new ArrayList<String>(totalCount - groupCount);

        tg0.enumerate(threads, true);
        int clCount = 0;
        for (int i = 0; i < totalCount; i++) {
            Thread thr = threads[i];
            // Threads in this group or any subgroup, or in a group named "WPThreads", are listed
            // as WhisperPlay threads. All others go to the system list.
            if (threadGroup.equals(thr.getThreadGroup()) || threadGroup.parentOf(thr.getThreadGroup())
                    || "WPThreads".equals(thr.getThreadGroup().getName())) {
                whisperplayList.add(describeThread(thr));
            } else {
                systemList.add(describeThread(thr));
                // A "WP_" name comes from NamedThreadFactory, so when such a thread is found
                // outside this group its group name is logged under it.
                if (thr.getName().startsWith("WP_")) {
                    ThreadGroup tg = thr.getThreadGroup();
                    systemList.add("  Above thread group:" + (tg != null ? tg.getName() : "noGroup"));
                }
            }
            if (thr.getName().contains("cling")) {
                clCount++;
            }
        }
        WhisperLinkLog.debug(TAG, "Thread dump of " + groupCount + " threads for "
                + threadGroup.getName() + " and " + clCount + " cling threads out of total:"
                + totalCount);
        // Only the WhisperPlay list is sorted. System threads keep enumeration order.
        Collections.sort(whisperplayList);
        for (String msg : whisperplayList) {
            WhisperLinkLog.debug(TAG, msg);
        }
        WhisperLinkLog.debug(TAG, "=======================");
        for (String msg : systemList) {
            WhisperLinkLog.debug(TAG, msg);
        }
    }

    /**
     * Each factory gets a process-wide number and each thread a per-factory number starting at 0.
     * For example, the second factory created with tag "Net" names its threads "WP_2_Net_0",
     * "WP_2_Net_1".
     */
    public static class NamedThreadFactory implements ThreadFactory {
        private static final String SEPARATOR = "_";
        private static final String PREFIX = "WP";
        public static final AtomicInteger factoryCount = new AtomicInteger(0);

        public final AtomicInteger threadCount = new AtomicInteger(0);
        private final String namePrefix;

        public NamedThreadFactory(String tag) {
            StringBuilder sb = new StringBuilder();
            sb.append(PREFIX).append(SEPARATOR);
            sb.append(factoryCount.incrementAndGet()).append(SEPARATOR);
            sb.append(tag).append(SEPARATOR);
            this.namePrefix = sb.toString();
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Every thread is created in threadGroup, so dumpThreads lists it among the
            // WhisperPlay threads.
            return new Thread(threadGroup, runnable, namePrefix + threadCount.getAndIncrement());
        }
    }

    public static ExecutorService newFixedThreadPool(String tag, int numThreads) {
        return Executors.newFixedThreadPool(numThreads, new NamedThreadFactory(tag));
    }

    public static ScheduledExecutorService newScheduledThreadPool(String tag, int numThreads) {
        return Executors.newScheduledThreadPool(numThreads, new NamedThreadFactory(tag));
    }

    public static ExecutorService newCachedThreadPool(String tag) {
        return Executors.newCachedThreadPool(new NamedThreadFactory(tag));
    }

    public static ExecutorService newSingleThreadExecutor(String tag) {
        return Executors.newSingleThreadExecutor(new NamedThreadFactory(tag));
    }

    public static Thread newNamedThread(String tag, Runnable thread) {
        // A new factory is built on each call, so each such thread takes a fresh factory number
        // and its name ends with "_0".
        return new NamedThreadFactory(tag).newThread(thread);
    }

    public static Thread newEmptyNamedThread(String tag) {
        // The returned thread has no Runnable, so starting it does nothing.
        return newNamedThread(tag, (Runnable)null);
    }

    public static ThreadGroup getThreadGroup() {
        return threadGroup;
    }
}
