package com.dorvivio.android.font.theme;

/**
 * Told when the splash ad is over.
 */
public interface SplashListener {
    /**
     * Called once the ad has failed to load or been closed; the dialog is already dismissed.
     */
    void onFinished();
}
