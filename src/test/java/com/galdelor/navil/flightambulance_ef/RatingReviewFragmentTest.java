/*
 * Tests the rating tab. Each of three items is rated and given a remark, and the final score must
 * keep a running total in which rating an item again replaces its earlier stars. The score, the
 * ratings and the remarks must save with a success dialog and come back when the tab is built
 * again for the same patient.
 */
package com.galdelor.navil.flightambulance_ef;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingReviewFragmentTest {

    /**
     * BARS and REMARKS are parallel arrays: the remark field at each index belongs to the bar at
     * the same index.
     */
    private static final int[] BARS = {R.id.alarmRatingBar, R.id.postSingaporeRatingBar, R.id.medicalChecklistRatingBar};
    private static final int[] REMARKS = {R.id.editFieldAlarmRemarks, R.id.editFieldPostSingaporeRemarks,
            R.id.editFieldMedicalChecklistRemarks};

    private static View ratingTab() {
        return Patients.tab(Patients.open("p1"), RatingReviewFragment.class).getView();
    }

    /** Rates as a touch does: the bar changes and its listener hears it came from the user. */
    private static void rate(View tab, int bar, float stars) {
        RatingBar ratingBar = (RatingBar) tab.findViewById(bar);
        ratingBar.setRating(stars);
        // The listener is called by hand with fromUser set to true, because setRating is a change
        // made from code; this sends the change down the path a touch would take.
        ratingBar.getOnRatingBarChangeListener().onRatingChanged(ratingBar, stars, true);
    }

    @Test
    public void ratingsRemarksAndFinalScoreSurviveSave() {
        Patients.create("p1", "Anna Berg");
        View tab = ratingTab();
        tab.findViewById(R.id.editImageButton).performClick();
        for (int i = 0; i < BARS.length; i++) {
            // i + 2 gives the three bars 2, 3 and 4 stars, a total of 9 before the first bar is
            // rated again.
            rate(tab, BARS[i], i + 2);
            ((EditText) tab.findViewById(REMARKS[i])).setText("Remark " + i);
        }
        // Rating an item again replaces its score in the total: 4 + 3 + 4.
        rate(tab, BARS[0], 4);
        // The total shows in float form, so 11 reads as "11.0".
        assertEquals("11.0", ((TextView) tab.findViewById(R.id.finalScoreView)).getText().toString());
        tab.findViewById(R.id.saveImageButton).performClick();
        assertEquals(tab.getContext().getString(R.string.success_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        tab = ratingTab();
        assertEquals("11.0", ((TextView) tab.findViewById(R.id.finalScoreView)).getText().toString());
        // The first bar must keep its second rating of 4, not the first rating of 2. The third bar
        // was rated 4 only once. A delta of 0 demands exact equality.
        assertEquals(4, ((RatingBar) tab.findViewById(BARS[0])).getRating(), 0);
        assertEquals(4, ((RatingBar) tab.findViewById(BARS[2])).getRating(), 0);
        assertEquals("Remark 1", ((EditText) tab.findViewById(REMARKS[1])).getText().toString());
    }
}
