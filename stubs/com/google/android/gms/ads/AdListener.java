// Stand-in for Google Mobile Ads (an ad service, not rebuilt): the listener the app extends.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
