/*
 * Drives the general tab of a new patient: every mandatory field, or all but one, is filled along
 * with height and gender, and save is pressed. A full save stores one patient, shows the success
 * dialog and, once confirmed, finishes the screen and starts it again on the new id; a blank
 * mandatory field gets its error and nothing is stored. The last test checks how the patient list
 * orders and formats update times given in 12-hour form.
 */
package com.galdelor.navil.flightambulance_ef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GeneralInfoFragmentTest {

    /**
     * The ten fields the tab requires; saveNewPatient puts the same text in each.
     */
    private static final int[] MANDATORY = {R.id.editFieldName, R.id.editFieldLocation, R.id.editFieldContactNo,
            R.id.editFieldAge, R.id.editFieldReferringContactNo, R.id.editFieldSendingName,
            R.id.editFieldSendingContactNo, R.id.editFieldCity, R.id.editFieldCountry, R.id.editFieldReceivingHospital};

    /** Fills every mandatory field but the one given (0 for none) and saves. */
    private static PatientTabActivity saveNewPatient(int leftBlank) {
        PatientTabActivity activity = Patients.open("");
        View tab = Patients.tab(activity, GeneralInfoFragment.class).getView();
        tab.findViewById(R.id.editImageButton).performClick();
        // Zero matches no resource id, so saveNewPatient(0) fills every field.
        for (int id : MANDATORY) {
            ((EditText) tab.findViewById(id)).setText(id == leftBlank ? "" : "Anna Berg");
        }
        ((EditText) tab.findViewById(R.id.editFieldHeight)).setText("170");
        ((RadioButton) tab.findViewById(R.id.radioMale)).setChecked(true);
        // Past the save button's 500 ms double-tap guard: the clock starts near 0 here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tab.findViewById(R.id.saveImageButton).performClick();
        return activity;
    }

    @Test
    public void newPatientIsStoredAndTheScreenReopensOnItsId() {
        PatientTabActivity activity = saveNewPatient(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.patient_success_message), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        Intent reopen = shadowOf(activity).getNextStartedActivity();
        // The id is generated on save, so it is read from the relaunch extra and matched against
        // the one stored patient.
        String id = reopen.getStringExtra("selected_patient");
        ArrayList<PatientDetails> list = new FA_DatabaseHandler(activity).getAllPatientList();
        assertEquals(1, list.size());
        assertEquals(id, list.get(0).getObjectId());
        PatientDetails stored = new FA_DatabaseHandler(activity).getPatientInfoById(id);
        assertEquals("Male", stored.getGender());
        assertEquals(170, stored.getHeight());
        // Every tab has its row to update.
        assertEquals(id, new FA_DatabaseHandler(activity).getRatingReviewInfoById(id).getObjectId());
    }

    @Test
    public void blankMandatoryFieldGetsItsErrorAndNothingIsStored() {
        PatientTabActivity activity = saveNewPatient(R.id.editFieldCity);
        View tab = Patients.tab(activity, GeneralInfoFragment.class).getView();
        assertEquals(activity.getString(R.string.mandatory_error), ((EditText) tab.findViewById(R.id.editFieldCity)).getError());
        // The mandatory check ends the save before any patient row is written.
        assertEquals(0, new FA_DatabaseHandler(activity).getAllPatientList().size());
    }

    @Test
    public void afternoonEditKeepsItsTimeAndPlaceInTheList() {
        Patients.create("early", "Anna Berg");
        Patients.create("late", "Carl Dahl");
        FA_DatabaseHandler db = new FA_DatabaseHandler(org.robolectric.RuntimeEnvironment.getApplication());
        PatientDetails late = db.getPatientInfoById("late");
        // Update dates are stored as month/day/year with a 12-hour clock.
        late.setUpdateDate("12/17/2026 11:00:00 AM");
        db.updatePatientDetailsById(late);
        PatientDetails edited = db.getPatientInfoById("early");
        edited.setUpdateDate("12/17/2026 04:33:00 PM");
        db.updatePatientDetailsById(edited);

        ArrayList<PatientDetails> list = db.getAllPatientList();
        // As text 04:33 PM would sort before 11:00 AM, yet early, edited at 16:33, comes first, so
        // the list is expected to order by the actual time, newest first, and show it as
        // day/month/year in 24-hour form.
        assertEquals("early", list.get(0).getObjectId());
        assertEquals("17/12/2026 16:33:00", list.get(0).getUpdateDate());
    }
}
