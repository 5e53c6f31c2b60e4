/*
 * Runs a TaskRunner on its own daemon thread, backed by a new TaskExecutor with the given thread
 * count, and lets callers start and stop that run once. A shared AtomicInteger moves from
 * unstarted to started to stopped and never returns to unstarted, so a controller cannot be
 * restarted. The worker thread hands the executor to the runner before calling its run(). When
 * run() returns or throws, the worker shuts the executor down and marks the status stopped.
 */
package com.amazon.whisperlink.util;

import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutorController {
    private final String logTag;
    private final int numThreads;
    private final TaskRunner taskRunner;

    private Thread myThread = null;
    private TaskExecutor taskExecutor = null;
    /**
     * Holds one of the STATUS_ constants below and is shared by the caller's thread and the worker
     * thread.
     */
    private AtomicInteger status;

    private static final Integer STATUS_UNSTARTED = 0;
    private static final Integer STATUS_STARTED = 1;
    private static final Integer STATUS_STOPPED = 2;

    public TaskExecutorController(String logTag, int numThreads, TaskRunner taskRunner) {
        status = new AtomicInteger(STATUS_UNSTARTED);

        this.logTag = "TEC." + logTag;
        this.numThreads = numThreads;
        this.taskRunner = taskRunner;
    }

    public void start() {
        // compareAndSet makes the check atomic, so only the caller that saw UNSTARTED launches the
        // thread; every other caller just logs.
        Integer oldStatus = status.get();
        // Only the caller that wins the UNSTARTED to STARTED swap launches the thread; repeated or
        // concurrent calls just log.
        if (status.compareAndSet(STATUS_UNSTARTED, STATUS_STARTED)) {
            myThread =
                    new Thread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        taskExecutor = new TaskExecutor(logTag);
                                        taskExecutor.initialize(numThreads);

                                        taskRunner.setTaskExecutor(taskExecutor);
                                        // Blocks this worker thread until the runner's own loop
                                        // ends.
                                        taskRunner.run();
                                    } finally {
                                        // Stays null if the TaskExecutor constructor threw, so
                                        // shutdown is skipped.
                                        if (taskExecutor != null) {
                                            taskExecutor.shutdownNow(0L);
                                        }
                                        // Set in finally so the status reads stopped even when the
                                        // runner ends on its own, without stop().
                                        status.set(STATUS_STOPPED);
                                    }
                                }
                            });
            // A daemon thread does not keep the JVM alive.
            myThread.setDaemon(true);
            myThread.setName(logTag);
            myThread.start();
        } else {
            Log.debug(logTag, "start(), invalid status=" + oldStatus);
        }
    }

    public void stop() {
        // getAndSet marks the status stopped even if start() never ran, so a later start() will
        // not launch.
        Integer oldStatus = status.getAndSet(STATUS_STOPPED);
        if (oldStatus == STATUS_STARTED) {
            // Interrupt is the only stop signal sent; the thread ends when run() returns.
            myThread.interrupt();
            myThread = null;
        } else {
            Log.debug(logTag, "stop(), invalid status=" + oldStatus);
        }
    }

    public abstract static class TaskRunner implements Runnable {
        private TaskExecutor taskExecutor = null;

        private void setTaskExecutor(TaskExecutor taskExecutor) {
            this.taskExecutor = taskExecutor;
        }

        /**
         * Does nothing while no executor is set, e.g. before the worker thread has called
         * setTaskExecutor.
         */
        public void execute(TaskExecutor.Task task) {
            if (taskExecutor != null) {
                taskExecutor.execute(task);
            }
        }

        public void execute(Runnable runnable) {
            if (taskExecutor != null) {
                taskExecutor.execute(runnable);
            }
        }

        @Override
        public abstract void run();
    }
}
