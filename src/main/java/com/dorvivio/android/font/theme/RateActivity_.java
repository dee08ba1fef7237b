package com.dorvivio.android.font.theme;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps RateAppActivity; unlike the others it never sets a layout itself.
 */
public final class RateActivity_
  extends RateAppActivity
  implements org.a.a.b.a
{
  private final org.a.a.b.c injector = new org.a.a.b.c();

  public void onCreate(Bundle savedInstanceState)
  {
    org.a.a.b.c previousNotifier = org.a.a.b.c.a(this.injector);
    registerInjector(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.a.a.b.c.a(previousNotifier);
  }

  /**
   * Empty because this activity has no services or extras to inject.
   */
  private void registerInjector(Bundle savedInstanceState) {}

  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    this.injector.a(this);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.injector.a(this);
  }

  public void setContentView(View view)
  {
    super.setContentView(view);
    this.injector.a(this);
  }

  protected void showShortToast(final int messageResId)
  {
    // Hands the toast to a runnable with no delay, so callers need not be on the posting thread
    // themselves.
    org.a.a.b_2.a("", new Runnable()
    {
      public void run()
      {
        RateActivity_.super.showShortToast(messageResId);
      }
    }, 0L);
  }

  protected void showLongToast(final int messageResId)
  {
    org.a.a.b_2.a("", new Runnable()
    {
      public void run()
      {
        RateActivity_.super.showLongToast(messageResId);
      }
    }, 0L);
  }
}
