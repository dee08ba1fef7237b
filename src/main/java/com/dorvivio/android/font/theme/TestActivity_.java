package com.dorvivio.android.font.theme;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.dorvivio.android.font.theme.silly.R;

/**
 * Wires views, listeners and the font extra around TesterBaseActivity.
 */
public final class TestActivity_
  extends TesterBaseActivity
  implements org.a.a.b.a, org.a.a.b.b
{
  private final org.a.a.b.c injector = new org.a.a.b.c();

  public void onCreate(Bundle savedInstanceState)
  {
    // This activity's notifier is active only while the base class initializes.
    org.a.a.b.c previousNotifier = org.a.a.b.c.a(this.injector);
    registerInjector(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.a.a.b.c.a(previousNotifier);
    setContentView(R.layout.activity_tester);
  }

  private void registerInjector(Bundle savedInstanceState)
  {
    org.a.a.b.c.a((org.a.a.b.b) this);
    // Reads the font extra before super.onCreate, so the base class sees fontName from the start.
    loadFontFromIntent();
  }

  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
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
    this.backgroundLayout = ((RelativeLayout)views.findViewById(R.id.background));
    this.editText = ((EditText)views.findViewById(R.id.editText));
    this.sizeSpinner = ((Spinner)views.findViewById(R.id.sizeSpinner));
    this.previewText = ((TextView)views.findViewById(com.facebook.ads.R.id.text));
    this.adView = ((AdView)views.findViewById(R.id.adView));
    View invertView = views.findViewById(R.id.invert);
    // Reused below for the edit text, hence typed Object rather than View.
    Object foundView = views.findViewById(R.id.settings);
    if (invertView != null) {
      invertView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          TestActivity_.this.toggleInvert();
        }
      });
    }
    if (foundView != null) {
      ((View)foundView).setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          TestActivity_.this.openSettings();
        }
      });
    }
    if (this.sizeSpinner != null) {
      this.sizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
      {
        public void onNothingSelected(AdapterView<?> parent)
        {
          // An empty selection passes false with a null size, so the handler must accept null.
          TestActivity_.this.onSelectionChanged(false, null);
        }

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
          // Assumes the spinner adapter holds Strings; any other item type throws
          // ClassCastException.
          TestActivity_.this.onSelectionChanged(true, (String)parent.getAdapter().getItem(position));
        }
      });
    }
    // Same view as editText above, looked up again to attach the watcher.
    foundView = (TextView)views.findViewById(R.id.editText);
    if (foundView != null) {
      ((TextView)foundView).addTextChangedListener(new TextWatcher()
      {
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

        public void onTextChanged(CharSequence text, int start, int before, int count)
        {
          // Only onTextChanged refreshes; the other two callbacks are intentionally empty.
          TestActivity_.this.refreshPreview();
        }

        public void afterTextChanged(Editable editable) {}
      });
    }
    // Called after every field and listener is set up.
    initContent();
  }

  private void loadFontFromIntent()
  {
    Object extras = getIntent().getExtras();
    // Without a "font" key fontName keeps its previous value rather than being cleared.
    if ((extras != null) && (((Bundle)extras).containsKey("font"))) {
      this.fontName = ((Bundle)extras).getString("font");
    }
  }

  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    // Re-reads the font so a new intent replaces the font chosen by the old one.
    loadFontFromIntent();
  }

  public static class IntentBuilder
    extends org.a.a.a.a<IntentBuilder>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Context context)
    {
      super(context, TestActivity_.class);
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
        android.support.v4.app.ActivityCompat.startActivityForResult((Activity)this.b, this.c, requestCode, this.a_4);
      } else if (Build.VERSION.SDK_INT >= 16) {
        this.b.startActivity(this.c, this.a_4);
      } else {
        this.b.startActivity(this.c);
      }
      return new org.a.a.a.e(this.b);
    }

    /**
     * Stores the font under "font", the key loadFontFromIntent reads.
     */
    public IntentBuilder withFont(String font)
    {
      return super.a("font", font);
    }
  }
}
