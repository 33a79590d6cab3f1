/*
 * Feeds a six-row month grid of day cells. The constructor builds the 42 dates to show, and
 * loadRecords then gets one DayRecord per date, either at once on the calling thread or on a
 * worker thread whose result DateListLoader and DateListUpdater post back to the main thread.
 * getView sizes and numbers each cell, and bindDayView paints it from its record's DayStatus: a
 * colored background, a frame for the fragment's today, a text color and icons for logged data.
 * The days and dayRecords lists are index-aligned, so grid position n shows days[n] and its record
 * at the same index. Clicks go back to the fragment through DayClickListener.
 */
package com.garbenia.moon.ui.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.keniu.security.util.DimensionUtils;
import com.garbenia.moon.R;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.cache.DayStatus;
import com.garbenia.moon.ui.CalendarFragment;
import com.garbenia.moon.utils.AgeVerifier;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class CalendarAdapter extends BaseAdapter {
	/**
	 * Taken from fragment.getActivity() and used for inflating cells and looking up colors.
	 */
	private Context context;
	private Date monthStart;
	/**
	 * Package-private because DateListUpdater compares it against a loader's captured anchor; it
	 * also picks the highlighted cell and is the reference date for the future-day test in
	 * bindDayView.
	 */
	Date anchorDate = null;
	/**
	 * Mirrors AgeVerifier.isAdult() and is refreshed on every notifyDataSetChanged, so the lunar
	 * icon follows the current check.
	 */
	private boolean showLunar = false;

	private ShapeCache shapeCache;
	
	/**
	 * Must be set with setGridView before the first getView, which reads its width and height
	 * directly.
	 */
	private GridView gridView;

	/**
	 * Dates in grid order, 42 of them after buildDays.
	 */
	ArrayList days = new ArrayList();

	/**
	 * One DayRecord per entry of days, in the same order; it stays empty until loadRecords fills
	 * it, and DateListUpdater replaces the whole list.
	 */
	ArrayList dayRecords = new ArrayList();

	CalendarFragment fragment;

	/**
	 * monthStart is the first of the month monthOffset months after anchorDate's. The grid itself
	 * is built from that month.
	 */
	public CalendarAdapter(CalendarFragment fragment, Resources resources, int monthOffset, Date anchorDate) {
		this.context = fragment.getActivity();
		this.fragment = fragment;
		this.anchorDate = anchorDate;
		this.showLunar = AgeVerifier.isAdult();

		// The grid month is derived from the anchor and the offset, so adapters for neighbouring
		// pages can share one anchor.
		this.monthStart = DateUtils.getMonthStart(this.anchorDate, monthOffset);
		buildDays(this.monthStart);

		// Created last; it receives this adapter together with the context.
		this.shapeCache = new ShapeCache(this, this.context);
	}

	public void setGridView(GridView gridView) {
		this.gridView = gridView;
	}

	/**
	 * showLunar is re-read before the superclass tells the grid to rebind, so the cells drawn next
	 * use the fresh value.
	 */
	public void notifyDataSetChanged() {
		this.showLunar = AgeVerifier.isAdult();
		super.notifyDataSetChanged();
	}

	/**
	 * With pauseLoader true the records are built on the calling thread and drawn at once;
	 * otherwise a copy of days and the current anchor go to a worker thread, so later changes to
	 * days do not reach it.
	 */
	public void loadRecords(boolean pauseLoader) {
		if (pauseLoader) {
			this.dayRecords.clear();
			for (Iterator localIterator = this.days.iterator(); localIterator.hasNext();) {
				Date day = (Date) localIterator.next();
				this.dayRecords.add(DayRecord.fromDate(day));
			}
			notifyDataSetChanged();
		} else {
			// Captured so DateListUpdater can drop the result if anchorDate has changed by the
			// time it arrives.
			Date anchorDate = this.anchorDate;
			ArrayList list = new ArrayList(this.days);
			new Thread(new DateListLoader(this, list, anchorDate)).start();
		}
	}

	private void buildDays(Date d) {
		// getDay() gives the weekday of the first, 0 for Sunday to 6 for Saturday, which is also
		// the number of leading days taken from the previous month. Example: a first on Wednesday
		// gives day 3, so i runs from -3 to 38 and the grid opens three days before the first.
		Date date = DateUtils.getMonthStart(d);
		int day = date.getDay();
		int daysAndOffset = day + DateUtils.getDaysInMonth(date);
		int weeks;
		if (daysAndOffset % 7 == 0) {
			weeks = daysAndOffset / 7;
		} else {
			weeks = (daysAndOffset / 7) + 1;
		}

		// dayRecords is cleared as well, so records from an earlier month are never drawn against
		// the new dates.
		days.clear();
		dayRecords.clear();

		// six full weeks, starting on the Sunday on or before the first of the month
		for (int i = 0 - day, count = i + 42; i < count; i++) {
			Date currentDate = DateUtils.addDays(date, i);
			days.add(currentDate);
		}
	}

	public int getCount() {
		return days.size();
	}

	/**
	 * Returns the position itself, boxed, not the date; callers read dates from days.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * With 42 dates this is 6.
	 */
	public int getRowCount() {
		return this.days.size() / 7;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Both stay 0 until the grid has been laid out, and then the cell height is left as
		// inflated.
		int columnWidth = 0;
		int rowHeight = 0;
		
		if (gridView.getWidth() > 0 && gridView.getHeight() > 0) {
			columnWidth = gridView.getWidth() / 7;
			// Eight 1dp gaps come off the height before it is split over six rows. Example: a
			// 700x620 grid with dpToPx(1) = 2 gives columnWidth 100 and rowHeight (620 - 16) / 6 =
			// 100; the cap below keeps a cell no taller than it is wide.
			rowHeight = (gridView.getHeight() - DimensionUtils.dpToPx(1.0F) * 8) / 6;
		}
		if (rowHeight > columnWidth) {
			rowHeight = columnWidth;
		}

		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_calendar_day, null);
		}

		// Recycled views are reused as they are, so every property set below has to be reset on
		// each bind.
		TextView defaultDayNumber = (TextView) convertView.findViewById(R.id.calendar_day_number);

		Date dayDate = (Date) this.days.get(position);

		// Day of the month, 1 to 31, as text.
		String day1 = ((Date) this.days.get(position)).getDate() + "";

		if ((rowHeight != 0) && (columnWidth != 0)) {
			defaultDayNumber.getLayoutParams().height = rowHeight;
		}

		defaultDayNumber.setText(day1);
		// Starts from a base color, then overrides it for days in the shown month and again for
		// the anchor date, so the anchor wins; bindDayView later replaces the color whenever a
		// record exists.
		defaultDayNumber.setTextColor(-7829368);
		defaultDayNumber.setBackgroundColor(0);

		if (DateUtils.isSameMonth(dayDate, this.monthStart)) {
			defaultDayNumber.setTextColor(-16777216);
		}
		if (DateUtils.isSameDay(dayDate, this.anchorDate)) {
			defaultDayNumber.setTextColor(-16776961);
		}

		// Skips binding while records are still loading, when dayRecords may be empty or shorter
		// than days.
		if (position < this.dayRecords.size()) {
			bindDayView(convertView, (DayRecord) this.dayRecords.get(position));
		}

		// DayClickListener reads the Date back from this tag.
		convertView.setTag(dayDate);
		convertView.setOnClickListener(new DayClickListener(this));

		return convertView;
	}

	/**
	 * Gives null for a null status and otherwise a LayerDrawable whose color follows the first
	 * match of period, predicted period and fertile, with a plain fill for none of them. Edge
	 * flags go to ShapeCache: a run's left edge is a Sunday or its first day, its right edge a
	 * Saturday or its last day. Example: period day 1 of 5 on a Tuesday gives left true and right
	 * false.
	 */
	private Drawable createDayBackground(DayStatus status, Date day) {
		ShapeDrawable highlightBg = null;
		ShapeDrawable highlightBg2 = null;
		LayerDrawable background = null;
		if (status == null) {
			return background;
		}

		int leftMargin;
		Shape shape;
		if (status.isPeriod) {
			leftMargin = 0;
			if ((day.getDay() == 0) || (status.periodDay == 1L)) {
				leftMargin = 1;
			}
			int rightMargin = 0;
			if ((day.getDay() == 6) || (status.periodDay == status.periodLength)) {
				rightMargin = 1;
			}

			shape = this.shapeCache.getShape(leftMargin == 1 ? true : false, 
											 rightMargin == 1 ? true : false);
			
			highlightBg = new ShapeDrawable(shape);
			highlightBg.getPaint().setColor(context.getResources().getColor(R.color.date_period));
			
			// Adds an accent layer when an ongoing period's drawn run ends before its expected
			// length; the second flag asks for rounding only when that edge is a Saturday.
			if((rightMargin == 1 ? true : false) && 
				status.periodOngoing &&
				status.periodDay < status.expectedPeriodLength) {
				shape = this.shapeCache.getShape(leftMargin == 1 ? true : false, 
												 day.getDay() == 6);
				highlightBg2 = new ShapeDrawable(shape);
				highlightBg2.getPaint().setColor(context.getResources().getColor(R.color.date_period_accent));
			}

		} else if (status.isPredictedPeriod) {
			leftMargin = 0;
			if ((day.getDay() == 0) || (status.periodDay == 1L)) {
				leftMargin = 1;
			}

			int rightMargin = 0;
			if ((day.getDay() == 6) || (status.periodDay == status.expectedPeriodLength)) {
				rightMargin = 1;
			}

			shape = this.shapeCache.getShape(leftMargin == 1 ? true : false, 
											 rightMargin == 1 ? true : false);
			
			
			highlightBg = new ShapeDrawable(shape);
			highlightBg.getPaint().setColor(context.getResources().getColor(R.color.date_period_accent));
			
		} else if (status.isFertile) {
			leftMargin = 0;
			if ((day.getDay() == 0) || (status.fertileDay == 1L)) {
				leftMargin = 1;
			}
			int rightMargin = 0;
			if ((day.getDay() == 6) || (status.fertileDay == status.fertileLength)) {
				rightMargin = 1;
			}

			shape = this.shapeCache.getShape(leftMargin == 1 ? true : false, 
											 rightMargin == 1 ? true : false);
			
			highlightBg = new ShapeDrawable(shape);
			highlightBg.getPaint().setColor(context.getResources().getColor(R.color.day_bg_fertile));
			
		} else {
			shape = this.shapeCache.getShape(true, true);
			
			highlightBg = new ShapeDrawable(shape);
			highlightBg.getPaint().setColor(context.getResources().getColor(R.color.date_empty));
		}

		if(highlightBg != null) {
			if(highlightBg2 != null) {
				// LayerDrawable paints its layers in array order, so the accent goes underneath
				// the main highlight.
				background = new LayerDrawable(new Drawable[] {highlightBg2, highlightBg});
			} else {
				background = new LayerDrawable(new Drawable[] {highlightBg});
			}
		} else {
			background = null;
		}
		return background;
	}

	/**
	 * Only the fragment's today gets a background. The RoundRectShape is inset by 4 pixels on each
	 * side with inner radii, so only a 4-pixel rounded frame around the number is painted.
	 */
	private Drawable createTodayBackground(DayStatus status, Date day) {
		int colorRes = 0;

		if (DateUtils.isSameDay(day, this.fragment.getToday())) {
			colorRes = R.color.day_bg_today_board;
		}

		Drawable background = null;
		if (colorRes != 0) {
			float[] radiusOuter = new float[]{2.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F};
	        RectF rect = new RectF(4.0F, 4.0F, 4.0F, 4.0F);
	        float[] radiusInner = new float[]{2.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F};
	        RoundRectShape roundRect = new RoundRectShape(radiusOuter, rect, radiusInner);
	        background = new ShapeDrawable(roundRect);
	        ((ShapeDrawable) 
	        	background).getPaint().setColor(context.getResources().getColor(colorRes));
		}
		return background;
	}

	/**
	 * Priority: period or predicted period, then fertile (with ovulation taking its own color),
	 * then safe, then the default, which a null status also gets.
	 */
	private int getDayTextColor(DayStatus status, Date day) {
		int colorRes = R.color.day_text_period;
		if (status != null) {
			if ((status.isPeriod) || (status.isPredictedPeriod)) {
				colorRes = R.color.day_text_period;
			} else if (status.isFertile) {
				if (status.isOvulationDay) {
					colorRes = R.color.day_text_ovulation;
				} else {
					colorRes = R.color.day_text_fertile;
				}
			} else if (status.isSafe) {
				colorRes = R.color.day_text_flagged;
			} else {
				colorRes = R.color.day_text_default;
			}
		} else {
			colorRes = R.color.day_text_default;
		}
		int textColor = 0;
		DateUtils.isSameDay(day, this.fragment.getToday());
		if (colorRes != 0) {
			textColor = this.context.getResources().getColor(colorRes);
			// days outside the shown month are drawn faded
			if (!DateUtils.isSameMonth(day, this.monthStart)) {
				// Alpha 69 out of 255, about 27% opacity, keeps the RGB of the status color.
				textColor = Color.argb(69, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
			}
		} else {
			textColor = -16777216;
		}

		return textColor;
	}

	
	/**
	 * Does nothing for a null view, a null record or a record without a date; subviews are looked
	 * up again on every bind.
	 */
	public void bindDayView(View dayView, DayRecord record) {
		if ((dayView != null) && (record != null)) {
			DayStatus status = record.getStatus();
			Date day = record.getDate();
			if (day != null) {
				View bgView = dayView.findViewById(R.id.calendar_day_bg);
				TextView dayNumber = (TextView) dayView.findViewById(R.id.calendar_day_number);
				ImageView symptomsIcon = (ImageView) dayView.findViewById(R.id.calendar_symptoms_icon);
				ImageView painIcon = (ImageView) dayView.findViewById(R.id.calendar_pain_icon);
				ImageView stainsIcon = (ImageView) dayView.findViewById(R.id.calendar_stains_icon);
				ImageView noteIcon = (ImageView) dayView.findViewById(R.id.calendar_note_icon);
				ImageView moodIcon = (ImageView) dayView.findViewById(R.id.calendar_mood_icon);
				TextView selectedText = (TextView) dayView.findViewById(R.id.calendar_day_selected_text);

				Drawable bg = createDayBackground(status, day);
				Drawable todayBg = createTodayBackground(status, day);
				int textColor = getDayTextColor(status, day);

				// Visibility 0 is VISIBLE and 8 is GONE.
				if (bg != null) {
					bgView.setVisibility(0);
					bgView.setBackgroundDrawable(bg);
				} else {
					bgView.setVisibility(8);
				}
				if (todayBg != null) {
					dayNumber.setBackgroundDrawable(todayBg);
				} else {
					dayNumber.setBackgroundColor(0);
				}

				dayNumber.setTextColor(textColor);
				selectedText.setTextColor(textColor);

				boolean isSelected = DateUtils.isSameDay(day, this.anchorDate);
				// A day counts as future when daysBetween from it to the anchor is positive; such
				// days show no data icons.
				boolean isFuture = DateUtils.daysBetween(day, this.anchorDate) > 0L;

				if (isSelected) {
					selectedText.setVisibility(0);
				} else {
					selectedText.setVisibility(8);
				}

				if (!isFuture) {
					// The symptoms icon stands for appetite, weight or temperature; a positive
					// value of any one is enough.
					if (record.getAppetite() > 0 || record.getWeight(false) > 0.0D || record.getTemperature(false) > 0.0D) {
						symptomsIcon.setVisibility(0);
					} else {
						symptomsIcon.setVisibility(8);
					}

					if (record.getPain() > 0 || record.isBackache()) {
						painIcon.setVisibility(0);
					} else {
						painIcon.setVisibility(8);
					}

					// The note icon shows for a non-empty note or for positive flags.
					if ((TextUtils.isEmpty(record.getNote())) && (record.getFlags() <= 0)) {
						noteIcon.setVisibility(8);
					} else {
						noteIcon.setVisibility(0);
					}

					stainsIcon.setVisibility(record.isSpotting() ? 0 : 8);
					// The lunar icon takes precedence: with showLunar and a positive flow level it
					// shows even when mood data would also qualify.
					if ((this.showLunar) && (record.getFlowLevel() > 0)) {
						moodIcon.setVisibility(0);
						moodIcon.setImageResource(R.drawable.bloodmagic_day_select_icon_lunar);
					} else if ((status != null) && (status.isPeriod) && ((record.getSleep() > 0) || (record.getMood() > 0) || (record.getEnergy() > 0))) {
						moodIcon.setVisibility(0);
						moodIcon.setImageResource(R.drawable.bloodmagic_day_select_icon_mood);
					} else {
						moodIcon.setVisibility(8);
					}
				} else {
					symptomsIcon.setVisibility(8);
					stainsIcon.setVisibility(8);
					painIcon.setVisibility(8);
					moodIcon.setVisibility(8);
					noteIcon.setVisibility(8);
				}

				// Has to run after every icon has been set: the selected label gives way when the
				// stains, pain or symptoms icon is showing.
				if ((stainsIcon.getVisibility() == 0) || (painIcon.getVisibility() == 0) || (symptomsIcon.getVisibility() == 0)) {
					selectedText.setVisibility(8);
				}
			}
		}
	}

	/**
	 * Called from CalendarGridView on every dispatchDraw; the canvas is not drawn on. It resets
	 * the selection and then sets it to today only when getDayIndex finds today at or after the
	 * grid's first date.
	 */
	public void drawSelection(Canvas canvas) {
		Date today = this.fragment.getToday();
		setSelectedDate(null);

		if ((today != null) && (getDayIndex(today) >= 0)) {
			setSelectedDate(today);
		}
	}

	public int getDayIndex(Date day) {
		int index = -1;
		if ((day != null) && (this.days != null) && (this.days.size() > 0)) {
			// Day numbers come from whole 86,400,000 ms days since the epoch. Example: the first
			// cell on day 19000 and the argument on day 19010 give index 10. A date before the
			// first cell gives a negative index, and one past the last cell gives -1.
			index = (int) (day.getTime() / 86400000L - 
					((Date) this.days.get(0)).getTime() / 86400000L);
			if (index >= this.days.size()) {
				index = -1;
			}
		}
		return index;
	}

	private Date selectedDate;

	public Date getSelectedDate() {
		return this.selectedDate; 
	};

	public void setSelectedDate(Date selectedDate) {
		// Stores a clone, so later changes the caller makes to its Date do not move the selection;
		// the getter hands back the stored instance.
		this.selectedDate = (selectedDate != null ? (Date) selectedDate.clone() : null);
	}

	/**
	 * One handler on the main looper, shared by all adapters; DateListLoader posts its results
	 * through it.
	 */
	static Handler mainHandler = new Handler(Looper.getMainLooper());

}
