/*
 * Drives the authorization tab of the patient screen under Robolectric and checks what survives a
 * save and a reopen. The helpers select the tab in the pager, type into its fields, pick dates
 * through the date dialog and press save, asserting the success dialog each time. Each test
 * creates its patients through Patients first, then opens the screen again to read values back, so
 * what is checked comes from storage and not from views that are still filled.
 */
package com.galdelor.navil.flightambulance_ef;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AuthorizationFragmentTest {

    /** Opens the patient and shows the authorization tab, as tapping it does. */
    private static View authorizationTab(String id) {
        // Page index 6 is taken as the authorization tab; idling the main looper lets the pager's
        // queued work to attach that page run before Patients.tab looks the fragment up.
        PatientTabActivity activity = Patients.open(id);
        ((ViewPager) activity.findViewById(R.id.patientPager)).setCurrentItem(6);
        shadowOf(Looper.getMainLooper()).idle();
        return Patients.tab(activity, AuthorizationFragment.class).getView();
    }

    private static void text(View tab, int id, String value) {
        ((EditText) tab.findViewById(id)).setText(value);
    }

    private static String text(View tab, int id) {
        return ((EditText) tab.findViewById(id)).getText().toString();
    }

    private static void pickDate(View tab, int id, int day) {
        // Clearing the shadow's record makes getLatestAlertDialog return the dialog this click
        // opens, not one left from an earlier pick or save.
        ShadowAlertDialog.reset();
        tab.findViewById(id).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(dialog).getView()).updateDate(2026, 11, day);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(View tab) {
        // Each save fills receiving doctor, hospital and transport mode first, which is why the
        // reopened tab shows Jet although the first test never types it.
        text(tab, R.id.editFieldReceivingDoctor, "Dr Lund");
        text(tab, R.id.editFieldReceivingHospital, "City Hospital");
        text(tab, R.id.editFieldTransportMode, "Jet");
        tab.findViewById(R.id.saveImageButton).performClick();
        assertEquals(tab.getContext().getString(R.string.success_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void authorizationFieldsDatesAndTermsSurviveSave() {
        Patients.create("p1", "Anna Berg");
        View tab = authorizationTab("p1");
        assertEquals("Anna Berg", text(tab, R.id.editFieldPatientName));
        tab.findViewById(R.id.editImageButton).performClick();
        text(tab, R.id.editFieldLastDoctor, "Dr Holm");
        text(tab, R.id.editFieldAcceptedBy, "Carl Berg");
        text(tab, R.id.editFieldWitness, "Eva Dahl");
        ((CheckBox) tab.findViewById(R.id.tcAcceptedCheckbox)).setChecked(true);
        pickDate(tab, R.id.editFieldAcceptedDate, 17);
        pickDate(tab, R.id.editFieldWitnessDate, 18);
        save(tab);

        // A second open builds a new activity and tab, so these values must have been loaded back
        // from storage.
        tab = authorizationTab("p1");
        assertEquals("Dr Holm", text(tab, R.id.editFieldLastDoctor));
        assertEquals("Jet", text(tab, R.id.editFieldTransportMode));
        assertEquals("Carl Berg", text(tab, R.id.editFieldAcceptedBy));
        assertEquals("17/12/2026", text(tab, R.id.editFieldAcceptedDate));
        assertEquals("18/12/2026", text(tab, R.id.editFieldWitnessDate));
        assertTrue(((CheckBox) tab.findViewById(R.id.tcAcceptedCheckbox)).isChecked());
    }

    @Test
    public void shownBeforeItsViewExistsItLoadsOnCreate() {
        Patients.create("p1", "Anna Berg");
        AuthorizationFragment fragment = new AuthorizationFragment();
        Bundle args = new Bundle();
        args.putString("selected_patient", "p1");
        fragment.setArguments(args);
        // As the pager does when it makes a page current before adding its fragment.
        fragment.setUserVisibleHint(true);
        // An empty id only provides a host activity; the fragment's own argument names the
        // patient.
        PatientTabActivity activity = Patients.open("");
        // commitNow attaches the fragment synchronously, so its view exists on the next line; the
        // patient name showing proves the load ran even though the visibility hint came before any
        // view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("Anna Berg", text(fragment.getView(), R.id.editFieldPatientName));
    }

    @Test
    public void savingTheShownTabKeepsEveryEscort() {
        Patients.create("p1", "Anna Berg");
        Patients.create("p2", "Carl Dahl");
        // Escorts are written on the flight record, not the authorization one; saving the
        // authorization tab is expected to carry them over in order.
        FA_DatabaseHandler db = new FA_DatabaseHandler(RuntimeEnvironment.getApplication());
        FlightDetails flight = db.getFlightInfoById("p1");
        flight.setMedicalpersonnel(new String[]{"Dr Lund", "Nurse Berg"});
        db.updateFlightDetailsById(flight);

        View tab = authorizationTab("p1");
        tab.findViewById(R.id.editImageButton).performClick();
        save(tab);
        assertArrayEquals(new String[]{"Dr Lund", "Nurse Berg"}, db.getAuthorizationInfoById("p1").getMedicalpersonnel());

        // A patient with no escorts saves too.
        tab = authorizationTab("p2");
        tab.findViewById(R.id.editImageButton).performClick();
        save(tab);
        // p2 never had escorts, and the saved list comes back as an empty array rather than null,
        // since its length is read directly.
        assertEquals(0, db.getAuthorizationInfoById("p2").getMedicalpersonnel().length);
    }
}
