/*
 * Shows a CaptchaDialog under Robolectric and checks its callback: typing an adult's birth year
 * closes it with one true call, a child's year closes it with none, and cancel closes it with
 * none.
 */
package app.captcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alvilix.androidknb.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CaptchaDialogTest {
    private AppCompatActivity activity;
    private final List<Boolean> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private Dialog show() {
        // The callback records every value it is given, so an empty list means it was never
        // called.
        new CaptchaDialog(activity, calls::add).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void enterBirthYear(int age) {
        Dialog dialog = show();
        // Age 35 gives the current year minus 35 as the birth year typed.
        int year = Calendar.getInstance().get(Calendar.YEAR) - age;
        ((EditText) dialog.findViewById(R.id.pinGroup)).setText(String.valueOf(year));
        // Typing the year alone is expected to close the dialog, with no confirm click.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anAdultsBirthYearSolvesIt() {
        enterBirthYear(35);
        assertEquals(List.of(true), calls);
    }

    @Test
    public void aChildsBirthYearDoesNot() {
        enterBirthYear(6);
        assertTrue(calls.isEmpty());
    }

    @Test
    public void cancelClosesItWithoutACall() {
        Dialog dialog = show();
        dialog.findViewById(R.id.capta_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(calls.isEmpty());
    }
}
