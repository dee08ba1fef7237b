/*
 * Builder for intents that start an activity; build calls createLauncher with request id -1 and
 * returns a new IntentLauncher made from the context.
 */
package org.brisarex.api.builder;

import android.content.Context;
import android.os.Bundle;

public abstract class ActivityIntentBuilder<I extends ActivityIntentBuilder<I>> extends
    IntentBuilder<I> {

  public ActivityIntentBuilder(Context context, Class<?> activityClass) {
    super(context, activityClass);
  }

  protected Bundle extras;

  public final IntentLauncher build() {
    createLauncher(-1);
    return new IntentLauncher(context);
  }

  public abstract IntentLauncher createLauncher(int requestId);
}
