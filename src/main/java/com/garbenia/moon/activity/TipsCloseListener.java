/*
 * Closes the enclosing TodatyTipsActivity when the bound view is clicked, without setting a result
 * or inspecting the view.
 */
package com.garbenia.moon.activity;

import android.view.View;

class TipsCloseListener implements View.OnClickListener {
    /**
     * Field for the enclosing TodatyTipsActivity.
     */
    final TodatyTipsActivity activity;

    /**
     * Constructs an instance of the close listener.
     *
     * @param activity the enclosing TodatyTipsActivity
     */
    TipsCloseListener(final TodatyTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
