/*
 * Launches the activity that the package manager gives as this package's launch intent, then idles
 * until the survey fragment is attached and the list has rows. It then prints the visible text of
 * the window's view tree and of each dialog still showing.
 */
package com.dorvivio.android.font.theme;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import example.fonts.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, not a test (the plain test run leaves it out): `mvn -q test -Dtest=Launch`
 * starts the stub server, launches the manifest's launcher activity, waits for the network's
 * answers and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /**
     * Started once before the class, so the launched activity's requests get answers.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is looked up by name from the launch intent, so it follows whatever the
        // manifest names; Class.forName throws if that class is absent.
        final Activity activity = Robolectric.buildActivity(
                Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup().get();
        // The cast requires the launcher to be a MoreAppsActivity. idleUntil gives up after ten
        // seconds, so a slow answer prints a partial screen.
        Network.idleUntil(() -> activity.getFragmentManager().findFragmentByTag("fragment_survey") != null
                && ((MoreAppsActivity) activity).recyclerView.getChildCount() > 0);

        print(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("-- dialog --");
                print(dialog.getWindow().getDecorView());
            }
        }
    }

    private static void print(View view) {
        // An invisible view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text is skipped; buttons print too, since they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
