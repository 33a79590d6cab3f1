/*
 * Owns the nine record cards for one day and fans each call out to all of them. Call init first:
 * it gives every card the context and root view, then binds views, then registers for data
 * changes. setData then points every card at the same DayRecord, and refresh redraws them. A data
 * change refreshes only the symptom, note and habit cards and then applies the visibility rules.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.content.Context;
import android.view.View;

import com.garbenia.moon.cache.ChangeListener;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.utils.AgeVerifier;

public class RecordCardGroup
    implements com.garbenia.moon.cache.ChangeListener
{

    /**
     * The record shared by every card, also read by refreshVisibility. setData must run before
     * refresh or onChanged, because refreshVisibility reads it.
     */
    private DayRecord dayRecord;
    FlowCard flowCard;
    HabitCard clipCard;
    NoteCard noteCard;
    WeightCard weightCard;
    PainCard iconCard;
    CheckCard checkCard;
    SymptomCard symptomCard;
    RecordEntryCard recordCard;
    SpottingCard spottingCard;

    public RecordCardGroup()
    {
        spottingCard = new SpottingCard();
        flowCard = new FlowCard();
        weightCard = new WeightCard();
        iconCard = new PainCard();
        symptomCard = new SymptomCard();
        checkCard = new CheckCard();
        recordCard = new RecordEntryCard();
        noteCard = new NoteCard();
        clipCard = new HabitCard();
    }

    /**
     * Rules: the check card shows only for an adult on a day that is not current. Weight and
     * spotting show only on days that are not current. For example, an adult on a current day sees
     * neither the check card nor the weight and spotting cards.
     */
    private void refreshVisibility()
    {
        boolean adult = AgeVerifier.isAdult();
        boolean inPeriod = dayRecord.isCurrent();
        if (adult && !inPeriod)
        {
            checkCard.setVisible(true);
        } else
        {
            checkCard.setVisible(false);
        }
        if (inPeriod)
        {
            weightCard.setVisible(false);
            spottingCard.setVisible(false);
            return;
        } else
        {
            weightCard.setVisible(true);
            spottingCard.setVisible(true);
            return;
        }
    }

    public void init(Context context, View view)
    {
        // Every card gets init before any bindViews, and each card is created with the same
        // position argument of 1.
        iconCard.init(context, view, 1);
        weightCard.init(context, view, 1);
        flowCard.init(context, view, 1);
        spottingCard.init(context, view, 1);
        symptomCard.init(context, view, 1);
        checkCard.init(context, view, 1);
        recordCard.init(context, view, 1);
        noteCard.init(context, view, 1);
        clipCard.init(context, view, 1);
        iconCard.bindViews();
        weightCard.bindViews();
        flowCard.bindViews();
        spottingCard.bindViews();
        symptomCard.bindViews();
        checkCard.bindViews();
        recordCard.bindViews();
        noteCard.bindViews();
        clipCard.bindViews();
        // Registered last, so a change notification cannot reach cards whose views are not bound
        // yet.
        DataManager.getInstance().addListener(this);
    }

    @Override
    public void onChanged()
    {
        // Only the three cards that have a refresh() body are redrawn here. The others keep their
        // last drawn state until refresh(boolean) runs.
        refreshCards();
        refreshVisibility();
    }

    public void refresh(boolean flag)
    {
        iconCard.update();
        weightCard.update();
        flowCard.update();
        spottingCard.update();
        symptomCard.update();
        checkCard.update();
        recordCard.update();
        noteCard.update();
        clipCard.update();
        // The flow card's panel is closed on each full refresh.
        flowCard.setPanelVisible(false);
        refreshVisibility();
    }

    public void refreshCards()
    {
        // The null checks cannot fail after construction, because the constructor creates every
        // card.
        if (symptomCard != null)
        {
            symptomCard.refresh();
        }
        if (noteCard != null)
        {
            noteCard.refresh();
        }
        if (clipCard != null)
        {
            clipCard.refresh();
        }
    }

    public void setData(DayRecord dayrecord)
    {
        dayRecord = dayrecord;
        iconCard.setData(dayrecord);
        weightCard.setData(dayrecord);
        flowCard.setData(dayrecord);
        spottingCard.setData(dayrecord);
        symptomCard.setData(dayrecord);
        checkCard.setData(dayrecord);
        recordCard.setData(dayrecord);
        noteCard.setData(dayrecord);
        clipCard.setData(dayrecord);
    }
}
