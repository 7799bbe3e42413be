/*
 * Shows one patient's flight record in a form and lets the user edit it and save it back to the
 * local database through FA_DatabaseHandler. onCreateView loads the record when a patient id is
 * given, then locks the form, wires the buttons and hides the keyboard. The Edit button unlocks
 * the form and the Save button reads every field and table row into a FlightDetails, stores it and
 * locks the form again. The two tables, medical personnel and flight schedule, hold rows built in
 * code, and saving, loading, disableFields and enableFields all find each cell by its column
 * index. Every view lookup goes through the shared rootView, and selectedPatient is the record key
 * for both loading and saving.
 */
package com.galdelor.navil.flightambulance_ef;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TimePicker;

import java.util.ArrayList;

/**
 * Runs in two modes: read-only, with every input disabled and the Edit button showing, and
 * editing, with the inputs enabled and the Save button showing in its place. Edit and Save take
 * turns in the same spot, so at most one of them is visible unless the layout shows both at the
 * start.
 */
public class FlightInfoFragment extends Fragment {

    /**
     * The fragment argument holding the selected patient id.
     */
    public static final String ARG_PATIENT = "selected_patient";

    /**
     * Patient id taken from the fragment arguments. It is the key used to load the record and is
     * written as the objectId on save. A blank value means no record: nothing is loaded, and Save
     * shows an error instead of writing.
     */
    private String selectedPatient;
    /**
     * Inflated layout set in onCreateView. disableFields, enableFields, loadFlightInfo and every
     * click handler look up their views through it, so none of them may run before onCreateView
     * has set it.
     */
    private View rootView;

