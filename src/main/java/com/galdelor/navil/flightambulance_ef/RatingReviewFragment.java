/*
 * Shows and edits a rating review for one patient. The review has 25 items, each a RatingBar
 * paired with a remarks EditText, and the items fall into six groups. A running total of all item
 * ratings is kept alongside. onCreateView loads any stored review for the patient id taken from
 * the fragment arguments, makes every widget read-only, then attaches rating listeners and the
 * edit and save button handlers. Each rating listener swaps its item's old rating out of
 * finalScore and puts the new one in, so the per-item score fields and the total stay in step.
 * Edit unlocks the widgets. Save packs every item into String rows of patient id, label, remarks
 * and score, passes them to the database handler in one object, and locks the form again.
 */
package com.galdelor.navil.flightambulance_ef;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Holds the selected patient id, one float per item and their sum. These fields, not the RatingBar
 * widgets, are what the save handler writes. Any code path that changes a bar's rating must
 * therefore also update the matching field and finalScore, or the saved score and total will
 * differ from what the bar shows.
 */
public class RatingReviewFragment extends Fragment {
    /**
     * Argument key under which the caller must put the patient id string before the view is
     * created. onCreateView calls trim on the value read with this key, so the value has to be
     * present and non-null.
     */
    public static final String ARG_PATIENT = "selected_patient";
    /**
     * Layout inflated in onCreateView. Every other method finds its widgets through it, so none of
     * them can run before onCreateView has assigned it.
     */
    private View rootView;
    /**
     * finalScore is meant to equal the sum of the 25 item scores that follow, and each item field
     * holds the latest rating of its bar. All start at 0, so an item that is never loaded or rated
     * is saved with the score text "0.0". Example: alarm rated 3 and documentation rated 4.5, with
     * every other item at 0, gives finalScore 7.5.
     */
    private float finalScore=0, alarmScore=0, medicalDirectorScore=0, documentationScore=0, postMedCrewScore=0, postFlightCrewScore=0, patientSideScore=0, postSingaporeScore=0, postDestinationScore=0, originatingCountryScore=0, arrivalOpsScore=0,
    arrivalAgentScore=0, arrivalDestinationScore=0, receivingDoctorScore=0, receivingHospitalScore=0, onboardFlightCrewScore=0, onboardMedCrewScore=0, groundAgentScore=0, landSingaporeScore=0, landDestinationScore=0,
    civilAviationScore=0, medicalInchargeScore=0, patientTransferredScore=0, flightOpsScore=0, medicalBagScore=0, medicalChecklistScore=0;

