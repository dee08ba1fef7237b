package com.dorvivio.android.font.theme;

/**
 * Receives the survey's answers.
 */
public interface AnswerListener {
    /**
     * An answer on a page that has a next page; width is that of one page.
     */
    void onAnswer(String action, int pagePosition, int width);

    /**
     * An answer on the last page (forward true), or the close button (null, false).
     */
    void onResult(String action, boolean forward);
}
