/*
 * Save button of the temperature dialog. It reads the wheel's value, logs it when the holder's
 * debug flag is on, stores it in the day record for the given kind, and shows it with one decimal
 * place.
 */
package com.garbenia.moon.ui.calendar.cards;

import android.content.DialogInterface;
import android.util.Log;

import com.garbenia.moon.widget.TemperatureSelctorWheelView;

import java.text.DecimalFormat;

class TemperatureSelectListener
    implements android.content.DialogInterface.OnClickListener
{

    final CalendarRecordHolder holder;
    final boolean ovulation;
    final TemperatureSelctorWheelView wheel;

    TemperatureSelectListener(CalendarRecordHolder calendarrecordholder, TemperatureSelctorWheelView temperatureselctorwheelview, boolean flag)
    {
        holder = calendarrecordholder;
        wheel = temperatureselctorwheelview;
        ovulation = flag;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The wheel's value is unboxed later with doubleValue(), so a null here would fail.
        Double temperature = wheel.getTemperature();
        if (CalendarRecordHolder.debugLog)
        {
            Log.v("CalendarRecordHolder", (new StringBuilder()).append("save temperatureView :: ").append(temperature).toString());
        }
        if (holder.dayRecord.setTemperature(temperature.doubleValue(), ovulation))
        {
            // "#.0" always prints one decimal and drops a leading zero: 36 shows as "36.0", 0.5 as
            // ".5", and 36.25 rounds half-even to "36.2".
            DecimalFormat decimalformat = new DecimalFormat("#.0");
            holder.temperatureText.setText(decimalformat.format(temperature));
        }
    }
}
