/*
 * Activity subclass that wires up its layout after base initialization. onCreate swaps in its own
 * EventBus around super.onCreate, fetches two system services beforehand, then inflates
 * activity_main. Each setContentView overload calls the framework version and then hands the
 * activity itself, which is also a TaskEvent, to its injector. onEvent looks up five views by id,
 * attaches a click handler to the test view and ends with initContent.
 */
package com.dorvivio.android.font.theme;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivio.android.font.theme.silly.R;

public final class FftActivity_
  extends MoreAppsActivity
  implements org.brisarex.api.event.TaskEvent, org.brisarex.api.event.EventListener
{
  private final org.brisarex.api.event.EventBus injector = new org.brisarex.api.event.EventBus();

  public void onCreate(Bundle savedInstanceState)
  {
    // This activity's notifier is active only while the base class initializes.
    org.brisarex.api.event.EventBus previousNotifier = org.brisarex.api.event.EventBus.replaceCurrent(this.injector);
    // Runs before super.onCreate, so telephonyManager and layoutInflater are already assigned when
    // the base class initializes.
    initServices(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.brisarex.api.event.EventBus.replaceCurrent(previousNotifier);
    // Goes through the override below, so the injector dispatch follows the inflation of
    // activity_main.
    setContentView(R.layout.activity_main);
  }

  private void initServices(Bundle savedInstanceState)
  {
    org.brisarex.api.event.EventBus.register(this);
    this.telephonyManager = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));
    this.layoutInflater = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE));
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

  public void onEvent(org.brisarex.api.event.TaskEvent views)
  {
    this.scrollView = ((NestedScrollView)views.findViewById(R.id.scrollView));
    this.toolbar = ((Toolbar)views.findViewById(R.id.toolbar));
    this.collapsingToolbar = ((CollapsingToolbarLayout)views.findViewById(R.id.collapsingToolbarLayout));
    this.coordinatorLayout = ((CoordinatorLayout)views.findViewById(R.id.rootLayout));
    this.recyclerView = ((RecyclerView)views.findViewById(R.id.recyclerView));
    View testView = views.findViewById(R.id.test);
    // findViewById gives null when the layout lacks that id; the click handler is attached only if
    // the test view exists, while the other fields simply stay null.
    if (testView != null) {
      testView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          FftActivity_.this.showLoadingAndAd();
        }
      });
    }
    // Called last, so initContent sees all five view fields assigned.
    initContent();
  }
}
