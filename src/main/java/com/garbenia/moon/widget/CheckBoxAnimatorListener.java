/*
 * Shrinks nothing itself: when an AnimateCheckBox's property animation ends, it starts a 200 ms
 * scale back to normal size, and it ignores start, cancel and repeat.
 */
package com.garbenia.moon.widget;

import android.animation.Animator;

class CheckBoxAnimatorListener implements Animator.AnimatorListener
{
  final AnimateCheckBox checkBox;

  CheckBoxAnimatorListener(AnimateCheckBox paramAnimateCheckBox) {
    this.checkBox = paramAnimateCheckBox;
  }

  public void onAnimationStart(Animator paramAnimator) {
  }

  public void onAnimationEnd(Animator paramAnimator) {
    // The view's animator keeps its listener for later animations, so without clearing it the
    // scale-back would end by re-entering this method again and again.
    this.checkBox.animate().setListener(null);
    this.checkBox.animate().scaleX(1.0F).scaleY(1.0F).setDuration(200L).start();
  }

  public void onAnimationCancel(Animator paramAnimator) {
  }

  public void onAnimationRepeat(Animator paramAnimator) {
  }
}
