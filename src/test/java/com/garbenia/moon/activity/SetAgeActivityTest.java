/*
 * Covers the birth date screen the record editor opens with request code 5 when its second tab is
 * tapped with no age on record. The chosen date is stored through AgeVerifier. Once the result
 * reaches the editor, an adult date moves the pager to that tab. A child's date instead hides the
 * tab strip and keeps the first page.
 */
package com.garbenia.moon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.garbenia.moon.R;
import com.garbenia.moon.TestApp;
import com.garbenia.moon.utils.AgeVerifier;
import com.garbenia.moon.wheelview.WheelView;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetAgeActivityTest {

    @Rule
    public final TestApp stores = new TestApp();

    @Test
    public void sexTabWithoutAgeAsksTheBirthDateWhichOpensTheAdultPage() {
        CalRecordHolderActivity editor = Screens.openRecordEditor();
        ViewGroup tabs = (ViewGroup) editor.findViewById(R.id.record_tab_strip);
        ViewPager pager = (ViewPager) editor.findViewById(R.id.record_pager);
        Intent intent = Screens.tapOpens(editor, tabs.getChildAt(1), SetAgeActivity.class, 5);
        // The tap opens SetAgeActivity instead of switching pages, so the pager is still on page
        // 0.
        assertEquals(0, pager.getCurrentItem());

        SetAgeActivity age = Robolectric.buildActivity(SetAgeActivity.class, intent).setup().get();
        // The wheel opens on 15 Jul 1990; move the year wheel to 1995.
        WheelView years = (WheelView) age.findViewById(R.id.year_wheel);
        assertEquals("1990", years.getCurrentItemText());
        years.setCurrentItem(years.getCurrentItem() + 5);
        age.findViewById(R.id.enter_btn).performClick();
        assertTrue(age.isFinishing());
        Calendar birth = Calendar.getInstance();
        birth.setTime(AgeVerifier.getBirthDate());
        // Only the year moved, so the stored date keeps the day and month the wheels opened on.
        assertEquals(1995, birth.get(Calendar.YEAR));
        assertEquals(Calendar.JULY, birth.get(Calendar.MONTH));
        assertEquals(15, birth.get(Calendar.DAY_OF_MONTH));
        assertTrue(AgeVerifier.isAdult());

        // Even with RESULT_CANCELED, the editor then moves to the page of the tapped tab.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aChildsBirthDateHidesTheAdultTab() {
        CalRecordHolderActivity editor = Screens.openRecordEditor();
        View tabs = editor.findViewById(R.id.record_tab_strip);
        Intent intent = Screens.tapOpens(editor, ((ViewGroup) tabs).getChildAt(1), SetAgeActivity.class, 5);
        SetAgeActivity age = Robolectric.buildActivity(SetAgeActivity.class, intent).setup().get();
        WheelView years = (WheelView) age.findViewById(R.id.year_wheel);
        // The tenth item from the end of the year wheel gives a birth date that AgeVerifier does
        // not count as adult.
        years.setCurrentItem(years.getAdapter().getItemCount() - 10);
        age.findViewById(R.id.enter_btn).performClick();
        assertFalse(AgeVerifier.isAdult());

        shadowOf(editor).receiveResult(intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // With that date the whole tab strip is gone, and the pager stays on page 0.
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals(0, ((ViewPager) editor.findViewById(R.id.record_pager)).getCurrentItem());
    }
}
