package org.brisarex.api.builder;

import android.content.Context;

/**
 * What an ActivityIntentBuilder hands back once its intent is started.
 */
public class IntentLauncher {

  /**
   * Held as given; subclasses reach it directly.
   */
  protected final Context context;

  public IntentLauncher(Context context) {
    this.context = context;
  }
}
