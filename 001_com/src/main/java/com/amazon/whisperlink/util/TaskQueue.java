package com.amazon.whisperlink.util;

import java.util.LinkedList;

/**
 * Utility class for posting tasks to be executed on a dedicated worker thread.
 *
 * <p>All of the public functions can cross thread boundaries safely.
 */
public class TaskQueue {

  /**
   * Guarded by the TaskQueue monitor. start replaces it and stop sets it to null.
   */
  private Worker worker;

  /**
   * Returns false only when no worker exists, that is, before start or after stop.
   */
  private boolean enqueue(Runnable task, boolean atTop) {
    Worker worker = currentWorker();
    if (worker != null) {
      if (atTop) {
        worker.addFirst(task);
      } else {
        worker.addLast(task);
      }
      return true;
    }
    return false;
  }

  private synchronized Worker currentWorker() {
    return worker;
  }

  /**
   * Suggests that the given runnable be run immediately, before any other pending tasks.
   *
   * @param task Task to be run.
   * @return boolean Indicates whether or not the job was added to the work queue.
   */
  public boolean postFirst(Runnable task) {
    return enqueue(task, true);
  }

  /**
   * Enqueues the runnable to be executed last.
   *
   * @param task Task to be run.
   * @return boolean Indicates whether the task was successfully added to the queue
   */
  public boolean postLast(Runnable task) {
    return enqueue(task, false);
  }

  /**
   * Starts a new work queue on its own thread. If a previous queue exists, it is stopped.
   */
  public synchronized void start() {
    // Restarting discards the old worker's pending tasks and ends its thread. The new worker
    // begins with an empty queue.
    if (worker != null) {
      worker.requestStop();
    }

    worker = new Worker();
    worker.startThread();
  }

  /**
   * Stops the currently running work queue, if any.
   */
  public synchronized void stop() {
    if (worker != null) {
      worker.requestStop();
      worker = null;
    }
  }

  /** Removes all pending tasks that have not yet been run. */
  public synchronized void clearPending() {
    if (worker != null) {
      // A null class matches every task.
      worker.removeMatching(null);
    }
  }

  /**
   * Removes all pending tasks of the specified class
   *
   * @param taskClazz Indicates the class of task to be removed
   */
  public synchronized void removeTasksOfClass(Class<Runnable> taskClazz) {
    if (worker != null) {
      worker.removeMatching(taskClazz);
    }
  }

  private class Worker implements Runnable {

    private LinkedList<Runnable> queue;
    private volatile boolean running;

    private Worker() {
      queue = new LinkedList<Runnable>();
      running = true;
    }

    /**
     * Iterates over a snapshot array so that removal does not disturb iteration. Matching is by
     * exact class, so subclasses stay queued.
     */
    private synchronized void removeMatching(Class<Runnable> c) {
      for (Object o : queue.toArray()) {
        if (c == null || o.getClass() == c) {
          queue.remove(o);
        }
      }
    }

    private synchronized void addLast(Runnable r) {
      queue.add(r);
      // Wakes the run loop if it is blocked in wait() on an empty queue.
      notifyAll();
    }

    private synchronized void addFirst(Runnable r) {
      queue.addFirst(r);
      notifyAll();
    }

    private synchronized void clearQueue() {
      queue.clear();
    }

    private synchronized Runnable pollNext() {
      return queue.isEmpty() ? null : queue.removeFirst();
    }

    private synchronized void startThread() {
      new Thread(this).start();
    }

    /**
     * Clears the queue first, then puts the stop task at the front so it runs next. Tasks added
     * afterwards sit behind it and never run.
     */
    private synchronized void requestStop() {
      clearQueue();
      addFirst(
          new Runnable() {
            @Override
            public void run() {
              synchronized (this) {
                running = false;
              }
            }
          });
    }

    @Override
    public void run() {
      // Counts consecutive interrupts while idle. Ten in a row end the loop, and a normal wakeup
      // resets the count.
      int attempts = 0;
      while (running) {
        Runnable runnable;
        synchronized (this) {
          running = true;
          runnable = pollNext();
          if (runnable == null) {
            try {
              wait();
              attempts = 0;
            } catch (InterruptedException e) {
              Thread.yield();
              attempts++;
              if (attempts >= 10) {
                running = false;
              }
            }
            continue;
          }
        }

        // Runs outside the monitor so other threads can keep adding tasks while one executes.
        runnable.run();
        Thread.yield();
      }
    }
  }
}
