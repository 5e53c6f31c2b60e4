/*
 * Wraps a ThreadPoolExecutor so that each submitted Runnable runs inside a Task. Each Task gets a
 * sequential ID, tags its thread, logs exceptions instead of letting them escape, and reports
 * start and completion to an inner listener. The listener keeps the list and count of running
 * tasks. submitTask uses the count to reject work when rejectWhenFull is set, and shutdown uses
 * the list to cancel tasks still running after its first wait. initialize must precede submitting,
 * and shutdown or shutdownNow clears the initialized flag so initialize can run again.
 */
package com.amazon.whisperlink.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor implements ManagedExecutor {
    private static final int KEEP_ALIVE_SECONDS = 60;
    /**
     * Guards pendingTasks and activeThreads apart from the instance monitor, so pool threads
     * reporting task start or end are not blocked while shutdown holds that monitor during
     * awaitTermination.
     */
    private final Object lock;
    private TaskListener listener;
    private ThreadPoolExecutor executor;
    private String logTag;
    private int totalThreads;
    /**
     * Counts tasks that have started and not yet completed; tasks still waiting in the pool queue
     * are not counted.
     */
    private AtomicInteger activeThreads;
    private boolean initialized;
    /**
     * Running tasks that shutdown can cancel; null after shutdown, when listener callbacks only
     * log.
     */
    private List<Task> pendingTasks;
    /**
     * Next task ID; starts at 1 and is advanced under the instance monitor in submitTask.
     */
    private int taskCounter;
    private boolean rejectWhenFull;

    public static class Task implements Runnable {
        private TaskListener listener;
        private Runnable runnable;
        private int taskId;
        private String logTag;
        private String tag;

        public Task(String tag) {
            this.tag = tag;
        }

        public Task(String tag, Runnable runnable) {
            this.runnable = runnable;
            this.tag = tag;
        }

        public Task(Runnable runnable) {
            this.runnable = runnable;
        }

        public Task() {
        }

        private int getTaskId() {
            return this.taskId;
        }

        private void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        private void setLogTag(String logTag) {
            this.logTag = logTag;
        }

        private void setListener(TaskListener listener) {
            this.listener = listener;
        }

        protected String getTagSuffix() {
            // Tag "scan" gives "_scan" and a null tag gives "", so task 7's thread tag is
            // "#7_scan" or "#7".
            return this.tag == null ? "" : "_" + this.tag;
        }

        @Override
        public void run() {
            String origThreadTag = ThreadUtils.setThreadTag("#" + this.taskId + getTagSuffix());
            try {
                if (this.listener != null) {
                    this.listener.onTaskStarted(this);
                }
                runRunnable();
            } catch (Exception e) {
                WhisperLinkLog.error(this.logTag, "Exception when executing task with ID :" + this.taskId, e);
                if (this.listener != null) {
                    // Error code 0 is the only code passed here; the completion callback still
                    // follows in finally.
                    this.listener.onTaskFailed(this, 0);
                }
            } finally {
                try {
                    if (this.listener != null) {
                        this.listener.onTaskCompleted(this);
                    }
                } catch (Exception e) {
                    WhisperLinkLog.error(this.logTag, "Exception when completing task with ID :" + this.taskId, e);
                }
                ThreadUtils.restoreThreadName(getTagSuffix(), origThreadTag);
            }
        }

        protected void runRunnable() {
            if (this.runnable != null) {
                this.runnable.run();
            }
        }

        /**
         * Does nothing here; subclasses can override it to react when shutdown stops waiting.
         */
        public void cancel() {
        }
    }

    private class ExecutorListener implements TaskListener {
        private ExecutorListener() {
        }

        @Override
        public void onTaskStarted(Task task) {
            // Counting happens when a task starts on a pool thread, not at submit time.
            TaskExecutor.this.addTask(task);
        }

        @Override
        public void onTaskCompleted(Task task) {
            TaskExecutor.this.removeTask(task);
        }

        @Override
        public void onTaskFailed(Task task, int error) {
            WhisperLinkLog.error(TaskExecutor.this.logTag, "Error executing task :" + task.getTaskId() + ". Error Code :" + error);
        }
    }

    private interface TaskListener {
        void onTaskCompleted(Task task);

        void onTaskFailed(Task task, int errorCode);

        void onTaskStarted(Task task);
    }

    public TaskExecutor(String logTag) {
        this.lock = new Object();
        this.executor = null;
        this.initialized = false;
        this.taskCounter = 1;
        this.logTag = "TaskExecutor." + logTag;
    }

    private ThreadPoolExecutor createExecutor(int numThreads) {
        // Core and maximum sizes are equal and the queue is unbounded, so at most numThreads tasks
        // run and extra tasks wait in the queue instead of being rejected by the pool.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(numThreads, numThreads, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), new ThreadUtils.NamedThreadFactory(this.logTag));
        // Lets even core threads exit after 60 idle seconds, so an idle executor holds no threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    private void addTask(Task task) {
        synchronized (this.lock) {
            // After shutdown the list is null; a task that starts or ends then is only logged, not
            // counted.
            if (this.pendingTasks == null) {
                WhisperLinkLog.debug(this.logTag, "Executor shutdown already. Could not execute task: " + task.getTaskId() + ". #Threads in use :" + this.activeThreads + ". #Total threads :" + this.totalThreads);
                return;
            }
            this.activeThreads.incrementAndGet();
            this.pendingTasks.add(task);
        }
    }

    private void removeTask(Task task) {
        synchronized (this.lock) {
            if (this.pendingTasks == null) {
                WhisperLinkLog.debug(this.logTag, "Executor shutdown already. Not removing task : " + task.getTaskId() + ". #Threads in use :" + this.activeThreads + ". #Total threads :" + this.totalThreads);
                return;
            }
            this.activeThreads.decrementAndGet();
            this.pendingTasks.remove(task);
        }
    }

    public synchronized void initialize(int defaultNumThreads) {
        initialize(defaultNumThreads, null, false);
    }

    public synchronized void initialize(ThreadPoolExecutor threadPoolExecutor, boolean rejectWhenFull) {
        // The thread limit used by rejectWhenFull comes from the supplied pool's maximum size.
        initialize(threadPoolExecutor.getMaximumPoolSize(), threadPoolExecutor, rejectWhenFull);
    }

    @Deprecated
    public synchronized void initialize(int defaultNumThreads, ThreadPoolExecutor threadPoolExecutor) {
        initialize(defaultNumThreads, threadPoolExecutor, false);
    }

    @Deprecated
    public synchronized void initialize(int defaultNumThreads, ThreadPoolExecutor threadPoolExecutor, boolean rejectWhenFull) {
        // A second call while initialized keeps the existing pool and settings, including
        // rejectWhenFull.
        if (this.initialized) {
            WhisperLinkLog.debug(this.logTag, "Task Executor already initialized. Skipping initialization");
            return;
        }
        if (threadPoolExecutor != null) {
            this.executor = threadPoolExecutor;
        } else {
            this.executor = createExecutor(defaultNumThreads);
        }
        this.totalThreads = defaultNumThreads;
        // A new list and count on each initialization, so counts from a pool dropped by shutdown
        // do not carry over.
        synchronized (this.lock) {
            this.pendingTasks = new ArrayList<>();
            this.activeThreads = new AtomicInteger(0);
        }
        this.listener = new ExecutorListener();
        this.initialized = true;
        this.rejectWhenFull = rejectWhenFull;
    }

    public synchronized boolean isInitialized() {
        return this.initialized;
    }

    public synchronized int getActiveCount() {
        return this.activeThreads.get();
    }

    public synchronized void submitTask(Task task) {
        if (this.initialized) {
            synchronized (this.lock) {
                // With totalThreads 4 and 4 tasks running, the fifth submit throws here; without
                // rejectWhenFull it is handed to the pool.
                if (this.rejectWhenFull && this.activeThreads.get() >= this.totalThreads) {
                    throw new RejectedExecutionException("No free threads for execution. #Threads in use :" + this.activeThreads.get() + ". #Total threads :" + this.totalThreads);
                }
            }
            // IDs run 1, 2, 3 in submit order; the int wraps to negative after Integer.MAX_VALUE
            // submissions.
            int i = this.taskCounter;
            this.taskCounter = i + 1;
            task.setTaskId(i);
            task.setListener(this.listener);
            task.setLogTag(this.logTag);
            WhisperLinkLog.debug(this.logTag, "Setting up task# " + task.getTaskId() + " to execute. #Threads in use :" + this.activeThreads.get() + ". #Total threads :" + this.totalThreads);
            this.executor.execute(task);
            return;
        }
        throw new IllegalStateException("Task Executor not initialized");
    }

    @Override
    public synchronized void execute(Runnable runnable) {
        submitTask(new Task(runnable));
    }

    public synchronized void executeWithTag(String tag, Runnable runnable) {
        submitTask(new Task(tag, runnable));
    }

    public synchronized void clearAndExecute(Runnable runnable) {
        clearAndExecute(null, runnable);
    }

    public synchronized void clearAndExecute(String tag, Runnable runnable) {
        if (runnable == null) {
            WhisperLinkLog.debug(this.logTag, "Cannot execute a null runnable");
            return;
        }
        // Only tasks still queued are removed, while running ones continue. Removed tasks never
        // start, so they were never counted and the running count needs no adjustment.
        for (Runnable r : this.executor.getQueue()) {
            this.executor.remove(r);
            WhisperLinkLog.debug(this.logTag, "Clearing queue - removed task: " + r);
        }
        executeWithTag(tag, runnable);
    }

    public synchronized void shutdown(long timeBeforeForce, long totalTO) {
        if (this.executor == null || this.executor.isShutdown()) {
            WhisperLinkLog.info(this.logTag, "Executor Service was already shutdown");
        } else {
            this.executor.shutdown();
            if (timeBeforeForce > 0) {
                try {
                    this.executor.awaitTermination(timeBeforeForce, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    WhisperLinkLog.warn(this.logTag, "Interrupted waiting for Server termination", e);
                    // Restoring the interrupt flag makes the second wait below be skipped.
                    Thread.currentThread().interrupt();
                }
            }
            if (!this.executor.isTerminated()) {
                synchronized (this.lock) {
                    // Only running tasks are cancelled; queued tasks stay in the pool's queue.
                    if (!(this.pendingTasks == null || this.pendingTasks.isEmpty())) {
                        for (Task t : this.pendingTasks) {
                            t.cancel();
                        }
                    }
                    this.pendingTasks = null;
                }
                // This is the total budget minus the first wait: timeBeforeForce 2000 and totalTO
                // 5000 allow up to 3000 ms more. A totalTO at or below timeBeforeForce skips the
                // second wait.
                long time = totalTO - timeBeforeForce;
                if (time > 0 && !Thread.currentThread().isInterrupted()) {
                    try {
                        this.executor.awaitTermination(time, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e2) {
                        WhisperLinkLog.warn(this.logTag, "Interrupted waiting for Server termination", e2);
                        Thread.currentThread().interrupt();
                    }
                }
            }
            // The pool reference is dropped even if it has not terminated, so initialize can build
            // a new pool while old tasks finish.
            this.executor = null;
            this.initialized = false;
        }
    }

    public synchronized List<Runnable> shutdownNow(long timeout) {
        List<Runnable> remainingTasks;
        // Interrupts running tasks and returns the queued ones that never started.
        remainingTasks = this.executor.shutdownNow();
        synchronized (this.lock) {
            // Tasks still ending after this only log in removeTask instead of changing the count.
            this.pendingTasks = null;
        }
        if (timeout > 0 && !Thread.currentThread().isInterrupted()) {
            try {
                this.executor.awaitTermination(timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                WhisperLinkLog.warn(this.logTag, "shutdownNow() interrupted.");
                Thread.currentThread().interrupt();
            }
        }
        this.executor = null;
        this.initialized = false;
        return remainingTasks;
    }
}
