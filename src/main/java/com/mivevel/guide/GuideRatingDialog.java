/*
 * A translucent, dimmed dialog that asks for a star rating and runs a repeating star animation
 * while it is open. Callers construct it, call display to show it and look up its buttons, and
 * then attach listeners; the setters do nothing until display has found the views. show starts a
 * Timer that runs StarTimerTask every 700 ms, and dismiss cancels that timer.
 */
package com.mivevel.guide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

public class GuideRatingDialog extends AlertDialog {

	private final int animPeriod = 700; // 星星渐变动画周期
	private final int staggerDelay = 100;
	private TextView titleText; // 标题文字(暂未使用)
	private TextView messageText;// 内容文字(暂未使用)
	LinearLayout rootLayout;
	private TextView primaryButton; // 不评价按钮
	private TextView secondaryButton; // 评价按钮
	private Timer animTimer; // 星星渐变动画计时器
	private Context context;
	private Looper looper;
	Handler handler;
	boolean running;
	private boolean enabled = true;
	private LinearLayout submitButton; // 提交按钮

	private ImageView[] stars = new ImageView[5]; // 星星数组

	// 供同包的类调用私有的星星动画方法
	static void runStarAnimation(GuideRatingDialog dialog, View view,
			int delay) {
		dialog.animateStar(view, delay);
	}

	public void display(Activity activity) {
		// For a finishing activity this returns without showing anything, so the button fields
		// stay null and every setter becomes a no-op.
		if (activity.isFinishing())
			return;
		show();
		// Cancel is switched off, but onBackPressed still dismisses the dialog explicitly.
		setCancelable(false);
		setContentView(R.layout.guide_rating);
		String display_text = activity
				.getString(R.string.rate_guide_rate_title1_str);

		TextView guideHintText = (TextView) findViewById(R.id.rating_desc);
		guideHintText.setText(display_text);

		// 不评价按钮
		primaryButton = (TextView) findViewById(R.id.btnPositive);
		// 评价按钮
		secondaryButton = (TextView) findViewById(R.id.btnNegative);

		// 提交按钮
		submitButton = (LinearLayout) findViewById(R.id.btnRate);

		// StarAnimationRunnable runs 800 ms later on a Handler bound to the calling thread's
		// looper.
		new Handler().postDelayed(new StarAnimationRunnable(this), 800);
	}

	public GuideRatingDialog(final Context context) {
		super(context, android.R.style.Theme_Translucent);

		// 背景变暗程度
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.dimAmount = 0.5f;
		params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		getWindow().setAttributes(params);

		this.context = context;
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		looper = ((Activity) this.context).getMainLooper();
		handler = new RatingHandler(this, looper);
	}

	public void setMessageText(final CharSequence message) {
		if (messageText != null)
			messageText.setText(message);
	}

	@Override
	public void setTitle(final CharSequence title) {
		if (titleText != null)
			titleText.setText(title);
	}

	public void setSecondaryButton(final CharSequence buttonText,
			final View.OnClickListener clicker) {
		if (secondaryButton != null) {
			secondaryButton.setOnClickListener(new PrimaryClickListener(this,
					clicker));
		}
	}

	public void setPrimaryButton(final CharSequence buttonText,
			final View.OnClickListener clicker) {
		if (primaryButton != null) {
			primaryButton.setOnClickListener(new PrimaryClickListener(this,
					clicker));
		}
	}

	final void stop() {
		running = false;
	}

	private void animateStar(final View view, final int delay) {
		// Any running scale on the view is cancelled and reset to 1.0 before it grows to 1.3 over
		// 200 ms. The start delay is delay times 50 ms, so a delay of 3 waits 150 ms.
		view.animate().setListener(null);
		view.animate().cancel();
		view.setScaleX(1.0f);
		view.setScaleY(1.0f);
		view.animate().setDuration(200).scaleY(1.3f)
				.scaleX(1.3f).setStartDelay(delay * 50)
				.setInterpolator(new AccelerateInterpolator())
				.setListener(new StarAnimatorListener(this, view)).start();
	}

	@Override
	public void show() {
		try {
			super.show();
			// The timer starts only after super.show returns. An exception from either call is
			// printed and swallowed, leaving no timer if show failed.
			startStarAnimation();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dismiss() {
		try {
			// The timer is stopped before the window is dismissed, and any exception is dropped
			// without a trace.
			stopStarAnimation();
			super.dismiss();
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		dismiss();
	}

	public void setSubmitListener(final View.OnClickListener clicker) {
		if (submitButton != null) {
			submitButton.setOnClickListener(new PrimaryClickListener(this,
					clicker));
		}
	}

	/**
	 * 设置星星评价渐变动画计时器
	 * 
	 */
	private void startStarAnimation() {
		// Cancelling the earlier timer first keeps repeated show calls from stacking up several
		// timers.
		stopStarAnimation();
		animTimer = new Timer();
		final StarTimerTask timerTask = new StarTimerTask(this);
		// The first run fires at once, then repeats every animPeriod, which is 700 ms.
		animTimer.schedule(timerTask, 0, animPeriod);
	}

	/**
	 * 清理星星评价渐变动画计时器
	 * 
	 */
	private void stopStarAnimation() {
		if (animTimer != null) {
			animTimer.purge();
			animTimer.cancel();
			animTimer = null;
		}
	}
}
