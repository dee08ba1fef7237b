/*
 * Activity built on TesterBaseActivity that registers with EventBus and reads the font name from
 * its intent before super.onCreate, then inflates activity_tester. After every setContentView the
 * activity hands itself to its injector. onEvent binds the preview layout, text input, size
 * spinner, preview text and ad view, wires click, selection and text-change listeners to
 * base-class actions, and ends with applyPreviewStyle. The font extra is read again whenever the
 * intent is replaced, and the nested IntentBuilder lets callers attach it with withFont.
 */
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

public final class TestActivity_
  extends TesterBaseActivity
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
    // Inflated after the previous EventBus is restored, once the base class has run with fontFile
    // already set.
    setContentView(R.layout.activity_tester);
  }

  private void registerInjector(Bundle savedInstanceState)
  {
    org.brisarex.api.event.EventBus.register(this);
    // Reads the font extra before super.onCreate, so the base class sees fontFile from the start.
    loadFontFromIntent();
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
    this.previewLayout = ((RelativeLayout)views.findViewById(R.id.background));
    this.textInput = ((EditText)views.findViewById(R.id.editText));
    this.sizeSpinner = ((Spinner)views.findViewById(R.id.sizeSpinner));
    this.previewText = ((TextView)views.findViewById(R.id.text));
    this.adView = ((AdView)views.findViewById(R.id.adView));
    View invertView = views.findViewById(R.id.invert);
    View settingsView = views.findViewById(R.id.settings);
    // Each listener is attached only when its view exists in the layout; findViewById gives null
    // otherwise.
    if (invertView != null) {
      invertView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          TestActivity_.this.invertColors();
        }
      });
    }
    if (settingsView != null) {
      settingsView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          TestActivity_.this.openFontSettings();
        }
      });
    }
    if (this.sizeSpinner != null) {
      this.sizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
      {
        public void onNothingSelected(AdapterView<?> parent)
        {
          // With nothing selected, the base method gets false and a null size string.
          TestActivity_.this.setPreviewSize(false, null);
        }

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
          // The adapter's items must be Strings; any other type throws ClassCastException here.
          TestActivity_.this.setPreviewSize(true, (String)parent.getAdapter().getItem(position));
        }
      });
    }
    // Looks up the same id as textInput again, as a TextView, so the watcher is attached to that
    // same EditText.
    TextView editTextView = (TextView)views.findViewById(R.id.editText);
    if (editTextView != null) {
      editTextView.addTextChangedListener(new TextWatcher()
      {
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

        // Called on every text change, so updatePreviewText keeps the preview in step with the
        // input.
        public void onTextChanged(CharSequence text, int start, int before, int count)
        {
          TestActivity_.this.updatePreviewText();
        }

        public void afterTextChanged(Editable editable) {}
      });
    }
    // Runs last, after every field and listener is in place.
    applyPreviewStyle();
  }

  private void loadFontFromIntent()
  {
    // getExtras returns null when the intent carries no extras, hence the check below.
    Bundle extras = getIntent().getExtras();
    // Without a "font" key fontFile keeps its previous value rather than being cleared.
    if ((extras != null) && (extras.containsKey("font"))) {
      // getString can still give null if the extra was stored as null.
      this.fontFile = extras.getString("font");
    }
  }

  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    // super.setIntent must come first so that getIntent returns the new intent when the font is
    // read.
    loadFontFromIntent();
  }

  public static class IntentBuilder
    extends org.brisarex.api.builder.ActivityIntentBuilder<IntentBuilder>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Context context)
    {
      super(context, TestActivity_.class);
    }

    // Starts from a fragment when one is set, otherwise from the context.
    public org.brisarex.api.builder.IntentLauncher createLauncher(int requestCode)
    {
      if (this.supportFragment != null) {
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      } else if (this.fragment != null) {
        // The overload with an options Bundle needs API 16; older versions start without the
        // extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          this.fragment.startActivityForResult(this.intent, requestCode, this.extras);
        } else {
          this.fragment.startActivityForResult(this.intent, requestCode);
        }
      } else if ((this.context instanceof Activity)) {
        android.support.v4.app.ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.extras);
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        // From a non-activity context no result comes back, so requestCode is unused here.
        this.context.startActivity(this.intent, this.extras);
      } else {
        this.context.startActivity(this.intent);
      }
      return new org.brisarex.api.builder.IntentLauncher(this.context);
    }

    public IntentBuilder withFont(String font)
    {
      // Uses the same "font" key that loadFontFromIntent reads.
      return super.putExtra("font", font);
    }
  }
}
