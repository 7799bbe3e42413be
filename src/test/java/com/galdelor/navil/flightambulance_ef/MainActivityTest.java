/*
 * Robolectric tests of the patient list screen. Patients written straight into FA_DatabaseHandler
 * must show in the list, and typing in the search field must narrow it. Clicking a row or the
 * new-patient button must start PatientTabActivity, with the patient's id, or an empty one, in the
 * selected_patient extra. Each test stores its rows before building the activity, because the
 * assertions read the list straight after setup.
 */
package com.galdelor.navil.flightambulance_ef;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Stores one patient and one flight record under the same object id. The list row must join
     * the two: it takes its name and age from the patient and its date from the flight. The update
     * date is fixed, since only the list contents are checked.
     */
    static void storePatient(String id, String name, String age, String flightDate) {
        FA_DatabaseHandler db = new FA_DatabaseHandler(RuntimeEnvironment.getApplication());
        PatientDetails patient = new PatientDetails();
        patient.setObjectId(id);
        patient.setName(name);
        patient.setAge(age);
        patient.setUpdateDate("12/17/2026 04:33:00 PM");
        db.addPatientDetails(new PatientDetails[]{patient});
        FlightDetails flight = new FlightDetails();
        flight.setObjectId(id);
        flight.setFlightDate(flightDate);
        db.addFlightDetails(new FlightDetails[]{flight});
    }

    @Test
    public void storedPatientsShowAndSearchNarrowsByName() {
        storePatient("p1", "Anna Berg", "54", "17/12/2026");
        storePatient("p2", "Carl Dahl", "61", "18/12/2026");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.patientListView);
        assertEquals(2, list.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.editFieldSearch)).setText("anna");
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        // The expected row text joins the stored name and age with a comma and a space.
        assertEquals("Anna Berg, 54", ((TextView) row.findViewById(R.id.nameAgeView)).getText().toString());
        assertEquals("17/12/2026", ((TextView) row.findViewById(R.id.flightDateView)).getText().toString());

        // Clicking the row must put that row's object id into the selected_patient extra of the
        // started intent.
        row.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatientTabActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("p1", open.getStringExtra("selected_patient"));
    }

    @Test
    public void newPatientOpensTabsWithBlankId() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.newPatientButton).performClick();
        // A new patient gets an empty string, not a missing extra; a missing extra would read as
        // null and fail this check.
        assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("selected_patient"));
    }
}
