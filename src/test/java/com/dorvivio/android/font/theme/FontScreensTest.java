/*
 * Robolectric tests of the font list and the font tester. The first builds the list, reads each
 * row's title (a row without one counts as an ad), taps the third row and checks that the started
 * tester intent names the font file. The second starts the tester with a font extra and checks
 * that the preview follows the typed text, the size spinner and a colour inversion kept across
 * recreation. It then checks the settings button's toast and that the system font list activity
 * starts.
 */
package com.dorvivio.android.font.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.dorvivio.android.font.theme.silly.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FontScreensTest {

    @Test
    public void listShowsFontsByNameAndOpensTheTester() {
        FontsActivity_ activity = Robolectric.buildActivity(FontsActivity_.class).setup().get();
        List<String> titles = new ArrayList<String>();
        // Only attached children are counted, so the whole list must fit the test screen for all
        // three rows to appear.
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            TextView title = activity.recyclerView.getChildAt(i).findViewById(R.id.title);
            titles.add(title == null ? "ad" : title.getText().toString());
        }
        assertEquals(List.of("DejaVu Sans Mono", "ad", "DejaVu Serif"), titles);

        activity.recyclerView.getChildAt(2).findViewById(R.id.card_view).performClick();
        // Runs pending main-looper work so the click's handling is done before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("DejaVuSerif.ttf", next.getStringExtra("font"));
    }

    @Test
    public void testerPreviewsTextSizeAndColoursAndOpensSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity_.class)
                .putExtra("font", "DejaVuSerif.ttf");
        ActivityController<TestActivity_> controller = Robolectric.buildActivity(TestActivity_.class, intent).setup();
        TestActivity_ activity = controller.get();
        assertEquals(24f, activity.previewText.getTextSize(), 0f);

        activity.textInput.setText("Hello");
        assertEquals("Hello", activity.previewText.getText().toString());
        // Clearing the input makes the preview fall back to the default string rather than stay
        // empty.
        activity.textInput.setText("");
        assertEquals(activity.getString(R.string.test_default), activity.previewText.getText().toString());

        // Position 4 must give 48 pixels, against the 24 checked at start.
        activity.sizeSpinner.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(48f, activity.previewText.getTextSize(), 0f);

        activity.findViewById(R.id.invert).performClick();
        // Recreating checks that the inverted colours are stored and restored, not only applied to
        // the current views.
        activity = controller.recreate().get();
        assertEquals(0xff000000, ((ColorDrawable) activity.previewLayout.getBackground()).getColor());
        assertEquals(0xffe5e5e5, activity.previewText.getCurrentTextColor());

        // With checkActivities on, startActivity throws unless the target resolves, so the system
        // font list activity is registered before the click.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.android.settings",
                "com.android.settings.flipfont.FontListProgressActivity"));
        activity.findViewById(R.id.settings).performClick();
        assertEquals("Select font DejaVu Serif", ShadowToast.getTextOfLatestToast());
        assertEquals("com.android.settings.flipfont.FontListProgressActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
