package org.a.a;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, so it may be asked for from any thread.
 */
public final class b_2 {

  private b_2() {
  }

  /**
   * Runs the runnable on the main thread after the delay in milliseconds.
   */
  public static void a(String id, Runnable runnable, long delay) {
    new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
  }
}
