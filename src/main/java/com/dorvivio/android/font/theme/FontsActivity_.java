/*
 * Activity that inflates activity_fonts after registering with EventBus and swapping in its own
 * EventBus around super.onCreate. Every setContentView overload calls the framework first and then
 * passes the activity itself to the injector. onEvent fills scrollView, toolbar and recyclerView
 * from the given views and calls setupViews. A nested IntentBuilder targets this class and
 * launches it from a support fragment, a framework fragment or the context.
 */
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

public final class FontsActivity_
  extends FontsActivity
  implements org.brisarex.api.event.TaskEvent, org.brisarex.api.event.EventListener
{
  private final org.brisarex.api.event.EventBus injector = new org.brisarex.api.event.EventBus();

  public void onCreate(Bundle savedInstanceState)
  {
    // This activity's notifier is active only while the base class initializes.
    org.brisarex.api.event.EventBus previousNotifier = org.brisarex.api.event.EventBus.replaceCurrent(this.injector);
    registerInjector(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.brisarex.api.event.EventBus.replaceCurrent(previousNotifier);
    // Inflated after the previous EventBus is restored, once the base class has fully initialized.
    setContentView(R.layout.activity_fonts);
  }

  private void registerInjector(Bundle savedInstanceState)
  {
    org.brisarex.api.event.EventBus.register(this);
  }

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

  public static IntentBuilder createIntentBuilder(Context context)
  {
    return new IntentBuilder(context);
  }

  public void onEvent(org.brisarex.api.event.TaskEvent views)
  {
    this.scrollView = ((NestedScrollView)views.findViewById(R.id.scrollView));
    this.toolbar = ((Toolbar)views.findViewById(R.id.toolbar));
    this.recyclerView = ((RecyclerView)views.findViewById(R.id.recyclerView));
    // setupViews runs only after the three fields are assigned; any of them is null if the layout
    // lacks its id.
    setupViews();
  }

  public static class IntentBuilder
    extends org.brisarex.api.builder.ActivityIntentBuilder<IntentBuilder>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Context context)
    {
      super(context, FontsActivity_.class);
    }

    // Starts from a fragment when one is set, otherwise from the context.
    public org.brisarex.api.builder.IntentLauncher createLauncher(int requestCode)
    {
      if (this.supportFragment != null) {
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      } else if (this.fragment != null) {
        // The startActivityForResult overload taking an options Bundle exists from API 16; on
        // older versions the extras Bundle is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          this.fragment.startActivityForResult(this.intent, requestCode, this.extras);
        } else {
          this.fragment.startActivityForResult(this.intent, requestCode);
        }
      } else if ((this.context instanceof Activity)) {
        // ActivityCompat picks the overload for the running API level itself, so no version check
        // is needed here.
        android.support.v4.app.ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.extras);
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        // A non-activity context cannot receive a result, so requestCode is not used on this path
        // or the next.
        this.context.startActivity(this.intent, this.extras);
      } else {
        this.context.startActivity(this.intent);
      }
      // Returned on every path, wrapping the context whichever object launched the intent.
      return new org.brisarex.api.builder.IntentLauncher(this.context);
    }
  }
}
