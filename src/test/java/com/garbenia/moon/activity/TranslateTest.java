/*
 * Covers the translation-help flow. The help screen is reached from the language row in the fourth
 * tab. On the give screen, term and translation pairs are added, listed newest first, and removed
 * after a confirmation. Submitting sends the pairs through a mailto intent. tapStarts follows a
 * click to the screen it started, add fills both fields and presses OK, and mail checks the
 * outgoing mail intent, then returns its body for comparison.
 */
package com.garbenia.moon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.R;
import com.garbenia.moon.TestApp;
import com.garbenia.moon.utils.HelpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Help translate, reached from the language screen; pairs are collected, deleted and mailed. */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {

    @Rule
    public final TestApp stores = new TestApp();

    /** Taps the view and starts the screen it opened. */
    private static <T extends Activity> T tapStarts(Activity from, View view, Class<T> expected) {
        // The first idle runs a start the click may have posted; the second idle, after setup,
        // runs the new screen's own posted work.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    /**
     * translated_input holds the translation and translate_input holds the app's term, the reverse
     * of the argument order.
     */
    private static void add(TranslateGiveActivity give, String translation, String term) {
        ((EditText) give.findViewById(R.id.translated_input)).setText(translation);
        ((EditText) give.findViewById(R.id.translate_input)).setText(term);
        give.findViewById(R.id.button_ok).performClick();
    }

    private static String mail(Activity from, String subject) {
        // Besides the address and subject, mail checks that the sending screen finished once the
        // mail intent was started.
        Intent mail = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + from.getString(R.string.feedback_email), mail.getDataString());
        assertEquals(subject, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(from.isFinishing());
        return mail.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void fromTheLanguageScreenPairsAreCollectedDeletedAndMailed() {
        BloodMagic main = Screens.startMain().get();
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(3).performClick();
        Activity language = tapStarts(main, main.findViewById(R.id.language_row), com.garbenia.moon.lang.SetLanguageActivity.class);
        TranslateHelpActivity help = tapStarts(language, language.findViewById(R.id.translate_help), TranslateHelpActivity.class);
        assertEquals(help.getString(R.string.title_translate_help_activity),
                ((TextView) help.findViewById(R.id.text_title)).getText().toString());
        TranslateGiveActivity give = tapStarts(help, help.findViewById(R.id.button_give), TranslateGiveActivity.class);
        // The help screen finishes when the give screen opens, so back from give does not return
        // to help.
        assertTrue(help.isFinishing());

        add(give, "Bonjour", "Hello");
        add(give, "Merci", "Thanks");
        ViewGroup rows = (ViewGroup) give.findViewById(R.id.entries_container);
        assertEquals(2, rows.getChildCount());
        // The fields are emptied after a pair is accepted.
        assertEquals("", ((EditText) give.findViewById(R.id.translated_input)).getText().toString());
        // the newest pair is on top; delete the first one after confirming
        View first = rows.getChildAt(1);
        assertEquals("Bonjour (your translation)", ((TextView) first.findViewById(R.id.translated_text)).getText().toString());
        assertEquals("Hello (text in the app)", ((TextView) first.findViewById(R.id.term)).getText().toString());
        first.findViewById(R.id.del_button).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(give.getString(R.string.learn_more_delete), shadowOf(confirm).getMessage().toString());
        // The row goes away only after the positive button and a looper idle.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getChildCount());
        // cancel keeps the row
        rows.getChildAt(0).findViewById(R.id.del_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getChildCount());

        give.findViewById(R.id.submit).performClick();
        // The body is a header, a blank line, then the translation line and the term line of each
        // remaining pair, each pair followed by a blank line.
        assertEquals("My translations for English:\n\nMerci (your translation)\nThanks (text in the app)\n\n",
                mail(give, HelpUtils.getEmailSubject(give)));
    }

    @Test
    public void halfPairsAreRefusedUntilAPairIsSavedAndVolunteersMailAProposal() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TranslateHelpActivity.class);
        TranslateHelpActivity help = Robolectric.buildActivity(TranslateHelpActivity.class, start).setup().get();
        // button_ready sends the volunteer proposal mail with its fixed subject and body.
        help.findViewById(R.id.button_ready).performClick();
        assertEquals(help.getString(R.string.translation_proposal_email_body),
                mail(help, help.getString(R.string.translation_proposal_email_subject)));

        TranslateGiveActivity give = Robolectric.buildActivity(TranslateGiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TranslateGiveActivity.class)).setup().get();
        // An empty translation toasts translated_empty, and an empty term toasts term_empty;
        // neither half pair is added.
        add(give, "", "Hello");
        assertEquals(give.getString(R.string.translated_empty), ShadowToast.getTextOfLatestToast());
        add(give, "Bonjour", "");
        assertEquals(give.getString(R.string.term_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) give.findViewById(R.id.entries_container)).getChildCount());
        // nothing saved: a half pair is refused and the screen stays
        give.findViewById(R.id.submit).performClick();
        assertEquals(give.getString(R.string.term_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(give).getNextStartedActivity());
        assertFalse(give.isFinishing());
        // a full pair left in the fields is sent without OK
        ((EditText) give.findViewById(R.id.translate_input)).setText("Hello");
        give.findViewById(R.id.submit).performClick();
        // endsWith skips the header line.
        assertTrue(mail(give, HelpUtils.getEmailSubject(give)).endsWith("\n\nBonjour (your translation)\nHello (text in the app)\n\n"));
    }
}
