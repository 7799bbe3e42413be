/*
 * Shows one patient's general details as a form that opens read-only, unlocks when the edit button
 * is pressed, and on save checks the mandatory fields and writes a PatientDetails record through
 * FA_DatabaseHandler. The patient id passed in the fragment arguments picks the mode. A non-blank
 * id loads that record and later updates it. A blank id means a new patient: saving creates an id
 * and also inserts empty rows in six other detail tables under that id. Every helper reaches its
 * widgets through rootView, so none of them may run before onCreateView has inflated the layout.
 */
package com.galdelor.navil.flightambulance_ef;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class GeneralInfoFragment extends Fragment {

    /**
     * Argument key for the patient id. The new-patient flow also uses it as the intent extra key
     * when it restarts PatientTabActivity, so the reading and writing sides must agree on it.
     */
    public static final String ARG_PATIENT = "selected_patient";
    /**
     * Inflated layout, assigned in onCreateView. Each helper and click listener looks up its
     * widgets here, so calling any of them before assignment fails.
     */
    private View rootView;
    /**
     * Id of the patient on screen. An empty or whitespace-only value means the form is creating a
     * new patient; both onCreateView and the save handler branch on this.
     */
    private String selectedPatient;
    /**
     * SystemClock.elapsedRealtime() value of the last accepted save click, used to drop double
     * taps. It starts at 0, so the first tap after boot-relative time passes 500 ms is accepted.
     */
    private long lastClickTime = 0;

    public GeneralInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Replaces the process-wide default uncaught-exception handler each time the view is created,
     * then reads the patient id. getArguments() must be non-null and hold ARG_PATIENT; otherwise
     * the trim below throws NullPointerException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the default crash handler
        Thread.setDefaultUncaughtExceptionHandler(new CrashApplicationTracker(getActivity()));

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_general_info, container, false);
        selectedPatient = getArguments().getString(ARG_PATIENT);

        // Only an existing patient is loaded. A blank id leaves the inflated form empty for a new
        // entry.
        if(selectedPatient.trim().length() > 0) {
            loadGeneralInfo(selectedPatient);
        }

        // Disabling after loading means the form always starts locked, whether it shows a stored
        // record or is blank. The user must press edit before typing.
        disableFields();
        buttonListener();
        // Keeps the soft keyboard from popping up when the screen first appears.
        hideKeyboard();

        return rootView;
    }

    /**
     * Wires the edit and save buttons. The two buttons swap visibility: edit hides itself and
     * shows save, and only a confirmed save swaps them back.
     */
    private void buttonListener() {

        ImageButton edit = (ImageButton) rootView.findViewById(R.id.editImageButton);
        // Unlocks every input, hides the clicked edit button and reveals save. A failed validation
        // on save leaves the form in this editable state, because the reverse swap runs only in
        // the success dialog's OK handler.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                enableFields();
                hideKeyboard();

                ImageButton btn = (ImageButton) rootView.findViewById(R.id.saveImageButton);

                v.setVisibility(View.GONE);
                btn.setVisibility(View.VISIBLE);
            }
        });


        ImageButton save = (ImageButton) rootView.findViewById(R.id.saveImageButton);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ignore repeated clicks within 500 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 500){
                    return;
                }
                // Example: an accepted tap at 10,000 ms stores 10,000. A tap at 10,300 ms differs
                // by 300, which is under 500, so it returns without moving the stamp. A tap at
                // 10,600 ms differs by 600 and goes through.
                lastClickTime = SystemClock.elapsedRealtime();

                // The mandatory values are read untrimmed. Validation trims them, but the record
                // stores the raw text with any surrounding spaces.
                EditText et = (EditText) rootView.findViewById(R.id.editFieldName);
                final String name = et.getText().toString();

                et = (EditText) rootView.findViewById(R.id.editFieldLocation);
                String location = et.getText().toString();

                EditText contactNoField = (EditText) rootView.findViewById(R.id.editFieldContactNo);
                String contactNo = contactNoField.getText().toString();

                EditText ageField = (EditText) rootView.findViewById(R.id.editFieldAge);
                String age = ageField.getText().toString();

                EditText refContactNoField = (EditText) rootView.findViewById(R.id.editFieldReferringContactNo);
                String refContactNo = refContactNoField.getText().toString();

                EditText sendingNameField = (EditText) rootView.findViewById(R.id.editFieldSendingName);
                String sendingName = sendingNameField.getText().toString();

                EditText sendingContactNoField = (EditText) rootView.findViewById(R.id.editFieldSendingContactNo);
                String sendingContactNo = sendingContactNoField.getText().toString();

                EditText sendingCityField = (EditText) rootView.findViewById(R.id.editFieldCity);
                String sendingCity = sendingCityField.getText().toString();

                EditText sendingCountryField = (EditText) rootView.findViewById(R.id.editFieldCountry);
                String sendingCountry = sendingCountryField.getText().toString();

                et = (EditText) rootView.findViewById(R.id.editFieldReceivingHospital);
                String receiveName = et.getText().toString();

                // Clears every earlier error marker before validating again. Without this, a field
                // fixed since the last attempt would keep showing its old error.
                et = (EditText) rootView.findViewById(R.id.editFieldName);
                et.setError(null);

                et = (EditText) rootView.findViewById(R.id.editFieldLocation);
                et.setError(null);

                contactNoField = (EditText) rootView.findViewById(R.id.editFieldContactNo);
                contactNoField.setError(null);

                ageField = (EditText) rootView.findViewById(R.id.editFieldAge);
                ageField.setError(null);

                refContactNoField = (EditText) rootView.findViewById(R.id.editFieldReferringContactNo);
                refContactNoField.setError(null);

                sendingNameField = (EditText) rootView.findViewById(R.id.editFieldSendingName);
                sendingNameField.setError(null);

                sendingContactNoField = (EditText) rootView.findViewById(R.id.editFieldSendingContactNo);
                sendingContactNoField.setError(null);

                sendingCityField = (EditText) rootView.findViewById(R.id.editFieldCity);
                sendingCityField.setError(null);

                sendingCountryField = (EditText) rootView.findViewById(R.id.editFieldCountry);
                sendingCountryField.setError(null);

                et = (EditText) rootView.findViewById(R.id.editFieldReceivingHospital);
                et.setError(null);



                // The else-if chain stops at the first blank mandatory field in this order: name,
                // location, contact, age, referring contact, sending facility name, its contact,
                // city, country, receiving hospital. Only that field is marked and focused, and
                // nothing is saved until all ten pass. Example: with both location and age blank,
                // this click flags only location.
                if(!isValidField(name)){
                    et = (EditText) rootView.findViewById(R.id.editFieldName);
                    et.setError(getActivity().getResources().getString(R.string.mandatory_error));
                    et.requestFocus();

                }
                else if(!isValidField(location)){
                    et = (EditText) rootView.findViewById(R.id.editFieldLocation);
                    et.setError(getActivity().getResources().getString(R.string.mandatory_error));
                    et.requestFocus();
                }
                else if(!isValidField(contactNo)){
                    contactNoField = (EditText) rootView.findViewById(R.id.editFieldContactNo);
                    contactNoField.setError(getActivity().getResources().getString(R.string.mandatory_error));
                    contactNoField.requestFocus();
                }
                else if(!isValidField(age)){
                    ageField = (EditText) rootView.findViewById(R.id.editFieldAge);
                    ageField.setError(getActivity().getResources().getString(R.string.mandatory_error));
                    ageField.requestFocus();
                }
                else if(!isValidField(refContactNo)){
                    refContactNoField = (EditText) rootView.findViewById(R.id.editFieldReferringContactNo);
                    refContactNoField.setError(getActivity().getResources().getString(R.string.mandatory_error));
                    refContactNoField.requestFocus();
                }
                else if(!isValidField(sendingName)){
                    sendingNameField = (EditText) rootView.findViewById(R.id.editFieldSendingName);
                    sendingNameField.setError(getActivity().getResources().getString(R.string.mandatory_error));
                    sendingNameField.requestFocus();
                }
                else if(!isValidField(sendingContactNo)){
                    sendingContactNoField = (EditText) rootView.findViewById(R.id.editFieldSendingContactNo);
                    sendingContactNoField.setError(getActivity().getResources().getString(R.string.mandatory_error));
                    sendingContactNoField.requestFocus();
                }
                else if(!isValidField(sendingCity)){
                    sendingCityField = (EditText) rootView.findViewById(R.id.editFieldCity);
                    sendingCityField.setError(getActivity().getResources().getString(R.string.mandatory_error));
                    sendingCityField.requestFocus();
                }
                else if(!isValidField(sendingCountry)){
                    sendingCountryField = (EditText) rootView.findViewById(R.id.editFieldCountry);
                    sendingCountryField.setError(getActivity().getResources().getString(R.string.mandatory_error));
                    sendingCountryField.requestFocus();
                }

                else if(!isValidField(receiveName)){
                    et = (EditText) rootView.findViewById(R.id.editFieldReceivingHospital);
                    et.setError(getActivity().getResources().getString(R.string.mandatory_error));
                    et.requestFocus();
                }

                else {


                    // Used only when the height or weight text is non-blank. Otherwise the record
                    // keeps whatever PatientDetails holds by default.
                    int height, weight;
                    // Declared final so the create-mode dialog callback can read its object id
                    // after this method has returned.
                    final PatientDetails patientDetails = new PatientDetails();
                    patientDetails.setName(name);
                    patientDetails.setLocation(location);
                    patientDetails.setContactNo(contactNo);

                    final RadioButton radioMale = (RadioButton) rootView.findViewById(R.id.radioMale);
                    final RadioButton radioFemale = (RadioButton) rootView.findViewById(R.id.radioFemale);

                    // If neither radio is checked, the female button's label is stored, so a
                    // gender value is always written. The stored value is the button's displayed
                    // text, which loadGeneralInfo later compares against "Male".
                    if (radioMale.isChecked()) {
                        patientDetails.setGender(radioMale.getText().toString());
                    } else {
                        patientDetails.setGender(radioFemale.getText().toString());
                    }

                    patientDetails.setAge(age);

                    // Height and weight are only set when the field is not blank

                    String heightStr = ((EditText) rootView.findViewById(R.id.editFieldHeight)).getText().toString();
                    // Integer.valueOf parses the raw, untrimmed text. Text that is not a plain
                    // integer throws NumberFormatException and aborts the save before anything is
                    // written.
                    if(heightStr.trim().length() > 0) {
                        height = Integer.valueOf(heightStr);
                        patientDetails.setHeight(height);
                    }

                    String weightStr = ((EditText) rootView.findViewById(R.id.editFieldWeight)).getText().toString();
                    if(weightStr.trim().length() > 0) {
                        weight = Integer.valueOf(weightStr);
                        patientDetails.setWeight(weight);
                    }

                    // Optional fields are copied as they are, empty strings included. Only the ten
                    // fields checked above are mandatory.
                    patientDetails.setReferringPerson(((EditText) rootView.findViewById(R.id.editFieldReferringPerson)).getText().toString());
                    patientDetails.setReferringPersonContactNo(refContactNo);
                    patientDetails.setSendingFacilityName(sendingName);
                    patientDetails.setSendingFacilityContactNo(sendingContactNo);
                    patientDetails.setSendingFacilityCity(sendingCity);
                    patientDetails.setSendingFacilityCountry(sendingCountry);
                    patientDetails.setTreatingDoctor(((EditText) rootView.findViewById(R.id.editFieldTreatingDoctor)).getText().toString());
                    patientDetails.setTreatingContactNo(((EditText) rootView.findViewById(R.id.editFieldTreatingContactNo)).getText().toString());
                    patientDetails.setReceivingFacilityHospital(receiveName);
                    patientDetails.setReceivingFacilityDoctor(((EditText) rootView.findViewById(R.id.editFieldReceivingDoctor)).getText().toString());
                    patientDetails.setReceivingFacilityContactNo(((EditText) rootView.findViewById(R.id.editFieldReceivingContactNo)).getText().toString());
                    patientDetails.setMedicalHistory(((EditText) rootView.findViewById(R.id.editFieldMedicalHistory)).getText().toString());
                    patientDetails.setPremedicalHistory(((EditText) rootView.findViewById(R.id.editFieldPremedicalHistory)).getText().toString());
                    patientDetails.setCurrentMedications(((EditText) rootView.findViewById(R.id.editFieldCurrentMedication)).getText().toString());
                    patientDetails.setRespiratorySettings(((EditText) rootView.findViewById(R.id.editFieldRespiratorySettings)).getText().toString());


                    // The infectious-disease switch is stored as its checked state, so an
                    // untouched switch records whatever state the layout or the loaded record left
                    // it in.
                    patientDetails.setInfectiousDisease(((SwitchCompat) rootView.findViewById(R.id.switchInfectiousDisease)).isChecked());

                    // The updater is the user name read from a shared-preferences file whose name
                    // comes from a string resource. getString returns null when no name is stored,
                    // and that null is written to the record.
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getString(R.string.login_user_id), Context.MODE_PRIVATE);
                    patientDetails.setUpdateBy(sharedPreferences.getString(getString(R.string.login_user_name), null));
                    Calendar c = Calendar.getInstance();
                    // Pattern is month/day/year with a 12-hour clock and an AM/PM marker, in the
                    // device's default locale and time zone. The Calendar read here also feeds the
                    // new-id timestamp below.
                    String date = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a").format(c.getTime());
                    patientDetails.setUpdateDate(date);
                    // Every save, in either mode, sets this flag again on the patient row.
                    patientDetails.setUpdatedServer(FA_DatabaseHandler.TO_BE_UPDATED_TO_SERVER);

                    // Same test as in onCreateView. For a new patient, selectedPatient is never
                    // reassigned in this fragment, so a second save before the restart would take
                    // this branch's else path again.
                    if (selectedPatient.trim().length() > 0) { // if selectedPatient is not blank
                        // then set the selectedPatient as object id and update the patient detail table

                        patientDetails.setObjectId(selectedPatient);
                        // Update mode rewrites only the patient row keyed by the existing id. The
                        // companion detail rows are not touched here.
                        FA_DatabaseHandler db = new FA_DatabaseHandler(getContext());
                        db.updatePatientDetailsById(patientDetails);


                        // Back presses and outside taps cannot close the dialog, so the OK button
                        // is the only way out. That makes its handler the point where the form is
                        // relocked.
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle("Status");
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setMessage(getActivity().getString(R.string.patient_success_message));

                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ImageButton ib = (ImageButton) rootView.findViewById(R.id.editImageButton);
                                        // view is the save button that was clicked. Hiding it,
                                        // showing edit and disabling the inputs returns the screen
                                        // to its read-only starting state.
                                        view.setVisibility(View.GONE);
                                        ib.setVisibility(View.VISIBLE);
                                        disableFields();

                                    }
                                }
                        );
                        alertDialog.show();
                    } else { // else generate a new id using time-stamp and set it as object id
                        // also adding a blank/default entry for each of the other detail tables

                        Date date1 = c.getTime();
                        // The new id is the save time as day-month-year-hour-minute-second on a
                        // 24-hour clock, then a hyphen and a random UUID. Two saves in the same
                        // second still get distinct ids.
                        String timeStamp = new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss").format(date1) + "-" + UUID.randomUUID().toString();

                        patientDetails.setObjectId(timeStamp);

                        FA_DatabaseHandler db = new FA_DatabaseHandler(getContext());
                        // The patient row goes in first. Then one default row per companion table
                        // (flight, assessment, graph, rating/review, authorization, file) is
                        // inserted under the same id, each flagged for upload, so every one of
                        // those tables already has a row for this patient.
                        db.addPatientDetails(new PatientDetails[]{patientDetails});

                        FlightDetails flightDetails = new FlightDetails();
                        flightDetails.setObjectId(timeStamp);
                        flightDetails.setUpdatedServer(FA_DatabaseHandler.TO_BE_UPDATED_TO_SERVER);
                        db.addFlightDetails(new FlightDetails[]{flightDetails});
                        AssessmentDetails assessmentDetails = new AssessmentDetails();
                        assessmentDetails.setObjectId(timeStamp);
                        assessmentDetails.setUpdatedServer(FA_DatabaseHandler.TO_BE_UPDATED_TO_SERVER);
                        db.addAssessmentDetails(new AssessmentDetails[]{assessmentDetails});
                        GraphDetails graphDetails = new GraphDetails();
                        graphDetails.setObjectId(timeStamp);
                        graphDetails.setUpdatedServer(FA_DatabaseHandler.TO_BE_UPDATED_TO_SERVER);
                        db.addGraphDetails(new GraphDetails[]{graphDetails});
                        RatingReviewDetails ratingReviewDetails = new RatingReviewDetails();
                        ratingReviewDetails.setObjectId(timeStamp);
                        ratingReviewDetails.setUpdatedServer(FA_DatabaseHandler.TO_BE_UPDATED_TO_SERVER);
                        db.addRatingReviewDetails(new RatingReviewDetails[]{ratingReviewDetails});
                        AuthorizationDetails authorizationDetails = new AuthorizationDetails();
                        authorizationDetails.setObjectId(timeStamp);
                        authorizationDetails.setUpdatedServer(FA_DatabaseHandler.TO_BE_UPDATED_TO_SERVER);
                        db.addAuthorizationDetails(new AuthorizationDetails[]{authorizationDetails});
                        FileDetails fileDetails = new FileDetails();
                        fileDetails.setObjectId(timeStamp);
                        fileDetails.setUpdatedServer(FA_DatabaseHandler.TO_BE_UPDATED_TO_SERVER);
                        db.addFileDetails(new FileDetails[]{fileDetails});


                        // Same non-cancellable dialog as the update branch, but its OK handler
                        // also leaves this screen.
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle("Status");
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setMessage(getActivity().getString(R.string.patient_success_message));

                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ImageButton ib = (ImageButton) rootView.findViewById(R.id.editImageButton);
                                        view.setVisibility(View.GONE);
                                        ib.setVisibility(View.VISIBLE);
                                        disableFields();
                                        // Finishes the current activity and starts
                                        // PatientTabActivity with the new id under ARG_PATIENT.
                                        // The screen then reopens in existing-patient mode, so
                                        // later saves update this record instead of inserting
                                        // another.
                                        getActivity().finish();
                                        Intent intent = new Intent(getActivity(), PatientTabActivity.class);
                                        intent.putExtra(ARG_PATIENT, patientDetails.getObjectId());
                                        // starting new activity
                                        getActivity().startActivity(intent);

                                    }
                                }
                        );
                        alertDialog.show();

                    }
                }
            }
        });

    }

    /**
     * Locks the same widgets enableFields unlocks: every text field read on save, both gender
     * radios and the infectious-disease switch. A widget added to the form must be added to both
     * methods, or it stays editable or locked out of step with the rest.
     */
    private void disableFields(){
        // Disabling all fields
        EditText et = (EditText) rootView.findViewById(R.id.editFieldName);
        et.setEnabled(false);

        et = (EditText) rootView.findViewById(R.id.editFieldLocation);
        et.setEnabled(false);

        et = (EditText) rootView.findViewById(R.id.editFieldContactNo);
        et.setEnabled(false);

        RadioButton rBtn = (RadioButton) rootView.findViewById(R.id.radioMale);
        rBtn.setEnabled(false);

        rBtn = (RadioButton) rootView.findViewById(R.id.radioFemale);
        rBtn.setEnabled(false);

        et = (EditText) rootView.findViewById(R.id.editFieldAge);
        et.setEnabled(false);

        et = (EditText) rootView.findViewById(R.id.editFieldHeight);
        et.setEnabled(false);

        et = (EditText) rootView.findViewById(R.id.editFieldWeight);
        et.setEnabled(false);

        et = (EditText) rootView.findViewById(R.id.editFieldReferringPerson);
        et.setEnabled(false);

        et = (EditText) rootView.findViewById(R.id.editFieldReferringContactNo);
        et.setEnabled(false);

        et = (EditText) rootView.findViewById(R.id.editFieldSendingName);
        et.setEnabled(false);

        et = (EditText) rootView.findViewById(R.id.editFieldSendingContactNo);
        et.setEnabled(false);

        et = (EditText) rootView.findViewById(R.id.editFieldCity);
        et.setEnabled(false);

        et = (EditText) rootView.findViewById(R.id.editFieldCountry);
        et.setEnabled(false);

        et = (EditText) rootView.findViewById(R.id.editFieldTreatingDoctor);
        et.setEnabled(false);

        et = (EditText) rootView.findViewById(R.id.editFieldTreatingContactNo);
        et.setEnabled(false);

        et = (EditText) rootView.findViewById(R.id.editFieldReceivingHospital);
        et.setEnabled(false);

        et = (EditText) rootView.findViewById(R.id.editFieldReceivingDoctor);
        et.setEnabled(false);

        et = (EditText) rootView.findViewById(R.id.editFieldReceivingContactNo);
        et.setEnabled(false);

        et = (EditText) rootView.findViewById(R.id.editFieldMedicalHistory);
        et.setEnabled(false);

        et = (EditText) rootView.findViewById(R.id.editFieldPremedicalHistory);
        et.setEnabled(false);

        et = (EditText) rootView.findViewById(R.id.editFieldCurrentMedication);
        et.setEnabled(false);

        et = (EditText) rootView.findViewById(R.id.editFieldRespiratorySettings);
        et.setEnabled(false);

        SwitchCompat sc = (SwitchCompat) rootView.findViewById(R.id.switchInfectiousDisease);
        sc.setEnabled(false);
    }

    /**
     * Mirror of disableFields over the same widgets. Only the edit button calls it.
     */
    private void enableFields(){
        // Enabling all fields
        EditText et = (EditText) rootView.findViewById(R.id.editFieldName);
        et.setEnabled(true);

        et = (EditText) rootView.findViewById(R.id.editFieldLocation);
        et.setEnabled(true);

        et = (EditText) rootView.findViewById(R.id.editFieldContactNo);
        et.setEnabled(true);

        RadioButton rBtn = (RadioButton) rootView.findViewById(R.id.radioMale);
        rBtn.setEnabled(true);

        rBtn = (RadioButton) rootView.findViewById(R.id.radioFemale);
        rBtn.setEnabled(true);

        et = (EditText) rootView.findViewById(R.id.editFieldAge);
        et.setEnabled(true);

        et = (EditText) rootView.findViewById(R.id.editFieldHeight);
        et.setEnabled(true);

        et = (EditText) rootView.findViewById(R.id.editFieldWeight);
        et.setEnabled(true);

        et = (EditText) rootView.findViewById(R.id.editFieldReferringPerson);
        et.setEnabled(true);

        et = (EditText) rootView.findViewById(R.id.editFieldReferringContactNo);
        et.setEnabled(true);

        et = (EditText) rootView.findViewById(R.id.editFieldSendingName);
        et.setEnabled(true);

        et = (EditText) rootView.findViewById(R.id.editFieldSendingContactNo);
        et.setEnabled(true);

        et = (EditText) rootView.findViewById(R.id.editFieldCity);
        et.setEnabled(true);

        et = (EditText) rootView.findViewById(R.id.editFieldCountry);
        et.setEnabled(true);

        et = (EditText) rootView.findViewById(R.id.editFieldTreatingDoctor);
        et.setEnabled(true);

        et = (EditText) rootView.findViewById(R.id.editFieldTreatingContactNo);
        et.setEnabled(true);

        et = (EditText) rootView.findViewById(R.id.editFieldReceivingHospital);
        et.setEnabled(true);

        et = (EditText) rootView.findViewById(R.id.editFieldReceivingDoctor);
        et.setEnabled(true);

        et = (EditText) rootView.findViewById(R.id.editFieldReceivingContactNo);
        et.setEnabled(true);

        et = (EditText) rootView.findViewById(R.id.editFieldMedicalHistory);
        et.setEnabled(true);

        et = (EditText) rootView.findViewById(R.id.editFieldPremedicalHistory);
        et.setEnabled(true);

        et = (EditText) rootView.findViewById(R.id.editFieldCurrentMedication);
        et.setEnabled(true);

        et = (EditText) rootView.findViewById(R.id.editFieldRespiratorySettings);
        et.setEnabled(true);

        SwitchCompat sc = (SwitchCompat) rootView.findViewById(R.id.switchInfectiousDisease);
        sc.setEnabled(true);
    }

    /**
     * Fills every widget from the stored record with the given id. getPatientInfoById must return
     * a record whose gender is non-null, or the equals check throws NullPointerException.
     */
    private void loadGeneralInfo(String selectedPatient){
        FA_DatabaseHandler db = new FA_DatabaseHandler(getContext());
        PatientDetails patientDetails = db.getPatientInfoById(selectedPatient);

        EditText et = (EditText)rootView.findViewById(R.id.editFieldName);
        et.setText(patientDetails.getName());

        et = (EditText)rootView.findViewById(R.id.editFieldLocation);
        et.setText(patientDetails.getLocation());

        et = (EditText)rootView.findViewById(R.id.editFieldContactNo);
        et.setText(patientDetails.getContactNo());

        // Only an exact, case-sensitive "Male" checks the male button. Any other stored value
        // checks the female button.
        if(patientDetails.getGender().equals("Male")) {
            RadioButton rBtn = (RadioButton) rootView.findViewById(R.id.radioMale);
            rBtn.setChecked(true);
        }else{
            RadioButton rBtn = (RadioButton) rootView.findViewById(R.id.radioFemale);
            rBtn.setChecked(true);
        }

        et = (EditText)rootView.findViewById(R.id.editFieldAge);
        et.setText(patientDetails.getAge());

        et = (EditText)rootView.findViewById(R.id.editFieldHeight);
        // Height and weight are ints, so they are shown as text through String.valueOf. The field
        // always shows a number, 0 included, even when none was entered on save.
        et.setText(String.valueOf(patientDetails.getHeight()));

        et = (EditText)rootView.findViewById(R.id.editFieldWeight);
        et.setText(String.valueOf(patientDetails.getWeight()));

        et = (EditText)rootView.findViewById(R.id.editFieldReferringPerson);
        et.setText(patientDetails.getReferringPerson());

        et = (EditText)rootView.findViewById(R.id.editFieldReferringContactNo);
        et.setText(patientDetails.getReferringPersonContactNo());

        et = (EditText)rootView.findViewById(R.id.editFieldSendingName);
        et.setText(patientDetails.getSendingFacilityName());

        et = (EditText)rootView.findViewById(R.id.editFieldSendingContactNo);
        et.setText(patientDetails.getSendingFacilityContactNo());

        et = (EditText)rootView.findViewById(R.id.editFieldCity);
        et.setText(patientDetails.getSendingFacilityCity());

        et = (EditText)rootView.findViewById(R.id.editFieldCountry);
        et.setText(patientDetails.getSendingFacilityCountry());

        et = (EditText)rootView.findViewById(R.id.editFieldTreatingDoctor);
        et.setText(patientDetails.getTreatingDoctor());

        et = (EditText)rootView.findViewById(R.id.editFieldTreatingContactNo);
        et.setText(patientDetails.getTreatingContactNo());

        et = (EditText)rootView.findViewById(R.id.editFieldReceivingHospital);
        et.setText(patientDetails.getReceivingFacilityHospital());

        et = (EditText)rootView.findViewById(R.id.editFieldReceivingDoctor);
        et.setText(patientDetails.getReceivingFacilityDoctor());

        et = (EditText)rootView.findViewById(R.id.editFieldReceivingContactNo);
        et.setText(patientDetails.getReceivingFacilityContactNo());

        et = (EditText)rootView.findViewById(R.id.editFieldMedicalHistory);
        et.setText(patientDetails.getMedicalHistory());

        et = (EditText)rootView.findViewById(R.id.editFieldPremedicalHistory);
        et.setText(patientDetails.getPremedicalHistory());

        et = (EditText)rootView.findViewById(R.id.editFieldCurrentMedication);
        et.setText(patientDetails.getCurrentMedications());

        et = (EditText)rootView.findViewById(R.id.editFieldRespiratorySettings);
        et.setText(patientDetails.getRespiratorySettings());

        SwitchCompat sw = (SwitchCompat)rootView.findViewById(R.id.switchInfectiousDisease);
        sw.setChecked(patientDetails.isInfectiousDisease());

    }

    /**
     * Sets the soft-input mode on the hosting activity's window, so it applies to the whole
     * activity and not just this fragment. It keeps the keyboard hidden when the window gains
     * focus; it does not close a keyboard the user has already opened by tapping a field.
     */
    private void hideKeyboard() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Returns true when the text has at least one non-whitespace character. Example: "  " trims to
     * length 0 and fails, while " a " trims to "a" and passes. A null argument throws
     * NullPointerException.
     */
    public static boolean isValidField(String name){
        if(name.trim().length() > 0){
            return true;
        }else{
            return false;
        }
    }
}
