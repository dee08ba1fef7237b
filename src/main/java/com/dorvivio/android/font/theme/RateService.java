/*
 * Background service that marks the app as rated in preferences, then opens RateActivity_; the
 * incoming intent's contents are ignored.
 */
package com.dorvivio.android.font.theme;

import android.app.IntentService;
import android.content.Intent;

public class RateService
  extends IntentService
{
  public RateService()
  {
    super("RateService");
  }

  protected void onHandleIntent(Intent intent)
  {
    // commit writes synchronously, so the flag is stored before the activity starts.
    getSharedPreferences("APP_PREFS", MODE_PRIVATE).edit().putBoolean("RATED", true).commit();
    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a service.
    intent = new Intent(this, RateActivity_.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }
}