    /**
     * Patient id read from the arguments. A blank value (empty after trim) skips loading and makes
     * the save button show the error dialog instead of storing anything.
     */
    private String selectedPatient;
    /**
     * Public no-argument constructor, which the Android framework needs to re-create a fragment.
     * For that reason the patient id travels in the arguments bundle rather than as a constructor
     * parameter.
     */
    public RatingReviewFragment(){

    }
    /**
     * The steps run in a fixed order. The stored review is loaded before ratingBarListener
     * attaches any listener, so the setRating calls made during loading cannot reach a listener
     * and add their values to finalScore a second time. disableFields runs after loading, so the
     * form opens read-only whatever the stored data holds.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Installs a process-wide default handler for uncaught exceptions, built with the hosting
        // activity. It replaces any earlier default handler each time this view is created.
        Thread.setDefaultUncaughtExceptionHandler(new CrashApplicationTracker(getActivity()));
        rootView = inflater.inflate(R.layout.fragment_ratingreview, container, false);
        // Requires the arguments bundle to carry a string under ARG_PATIENT, because trim is
        // called on the result on the next line.
        selectedPatient = getArguments().getString(ARG_PATIENT);
        // An id such as "  " trims to length 0. In that case no load happens: every item stays at
        // 0 and the total view keeps its layout text.
        if(selectedPatient.trim().length()>0){
            //set Rating Object based on selected patient
            loadRatingReviewInfo(selectedPatient);
        }
        // Locks the form before the listeners exist. Users must press the edit button to change
        // anything, and rating bars that are disabled do not take touches.
        disableFields();
        // Listeners are attached only now, after loading. From here on, only user changes that
        // pass the fromUser check adjust finalScore.
        ratingBarListener();
        buttonListener();
        // Sets the window to keep the soft keyboard hidden, even though the form contains EditText
        // fields.
        hideKeyboard();
        return rootView;
    }

    /**
     * Makes all 25 rating bars and remark fields read-only. It runs when the form opens and after
     * a successful save. This method and enableFields must list the same widget ids. Adding an
     * item also needs a listener, a save row, a load branch and a score field, so six places
     * change together.
     */
    private void disableFields(){
        // Each item is a RatingBar and an EditText looked up by id in rootView. The first three
        // pairs (alarm, medical director, documentation) are the ones the save handler puts into
        // enquiresConfirmationList.
        RatingBar alarmRatingBar =(RatingBar)rootView.findViewById(R.id.alarmRatingBar);
        alarmRatingBar.setEnabled(false);
        EditText alarmRemarks = (EditText) rootView.findViewById(R.id.editFieldAlarmRemarks);
        alarmRemarks.setEnabled(false);

        RatingBar medicalDirectorRatingBar =(RatingBar)rootView.findViewById(R.id.medicalDirectorRatingBar);
        medicalDirectorRatingBar.setEnabled(false);
        EditText medicalDirectorRemarks = (EditText) rootView.findViewById(R.id.editFieldMedicalDirectorRemarks);
        medicalDirectorRemarks.setEnabled(false);

        RatingBar documentationRatingBar =(RatingBar)rootView.findViewById(R.id.documentationRatingBar);
        documentationRatingBar.setEnabled(false);
        EditText documentationRemarks = (EditText) rootView.findViewById(R.id.editFieldDocumentationRemarks);
        documentationRemarks.setEnabled(false);

        // From here down to originating country come the six pairs whose rows the save handler
        // puts into postFlightReportingList.
        RatingBar postMedCrewRatingBar =(RatingBar)rootView.findViewById(R.id.postMedCrewRatingBar);
        postMedCrewRatingBar.setEnabled(false);
        EditText postMedCrewRemarks = (EditText) rootView.findViewById(R.id.editFieldPostMedCrewRemarks);
        postMedCrewRemarks.setEnabled(false);

        RatingBar postFlightCrewRatingBar =(RatingBar)rootView.findViewById(R.id.postFlightCrewRatingBar);
        postFlightCrewRatingBar.setEnabled(false);
        EditText postFlightCrewRemarks = (EditText) rootView.findViewById(R.id.editFieldPostFlightCrewRemarks);
        postFlightCrewRemarks.setEnabled(false);

        RatingBar patientSideRatingBar =(RatingBar)rootView.findViewById(R.id.patientSideRatingBar);
        patientSideRatingBar.setEnabled(false);
        EditText patientSideRemarks = (EditText) rootView.findViewById(R.id.editFieldPatientSideRemarks);
        patientSideRemarks.setEnabled(false);

        RatingBar postSingaporeRatingBar =(RatingBar)rootView.findViewById(R.id.postSingaporeRatingBar);
        postSingaporeRatingBar.setEnabled(false);
        EditText postSingaporeRemarks = (EditText) rootView.findViewById(R.id.editFieldPostSingaporeRemarks);
        postSingaporeRemarks.setEnabled(false);

        RatingBar postDestinationRatingBar =(RatingBar)rootView.findViewById(R.id.postDestinationRatingBar);
        postDestinationRatingBar.setEnabled(false);
        EditText postDestinationRemarks = (EditText) rootView.findViewById(R.id.editFieldPostDestinationRemarks);
        postDestinationRemarks.setEnabled(false);

        RatingBar originatingCountryRatingBar =(RatingBar)rootView.findViewById(R.id.originatingCountryRatingBar);
        originatingCountryRatingBar.setEnabled(false);
        EditText originatingCountryRemarks = (EditText) rootView.findViewById(R.id.editFieldOriginatingCountryRemarks);
        originatingCountryRemarks.setEnabled(false);

        // The five pairs from arrival ops down to receiving hospital are saved into
        // arrivalCommunicationList and loaded back from it.
        RatingBar arrivalOpsRatingBar =(RatingBar)rootView.findViewById(R.id.arrivalOpsRatingBar);
        arrivalOpsRatingBar.setEnabled(false);
        EditText arrivalOpsRemarks = (EditText) rootView.findViewById(R.id.editFieldArrivalOpsRemarks);
        arrivalOpsRemarks.setEnabled(false);

        RatingBar arrivalAgentRatingBar =(RatingBar)rootView.findViewById(R.id.arrivalAgentRatingBar);
        arrivalAgentRatingBar.setEnabled(false);
        EditText arrivalAgentRemarks = (EditText) rootView.findViewById(R.id.editFieldArrivalAgentRemarks);
        arrivalAgentRemarks.setEnabled(false);

        RatingBar arrivalDestinationRatingBar =(RatingBar)rootView.findViewById(R.id.arrivalDestinationRatingBar);
        arrivalDestinationRatingBar.setEnabled(false);
        EditText arrivalDestinationRemarks = (EditText) rootView.findViewById(R.id.editFieldArrivalDestinationRemarks);
        arrivalDestinationRemarks.setEnabled(false);

        RatingBar receivingDoctorRatingBar =(RatingBar)rootView.findViewById(R.id.receivingDoctorRatingBar);
        receivingDoctorRatingBar.setEnabled(false);
        EditText receivingDoctorRemarks = (EditText) rootView.findViewById(R.id.editFieldReceivingDoctorRemarks);
        receivingDoctorRemarks.setEnabled(false);

        RatingBar receivingHospitalRatingBar =(RatingBar)rootView.findViewById(R.id.receivingHospitalRatingBar);
        receivingHospitalRatingBar.setEnabled(false);
        EditText receivingHospitalRemarks = (EditText) rootView.findViewById(R.id.editFieldReceivingHospitalRemarks);
        receivingHospitalRemarks.setEnabled(false);

        // The two onboard pairs, flight crew and medical crew, make up onboardManagementList on
        // save.
        RatingBar onboardFlightCrewRatingBar =(RatingBar)rootView.findViewById(R.id.onboardFlightCrewRatingBar);
        onboardFlightCrewRatingBar.setEnabled(false);
        EditText onboardFlightCrewRemarks = (EditText) rootView.findViewById(R.id.editFieldOnboardFlightCrewRemarks);
        onboardFlightCrewRemarks.setEnabled(false);

        RatingBar onboardMedCrewRatingBar =(RatingBar)rootView.findViewById(R.id.onboardMedCrewRatingBar);
        onboardMedCrewRatingBar.setEnabled(false);
        EditText onboardMedCrewRemarks = (EditText) rootView.findViewById(R.id.editFieldOnboardMedCrewRemarks);
        onboardMedCrewRemarks.setEnabled(false);

        // The six pairs from ground agent down to patient transferred feed preflightExternalList.
        // The remarks id here uses the plural GroundAgents while the bar id is singular, and each
        // id is used in that same form in every method.
        RatingBar groundAgentRatingBar =(RatingBar)rootView.findViewById(R.id.groundAgentRatingBar);
        groundAgentRatingBar.setEnabled(false);
        EditText groundAgentsRemarks = (EditText) rootView.findViewById(R.id.editFieldGroundAgentsRemarks);
        groundAgentsRemarks.setEnabled(false);

        RatingBar landSingaporeRatingBar =(RatingBar)rootView.findViewById(R.id.landSingaporeRatingBar);
        landSingaporeRatingBar.setEnabled(false);
        EditText landSingaporeRemarks = (EditText) rootView.findViewById(R.id.editFieldLandSingaporeRemarks);
        landSingaporeRemarks.setEnabled(false);

        RatingBar landDestinationRatingBar =(RatingBar)rootView.findViewById(R.id.landDestinationRatingBar);
        landDestinationRatingBar.setEnabled(false);
        EditText landDestinationRemarks = (EditText) rootView.findViewById(R.id.editFieldLandDestinationRemarks);
        landDestinationRemarks.setEnabled(false);

        RatingBar civilAviationRatingBar =(RatingBar)rootView.findViewById(R.id.civilAviationRatingBar);
        civilAviationRatingBar.setEnabled(false);
        EditText civilAviationRemarks = (EditText) rootView.findViewById(R.id.editFieldCivilAviationRemarks);
        civilAviationRemarks.setEnabled(false);

        RatingBar medicalInchargeRatingBar =(RatingBar)rootView.findViewById(R.id.medicalInchargeRatingBar);
        medicalInchargeRatingBar.setEnabled(false);
        EditText medicalInchargeRemarks = (EditText) rootView.findViewById(R.id.editFieldMedicalInchargeRemarks);
        medicalInchargeRemarks.setEnabled(false);

        RatingBar patientTransferredRatingBar =(RatingBar)rootView.findViewById(R.id.patientTransferredRatingBar);
        patientTransferredRatingBar.setEnabled(false);
        EditText patientTransferredRemarks = (EditText) rootView.findViewById(R.id.editFieldPatientTransferredRemarks);
        patientTransferredRemarks.setEnabled(false);

        // The last three pairs (flight ops, medical bag, medical checklist) form
        // preflightInternalList.
        RatingBar flightOpsRatingBar =(RatingBar)rootView.findViewById(R.id.flightOpsRatingBar);
        flightOpsRatingBar.setEnabled(false);
        EditText flightOpsRemarks = (EditText) rootView.findViewById(R.id.editFieldFlightOpsRemarks);
        flightOpsRemarks.setEnabled(false);

        RatingBar medicalBagRatingBar =(RatingBar)rootView.findViewById(R.id.medicalBagRatingBar);
        medicalBagRatingBar.setEnabled(false);
        EditText medicalBagRemarks = (EditText) rootView.findViewById(R.id.editFieldMedicalBagRemarks);
        medicalBagRemarks.setEnabled(false);

        RatingBar medicalChecklistRatingBar =(RatingBar)rootView.findViewById(R.id.medicalChecklistRatingBar);
        medicalChecklistRatingBar.setEnabled(false);
        EditText medicalChecklistRemarks = (EditText) rootView.findViewById(R.id.editFieldMedicalChecklistRemarks);
        medicalChecklistRemarks.setEnabled(false);
    }

