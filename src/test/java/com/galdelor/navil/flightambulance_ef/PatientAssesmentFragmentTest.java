/*
 * Tests the assessment tab of PatientTabActivity. After the edit button is pressed, the text
 * fields and switches filled in must save with a success dialog and come back when the patient's
 * tabs are built again. It also checks that FA_DatabaseHandler keeps the pain flag through both an
 * add and an update. The tab is reached through Patients.open and Patients.tab. The first test
 * stores its patient with Patients.create before opening the tab.
 */
package com.galdelor.navil.flightambulance_ef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PatientAssesmentFragmentTest {

    /**
     * FIELDS and VALUES are parallel arrays: each field id is filled with, and later checked
     * against, the string at the same index. Both arrays must keep the same length and order.
     */
    private static final int[] FIELDS = {R.id.editFieldAlert, R.id.editFieldSedationType, R.id.editFieldSecretionDesc,
            R.id.editFieldOxygenFlow, R.id.editEttSize, R.id.editFieldPainScore, R.id.editFieldBedsoreLocation,
            R.id.editFieldBedsoreSize, R.id.editLeft, R.id.editCardiacRate, R.id.editPacerRate, R.id.editPacerMode};
    private static final String[] VALUES = {"Yes", "Propofol", "Clear", "2 l/min", "7", "4", "Sacrum", "2 cm",
            "Reactive", "80", "60", "VVI"};
    /**
     * These switches are all turned on before saving. switchTraumaNoted is left out, and it is
     * expected off after the reload, so a switch that was not touched must not come back on.
     */
    private static final int[] SWITCHES = {R.id.switchPinkSkin, R.id.switchSymmetical, R.id.switchEtt, R.id.switchExternalPacing};

    /**
     * Builds a new PatientTabActivity for p1 on each call. A second call therefore shows what was
     * saved, not the views still on screen.
     */
    private static View assessmentTab() {
        return Patients.tab(Patients.open("p1"), PatientAssesmentFragment.class).getView();
    }

    @Test
    public void assessmentFieldsAndSwitchesSurviveSave() {
        Patients.create("p1", "Anna Berg");
        View tab = assessmentTab();
        // The fields start read-only, as the final isEnabled check on the reloaded tab shows.
        // Pressing edit first enables them before any text is set.
        tab.findViewById(R.id.editImageButton).performClick();
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) tab.findViewById(FIELDS[i])).setText(VALUES[i]);
        }
        for (int id : SWITCHES) {
            ((SwitchCompat) tab.findViewById(id)).setChecked(true);
        }
        ((EditText) tab.findViewById(R.id.editLaryngealSize)).setText(" 5 ");
        // Save must report success through the latest alert dialog, whose message is the
        // success_message string.
        tab.findViewById(R.id.saveImageButton).performClick();
        assertEquals(tab.getContext().getString(R.string.success_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        tab = assessmentTab();
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(VALUES[i], ((EditText) tab.findViewById(FIELDS[i])).getText().toString());
        }
        for (int id : SWITCHES) {
            assertTrue(((SwitchCompat) tab.findViewById(id)).isChecked());
        }
        assertEquals("5", ((EditText) tab.findViewById(R.id.editLaryngealSize)).getText().toString());
        assertFalse(((SwitchCompat) tab.findViewById(R.id.switchTraumaNoted)).isChecked());
        // The reloaded tab is back in read-only mode, so the saved values show in disabled fields.
        assertFalse(tab.findViewById(R.id.editFieldAlert).isEnabled());
    }

    @Test
    public void painFlagIsStoredOnAddAndUpdate() {
        // Works on FA_DatabaseHandler alone, with no screen and no stored patient. Both the add
        // and the update must write the flag, or one of the two reads would give the wrong value.
        FA_DatabaseHandler db = new FA_DatabaseHandler(RuntimeEnvironment.getApplication());
        AssessmentDetails assessment = new AssessmentDetails();
        assessment.setObjectId("p1");
        assessment.setPain(true);
        db.addAssessmentDetails(new AssessmentDetails[]{assessment});
        assertTrue(db.getAssessmentInfoById("p1").isPain());
        assessment.setPain(false);
        db.updateAssessmentDetailsById(assessment);
        assertFalse(db.getAssessmentInfoById("p1").isPain());
    }
}
