/*
 * Holds the context and the Intent being built; the type parameter is the concrete builder class,
 * so putExtra returns it for chained calls.
 */
package org.brisarex.api.builder;

import android.content.Context;
import android.content.Intent;

public abstract class IntentBuilder<I extends IntentBuilder<I>> extends IntentBuilderBase {

  protected final Context context;
  protected final Intent intent;

  public IntentBuilder(Context context, Class<?> activityClass) {
    this(context, new Intent(context, activityClass));
  }

  public IntentBuilder(Context context, Intent intent) {
    this.context = context;
    this.intent = intent;
  }

  /**
   * The unchecked cast holds only when each subclass passes its own type as I.
   */
  @SuppressWarnings("unchecked")
  public I putExtra(String name, String value) {
    intent.putExtra(name, value);
    return (I) this;
  }
}
