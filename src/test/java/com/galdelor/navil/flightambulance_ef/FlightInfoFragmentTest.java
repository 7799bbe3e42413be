/*
 * Drives the flight tab: a date and arrival time through picker dialogs, a tail number, the x-ray
 * switch, and two tables of escorts and schedule stops whose rows are added and removed by
 * buttons. After a save the patient is reopened so the checks read stored values, and a second
 * save after removing an escort checks the stored list directly. A final test saves an empty tab
 * to check the flight date is required.
 */
package com.galdelor.navil.flightambulance_ef;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FlightInfoFragmentTest {

    private static View flightTab(String id) {
        return Patients.tab(Patients.open(id), FlightInfoFragment.class).getView();
    }

    /** Taps a picker field and presses Set on the dialog it opens. */
    private static AlertDialog picker(View field) {
        // Clearing the shadow's record makes getLatestAlertDialog return the dialog opened by this
        // tap.
        ShadowAlertDialog.reset();
        field.performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void set(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Rows are indexed as the table holds them; index 0 exists before any add, since two adds
     * leave three rows, so added rows start at 1.
     */
    private static EditText cell(View table, int row, int column) {
        return (EditText) ((TableRow) ((TableLayout) table).getChildAt(row)).getChildAt(column);
    }

    @Test
    public void flightValuesSurviveSaveAndRemovedEscortIsDropped() {
        Patients.create("p1", "Anna Berg");
        View tab = flightTab("p1");
        tab.findViewById(R.id.editImageButton).performClick();
        AlertDialog date = picker(tab.findViewById(R.id.editFieldFlightDate));
        ((DatePicker) shadowOf(date).getView()).updateDate(2026, 11, 17);
        set(date);
        AlertDialog time = picker(tab.findViewById(R.id.editFieldArrivalTime));
        ((TimePicker) shadowOf(time).getView()).setCurrentHour(14);
        ((TimePicker) shadowOf(time).getView()).setCurrentMinute(5);
        set(time);
        ((EditText) tab.findViewById(R.id.editFieldTailNumber)).setText("LN-ABC");
        ((SwitchCompat) tab.findViewById(R.id.switchXray)).setChecked(true);
        View escorts = tab.findViewById(R.id.medicalPersonnelTable);
        View schedule = tab.findViewById(R.id.flightScheduleTable);
        for (int i = 1; i <= 2; i++) {
            tab.findViewById(R.id.addMedicalPersonnelButton).performClick();
            // Escort rows hold the name in column 0; schedule rows hold city, country, date and
            // time in columns 1 to 4.
            cell(escorts, i, 0).setText("Escort " + i);
            tab.findViewById(R.id.addFlightScheduleButton).performClick();
            cell(schedule, i, 1).setText("City " + i);
            cell(schedule, i, 2).setText("Country " + i);
            AlertDialog rowDate = picker(cell(schedule, i, 3));
            ((DatePicker) shadowOf(rowDate).getView()).updateDate(2026, 11, 17 + i);
            set(rowDate);
            AlertDialog rowTime = picker(cell(schedule, i, 4));
            ((TimePicker) shadowOf(rowTime).getView()).setCurrentHour(8 + i);
            ((TimePicker) shadowOf(rowTime).getView()).setCurrentMinute(30);
            set(rowTime);
        }
        tab.findViewById(R.id.saveImageButton).performClick();
        assertEquals(tab.getContext().getString(R.string.success_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        tab = flightTab("p1");
        assertEquals("17/12/2026", ((EditText) tab.findViewById(R.id.editFieldFlightDate)).getText().toString());
        // Times come back zero-padded: hour 14, minute 5 shows as 14:05.
        assertEquals("14:05", ((EditText) tab.findViewById(R.id.editFieldArrivalTime)).getText().toString());
        assertEquals("LN-ABC", ((EditText) tab.findViewById(R.id.editFieldTailNumber)).getText().toString());
        assertTrue(((SwitchCompat) tab.findViewById(R.id.switchXray)).isChecked());
        schedule = tab.findViewById(R.id.flightScheduleTable);
        // The pre-existing row plus the two added schedule rows.
        assertEquals(3, ((TableLayout) schedule).getChildCount());
        assertEquals("City 2", cell(schedule, 2, 1).getText().toString());
        assertEquals("19/12/2026", cell(schedule, 2, 3).getText().toString());
        assertEquals("10:30", cell(schedule, 2, 4).getText().toString());
        escorts = tab.findViewById(R.id.medicalPersonnelTable);
        assertEquals("Escort 2", cell(escorts, 2, 0).getText().toString());

        tab.findViewById(R.id.editImageButton).performClick();
        ((TableRow) ((TableLayout) escorts).getChildAt(1)).getChildAt(1).performClick();
        tab.findViewById(R.id.saveImageButton).performClick();
        assertArrayEquals(new String[]{"Escort 2"},
                new FA_DatabaseHandler(tab.getContext()).getFlightInfoById("p1").getMedicalpersonnel());
    }

    @Test
    public void flightDateIsMandatory() {
        Patients.create("p1", "Anna Berg");
        View tab = flightTab("p1");
        tab.findViewById(R.id.editImageButton).performClick();
        // Nothing has been filled, and the flight date field is the one expected to carry the
        // mandatory error.
        tab.findViewById(R.id.saveImageButton).performClick();
        assertEquals(tab.getContext().getString(R.string.mandatory_error),
                ((EditText) tab.findViewById(R.id.editFieldFlightDate)).getError());
    }
}
