/*
 * When an animation on the given view ends, starts a second 200 ms animation that returns the
 * view's y translation to zero, giving a move-and-return effect.
 */
package com.garbenia.moon.ui;

import android.animation.Animator;
import android.view.View;

class RecordAnimatorListener implements Animator.AnimatorListener {

    final ClaendarRecordFragment fragment;

    final View view;

    RecordAnimatorListener(ClaendarRecordFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator arg0) {
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        // The listener is cleared first so the end of the return animation does not call back here
        // and start it again.
        view.animate().setListener(null);
        view.animate().setDuration(200);
        view.animate().translationY(0).start();
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
    }

}
