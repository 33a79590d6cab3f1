/*
 * Runs a one-time rate-us guide. On the first resume it marks the guide as shown and opens a
 * dialog that branches to a feedback form or to a star-rating dialog. Small listener classes write
 * dialogChoice, feedbackChoice, rateAction and rateSelected, and the dismiss listeners read these
 * to decide whether to finish or to open the store. rateOnStore opens the app's store listing and,
 * if the market app launches, schedules the GuideLayout overlay.
 */
package com.mivevel.guide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.cm.kinfoc.InfocReporter;
import com.keniu.security.util.AlertDialogBuilder;
import com.keniu.security.util.MyAlertDialog;
import com.garbenia.moon.BaseLockFragmentActivity;
import com.garbenia.moon.pref.AppPrefs;

public class GuideAcitivty extends BaseLockFragmentActivity {

	private boolean resumed = false;

	/**
	 * 0-不点击 1-反馈 2-评分
	 */
	int dialogChoice = 0;
	int feedbackChoice = 0; // 反馈弹框选择 0-未选择 1-关闭 2-提交
	int rateAction = 4; // 评分弹框点击结果 1-评价 2-不评价 3-提交，默认4

	boolean rateSelected = false; // 关闭评分弹框后是否跳转到商店评分

	private int dailyCount;
	private int totalCount;

	@Override
	protected void onResume() {
		super.onResume();
		// resumed stops the first dialog from reopening every time the activity returns to the
		// foreground, for example after coming back from the store.
		if (!resumed) {
			resumed = true;
			/** 标记引导已显示 **/
			AppPrefs.getInstance().setRateusGuideShowed(true);
			showFirstDialog();
		}
	}

	/** 显示反馈链接/指导评分 **/
	private void showFirstDialog() {
		new InfocReporter("bmagic_gp_sh").put("sh", 1).report();
		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);

		View dialogView = View.inflate(this, R.layout.guide_first_dialog, null);
		dialogBuilder.setView(dialogView);

		// dialogChoice must be 0 before the dialog shows, so that closing it without pressing a
		// button finishes the activity through FinishOnDismissListener.
		dialogChoice = 0; // 重置弹框选择
		dialogBuilder.setNegativeButton(R.string.rate_guide_btn1_str,
				new ShowFeedbackClickListener(this));
		dialogBuilder.setPositiveButton(R.string.rate_guide_btn2_str,
				new ShowRatingClickListener(this));
		MyAlertDialog dialog = dialogBuilder.create();
		dialog.setOnDismissListener(new FinishOnDismissListener(this));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/** 显示反馈弹框 **/
	final void showFeedbackDialog() {
		new InfocReporter("bmagic_gp_sh").put("sh", 2).report();
		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
		// Reset so that FeedbackDismissListener finishes the activity unless close or submit sets
		// a value first.
		feedbackChoice = 0;

		View v = View.inflate(this, R.layout.guide_feedback_dialog, null);
		final EditText fbEdt = (EditText) v
				.findViewById(R.id.feed_back_contents);

		dialogBuilder.setView(v);
		dialogBuilder.setNegativeButton(R.string.guide_close_str, new CloseClickListener(this));
		dialogBuilder.setPositiveButton(R.string.guide_submit_str,
				new SubmitFeedbackListener(this, fbEdt));

		MyAlertDialog dialog = dialogBuilder.create();
		dialog.setOnDismissListener(new FeedbackDismissListener(this));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	/** 显示评分弹框 **/
	final void showRatingDialog() {
		new InfocReporter("bmagic_gp_sh").put("sh", 3).report();
		GuideRatingDialog ratingDialog = new GuideRatingDialog(this);
		ratingDialog.display(this);
		// The buttons are wired after display because display is what looks them up. If the
		// activity is finishing, display returns early and these setters do nothing.
		ratingDialog.setPrimaryButton(null, new NoThanksClickListener(this));
		ratingDialog.setSecondaryButton(null, new RateClickListener(this));
		ratingDialog.setSubmitListener(new FeedbackChoiceClickListener(this));
		ratingDialog.setOnDismissListener(new ExitDismissListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 透传评分界面点击情况
	 */
	void reportRateUsClick() {
		// The counts are reported one above the stored fields; with both fields at 0, countper and
		// countall are 1.
		new InfocReporter("keyboard_click_rateus").put("isclick", rateAction)
				.put("ratetype", "1").put("countper", dailyCount + 1)
				.put("countall", totalCount + 1).report();
	}

	/**
	 * 跳转到store评分
	 */
	public static boolean rateOnStore(Activity activity) {

		// Returns true only when the market app intent starts; the browser fallback still returns
		// false.
		boolean jump2Rate = false;

		if (activity == null) {
			return false;
		}

		jump2Rate = true;
		String appPkg = activity.getPackageName();
		String marketPkg = "com.android.vending";
		try {
			String url = "https://play.google.com/store/apps/details?id="
					+ appPkg;
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Targets the market app's main activity with a market details URI, which replaces the
			// https data given to the constructor.
			intent.setClassName(marketPkg,
					"com.google.android.finsky.activities.MainActivity");
			intent.setData(Uri.parse("market://details?id=" + appPkg));
			activity.startActivity(intent);
		} catch (Exception e) {
			// Any failure to start the market app falls back to a plain view intent for the web
			// listing, and an error there is ignored.
			jump2Rate = false;
			try {
				// 商店无法打开时改用浏览器打开
				String url = "https://play.google.com/store/apps/details?id="
						+ appPkg;
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				activity.startActivity(intent);
			} catch (Exception e2) {

			}
		}
		if (jump2Rate) {
			// Creates the GuideLayout overlay 1500 ms later, through a Handler bound to the
			// calling thread's looper.
			new Handler().postDelayed(new ShowGuideRunnable(activity), 1500);
		}
		return jump2Rate;

	}

}
