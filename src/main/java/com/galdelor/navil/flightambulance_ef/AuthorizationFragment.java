/*
 * Shows and edits the transport authorization record of one patient, whose id arrives in the
 * fragment arguments under ARG_PATIENT and is kept in selectedPatient. onCreateView inflates the
 * layout, fills it from FA_DatabaseHandler through loadAuthorizationInfo, then locks every input
 * with disableFields and wires the edit, add-personnel and save buttons in buttonListener. Edit
 * unlocks the inputs with enableFields and swaps itself for the save button. Save checks five
 * mandatory fields, writes the whole form back flagged for server update, and relocks the form
 * after the user confirms. Signature buttons start CaptureSignatureActivity, and onActivityResult
 * keeps the returned file name in acceptedBySignFile or witnessSignFile until the next save, while
 * setUserVisibleHint reloads part of the form each time the page becomes visible again.
 */
package com.galdelor.navil.flightambulance_ef;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import java.io.File;

public class AuthorizationFragment extends Fragment {

    /**
     * Argument key whose value is the patient id. onCreateView reads it with no default; an empty
     * or blank id skips loading, and save then shows an error dialog instead of writing.
     */
    public static final String ARG_PATIENT = "selected_patient";
    /**
     * Request codes that tell onActivityResult which of the two signatures a
     * CaptureSignatureActivity result belongs to. Both fit in the 16 bits that support-library
     * fragments allow for request codes.
     */
    public static final int ACCEPTED_SIGNATURE_ACTIVITY = 777;
    public static final int WITNESS_SIGNATURE_ACTIVITY = 888;

    /**
     * Root of the inflated layout. It is null until onCreateView runs, which is why
     * setUserVisibleHint checks it before touching any view.
     */
    private View rootView;
    /**
     * Patient id from the arguments. It is the database key for every read and save here, and the
     * prefix of the id passed to signature capture.
     */
    private String selectedPatient;
    /**
     * Signature file names, relative to the image folder under the app files directory. They are
     * set from the stored record on load or from a capture result, and reach the database only
     * when save is pressed; they stay null if nothing set them.
     */
    private String acceptedBySignFile;
    private String witnessSignFile;

