/*
 * Robolectric tests of the main screen's more-apps list, which comes either from the stub server
 * or from a JSON list cached in APP_PREFS under Json with a Timestamp. rows reads each attached
 * row's title and writes ad for a row with no title view. The tests check the first fetch and its
 * caching, that a fresh cache is shown as it is, that an empty list leaves only the ad row, how a
 * tapped app opens its link, and that the test button leads to the font list.
 */
package com.dorvivio.android.font.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorvivio.android.font.theme.silly.R;

import example.fonts.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private static List<String> rows(FftActivity_ activity) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            TextView title = activity.recyclerView.getChildAt(i).findViewById(R.id.title);
            titles.add(title == null ? "ad" : title.getText().toString());
        }
        return titles;
    }

    private static void cache(String json) {
        // Stores the current time as Timestamp so the activity treats the cache as fresh. commit,
        // not apply, ensures the write is done before the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE)
                .edit().putString("Json", json).putLong("Timestamp", System.currentTimeMillis()).commit();
    }

    @Test
    public void firstStartFetchesAndCachesTheList() throws Exception {
        final FftActivity_ activity = Robolectric.buildActivity(FftActivity_.class).setup().get();
        assertNotNull(activity.toolbar);
        assertNotNull(activity.collapsingToolbar);
        assertNotNull(activity.coordinatorLayout);
        assertNotNull(activity.scrollView);

        // The list comes from the network off the main thread, so the looper runs until rows
        // appear, for at most ten seconds.
        Network.idleUntil(() -> activity.recyclerView.getChildCount() > 0);

        // The ad row is in second place, right after the first app.
        assertEquals(List.of("Letter Art", "ad", "Icon Pack", "Text Styles"), rows(activity));
        String cached = activity.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getString("Json", "");
        // The raw server answer is cached, so a later start can skip the request.
        assertTrue(cached.contains("com.example.letters"));
    }

    @Test
    public void cachedListIsShownWithoutRequest() {
        cache("[{\"icon\":\"https://fonts.example/icons/none.png\",\"title\":\"Cached\",\"package\":\"com.example.cached\"}]");
        FftActivity_ activity = Robolectric.buildActivity(FftActivity_.class).setup().get();
        // With one cached app, the ad row follows it and ends the list.
        assertEquals(List.of("Cached", "ad"), rows(activity));
    }

    @Test
    public void emptyAnswerShowsOnlyTheAdRow() {
        cache("[]");
        FftActivity_ activity = Robolectric.buildActivity(FftActivity_.class).setup().get();
        // An empty array still yields the single ad row.
        assertEquals(List.of("ad"), rows(activity));
    }

    @Test
    public void tappingAnAppOpensItsLinkOrTellsTheError() {
        cache("[{\"icon\":\"a/b.png\",\"title\":\"Market\",\"package\":\"com.example.market\"},"
                + "{\"icon\":\"a/b.png\",\"title\":\"Full\",\"package\":\"com.example.full\",\"full_url\":\"https://fonts.example/full\"}]");
        FftActivity_ activity = Robolectric.buildActivity(FftActivity_.class).setup().get();

        activity.recyclerView.getChildAt(0).findViewById(R.id.card_view).performClick();
        // Row 0 has no full_url, so the store link is built from its package name. Row 2, after
        // the ad at 1, has a full_url and opens it as given.
        assertEquals("market://details?id=com.example.market",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.recyclerView.getChildAt(2).findViewById(R.id.card_view).performClick();
        assertEquals("https://fonts.example/full", shadowOf(activity).getNextStartedActivity().getDataString());

        // From here on, a start throws when nothing resolves the intent, so the same tap now ends
        // in the error toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.recyclerView.getChildAt(0).findViewById(R.id.card_view).performClick();
        assertEquals(activity.getString(R.string.main_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testButtonOpensTheFontListAfterTheLoadingDialog() {
        cache("[]");
        FftActivity_ activity = Robolectric.buildActivity(FftActivity_.class).setup().get();
        activity.findViewById(R.id.test).performClick();
        // Lets the work queued behind the loading dialog run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FontsActivity_.class.getName(), next.getComponent().getClassName());
    }
}
