/*
 * Asks for confirmation before deleting an entry row in TranslateGiveActivity. The dialog's
 * buttons are wired to DeleteCancelListener and DeleteConfirmListener.
 */
package com.garbenia.moon.activity;

import android.view.View;

import com.keniu.security.util.AlertDialogBuilder;
import com.keniu.security.util.MyAlertDialog;
import com.garbenia.moon.R;

class ItemDeleteClickListener implements View.OnClickListener {
    /**
     * Field for the enclosing TranslateGiveActivity.
     */
    final TranslateGiveActivity activity;

    /**
     * Constructs an instance of the click listener.
     *
     * @param activity the enclosing TranslateGiveActivity
     */
    ItemDeleteClickListener(final TranslateGiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Expects the clicked view's tag to hold the row's root view, and that row's tag to hold
        // its RecordItem. A missing or different tag makes these lines throw.
        final View parent = (View) v.getTag();
        final RecordItem item = (RecordItem) parent.getTag();
        final AlertDialogBuilder builder = new AlertDialogBuilder(activity);

        builder.setMessage(R.string.learn_more_delete);
        builder.setNegativeButton(R.string.cancel, new DeleteCancelListener(this));
        builder.setPositiveButton(R.string.learn_more_done, new DeleteConfirmListener(this, item, parent));

        final MyAlertDialog dialog = builder.create();

        // Touching outside the dialog also closes it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
