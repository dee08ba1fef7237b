/*
 * Robolectric tests of what pressing back on the main screen does and of the rating path it leads
 * to. pressBack seeds an empty, freshly timed list cache so the screen starts without a request,
 * then calls onBackPressed. The tests check three things. Back posts a rating notification with id
 * 1234 until RATED is set. RateService sets RATED and starts the rating activity, which opens the
 * store page or shows the error toast. On a matching device maker with its store present, a
 * one-time prompt leads to that store's settings page, after which back shows the splash ad
 * dialog.
 */
package com.dorvivio.android.font.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.dorvivio.android.font.theme.silly.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    /**
     * This is the preference file the app reads, so flags written here decide which branch back
     * takes.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Starts the main screen from a cached, empty list and presses back. */
    private static FftActivity_ pressBack() {
        prefs().edit().putString("Json", "[]").putLong("Timestamp", System.currentTimeMillis()).commit();
        FftActivity_ activity = Robolectric.buildActivity(FftActivity_.class).setup().get();
        activity.onBackPressed();
        return activity;
    }

    @Test
    public void backPostsTheRatingNotificationUntilRated() {
        FftActivity_ activity = pressBack();
        // The notification is looked up by id 1234. Its content intent must target RateService,
        // the service that records the rating.
        Notification notification = shadowOf(notifications()).getNotification(1234);
        assertEquals(activity.getString(R.string.notif_rate_title), shadowOf(notification).getContentTitle());
        assertEquals(activity.getString(R.string.notif_rate_text, activity.getString(R.string.app_name)),
                shadowOf(notification).getContentText());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(RateService.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Cancelled first, so the null check below can only pass if the second back posted
        // nothing.
        notifications().cancelAll();
        prefs().edit().putBoolean("RATED", true).commit();
        pressBack();
        assertNull(shadowOf(notifications()).getNotification(1234));
    }

    @Test
    public void rateServiceStoresRatedAndOpensTheStorePage() {
        Intent serviceIntent = new Intent(RuntimeEnvironment.getApplication(), RateService.class);
        // onHandleIntent is called directly, so the service's work is done on the test thread
        // before the asserts.
        RateService service = Robolectric.buildService(RateService.class, serviceIntent).create().get();
        service.onHandleIntent(serviceIntent);
        assertTrue(prefs().getBoolean("RATED", false));
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RateActivity_.class.getName(), rate.getComponent().getClassName());

        RateActivity_ activity = Robolectric.buildActivity(RateActivity_.class, rate).setup().get();
        // Runs the activity's pending work so the store intent and the toast exist before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.dorvivio.android.font.theme.silly",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(activity.getString(R.string.rate_ask), ShadowToast.getTextOfLatestToast());
        // The activity finishes itself right after starting the store page.
        assertTrue(activity.isFinishing());

        // With checkActivities on, the store link has no handler, so this second start ends in the
        // error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity = Robolectric.buildActivity(RateActivity_.class, rate).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.main_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void samsungPromptIsShownOnceAndOpensTheStoreSettings() {
        // Setting the maker and registering a handler for the store's link make the app see that
        // store as present. RATED is set so back posts no rating notification.
        ShadowBuild.setManufacturer("samsung");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.sec.android.app.samsungapps";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://CategoryList/0000002194")), store);
        prefs().edit().putBoolean("RATED", true).commit();

        FftActivity_ activity = pressBack();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.play_search_title), shadowOf(dialog).getTitle());
        // SAM_SHOWN is written when the prompt shows, and it keeps the prompt from showing on the
        // next back.
        assertTrue(prefs().getBoolean("SAM_SHOWN", false));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the system app-details settings for the store's package.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.sec.android.app.samsungapps", settings.getDataString());

        // A second back, with SAM_SHOWN now set, shows the splash ad dialog instead of the prompt.
        pressBack();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof SplashAdDialog);
    }
}
