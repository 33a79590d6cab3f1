/*
 * Symptom card that shows a summary built by SymptomActivity.buildSummary when the record's
 * isBackache flag is set, and clears the text otherwise. Tapping the container logs action code 21
 * and starts SymptomActivity for a result with the record's date in milliseconds under "Date".
 * update and refresh draw the same summary.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenia.moon.R;
import com.garbenia.moon.activity.SymptomActivity;
import com.garbenia.moon.report.ActionLogger;

public class SymptomCard extends CalendarCard {

    private ViewGroup container;
    private TextView symptomText;

    /**
     * Request code that Android returns with the result to the hosting Activity's
     * onActivityResult.
     */
    public static final int requestCodeSymptom = 4;

    public SymptomCard() {
    }

    public void refresh() {
        // update runs first without checking data, so setData must precede refresh once views are
        // bound.
        update();
        if (data != null && symptomText != null) {
            // The flag decides whether any summary is built; when it is false the text is set to
            // null, which shows as empty.
            if (data.isBackache()) {
                String text = SymptomActivity.buildSummary(
                    context, data);
                symptomText.setText(text);
            } else {
                symptomText.setText(null);
            }
        }
    }

    @Override
    public void bindViews() {
        container = (ViewGroup)findView(R.id.symptom_container);
        container.setOnClickListener(clickListener);
        symptomText = (TextView)findView(R.id.symptom_text);
    }

    @Override
    public void update() {
        // The view check lets update run harmlessly before bindViews, but data must already be
        // set.
        if (symptomText != null) {
            if (data.isBackache()) {
                String text = SymptomActivity.buildSummary(
                    context, data);
                symptomText.setText(text);
            } else {
                symptomText.setText(null);
            }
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

    @Override
    public void onClick(View v) {
        if (v == container) {
            ActionLogger.log(21, data
                .getDate().getTime(), position);
            openSymptomActivity();
        }
    }

    private void openSymptomActivity() {
        Intent intent=new Intent();
        intent.setClass(context,
            com.garbenia.moon.activity.SymptomActivity.class);
        intent.putExtra("Date", data.getDate().getTime());
        // Like the note card, the activity starts only from an Activity context.
        if (context != null && context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent,
                requestCodeSymptom);
        }
    }
}
