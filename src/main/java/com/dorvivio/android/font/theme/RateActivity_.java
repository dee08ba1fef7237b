/*
 * onCreate swaps in its own EventBus only around super.onCreate and sets no layout itself. Each
 * setContentView overload dispatches the activity to the injector after inflation. Both toast
 * methods hand the base-class toast to UiThreadExecutor as a Runnable with zero delay.
 */
package com.dorvivio.android.font.theme;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class RateActivity_
  extends RateAppActivity
  implements org.brisarex.api.event.TaskEvent
{
  private final org.brisarex.api.event.EventBus injector = new org.brisarex.api.event.EventBus();

  public void onCreate(Bundle savedInstanceState)
  {
    org.brisarex.api.event.EventBus previousNotifier = org.brisarex.api.event.EventBus.replaceCurrent(this.injector);
    registerInjector(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.brisarex.api.event.EventBus.replaceCurrent(previousNotifier);
  }

  /**
   * Does nothing: unlike the other activities, this one does not register with EventBus and
   * implements only TaskEvent.
   */
  private void registerInjector(Bundle savedInstanceState) {}

  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    this.injector.dispatch(this);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.injector.dispatch(this);
  }

  public void setContentView(View view)
  {
    super.setContentView(view);
    this.injector.dispatch(this);
  }

  protected void showShortToast(final int messageResId)
  {
    // messageResId is final so the Runnable can capture it; RateActivity_.super reaches the base
    // method rather than this override, so the task does not post itself again.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        RateActivity_.super.showShortToast(messageResId);
      }
    }, 0L);
  }

  protected void showLongToast(final int messageResId)
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
    {
      public void run()
      {
        RateActivity_.super.showLongToast(messageResId);
      }
    }, 0L);
  }
}
