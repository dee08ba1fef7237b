// Stand-in for the Android design library's CollapsingToolbarLayout: a FrameLayout that shows
// the title it is given in the expanded title appearance.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The title never collapses here, unlike the library's.
 */
public class CollapsingToolbarLayout extends FrameLayout {
    private final TextView title;

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setExpandedTitleTextAppearance(int resId) {
        title.setTextAppearance(resId);
    }
}
