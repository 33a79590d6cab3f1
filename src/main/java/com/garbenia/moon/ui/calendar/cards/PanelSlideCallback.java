/*
 * Drives the day panel's expand animation. setProgress maps a fraction f to translations, scales
 * and alphas on the holder's views. setStartDay and setCurrentDay snap everything to the collapsed
 * or the expanded state and update the holder's isExpanded and tip state. reset() must run first,
 * because it finds the header, footer, content and overlay views that the other methods use.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.view.View;

import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.R;
import com.garbenia.moon.pref.AppPrefs;

class PanelSlideCallback
    implements CardCallback
{

    final CalendarRecordHolder holder;
    View contentView;
    View footerView;
    View headerView;
    View overlayView;
    /**
     * Pixels the content moves up and the record_icon_row leaves from, read only from a dimension
     * resource.
     */
    int shiftDistance;
    /**
     * The footer's vertical travel: the start offset dimension minus the end offset dimension.
     */
    int slideDistance;

    PanelSlideCallback(CalendarRecordHolder calendarrecordholder)
    {
        holder = calendarrecordholder;
        // Example: a start offset of 120 px and an end offset of 40 px give a slideDistance of 80.
        // The footer then starts 80 px down and rises to 0 as f goes to 1.
        slideDistance = BloodMagicApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.record_footer_offset_start) - BloodMagicApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.record_footer_offset_end);
        shiftDistance = BloodMagicApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.record_content_shift);
    }

    // f runs from 0 (collapsed) to 1 (expanded)
    @Override
    public void setProgress(float f)
    {
        // The detail panel slides from headerDimension below its place at f = 0 up to 0 at f = 1.
        holder.detailPanel.setTranslationY(holder.headerDimension * (1.0F - f));
        // At f = 1 the scale is 1 + 0.020408154 ≈ 1.0204082, the value setCurrentDay sets, so the slide
        // ends where the open state starts.
        holder.dateView.setScaleX(1.0F + 0.020408154F * f);
        holder.dateView.setScaleY(1.0F + 0.020408154F * f);
        // The tab row grows from 0.98888886 to exactly 1.0 at f = 1, because 0.98888886 +
        // 0.01111114 = 1.0.
        holder.tabContainer.setScaleX(0.98888886F + 0.01111114F * f);
        // slideDistance / 2 is integer division, so an odd distance of 81 moves the header by 40
        // px, not 40.5.
        headerView.setTranslationY((float)(0 - slideDistance / 2) * f);
        footerView.setTranslationY((float)slideDistance * (1.0F - f));
        // The content rises by the same half distance as the header, fades out, and shifts right
        // by half its width. At f = 1 it is fully transparent.
        contentView.setTranslationY((float)(0 - slideDistance / 2) * f);
        contentView.setAlpha(1.0F - f);
        contentView.setTranslationX((float)(contentView.getWidth() / 2) * f);
        // The overlay fades in as the content fades out, so the two alphas always add up to 1.
        overlayView.setAlpha(f);
    }

    /**
     * Must run before setProgress, setCurrentDay or setStartDay. It looks up the views those methods use,
     * which are null until then.
     */
    public void reset()
    {
        headerView = holder.rootView.findViewById(R.id.record_header_block);
        footerView = holder.rootView.findViewById(R.id.record_past_group);
        contentView = holder.rootView.findViewById(R.id.record_icon_row);
        overlayView = holder.rootView.findViewById(R.id.record_detail_panel);
        // These are the collapsed values setStartDay also sets, so the first frame matches f = 0
        // before any progress arrives.
        overlayView.setAlpha(0.0F);
        footerView.setTranslationY(slideDistance);
    }

    @Override
    public void setStartDay(int i)
    {
        // Resets every view to its f = 0 position outright, without relying on the last setProgress
        // value.
        overlayView.setClickable(false);
        holder.isExpanded = false;
        contentView.setTranslationX(0.0F);
        contentView.setTranslationY(0.0F);
        contentView.setAlpha(1.0F);
        overlayView.setAlpha(0.0F);
        footerView.setTranslationY(slideDistance);
        headerView.setTranslationY(0.0F);
        if (holder.showPanelTip)
        {
            holder.showPanelTip = false;
            // setPanelTipsShowed is only called when the panel tip was showing.
            AppPrefs.getInstance().setPanelTipsShowed(holder.primaryPanel, true);
        }
        holder.tipImage.setVisibility(8);
        holder.dateView.setScaleX(1.0F);
        holder.dateView.setScaleY(1.0F);
        holder.detailPanel.setTranslationY(holder.headerDimension);
        // holder.reset() runs last, after every view is back in its collapsed place.
        holder.reset();
    }

    @Override
    public void setEndDay(int i)
    {
    }

    @Override
    public void clear()
    {
    }

    @Override
    public void setCurrentDay(int i)
    {
        holder.isExpanded = true;
        if (holder.showPanelTip)
        {
            holder.tipImage.setImageResource(R.drawable.record_tip_expanded);
        }
        // Same value that setProgress reaches at f = 1, written outright so the expanded state
        // does not depend on the last progress step.
        holder.dateView.setScaleX(1.0204082F);
        holder.dateView.setScaleY(1.0204082F);
        holder.detailPanel.setTranslationY(0F);
        // The overlay only takes taps while expanded, and setStartDay turns this off again.
        overlayView.setClickable(true);
    }
}
