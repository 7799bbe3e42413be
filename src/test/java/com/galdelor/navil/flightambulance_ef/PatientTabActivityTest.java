/*
 * Tests the patient tab screen opened with an empty patient id. The action bar must show the up
 * arrow, and pressing it must start HomeActivity. The graph tab's icon must change to its active
 * image only while that tab is selected. Pressing save on each of the five listed tabs must show
 * the patient error dialog, because no patient was chosen.
 */
package com.galdelor.navil.flightambulance_ef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PatientTabActivityTest {

    @Test
    public void homeButtonShowsAndOpensThePatientList() {
        // An empty id is what MainActivity's new-patient button sends, so these tests run on a
        // screen with no stored patient.
        PatientTabActivity activity = Patients.open("");
        // The bit test only checks that the home-as-up option is among the display options,
        // whatever other bits are set.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Calls the handler directly with a fake menu item that carries the platform home id, as a
        // tap on the up arrow would.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectedTabShowsItsActiveIcon() {
        PatientTabActivity activity = Patients.open("");
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        // Index 3 is the tab whose icons are checked here. Its resource id is read before
        // selection, so the test can show that it differs from the active icon.
        int inactive = shadowOf(tabs.getTabAt(3).getIcon()).getCreatedFromResId();
        tabs.getTabAt(3).select();
        assertEquals(R.mipmap.ic_graph_active, shadowOf(tabs.getTabAt(3).getIcon()).getCreatedFromResId());
        assertNotEquals(R.mipmap.ic_graph_active, inactive);
        // Selecting another tab must put the plain icon back, so the swap also runs when the tab
        // is unselected.
        tabs.getTabAt(0).select();
        assertEquals(R.mipmap.ic_graph, shadowOf(tabs.getTabAt(3).getIcon()).getCreatedFromResId());
    }

    @Test
    public void savingATabWithoutPatientShowsTheError() {
        PatientTabActivity activity = Patients.open("");
        Class<?>[] tabs = {FlightInfoFragment.class, PatientAssesmentFragment.class, GraphFragment.class,
                RatingReviewFragment.class, AuthorizationFragment.class};
        for (Class<?> type : tabs) {
            // asSubclass checks that each listed class is a support Fragment before Patients.tab
            // looks it up; any other class fails here with ClassCastException.
            View tab = Patients.tab(activity, type.asSubclass(android.support.v4.app.Fragment.class)).getView();
            // Each tab is put into edit mode before saving, the same order the saving tests use.
            tab.findViewById(R.id.editImageButton).performClick();
            tab.findViewById(R.id.saveImageButton).performClick();
            // The class name is the assertion message, so a failure names the tab that did not
            // show the error.
            assertEquals(type.getSimpleName(), activity.getString(R.string.patient_error_message),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            // Clears the recorded dialog, so the next tab's check cannot pass on the dialog left
            // by this one.
            ShadowAlertDialog.reset();
        }
    }
}
