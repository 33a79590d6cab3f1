/*
 * Shows four phase tip lines for one day, with the day's current phase moved to the first line.
 * The Date arrives as a serializable extra and is turned into a DayRecord. The first value of its
 * getPhaseDisplay picks a permutation in orders, and that permutation indexes tipStringIds,
 * tipColorIds and GrowthTables.phaseSummaryIds alike, so each line's text, color and summary stay
 * matched.
 */
package com.garbenia.moon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenia.moon.R;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.cache.GrowthTables;

import java.util.Date;

public class TodatyTipsActivity extends Activity{

	/**
	 * Indexed by the same positions 0–3 as tipStringIds and GrowthTables.phaseSummaryIds. All three
	 * must keep the same length and order.
	 */
	private static int[] tipColorIds = { R.color.tips_line1_color,
			R.color.tips_line2_color, R.color.tips_line3_color,
			R.color.tips_line4_color };

	private static int[] tipStringIds = { R.string.empty_state_string,
			R.string.prepoved_state_string, R.string.pheriod_state_string,
			R.string.ovulated_state_string };
	
	private DayRecord dayRecord;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tips_dialog);
		
		Intent i = getIntent();
		// Without an Intent, the activity finishes without filling in any views.
		if(i != null){
			Date date = (Date) i.getSerializableExtra("Date");
			dayRecord = DayRecord.fromDate(date);
			showTips();
		}else{
			finish();
		}
		
		
	}
	
	
	private void showTips(){
		TextView heading = ((TextView) findViewById(R.id.text_title));
		heading.setText(R.string.tips_title);
		
		ImageView closeIcon = (ImageView) findViewById(R.id.image_button_back);
		closeIcon.setOnClickListener(new TipsCloseListener(this));
		TextView tipText1 = (TextView) findViewById(R.id.tips_text_1);
		TextView tipText2 = (TextView) findViewById(R.id.tips_text_2);
		TextView tipText3 = (TextView) findViewById(R.id.tips_text_3);
		TextView tipText4 = (TextView) findViewById(R.id.tips_text_4);

		
		TextView findMoreText1 = (TextView) findViewById(R.id.find_more_text_1);
		TextView findMoreText2 = (TextView) findViewById(R.id.find_more_text_2);
		TextView findMoreText3 = (TextView) findViewById(R.id.find_more_text_3);
		TextView findMoreText4 = (TextView) findViewById(R.id.find_more_text_4);
		
		ImageView img1 = (ImageView)findViewById(R.id.prepoved_tip_icon);
		ImageView img2 = (ImageView)findViewById(R.id.period_tip_icon);
		ImageView img3 = (ImageView)findViewById(R.id.ovulated_period_icon);
		ImageView img4 = (ImageView)findViewById(R.id.empty_period_icon);

		// Identity order, used for phase 0 and for any value outside 0 to 3. For a value outside
		// that range, none of the four phase icons is made visible here.
		int[] orders = new int[]{0,1,2,3};
		int level = dayRecord.getPhaseDisplay()[0];
		switch(level){
		case 0:
			img1.setVisibility(View.VISIBLE);
			break;
		case 1:
			img2.setVisibility(View.VISIBLE);
			orders[0] = 1;
			orders[1] = 0;
			break;
			
		case 2:
			img3.setVisibility(View.VISIBLE);
			orders[0] = 2;
			orders[1] = 0;
			orders[2] = 1;
			orders[3] = 3;
			break;
			
		case 3:
			img4.setVisibility(View.VISIBLE);
			orders[0] = 3;
			orders[1] = 0;
			orders[2] = 1;
			orders[3] = 2;
			break;
		}
		// Each array lookup uses the same orders entry, which is why the three arrays must share
		// length and position.
		findMoreText1.setText(GrowthTables.phaseSummaryIds[orders[0]]);
		findMoreText2.setText(GrowthTables.phaseSummaryIds[orders[1]]);
		findMoreText3.setText(GrowthTables.phaseSummaryIds[orders[2]]);
		findMoreText4.setText(GrowthTables.phaseSummaryIds[orders[3]]);
		
		 tipText1
		 .setTextColor(getResources().getColor(tipColorIds[orders[0]]));
		tipText2
				 .setTextColor(getResources().getColor(tipColorIds[orders[1]]));
		tipText3
				 .setTextColor(getResources().getColor(tipColorIds[orders[2]]));
		tipText4
				 .setTextColor(getResources().getColor(tipColorIds[orders[3]]));
		
		tipText1.setText(tipStringIds[orders[0]]);
		 tipText2.setText(tipStringIds[orders[1]]);
		 tipText3.setText(tipStringIds[orders[2]]);
		tipText4.setText(tipStringIds[orders[3]]);
		 

	}
}
