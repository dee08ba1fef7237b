/*
 * Sends the user to this app's store page through an ACTION_VIEW intent, shows a long toast asking
 * for a rating, and finishes at once, so the activity only passes through. When no activity can
 * handle the link, startActivity throws and a short error toast shows instead; finish runs either
 * way.
 */
package com.dorvivio.android.font.theme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.dorvivio.android.font.theme.silly.R;

/**
 * Opens this app's store page, asks for the rating and finishes; it sets no layout.
 */
public class RateAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(String.format("market://details?id=%s", getPackageName())));
            startActivity(intent);
            showLongToast(R.string.rate_ask);
        } catch (Exception x) {
            showShortToast(R.string.main_error);
        }
        finish();
    }

    protected void showShortToast(int messageResId) {
        Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(int messageResId) {
        Toast.makeText(this, messageResId, Toast.LENGTH_LONG).show();
    }
}
