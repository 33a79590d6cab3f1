/*
 * Animation state for one point of ColorPointMoveLoadingView: a radius and paint alpha driven by
 * where elapsed falls inside duration. nextFrame applies one phase step, writes alpha into the
 * paint and wraps elapsed to 0 once it reaches duration; elapsed itself only moves through
 * setElapsed. computeOffset separately turns elapsed into a sine-shaped offset.
 */
package com.garbenia.moon.widget;

import android.graphics.Paint;

class PointAnimator
{
  private Paint paint;
  private float radius;
  private int alpha;
  private int duration;
  private int elapsed;
  private int offset;
  /**
   * Radius restored once elapsed passes the midpoint.
   */
  private float initialRadius;
  final ColorPointMoveLoadingView view;
  int index;

  public PointAnimator(ColorPointMoveLoadingView view, Paint paint, float radius, int alpha, int duration, int elapsed)
  {
    this.view = view;
    this.index = 0;
    this.paint = paint;
    this.radius = radius;
    this.initialRadius = radius;
    this.alpha = alpha;
    this.duration = duration;

    this.elapsed = elapsed;
  }

  public Paint getPaint() {
    return this.paint;
  }

  public void setPaint(Paint paramPaint) {
    this.paint = paramPaint;
  }

  public float getRadius() {
    return this.radius;
  }

  public void setRadius(float paramFloat) {
    this.radius = paramFloat;
  }

  public int getAlpha() {
    return this.alpha;
  }

  public void setAlpha(int paramInt) {
    this.alpha = paramInt;
  }

  private double sineValue()
  {
    return Math.sin(Math.PI * this.elapsed / this.duration);
  }

  public int computeOffset()
  {
    double d = sineValue();
    // Negative sine is clamped to 0; duration 100 and elapsed 25 give 0.707 × 25 = 17.7, truncated
    // to 17. Duration 0 makes the sine NaN and the cast yields 0.
    this.offset = ((int)((d < 0.0D ? 0.0D : d) * this.elapsed));
    return this.offset;
  }

  public void setOffset(int paramInt)
  {
    this.offset = paramInt;
  }

  public int getDuration()
  {
    return this.duration;
  }

  public void setDuration(int paramInt) {
    this.duration = paramInt;
  }

  public int nextFrame()
  {
    updateAlpha();
    if (this.elapsed >= this.duration) {
      this.elapsed = 0;
    }
    return this.elapsed;
  }

  private void updateAlpha()
  {
    // Phases use integer fractions of duration: the first quarter grows the radius by view.step at
    // full alpha, the second shrinks it, and past the midpoint it resets.
    if (this.elapsed >= this.duration / 2)
    {
      this.radius = this.initialRadius;
      // Alpha drops 30 per call from duration/2 + duration/8, and from three quarters it also
      // rises 30 while below 255, so the two can cancel; with duration 80 fading starts at 50 and
      // the rise at 60.
      if ((this.elapsed >= this.duration / 2 + this.duration / 8) && (this.elapsed <= this.duration) && (this.alpha - 30 >= 0)) {
        this.alpha -= 30;
      }
      if ((this.elapsed >= this.duration - this.duration / 4) && (this.elapsed <= this.duration) && (this.alpha + 30 < 255)) {
        this.alpha += 30;
      }
    } else if (this.elapsed >= this.duration / 4) {
      this.radius -= this.view.step;
    } else {
      this.radius += this.view.step;
      this.alpha = 255;
    }
    this.paint.setAlpha(this.alpha);
  }

  private void advanceFrames(int paramInt) {
    // Runs paramInt/2 phase steps without moving elapsed, e.g. 10 gives 5 steps; odd counts round
    // down.
    for (int i = 0; i < paramInt / 2; i++)
      updateAlpha();
  }

  public void setElapsed(int paramInt)
  {
    this.elapsed = paramInt;
  }
}
