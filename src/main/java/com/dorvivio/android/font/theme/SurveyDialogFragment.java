/*
 * Builds the whole survey view in onCreateView from the JSON that getJson returns: a close button
 * above a horizontally scrolling row that holds one vertical page per JSON page. Each answer
 * button carries its page index, whether that page is the last, and the page width. Its click goes
 * through the hosting activity cast to AnswerListener, so the activity must implement that
 * interface and route calls to onAnswer or onResult here. onAnswer scrolls the row by whole page
 * widths, and onResult may open a link before it dismisses.
 */
package com.dorvivio.android.font.theme;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvivio.android.font.theme.silly.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a survey one page at a time: each page's question and a button for each answer, in a row
 * of pages one page wide. The buttons report to the activity as the AnswerListener, which hands
 * each call back to onAnswer or onResult here.
 */
public abstract class SurveyDialogFragment extends DialogFragment {
    /**
     * Set in onCreateView and used by onAnswer, so onAnswer must only be called after the view
     * exists.
     */
    private HorizontalScrollView pagesView;

    /**
     * The survey: {"pages": [{"question": "…", "answers": [{"text": "…", "action": "…"}]}]}.
     */
    protected abstract String getJson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One page width in pixels, used for the scroll view, for each page and for the scroll
        // offset, so one scroll step shows exactly one page.
        int width = getResources().getDimensionPixelSize(R.dimen.survey_page_width);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        Button close = new Button(getActivity());
        close.setText(R.string.survey_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AnswerListener) getActivity()).onResult(null, false);
            }
        });
        layout.addView(close);

        pagesView = new HorizontalScrollView(getActivity());
        LinearLayout row = new LinearLayout(getActivity());
        pagesView.addView(row);
        // The scroll view is only one page wide, so one page shows at a time and the rest sit off
        // to the right.
        layout.addView(pagesView, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // On malformed JSON or a missing key, building stops at the failing point: pages already
        // added stay, and the dialog still shows with its close button.
        try {
            JSONArray pages = new JSONObject(getJson()).getJSONArray("pages");
            for (int i = 0; i < pages.length(); i++) {
                JSONObject page = pages.getJSONObject(i);
                LinearLayout pageView = new LinearLayout(getActivity());
                pageView.setOrientation(LinearLayout.VERTICAL);
                TextView question = new TextView(getActivity());
                question.setText(page.getString("question"));
                pageView.addView(question);

                JSONArray answers = page.getJSONArray("answers");
                for (int j = 0; j < answers.length(); j++) {
                    // last is true only for the final index. With 3 pages, page 2's answers end
                    // the survey, while pages 0 and 1 scroll on.
                    pageView.addView(createAnswerButton(answers.getJSONObject(j), i,
                            i == pages.length() - 1, width));
                }
                row.addView(pageView, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } catch (JSONException x) {
            x.printStackTrace();
        }
        return layout;
    }

    private Button createAnswerButton(JSONObject answer, final int pagePosition, final boolean last,
            final int width) throws JSONException {
        // Read before the listener is made, so a missing action throws here and no button is added
        // for that answer.
        final String action = answer.getString("action");
        Button button = new Button(getActivity());
        button.setText(answer.getString("text"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnswerListener listener = (AnswerListener) getActivity();
                if (last) {
                    listener.onResult(action, true);
                } else {
                    listener.onAnswer(action, pagePosition, width);
                }
            }
        });
        return button;
    }

    /**
     * Moves the row of pages on to the page after pagePosition.
     */
    public void onAnswer(String action, int pagePosition, int width) {
        // Example: with a width of 300, an answer on page 0 scrolls to x = 300 (page 1), and an
        // answer on page 1 scrolls to 600.
        pagesView.smoothScrollTo((pagePosition + 1) * width, 0);
    }

    /**
     * Opens the action as a link when going forward, then closes.
     */
    public void onResult(String action, boolean forward) {
        if (forward) {
            try {
                // If nothing can open the URI, the error toast shows instead; dismiss still runs
                // afterwards.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action)));
            } catch (Exception x) {
                Toast.makeText(getActivity(), R.string.main_error, Toast.LENGTH_SHORT).show();
            }
        }
        dismiss();
    }
}
