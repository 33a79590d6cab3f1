/*
 * Weight card that shows the record's weight in the unit chosen by
 * CarrierPreferenceChecker.useKilograms. A tap logs action code 13 and opens a dialog with a
 * weight wheel. OK is handled by WeightConfirmListener and Cancel by WeightCancelListener. Both
 * listeners update weightText and weightDialog directly, which is why those two fields are
 * package-private.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.keniu.security.util.AlertDialogBuilder;
import com.garbenia.moon.R;
import com.garbenia.moon.report.ActionLogger;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.utils.CarrierPreferenceChecker;
import com.garbenia.moon.widget.WeightSelctorWheelView;

public class WeightCard extends CalendarCard {

    private ViewGroup container;
    TextView weightText;
    /**
     * Set each time the dialog opens; the cancel listener resets it to null.
     */
    AlertDialogBuilder weightDialog;

    public WeightCard() {
    }

    public void refresh() {

    }

    @Override
    public void bindViews() {
        container = (ViewGroup)findView(R.id.weight_container);
        container.setOnClickListener(clickListener);
        weightText = (TextView)findView(R.id.weight_text);
    }

    @Override
    public void update() {
        AppPrefs.getInstance().getWeightUnit();
        // The unit flag used below comes from useKilograms, true meaning kilograms.
        boolean metic = CarrierPreferenceChecker.useKilograms();
        // Only positive weights are shown, so 58.5 displays as "58.5" while 0 or less leaves the
        // text empty.
        if (data.getWeight(metic) > 0) {
            String text = String.valueOf(data.getWeight(metic));
            weightText.setText(text);
        } else {
            weightText.setText("");
        }

    }

    @Override
    public void onClick(View v) {
        if (v == container) {
            ActionLogger.log(13, data
                .getDate().getTime(), position);
            // The dialog is built from the clicked view's context rather than the card's stored
            // one.
            showWeightDialog(v.getContext());
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    private void showWeightDialog(Context context) {
        weightDialog = new AlertDialogBuilder(context);
        AppPrefs.getInstance().getWeightUnit();
        boolean metic = CarrierPreferenceChecker.useKilograms();
        RelativeLayout wheelLayout = (RelativeLayout)View.inflate(context,
            R.layout.weight_wheel_layout, null);
        WeightSelctorWheelView weightSelector = (WeightSelctorWheelView)wheelLayout
            .findViewById(R.id.weight_wheel);
        // With no positive weight for the day, the wheel starts at data.readWeight in the same
        // unit.
        double weight = data.getWeight(metic);
        if( weight <=0) {
            weight = data.readWeight(metic);
        }
        weightSelector.setUnits(metic);
        weightSelector.setCurrentWeight(weight);
        weightDialog.setTitle(R.string.weight_title_text);
        weightDialog.setView(wheelLayout);
        // Both listeners get the same unit flag, so either button writes in the unit the wheel
        // showed.
        weightDialog.setPositiveButton("OK",
            new WeightConfirmListener(this,
                weightSelector, metic));
        weightDialog.setNegativeButton(R.string.pop_up_option_cancel,
            new WeightCancelListener(this, metic));
        weightDialog.show(true);
    }
}
