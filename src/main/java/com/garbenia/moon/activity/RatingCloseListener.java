/*
 * Closes the enclosing RatingActivity when its bound view is clicked. No result is set, and the
 * clicked view is not inspected.
 */
package com.garbenia.moon.activity;

import android.view.View;

class RatingCloseListener implements View.OnClickListener {
    /**
     * Field for the enclosing RatingActivity.
     */
    final RatingActivity activity;

    /**
     * Constructs an instance of the close listener.
     *
     * @param activity the enclosing RatingActivity
     */
    RatingCloseListener(final RatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.finish();
    }

}
