/*
 * Robolectric tests of the survey dialog that the main screen adds under the tag fragment_survey.
 * The helpers walk the view tree as SurveyDialogFragment builds it: child 0 is the close button
 * and child 1 the scroll view. The scroll view's row holds one page per survey page, with the
 * question first and the answers after it. The first test follows the stub server's survey through
 * three pages; the second closes a cached survey.
 */
package com.dorvivio.android.font.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import example.fonts.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private static DialogFragment survey(FftActivity_ activity) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("fragment_survey");
    }

    /** The page's answer button: page p of the row of pages, answer a (after the question). */
    private static TextView answer(DialogFragment survey, int page, int answer) {
        ViewGroup row = (ViewGroup) pages(survey).getChildAt(0);
        // answer + 1 skips the question at index 0, so answer(survey, 1, 1) is the second button
        // on the second page.
        return (TextView) ((ViewGroup) row.getChildAt(page)).getChildAt(answer + 1);
    }

    private static HorizontalScrollView pages(DialogFragment survey) {
        return (HorizontalScrollView) ((ViewGroup) survey.getView()).getChildAt(1);
    }

    @Test
    public void answersLeadToTheLastPageWhoseAnswerOpensItsLink() throws Exception {
        final FftActivity_ activity = Robolectric.buildActivity(FftActivity_.class).setup().get();
        // The survey comes from the stub server, so the looper runs until the fragment is
        // attached.
        Network.idleUntil(() -> survey(activity) != null);
        DialogFragment survey = survey(activity);
        ViewGroup firstPage = (ViewGroup) ((ViewGroup) pages(survey).getChildAt(0)).getChildAt(0);
        assertEquals("Do you try new fonts often?", ((TextView) firstPage.getChildAt(0)).getText().toString());
        assertEquals("Every day", answer(survey, 0, 0).getText().toString());

        // The width is read from the page's layout params, the same width onAnswer scrolls by.
        int width = firstPage.getLayoutParams().width;
        answer(survey, 0, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An answer on page 0 scrolls one width, and one on page 1 scrolls two. Page 2 is the
        // last, so its answer opens its link and dismisses the dialog.
        assertEquals(width, pages(survey).getScrollX());
        answer(survey, 1, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2 * width, pages(survey).getScrollX());
        answer(survey, 2, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("market://details?id=com.example.fontpartner",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(survey.isAdded());
    }

    @Test
    public void closeOpensNothing() {
        // A cached survey under Affiliates, with AffiliateTime set to now, is shown without
        // waiting for a request; its single page has no answers, so only close can end it.
        RuntimeEnvironment.getApplication().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit()
                .putString("Affiliates", "{\"pages\":[{\"question\":\"Cached?\",\"answers\":[]}]}")
                .putLong("AffiliateTime", System.currentTimeMillis()).commit();
        FftActivity_ activity = Robolectric.buildActivity(FftActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment survey = survey(activity);

        ((ViewGroup) survey.getView()).getChildAt(0).performClick();
        // After the close click on child 0, idling lets the dismissal finish; nothing may have
        // been started.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(survey.isAdded());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
