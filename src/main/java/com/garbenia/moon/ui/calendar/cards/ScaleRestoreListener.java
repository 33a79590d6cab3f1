/*
 * Animator listener that, when an animation on its view ends, scales the view back to 1.0 over 200
 * ms. It clears itself first so the restore does not trigger it again.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.animation.Animator;
import android.view.View;

class ScaleRestoreListener
    implements android.animation.Animator.AnimatorListener
{

    final CalendarRecordHolder holder;
    final View view;

    ScaleRestoreListener(CalendarRecordHolder calendarrecordholder, View view1)
    {
        holder = calendarrecordholder;
        view = view1;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        // The listener stays on the view's animator across animate() calls. Without clearing it,
        // the restore's own end would call this again and restart the animation.
        view.animate().setListener(null);
        view.animate().setDuration(200L).scaleX(1.0F).scaleY(1.0F).start();
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
    }
}
