package com.mivevel.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.R;
import com.garbenia.moon.TestApp;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.ui.TodayTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Rate-us guide, opened when the Today tab gets back from the first day record. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Rule
    public final TestApp stores = new TestApp();

    /** Records a day from the Today tab; the tab then opens the guide while it has not been shown. */
    private static Intent guideAfterFirstRecord() {
        BloodMagic main = TodayTest.startMain();
        main.findViewById(R.id.background_tips_item).performClick();
        Intent record = shadowOf(main).getNextStartedActivityForResult().intent;
        // Robolectric keeps started-for-result intents and plain started intents in separate
        // queues. Besides checking the record intent, this assertion takes it off the plain queue,
        // so the final getNextStartedActivity yields the guide and not the record screen.
        assertEquals(record, shadowOf(main).getNextStartedActivity());
        // The mood is stored for today before the result is delivered, so a record already exists
        // when the Today tab handles RESULT_OK.
        DayRecord.fromNow().setMood(2);
        shadowOf(main).receiveResult(record, Activity.RESULT_OK, null);
        // Returns null when the tab started nothing after the result.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void likingTheAppLeadsToTheStore() {
        Intent open = guideAfterFirstRecord();
        assertEquals(GuideAcitivty.class.getName(), open.getComponent().getClassName());
        GuideAcitivty guide = Robolectric.buildActivity(GuideAcitivty.class, open).setup().get();
        // Checked right after setup, before any button is pressed, so the flag is set merely by
        // opening the guide.
        assertTrue(AppPrefs.getInstance().isRateusGuideShowed());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TodayTest.idle(100);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof GuideRatingDialog && rating.isShowing());
        rating.findViewById(R.id.btnRate).performClick();
        TodayTest.idle(100);
        assertFalse(rating.isShowing());
        // Rate both dismisses the rating dialog and finishes the guide, and the store intent is
        // read from the guide rather than from the main screen.
        assertTrue(guide.isFinishing());
        Intent store = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Compared against getPackageName, so the check holds whatever the application id is.
        assertEquals("market://details?id=" + guide.getPackageName(), store.getDataString());
        // the hint overlay over the store comes and goes
        TodayTest.idle(4000);

        // the guide is shown once
        assertNull(guideAfterFirstRecord());
    }

    @Test
    public void notLikingItOffersAFeedbackMail() {
        GuideAcitivty guide = Robolectric.buildActivity(GuideAcitivty.class, guideAfterFirstRecord()).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TodayTest.idle(100);
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative answer leaves the guide open behind the feedback dialog; it finishes only
        // after the mail is sent.
        assertFalse(guide.isFinishing());
        ((EditText) feedback.findViewById(R.id.feed_back_contents)).setText("More colours please");
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TodayTest.idle(100);
        Intent mail = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + guide.getString(R.string.feedback_email), mail.getDataString());
        // The typed text reaches EXTRA_TEXT unchanged, while the recipient comes from the
        // feedback_email string resource.
        assertEquals("More colours please", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(guide.isFinishing());
    }
}
