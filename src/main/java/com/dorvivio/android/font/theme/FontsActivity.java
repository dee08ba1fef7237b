/*
 * Lists the font files bundled under the assets fonts folder in a RecyclerView, showing each under
 * a display name read from a matching XML asset and drawn in its own typeface, with native ad rows
 * mixed in at fixed positions. Tapping a font row shows a progress dialog, requests an
 * interstitial ad and stores a pending action. The ad listener then shows the ad and runs that
 * action when the ad closes, or runs it at once if loading fails. The pending action builds a
 * TestActivity_ intent for the tapped font file, but only while a weak reference to this activity
 * still resolves and the activity is not finishing.
 */
package com.dorvivio.android.font.theme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.dorvivio.android.font.theme.silly.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FontsActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    NestedScrollView scrollView;
    protected RecyclerView recyclerView;
    private FontAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Work to do once the interstitial is done with; after each run the ad listener swaps it for a
     * no-op, so a later ad callback cannot repeat it.
     */
    private Runnable pendingAction;
    private InterstitialAd interstitialAd;
    /**
     * Lets the pending action check that this activity still exists and is not finishing before
     * using it.
     */
    private WeakReference<Activity> activityRef;

    public FontsActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityRef = new WeakReference<Activity>(this);

        // One interstitial is built per activity and reused for every tap; its listener drives the
        // progress dialog and the pending action.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        interstitialAd.setAdListener(new FontsAdListener());
    }

    /**
     * Expects toolbar and recyclerView to be assigned before it runs; both are dereferenced
     * without a null check.
     */
    protected void setupViews() {
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.fonts_title);
        loadFontList();
    }

    protected void loadFontList() {
        List<ListItem> fontList = new ArrayList<ListItem>();
        try {
            String[] files = getAssets().list("fonts");
            for (String file : Arrays.asList(files)) {
                // Files whose name contains NUMERALS are left out; every other asset name becomes
                // a row, in the order the asset manager returns them.
                if (file.contains("NUMERALS") == false) {
                    // type 1: font entry
                    fontList.add(new ListItem(1, file));
                }
            }
        } catch (IOException e) {
            // If the folder cannot be listed, the list stays empty and only the single ad row
            // added below is shown.
            e.printStackTrace();
        }

        // type 2: native ad, second row, or the only row when the list is empty
        fontList.add(Math.min(1, fontList.size()), new ListItem(2));
        // Extra ad rows go at index 8 and 16 of the growing list. Example with 20 fonts: the first
        // ad makes 21 items, index 8 makes 22, index 16 makes 23, so ads sit at positions 1, 8 and
        // 16. With 5 fonts only position 1 gets one.
        if (fontList.size() > 8) {
            fontList.add(8, new ListItem(2));
        }
        if (fontList.size() > 16) {
            fontList.add(16, new ListItem(2));
        }
        adapter = new FontAdapter(this, fontList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads the stream in 1024-byte chunks until read returns -1, then decodes the bytes with the
     * platform default charset through ByteArrayOutputStream.toString.
     */
    private String readStream(InputStream is) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int i;
        try {
            i = is.read(buffer);
            while (i != -1) {
                bo.write(buffer, 0, i);
                i = is.read(buffer);
            }
            bo.close();
            is.close();
        } catch (IOException e) {
            // return what was read so far
        }
        return bo.toString();
    }

    /**
     * Listener class for fetched ads.
     */
    class FontsAdListener
            extends AdListener {

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (pendingAction != null) {
                pendingAction.run();
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                    }
                };
            }
        }

        @Override
        public void onAdLoaded() {
            // The tap flow continues here: the dialog closes and the ad is shown, while the
            // pending action waits for onAdClosed.
            super.onAdLoaded();

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            interstitialAd.show();
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();

            if (pendingAction != null) {
                pendingAction.run();
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                    }
                };
            }
        }
    }

    class FontViewHolder extends RecyclerView.ViewHolder {

        protected LinearLayout cardLayout;
        protected TextView titleView;

        public FontViewHolder(View itemView) {
            super(itemView);

            cardLayout = (LinearLayout) itemView.findViewById(R.id.card_view);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    class FontsNativeAdViewHolder extends RecyclerView.ViewHolder {
        public NativeExpressAdView adView;

        /**
         * The ad request is made once, when the holder is created; binding does nothing for ad
         * rows, so a recycled holder keeps its loaded ad.
         */
        public FontsNativeAdViewHolder(View itemView) {
            super(itemView);

            adView = (NativeExpressAdView) itemView.findViewById(R.id.adView);
            AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            adView.loadAd(request);
        }
    }

    class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ListItem> items;
        private Context context;

        public FontAdapter(Context ctxt, List<ListItem> dataItems) {
            this.items = dataItems;
            this.context = ctxt;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder result = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = null;

            switch (viewType) {
                case 1:
                    view = inflater.inflate(R.layout.font_item, parent, false);
                    result = new FontViewHolder(view);
                    break;

                case 2:
                    view = inflater.inflate(R.layout.native_item, parent, false);
                    result = new FontsNativeAdViewHolder(view);
                    break;
            }
            return result;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            switch (holder.getItemViewType()) {
                case 1:
                    FontViewHolder fvh = (FontViewHolder) holder;
                    // Reads the item at the holder's current adapter position rather than the
                    // position argument.
                    final ListItem item = items.get(fvh.getAdapterPosition());
                    String name = item.getFileName();
                    try {
                        // The display name comes from an XML asset named after the font, e.g.
                        // Foo.ttf maps to xml/Foo.xml; when that asset cannot be opened the raw
                        // file name stays as the title.
                        InputStream in = getAssets().open("xml/" + name.replaceAll(".ttf", ".xml"));
                        String value = readStream(in);
                        // skip past displayname=" to the quoted value
                        int start = value.indexOf("displayname=") + 13;
                        // Example: for text containing displayname="Foo Sans", start lands on F
                        // and end on the closing quote, so name becomes Foo Sans.
                        int end = value.indexOf("\"", start);
                        name = value.substring(start, end);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        // The typeface is loaded from this package's own assets by the original
                        // file name, not the display name; any failure is logged and the text is
                        // still set below.
                        Typeface font = Typeface.createFromAsset(
                                getPackageManager().getResourcesForApplication(getPackageName()).getAssets(),
                                "fonts/" + item.getFileName());
                        fvh.titleView.setTypeface(font);
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                    fvh.titleView.setText(name);
                    fvh.cardLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is shown before loadAd so it covers the wait until the
                            // listener dismisses it.
                            progressDialog = ProgressDialog.show(FontsActivity.this, null, "Loading...");

                            interstitialAd.loadAd(new AdRequest.Builder()
                                    .addTestDevice("615CEF646E77C148F2A0CC9496DC97BF")
                                    .build());

                            // Each tap replaces any earlier pending action, so only the most
                            // recently tapped font is acted on.
                            pendingAction = new Runnable() {
                                @Override
                                public void run() {
                                    if ((activityRef != null) && (activityRef.get() != null) && (activityRef.get().isFinishing() == false)) {
                                        TestActivity_.createIntentBuilder(activityRef.get()).withFont(item.getFileName()).build();
                                    }
                                }
                            };
                        }
                    });
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The type comes straight from the ListItem, 1 for fonts and 2 for ads, matching the
            // cases in onCreateViewHolder.
            return items.get(position).getViewType();
        }

        @Override
        public int getItemCount() {
            return (items != null) ? items.size() : 0;
        }
    }
}
