/*
 * Base for the day-record cards. init supplies the context, root view and list position. setData
 * supplies the DayRecord. bindViews looks views up under the root. update and refresh draw from
 * the record. Each card's shared clickListener sends taps back to its own onClick. init must run
 * before bindViews because findView reads rootView, and setData must run before update.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.content.Context;
import android.view.View;

import com.garbenia.moon.cache.DayRecord;

public abstract class CalendarCard {
    protected Context context;
    protected DayRecord data;
    protected View rootView;
    protected int position;
    /**
     * Built in the field initializer, so every card owns one listener bound to itself; subclasses
     * attach it to their views in bindViews.
     */
    protected View.OnClickListener clickListener = new CardClickListener(this);

    public void init(Context context, View rootView, int position) {
        this.context = context;
        this.rootView = rootView;
        this.position = position;
    }

    public void setData(DayRecord data) {
        this.data = data;
    }

    public void onRecycle() {

    }

    public abstract void onClick(View v);

    public abstract void bindViews();

    public abstract void setVisible(boolean visible);

    public abstract void refresh();

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Any state other than VISIBLE, INVISIBLE included, becomes VISIBLE. The return value is the
     * new visibility, true when the view is now shown.
     */
    protected boolean toggleView(View container) {
        boolean visible = false;
        if (container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            visible = true;
        }
        return visible;
    }

    public abstract void update();

}
