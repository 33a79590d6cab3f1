/*
 * Builds a full-screen overlay with a ring view and a hint text, and attaches it directly to the
 * window manager instead of to an activity layout. show adds the view and queues MODE_SHOW for the
 * handler after 300 ms. showText fades the hint in and startFadeOut fades it out, each over 200
 * ms, with FadeOutListener attached to the fade-out set.
 */
package com.mivevel.guide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GuideLayout extends FrameLayout {

	Handler handler = new GuideHandler(this);

	private WindowManager.LayoutParams layoutParams;

	WindowManager windowManager;

	RingView ringView;
	private View rootView;
	TextView hintText;

	public static final int MODE_SHOW = 1;
	public static final int MODE_HIDE = 2;

	static final int DISPLAY_DURATION = 2000;

	private AnimatorSet fadeInSet;
	private AnimatorSet fadeOutSet;

	public GuideLayout(Context context) {
		this(context, null);
	}

	public GuideLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GuideLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.guide_animator_layout, this);

		FrameLayout ringViewLayout = (FrameLayout) rootView
				.findViewById(R.id.ring_frame);
		ringView = new RingView(this, context);
		ringViewLayout.addView(ringView);
		hintText = (TextView) rootView.findViewById(R.id.hintText);
		// The hint stays hidden until showText makes it visible just before the fade from alpha 0
		// to 1.
		hintText.setVisibility(View.INVISIBLE);

		initAnimators();
		initWindowParams(context);
	}

	private void initWindowParams(Context context) {
		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		// A toast-type window is added without an activity, and the transparent format lets the
		// screen show through around the views.
		layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		layoutParams.format = PixelFormat.TRANSPARENT;

		// Being neither touchable nor focusable, the full-screen overlay lets taps and key input
		// pass through to whatever lies beneath it.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE // 不能获取触摸事件
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // 不能获取焦点
		;
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;
	}

	private void initAnimators() {
		fadeInSet = new AnimatorSet();
		Animator fadeInAnimator = ObjectAnimator.ofFloat(hintText, "alpha",
				new float[] { 0, 1 });
		fadeInSet.playTogether(fadeInAnimator);
		// Both fades last 200 ms and animate only hintText's alpha.
		fadeInSet.setDuration(200);

		fadeOutSet = new AnimatorSet();
		Animator fadeOutAnimator = ObjectAnimator.ofFloat(hintText, "alpha",
				new float[] { 1, 0 });
		fadeOutSet.playTogether(fadeOutAnimator);
		fadeOutSet.setDuration(200);
	}

	/**
	 * 显示提示文字
	 */
	final void showText() {
		hintText.setVisibility(View.VISIBLE);
		fadeInSet.start();
	}

	final void startFadeOut() {
		fadeOutSet.start();
		fadeOutSet.addListener(new FadeOutListener(this));
	}

	public void show() {
		// Queues MODE_SHOW for 300 ms later, then attaches this view using the parameters built in
		// initWindowParams.
		handler.sendEmptyMessageDelayed(MODE_SHOW, 300);
		windowManager.addView(this, layoutParams);
	}

}
