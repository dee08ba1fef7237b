package com.dorvivio.android.font.theme;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivio.android.font.theme.silly.R;

/**
 * Wires views around FontsActivity and offers an intent builder for starting it.
 */
public final class FontsActivity_
  extends FontsActivity
  implements org.a.a.b.a, org.a.a.b.b
{
  private final org.a.a.b.c injector = new org.a.a.b.c();

  public void onCreate(Bundle savedInstanceState)
  {
    // This activity's notifier is active only while the base class initializes.
    org.a.a.b.c previousNotifier = org.a.a.b.c.a(this.injector);
    // Registers this activity before super.onCreate so the base class runs under its notifier.
    registerInjector(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.a.a.b.c.a(previousNotifier);
    // Inflation triggers the override below, which binds views and calls setupViews.
    setContentView(R.layout.activity_fonts);
  }

  private void registerInjector(Bundle savedInstanceState)
  {
    org.a.a.b.c.a((org.a.a.b.b) this);
  }

  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    // Binding on each setContentView call keeps view fields in step with whichever layout is
    // current.
    this.injector.a((org.a.a.b.a) this);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.injector.a((org.a.a.b.a) this);
  }

  public void setContentView(View view)
  {
    super.setContentView(view);
    this.injector.a((org.a.a.b.a) this);
  }

  public static IntentBuilder createIntentBuilder(Context context)
  {
    return new IntentBuilder(context);
  }

  public void a(org.a.a.b.a views)
  {
    this.scrollView = ((NestedScrollView)views.findViewById(com.facebook.ads.R.id.scrollView));
    this.toolbar = ((Toolbar)views.findViewById(R.id.toolbar));
    this.recyclerView = ((RecyclerView)views.findViewById(R.id.recyclerView));
    // Runs only after scrollView, toolbar and recyclerView are assigned; any may be null if the
    // layout lacks its id.
    setupViews();
  }

  public static class IntentBuilder
    extends org.a.a.a.a<IntentBuilder>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Context context)
    {
      super(context, FontsActivity_.class);
    }

    // Starts from a fragment when one is set, otherwise from the context.
    public org.a.a.a.e a(int requestCode)
    {
      if (this.supportFragment != null) {
        this.supportFragment.startActivityForResult(this.c, requestCode);
      } else if (this.fragment != null) {
        if (Build.VERSION.SDK_INT >= 16) {
          this.fragment.startActivityForResult(this.c, requestCode, this.a_4);
        } else {
          this.fragment.startActivityForResult(this.c, requestCode);
        }
      } else if ((this.b instanceof Activity)) {
        // From an Activity context the request code is kept; a plain context cannot receive a
        // result, so requestCode is dropped below.
        android.support.v4.app.ActivityCompat.startActivityForResult((Activity)this.b, this.c, requestCode, this.a_4);
      } else if (Build.VERSION.SDK_INT >= 16) {
        this.b.startActivity(this.c, this.a_4);
      } else {
        this.b.startActivity(this.c);
      }
      return new org.a.a.a.e(this.b);
    }
  }
}
