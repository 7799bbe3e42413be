/*
 * Shows the combined date and time picker dialog on a bare main activity and checks where it opens
 * and what Set does. With a date_time argument in day/month/year hour:minute form the pickers
 * start on that value, and without one on the current time; Set prints the choice and closes the
 * dialog.
 */
package com.galdelor.navil.flightambulance_ef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateTimePickerFragmentTest {

    private static AlertDialog show(String dateTime) {
        DateTimePickerFragment fragment = new DateTimePickerFragment();
        // Leaving the arguments unset, not an empty bundle, is the no-argument case the second
        // test covers.
        if (dateTime != null) {
            Bundle args = new Bundle();
            args.putString("date_time", dateTime);
            fragment.setArguments(args);
        }
        fragment.show(Robolectric.setupActivity(MainActivity.class).getSupportFragmentManager(), "date_time");
        // Idling runs the fragment transaction so getDialog returns the shown dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) fragment.getDialog();
    }

    @Test
    public void opensOnTheGivenDateTimeAndSetPrintsTheChoice() {
        AlertDialog dialog = show("07/11/2026 09:05");
        DatePicker date = (DatePicker) dialog.findViewById(R.id.datePicker);
        TimePicker time = (TimePicker) dialog.findViewById(R.id.timePicker);
        assertEquals(2026, date.getYear());
        // DatePicker months are zero-based: the 11 of the argument reads back as 10.
        assertEquals(10, date.getMonth());
        assertEquals(7, date.getDayOfMonth());
        assertEquals(9, (int) time.getCurrentHour());
        assertEquals(5, (int) time.getCurrentMinute());

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The choice only reaches System.out, so the stream is swapped for a buffer and restored
        // in finally even if the click throws.
        System.setOut(new PrintStream(printed, true));
        try {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(out);
        }
        // Printed without zero padding and with a one-based month: 07/11/2026 09:05 comes out as
        // 7/11/2026 9:5.
        assertTrue(printed.toString(), printed.toString().contains("7/11/2026 9:5"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutArgumentOpensOnNow() {
        Calendar now = Calendar.getInstance();
        AlertDialog dialog = show(null);
        DatePicker date = (DatePicker) dialog.findViewById(R.id.datePicker);
        assertEquals(now.get(Calendar.YEAR), date.getYear());
        assertEquals(now.get(Calendar.DAY_OF_MONTH), date.getDayOfMonth());
        assertEquals(now.get(Calendar.HOUR_OF_DAY), (int) ((TimePicker) dialog.findViewById(R.id.timePicker)).getCurrentHour());
    }
}
