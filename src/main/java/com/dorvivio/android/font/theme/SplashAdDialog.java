package com.dorvivio.android.font.theme;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shown while the splash interstitial loads. When the ad fails to load, or is closed after
 * showing, it dismisses itself and calls onFinished() on its activity, the SplashListener.
 */
public class SplashAdDialog extends ProgressDialog {
    private final Activity activity;
    private final InterstitialAd interstitialAd;

    public SplashAdDialog(Activity activity, String adUnitId) {
        super(activity);
        this.activity = activity;
        setMessage("Loading...");

        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                finish();
            }

            @Override
            public void onAdLoaded() {
                // Shown as soon as it loads, over this dialog; onAdClosed then ends the splash.
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The load starts only once the dialog is up, so a failed load dismisses a dialog that is
        // showing.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void finish() {
        // The activity must implement SplashListener, or the cast throws ClassCastException.
        dismiss();
        ((SplashListener) activity).onFinished();
    }
}
