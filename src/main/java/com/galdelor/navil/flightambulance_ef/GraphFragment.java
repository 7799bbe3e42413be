/*
 * Shows one patient's vital-sign readings as an editable table of rows and, on request, as a line
 * chart of the same readings. onCreateView inflates the layout, fills the table from the database
 * through loadGraphInfo, then locks every row with disableFields and wires the buttons. The edit
 * button unlocks the rows through enableFields and swaps itself for the save button. Save reads
 * every data row back by cell position (time, BP high, BP low, HR, RR, SpO2, comments) and passes
 * the list to FA_DatabaseHandler. The graph button hides the table and rebuilds the chart from the
 * stored readings, not from the on-screen rows, so edits appear in the chart only after they are
 * saved.
 */
package com.galdelor.navil.flightambulance_ef;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Expects the fragment's arguments to hold ARG_PATIENT. rootView and selectedPatient are set once
 * in onCreateView and are read by every listener and helper after that.
 */
public class GraphFragment extends Fragment {
    public static final String ARG_PATIENT = "selected_patient";             //Argument key of the selected patient
    private View rootView;                                                  //Root layout of screen view
    /**
     * When this is blank after trimming, onCreateView skips loading and the save button shows an
     * error dialog instead of writing anything.
     */
    private String selectedPatient;                                         //Used to uniquely refer each patient's record
    /**
     * Order matters here. The layout must be inflated before any helper runs, because each one
     * looks up views through rootView. disableFields must follow loadGraphInfo so the loaded rows
     * start locked; calling it earlier would leave those rows editable.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        //catch any app crashes and log them
        Thread.setDefaultUncaughtExceptionHandler(new CrashApplicationTracker(getActivity()));

        rootView = inflater.inflate(R.layout.fragment_graph, container, false);
        // trim() is called on this value right below, so the argument must be present under
        // ARG_PATIENT.
        selectedPatient = getArguments().getString(ARG_PATIENT);

        //Load patient's graph info
        if (selectedPatient.trim().length()>0) {
            loadGraphInfo(selectedPatient);
        }

        disableFields();
        buttonListener();
        hideKeyboard();

        return rootView;
    }

    /**
     * Attaches click handlers to five buttons. Two switch between the table view and the chart
     * view, one appends a reading row, and edit and save toggle the table between locked and
     * editable. Every lookup goes through rootView, so this must run after inflation.
     */
    private void buttonListener(){
        //Set parameters button listener
        Button parameterButton = (Button)rootView.findViewById(R.id.parametersButton);
        // Returns to the table view. It shows the parameter and heading sections and hides the
        // chart container, which still holds the last chart drawn.
        parameterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //get parameters layout
                LinearLayout parametersLL = (LinearLayout)rootView.findViewById(R.id.parametersLinearLayout);
                parametersLL.setVisibility(View.VISIBLE); //To show hidden view
                //get heading layout
                LinearLayout headingLL = (LinearLayout)rootView.findViewById(R.id.headingLinearLayout);
                headingLL.setVisibility(View.VISIBLE); //To show hidden view
                //get chart to hide
                LinearLayout chartLL = (LinearLayout)rootView.findViewById(R.id.chartLayout);
                chartLL.setVisibility(View.GONE); //To hide view
            }
        });

        //Set graph button listener
        Button graphButton = (Button)rootView.findViewById(R.id.graphButton);
        // Switches to the chart view. The chart is rebuilt from the database on every click, so it
        // shows the last saved readings rather than the rows currently on screen.
        graphButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //get parameters layout
                LinearLayout parametersLL = (LinearLayout)rootView.findViewById(R.id.parametersLinearLayout);
                parametersLL.setVisibility(View.GONE); //To hide view

                //get heading layout
                LinearLayout headingLL = (LinearLayout)rootView.findViewById(R.id.headingLinearLayout);
                headingLL.setVisibility(View.GONE); //To hide view

                //Generate graph chart
                generateGraphChart();

                //get chart to show
                LinearLayout chartLL = (LinearLayout)rootView.findViewById(R.id.chartLayout);
                chartLL.setVisibility(View.VISIBLE); //To show hidden view
            }
        });

        //Set add parameter button listener
        ImageButton addParameterBtn = (ImageButton)rootView.findViewById(R.id.addParameterButton);
        // Appends one reading row, built the same way as the rows in loadGraphInfo, so save,
        // disableFields and enableFields can read its cells by position 0 to 7. This button is
        // enabled only while editing, and views start enabled, so the new row is editable at once.
        addParameterBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                TableLayout parametersTL = (TableLayout)rootView.findViewById(R.id.parametersTable); //get parameters table view
                TableRow parameterRow = new TableRow(getActivity()); //TableRow to define each data row
                TableLayout.LayoutParams trLayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                // The weights add up to 4.5: the time cell takes 1 and each of the other seven
                // views takes 0.5 (1 + 7 × 0.5).
                parameterRow.setWeightSum(4.5f);
                parameterRow.setLayoutParams(trLayout);

                //Time cell
                final EditText editTime = new EditText(getActivity());  //EditText to define text box
                editTime.setInputType(InputType.TYPE_CLASS_TEXT);
                editTime.setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
                // The cell is clickable but not focusable, so a tap opens the time picker below
                // instead of the keyboard, and its text changes only through that dialog.
                editTime.setFocusable(false);
                editTime.setClickable(true);
                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                // The cell starts with the current clock time as zero-padded HH:MM; for example,
                // hour 9 and minute 5 give "09:05".
                editTime.setText(String.format("%02d:%02d", hour, minute));
                editTime.setOnClickListener(new View.OnClickListener() {
                    // view is the tapped time cell. The dialog reads its text to preset the picker
                    // and later writes the chosen time back into it.
                    public void onClick(final View view) {
                        AlertDialog.Builder timePickerBuilder = new AlertDialog.Builder(getActivity());
                        LayoutInflater inflater = LayoutInflater.from(getActivity());
                        final TimePicker timePicker = (TimePicker) inflater.inflate(R.layout.time_picker_excel, null);

                        //Get saved time and set in timepicker
                        String savedTimePicker = ((EditText)view).getText().toString();
                        // An empty cell leaves the picker at its own default. Otherwise the text
                        // is split on the colon, so "14:30" sets hour 14 and minute 30. Text
                        // without a colon gives a one-element array, and reading index 1 then
                        // throws.
                        if (savedTimePicker.length()>0) {
                            String[] savedTimeArr = savedTimePicker.split(":");
                            timePicker.setCurrentHour(Integer.parseInt(savedTimeArr[0]));
                            timePicker.setCurrentMinute(Integer.parseInt(savedTimeArr[1]));
                        }

                        timePickerBuilder.setView(timePicker);
                        // Set writes the picker's hour and minute back in the same zero-padded
                        // HH:MM form that this parser and the chart's time conversion read. Cancel
                        // closes the dialog and leaves the cell unchanged.
                        timePickerBuilder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                //get selected time and save to text box
                                ((EditText)view).setText(String.format("%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
                            }
                        });

                        timePickerBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });

                        timePickerBuilder.show();
                    }
                });

                //BP High cell
                EditText editBPHigh = new EditText(getActivity());  //EditText to define text box
                editBPHigh.setInputType(InputType.TYPE_CLASS_NUMBER);
                editBPHigh.setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
                editBPHigh.setText("0");
                // Selecting all text on focus means that typing replaces the default 0 rather than
                // adding to it; typing 120 gives "120", not "0120".
                editBPHigh.setSelectAllOnFocus(true);

                //BP Low cell
                EditText editBPLow = new EditText(getActivity());  //EditText to define text box
                editBPLow.setInputType(InputType.TYPE_CLASS_NUMBER);
                editBPLow.setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
                editBPLow.setText("0");
                editBPLow.setSelectAllOnFocus(true);

                //Heart rate cell
                EditText editHR = new EditText(getActivity());  //EditText to define text box
                editHR.setInputType(InputType.TYPE_CLASS_NUMBER);
                editHR.setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
                editHR.setText("0");
                editHR.setSelectAllOnFocus(true);

                //Respiratory rate cell
                EditText editRR = new EditText(getActivity());  //EditText to define text box
                editRR.setInputType(InputType.TYPE_CLASS_NUMBER);
                editRR.setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
                editRR.setText("0");
                editRR.setSelectAllOnFocus(true);

                //SpO2 Cell
                EditText editSpO2 = new EditText(getActivity());  //EditText to define text box
                editSpO2.setInputType(InputType.TYPE_CLASS_NUMBER);
                editSpO2.setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
                editSpO2.setText("0");
                editSpO2.setSelectAllOnFocus(true);

                //Comments cell
                EditText editComments = new EditText(getActivity());  //EditText to define text box
                editComments.setInputType(InputType.TYPE_CLASS_TEXT);
                editComments.setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
                // With horizontal scrolling off, long comments wrap inside the cell instead of
                // running sideways.
                editComments.setHorizontallyScrolling(false);

                //Set delete row button
                ImageButton deleteRowImage = new ImageButton(getActivity());
                deleteRowImage.setImageResource(R.mipmap.recyclebin);
                deleteRowImage.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                // Removes only this row from the table. The removal reaches storage only when save
                // next reads the rows that remain.
                deleteRowImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        parametersTL.removeView(parameterRow);
                    }
                });

                //Assign label
                TableRow.LayoutParams timeParam = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f);
                // The time cell has zero width and weight 1, so its width comes entirely from its
                // share of the row's weight.
                editTime.setLayoutParams(timeParam);

                //Assign parameter text box, each view with its own layout params
                TableRow.LayoutParams etParam = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 0.5f);
                editBPHigh.setLayoutParams(etParam);
                editBPLow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 0.5f));
                editHR.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 0.5f));
                editRR.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 0.5f));
                editSpO2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 0.5f));
                editComments.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 0.5f));
                deleteRowImage.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 0.5f));

                //Assign rows to table row in table layout
                parameterRow.addView(editTime);
                parameterRow.addView(editBPHigh);
                parameterRow.addView(editBPLow);
                parameterRow.addView(editHR);
                parameterRow.addView(editRR);
                parameterRow.addView(editSpO2);
                parameterRow.addView(editComments);
                parameterRow.addView(deleteRowImage);
                // Child order defines the column positions that save, disableFields and
                // enableFields read back by index: 0 time, 1 BP high, 2 BP low, 3 HR, 4 RR, 5
                // SpO2, 6 comments, 7 delete button. The row is appended below all existing rows.
                parametersTL.addView(parameterRow);
            }
        });

        //Set edit button listener
        ImageButton editImageButton = (ImageButton) rootView.findViewById(R.id.editImageButton);
        // Unlocks every row and the add button, then hides this edit button and shows save in its
        // place. Here view is the edit button itself.
        editImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                enableFields();
                hideKeyboard(); //Hide keyboard when edit button clicked
                ImageButton saveImageButton = (ImageButton) rootView.findViewById(R.id.saveImageButton);
                // Hiding edit while editing leaves save as the only way back to the locked state;
                // the OK button of the save dialog shows edit again.
                view.setVisibility(View.GONE);
                saveImageButton.setVisibility(View.VISIBLE);
            }
        });

        //Set save image button listener - update fields and save to internal database
        ImageButton saveImageButton = (ImageButton) rootView.findViewById(R.id.saveImageButton);
        // Reads the table back and stores it only when a patient is selected. With no patient,
        // only an error dialog is shown and nothing is written.
        saveImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                if (selectedPatient.trim().length()>0){
                    GraphDetails gd = new GraphDetails();

                    TableLayout parametersTable = (TableLayout)rootView.findViewById(R.id.parametersTable);
                    TableRow tableRow;
                    ArrayList<ParameterDetails> updatedParameterList = new ArrayList<ParameterDetails>();
                    // The count is taken once before the loop. This is sound because the loop only
                    // reads the table and never adds or removes rows.
                    int totalTableRows = parametersTable.getChildCount();
                    // Starts at index 1, so the table's first child is never read as a reading
                    // row. Each later child is cast to TableRow and read by cell position.
                    for (int i = 1; i<totalTableRows; i++){
                        tableRow = (TableRow)parametersTable.getChildAt(i);
                        ParameterDetails pd = new ParameterDetails();

                        //get each element of table row and assign to text box
                        EditText editTime = (EditText)tableRow.getChildAt(0);
                        EditText editBPHigh = (EditText)tableRow.getChildAt(1);
                        EditText editBPLow = (EditText)tableRow.getChildAt(2);
                        EditText editHR = (EditText)tableRow.getChildAt(3);
                        EditText editRR = (EditText)tableRow.getChildAt(4);
                        EditText editSpO2 = (EditText)tableRow.getChildAt(5);
                        EditText editComments = (EditText)tableRow.getChildAt(6);

                        // Each row is tagged with the patient id. The list holds only the rows
                        // present on screen right now, so rows deleted with their delete button
                        // are absent from it.
                        pd.setObjectId(selectedPatient);
                        pd.setTime(editTime.getText().toString());
                        // A blank numeric cell skips its setter, so that field keeps whatever
                        // value a new ParameterDetails holds. Non-blank text is trimmed and then
                        // parsed; for example, " 85 " gives 85.
                        if (editBPHigh.getText().toString().trim().length()>0){
                            pd.setBpHigh(Integer.parseInt(editBPHigh.getText().toString().trim()));
                        }
                        if (editBPLow.getText().toString().trim().length()>0){
                            pd.setBpLow(Integer.parseInt(editBPLow.getText().toString().trim()));
                        }
                        if (editHR.getText().toString().trim().length()>0){
                            pd.setHeartRate(Integer.parseInt(editHR.getText().toString().trim()));
                        }
                        if (editRR.getText().toString().trim().length()>0){
                            pd.setRespiratoryRate(Integer.parseInt(editRR.getText().toString().trim()));
                        }
                        if (editSpO2.getText().toString().trim().length()>0){
                            pd.setSpO2(Integer.parseInt(editSpO2.getText().toString().trim()));
                        }
                        // Comments are stored exactly as typed, including empty text, with no
                        // trimming.
                        pd.setComments(editComments.getText().toString());
                        updatedParameterList.add(pd);
                    }
                    gd.setObjectId(selectedPatient);
                    gd.setParameterList(updatedParameterList);

                    //Set updated on server to false to indicate that details have been updated but not yet synced to the server
                    gd.setUpdatedServer(FA_DatabaseHandler.TO_BE_UPDATED_TO_SERVER);
                    FA_DatabaseHandler flightAmbulanceDatabaseHandler = new FA_DatabaseHandler(getContext());
                    // Hands the assembled details, keyed by the patient id, to
                    // updateGraphDetailsById. The confirmation dialog below is built and shown
                    // right after this call returns.
                    flightAmbulanceDatabaseHandler.updateGraphDetailsById(gd);

                    //Popup confirmation box
                    AlertDialog updateDetailsDialog = new AlertDialog.Builder(getActivity()).create();
                    updateDetailsDialog.setTitle("Status");
                    updateDetailsDialog.setMessage(getActivity().getString(R.string.success_message));
                    // Only pressing OK relocks the rows and swaps save back to edit, so the fields
                    // stay editable while the dialog is open. view is the save button captured
                    // from the outer click.
                    updateDetailsDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ImageButton editImageButton = (ImageButton) rootView.findViewById(R.id.editImageButton);
                            view.setVisibility(View.GONE);
                            editImageButton.setVisibility(View.VISIBLE);
                            disableFields();
                        }
                    });

                    updateDetailsDialog.show();
                }else{
                    //Popup notification box when no patient is selected
                    AlertDialog errorDialog = new AlertDialog.Builder(getActivity()).create();
                    errorDialog.setTitle("Status");
                    errorDialog.setMessage(getActivity().getString(R.string.patient_error_message));
                    // OK only closes the dialog, and the screen stays in its current state.
                    errorDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    errorDialog.show();
                }
            }
        });
    }

    /**
     * Locks the add button and every cell of every reading row, including the delete button at
     * position 7, which makes the table read-only. Like save, it skips the table's first child. It
     * treats each later child as a TableRow with at least eight children.
     */
    private void disableFields(){
        //get add parameter button and disable it
        ImageButton addParameterButton = (ImageButton)rootView.findViewById(R.id.addParameterButton);
        addParameterButton.setEnabled(false);

        //get handle to parameters table
        TableLayout parameterTable = (TableLayout)rootView.findViewById(R.id.parametersTable);

        //disable all edit fields
        TableRow tableRow;
        int totalTableRows = parameterTable.getChildCount();
        for (int i = 1; i<totalTableRows; i++){
            tableRow = (TableRow)parameterTable.getChildAt(i);

            //get each element of table row
            View editTime = tableRow.getChildAt(0);
            View editBPHigh = tableRow.getChildAt(1);
            View editBPLow = tableRow.getChildAt(2);
            View editHR = tableRow.getChildAt(3);
            View editRR = tableRow.getChildAt(4);
            View editSpO2 = tableRow.getChildAt(5);
            View editComments = tableRow.getChildAt(6);
            View deleteRow = tableRow.getChildAt(7);

            editTime.setEnabled(false);
            editBPHigh.setEnabled(false);
            editBPLow.setEnabled(false);
            editHR.setEnabled(false);
            editRR.setEnabled(false);
            editSpO2.setEnabled(false);
            editComments.setEnabled(false);
            deleteRow.setEnabled(false);
        }
    }

    /**
     * Mirrors disableFields: it visits the same rows and the same eight positions and enables
     * them. It is called only from the edit button's handler, just before the save button is
     * shown.
     */
    private void enableFields(){
        //get add parameter button and enable it
        ImageButton addParameterButton = (ImageButton)rootView.findViewById(R.id.addParameterButton);
        addParameterButton.setEnabled(true);

        //get handle to parameters table
        TableLayout parameterTable = (TableLayout)rootView.findViewById(R.id.parametersTable);

        //enable all edit fields
        TableRow tableRow;
        int totalTableRows = parameterTable.getChildCount();
        for (int i = 1; i<totalTableRows; i++){
            tableRow = (TableRow)parameterTable.getChildAt(i);

            //get each element of table row
            View editTime = tableRow.getChildAt(0);
            View editBPHigh = tableRow.getChildAt(1);
            View editBPLow = tableRow.getChildAt(2);
            View editHR = tableRow.getChildAt(3);
            View editRR = tableRow.getChildAt(4);
            View editSpO2 = tableRow.getChildAt(5);
            View editComments = tableRow.getChildAt(6);
            View deleteRow = tableRow.getChildAt(7);

            editTime.setEnabled(true);
            editBPHigh.setEnabled(true);
            editBPLow.setEnabled(true);
            editHR.setEnabled(true);
            editRR.setEnabled(true);
            editSpO2.setEnabled(true);
            editComments.setEnabled(true);
            deleteRow.setEnabled(true);
        }
    }

    //Display patient's graph parameters on screen
    private void loadGraphInfo(String objectId){
        // Appends one row per stored reading, in list order, after whatever the table already
        // holds; an empty list adds no rows. The result of getGraphInfoById is used directly,
        // without a null check.
        FA_DatabaseHandler flightAmbulanceDatabaseHandler = new FA_DatabaseHandler(getContext());

        //get graph details of selected patient and display each field on screen
        GraphDetails graphDetails = flightAmbulanceDatabaseHandler.getGraphInfoById(objectId);
        ArrayList<ParameterDetails> parameterDetails = graphDetails.getParameterList();

        //Declare fields
        final EditText[] editTime = new EditText[parameterDetails.size()];
        EditText[] editBPHigh = new EditText[parameterDetails.size()];
        EditText[] editBPLow = new EditText[parameterDetails.size()];
        EditText[] editHR = new EditText[parameterDetails.size()];
        EditText[] editRR = new EditText[parameterDetails.size()];
        EditText[] editSpO2 = new EditText[parameterDetails.size()];
        EditText[] editComments  = new EditText[parameterDetails.size()];
        ImageButton[] deleteRowImage = new ImageButton[parameterDetails.size()];
        final TableLayout parameterTL = (TableLayout) rootView.findViewById(R.id.parametersTable);

        for (int i = 0; i<parameterDetails.size(); i++){
            TableRow parameterRow = new TableRow(getActivity()); //TableRow to define each data row
            TableLayout.LayoutParams trLayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
            // Uses the same 4.5 weight sum and the same column order as rows made by the add
            // button, so save reads both kinds of row the same way.
            parameterRow.setWeightSum(4.5f);
            parameterRow.setLayoutParams(trLayout);

            //Get patient's details
            ParameterDetails pd = parameterDetails.get(i);

            //Time cell
            editTime[i] = new EditText(getActivity());  //EditText to define text box
            editTime[i].setInputType(InputType.TYPE_CLASS_TEXT);
            editTime[i].setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
            editTime[i].setFocusable(false);
            editTime[i].setClickable(true);
            // The stored time string is shown unchanged. The picker and the chart both split it on
            // a colon as HH:MM.
            editTime[i].setText(pd.getTime());
            editTime[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    AlertDialog.Builder timePickerBuilder = new AlertDialog.Builder(getActivity());
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    final TimePicker timePicker = (TimePicker) inflater.inflate(R.layout.time_picker_excel, null);

                    //Get saved time and set in timepicker
                    String savedTimePicker = ((EditText)view).getText().toString();
                    if (savedTimePicker.length()>0) {
                        String[] savedTimeArr = savedTimePicker.split(":");
                        timePicker.setCurrentHour(Integer.parseInt(savedTimeArr[0]));
                        timePicker.setCurrentMinute(Integer.parseInt(savedTimeArr[1]));
                    }

                    timePickerBuilder.setView(timePicker);
                    timePickerBuilder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            //get selected time and save to text box
                            ((EditText)view).setText(String.format("%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
                        }
                    });

                    timePickerBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });

                    timePickerBuilder.show();
                }
            });

            //BP High cell
            editBPHigh[i] = new EditText(getActivity());  //EditText to define text box
            editBPHigh[i].setInputType(InputType.TYPE_CLASS_NUMBER);
            editBPHigh[i].setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
            // String.valueOf turns the stored value into text, so 120 becomes "120", which save
            // later parses back into a number.
            editBPHigh[i].setText(String.valueOf(pd.getBpHigh()));
            editBPHigh[i].setSelectAllOnFocus(true);

            //BP Low cell
            editBPLow[i] = new EditText(getActivity());  //EditText to define text box
            editBPLow[i].setInputType(InputType.TYPE_CLASS_NUMBER);
            editBPLow[i].setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
            editBPLow[i].setText(String.valueOf(pd.getBpLow()));
            editBPLow[i].setSelectAllOnFocus(true);

            //Heart rate cell
            editHR[i] = new EditText(getActivity());  //EditText to define text box
            editHR[i].setInputType(InputType.TYPE_CLASS_NUMBER);
            editHR[i].setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
            editHR[i].setText(String.valueOf(pd.getHeartRate()));
            editHR[i].setSelectAllOnFocus(true);

            //Respiratory rate cell
            editRR[i] = new EditText(getActivity());  //EditText to define text box
            editRR[i].setInputType(InputType.TYPE_CLASS_NUMBER);
            editRR[i].setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
            editRR[i].setText(String.valueOf(pd.getRespiratoryRate()));
            editRR[i].setSelectAllOnFocus(true);

            //SpO2 Cell
            editSpO2[i] = new EditText(getActivity());  //EditText to define text box
            editSpO2[i].setInputType(InputType.TYPE_CLASS_NUMBER);
            editSpO2[i].setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
            editSpO2[i].setText(String.valueOf(pd.getSpO2()));
            editSpO2[i].setSelectAllOnFocus(true);

            //Comments cell
            editComments[i] = new EditText(getActivity());  //EditText to define text box
            editComments[i].setInputType(InputType.TYPE_CLASS_TEXT);
            editComments[i].setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
            editComments[i].setText(pd.getComments());
            editComments[i].setHorizontallyScrolling(false);

            //Set delete row button
            deleteRowImage[i] = new ImageButton(getActivity());
            deleteRowImage[i].setImageResource(R.mipmap.recyclebin);
            deleteRowImage[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));
            deleteRowImage[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // parameterRow is a new local variable in each pass of the loop, so each
                    // delete button removes only its own row.
                    parameterTL.removeView(parameterRow);
                }
            });

            //Assign label
            TableRow.LayoutParams timeParam = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f);
            editTime[i].setLayoutParams(timeParam);

            //Assign parameter text box, each view with its own layout params
            TableRow.LayoutParams etParam = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 0.5f);
            editBPHigh[i].setLayoutParams(etParam);
            editBPLow[i].setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 0.5f));
            editHR[i].setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 0.5f));
            editRR[i].setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 0.5f));
            editSpO2[i].setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 0.5f));
            editComments[i].setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 0.5f));
            deleteRowImage[i].setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 0.5f));

            //Assign rows to table row in table layout
            parameterRow.addView(editTime[i]);
            parameterRow.addView(editBPHigh[i]);
            parameterRow.addView(editBPLow[i]);
            parameterRow.addView(editHR[i]);
            parameterRow.addView(editRR[i]);
            parameterRow.addView(editSpO2[i]);
            parameterRow.addView(editComments[i]);
            parameterRow.addView(deleteRowImage[i]);
            parameterTL.addView(parameterRow);
        }
    }

    /**
     * Builds a line chart of five series from the readings stored for selectedPatient, with one
     * point per reading in each series, and places it in the chart container. It reads from the
     * database, not from the on-screen table.
     */
    private void generateGraphChart(){
        FA_DatabaseHandler flightAmbulanceDatabaseHandler = new FA_DatabaseHandler(getContext());

        //Get graph details of selected patient and generate chart
        GraphDetails graphDetails = flightAmbulanceDatabaseHandler.getGraphInfoById(selectedPatient);
        ArrayList<ParameterDetails> parameterDetails = graphDetails.getParameterList();

        //Initialize variables
        XYSeries sysBpSeries = new XYSeries("SBP");
        XYSeries diaBpSeries = new XYSeries("DBP");
        XYSeries HRSeries = new XYSeries("HR");
        XYSeries RRSeries = new XYSeries("RR");
        XYSeries spo2Series = new XYSeries("SPO2");

        // Points are placed by clock time, not by their position in the list, because x comes from
        // each reading's time string.
        for (int i = 0; i<parameterDetails.size(); i++){
            //Get parameter details
            ParameterDetails pD = parameterDetails.get(i);

            //Time "HH:MM" is plotted as hours plus minutes/60
            String timeSt = pD.getTime();
            // Examples: "09:30" gives 9.5 and "14:15" gives 14.25. Text that is not digits around
            // one colon makes parseInt throw.
            String[] hourMinute = timeSt.split(":");
            double x = Integer.parseInt(hourMinute[0]) + Integer.parseInt(hourMinute[1]) / 60.0;
            sysBpSeries.add(x, pD.getBpHigh());
            diaBpSeries.add(x, pD.getBpLow());
            HRSeries.add(x, pD.getHeartRate());
            RRSeries.add(x, pD.getRespiratoryRate());
            spo2Series.add(x, pD.getSpO2());
        }

        // Series are added in the same order as the renderers below, and the chart pairs series
        // and renderers by position. SBP draws yellow circles, DBP blue squares, HR green
        // diamonds, RR white triangles and SpO2 cyan points.
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(sysBpSeries);
        dataset.addSeries(diaBpSeries);
        dataset.addSeries(HRSeries);
        dataset.addSeries(RRSeries);
        dataset.addSeries(spo2Series);

        XYSeriesRenderer sysBpRenderer = new XYSeriesRenderer();
        sysBpRenderer.setLineWidth(2);
        sysBpRenderer.setColor(Color.YELLOW);
        // Include low and max value
        sysBpRenderer.setDisplayBoundingPoints(true);
        // we add point markers
        sysBpRenderer.setPointStyle(PointStyle.CIRCLE);
        sysBpRenderer.setPointStrokeWidth(3);

        XYSeriesRenderer diaBpRenderer = new XYSeriesRenderer();
        diaBpRenderer.setLineWidth(2);
        diaBpRenderer.setColor(Color.BLUE);
        // Include low and max value
        diaBpRenderer.setDisplayBoundingPoints(true);
        // we add point markers
        diaBpRenderer.setPointStyle(PointStyle.SQUARE);
        diaBpRenderer.setPointStrokeWidth(3);

        XYSeriesRenderer hrRenderer = new XYSeriesRenderer();
        hrRenderer.setLineWidth(2);
        hrRenderer.setColor(Color.GREEN);
        // Include low and max value
        hrRenderer.setDisplayBoundingPoints(true);
        // we add point markers
        hrRenderer.setPointStyle(PointStyle.DIAMOND);
        hrRenderer.setPointStrokeWidth(3);

        XYSeriesRenderer rrRenderer = new XYSeriesRenderer();
        rrRenderer.setLineWidth(2);
        rrRenderer.setColor(Color.WHITE);
        // Include low and max value
        rrRenderer.setDisplayBoundingPoints(true);
        // we add point markers
        rrRenderer.setPointStyle(PointStyle.TRIANGLE);
        rrRenderer.setPointStrokeWidth(3);

        XYSeriesRenderer spo2Renderer = new XYSeriesRenderer();
        spo2Renderer.setLineWidth(2);
        spo2Renderer.setColor(Color.CYAN);
        // Include low and max value
        spo2Renderer.setDisplayBoundingPoints(true);
        // we add point markers
        spo2Renderer.setPointStyle(PointStyle.POINT);
        spo2Renderer.setPointStrokeWidth(3);

        XYMultipleSeriesRenderer multipleRenderer = new XYMultipleSeriesRenderer();
        multipleRenderer.addSeriesRenderer(sysBpRenderer);
        multipleRenderer.addSeriesRenderer(diaBpRenderer);
        multipleRenderer.addSeriesRenderer(hrRenderer);
        multipleRenderer.addSeriesRenderer(rrRenderer);
        multipleRenderer.addSeriesRenderer(spo2Renderer);
        // The background color set on the next line is used only because this flag is on.
        multipleRenderer.setApplyBackgroundColor(true);
        multipleRenderer.setBackgroundColor(getResources().getColor(R.color.colorActionBarText));
        multipleRenderer.setMarginsColor(Color.argb(0x00, 0xff, 0x00, 0x00)); // transparent margins
        // The Y axis is fixed at 0 to 200 for all five series, so they share one scale. Zoom,
        // enabled below, lets the user look more closely.
        multipleRenderer.setYAxisMin(0);
        multipleRenderer.setYAxisMax(200);
        multipleRenderer.setShowGrid(true);
        multipleRenderer.setXTitle("Time");
        multipleRenderer.setYTitle("Value");

        // Set Text Size of X and Y Title
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        // applyDimension turns sp into pixels using the display's scaled density. At a scaled
        // density of 2, 20 sp gives 40 px for the title and 16 sp gives 32 px for the labels.
        float textSizeTitle = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, outMetrics);
        float textSizeLabel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, outMetrics);
        multipleRenderer.setLabelsTextSize(textSizeLabel);
        multipleRenderer.setChartTitle("Patient Report");
        multipleRenderer.setChartTitleTextSize(textSizeTitle);
        multipleRenderer.setAxisTitleTextSize(textSizeLabel);
        multipleRenderer.setShowGrid(true);
        // Zooming works by gesture only, since the on-screen zoom buttons are hidden on the next
        // line.
        multipleRenderer.setZoomEnabled(true);
        multipleRenderer.setZoomButtonsVisible(false);
        int[] margin = {50, 50, 50, 50}; // top, left, bottom, right
        multipleRenderer.setMargins(margin);
        multipleRenderer.setFitLegend(true);
        // Legend text uses the same 16 sp size as the axis labels and axis titles.
        multipleRenderer.setLegendTextSize(textSizeLabel);

        // A new chart view is created from the dataset and the renderer on every Graph click.
        GraphicalView chartView = ChartFactory.getLineChartView(getActivity(), dataset, multipleRenderer);

        // Remove all existing views inside the layout.
        LinearLayout chartContainer = (LinearLayout) rootView.findViewById(R.id.chartLayout);
        chartContainer.removeAllViews();

        // Add Chart View
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);  //width, height
        // The container was cleared first, so repeated Graph clicks replace the previous chart
        // instead of stacking charts. The new chart fills the container in both directions.
        chartContainer.addView(chartView, params);
    }

    /**
     * Sets the activity window's soft input mode to always hidden. It runs when the view is
     * created and again after Edit, so the keyboard is not opened on its own at those points.
     */
    private void hideKeyboard(){
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
