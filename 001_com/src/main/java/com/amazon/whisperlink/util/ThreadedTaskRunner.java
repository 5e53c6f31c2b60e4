/*
 * Runs a ManagedRunnable on its own daemon thread and gives it a TaskExecutor of numThreads
 * threads. The executor is created on that thread and shut down with shutdownNow when run returns.
 * state moves only from idle to running to stopped, so each instance can be started once. A stop
 * from any state leaves it stopped, and a later start only logs.
 */
package com.amazon.whisperlink.util;

import java.util.concurrent.atomic.AtomicInteger;

public class ThreadedTaskRunner {
    private static final Integer STATE_IDLE = Integer.valueOf(0);
    private static final Integer STATE_RUNNING = Integer.valueOf(1);
    private static final Integer STATE_STOPPED = Integer.valueOf(2);
    private final String logTag;
    private final int numThreads;
    private final ManagedRunnable runner;
    private Thread thread = null;
    private TaskExecutor executor = null;
    private AtomicInteger state = new AtomicInteger(STATE_IDLE.intValue());

    public ThreadedTaskRunner(final String tag, int numThreads, ManagedRunnable runner) {
        this.logTag = "TEC." + tag;
        this.numThreads = numThreads;
        this.runner = runner;
    }

    public void start() {
        // == on Integer in stop() works only because 0, 1 and 2 come from the Integer cache. Keep state
        // values within -128..127, or compare with equals.
        Integer previousState = (Integer) this.state.get();
        // compareAndSet lets only one of several concurrent start calls create the thread.
        if (this.state.compareAndSet(STATE_IDLE.intValue(), STATE_RUNNING.intValue())) {
            this.thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ThreadedTaskRunner.this.executor = new TaskExecutor(ThreadedTaskRunner.this.logTag);
                        ThreadedTaskRunner.this.executor.initialize(ThreadedTaskRunner.this.numThreads);
                        // The executor is handed over before run, so the runner's submitTask and
                        // execute work from its first line.
                        ThreadedTaskRunner.this.runner.setExecutor(ThreadedTaskRunner.this.executor);
                        ThreadedTaskRunner.this.runner.run();
                    } finally {
                        if (ThreadedTaskRunner.this.executor != null) {
                            // Timeout 0 interrupts the executor's tasks without waiting for them
                            // to finish.
                            ThreadedTaskRunner.this.executor.shutdownNow(0);
                        }
                        // Set in finally so an exception from the runner still leaves the state
                        // stopped.
                        ThreadedTaskRunner.this.state.set(ThreadedTaskRunner.STATE_STOPPED);
                    }
                }
            });
            // A daemon thread does not keep the JVM alive.
            this.thread.setDaemon(true);
            this.thread.setName(this.logTag);
            this.thread.start();
            return;
        }
        WhisperLinkLog.debug(this.logTag, "start(), invalid status=" + previousState);
    }

    public void stop() {
        Integer previousState = (Integer) this.state.getAndSet(STATE_STOPPED);
        if (previousState == STATE_RUNNING) {
            // The runner's run() must react to interruption to end. Its tasks are interrupted by
            // shutdownNow when it does.
            this.thread.interrupt();
            this.thread = null;
            return;
        }
        WhisperLinkLog.debug(this.logTag, "stop(), invalid status=" + previousState);
    }

    public abstract static class ManagedRunnable implements Runnable {
        private TaskExecutor executor = null;

        /**
         * Private, yet callable by the outer class through nested-class access, so outside callers
         * cannot swap the executor.
         */
        private void setExecutor(TaskExecutor taskExecutor) {
            this.executor = taskExecutor;
        }

        public void submitTask(TaskExecutor.Task task) {
            // Before run starts, or if no executor was set, submitted work is dropped without an
            // error.
            if (this.executor != null) {
                this.executor.submitTask(task);
            }
        }

        public void execute(Runnable runnable) {
            if (this.executor != null) {
                this.executor.execute(runnable);
            }
        }

        @Override
        public abstract void run();
    }
}
