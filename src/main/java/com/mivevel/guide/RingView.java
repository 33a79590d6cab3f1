/*
 * Draws one white circle that expands and fades, driven by an endless 800 ms ValueAnimator. The
 * view is its own update listener: it stores each animated value in progress and redraws. start()
 * may be called again at any time because it cancels the running animator first. Detaching cancels
 * and clears the animator, and onDraw draws nothing while there is none.
 */
package com.mivevel.guide;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Ring that grows from the centre of its frame and fades as it grows, over and over, to point at
 * the place to tap.
 */
class RingView extends View implements ValueAnimator.AnimatorUpdateListener {
	final GuideLayout layout;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ValueAnimator animator;
	/** 0 at the start of a pulse, 1 at its end. */
	private float progress;

	RingView(GuideLayout layout, Context context) {
		super(context);
		this.layout = layout;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		// A 4 dp stroke converted to pixels, for example 8 px at density 2.
		paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
	}

	final void start() {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(800);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(this);
		animator.start();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		progress = (Float) animation.getAnimatedValue();
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		// The overlay is gone, so the endless pulse stops with it.
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Keeps the ring inside the view: half the shorter side minus half the stroke, because a
		// stroke straddles the circle's edge. A 100x60 px view with an 8 px stroke gives (60 - 8)
		// / 2 = 26.
		float maxRadius = (Math.min(getWidth(), getHeight()) - paint.getStrokeWidth()) / 2f;
		if (animator == null || maxRadius <= 0) {
			return;
		}
		// Alpha falls as the ring grows. Progress 0.5 gives 127, because the cast truncates 127.5.
		paint.setAlpha((int) (255 * (1f - progress)));
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * progress, paint);
	}
}
