/*
 * Fills the parameters table of the graph tab with timed readings, saves, reopens and switches to
 * the chart, reading the plotted series back out of the chart view. Readings are given as
 * hour:minute plus two values, and the first series plots the first value against the time in
 * decimal hours. The graph and parameters buttons swap which of the two layouts is visible.
 */
package com.galdelor.navil.flightambulance_ef;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class GraphFragmentTest {

    /**
     * Each reading is a time, then the values for columns 1 and 2 of its row.
     */
    private static final String[][] READINGS = {{"9:30", "120", "80"}, {"9:45", "125", "82"}, {"10:15", "118", "79"}};

    private static View graphTab() {
        return Patients.tab(Patients.open("p1"), GraphFragment.class).getView();
    }

    private static TableRow row(View tab, int index) {
        return (TableRow) ((TableLayout) tab.findViewById(R.id.parametersTable)).getChildAt(index);
    }

    @Test
    public void readingsSurviveSaveAndGraphPlotsThemAgainstHours() throws Exception {
        Patients.create("p1", "Anna Berg");
        View tab = graphTab();
        tab.findViewById(R.id.editImageButton).performClick();
        for (int i = 0; i < 4; i++) {
            tab.findViewById(R.id.addParameterButton).performClick();
        }
        for (int i = 0; i < READINGS.length; i++) {
            for (int c = 0; c < 3; c++) {
                ((EditText) row(tab, i + 1).getChildAt(c)).setText(READINGS[i][c]);
            }
        }
        // The fourth row is removed again.
        row(tab, 4).getChildAt(7).performClick();
        tab.findViewById(R.id.saveImageButton).performClick();
        assertEquals(tab.getContext().getString(R.string.success_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        tab = graphTab();
        // The table's first row plus the three kept readings; the removed row was not saved.
        assertEquals(4, ((TableLayout) tab.findViewById(R.id.parametersTable)).getChildCount());
        assertEquals("10:15", ((EditText) row(tab, 3).getChildAt(0)).getText().toString());

        tab.findViewById(R.id.graphButton).performClick();
        LinearLayout chart = (LinearLayout) tab.findViewById(R.id.chartLayout);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.parametersLinearLayout).getVisibility());
        // The dataset is read from GraphicalView's private field by reflection.
        Field dataset = GraphicalView.class.getDeclaredField("dataset");
        dataset.setAccessible(true);
        XYSeries systolic = ((XYMultipleSeriesDataset) dataset.get(chart.getChildAt(0))).getSeriesAt(0);
        assertEquals(3, systolic.getItemCount());
        // Minutes become a fraction of an hour: 9:30 is 9.5, 9:45 is 9.75 and 10:15 is 10.25.
        assertEquals(9.5, systolic.getX(0), 1e-9);
        assertEquals(9.75, systolic.getX(1), 1e-9);
        assertEquals(10.25, systolic.getX(2), 1e-9);
        // Y holds the first value of each reading, 125 at 9:45.
        assertEquals(125, systolic.getY(1), 1e-9);

        tab.findViewById(R.id.parametersButton).performClick();
        assertEquals(View.GONE, chart.getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.parametersLinearLayout).getVisibility());
    }
}
