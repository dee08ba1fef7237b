/*
 * A Builder puts the survey JSON into an argument bundle and hands it to a new fragment, which
 * reads it back in getJson when its view is built. Keeping it in the arguments lets a recreated
 * fragment build the same survey.
 */
package com.dorvivio.android.font.theme;

import android.os.Bundle;

/**
 * The survey dialog that takes its JSON as an argument.
 */
public class SurveyJsonDialogFragment extends SurveyDialogFragment {
    private static final String ARG_JSON = "json";

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    protected String getJson() {
        return getArguments().getString(ARG_JSON);
    }

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder json(String json) {
            args.putString(ARG_JSON, json);
            return this;
        }

        public SurveyJsonDialogFragment build() {
            SurveyJsonDialogFragment fragment = new SurveyJsonDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