    /**
     * The order of the steps matters. The layout is inflated first, then the record is loaded,
     * which adds the dynamic table rows, then disableFields locks the form. Running disableFields
     * after loading means it also reaches the rows that loading just created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Installs a new CrashApplicationTracker as the default handler for uncaught exceptions.
        // It applies to every thread in the process, and each time this view is created it
        // replaces whichever handler was set before.
        Thread.setDefaultUncaughtExceptionHandler(new CrashApplicationTracker(getActivity()));

        // Passing false for attachToRoot returns the view without adding it to the container,
        // because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_flight_info, container, false);

        //Load the preselected patient
        Bundle bundle=getArguments();
        // The id is expected under ARG_PATIENT. It is kept in the field so the Save handler can
        // check it again later.
        selectedPatient = bundle.getString(ARG_PATIENT);
        // A blank id, for example "   ", skips loading. The form then keeps whatever the layout
        // defines, and the date and arrival-time pickers are never attached, since only
        // loadFlightInfo installs them.
        if(selectedPatient.trim().length()>0) {
            loadFlightInfo(selectedPatient);
        }
        // Starts in read-only mode. Rows added by loadFlightInfo are disabled too, because they
        // are already in the tables by now.
        disableFields();
        // Wires Edit, the two add-row buttons and Save. The add buttons stay disabled until Edit
        // is pressed.
        buttonListener();

        //Hide the keyboard on loading the page
        hideKeyboard();

        return rootView;
    }

    /**
     * Attaches click handlers to the four fixed buttons. Only Edit is enabled in read-only mode.
     * The other handlers matter once enableFields has run, and the Save handler switches the form
     * back to read-only after a successful write.
     */
    private void buttonListener(){

        // Edit switches to editing mode. It enables the inputs, hides itself and shows Save.
        ImageButton editImageButton = (ImageButton) rootView.findViewById(R.id.editImageButton);
        editImageButton.setOnClickListener (new Button.OnClickListener() {
            public void onClick(View v) {

                enableFields();
                hideKeyboard();

                //make Save Button visible and hide the Edit Button
                ImageButton saveImageButton = (ImageButton) rootView.findViewById(R.id.saveImageButton);
                // v is the Edit button that was clicked. GONE removes it from the layout, so Save
                // can take its place.
                v.setVisibility(View.GONE);
                saveImageButton.setVisibility(View.VISIBLE);
            }
        });

        // Adds an empty row to the medical personnel table. The button is only enabled in editing
        // mode, so new rows start enabled, which matches that mode.
        ImageButton addMedicalPersonnelButton = (ImageButton) rootView.findViewById(R.id.addMedicalPersonnelButton);
        addMedicalPersonnelButton.setOnClickListener (new Button.OnClickListener() {
            public void onClick(View v) {

                final TableLayout medicalPersonnelTable = (TableLayout) rootView.findViewById(R.id.medicalPersonnelTable);
                // Row layout is column 0 for the name field and column 1 for the remove button.
                // Save, disableFields and enableFields read these two indexes, so the order of the
                // addView calls below must not change.
                final TableRow row = new TableRow(getActivity());
                TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(layoutParams);

                final EditText medicalProfessionalEditText = new EditText(getActivity());
                medicalProfessionalEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                medicalProfessionalEditText.setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
                medicalProfessionalEditText.setBackground(getActivity().getResources().getDrawable(R.drawable.customer_border_nopadding));

                final ImageButton cancelImageButton = new ImageButton(getActivity());
                cancelImageButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                cancelImageButton.setBackground(getActivity().getResources().getDrawable(R.drawable.customer_border_nopadding));
                cancelImageButton.setImageResource(R.mipmap.recyclebin);
                // Each remove button holds on to its own row, so removing the row also drops it
                // from the next save. The saved list has one entry fewer.
                cancelImageButton.setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View v) {
                        medicalPersonnelTable.removeView(row);
                    }
                });

                // Both cells have weight 1, so they share the row width evenly, half each.
                TableRow.LayoutParams col_layoutParams = new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.MATCH_PARENT, 1f);
                medicalProfessionalEditText.setLayoutParams(col_layoutParams);
                col_layoutParams = new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.MATCH_PARENT, 1f);
                medicalProfessionalEditText.setLayoutParams(col_layoutParams);
                cancelImageButton.setLayoutParams(col_layoutParams);

                row.addView(medicalProfessionalEditText);
                row.addView(cancelImageButton);

                medicalPersonnelTable.addView(row);
            }
        });


        // Adds an empty row to the flight schedule table, with the same cell layout that
        // loadFlightInfo builds for stored rows.
        ImageButton addFlightScheduleButton = (ImageButton) rootView.findViewById(R.id.addFlightScheduleButton);
        addFlightScheduleButton.setOnClickListener (new Button.OnClickListener() {
            public void onClick(View v) {
                final TableLayout flightScheduleTable = (TableLayout) rootView.findViewById(R.id.flightScheduleTable);

                // The two spinner entries. The spinner's selected text, "A" or "D", is what Save
                // stores in slot 2, and loadFlightInfo maps that text back to position 0 or 1.
                final String[] items = new String[] {"A", "D"};
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_dropdown_item_1line,
                        items);

                // Column order is 0 type spinner, 1 city, 2 country, 3 date, 4 time, 5 remove button.
                // Save, loadFlightInfo, disableFields and enableFields all address columns by
                // these indexes.
                final TableRow row = new TableRow(getActivity());

                TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                // Six cells of weight 0.5 each add up to exactly this weight sum of 3, so each
                // cell gets one sixth of the row.
                row.setWeightSum(3);
                row.setLayoutParams(layoutParams);

                final Spinner flightTypeSpinner = new Spinner (getActivity());
                flightTypeSpinner.setAdapter(adapter);

                final EditText flightCountryEditText = new EditText(getActivity());
                flightCountryEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                flightCountryEditText.setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));

                final EditText flightCityEditText = new EditText(getActivity());
                flightCityEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                flightCityEditText.setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));

                final EditText flightDateEditText = new EditText(getActivity());
                flightDateEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                // The date cell is not focusable but is clickable. A tap then opens the date
                // dialog rather than the keyboard, and its text changes only through that dialog.
                flightDateEditText.setFocusable(false);
                flightDateEditText.setClickable(true);
                flightDateEditText.setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
                flightDateEditText.setOnClickListener (new EditText.OnClickListener() {
                    public void onClick(View view) {

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                        // The inflated root is cast straight to DatePicker, so date_picker_excel
                        // must have a DatePicker as its root view.
                        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.date_picker_excel, null);
                        final DatePicker datePicker = (DatePicker) dialogView;

                        String dateString = ((EditText) view).getText().toString();
                        // An empty cell leaves the picker on its default date. Otherwise the text
                        // is split on "/" as day/month/year, the format the Set button writes.
                        if(dateString.length()>0) {
                            String[] date = dateString.split("/");
                            // DatePicker months count from 0. Text such as "7/3/" followed by a
                            // year sets day 7 and month index 2, which is the third month.
                            datePicker.updateDate(Integer.parseInt(date[2]), Integer.parseInt(date[1])-1, Integer.parseInt(date[0]));
                        }

                        dialogBuilder.setView(dialogView);

                        dialogBuilder.setPositiveButton("Set", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                int day = datePicker.getDayOfMonth();
                                // Turns the 0-based month back into the 1-based form. Day and
                                // month are written without zero padding, for example day 7 and
                                // month index 2 give "7/3/" followed by the year, which the parser
                                // above reads back.
                                int month = datePicker.getMonth() + 1;
                                int year = datePicker.getYear();

                                ((EditText) view).setText(day +"/" + month +"/" + year);

                            }
                        });

                        // Cancel has an empty handler. The dialog closes on any button, so the
                        // cell keeps its old text.
                        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        dialogBuilder.show();

                    }

                });

                final EditText flightTimeEditText = new EditText(getActivity());
                flightTimeEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                flightTimeEditText.setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
                // Like the date cell, the time cell is filled only through its picker dialog.
                flightTimeEditText.setFocusable(false);
                flightTimeEditText.setClickable(true);
                flightTimeEditText.setOnClickListener (new EditText.OnClickListener() {
                    public void onClick(View view) {

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.time_picker_excel, null);
                        // time_picker_excel must have a TimePicker as its root view for this cast
                        // to work.
                        final TimePicker timePicker= (TimePicker) dialogView;

                        // Reads the "HH:mm" text that Set writes. "09:05" splits into 9 and 5, and
                        // the picker opens on that time. An empty cell keeps the picker's default.
                        String timeString = ((EditText) view).getText().toString();
                        if(timeString.length()>0) {
                            String[] time = timeString.split(":");
                            timePicker.setCurrentHour(Integer.parseInt(time[0]));
                            timePicker.setCurrentMinute(Integer.parseInt(time[1]));
                        }

                        dialogBuilder.setView(dialogView);

                        // Writes the time zero-padded to two digits each. Hour 9 and minute 5 give
                        // "09:05", which stays compatible with the split on ":" above.
                        dialogBuilder.setPositiveButton("Set", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((EditText) view).setText(String.format("%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
                            }
                        });

                        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        dialogBuilder.show();

                    }

                });

                // Removes the whole schedule row, so it disappears from the next save.
                final ImageButton cancelImageButton = new ImageButton(getActivity());
                cancelImageButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                cancelImageButton.setImageResource(R.mipmap.recyclebin);
                cancelImageButton.setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View v) {
                        flightScheduleTable.removeView(row);
                    }
                });

                // Each of the six cells gets its own weight of 0.5, which together make up the
                // weight sum of 3.
                TableRow.LayoutParams col_layoutParams = new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.MATCH_PARENT, 0.5f);
                flightTypeSpinner.setLayoutParams(col_layoutParams);
                col_layoutParams = new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.MATCH_PARENT, 0.5f);
                flightCityEditText .setLayoutParams(col_layoutParams);
                col_layoutParams = new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.MATCH_PARENT, 0.5f);
                flightCountryEditText.setLayoutParams(col_layoutParams);
                col_layoutParams = new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.MATCH_PARENT, 0.5f);
                flightDateEditText.setLayoutParams(col_layoutParams);
                col_layoutParams = new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.MATCH_PARENT, 0.5f);
                flightTimeEditText.setLayoutParams(col_layoutParams);
                col_layoutParams = new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.MATCH_PARENT, 0.5f);
                cancelImageButton.setLayoutParams(col_layoutParams);

                // The addView order sets the column indexes: 0 spinner, 1 city, 2 country, 3 date,
                // 4 time, 5 remove button.
                row.addView(flightTypeSpinner);
                row.addView(flightCityEditText);
                row.addView(flightCountryEditText);
                row.addView(flightDateEditText);
                row.addView(flightTimeEditText);
                row.addView(cancelImageButton);
                flightScheduleTable.addView(row);


            }
        });

        // Save writes the form to the database only when a patient id is present and the flight
        // date is not blank. Otherwise it shows an error and the form stays in editing mode.
        ImageButton saveImageButton = (ImageButton) rootView.findViewById(R.id.saveImageButton);

        saveImageButton.setOnClickListener (new Button.OnClickListener() {
            public void onClick(View v) {

                // Checked again on every click, since the id comes only from the arguments. A
                // blank id goes to the patient error dialog below.
                if(selectedPatient.trim().length()>0) {

                    EditText editFieldFlightDate = (EditText) rootView.findViewById(R.id.editFieldFlightDate);
                    String flightDate = editFieldFlightDate.getText().toString();

                    //Check mandatory fields
                    editFieldFlightDate.setError(null);

                    // Flight date is the only required field. isValidField rejects blank text, for
                    // example "  ". The error is cleared first so a previous error does not linger
                    // after a valid save, and a failed check focuses the field and writes nothing.
                    if (!isValidField(flightDate)){
                        editFieldFlightDate.setError(getActivity().getResources().getString(R.string.mandatory_error));
                        editFieldFlightDate.requestFocus();
                    }else {

                        // Copies the fixed fields as text exactly as shown, date in day/month/year
                        // form and arrival time in "HH:mm" form, with no further parsing.
                        FlightDetails flightDetails = new FlightDetails();
                        flightDetails.setFlightDate(flightDate);
                        flightDetails.setTailNumber(((EditText) rootView.findViewById(R.id.editFieldTailNumber)).getText().toString());

                        flightDetails.setArrivalTime(((EditText) rootView.findViewById(R.id.editFieldArrivalTime)).getText().toString());

                        flightDetails.setReceivingDoctor(((EditText) rootView.findViewById(R.id.editFieldReceivingDoctor)).getText().toString());
                        flightDetails.setDesignation(((EditText) rootView.findViewById(R.id.editFieldDesignation)).getText().toString());

                        // Each switch is stored as its checked state, so the seven document checks
                        // map one-to-one onto boolean setters.
                        flightDetails.setIndemnityCompletion(((SwitchCompat) rootView.findViewById(R.id.switchIndemnityCompletion)).isChecked());
                        flightDetails.setMedicalReport(((SwitchCompat) rootView.findViewById(R.id.switchMedicalReport)).isChecked());
                        flightDetails.setXray(((SwitchCompat) rootView.findViewById(R.id.switchXray)).isChecked());
                        flightDetails.setLabReports(((SwitchCompat) rootView.findViewById(R.id.switchLabReports)).isChecked());
                        flightDetails.setMedication(((SwitchCompat) rootView.findViewById(R.id.switchMedication)).isChecked());
                        flightDetails.setPassengerPassport(((SwitchCompat) rootView.findViewById(R.id.switchPassportPassengers)).isChecked());
                        flightDetails.setMedicalBags(((SwitchCompat) rootView.findViewById(R.id.switchMedicalBags)).isChecked());

                        // The patient id is the record key, and the record is tagged with
                        // FA_DatabaseHandler.TO_BE_UPDATED_TO_SERVER.
                        flightDetails.setObjectId(selectedPatient);
                        flightDetails.setUpdatedServer(FA_DatabaseHandler.TO_BE_UPDATED_TO_SERVER);

                        TableLayout medicalProfessionalTable = (TableLayout) rootView.findViewById(R.id.medicalPersonnelTable);
                        // Child 0 is skipped in every table loop here and in the enable and
                        // disable helpers, so it is never read as a name row. With three children,
                        // the array has length 2 and holds the texts of children 1 and 2 in table
                        // order.
                        String[] medicalProfessionals = new String[medicalProfessionalTable.getChildCount() - 1];
                        for (int i = 1; i < medicalProfessionalTable.getChildCount(); i++){
                            TableRow tableRow = (TableRow) medicalProfessionalTable.getChildAt(i);
                            EditText medicalProfessionalsNameEditText = (EditText) tableRow.getChildAt(0);
                            medicalProfessionals[i-1] = medicalProfessionalsNameEditText.getText().toString();
                        }
                        flightDetails.setMedicalpersonnel(medicalProfessionals);

                        // Packs one four-slot String[] per schedule row, in the order the rows
                        // appear on screen.
                        TableLayout flightScheduleTable = (TableLayout) rootView.findViewById(R.id.flightScheduleTable);
                        ArrayList<String[]> flightSchedule = new ArrayList<String[]>();

                        // Each schedule entry packs four slots: [0] city (column 1), [1] country
                        // (column 2), [2] the type spinner's item text, [3] the date (column 3)
                        // plus a space plus the time (column 4). loadFlightInfo unpacks slots in
                        // the same way.
                        for (int i = 1; i < flightScheduleTable.getChildCount(); i++){
                            TableRow tableRow = (TableRow) flightScheduleTable.getChildAt(i);
                            String[] trScheduleData = new String[4];
                            Spinner flightTypeSpinner = (Spinner) tableRow.getChildAt(0);
                            EditText flightCityEditText = (EditText) tableRow.getChildAt(1);
                            EditText flightCountryEditText = (EditText) tableRow.getChildAt(2);
                            EditText flightDateEditText = (EditText) tableRow.getChildAt(3);
                            EditText flightTimeEditText = (EditText) tableRow.getChildAt(4);
                            trScheduleData[0] = flightCityEditText.getText().toString();
                            trScheduleData[1] = flightCountryEditText.getText().toString();
                            // getSelectedItem returns the adapter entry, so this slot holds "A" or
                            // "D".
                            trScheduleData[2] = flightTypeSpinner.getSelectedItem().toString();
                            // Date and time are joined with one space. "7/3/" plus a year and
                            // "09:05" become one string, and loadFlightInfo later splits it back
                            // on " ". If both cells are empty, the stored value is a single space.
                            trScheduleData[3] = flightDateEditText.getText().toString() + " " + flightTimeEditText.getText().toString() ;

                            flightSchedule.add(trScheduleData);
                        }

                        flightDetails.setFlightSchedule(flightSchedule);

                        // Writes the whole FlightDetails through updateFlightDetailsById, keyed by
                        // the objectId set above. Its schedule and personnel lists are the full
                        // current table contents.
                        FA_DatabaseHandler faDatabaseHandler = new FA_DatabaseHandler(getContext());
                        faDatabaseHandler.updateFlightDetailsById(flightDetails);

                        // The form returns to read-only only when the user presses OK on this
                        // dialog. Until then Save stays visible and the fields stay enabled.
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle("Status");
                        alertDialog.setMessage(getActivity().getString(R.string.success_message));
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // v is the Save button from the outer click. It is hidden and Edit
                                // is shown, which is the reverse of what the Edit handler does.
                                ImageButton editImageButton = (ImageButton) rootView.findViewById(R.id.editImageButton);
                                //Switch off the save button and make edit button visible
                                v.setVisibility(View.GONE);
                                editImageButton.setVisibility(View.VISIBLE);
                                disableFields();
                            }
                        });
                        alertDialog.show();

                    }

                } else {
                    // Shown when there is no patient id. OK only closes the dialog, and the form
                    // keeps its current state.
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setTitle("Status");
                    alertDialog.setMessage(getActivity().getString(R.string.patient_error_message));
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                }

            }
        });
    }

    /**
     * Puts the form in read-only mode. It disables the fixed inputs, both add buttons, and every
     * cell in the dynamic rows, skipping child 0 of each table. It is called once at creation and
     * again after each confirmed save.
     */
    private void disableFields(){
        EditText editFieldFlightDate = (EditText) rootView.findViewById(R.id.editFieldFlightDate);
        editFieldFlightDate.setEnabled(false);
        // Flight date and arrival time are also made non-focusable and clickable, so they never
        // take keyboard input. When enabled, a tap runs the picker listener that loadFlightInfo
        // installs.
        editFieldFlightDate.setFocusable(false);
        editFieldFlightDate.setClickable(true);

        EditText editFieldTailNumber = (EditText) rootView.findViewById(R.id.editFieldTailNumber);
        editFieldTailNumber.setEnabled(false);

        EditText editFieldArrivalTime = (EditText) rootView.findViewById(R.id.editFieldArrivalTime);
        editFieldArrivalTime.setEnabled(false);
        editFieldArrivalTime.setFocusable(false);
        editFieldArrivalTime.setClickable(true);

        EditText editFieldReceivingDoctor = (EditText) rootView.findViewById(R.id.editFieldReceivingDoctor);
        editFieldReceivingDoctor.setEnabled(false);

        EditText editFieldDesignation = (EditText) rootView.findViewById(R.id.editFieldDesignation);
        editFieldDesignation.setEnabled(false);

        ImageButton addMedicalPersonnelButton = (ImageButton) rootView.findViewById(R.id.addMedicalPersonnelButton);
        addMedicalPersonnelButton.setEnabled(false);
        final TableLayout medicalPersonnelTable = (TableLayout) rootView.findViewById(R.id.medicalPersonnelTable);

        // The cell indexes here must match the personnel row layout: 0 is the name field and 1 is
        // the remove button.
        for (int i = 1; i < medicalPersonnelTable.getChildCount(); i++){
            TableRow tableRow = (TableRow) medicalPersonnelTable.getChildAt(i);
            EditText editTextColumn = (EditText) tableRow.getChildAt(0);
            editTextColumn.setEnabled(false);

            ImageButton imageButtonColumn = (ImageButton) tableRow.getChildAt(1);
            imageButtonColumn.setEnabled(false);
        }

        ImageButton addFlightScheduleButton = (ImageButton) rootView.findViewById(R.id.addFlightScheduleButton);
        addFlightScheduleButton.setEnabled(false);
        final TableLayout flightScheduleTable = (TableLayout) rootView.findViewById(R.id.flightScheduleTable);

        // Indexes 0 to 5 follow the schedule column order: type spinner, city, country, date, time,
        // remove button.
        for (int i = 1; i < flightScheduleTable.getChildCount(); i++){
            TableRow tableRow = (TableRow) flightScheduleTable.getChildAt(i);
            Spinner spinnerFlightTypeColumn = (Spinner) tableRow.getChildAt(0);
            spinnerFlightTypeColumn.setEnabled(false);
            EditText editTextFlightCityColumn = (EditText) tableRow.getChildAt(1);
            editTextFlightCityColumn.setEnabled(false);
            EditText editTextFlightCountryColumn = (EditText) tableRow.getChildAt(2);
            editTextFlightCountryColumn.setEnabled(false);
            EditText editTextFlightDateColumn = (EditText) tableRow.getChildAt(3);
            editTextFlightDateColumn.setEnabled(false);
            EditText editTextFlightTimeColumn = (EditText) tableRow.getChildAt(4);
            editTextFlightTimeColumn.setEnabled(false);
            // Disabling the remove button keeps rows from being deleted while in read-only mode.
            ImageButton imageButtonColumn = (ImageButton) tableRow.getChildAt(5);
            imageButtonColumn.setEnabled(false);
        }

        // The switches keep their checked state and only stop taking taps.
        SwitchCompat switchIndemnityCompletion = (SwitchCompat) rootView.findViewById(R.id.switchIndemnityCompletion);
        switchIndemnityCompletion .setEnabled(false);

        SwitchCompat switchMedicalReport = (SwitchCompat) rootView.findViewById(R.id.switchMedicalReport);
        switchMedicalReport.setEnabled(false);

        SwitchCompat switchXray = (SwitchCompat) rootView.findViewById(R.id.switchXray);
        switchXray.setEnabled(false);

        SwitchCompat switchLabReports = (SwitchCompat) rootView.findViewById(R.id.switchLabReports);
        switchLabReports.setEnabled(false);

        SwitchCompat switchMedication = (SwitchCompat) rootView.findViewById(R.id.switchMedication);
        switchMedication.setEnabled(false);

        SwitchCompat switchPassportPassengers = (SwitchCompat) rootView.findViewById(R.id.switchPassportPassengers);
        switchPassportPassengers.setEnabled(false);

        SwitchCompat switchMedicalBags = (SwitchCompat) rootView.findViewById(R.id.switchMedicalBags);
        switchMedicalBags.setEnabled(false);


    }

    /**
     * Reverses disableFields for the same set of views. It does not change focusable, so the date
     * and arrival-time fields still accept input only through their picker dialogs.
     */
    private void enableFields(){
        EditText editFieldFlightDate = (EditText) rootView.findViewById(R.id.editFieldFlightDate);
        editFieldFlightDate.setEnabled(true);

        EditText editFieldTailNumber = (EditText) rootView.findViewById(R.id.editFieldTailNumber);
        editFieldTailNumber.setEnabled(true);

        EditText editFieldArrivalTime = (EditText) rootView.findViewById(R.id.editFieldArrivalTime);
        editFieldArrivalTime.setEnabled(true);

        EditText editFieldReceivingDoctor = (EditText) rootView.findViewById(R.id.editFieldReceivingDoctor);
        editFieldReceivingDoctor.setEnabled(true);

        EditText editFieldDesignation = (EditText) rootView.findViewById(R.id.editFieldDesignation);
        editFieldDesignation.setEnabled(true);

        ImageButton addMedicalPersonnelButton = (ImageButton) rootView.findViewById(R.id.addMedicalPersonnelButton);
        addMedicalPersonnelButton.setEnabled(true);
        final TableLayout medicalPersonnelTable = (TableLayout) rootView.findViewById(R.id.medicalPersonnelTable);

        // Re-enables loaded and added personnel rows, starting at child 1 as every table loop
        // does.
        for (int i = 1; i < medicalPersonnelTable.getChildCount(); i++){
            TableRow tableRow = (TableRow) medicalPersonnelTable.getChildAt(i);
            EditText editTextColumn = (EditText) tableRow.getChildAt(0);
            editTextColumn.setEnabled(true);

            ImageButton imageButtonColumn = (ImageButton) tableRow.getChildAt(1);
            imageButtonColumn.setEnabled(true);
        }

        ImageButton addFlightScheduleButton = (ImageButton) rootView.findViewById(R.id.addFlightScheduleButton);
        addFlightScheduleButton.setEnabled(true);
        final TableLayout flightScheduleTable = (TableLayout) rootView.findViewById(R.id.flightScheduleTable);

        // Same schedule column indexes as disableFields. Any change to the row layout must change
        // both loops.
        for (int i = 1; i < flightScheduleTable.getChildCount(); i++){
            TableRow tableRow = (TableRow) flightScheduleTable.getChildAt(i);
            Spinner spinnerFlightTypeColumn = (Spinner) tableRow.getChildAt(0);
            spinnerFlightTypeColumn.setEnabled(true);
            EditText editTextFlightCityColumn = (EditText) tableRow.getChildAt(1);
            editTextFlightCityColumn.setEnabled(true);
            EditText editTextFlightCountryColumn = (EditText) tableRow.getChildAt(2);
            editTextFlightCountryColumn.setEnabled(true);
            EditText editTextFlightDateColumn = (EditText) tableRow.getChildAt(3);
            editTextFlightDateColumn.setEnabled(true);
            EditText editTextFlightTimeColumn = (EditText) tableRow.getChildAt(4);
            editTextFlightTimeColumn.setEnabled(true);
            ImageButton imageButtonColumn = (ImageButton) tableRow.getChildAt(5);
            imageButtonColumn.setEnabled(true);
        }

        SwitchCompat switchIndemnityCompletion = (SwitchCompat) rootView.findViewById(R.id.switchIndemnityCompletion);
        switchIndemnityCompletion .setEnabled(true);

        SwitchCompat switchMedicalReport = (SwitchCompat) rootView.findViewById(R.id.switchMedicalReport);
        switchMedicalReport.setEnabled(true);

        SwitchCompat switchXray = (SwitchCompat) rootView.findViewById(R.id.switchXray);
        switchXray.setEnabled(true);

        SwitchCompat switchLabReports = (SwitchCompat) rootView.findViewById(R.id.switchLabReports);
        switchLabReports.setEnabled(true);

        SwitchCompat switchMedication = (SwitchCompat) rootView.findViewById(R.id.switchMedication);
        switchMedication.setEnabled(true);

        SwitchCompat switchPassportPassengers = (SwitchCompat) rootView.findViewById(R.id.switchPassportPassengers);
        switchPassportPassengers.setEnabled(true);

        SwitchCompat switchMedicalBags = (SwitchCompat) rootView.findViewById(R.id.switchMedicalBags);
        switchMedicalBags.setEnabled(true);
    }

    /**
     * Fills the form from the stored record for objectId. It sets the fixed fields and switches,
     * installs the date and arrival-time pickers, and builds one table row per stored personnel
     * name and schedule entry. It is only called from onCreateView, before disableFields, and it
     * adds rows without clearing any that are already there.
     */
    private void loadFlightInfo (String objectId){
        FA_DatabaseHandler faDatabaseHandler = new FA_DatabaseHandler(getContext());
        // The record is used directly, so every field it fills comes from this one lookup.
        FlightDetails flightDetails = faDatabaseHandler.getFlightInfoById(objectId);

        final EditText editFieldFlightDate = (EditText) rootView.findViewById(R.id.editFieldFlightDate);
        editFieldFlightDate.setText(flightDetails.getFlightDate());
        // This picker listener is attached to the fixed flight date field here and nowhere else.
        // That is why a blank patient id leaves the field without a picker.
        editFieldFlightDate.setOnClickListener (new EditText.OnClickListener() {
            public void onClick(View view) {

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.date_picker_excel, null);
                final DatePicker datePicker = (DatePicker) dialogView;

                String dateString = ((EditText) view).getText().toString();
                if(dateString.length()>0) {
                    String[] date = dateString.split("/");
                    datePicker.updateDate(Integer.parseInt(date[2]), Integer.parseInt(date[1])-1, Integer.parseInt(date[0]));
                }

                dialogBuilder.setView(dialogView);

                dialogBuilder.setPositiveButton("Set", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Writes through the captured field rather than the clicked view. Day and
                        // month are not zero-padded, the same format the schedule date cells use.
                        editFieldFlightDate.setText(datePicker.getDayOfMonth() +"/"
                                + (datePicker.getMonth() + 1) +"/"
                                + datePicker.getYear());
                    }
                });

                dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                dialogBuilder.show();

            }
        });

        ((EditText) rootView.findViewById(R.id.editFieldTailNumber)).setText(flightDetails.getTailNumber());

        // A null array adds no personnel rows. An empty array adds none either, since the loop
        // runs zero times.
        final String[] medicalPersonnels = flightDetails.getMedicalpersonnel();
        if(medicalPersonnels != null) {
            final TableLayout medicalPersonnelTable = (TableLayout) rootView.findViewById(R.id.medicalPersonnelTable);
            final EditText[] editTextColumn = new EditText[medicalPersonnels.length];
            final ImageButton[] imageButtonColumn = new ImageButton[medicalPersonnels.length];

            // Builds the same two-cell row as the add button, with the stored name filled in, so
            // save reads it back from column 0.
            for (int i = 0; i < medicalPersonnels.length; i++) {
                final TableRow row = new TableRow(getActivity());
                TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(layoutParams);

                editTextColumn[i] = new EditText(getActivity());
                editTextColumn[i].setInputType(InputType.TYPE_CLASS_TEXT);
                editTextColumn[i].setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
                editTextColumn[i].setText(medicalPersonnels[i]);
                editTextColumn[i].setBackground(getActivity().getResources().getDrawable(R.drawable.customer_border_nopadding));

                imageButtonColumn[i] = new ImageButton(getActivity());
                imageButtonColumn[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));

                imageButtonColumn[i].setBackground(getActivity().getResources().getDrawable(R.drawable.customer_border_nopadding));
                imageButtonColumn[i].setImageResource(R.mipmap.recyclebin);
                imageButtonColumn[i].setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View v) {
                        medicalPersonnelTable.removeView(row);
                    }
                });
                TableRow.LayoutParams col_layoutParams = new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.MATCH_PARENT, 1f);
                editTextColumn[i].setLayoutParams(col_layoutParams);

                col_layoutParams = new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.MATCH_PARENT, 1f);
                editTextColumn[i].setLayoutParams(col_layoutParams);
                imageButtonColumn[i].setLayoutParams(col_layoutParams);

                row.addView(editTextColumn[i]);
                row.addView(imageButtonColumn[i]);
                medicalPersonnelTable.addView(row);
            }
        }

        // A raw list. Each element is cast to String[] below, and slots 0 to 3 are read: city,
        // country, type text, and date plus time.
        final ArrayList flightSchedules = flightDetails.getFlightSchedule();
        final TableLayout flightScheduleTable = (TableLayout) rootView.findViewById(R.id.flightScheduleTable);

        final String[] items = new String[] {"A", "D"};
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_dropdown_item_1line,
                items);

        // Arrays sized to the schedule length hold the cells for each row. Each listener still
        // uses its own captured row or view.
        final Spinner[] spinnerFlightTypeColumn = new Spinner[flightSchedules.size()];
        final EditText[] editTextFlightCityColumn = new EditText[flightSchedules.size()];
        final EditText[] editTextFlightCountryColumn = new EditText[flightSchedules.size()];
        final EditText[] editTextFlightDateColumn = new EditText[flightSchedules.size()];
        final EditText[] editTextFlightTimeColumn = new EditText[flightSchedules.size()];
        final ImageButton[] imageButtonColumn = new ImageButton[flightSchedules.size()];

        for (int i = 0; i < flightSchedules.size(); i++) {
            String[] trData = (String[]) flightSchedules.get(i);

            final TableRow row = new TableRow(getActivity());
            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            // Same weight sum of 3 over six cells of 0.5 as rows added by the button.
            row.setWeightSum(3);
            row.setLayoutParams(layoutParams);

            spinnerFlightTypeColumn[i] = new Spinner (getActivity()) ;
            spinnerFlightTypeColumn[i].setAdapter(adapter);
            // "A" selects position 0 and "D" position 1. Any other stored text leaves the spinner
            // on its default first entry, so saving again would store "A".
            if(trData[2].equals(items[0])){
                spinnerFlightTypeColumn[i].setSelection(0);
            }else if(trData[2].equals(items[1])){
                spinnerFlightTypeColumn[i].setSelection(1);
            }

            editTextFlightCityColumn[i] = new EditText(getActivity());
            editTextFlightCityColumn[i].setInputType(InputType.TYPE_CLASS_TEXT);
            editTextFlightCityColumn[i].setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
            editTextFlightCityColumn[i].setText(trData[0]);

            editTextFlightCountryColumn[i] = new EditText(getActivity());
            editTextFlightCountryColumn[i].setInputType(InputType.TYPE_CLASS_TEXT);
            editTextFlightCountryColumn[i].setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
            editTextFlightCountryColumn[i].setText(trData[1]);

            editTextFlightDateColumn[i] = new EditText(getActivity());
            editTextFlightDateColumn[i].setInputType(InputType.TYPE_CLASS_TEXT);
            editTextFlightDateColumn[i].setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
            // Slot 3 holds date and time joined by a space. If slot 3 is "7/3/" plus a year and "
            // 09:05", part 0 becomes the date and part 1, handled further down, the time.
            if(trData[3].length() > 0){
                String[] scheduleTime = trData[3].split(" ");
                // If slot 3 is a single space, split drops the trailing empty parts and returns
                // length 0, so both cells stay empty. If only the time was saved, " 09:05" gives
                // an empty part 0 and a date cell set to "".
                if(scheduleTime.length > 0){
                    editTextFlightDateColumn[i].setText(scheduleTime[0]);
                }
            }

            editTextFlightDateColumn[i].setFocusable(false);
            editTextFlightDateColumn[i].setClickable(true);
            // This listener matches the one used for rows added by the button: same parsing, same
            // dialog and same non-padded output.
            editTextFlightDateColumn[i].setOnClickListener (new EditText.OnClickListener() {
                public void onClick(View view) {

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                    final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.date_picker_excel, null);
                    final DatePicker datePicker = (DatePicker) dialogView;

                    String dateString = ((EditText) view).getText().toString();
                    if(dateString.length()>0) {
                        String[] date = dateString.split("/");
                        datePicker.updateDate(Integer.parseInt(date[2]), Integer.parseInt(date[1])-1, Integer.parseInt(date[0]));
                    }

                    dialogBuilder.setView(dialogView);

                    dialogBuilder.setPositiveButton("Set", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int day = datePicker.getDayOfMonth();
                            int month = datePicker.getMonth() + 1;
                            int year = datePicker.getYear();

                            ((EditText) view).setText(day +"/" + month +"/" + year);

                        }
                    });

                    dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    dialogBuilder.show();

                }

            });

            editTextFlightTimeColumn[i] = new EditText(getActivity());
            editTextFlightTimeColumn[i].setInputType(InputType.TYPE_CLASS_TEXT);
            editTextFlightTimeColumn[i].setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
            if(trData[3].length() > 0){
                String[] scheduleTime = trData[3].split(" ");
                // A saved date with no time leaves a trailing space, which split drops, so the
                // length is 1 and the time cell stays empty.
                if(scheduleTime.length > 1){
                    editTextFlightTimeColumn[i].setText(scheduleTime[1]);
                }
            }

            editTextFlightTimeColumn[i].setFocusable(false);
            editTextFlightTimeColumn[i].setClickable(true);
            // Parses and writes the same "HH:mm" text as the add-row time cell.
            editTextFlightTimeColumn[i].setOnClickListener (new EditText.OnClickListener() {
                public void onClick(View view) {

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                    final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.time_picker_excel, null);
                    final TimePicker timePicker= (TimePicker) dialogView;

                    String timeString = ((EditText) view).getText().toString();
                    if(timeString.length()>0) {
                        String[] time = timeString.split(":");
                        timePicker.setCurrentHour(Integer.parseInt(time[0]));
                        timePicker.setCurrentMinute(Integer.parseInt(time[1]));
                    }

                    dialogBuilder.setView(dialogView);

                    dialogBuilder.setPositiveButton("Set", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((EditText) view).setText(String.format("%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
                        }
                    });

                    dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    dialogBuilder.show();

                }

            });

            // Unlike the personnel rows, the schedule remove button keeps its transparent
            // background and gets no border drawable.
            imageButtonColumn[i] = new ImageButton(getActivity());
            imageButtonColumn[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));

            imageButtonColumn[i].setImageResource(R.mipmap.recyclebin);
            imageButtonColumn[i].setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    flightScheduleTable.removeView(row);
                }
            });

            TableRow.LayoutParams col_layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT, 0.5f);
            spinnerFlightTypeColumn[i].setLayoutParams(col_layoutParams);

            col_layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT, 0.5f);
            editTextFlightCityColumn[i].setLayoutParams(col_layoutParams);

            col_layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT, 0.5f);
            editTextFlightCountryColumn[i].setLayoutParams(col_layoutParams);



            col_layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT, 0.5f);
            editTextFlightDateColumn[i].setLayoutParams(col_layoutParams);

            col_layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT, 0.5f);
            editTextFlightTimeColumn[i].setLayoutParams(col_layoutParams);

            col_layoutParams = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.MATCH_PARENT, 0.5f);
            imageButtonColumn[i].setLayoutParams(col_layoutParams);

            // Same column order as the add button, which is what the save and enable/disable loops
            // expect.
            row.addView(spinnerFlightTypeColumn[i]);
            row.addView(editTextFlightCityColumn[i]);
            row.addView(editTextFlightCountryColumn[i]);
            row.addView(editTextFlightDateColumn[i]);
            row.addView(editTextFlightTimeColumn[i]);
            row.addView(imageButtonColumn[i]);
            flightScheduleTable.addView(row);
        }

        // The arrival-time picker is installed only here, like the flight date picker.
        EditText editFieldArrivalTime = (EditText) rootView.findViewById(R.id.editFieldArrivalTime);
        editFieldArrivalTime.setText(flightDetails.getArrivalTime());
        editFieldArrivalTime.setOnClickListener (new EditText.OnClickListener() {
            public void onClick(View view) {

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.time_picker_excel, null);
                final TimePicker timePicker= (TimePicker) dialogView;

                String timeString = ((EditText) view).getText().toString();
                if(timeString.length()>0) {
                    String[] time = timeString.split(":");
                    timePicker.setCurrentHour(Integer.parseInt(time[0]));
                    timePicker.setCurrentMinute(Integer.parseInt(time[1]));
                }

                dialogBuilder.setView(dialogView);

                dialogBuilder.setPositiveButton("Set", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Writes "HH:mm" with zero padding, so the split on ":" can parse the
                        // value again the next time the dialog opens.
                        editFieldArrivalTime.setText(String.format("%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
                    }
                });

                dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                dialogBuilder.show();

            }

        });

        ((EditText) rootView.findViewById(R.id.editFieldReceivingDoctor)).setText(flightDetails.getReceivingDoctor());
        ((EditText) rootView.findViewById(R.id.editFieldDesignation)).setText(flightDetails.getDesignation());

        ((SwitchCompat) rootView.findViewById(R.id.switchIndemnityCompletion)).setChecked(flightDetails.isIndemnityCompletion());
        ((SwitchCompat) rootView.findViewById(R.id.switchMedicalReport)).setChecked(flightDetails.isMedicalReport());
        ((SwitchCompat) rootView.findViewById(R.id.switchXray)).setChecked(flightDetails.isXray());
        ((SwitchCompat) rootView.findViewById(R.id.switchLabReports)).setChecked(flightDetails.isLabReports());
        ((SwitchCompat) rootView.findViewById(R.id.switchMedication)).setChecked(flightDetails.isMedication());
        ((SwitchCompat) rootView.findViewById(R.id.switchPassportPassengers)).setChecked(flightDetails.isPassengerPassport());
        ((SwitchCompat) rootView.findViewById(R.id.switchMedicalBags)).setChecked(flightDetails.isMedicalBags());

    }

    /**
     * SOFT_INPUT_STATE_ALWAYS_HIDDEN is set on the activity window, so it applies to the whole
     * host activity, not just this fragment. It is called after the form is set up and again when
     * Edit is pressed.
     */
    private void hideKeyboard(){
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    /**
     * Returns true only when the text has at least one non-whitespace character, so "" and "  "
     * both fail. The argument must not be null, because trim is called on it directly.
     */
    public static boolean isValidField(String value) {

        return value.trim().length() > 0;
    }

}
