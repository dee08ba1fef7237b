/*
 * Runs Task objects on a shared thread pool and runs tasks that share a group one after another. A
 * task whose group already has a running member waits in the queue; when that member finishes, it
 * starts the first waiting task of the group. Tasks with a key or group are tracked in the queue,
 * which is guarded by the class lock that both execute and finish hold. A queued delayed task
 * keeps its due time, so time spent waiting counts against its delay.
 */
package org.brisarex.api;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskScheduler {

  /**
   * The pool has twice as many threads as processors, for example 8 threads on 4 cores. Because it
   * is a scheduled pool, it can run delayed tasks.
   */
  public final static Executor threadPoolExecutor = Executors
      .newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2);

  private static Executor executor = threadPoolExecutor;

  public static interface TaskHook {
  }

  public static final TaskHook defaultHook = new TaskHook() {
  };
  private static TaskHook hook = defaultHook;

  private static final List<Task> queue = new ArrayList<Task>();

  // Delayed tasks need an executor that supports scheduling
  private static Future<?> schedule(Runnable command, long delayMillis) {
    Future<?> future = null;
    if (delayMillis > 0) {
      if (executor instanceof ScheduledExecutorService) {
        future = ((ScheduledExecutorService) executor).schedule(command, delayMillis,
            TimeUnit.MILLISECONDS);
      } else {
        throw new IllegalArgumentException("The executor set does not support scheduling");
      }
    } else {
      if (executor instanceof ExecutorService) {
        future = ((ExecutorService) executor).submit(command);
      } else {
        executor.execute(command);
      }
    }
    // The result is null when the executor is a plain Executor and the task was not delayed.
    return future;
  }

  public static synchronized void execute(Task task) {
    // Tasks with neither a key nor a group are never queued, so finish has nothing to remove for
    // them.
    if ((task.key != null) || (task.group != null)) {
      queue.add(task);
    }
    // At most one task per group runs at a time; the others stay queued with running false.
    if ((task.group == null) || !isRunning(task.group)) {
      task.running = true;
      task.future = schedule(task, task.delay);
    }
  }

  private static boolean isRunning(String group) {
    for (Task task : queue) {
      if (task.running && group.equals(task.group)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Removes and returns the first queued task of the group in insertion order, or null if there is
   * none; callers hold the class lock.
   */
  private static Task removeByName(String group) {
    int size = queue.size();
    for (int i = 0; i < size; i++) {
      if (group.equals(queue.get(i).group)) {
        return queue.remove(i);
      }
    }
    return null;
  }

  /**
   * Holds the group of the task whose doWork is running on this thread.
   */
  private static final ThreadLocal<String> currentTaskName = new ThreadLocal<String>();

  private TaskScheduler() {
  }

  public static abstract class Task implements Runnable {

    private String key;
    private long delay;
    private long dueTime;
    private String group;
    private AtomicBoolean started = new AtomicBoolean();
    private Future<?> future;
    private boolean running;

    public Task(String key, long delay, String group) {
      // An empty key or group is stored as null, so it counts as absent.
      if (!"".equals(key)) {
        this.key = key;
      }
      if (delay > 0) {
        this.delay = delay;
        // dueTime uses the elapsedRealtime clock; a delay of zero or less leaves both delay and
        // dueTime at 0.
        this.dueTime = SystemClock.elapsedRealtime() + delay;
      }
      if (!"".equals(group)) {
        this.group = group;
      }
    }

    public void run() {
      // getAndSet lets doWork run at most once per task, even if run is called again.
      if (!started.getAndSet(true)) {
        try {
          currentTaskName.set(group);
          doWork();
        } finally {
          // finish runs even when doWork throws, so a failed task still releases its group.
          finish();
        }
      }
    }

    public abstract void doWork();

    // Removes this task and starts the next queued task of the same group
    private void finish() {
      if ((key != null) || (group != null)) {
        currentTaskName.set(null);
        synchronized (TaskScheduler.class) {
          queue.remove(this);
          if (group != null) {
            Task nextInGroup = removeByName(group);
            if (nextInGroup != null) {
              if (nextInGroup.delay != 0) {
                // With delay 500 and dueTime 10500, finishing at 10300 leaves 200 ms; finishing at
                // 10800 gives max(0, -300) = 0, so the task starts at once.
                nextInGroup.delay = Math.max(0, nextInGroup.dueTime
                    - SystemClock.elapsedRealtime());
              }
              // execute appends the task to the queue again. Since the finished task was removed,
              // no member of the group is running, so the task starts.
              execute(nextInGroup);
            }
          }
        }
      }
    }
  }
}
