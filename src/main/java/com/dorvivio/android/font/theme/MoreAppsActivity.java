/*
 * Shows a list of other apps from a remote JSON array, cached in shared preferences for several
 * days, with native ad rows mixed in, and shows a splash ad dialog on a fresh start. When the
 * splash reports onFinished, affiliate JSON is taken from cache or fetched by country and shown in
 * a survey dialog fragment, and this activity forwards the survey's answer callbacks to that
 * fragment. Pressing back posts a rating notification until RATED is set, and after that may once
 * offer an app settings dialog for a vendor store package. showLoadingAndAd uses the same progress
 * dialog, interstitial and pending action sequence as the fonts screen, ending in a FontsActivity_
 * intent.
 */
package com.dorvivio.android.font.theme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.dorvivio.android.font.theme.silly.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAppsActivity extends AppCompatActivity
        implements AnswerListener, SplashListener {
    LayoutInflater layoutInflater;
    protected Toolbar toolbar;
    NestedScrollView scrollView;
    protected CollapsingToolbarLayout collapsingToolbar;
    protected CoordinatorLayout coordinatorLayout;
    protected RecyclerView recyclerView;
    TelephonyManager telephonyManager;
    private AppAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Same role as on the fonts screen: run once after the interstitial closes or fails to load,
     * then replaced by a no-op.
     */
    private Runnable pendingAction;
    private InterstitialAd interstitialAd;
    /**
     * APP_PREFS holds the cached app list and its Timestamp, the cached affiliates and
     * AffiliateTime, and the RATED and SAM_SHOWN flags.
     */
    private SharedPreferences prefs;
    /**
     * Id of the survey fragment recorded by showSurvey; onAnswer and onResult look the fragment up
     * by it.
     */
    private int surveyId;
    private WeakReference<Activity> activityRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityRef = new WeakReference<Activity>(this);
        prefs = getSharedPreferences("APP_PREFS", MODE_PRIVATE);

        // The splash dialog shows on a fresh start or when the saved state lacks AdShown; since
        // onSaveInstanceState always stores true, a recreated activity skips it.
        if ((savedInstanceState == null) || (savedInstanceState.getBoolean("AdShown", false) == false)) {
            SplashAdDialog dia = new SplashAdDialog(this, getString(R.string.interstitial));
            dia.show();
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        interstitialAd.setAdListener(new AppsAdListener());

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        outState.putBoolean("AdShown", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Expects toolbar, collapsingToolbar and recyclerView to be set before the call.
     */
    protected void initContent() {
        setSupportActionBar(toolbar);
        collapsingToolbar.setTitle(getString(R.string.main_more));
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);

        // The list cache expires after 5 days minus a random 0 to 2 days: 432,000,000 ms less up
        // to 172,799,999 ms. A list saved 6 days ago is refetched only when the random part is
        // under 1 day. With no saved Timestamp the default 0 always forces a fetch.
        long retention = System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 5);
        retention -= new Random().nextInt(1000 * 60 * 60 * 24 * 2);
        if (prefs.getLong("Timestamp", 0) < retention) {
            fetchAppList();
        } else {
            try {
                JSONArray result = new JSONArray(prefs.getString("Json", "[]"));
                // A cached string that fails to parse is logged and no list is shown.
                showApps(result);
            } catch (Exception x) {
                x.printStackTrace();
            }
        }
    }

    @Override
    public void onFinished() {
        fetchAffiliatesIfStale();
    }

    /**
     * Finds activities that resolve the store URI and keeps the last one whose package name
     * contains the store's package text; the settings dialog is offered only when one matched. Any
     * error is logged and nothing is shown.
     */
    public void openSamsungStore() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("samsungapps://CategoryList/0000002194"));
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

            boolean exists = false;
            String samsungPackage = "";
            for (ResolveInfo info : list) {
                if (info.activityInfo.packageName.contains("samsungapps")) {
                    exists = true;
                    samsungPackage = info.activityInfo.packageName;
                }
            }

            if (exists) {
                showAppSettingsDialog(samsungPackage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // While RATED is false each back press posts the rating notification; the settings dialog
        // path is reached only once RATED is true and SAM_SHOWN is still false, on API 17 or later
        // with a matching manufacturer. Either way the activity then goes back normally.
        if (prefs.getBoolean("RATED", false) == false) {
            showRatingNotification();
        } else if (prefs.getBoolean("SAM_SHOWN", false) == false) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                String manufacturer = Build.MANUFACTURER;
                if (manufacturer.toLowerCase(Locale.US).contains("samsung")) {
                    openSamsungStore();
                }
            }
        }

        super.onBackPressed();
    }

    public void showRatingNotification() {
        int icon = R.drawable.ic_stat_rating;
        PendingIntent pIntent = createRatingIntent();
        // On API 19 only, the pending intent just obtained is cancelled and fetched again, so the
        // notification gets a freshly created one rather than the existing one.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            pIntent.cancel();
            pIntent = createRatingIntent();
        }

        Random rand = new Random();
        // nextInt(3) picks 0, 1 or 2: 0 keeps the rating icon, 1 picks the thumb, 2 the heart,
        // each about a third of the time.
        switch (rand.nextInt(3)) {
            case 1:
                icon = R.drawable.ic_stat_thumb;
                break;

            case 2:
                icon = R.drawable.ic_stat_heart;
                break;
        }

        // Build notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(icon);
        builder.setContentTitle(getString(R.string.notif_rate_title));
        builder.setContentText(getString(R.string.notif_rate_text, getString(R.string.app_name)));
        builder.setAutoCancel(true);
        builder.setContentIntent(pIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The fixed id 1234 means a later call replaces the earlier notification instead of adding
        // a second one.
        notificationManager.notify(1234, builder.build());
    }

    private PendingIntent createRatingIntent() {
        // A fixed request code with FLAG_UPDATE_CURRENT makes every call match the same pending
        // service intent to RateService.
        return PendingIntent.getService(this, 0x29a,
                new Intent(this, RateService.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Same flow as a font tap: the dialog covers the ad load, and the listener later runs the
     * FontsActivity_ intent builder, only while this activity is still alive and not finishing.
     */
    protected void showLoadingAndAd() {
        progressDialog = ProgressDialog.show(this, null, "Loading...");

        interstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice("615CEF646E77C148F2A0CC9496DC97BF")
                .build());

        pendingAction = new Runnable() {
            @Override
            public void run() {
                if ((activityRef != null) && (activityRef.get() != null) && (activityRef.get().isFinishing() == false)) {
                    FontsActivity_.createIntentBuilder(activityRef.get()).build();
                }
            }
        };
    }

    private void fetchAppList() {
        // The error listener is null, so a failed request leaves the list unshown and nothing is
        // cached.
        JsonArrayRequest jsonRequest = new JsonArrayRequest("https://fonts.example/apps.json",
                new AppsResponseListener(), null);

        // Add the request to the RequestQueue.
        VolleyManager.getInstance(this).getRequestQueue().add(jsonRequest);
    }

    protected void showApps(JSONArray result) {
        List<FontInfo> appList = new ArrayList<FontInfo>();
        try {
            for (int i = 0; i < result.length(); i++) {
                JSONObject obj = result.getJSONObject(i);
                // Entries for this app itself (package compared ignoring case) or for any
                // installed package are skipped.
                if ((getPackageName().equalsIgnoreCase(obj.getString("package")) == false) &&
                        (isPackageInstalled(obj.getString("package")) == false)) {

                    String url = null;
                    // full_url is optional; without it openApp falls back to a store link built
                    // from the package.
                    if (obj.has("full_url")) {
                        url = obj.getString("full_url");
                    }
                    // type 1: app entry
                    FontInfo info = new FontInfo(1,
                            obj.getString("icon"), obj.getString("title"),
                            obj.getString("package"), url);
                    appList.add(info);
                }
            }
        } catch (Exception x) {
            // A malformed entry stops the loop but keeps the entries parsed before it; the ad rows
            // are still added.
            x.printStackTrace();
        }

        // type 2: native ad, second row, or the only row when the list is empty
        appList.add(Math.min(1, appList.size()), new FontInfo(2));
        if (appList.size() > 8) {
            appList.add(8, new FontInfo(2));
        }
        if (appList.size() > 16) {
            appList.add(16, new FontInfo(2));
        }
        adapter = new AppAdapter(this, appList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void openApp(FontInfo info) {
        //try google play with package
        String url = String.format("market://details?id=%s", info.getPackageName());
        //use the full url when one is given
        if (TextUtils.isEmpty(info.getFullUrl()) == false) {
            url = info.getFullUrl();
        }

        if (url != null) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The view intent gets FLAG_ACTIVITY_NEW_TASK; if no activity can handle the URL,
                // the exception becomes a short error toast.
                startActivity(intent);
            } catch (Exception x) {
                Toast.makeText(this, R.string.main_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Skipped when the activity is gone or finishing. The positive button opens the system app
     * details screen for the given package; the negative one only closes the dialog.
     */
    private void showAppSettingsDialog(final String packageName) {
        if ((activityRef != null) && (activityRef.get() != null) && (activityRef.get().isFinishing() == false)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
            builder.setTitle(getString(R.string.play_search_title));
            builder.setMessage(getString(R.string.play_search_message));
            builder.setPositiveButton(R.string.play_search_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                }
            });

            builder.setNegativeButton(R.string.play_search_no, null);

            AlertDialog dia = builder.create();
            // SAM_SHOWN is written as soon as the dialog is shown, whichever button is chosen, so
            // onBackPressed does not offer it again.
            dia.show();
            //count as shown
            getSharedPreferences("APP_PREFS", MODE_PRIVATE).edit().putBoolean("SAM_SHOWN", true).commit();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * leaves the result false.
     */
    private boolean isPackageInstalled(String packagename) {
        boolean result = false;
        try {
            result = (getPackageManager().getPackageInfo(packagename, 0) != null);
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }
        return result;
    }

    private void fetchAffiliatesIfStale() {
        // Affiliates expire after one day, 86,400,000 ms; with no AffiliateTime saved the default
        // 0 forces a network fetch.
        long retention = System.currentTimeMillis() - (1000 * 60 * 60 * 24);
        if (prefs.getLong("AffiliateTime", 0) < retention) {
            fetchAffiliates();
        } else {
            try {
                JSONObject result = new JSONObject(prefs.getString("Affiliates", "{}"));
                showSurvey(result);
            } catch (Exception x) {
                x.printStackTrace();
            }
        }
    }

    private void fetchAffiliates() {
        // Country code order: network country, then SIM country, then the default locale's
        // country; e.g. empty network and SIM codes with a US locale give us. telephonyManager
        // must already be set.
        String countryCode = telephonyManager.getNetworkCountryIso();
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = telephonyManager.getSimCountryIso();
        }
        String cc = TextUtils.isEmpty(countryCode) ? Locale.getDefault().getCountry() : countryCode;
        String url = "https://fonts.example/affiliates/live/"
                + cc.toLowerCase() + getString(R.string.affiliates);

        // As with the app list, the error listener is null, so on failure no survey appears and
        // nothing is cached.
        JsonObjectRequest request = new JsonObjectRequest(url, new AffiliateResponseListener(), null);

        // Add the request to the RequestQueue.
        VolleyManager.getInstance(this).getRequestQueue().add(request);
    }

    private void showSurvey(JSONObject result) {
        // Runs only while the activity is alive and not finishing; the fragment is added under the
        // tag fragment_survey and put on the back stack.
        if ((activityRef != null) && (activityRef.get() != null) && (activityRef.get().isFinishing() == false)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            SurveyDialogFragment newFragment = SurveyJsonDialogFragment.newBuilder()
                    .json(result.toString()).build();
            newFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogTheme);
            ft.add(newFragment, "fragment_survey").addToBackStack(null).commit();
            // surveyId is what onAnswer and onResult use to find this fragment later.
            surveyId = newFragment.getId();
        }
    }

    @Override
    public void onAnswer(String action, int pagePosition, int width) {
        //сommunicate answer to the dialog
        SurveyDialogFragment dialogFragment = (SurveyDialogFragment) getSupportFragmentManager().findFragmentById(surveyId);
        // Requires the survey fragment added by showSurvey to be findable under surveyId before
        // any answer arrives.
        dialogFragment.onAnswer(action, pagePosition, width);
    }

    @Override
    public void onResult(String action, boolean forward) {
        //сommunicate answer to the dialog
        SurveyDialogFragment dialogFragment = (SurveyDialogFragment) getSupportFragmentManager().findFragmentById(surveyId);
        // Same lookup as onAnswer; the result is handed on unchanged.
        dialogFragment.onResult(action, forward);
    }

    class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<FontInfo> items;
        private Context context;

        public AppAdapter(Context ctxt, List<FontInfo> dataItems) {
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
                    view = inflater.inflate(R.layout.play_item, parent, false);
                    result = new AppViewHolder(view);
                    break;

                case 2:
                    view = inflater.inflate(R.layout.native_item, parent, false);
                    result = new AppsNativeAdViewHolder(view);
                    break;
            }
            return result;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The item is read at the holder's adapter position before the type switch; ad rows
            // (type 2) bind nothing.
            final FontInfo item = items.get(holder.getAdapterPosition());

            switch (holder.getItemViewType()) {
                case 1:
                    AppViewHolder vh = (AppViewHolder) holder;
                    vh.titleView.setText(item.getTitle());
                    String url = item.getIconUrl();
                    // The icon name is the URL's last path segment without its extension, e.g. a
                    // URL ending in /icons/my_app.png gives my_app.
                    String name = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                    try {
                        // getIdentifier returns 0 when no drawable has that name, and
                        // getResourceName(0) then throws, sending control to the network fallback.
                        int resId = getResources().getIdentifier(name, "drawable", getPackageName());
                        // throws when no bundled drawable has this name
                        getResources().getResourceName(resId);
                        vh.iconView.setImageResource(resId);
                        vh.iconView.setDefaultImageResId(resId);
                    } catch (Exception x) {
                        // Fallback: a bundled placeholder shows as the default while Volley's
                        // ImageLoader fetches the icon from the URL.
                        vh.iconView.setImageResource(R.drawable.web_hi_res_512);
                        vh.iconView.setDefaultImageResId(R.drawable.web_hi_res_512);
                        vh.iconView.setImageUrl(url, VolleyManager.getInstance(MoreAppsActivity.this).getImageLoader());
                    }

                    vh.cardLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openApp(item);
                        }
                    });
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The type comes from FontInfo: 1 for app entries, 2 for ads, matching
            // onCreateViewHolder; other types get a null holder.
            return items.get(position).getType();
        }

        @Override
        public int getItemCount() {
            return (items != null) ? items.size() : 0;
        }
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout cardLayout;
        protected TextView titleView;
        protected NetworkImageView iconView;

        public AppViewHolder(View itemView) {
            super(itemView);

            cardLayout = (LinearLayout) itemView.findViewById(R.id.card_view);
            titleView = (TextView) itemView.findViewById(R.id.title);
            iconView = (NetworkImageView) itemView.findViewById(R.id.icon);
        }
    }

    class AppsNativeAdViewHolder extends RecyclerView.ViewHolder {
        public NativeExpressAdView adView;

        public AppsNativeAdViewHolder(View itemView) {
            super(itemView);

            adView = (NativeExpressAdView) itemView.findViewById(R.id.adView);
            // Each holder requests its ad once, when created; rebinding does not reload it.
            AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            adView.loadAd(request);
        }
    }

    /**
     * Listener class for fetched ads.
     */
    class AppsAdListener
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
            // A loaded ad is shown straight away; the pending action waits until onAdClosed.
            super.onAdLoaded();

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            interstitialAd.show();
        }

        @Override
        public void onAdClosed() {
            // Runs the pending action only after the ad closes, then replaces it with a no-op.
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

    class AppsResponseListener implements Response.Listener<JSONArray> {

        @Override
        public void onResponse(JSONArray response) {
            // Stores the raw array and the fetch time, which initContent later compares with its
            // retention window, before showing the list.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Json", response.toString());
            editor.putLong("Timestamp", System.currentTimeMillis());
            editor.apply();
            showApps(response);
        }
    }

    class AffiliateResponseListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            // Caches the affiliate object with its fetch time for fetchAffiliatesIfStale, then
            // shows the survey.
            SharedPreferences.Editor editor = getSharedPreferences("APP_PREFS", MODE_PRIVATE).edit();
            editor.putString("Affiliates", response.toString());
            editor.putLong("AffiliateTime", System.currentTimeMillis());
            editor.apply();

            showSurvey(response);
        }
    }
}