    /**
     * The framework recreates fragments through a public no-argument constructor, so the patient
     * id travels in the arguments bundle rather than as a constructor parameter.
     */
    public AuthorizationFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Setting up application crash tracker
        Thread.setDefaultUncaughtExceptionHandler(new CrashApplicationTracker(getActivity()));

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_authorization, container, false);

        Bundle args = getArguments();
        // The arguments bundle must exist and hold ARG_PATIENT, since the id is trimmed right
        // after.
        selectedPatient = args.getString(ARG_PATIENT);

        // A blank id, such as one made only of spaces, skips loading, so the form stays empty and
        // the date-picker and signature click listeners set in loadAuthorizationInfo are never
        // attached.
        if(selectedPatient.trim().length() > 0){
            loadAuthorizationInfo(selectedPatient);
        }

        // Runs after loading so the personnel rows just added are locked too. It also makes both
        // date fields non-focusable, which later lets a tap open the date picker instead of the
        // keyboard.
        disableFields();
        buttonListener();

        hideKeyboard();

        return rootView;
    }

    /**
     * Refreshes only patient name, source location, receiving doctor, receiving hospital and the
     * personnel rows. Last doctor, last hospital, transport mode, consent, dates, witness and
     * signatures keep whatever is on screen. Each call overwrites the four text fields with the
     * stored value or, when that is blank, the patient's value, the same rule
     * loadAuthorizationInfo uses.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //Refresh the data on tab move
        // The pager may call this before onCreateView, which loads the same data itself.
        if(isVisibleToUser && rootView != null && selectedPatient.trim().length() > 0){

            // A new handler is created on each visible transition. Both records must be returned
            // non-null, because their getters are called without checks.
            FA_DatabaseHandler dbHandler = new FA_DatabaseHandler(getContext());

            AuthorizationDetails authInfo = dbHandler.getAuthorizationInfoById(selectedPatient);
            PatientDetails patient = dbHandler.getPatientInfoById(selectedPatient);

            EditText etPatientName = (EditText)rootView.findViewById(R.id.editFieldPatientName);

            // Example: a stored patient name of two spaces trims to length 0, so the patient's own
            // name is shown instead.
            if(authInfo.getPatientName() != null && authInfo.getPatientName().trim().length() > 0){
                etPatientName.setText(authInfo.getPatientName());
            } else {
                etPatientName.setText(patient.getName());
            }


            EditText etPatientLocation = (EditText)rootView.findViewById(R.id.editFieldLocationFrom);

            if(authInfo.getFromLocation() != null && authInfo.getFromLocation().trim().length() > 0){
                etPatientLocation.setText(authInfo.getFromLocation());
            } else {
                etPatientLocation.setText(patient.getLocation());
            }


            EditText etReceivingDoctor = (EditText)rootView.findViewById(R.id.editFieldReceivingDoctor);

            if(authInfo.getReceivingDoctor() != null && authInfo.getReceivingDoctor().trim().length() > 0){
                etReceivingDoctor.setText(authInfo.getReceivingDoctor());
            } else {
                etReceivingDoctor.setText(patient.getReceivingFacilityDoctor());
            }


            EditText etReceivingHos = (EditText)rootView.findViewById(R.id.editFieldReceivingHospital);

            if(authInfo.getReceivingHospital() != null && authInfo.getReceivingHospital().trim().length() > 0){
                etReceivingHos.setText(authInfo.getReceivingHospital());
            } else {
                etReceivingHos.setText(patient.getReceivingFacilityHospital());
            }

            // A null array leaves the current rows as they are; an empty array clears them and
            // adds none.
            String[] medicalpersonnel = authInfo.getMedicalpersonnel();

            if(medicalpersonnel != null){

                final TableLayout tlMedicalPersonnel = (TableLayout) rootView.findViewById(R.id.medicalPersonnelTable);
                // Clears the personnel rows before rebuilding them, so repeated tab visits do not
                // stack duplicates. Child 0, the header row, stays: save and the enable and
                // disable loops skip it.
                tlMedicalPersonnel.removeViews(1, tlMedicalPersonnel.getChildCount() - 1);

                EditText[] personnelName = new EditText[medicalpersonnel.length];
                ImageButton[] deleteTableRow = new ImageButton[medicalpersonnel.length];

                for(int i = 0; i < medicalpersonnel.length; i++){

                    // Each row holds the name field at index 0 and the delete button at index 1.
                    // Save, disableFields and enableFields read rows by these indexes, and
                    // loadAuthorizationInfo and the add button build rows the same way, so a
                    // layout change must be made in all of them.
                    final TableRow row = new TableRow(getActivity());
                    TableLayout.LayoutParams layoutDet = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

                    row.setLayoutParams(layoutDet);

                    personnelName[i] = new EditText(getActivity());
                    personnelName[i].setInputType(InputType.TYPE_CLASS_TEXT);
                    personnelName[i].setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
                    personnelName[i].setText(medicalpersonnel[i]);
                    personnelName[i].setBackground(getActivity().getResources().getDrawable(R.drawable.customer_border_nopadding));

                    deleteTableRow[i] = new ImageButton(getActivity());
                    deleteTableRow[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    deleteTableRow[i].setBackground(getActivity().getResources().getDrawable(R.drawable.customer_border_nopadding));
                    deleteTableRow[i].setImageResource(R.mipmap.recyclebin);

                    // The listener captures its own row, so a press removes only that row. The
                    // removal reaches storage only through the next save, which collects the rows
                    // still in the table.
                    deleteTableRow[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            tlMedicalPersonnel.removeView(row);

                        }
                    });

                    // Both cells use weight 1, so the name field and the delete button split the
                    // row width equally.
                    TableRow.LayoutParams personnelNameParam = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT, 1);
                    TableRow.LayoutParams recycleBinParam = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT, 1);

                    personnelName[i].setLayoutParams(personnelNameParam);
                    deleteTableRow[i].setLayoutParams(recycleBinParam);


                    row.addView(personnelName[i]);
                    row.addView(deleteTableRow[i]);

                    tlMedicalPersonnel.addView(row);
                }
                // The rebuilt rows are read-only until edit is pressed.
                if(rootView.findViewById(R.id.saveImageButton).getVisibility() != View.VISIBLE){
                    // Calling disableFields whole is enough here: outside edit mode the other
                    // inputs are already disabled, so only the new rows change.
                    disableFields();
                }
            }

        }
    }

    /**
     * Locks every input of the form. The edit and save buttons are left alone, so the user can
     * still enter edit mode.
     */
    private void disableFields(){
        EditText etPatientName = (EditText)rootView.findViewById(R.id.editFieldPatientName);
        EditText etLocation = (EditText)rootView.findViewById(R.id.editFieldLocationFrom);
        EditText etLastDoctor = (EditText)rootView.findViewById(R.id.editFieldLastDoctor);
        EditText etLastHospital = (EditText)rootView.findViewById(R.id.editFieldLastHospital);
        EditText etReceivingDoctor = (EditText)rootView.findViewById(R.id.editFieldReceivingDoctor);
        EditText etReceivingHospital = (EditText)rootView.findViewById(R.id.editFieldReceivingHospital);
        EditText etTransportMode = (EditText)rootView.findViewById(R.id.editFieldTransportMode);

        etPatientName.setEnabled(false);
        etLocation.setEnabled(false);
        etLastDoctor.setEnabled(false);
        etLastHospital.setEnabled(false);
        etReceivingDoctor.setEnabled(false);
        etReceivingHospital.setEnabled(false);
        etTransportMode.setEnabled(false);

        ImageButton addPersonnel = (ImageButton) rootView.findViewById(R.id.addMedicalPersonnelButton);
        addPersonnel.setEnabled(false);

        TableLayout tlMedicalPersonnel = (TableLayout) rootView.findViewById(R.id.medicalPersonnelTable);

        // Index 0 is the header row, so the loop starts at 1. Every later child must be a TableRow
        // whose first child is the name field and whose second is the delete button.
        for(int i=1; i < tlMedicalPersonnel.getChildCount(); i++){
            TableRow row = (TableRow) tlMedicalPersonnel.getChildAt(i);
            View personnel = row.getChildAt(0);
            View recyclebin = row.getChildAt(1);

            personnel.setEnabled(false);
            recyclebin.setEnabled(false);
        }

        CheckBox tcAccepted = (CheckBox) rootView.findViewById(R.id.tcAcceptedCheckbox);
        tcAccepted.setEnabled(false);

        EditText etAcceptedBy = (EditText)rootView.findViewById(R.id.editFieldAcceptedBy);
        etAcceptedBy.setEnabled(false);
        EditText etAcceptedDate = (EditText)rootView.findViewById(R.id.editFieldAcceptedDate);
        etAcceptedDate.setEnabled(false);
        // Non-focusable but clickable means a tap never shows the keyboard. Once enableFields
        // re-enables the field, the tap fires the date-picker click listener instead.
        etAcceptedDate.setFocusable(false);
        etAcceptedDate.setClickable(true);

        ImageButton acceptedBySignatureButton = (ImageButton) rootView.findViewById(R.id.accepedBySignatureButton);
        acceptedBySignatureButton.setEnabled(false);

        EditText etWitness = (EditText)rootView.findViewById(R.id.editFieldWitness);
        etWitness.setEnabled(false);

        EditText etWitnessDate = (EditText)rootView.findViewById(R.id.editFieldWitnessDate);
        etWitnessDate.setEnabled(false);
        etWitnessDate.setFocusable(false);
        etWitnessDate.setClickable(true);

        ImageButton witnessSignatureButton = (ImageButton) rootView.findViewById(R.id.witnessSignatureButton);
        witnessSignatureButton.setEnabled(false);
    }

    /**
     * Mirror of disableFields for edit mode. It leaves both date fields non-focusable, so they can
     * only be changed through the picker.
     */
    private void enableFields(){
        EditText etPatientName = (EditText)rootView.findViewById(R.id.editFieldPatientName);
        EditText etLocation = (EditText)rootView.findViewById(R.id.editFieldLocationFrom);
        EditText etLastDoctor = (EditText)rootView.findViewById(R.id.editFieldLastDoctor);
        EditText etLastHospital = (EditText)rootView.findViewById(R.id.editFieldLastHospital);
        EditText etReceivingDoctor = (EditText)rootView.findViewById(R.id.editFieldReceivingDoctor);
        EditText etReceivingHospital = (EditText)rootView.findViewById(R.id.editFieldReceivingHospital);
        EditText etTransportMode = (EditText)rootView.findViewById(R.id.editFieldTransportMode);

        etPatientName.setEnabled(true);
        etLocation.setEnabled(true);
        etLastDoctor.setEnabled(true);
        etLastHospital.setEnabled(true);
        etReceivingDoctor.setEnabled(true);
        etReceivingHospital.setEnabled(true);
        etTransportMode.setEnabled(true);

        ImageButton addPersonnel = (ImageButton) rootView.findViewById(R.id.addMedicalPersonnelButton);
        addPersonnel.setEnabled(true);

        TableLayout tlMedicalPersonnel = (TableLayout) rootView.findViewById(R.id.medicalPersonnelTable);

        for(int i=1; i < tlMedicalPersonnel.getChildCount(); i++){
            TableRow row = (TableRow) tlMedicalPersonnel.getChildAt(i);
            View personnel = row.getChildAt(0);
            View recyclebin = row.getChildAt(1);

            personnel.setEnabled(true);
            recyclebin.setEnabled(true);
        }

        CheckBox tcAccepted = (CheckBox) rootView.findViewById(R.id.tcAcceptedCheckbox);
        tcAccepted.setEnabled(true);

        EditText etAcceptedBy = (EditText)rootView.findViewById(R.id.editFieldAcceptedBy);
        etAcceptedBy.setEnabled(true);

        EditText etAcceptedDate = (EditText)rootView.findViewById(R.id.editFieldAcceptedDate);
        etAcceptedDate.setEnabled(true);

        ImageButton acceptedBySignatureButton = (ImageButton) rootView.findViewById(R.id.accepedBySignatureButton);
        acceptedBySignatureButton.setEnabled(true);

        EditText etWitness = (EditText)rootView.findViewById(R.id.editFieldWitness);
        etWitness.setEnabled(true);

        EditText etWitnessDate = (EditText)rootView.findViewById(R.id.editFieldWitnessDate);
        etWitnessDate.setEnabled(true);

        ImageButton witnessSignatureButton = (ImageButton) rootView.findViewById(R.id.witnessSignatureButton);
        witnessSignatureButton.setEnabled(true);
    }

    //Listen to button
    private void buttonListener(){
        // The edit and save buttons take turns being visible, and that visibility is the only
        // edit-mode flag. setUserVisibleHint reads the save button's visibility to decide whether
        // rebuilt rows stay locked.
        ImageButton editImageButton = (ImageButton) rootView.findViewById(R.id.editImageButton);
        editImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                enableFields();
                hideKeyboard();

                ImageButton saveImageButton = (ImageButton) rootView.findViewById(R.id.saveImageButton);

                // v is the edit button itself. It stays hidden until a save succeeds and the OK of
                // its dialog is pressed.
                v.setVisibility(View.GONE);
                saveImageButton.setVisibility(View.VISIBLE);
            }
        });

        ImageButton addMedicalPersonnel = (ImageButton) rootView.findViewById(R.id.addMedicalPersonnelButton);
        addMedicalPersonnel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                final TableLayout tlMedicalPersonnel = (TableLayout) rootView.findViewById(R.id.medicalPersonnelTable);

                // New rows copy the layout of loaded rows, an empty name field at index 0 and a
                // delete button at index 1, so save reads them the same way. A row left empty is
                // saved as an empty string. The add button is enabled only in edit mode, so new
                // rows start editable.
                final TableRow row = new TableRow(getActivity());
                TableLayout.LayoutParams layoutDet = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(layoutDet);

                EditText personnelName = new EditText(getActivity());
                personnelName.setInputType(InputType.TYPE_CLASS_TEXT);
                personnelName.setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
                personnelName.setBackground(getActivity().getResources().getDrawable(R.drawable.customer_border_nopadding));

                ImageButton deleteTableRow = new ImageButton(getActivity());
                deleteTableRow.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                deleteTableRow.setBackground(getActivity().getResources().getDrawable(R.drawable.customer_border_nopadding));
                deleteTableRow.setImageResource(R.mipmap.recyclebin);

                deleteTableRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        tlMedicalPersonnel.removeView(row);

                    }
                });

                personnelName.setLayoutParams(new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT, 1));
                TableRow.LayoutParams personnelNameParam = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT, 1);
                TableRow.LayoutParams recycleBinParam = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT, 1);

                personnelName.setLayoutParams(personnelNameParam);
                deleteTableRow.setLayoutParams(recycleBinParam);

                row.addView(personnelName);
                row.addView(deleteTableRow);

                tlMedicalPersonnel.addView(row);
            }
        });


        ImageButton saveImageButton = (ImageButton) rootView.findViewById(R.id.saveImageButton);
        saveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Save needs a patient id as the record key. Without one, only the error dialog is
                // shown; its OK just closes it and nothing is written.
                if(selectedPatient.trim().length() <=0){
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setTitle("Status");
                    alertDialog.setMessage(getActivity().getString(R.string.patient_error_message));
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                } else {

                    EditText etPatientName = (EditText)rootView.findViewById(R.id.editFieldPatientName);
                    EditText etLocation = (EditText)rootView.findViewById(R.id.editFieldLocationFrom);
                    EditText etLastDoctor = (EditText)rootView.findViewById(R.id.editFieldLastDoctor);
                    EditText etLastHospital = (EditText)rootView.findViewById(R.id.editFieldLastHospital);
                    EditText etReceivingDoctor = (EditText)rootView.findViewById(R.id.editFieldReceivingDoctor);
                    EditText etReceivingHospital = (EditText)rootView.findViewById(R.id.editFieldReceivingHospital);
                    EditText etTransportMode = (EditText)rootView.findViewById(R.id.editFieldTransportMode);

                    // Clears markers from an earlier attempt, so only the field failing this time
                    // shows an error. Last doctor and last hospital are optional and never get
                    // one.
                    etPatientName.setError(null);
                    etLocation.setError(null);
                    etReceivingDoctor.setError(null);
                    etReceivingHospital.setError(null);
                    etTransportMode.setError(null);

                    String patientName = etPatientName.getText().toString();
                    String location = etLocation.getText().toString();
                    String receivingDoctor = etReceivingDoctor.getText().toString();
                    String receivingHos = etReceivingHospital.getText().toString();
                    String transportMode = etTransportMode.getText().toString();

                    // Checks run in form order and stop at the first failure. Example: if patient
                    // name is blank and location holds only spaces, only patient name gets the
                    // error and focus; location is flagged on the next press, once the name is
                    // filled.
                    if(!isValidField(patientName)){
                        etPatientName.setError(getActivity().getResources().getString(R.string.mandatory_error));
                        etPatientName.requestFocus();
                    } else if (!isValidField(location)){
                        etLocation.setError(getActivity().getResources().getString(R.string.mandatory_error));
                        etLocation.requestFocus();
                    } else if (!isValidField(receivingDoctor)){
                        etReceivingDoctor.setError(getActivity().getResources().getString(R.string.mandatory_error));
                        etReceivingDoctor.requestFocus();
                    } else if (!isValidField(receivingHos)){
                        etReceivingHospital.setError(getActivity().getResources().getString(R.string.mandatory_error));
                        etReceivingHospital.requestFocus();
                    } else if (!isValidField(transportMode)){
                        etTransportMode.setError(getActivity().getResources().getString(R.string.mandatory_error));
                        etTransportMode.requestFocus();
                    } else {

                        AuthorizationDetails authorizationDetails = new AuthorizationDetails();

                        authorizationDetails.setPatientName(etPatientName.getText().toString());
                        authorizationDetails.setFromLocation(etLocation.getText().toString());
                        authorizationDetails.setLastAttendedDoctor(etLastDoctor.getText().toString());
                        authorizationDetails.setLastAttendedHospital(etLastHospital.getText().toString());
                        authorizationDetails.setReceivingDoctor(etReceivingDoctor.getText().toString());
                        authorizationDetails.setReceivingHospital(etReceivingHospital.getText().toString());
                        authorizationDetails.setTransportMode(etTransportMode.getText().toString());

                        TableLayout tlMedicalPersonnel = (TableLayout) rootView.findViewById(R.id.medicalPersonnelTable);

                        // One slot per personnel row, minus the header. Example: a header plus
                        // three rows gives getChildCount 4, an array of length 3, and row i
                        // filling index i-1.
                        String[] medicalPersonnel = new String[tlMedicalPersonnel.getChildCount()-1];

                        for(int i=1; i < tlMedicalPersonnel.getChildCount(); i++){
                            TableRow row = (TableRow) tlMedicalPersonnel.getChildAt(i);
                            EditText personnel = (EditText) row.getChildAt(0);

                            medicalPersonnel[i-1] = personnel.getText().toString();
                        }

                        authorizationDetails.setMedicalpersonnel(medicalPersonnel);

                        CheckBox tcAccepted = (CheckBox) rootView.findViewById(R.id.tcAcceptedCheckbox);

                        authorizationDetails.setTcAccepted(tcAccepted.isChecked());

                        EditText etAcceptedBy = (EditText)rootView.findViewById(R.id.editFieldAcceptedBy);
                        EditText etAcceptedDate = (EditText)rootView.findViewById(R.id.editFieldAcceptedDate);

                        authorizationDetails.setAcceptedBy(etAcceptedBy.getText().toString());
                        authorizationDetails.setAcceptedDate(etAcceptedDate.getText().toString());

                        EditText etWitness = (EditText)rootView.findViewById(R.id.editFieldWitness);
                        EditText etWitnessDate = (EditText)rootView.findViewById(R.id.editFieldWitnessDate);

                        authorizationDetails.setWitness(etWitness.getText().toString());
                        authorizationDetails.setWitnessDate(etWitnessDate.getText().toString());

                        // These hold the last loaded or captured names. A capture whose image
                        // failed to decode still has its name saved here, because onActivityResult
                        // stores the name before decoding.
                        authorizationDetails.setAcceptedSign(acceptedBySignFile);
                        authorizationDetails.setWitnessSign(witnessSignFile);

                        authorizationDetails.setObjectId(selectedPatient);
                        // The row is flagged with FA_DatabaseHandler.TO_BE_UPDATED_TO_SERVER on
                        // every save, whether or not anything changed.
                        authorizationDetails.setUpdatedServer(FA_DatabaseHandler.TO_BE_UPDATED_TO_SERVER);

                        FA_DatabaseHandler databaseHandler = new FA_DatabaseHandler(getContext());
                        databaseHandler.updateAuthorizationDetailsById(authorizationDetails);

                        // The form is relocked only in this dialog's OK handler. Closing the
                        // dialog another way, such as with the back key, leaves the save button
                        // visible and the form editable.
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle("Status");
                        alertDialog.setMessage(getActivity().getString(R.string.success_message));
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which) {
                                ImageButton editImageButton = (ImageButton) rootView.findViewById(R.id.editImageButton);

                                // v here is the save button captured from the outer click. It is
                                // hidden as the edit button returns.
                                v.setVisibility(View.GONE);
                                editImageButton.setVisibility(View.VISIBLE);

                                disableFields();
                            }
                        });
                        alertDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Fills the whole form once from the stored authorization and the patient record, builds the
     * personnel rows, and attaches the date-picker and signature listeners. It appends rows
     * without clearing first; onCreateView calls it only on a freshly inflated view, whose table
     * holds just what the layout defines.
     */
    private void loadAuthorizationInfo(String patientId){

        FA_DatabaseHandler dbHandler = new FA_DatabaseHandler(getContext());

        AuthorizationDetails authInfo = dbHandler.getAuthorizationInfoById(patientId);
        PatientDetails patient = dbHandler.getPatientInfoById(patientId);

        EditText etPatientName = (EditText)rootView.findViewById(R.id.editFieldPatientName);

        // Four fields prefer the authorization's value and fall back to the patient record when it
        // is null or blank. Last doctor, last hospital and transport mode have no fallback and
        // show the stored value as it is.
        if(authInfo.getPatientName() != null && authInfo.getPatientName().trim().length() > 0){
            etPatientName.setText(authInfo.getPatientName());
        } else {
            etPatientName.setText(patient.getName());
        }

        EditText etLocation = (EditText)rootView.findViewById(R.id.editFieldLocationFrom);

        if(authInfo.getFromLocation() != null && authInfo.getFromLocation().trim().length() > 0){
            etLocation.setText(authInfo.getFromLocation());
        } else {
            etLocation.setText(patient.getLocation());
        }

        EditText etLastDoctor = (EditText)rootView.findViewById(R.id.editFieldLastDoctor);
        etLastDoctor.setText(authInfo.getLastAttendedDoctor());

        EditText etLastHospital = (EditText)rootView.findViewById(R.id.editFieldLastHospital);
        etLastHospital.setText(authInfo.getLastAttendedHospital());

        EditText etReceivingDoctor = (EditText)rootView.findViewById(R.id.editFieldReceivingDoctor);

        if(authInfo.getReceivingDoctor() != null && authInfo.getReceivingDoctor().trim().length() > 0){
            etReceivingDoctor.setText(authInfo.getReceivingDoctor());
        } else {
            etReceivingDoctor.setText(patient.getReceivingFacilityDoctor());
        }

        EditText etReceivingHos = (EditText)rootView.findViewById(R.id.editFieldReceivingHospital);

        if(authInfo.getReceivingHospital() != null && authInfo.getReceivingHospital().trim().length() > 0){
            etReceivingHos.setText(authInfo.getReceivingHospital());
        } else {
            etReceivingHos.setText(patient.getReceivingFacilityHospital());
        }

        EditText etTransportMode = (EditText)rootView.findViewById(R.id.editFieldTransportMode);
        etTransportMode.setText(authInfo.getTransportMode());

        String[] medicalpersonnel = authInfo.getMedicalpersonnel();

        if(medicalpersonnel != null){

            final TableLayout tlMedicalPersonnel = (TableLayout) rootView.findViewById(R.id.medicalPersonnelTable);

            EditText[] personnelName = new EditText[medicalpersonnel.length];
            final ImageButton[] deleteTableRow = new ImageButton[medicalpersonnel.length];

            // Same row construction as in setUserVisibleHint and the add button: the name field at
            // index 0 and the delete button at index 1.
            for(int i = 0; i < medicalpersonnel.length; i++){

                final TableRow row = new TableRow(getActivity());
                TableLayout.LayoutParams layoutDet = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

                row.setLayoutParams(layoutDet);

                personnelName[i] = new EditText(getActivity());
                personnelName[i].setInputType(InputType.TYPE_CLASS_TEXT);
                personnelName[i].setTextColor(getActivity().getResources().getColor(R.color.colorAppTitle));
                personnelName[i].setText(medicalpersonnel[i]);
                personnelName[i].setBackground(getActivity().getResources().getDrawable(R.drawable.customer_border_nopadding));

                deleteTableRow[i] = new ImageButton(getActivity());
                deleteTableRow[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));
                deleteTableRow[i].setBackground(getActivity().getResources().getDrawable(R.drawable.customer_border_nopadding));
                deleteTableRow[i].setImageResource(R.mipmap.recyclebin);

                deleteTableRow[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        tlMedicalPersonnel.removeView(row);

                    }
                });

                TableRow.LayoutParams personnelNameParam = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT, 1);
                TableRow.LayoutParams recycleBinParam = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT, 1);

                personnelName[i].setLayoutParams(personnelNameParam);
                deleteTableRow[i].setLayoutParams(recycleBinParam);


                row.addView(personnelName[i]);
                row.addView(deleteTableRow[i]);

                tlMedicalPersonnel.addView(row);
            }
        }


        CheckBox tcAccepted = (CheckBox) rootView.findViewById(R.id.tcAcceptedCheckbox);

        if(authInfo.isTcAccepted()){
            tcAccepted.setChecked(true);
        } else {
            tcAccepted.setChecked(false);
        }

        EditText etAcceptedBy = (EditText)rootView.findViewById(R.id.editFieldAcceptedBy);

        etAcceptedBy.setText(authInfo.getAcceptedBy());

        final EditText etAcceptedDate = (EditText)rootView.findViewById(R.id.editFieldAcceptedDate);
        etAcceptedDate.setText(authInfo.getAcceptedDate());
        // This runs only while the field is enabled, because disabled views ignore taps. Since the
        // field is non-focusable, a tap lands here instead of opening the keyboard.
        etAcceptedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog datePickerDialog;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // The root of this layout must be a DatePicker for the cast to hold. It is
                // inflated without a parent because the dialog supplies one.
                final DatePicker dialogView = (DatePicker) inflater.inflate(R.layout.date_picker_excel, null);

                EditText editFieldAcceptedDate = (EditText) v;
                String dateForFocus = editFieldAcceptedDate.getText().toString();

                // Existing text is read as day/month/year separated by slashes, the form the Set
                // button writes. The month is lowered by one because DatePicker counts months from
                // 0, so a stored month of 12 becomes 11. Empty text leaves the picker on its
                // default date.
                if(dateForFocus.length() > 0){
                    String[] dateArr = dateForFocus.split("/");

                    int year = Integer.parseInt(dateArr[2]);
                    int month = Integer.parseInt(dateArr[1]) - 1;
                    int day = Integer.parseInt(dateArr[0]);

                    dialogView.updateDate(year, month, day);
                }

                dialogBuilder.setView(dialogView);

                dialogBuilder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Adds the one back and writes no zero padding, so a day or month below 10
                        // is written as one digit and is read back the same way by the parser
                        // above.
                        etAcceptedDate.setText(dialogView.getDayOfMonth()+"/"+(dialogView.getMonth() + 1)+"/"+dialogView.getYear());

                    }
                });
                // Cancel only closes the dialog, and the field keeps its text.
                dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                datePickerDialog = dialogBuilder.create();
                datePickerDialog.show();
            }
        });


        ImageButton acceptedBySignatureButton = (ImageButton) rootView.findViewById(R.id.accepedBySignatureButton);

        // Any failure while reading or decoding the image is printed and ignored. The button then
        // keeps its layout image, while acceptedBySignFile still holds the name from the record.
        try {
            acceptedBySignFile = authInfo.getAcceptedSign();

            if(acceptedBySignFile != null && acceptedBySignFile.trim().length() > 0) {
                // The image path is built from the files directory, then the image_folder string,
                // then the stored name; the record and the capture result carry only the name.
                Uri destination = Uri.fromFile(new File(getContext().getFilesDir().getPath(), getActivity().getResources().getString(R.string.image_folder)+File.separator + acceptedBySignFile));

                Bitmap originalBm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), destination);
                // The bitmap is scaled to 300 by 80 pixels with filtering, whatever its aspect
                // ratio, and only this scaled copy is shown on the button.
                Bitmap decodedByte = Bitmap.createScaledBitmap(originalBm, 300, 80, true);

                BitmapDrawable bitmapImage = new BitmapDrawable(getResources(), decodedByte);
                acceptedBySignatureButton.setImageDrawable(bitmapImage);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        acceptedBySignatureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent signatureIntent = new Intent(getActivity(), CaptureSignatureActivity.class);
                // The capture activity receives the patient id with the accepted_sign string
                // appended. The result comes back tagged with ACCEPTED_SIGNATURE_ACTIVITY.
                signatureIntent.putExtra("object_id", selectedPatient + getActivity().getString(R.string.accepted_sign));
                startActivityForResult(signatureIntent, ACCEPTED_SIGNATURE_ACTIVITY);
            }
        });

        EditText etWitness = (EditText)rootView.findViewById(R.id.editFieldWitness);

        etWitness.setText(authInfo.getWitness());

        // Same picker flow as the accepted date, reading from and writing to the witness date
        // field.
        final EditText etWitnessDate = (EditText)rootView.findViewById(R.id.editFieldWitnessDate);
        etWitnessDate.setText(authInfo.getWitnessDate());
        etWitnessDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog datePickerDialog;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

                LayoutInflater inflater = LayoutInflater.from(getActivity());
                final DatePicker dialogView = (DatePicker) inflater.inflate(R.layout.date_picker_excel, null);

                EditText editFieldWitnessDate = (EditText) v;

                String dateForFocus = editFieldWitnessDate.getText().toString();

                if(dateForFocus.length() > 0){
                    String[] dateArr = dateForFocus.split("/");

                    int year = Integer.parseInt(dateArr[2]);
                    int month = Integer.parseInt(dateArr[1]) - 1;
                    int day = Integer.parseInt(dateArr[0]);

                    dialogView.updateDate(year, month, day);
                }

                dialogBuilder.setView(dialogView);

                dialogBuilder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        etWitnessDate.setText(dialogView.getDayOfMonth()+"/"+(dialogView.getMonth() + 1)+"/"+dialogView.getYear());

                    }
                });
                dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                datePickerDialog = dialogBuilder.create();
                datePickerDialog.show();
            }
        });


        ImageButton witnessSignatureButton = (ImageButton) rootView.findViewById(R.id.witnessSignatureButton);

        // Same decoding as for the accepted signature. A failure leaves witnessSignFile set and
        // the button image unchanged.
        try {
            witnessSignFile = authInfo.getWitnessSign();

            if(witnessSignFile != null && witnessSignFile.trim().length() > 0) {
                Uri destination = Uri.fromFile(new File(getContext().getFilesDir().getPath(), getActivity().getResources().getString(R.string.image_folder)+File.separator + witnessSignFile));

                Bitmap originalBm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), destination);
                Bitmap decodedByte = Bitmap.createScaledBitmap(originalBm, 300, 80, true);

                BitmapDrawable bitmapImage = new BitmapDrawable(getResources(), decodedByte);
                witnessSignatureButton.setImageDrawable(bitmapImage);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        witnessSignatureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the patient id with the witness_sign string appended, tagged with
                // WITNESS_SIGNATURE_ACTIVITY.
                Intent signatureIntent = new Intent(getActivity(), CaptureSignatureActivity.class);
                signatureIntent.putExtra("object_id", selectedPatient + getActivity().getString(R.string.witness_sign));
                startActivityForResult(signatureIntent, WITNESS_SIGNATURE_ACTIVITY);
            }
        });

    }

    /**
     * Handles both signature results the same way. A RESULT_OK carrying the file name cancel, in
     * any letter case, shows a toast and returns without touching the stored name. The chosen name
     * reaches the database only when save is pressed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            switch (requestCode){

                case ACCEPTED_SIGNATURE_ACTIVITY:
                    // Any result but RESULT_OK leaves the current signature untouched.
                    if(resultCode == Activity.RESULT_OK) {
                        // Expects a file_name extra on a RESULT_OK result. Without the data intent
                        // or the extra, the call throws and the outer catch prints it, so nothing
                        // changes.
                        Bundle extras = data.getExtras();
                        String fileName = extras.getString("file_name");

                        if(fileName.equalsIgnoreCase("cancel")){
                            Toast.makeText(getActivity(), "Signature not captured !", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The name is stored before the image is decoded, so a decoding failure
                        // caught below still leaves the new name in place for the next save.
                        acceptedBySignFile = fileName;

                        Uri destination = Uri.fromFile(new File(getContext().getFilesDir().getPath(), getActivity().getResources().getString(R.string.image_folder)+File.separator + acceptedBySignFile));

                        // getBitmap decodes the file URI through the content resolver. The result
                        // is scaled to 300 by 80 before display, the same as on load.
                        Bitmap originalBm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), destination);
                        Bitmap decodedByte = Bitmap.createScaledBitmap(originalBm, 300, 80, true);

                        BitmapDrawable bitmapImage = new BitmapDrawable(getResources(), decodedByte);
                        final ImageButton acceptedBySignatureButton = (ImageButton) rootView.findViewById(R.id.accepedBySignatureButton);
                        acceptedBySignatureButton.setImageDrawable(bitmapImage);
                    }
                    break;

                case WITNESS_SIGNATURE_ACTIVITY:
                    if(resultCode == Activity.RESULT_OK) {
                        Bundle extras = data.getExtras();
                        String fileName = extras.getString("file_name");

                        if(fileName.equalsIgnoreCase("cancel")){
                            Toast.makeText(getActivity(), "Signature not captured !", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        witnessSignFile = fileName;

                        Uri destination = Uri.fromFile(new File(getContext().getFilesDir().getPath(), getActivity().getResources().getString(R.string.image_folder)+File.separator + witnessSignFile));

                        Bitmap originalBm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), destination);
                        Bitmap decodedByte = Bitmap.createScaledBitmap(originalBm, 300, 80, true);

                        BitmapDrawable bitmapImage = new BitmapDrawable(getResources(), decodedByte);
                        final ImageButton witnessSignatureButton = (ImageButton) rootView.findViewById(R.id.witnessSignatureButton);
                        witnessSignatureButton.setImageDrawable(bitmapImage);
                    }
                    break;

                default:
                    break;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * SOFT_INPUT_STATE_ALWAYS_HIDDEN is set on the host activity's window, so it applies to every
     * view in that activity, not only this form. It is set at creation and again each time edit is
     * pressed.
     */
    private void hideKeyboard(){
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Mandatory-field test used by save. It returns true when a non-whitespace character remains
     * after trimming, so a value of only spaces fails and a letter surrounded by spaces passes.
     */
    public static boolean isValidField(String fieldValue){

        if(fieldValue.trim().length() > 0)
            return true;
        else
            return false;
    }
}
