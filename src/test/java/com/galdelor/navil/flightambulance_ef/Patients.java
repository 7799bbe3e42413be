/*
 * Test helpers shared by the tab tests. create writes one patient and a record of each detail type
 * under one id through FA_DatabaseHandler. open builds and starts PatientTabActivity for an id,
 * the way MainActivity's list passes it in the selected_patient extra. tab picks one fragment out
 * of that activity. Tests call create before open when the tabs need a stored patient, and call
 * tab only on an activity that open returned.
 */
package com.galdelor.navil.flightambulance_ef;

import android.content.Intent;
import android.support.v4.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: a patient stored as the General info tab stores a new one, and its screen. */
class Patients {

    /**
     * Every record carries the same object id, which is the key the getters such as
     * getAssessmentInfoById look up. Apart from the patient's name, location, gender and update
     * date, every field stays at its default.
     */
    static void create(String id, String name) {
        FA_DatabaseHandler db = new FA_DatabaseHandler(RuntimeEnvironment.getApplication());
        PatientDetails patient = new PatientDetails();
        patient.setObjectId(id);
        patient.setName(name);
        patient.setLocation("Oslo");
        patient.setGender("Female");
        patient.setUpdateDate("12/17/2026 09:00:00 AM");
        // Each add method takes an array, so a single record goes in as a one-element array.
        db.addPatientDetails(new PatientDetails[]{patient});
        FlightDetails flight = new FlightDetails();
        flight.setObjectId(id);
        db.addFlightDetails(new FlightDetails[]{flight});
        AssessmentDetails assessment = new AssessmentDetails();
        assessment.setObjectId(id);
        db.addAssessmentDetails(new AssessmentDetails[]{assessment});
        GraphDetails graph = new GraphDetails();
        graph.setObjectId(id);
        db.addGraphDetails(new GraphDetails[]{graph});
        RatingReviewDetails rating = new RatingReviewDetails();
        rating.setObjectId(id);
        db.addRatingReviewDetails(new RatingReviewDetails[]{rating});
        AuthorizationDetails authorization = new AuthorizationDetails();
        authorization.setObjectId(id);
        db.addAuthorizationDetails(new AuthorizationDetails[]{authorization});
        FileDetails files = new FileDetails();
        files.setObjectId(id);
        db.addFileDetails(new FileDetails[]{files});
    }

    static PatientTabActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientTabActivity.class);
        intent.putExtra("selected_patient", id);
        // setup takes the activity through create, start and resume, so tab can find its fragments
        // as soon as open returns.
        return Robolectric.buildActivity(PatientTabActivity.class, intent).setup().get();
    }

    /**
     * Returns the first fragment of the requested class in the support fragment manager. Throwing
     * AssertionError turns a missing tab into a test failure instead of a null dereference later.
     */
    static <T extends Fragment> T tab(PatientTabActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }
}