    /**
     * Wires the edit and save ImageButtons. Each handler hides the button that was clicked and
     * shows the other, so the two alternate between the read-only state and the editing state.
     */
    private void buttonListener(){
        ImageButton editImageButton=(ImageButton)rootView.findViewById(R.id.editImageButton);
        editImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlocks all 25 pairs so ratings and remarks can be changed. The listeners
                // attached in onCreateView start adjusting finalScore as soon as a bar is touched.
                enableFields();
                // Applies the hidden-keyboard mode again, so that enabling the EditText fields
                // does not by itself show the keyboard.
                hideKeyboard();
                ImageButton saveButton=(ImageButton)rootView.findViewById(R.id.saveImageButton);
                // Here view is the edit button itself. It is hidden while editing and the save
                // button takes its place.
                view.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
            }
        });

        ImageButton saveImageButton=(ImageButton)rootView.findViewById(R.id.saveImageButton);
        saveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the blank-id check from onCreateView. A form opened without a patient
                // can still be edited, but pressing save only shows the error dialog.
                if(selectedPatient.trim().length()>0){
                    RatingReviewDetails ratingReviewDetails;
                    ratingReviewDetails= new RatingReviewDetails();
                    // The patient id becomes the object id. It is the same value placed at index 0
                    // of every row below.
                    ratingReviewDetails.setObjectId(selectedPatient);
                    // The total is stored as text, so 12.5f becomes "12.5" and 0f becomes "0.0".
                    // The loader parses this text back with Float.valueOf.
                    ratingReviewDetails.setFinalScore(String.valueOf(finalScore));
                    // Marks the record with the database handler's TO_BE_UPDATED_TO_SERVER flag,
                    // so each save sets that flag again.
                    ratingReviewDetails.setUpdatedServer(FA_DatabaseHandler.TO_BE_UPDATED_TO_SERVER);
                    // A new array is created for every item before it is added, so reusing this
                    // variable does not make different rows share one array.
                    String [] data;
                    // Untyped list whose elements are String arrays laid out as [0] patient id,
                    // [1] label, [2] remarks, [3] score text. The loader casts each element back
                    // to String[] and reads indices 1 to 3.
                    ArrayList enquiresConfirmationList = new ArrayList();
                    EditText alarmRemarks = (EditText) rootView.findViewById(R.id.editFieldAlarmRemarks);
                    // Remarks are read from the widget at click time. Scores come from the fields,
                    // which the listeners and the loader keep in step with the bars.
                    String remarks =alarmRemarks.getText().toString();
                    // The label is both a display text and the key the loader matches on.
                    // loadRatingReviewInfo compares data[1] with the same string resource, so each
                    // label resource must stay paired with its branch there.
                    data = new String[]{selectedPatient, getString(R.string.alarm_centre),remarks,String.valueOf(alarmScore)};
                    enquiresConfirmationList.add(data);

                    EditText medicalDirectorRemarks = (EditText) rootView.findViewById(R.id.editFieldMedicalDirectorRemarks);
                    remarks =medicalDirectorRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.medical_director),remarks,String.valueOf(medicalDirectorScore)};
                    enquiresConfirmationList.add(data);

                    EditText documentationRemarks = (EditText) rootView.findViewById(R.id.editFieldDocumentationRemarks);
                    remarks =documentationRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.documentation),remarks,String.valueOf(documentationScore)};
                    enquiresConfirmationList.add(data);
                    // Attached after its three rows are in place. The loader finds rows by label,
                    // so the order within a list only matters if two rows share a label; in that
                    // case the later row wins.
                    ratingReviewDetails.setEnquiresConfirmationList(enquiresConfirmationList);

                    // Post-flight group: six rows built the same way, each pairing one remark
                    // field with its score field.
                    ArrayList postFlightReportingList = new ArrayList();
                    EditText postMedCrewRemarks = (EditText) rootView.findViewById(R.id.editFieldPostMedCrewRemarks);
                    remarks =postMedCrewRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.postflight_medcrew),remarks,String.valueOf(postMedCrewScore)};
                    postFlightReportingList.add(data);

                    EditText postFlightCrewRemarks = (EditText) rootView.findViewById(R.id.editFieldPostFlightCrewRemarks);
                    remarks =postFlightCrewRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.postflight_flightcrew),remarks,String.valueOf(postFlightCrewScore)};
                    postFlightReportingList.add(data);

                    EditText patientSideRemarks = (EditText) rootView.findViewById(R.id.editFieldPatientSideRemarks);
                    remarks =patientSideRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.patient_side),remarks,String.valueOf(patientSideScore)};
                    postFlightReportingList.add(data);

                    EditText postSingaporeRemarks = (EditText) rootView.findViewById(R.id.editFieldPostSingaporeRemarks);
                    remarks =postSingaporeRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.postflight_singapore),remarks,String.valueOf(postSingaporeScore)};
                    postFlightReportingList.add(data);

                    EditText postDestinationRemarks = (EditText) rootView.findViewById(R.id.editFieldPostDestinationRemarks);
                    remarks =postDestinationRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.postflight_destination),remarks,String.valueOf(postDestinationScore)};
                    postFlightReportingList.add(data);

                    EditText originatingCountryRemarks = (EditText) rootView.findViewById(R.id.editFieldOriginatingCountryRemarks);
                    remarks =originatingCountryRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.orginating_country),remarks,String.valueOf(originatingCountryScore)};
                    postFlightReportingList.add(data);
                    // Attaches the six post-flight rows. Their labels must match the six branches
                    // of the postFlightList loop in the loader.
                    ratingReviewDetails.setPostFlightReportingList(postFlightReportingList);

                    // Arrival group: five rows. Receiving doctor and receiving hospital close the
                    // group and are matched by their own labels on load.
                    ArrayList arrivalCommunicationList = new ArrayList();
                    EditText arrivalOpsRemarks = (EditText) rootView.findViewById(R.id.editFieldArrivalOpsRemarks);
                    remarks =arrivalOpsRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.arrival_operations),remarks,String.valueOf(arrivalOpsScore)};
                    arrivalCommunicationList.add(data);

                    EditText arrivalAgentRemarks = (EditText) rootView.findViewById(R.id.editFieldArrivalAgentRemarks);
                    remarks =arrivalAgentRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.arrival_agent),remarks,String.valueOf(arrivalAgentScore)};
                    arrivalCommunicationList.add(data);

                    EditText arrivalDestinationRemarks = (EditText) rootView.findViewById(R.id.editFieldArrivalDestinationRemarks);
                    remarks =arrivalDestinationRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.arrival_destination),remarks,String.valueOf(arrivalDestinationScore)};
                    arrivalCommunicationList.add(data);

                    EditText receivingDoctorRemarks = (EditText) rootView.findViewById(R.id.editFieldReceivingDoctorRemarks);
                    remarks =receivingDoctorRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.receiving_doctor),remarks,String.valueOf(receivingDoctorScore)};
                    arrivalCommunicationList.add(data);

                    EditText receivingHospitalRemarks = (EditText) rootView.findViewById(R.id.editFieldReceivingHospitalRemarks);
                    remarks =receivingHospitalRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.receiving_hospital),remarks,String.valueOf(receivingHospitalScore)};
                    arrivalCommunicationList.add(data);
                    // Attaches the five arrival rows.
                    ratingReviewDetails.setArrivalCommunicationList(arrivalCommunicationList);

                    // The onboard group has two items and is read back through
                    // getOnboardManagementList.
                    ArrayList onboardManagementList = new ArrayList();
                    EditText onboardFlightCrewRemarks = (EditText) rootView.findViewById(R.id.editFieldOnboardFlightCrewRemarks);
                    remarks =onboardFlightCrewRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.onboard_flightcrew),remarks,String.valueOf(onboardFlightCrewScore)};
                    onboardManagementList.add(data);

                    EditText onboardMedCrewRemarks = (EditText) rootView.findViewById(R.id.editFieldOnboardMedCrewRemarks);
                    remarks =onboardMedCrewRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.onboard_medcrew),remarks,String.valueOf(onboardMedCrewScore)};
                    onboardManagementList.add(data);
                    // Attaches the two onboard rows.
                    ratingReviewDetails.setOnboardManagementList(onboardManagementList);

                    // Preflight external group: six rows, from ground agents to patient
                    // transferred. The remark field here is the one named groundAgentsRemarks.
                    ArrayList preflightExternalList = new ArrayList();
                    EditText groundAgentsRemarks = (EditText) rootView.findViewById(R.id.editFieldGroundAgentsRemarks);
                    remarks =groundAgentsRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.ground_agents),remarks,String.valueOf(groundAgentScore)};
                    preflightExternalList.add(data);

                    EditText landSingaporeRemarks = (EditText) rootView.findViewById(R.id.editFieldLandSingaporeRemarks);
                    remarks =landSingaporeRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.land_singapore),remarks,String.valueOf(landSingaporeScore)};
                    preflightExternalList.add(data);

                    EditText landDestinationRemarks = (EditText) rootView.findViewById(R.id.editFieldLandDestinationRemarks);
                    remarks =landDestinationRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.land_destination),remarks,String.valueOf(landDestinationScore)};
                    preflightExternalList.add(data);

                    EditText civilAviationRemarks = (EditText) rootView.findViewById(R.id.editFieldCivilAviationRemarks);
                    remarks =civilAviationRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.civil_aviation),remarks,String.valueOf(civilAviationScore)};
                    preflightExternalList.add(data);

                    EditText medicalInchargeRemarks = (EditText) rootView.findViewById(R.id.editFieldMedicalInchargeRemarks);
                    remarks =medicalInchargeRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.medical_incharge),remarks,String.valueOf(medicalInchargeScore)};
                    preflightExternalList.add(data);

                    EditText patientTransferredRemarks = (EditText) rootView.findViewById(R.id.editFieldPatientTransferredRemarks);
                    remarks =patientTransferredRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.patient_transferred),remarks,String.valueOf(patientTransferredScore)};
                    preflightExternalList.add(data);
                    // Attaches the six external rows.
                    ratingReviewDetails.setPreflightExternalList(preflightExternalList);

                    // Preflight internal group: the last three rows, flight ops, medical bag and
                    // medical checklist.
                    ArrayList preflightInternalList = new ArrayList();
                    EditText flightOpsRemarks = (EditText) rootView.findViewById(R.id.editFieldFlightOpsRemarks);
                    remarks =flightOpsRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.flight_ops),remarks,String.valueOf(flightOpsScore)};
                    preflightInternalList.add(data);

                    EditText medicalBagRemarks = (EditText) rootView.findViewById(R.id.editFieldMedicalBagRemarks);
                    remarks =medicalBagRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.medical_bag),remarks,String.valueOf(medicalBagScore)};
                    preflightInternalList.add(data);

                    EditText medicalChecklistRemarks = (EditText) rootView.findViewById(R.id.editFieldMedicalChecklistRemarks);
                    remarks =medicalChecklistRemarks.getText().toString();
                    data = new String[]{selectedPatient,getString(R.string.medical_checklist),remarks,String.valueOf(medicalChecklistScore)};
                    preflightInternalList.add(data);
                    // Attaches the internal rows. The object now carries 25 rows in six lists,
                    // plus the id, total and server flag.
                    ratingReviewDetails.setPreflightInternalList(preflightInternalList);

                    //update to database
                    FA_DatabaseHandler databaseHandler = new FA_DatabaseHandler(getContext());
                    // The whole object is handed over in one call. The UI steps below run once the
                    // call returns without throwing.
                    databaseHandler.updateRatingReviewDetailsById(ratingReviewDetails);
                    //launch success
                    ImageButton editButton=(ImageButton)rootView.findViewById(R.id.editImageButton);
                    // Here view is the save button. Hiding it, showing edit and calling
                    // disableFields return the form to read-only, while the stored scores stay in
                    // the fields.
                    view.setVisibility(View.GONE);
                    editButton.setVisibility(View.VISIBLE);
                    disableFields();
                    // The dialog is created first and then given its title, message and button,
                    // all before show is called.
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setTitle("Status");
                    alertDialog.setMessage(getActivity().getString(R.string.success_message));
                    // The listener body is empty because an AlertDialog button closes the dialog
                    // by itself when clicked; nothing else needs to happen.
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    alertDialog.show();
                }else{
                    //launch patient fail message
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setTitle("Status");
                    // Blank patient id: nothing is written. The save button stays visible and the
                    // fields stay enabled, so the user remains in the editing state.
                    alertDialog.setMessage(getActivity().getString(R.string.patient_error_message));
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    alertDialog.show();
                }
            }});

    }

    /**
     * Mirror of disableFields over the same 25 pairs, setting enabled to true. It is called only
     * from the edit button handler, and any id added there must be added here too.
     */
    private void enableFields(){
        // The enquiry trio comes first, in the same order as in disableFields and in the save
        // handler.
        RatingBar alarmRatingBar =(RatingBar)rootView.findViewById(R.id.alarmRatingBar);
        alarmRatingBar.setEnabled(true);
        EditText alarmRemarks = (EditText) rootView.findViewById(R.id.editFieldAlarmRemarks);
        alarmRemarks.setEnabled(true);

        RatingBar medicalDirectorRatingBar =(RatingBar)rootView.findViewById(R.id.medicalDirectorRatingBar);
        medicalDirectorRatingBar.setEnabled(true);
        EditText medicalDirectorRemarks = (EditText) rootView.findViewById(R.id.editFieldMedicalDirectorRemarks);
        medicalDirectorRemarks.setEnabled(true);

        RatingBar documentationRatingBar =(RatingBar)rootView.findViewById(R.id.documentationRatingBar);
        documentationRatingBar.setEnabled(true);
        EditText documentationRemarks = (EditText) rootView.findViewById(R.id.editFieldDocumentationRemarks);
        documentationRemarks.setEnabled(true);

        // The post-flight pairs are unlocked from here down to originating country.
        RatingBar postMedCrewRatingBar =(RatingBar)rootView.findViewById(R.id.postMedCrewRatingBar);
        postMedCrewRatingBar.setEnabled(true);
        EditText postMedCrewRemarks = (EditText) rootView.findViewById(R.id.editFieldPostMedCrewRemarks);
        postMedCrewRemarks.setEnabled(true);

        RatingBar postFlightCrewRatingBar =(RatingBar)rootView.findViewById(R.id.postFlightCrewRatingBar);
        postFlightCrewRatingBar.setEnabled(true);
        EditText postFlightCrewRemarks = (EditText) rootView.findViewById(R.id.editFieldPostFlightCrewRemarks);
        postFlightCrewRemarks.setEnabled(true);

        RatingBar patientSideRatingBar =(RatingBar)rootView.findViewById(R.id.patientSideRatingBar);
        patientSideRatingBar.setEnabled(true);
        EditText patientSideRemarks = (EditText) rootView.findViewById(R.id.editFieldPatientSideRemarks);
        patientSideRemarks.setEnabled(true);

        RatingBar postSingaporeRatingBar =(RatingBar)rootView.findViewById(R.id.postSingaporeRatingBar);
        postSingaporeRatingBar.setEnabled(true);
        EditText postSingaporeRemarks = (EditText) rootView.findViewById(R.id.editFieldPostSingaporeRemarks);
        postSingaporeRemarks.setEnabled(true);

        RatingBar postDestinationRatingBar =(RatingBar)rootView.findViewById(R.id.postDestinationRatingBar);
        postDestinationRatingBar.setEnabled(true);
        EditText postDestinationRemarks = (EditText) rootView.findViewById(R.id.editFieldPostDestinationRemarks);
        postDestinationRemarks.setEnabled(true);

        RatingBar originatingCountryRatingBar =(RatingBar)rootView.findViewById(R.id.originatingCountryRatingBar);
        originatingCountryRatingBar.setEnabled(true);
        EditText originatingCountryRemarks = (EditText) rootView.findViewById(R.id.editFieldOriginatingCountryRemarks);
        originatingCountryRemarks.setEnabled(true);

        // The arrival pairs are unlocked from here down to receiving hospital.
        RatingBar arrivalOpsRatingBar =(RatingBar)rootView.findViewById(R.id.arrivalOpsRatingBar);
        arrivalOpsRatingBar.setEnabled(true);
        EditText arrivalOpsRemarks = (EditText) rootView.findViewById(R.id.editFieldArrivalOpsRemarks);
        arrivalOpsRemarks.setEnabled(true);

        RatingBar arrivalAgentRatingBar =(RatingBar)rootView.findViewById(R.id.arrivalAgentRatingBar);
        arrivalAgentRatingBar.setEnabled(true);
        EditText arrivalAgentRemarks = (EditText) rootView.findViewById(R.id.editFieldArrivalAgentRemarks);
        arrivalAgentRemarks.setEnabled(true);

        RatingBar arrivalDestinationRatingBar =(RatingBar)rootView.findViewById(R.id.arrivalDestinationRatingBar);
        arrivalDestinationRatingBar.setEnabled(true);
        EditText arrivalDestinationRemarks = (EditText) rootView.findViewById(R.id.editFieldArrivalDestinationRemarks);
        arrivalDestinationRemarks.setEnabled(true);

        RatingBar receivingDoctorRatingBar =(RatingBar)rootView.findViewById(R.id.receivingDoctorRatingBar);
        receivingDoctorRatingBar.setEnabled(true);
        EditText receivingDoctorRemarks = (EditText) rootView.findViewById(R.id.editFieldReceivingDoctorRemarks);
        receivingDoctorRemarks.setEnabled(true);

        RatingBar receivingHospitalRatingBar =(RatingBar)rootView.findViewById(R.id.receivingHospitalRatingBar);
        receivingHospitalRatingBar.setEnabled(true);
        EditText receivingHospitalRemarks = (EditText) rootView.findViewById(R.id.editFieldReceivingHospitalRemarks);
        receivingHospitalRemarks.setEnabled(true);

        // Onboard pairs, then from ground agent the preflight external pairs.
        RatingBar onboardFlightCrewRatingBar =(RatingBar)rootView.findViewById(R.id.onboardFlightCrewRatingBar);
        onboardFlightCrewRatingBar.setEnabled(true);
        EditText onboardFlightCrewRemarks = (EditText) rootView.findViewById(R.id.editFieldOnboardFlightCrewRemarks);
        onboardFlightCrewRemarks.setEnabled(true);

        RatingBar onboardMedCrewRatingBar =(RatingBar)rootView.findViewById(R.id.onboardMedCrewRatingBar);
        onboardMedCrewRatingBar.setEnabled(true);
        EditText onboardMedCrewRemarks = (EditText) rootView.findViewById(R.id.editFieldOnboardMedCrewRemarks);
        onboardMedCrewRemarks.setEnabled(true);

        RatingBar groundAgentRatingBar =(RatingBar)rootView.findViewById(R.id.groundAgentRatingBar);
        groundAgentRatingBar.setEnabled(true);
        EditText groundAgentsRemarks = (EditText) rootView.findViewById(R.id.editFieldGroundAgentsRemarks);
        groundAgentsRemarks.setEnabled(true);

        RatingBar landSingaporeRatingBar =(RatingBar)rootView.findViewById(R.id.landSingaporeRatingBar);
        landSingaporeRatingBar.setEnabled(true);
        EditText landSingaporeRemarks = (EditText) rootView.findViewById(R.id.editFieldLandSingaporeRemarks);
        landSingaporeRemarks.setEnabled(true);

        RatingBar landDestinationRatingBar =(RatingBar)rootView.findViewById(R.id.landDestinationRatingBar);
        landDestinationRatingBar.setEnabled(true);
        EditText landDestinationRemarks = (EditText) rootView.findViewById(R.id.editFieldLandDestinationRemarks);
        landDestinationRemarks.setEnabled(true);

        RatingBar civilAviationRatingBar =(RatingBar)rootView.findViewById(R.id.civilAviationRatingBar);
        civilAviationRatingBar.setEnabled(true);
        EditText civilAviationRemarks = (EditText) rootView.findViewById(R.id.editFieldCivilAviationRemarks);
        civilAviationRemarks.setEnabled(true);

        RatingBar medicalInchargeRatingBar =(RatingBar)rootView.findViewById(R.id.medicalInchargeRatingBar);
        medicalInchargeRatingBar.setEnabled(true);
        EditText medicalInchargeRemarks = (EditText) rootView.findViewById(R.id.editFieldMedicalInchargeRemarks);
        medicalInchargeRemarks.setEnabled(true);

        RatingBar patientTransferredRatingBar =(RatingBar)rootView.findViewById(R.id.patientTransferredRatingBar);
        patientTransferredRatingBar.setEnabled(true);
        EditText patientTransferredRemarks = (EditText) rootView.findViewById(R.id.editFieldPatientTransferredRemarks);
        patientTransferredRemarks.setEnabled(true);

        // The three preflight internal pairs end the list.
        RatingBar flightOpsRatingBar =(RatingBar)rootView.findViewById(R.id.flightOpsRatingBar);
        flightOpsRatingBar.setEnabled(true);
        EditText flightOpsRemarks = (EditText) rootView.findViewById(R.id.editFieldFlightOpsRemarks);
        flightOpsRemarks.setEnabled(true);

        RatingBar medicalBagRatingBar =(RatingBar)rootView.findViewById(R.id.medicalBagRatingBar);
        medicalBagRatingBar.setEnabled(true);
        EditText medicalBagRemarks = (EditText) rootView.findViewById(R.id.editFieldMedicalBagRemarks);
        medicalBagRemarks.setEnabled(true);

        RatingBar medicalChecklistRatingBar =(RatingBar)rootView.findViewById(R.id.medicalChecklistRatingBar);
        medicalChecklistRatingBar.setEnabled(true);
        EditText medicalChecklistRemarks = (EditText) rootView.findViewById(R.id.editFieldMedicalChecklistRemarks);
        medicalChecklistRemarks.setEnabled(true);
    }

    /**
     * Attaches one listener per bar, each tied to its own score field. A change replaces that
     * item's share of finalScore instead of adding on top of it. Example: finalScore 10 with alarm
     * at 3, and the user sets alarm to 5. The total becomes 10 - 3 = 7, alarmScore becomes 5, and
     * displayFinalScore adds 5 to give 12.
     */
    private void ratingBarListener(){
        RatingBar alarmRatingBar =(RatingBar)rootView.findViewById(R.id.alarmRatingBar);
        alarmRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Calls to setRating from code report fromUser as false and are ignored here. Only
                // changes made by the user move the total, so loading values into the bars never
                // changes finalScore.
                if(fromUser){
                    // The old score must be subtracted before the field is overwritten. If the
                    // next two lines were swapped, the new rating would be subtracted and then
                    // added, leaving the old rating counted in the total.
                    finalScore=finalScore-alarmScore;
                    alarmScore=rating;
                    // Passes the new rating, which displayFinalScore adds back to finalScore
                    // before refreshing the total text.
                    displayFinalScore(rating);
                }
            }
        });

        RatingBar medicalDirectorRatingBar =(RatingBar)rootView.findViewById(R.id.medicalDirectorRatingBar);
        medicalDirectorRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-medicalDirectorScore;
                    medicalDirectorScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        RatingBar documentationRatingBar =(RatingBar)rootView.findViewById(R.id.documentationRatingBar);
        documentationRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-documentationScore;
                    documentationScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        // The post-flight listeners, from medical crew down to originating country, follow the
        // same subtract, assign, add pattern, each with its own field.
        RatingBar postMedCrewRatingBar =(RatingBar)rootView.findViewById(R.id.postMedCrewRatingBar);
        postMedCrewRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-postMedCrewScore;
                    postMedCrewScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        RatingBar postFlightCrewRatingBar =(RatingBar)rootView.findViewById(R.id.postFlightCrewRatingBar);
        postFlightCrewRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-postFlightCrewScore;
                    postFlightCrewScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        RatingBar patientSideRatingBar =(RatingBar)rootView.findViewById(R.id.patientSideRatingBar);
        patientSideRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-patientSideScore;
                    patientSideScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        RatingBar postSingaporeRatingBar =(RatingBar)rootView.findViewById(R.id.postSingaporeRatingBar);
        postSingaporeRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-postSingaporeScore;
                    postSingaporeScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        RatingBar postDestinationRatingBar =(RatingBar)rootView.findViewById(R.id.postDestinationRatingBar);
        postDestinationRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-postDestinationScore;
                    postDestinationScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        RatingBar originatingCountryRatingBar =(RatingBar)rootView.findViewById(R.id.originatingCountryRatingBar);
        originatingCountryRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-originatingCountryScore;
                    originatingCountryScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        // Arrival listeners. Each one keeps its field current because the save handler reads the
        // field, not the bar.
        RatingBar arrivalOpsRatingBar =(RatingBar)rootView.findViewById(R.id.arrivalOpsRatingBar);
        arrivalOpsRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-arrivalOpsScore;
                    arrivalOpsScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        RatingBar arrivalAgentRatingBar =(RatingBar)rootView.findViewById(R.id.arrivalAgentRatingBar);
        arrivalAgentRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-arrivalAgentScore;
                    arrivalAgentScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        RatingBar arrivalDestinationRatingBar =(RatingBar)rootView.findViewById(R.id.arrivalDestinationRatingBar);
        arrivalDestinationRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-arrivalDestinationScore;
                    arrivalDestinationScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        RatingBar receivingDoctorRatingBar =(RatingBar)rootView.findViewById(R.id.receivingDoctorRatingBar);
        receivingDoctorRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-receivingDoctorScore;
                    receivingDoctorScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        RatingBar receivingHospitalRatingBar =(RatingBar)rootView.findViewById(R.id.receivingHospitalRatingBar);
        receivingHospitalRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-receivingHospitalScore;
                    receivingHospitalScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        // The two onboard listeners update the fields that feed onboardManagementList on save.
        RatingBar onboardFlightCrewRatingBar =(RatingBar)rootView.findViewById(R.id.onboardFlightCrewRatingBar);
        onboardFlightCrewRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-onboardFlightCrewScore;
                    onboardFlightCrewScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        RatingBar onboardMedCrewRatingBar =(RatingBar)rootView.findViewById(R.id.onboardMedCrewRatingBar);
        onboardMedCrewRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-onboardMedCrewScore;
                    onboardMedCrewScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        // Preflight external listeners, ground agent down to patient transferred.
        RatingBar groundAgentRatingBar =(RatingBar)rootView.findViewById(R.id.groundAgentRatingBar);
        groundAgentRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-groundAgentScore;
                    groundAgentScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        RatingBar landSingaporeRatingBar =(RatingBar)rootView.findViewById(R.id.landSingaporeRatingBar);
        landSingaporeRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-landSingaporeScore;
                    landSingaporeScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        RatingBar landDestinationRatingBar =(RatingBar)rootView.findViewById(R.id.landDestinationRatingBar);
        landDestinationRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-landDestinationScore;
                    landDestinationScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        RatingBar civilAviationRatingBar =(RatingBar)rootView.findViewById(R.id.civilAviationRatingBar);
        civilAviationRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-civilAviationScore;
                    civilAviationScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        RatingBar medicalInchargeRatingBar =(RatingBar)rootView.findViewById(R.id.medicalInchargeRatingBar);
        medicalInchargeRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-medicalInchargeScore;
                    medicalInchargeScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        RatingBar patientTransferredRatingBar =(RatingBar)rootView.findViewById(R.id.patientTransferredRatingBar);
        patientTransferredRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-patientTransferredScore;
                    patientTransferredScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        // Preflight internal listeners. The last of them, for the medical checklist, ends the set
        // of 25 listeners.
        RatingBar flightOpsRatingBar =(RatingBar)rootView.findViewById(R.id.flightOpsRatingBar);
        flightOpsRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-flightOpsScore;
                    flightOpsScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        RatingBar medicalBagRatingBar =(RatingBar)rootView.findViewById(R.id.medicalBagRatingBar);
        medicalBagRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-medicalBagScore;
                    medicalBagScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

        RatingBar medicalChecklistRatingBar =(RatingBar)rootView.findViewById(R.id.medicalChecklistRatingBar);
        medicalChecklistRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(fromUser){
                    finalScore=finalScore-medicalChecklistScore;
                    medicalChecklistScore=rating;
                    displayFinalScore(rating);
                }
            }
        });

    }
    /**
     * Adds the argument to finalScore and shows the result. Callers must already have removed the
     * item's previous score, or that item would be counted twice. The text comes from
     * String.valueOf, so 12f shows as "12.0", unlike the raw stored text shown right after
     * loading.
     */
    private void displayFinalScore(float score){
        finalScore=finalScore+score;
        TextView finalScoreView =(TextView)rootView.findViewById(R.id.finalScoreView);
        finalScoreView.setText(String.valueOf(finalScore));
    }

    /**
     * Fetches the stored review for the id and copies each stored row into its remark field, score
     * field and bar. It runs from onCreateView before any listener exists.
     */
    private void loadRatingReviewInfo(String selectedPatient){
        FA_DatabaseHandler databaseHandler = new FA_DatabaseHandler(getContext());
        // The loops below call size on each of the six lists, so the handler has to return an
        // object whose lists are non-null. An empty list leaves its items at 0 and empty.
        RatingReviewDetails ratingReviewDetails = databaseHandler.getRatingReviewInfoById(selectedPatient);
        // The total is parsed only when it is non-null and non-blank. A stored "12.5" gives 12.5f,
        // while null or "" gives 0. Other text that is not a number makes Float.valueOf throw
        // NumberFormatException.
        if(ratingReviewDetails.getFinalScore()!=null&&ratingReviewDetails.getFinalScore().trim().length()>0){
            finalScore=Float.valueOf(ratingReviewDetails.getFinalScore());
        }else{
            finalScore=0;
        }
        TextView finalScoreView =(TextView)rootView.findViewById(R.id.finalScoreView);
        // Shows the stored text as it is, so "12.5" stays "12.5" until the first rating change
        // reformats the total. finalScore is taken from this stored total and is not recomputed
        // from the item scores, and later changes only adjust it by differences.
        finalScoreView.setText(ratingReviewDetails.getFinalScore());
        //display remarks and rating of each stored item in its group
        ArrayList enquiresConfirmationList = ratingReviewDetails.getEnquiresConfirmationList();
        // Each element must be a String[] with at least four entries. A row whose label matches
        // none of the branches is skipped, and a second row with the same label overwrites the
        // first.
        for (int i=0;i<enquiresConfirmationList.size();i++){
            String data[] =(String[])enquiresConfirmationList.get(i);
            // The label is compared with the activity's resources, which use the same string
            // resources the save handler used through getString.
            if(data[1].equals(getActivity().getResources().getString(R.string.alarm_centre))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldAlarmRemarks);
                editText.setText(data[2]);
                // The score text is parsed, for example "3.5" into 3.5f, and kept in the field so
                // that a later change by the user subtracts the right old value from finalScore.
                alarmScore = Float.valueOf(data[3]);
                RatingBar alarmRatingBar =(RatingBar)rootView.findViewById(R.id.alarmRatingBar);
                // This setRating call runs before any listener is attached, and the fromUser check
                // would skip it anyway, so the total is not changed here.
                alarmRatingBar.setRating(alarmScore);
            }else if(data[1].equals(getActivity().getResources().getString(R.string.medical_director))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldMedicalDirectorRemarks);
                editText.setText(data[2]);
                medicalDirectorScore = Float.valueOf(data[3]);
                RatingBar medicalDirectorRatingBar =(RatingBar)rootView.findViewById(R.id.medicalDirectorRatingBar);
                medicalDirectorRatingBar.setRating(medicalDirectorScore);
            }else if(data[1].equals(getActivity().getResources().getString(R.string.documentation))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldDocumentationRemarks);
                editText.setText(data[2]);
                documentationScore = Float.valueOf(data[3]);
                RatingBar documentationRatingBar =(RatingBar)rootView.findViewById(R.id.documentationRatingBar);
                documentationRatingBar.setRating(documentationScore);
            }
        }

        // Post-flight rows: six possible labels, each filling one remark field, one score field
        // and one bar.
        ArrayList postFlightList = ratingReviewDetails.getPostFlightReportingList();
        for (int i=0;i<postFlightList.size();i++){
            String data[] =(String[])postFlightList.get(i);
            if(data[1].equals(getActivity().getResources().getString(R.string.postflight_medcrew))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldPostMedCrewRemarks);
                editText.setText(data[2]);
                postMedCrewScore = Float.valueOf(data[3]);
                RatingBar postMedCrewRatingBar =(RatingBar)rootView.findViewById(R.id.postMedCrewRatingBar);
                postMedCrewRatingBar.setRating(postMedCrewScore);
            }else if(data[1].equals(getActivity().getResources().getString(R.string.postflight_flightcrew))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldPostFlightCrewRemarks);
                editText.setText(data[2]);
                postFlightCrewScore = Float.valueOf(data[3]);
                RatingBar postFlightCrewRatingBar =(RatingBar)rootView.findViewById(R.id.postFlightCrewRatingBar);
                postFlightCrewRatingBar.setRating(postFlightCrewScore);
            }else if(data[1].equals(getActivity().getResources().getString(R.string.patient_side))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldPatientSideRemarks);
                editText.setText(data[2]);
                patientSideScore = Float.valueOf(data[3]);
                RatingBar patientSideRatingBar =(RatingBar)rootView.findViewById(R.id.patientSideRatingBar);
                patientSideRatingBar.setRating(patientSideScore);
            }else if(data[1].equals(getActivity().getResources().getString(R.string.postflight_singapore))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldPostSingaporeRemarks);
                editText.setText(data[2]);
                postSingaporeScore = Float.valueOf(data[3]);
                RatingBar postSingaporeRatingBar =(RatingBar)rootView.findViewById(R.id.postSingaporeRatingBar);
                postSingaporeRatingBar.setRating(postSingaporeScore);
            }else if(data[1].equals(getActivity().getResources().getString(R.string.postflight_destination))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldPostDestinationRemarks);
                editText.setText(data[2]);
                postDestinationScore = Float.valueOf(data[3]);
                RatingBar postDestinationRatingBar =(RatingBar)rootView.findViewById(R.id.postDestinationRatingBar);
                postDestinationRatingBar.setRating(postDestinationScore);
            }else if(data[1].equals(getActivity().getResources().getString(R.string.orginating_country))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldOriginatingCountryRemarks);
                editText.setText(data[2]);
                originatingCountryScore = Float.valueOf(data[3]);
                RatingBar originatingCountryRatingBar =(RatingBar)rootView.findViewById(R.id.originatingCountryRatingBar);
                originatingCountryRatingBar.setRating(originatingCountryScore);
            }
        }

        // Arrival rows: five labels, from arrival operations to receiving hospital.
        ArrayList arrivalList = ratingReviewDetails.getArrivalCommunicationList();
        for (int i=0;i<arrivalList.size();i++){
            String data[] =(String[])arrivalList.get(i);
            if(data[1].equals(getActivity().getResources().getString(R.string.arrival_operations))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldArrivalOpsRemarks);
                editText.setText(data[2]);
                arrivalOpsScore = Float.valueOf(data[3]);
                RatingBar arrivalOpsRatingBar =(RatingBar)rootView.findViewById(R.id.arrivalOpsRatingBar);
                arrivalOpsRatingBar.setRating(arrivalOpsScore);
            }else if(data[1].equals(getActivity().getResources().getString(R.string.arrival_agent))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldArrivalAgentRemarks);
                editText.setText(data[2]);
                arrivalAgentScore = Float.valueOf(data[3]);
                RatingBar arrivalAgentRatingBar =(RatingBar)rootView.findViewById(R.id.arrivalAgentRatingBar);
                arrivalAgentRatingBar.setRating(arrivalAgentScore);
            }else if(data[1].equals(getActivity().getResources().getString(R.string.arrival_destination))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldArrivalDestinationRemarks);
                editText.setText(data[2]);
                arrivalDestinationScore = Float.valueOf(data[3]);
                RatingBar arrivalDestinationRatingBar =(RatingBar)rootView.findViewById(R.id.arrivalDestinationRatingBar);
                arrivalDestinationRatingBar.setRating(arrivalDestinationScore);
            }else if(data[1].equals(getActivity().getResources().getString(R.string.receiving_doctor))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldReceivingDoctorRemarks);
                editText.setText(data[2]);
                receivingDoctorScore = Float.valueOf(data[3]);
                RatingBar receivingDoctorRatingBar =(RatingBar)rootView.findViewById(R.id.receivingDoctorRatingBar);
                receivingDoctorRatingBar.setRating(receivingDoctorScore);
            }else if(data[1].equals(getActivity().getResources().getString(R.string.receiving_hospital))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldReceivingHospitalRemarks);
                editText.setText(data[2]);
                receivingHospitalScore = Float.valueOf(data[3]);
                RatingBar receivingHospitalRatingBar =(RatingBar)rootView.findViewById(R.id.receivingHospitalRatingBar);
                receivingHospitalRatingBar.setRating(receivingHospitalScore);
            }
        }

        // Onboard rows: only two labels are matched, flight crew and medical crew.
        ArrayList onboardList = ratingReviewDetails.getOnboardManagementList();
        for (int i=0;i<onboardList.size();i++){
            String data[] =(String[])onboardList.get(i);
            if(data[1].equals(getActivity().getResources().getString(R.string.onboard_flightcrew))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldOnboardFlightCrewRemarks);
                editText.setText(data[2]);
                onboardFlightCrewScore = Float.valueOf(data[3]);
                RatingBar onboardFlightCrewRatingBar =(RatingBar)rootView.findViewById(R.id.onboardFlightCrewRatingBar);
                onboardFlightCrewRatingBar.setRating(onboardFlightCrewScore);
            }else if(data[1].equals(getActivity().getResources().getString(R.string.onboard_medcrew))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldOnboardMedCrewRemarks);
                editText.setText(data[2]);
                onboardMedCrewScore = Float.valueOf(data[3]);
                RatingBar onboardMedCrewRatingBar =(RatingBar)rootView.findViewById(R.id.onboardMedCrewRatingBar);
                onboardMedCrewRatingBar.setRating(onboardMedCrewScore);
            }
        }

        // Preflight external rows: six labels. The ground agents row fills the field named
        // editFieldGroundAgentsRemarks and the bar named groundAgentRatingBar.
        ArrayList externalList = ratingReviewDetails.getPreflightExternalList();
        for (int i=0;i<externalList.size();i++){
            String data[] =(String[])externalList.get(i);
            if(data[1].equals(getActivity().getResources().getString(R.string.ground_agents))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldGroundAgentsRemarks);
                editText.setText(data[2]);
                groundAgentScore = Float.valueOf(data[3]);
                RatingBar groundAgentRatingBar =(RatingBar)rootView.findViewById(R.id.groundAgentRatingBar);
                groundAgentRatingBar.setRating(groundAgentScore);
            }else if(data[1].equals(getActivity().getResources().getString(R.string.land_singapore))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldLandSingaporeRemarks);
                editText.setText(data[2]);
                landSingaporeScore = Float.valueOf(data[3]);
                RatingBar landSingaporeRatingBar =(RatingBar)rootView.findViewById(R.id.landSingaporeRatingBar);
                landSingaporeRatingBar.setRating(landSingaporeScore);
            }else if(data[1].equals(getActivity().getResources().getString(R.string.land_destination))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldLandDestinationRemarks);
                editText.setText(data[2]);
                landDestinationScore = Float.valueOf(data[3]);
                RatingBar landDestinationRatingBar =(RatingBar)rootView.findViewById(R.id.landDestinationRatingBar);
                landDestinationRatingBar.setRating(landDestinationScore);
            }else if(data[1].equals(getActivity().getResources().getString(R.string.civil_aviation))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldCivilAviationRemarks);
                editText.setText(data[2]);
                civilAviationScore = Float.valueOf(data[3]);
                RatingBar civilAviationRatingBar =(RatingBar)rootView.findViewById(R.id.civilAviationRatingBar);
                civilAviationRatingBar.setRating(civilAviationScore);
            }else if(data[1].equals(getActivity().getResources().getString(R.string.medical_incharge))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldMedicalInchargeRemarks);
                editText.setText(data[2]);
                medicalInchargeScore = Float.valueOf(data[3]);
                RatingBar medicalInchargeRatingBar =(RatingBar)rootView.findViewById(R.id.medicalInchargeRatingBar);
                medicalInchargeRatingBar.setRating(medicalInchargeScore);
            }else if(data[1].equals(getActivity().getResources().getString(R.string.patient_transferred))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldPatientTransferredRemarks);
                editText.setText(data[2]);
                patientTransferredScore = Float.valueOf(data[3]);
                RatingBar patientTransferredRatingBar =(RatingBar)rootView.findViewById(R.id.patientTransferredRatingBar);
                patientTransferredRatingBar.setRating(patientTransferredScore);
            }
        }

        // Preflight internal rows: the last three labels. Once this loop ends, every item that has
        // a stored row shows its remarks and rating.
        ArrayList internalList = ratingReviewDetails.getPreflightInternalList();
        for (int i=0;i<internalList.size();i++){
            String data[] =(String[])internalList.get(i);
            if(data[1].equals(getActivity().getResources().getString(R.string.flight_ops))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldFlightOpsRemarks);
                editText.setText(data[2]);
                flightOpsScore = Float.valueOf(data[3]);
                RatingBar flightOpsRatingBar =(RatingBar)rootView.findViewById(R.id.flightOpsRatingBar);
                flightOpsRatingBar.setRating(flightOpsScore);
            }else if(data[1].equals(getActivity().getResources().getString(R.string.medical_bag))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldMedicalBagRemarks);
                editText.setText(data[2]);
                medicalBagScore = Float.valueOf(data[3]);
                RatingBar medicalBagRatingBar =(RatingBar)rootView.findViewById(R.id.medicalBagRatingBar);
                medicalBagRatingBar.setRating(medicalBagScore);
            }else if(data[1].equals(getActivity().getResources().getString(R.string.medical_checklist))){
                EditText editText =(EditText)rootView.findViewById(R.id.editFieldMedicalChecklistRemarks);
                editText.setText(data[2]);
                medicalChecklistScore = Float.valueOf(data[3]);
                RatingBar medicalChecklistRatingBar =(RatingBar)rootView.findViewById(R.id.medicalChecklistRatingBar);
                medicalChecklistRatingBar.setRating(medicalChecklistScore);
            }
        }

    }

    /**
     * The soft input mode is a window setting, so it applies to the whole hosting activity and not
     * only to this fragment. It is called on open and again when edit is pressed.
     */
    private void hideKeyboard(){
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
