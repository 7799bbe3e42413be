/*
 * Shows one patient's assessment record as a form, lets the user edit it and writes it back to the
 * local database. onCreateView reads the patient's object id from the fragment arguments. When the
 * id is not blank, it loads the stored AssessmentDetails through FA_DatabaseHandler and copies
 * each value into the matching EditText or SwitchCompat. It then locks every widget so the form
 * opens read-only. The edit button unlocks the widgets and swaps itself for the save button. Save
 * builds a new AssessmentDetails from the widgets, marks it for upload, updates the record, and
 * after the confirmation dialog's OK relocks the form and brings the edit button back. All methods
 * share rootView and selectedPatient, so they only work after onCreateView has set both.
 */
package com.galdelor.navil.flightambulance_ef;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;

/**
 * Shows and edits the assessment details of the selected patient.
 */
public class PatientAssesmentFragment extends Fragment {

    /**
     * Argument key under which the caller must put the patient's object id as a String.
     * onCreateView reads it with getArguments().getString. A fragment created without arguments,
     * or without this key, gets null, and the trim call that follows throws.
     */
    public static final String ARG_PATIENT = "selected_patient";
    /**
     * Object id of the patient being shown. It is used both to fetch the record in
     * loadAssessmentInfo and as the objectId of the record written on save. A blank value means no
     * patient: nothing is loaded, and save only shows an error dialog.
     */
    private String selectedPatient;
    /**
     * Inflated layout for this fragment. Every helper finds its widgets through this view, so none
     * of them may run before onCreateView assigns it.
     */
    private View rootView;

    /**
     * Android recreates fragments through a public no-argument constructor, which is why the
     * patient id travels in the arguments Bundle rather than as a constructor parameter.
     */
    public PatientAssesmentFragment() {

    }

    /**
     * Builds the form in a fixed order. It inflates first, because every later step looks up
     * widgets in rootView. It loads the data, then disables the widgets so the loaded values start
     * out read-only. It then attaches the button listeners and hides the keyboard.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Installs a process-wide default handler for uncaught exceptions on all threads. It
        // replaces whatever default handler was set before, and it runs again each time this
        // fragment's view is created.
        Thread.setDefaultUncaughtExceptionHandler(new CrashApplicationTracker(getActivity()));
        // attachToRoot is false because the fragment manager itself adds the returned view to
        // container. Attaching it here as well would add it twice.
        rootView = inflater.inflate(R.layout.fragment_patient_assesment, container, false);
        Bundle args = getArguments();
        // Bundle.getString returns null when the key is missing, and the trim on the next line
        // would then throw. A missing key is therefore not handled here the way a blank id is.
        selectedPatient = args.getString(ARG_PATIENT);
        // A blank id such as "   " trims to length 0, so the load is skipped and the widgets keep
        // whatever the layout gives them. The same test guards the save handler.
        if (selectedPatient.trim().length() > 0) {
            loadAssessmentInfo(selectedPatient);
        }
        // Runs after loading, so the form always opens locked whether or not data was loaded. Only
        // the edit button unlocks it.
        disableFields();
        buttonListener();
        // Applied once when the view is built, so the soft keyboard does not pop up over the
        // read-only form.
        hideKeyboard();
        return rootView;
    }

    //********************************** Button Listener ********************************

    private void buttonListener() {
        // The edit button switches the form into edit mode. It is the only path in this fragment
        // that calls enableFields.
        ImageButton buttonEdit = (ImageButton) rootView.findViewById(R.id.editImageButton);
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlocks every widget that disableFields locked. The two helpers list the same
                // widget ids, so a widget added to one must be added to the other.
                enableFields();
                // Reapplies the hidden soft-input state, so entering edit mode does not by itself
                // bring up the keyboard. It should appear only when the user taps a field.
                hideKeyboard();
                // The save button is looked up again on each click rather than kept in a field. It
                // is the same view found later when buttonListener attaches the save handler.
                final ImageButton buttonSave = (ImageButton) rootView.findViewById(R.id.saveImageButton);
                // view is the edit button itself, so it hides itself and shows save in its place.
                view.setVisibility(View.GONE);
                // Edit and save are shown one at a time. Pressing OK on the success dialog
                // reverses this swap.
                buttonSave.setVisibility(View.VISIBLE);

            }
        });

        // Save collects every widget into a record and writes it. It is registered once, and each
        // click rebuilds the record from the current widget contents.
        ImageButton buttonSave = (ImageButton) rootView.findViewById(R.id.saveImageButton);
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Checked again at save time because the edit button works even when no patient id
                // was supplied. In that case no record is written and only the error dialog is
                // shown.
                if (selectedPatient.trim().length() > 0) {
                    // A fresh object rather than the one loaded in loadAssessmentInfo. Any
                    // property this handler does not set, including a numeric one whose field is
                    // left blank, keeps the new object's initial value instead of the stored one.
                    AssessmentDetails assessmentDetails = new AssessmentDetails();
                    // Shared scratch variable for the integer fields parsed below. Each parse
                    // overwrites it before its setter is called.
                    int tempInt;

                    //alert
                    EditText alertFieldView = (EditText) rootView.findViewById(R.id.editFieldAlert);
                    // Text fields are stored exactly as typed, without trimming. An empty field is
                    // saved as an empty string rather than skipped.
                    assessmentDetails.setAlert(alertFieldView.getText().toString());

                    //drowsy
                    EditText drowsyFieldView = (EditText) rootView.findViewById(R.id.editFieldDrowsy);
                    assessmentDetails.setDrowsy(drowsyFieldView.getText().toString());

                    //arousable
                    EditText arousableFieldView = (EditText) rootView.findViewById(R.id.editFieldArousable);
                    assessmentDetails.setArousable(arousableFieldView.getText().toString());

                    //sedated
                    EditText sedatedFieldView = (EditText) rootView.findViewById(R.id.editFieldSedated);
                    assessmentDetails.setSedated(sedatedFieldView.getText().toString());

                    //sedation type
                    EditText sedationTypeFieldView = (EditText) rootView.findViewById(R.id.editFieldSedationType);
                    assessmentDetails.setSedationType(sedationTypeFieldView.getText().toString());

                    //pink skin
                    SwitchCompat pinkSkinSwitch = (SwitchCompat) rootView.findViewById(R.id.switchPinkSkin);
                    // Each switch contributes its checked state as a boolean, so a switch the user
                    // never touched saves whatever state loadAssessmentInfo or the layout gave it.
                    assessmentDetails.setPinkSkin(pinkSkinSwitch.isChecked());

                    //warm skin
                    SwitchCompat warmSkinSwitch = (SwitchCompat) rootView.findViewById(R.id.switchWarmSkin);
                    assessmentDetails.setWarmSkin(warmSkinSwitch.isChecked());

                    //dry skin
                    SwitchCompat drySkinSwitch = (SwitchCompat) rootView.findViewById(R.id.switchDrySkin);
                    assessmentDetails.setDrySkin(drySkinSwitch.isChecked());

                    //Laboured
                    SwitchCompat labouredSwitch = (SwitchCompat) rootView.findViewById(R.id.switchLaboured);
                    assessmentDetails.setLaboured(labouredSwitch.isChecked());

                    //Shallow
                    SwitchCompat shallowSwitch = (SwitchCompat) rootView.findViewById(R.id.switchShallow);
                    assessmentDetails.setShallow(shallowSwitch.isChecked());

                    //Retraction
                    SwitchCompat retractionSwitch = (SwitchCompat) rootView.findViewById(R.id.switchRetraction);
                    assessmentDetails.setRetraction(retractionSwitch.isChecked());

                    //Rhonchi
                    SwitchCompat rhonchiSwitch = (SwitchCompat) rootView.findViewById(R.id.switchRhonchi);
                    assessmentDetails.setRhonchi(rhonchiSwitch.isChecked());

                    //Crackles
                    SwitchCompat cracklesSwitch = (SwitchCompat) rootView.findViewById(R.id.switchCrackles);
                    assessmentDetails.setCrackles(cracklesSwitch.isChecked());

                    //Stridor
                    SwitchCompat stridorSwitch = (SwitchCompat) rootView.findViewById(R.id.switchStridor);
                    assessmentDetails.setStridor(stridorSwitch.isChecked());

                    //Secretions
                    SwitchCompat secretionsSwitch = (SwitchCompat) rootView.findViewById(R.id.switchSecretions);
                    assessmentDetails.setSecretions(secretionsSwitch.isChecked());

                    //Secretion desc
                    EditText secDescFieldView = (EditText) rootView.findViewById(R.id.editFieldSecretionDesc);
                    // The description is saved regardless of the secretions switch. Nothing here
                    // ties a text field to the switch it sits beside.
                    assessmentDetails.setSecretionDesc(secDescFieldView.getText().toString());

                    //Symmetrical
                    SwitchCompat symmetricalSwitch = (SwitchCompat) rootView.findViewById(R.id.switchSymmetical);
                    assessmentDetails.setSymmetrical(symmetricalSwitch.isChecked());

                    //Trauma
                    SwitchCompat traumaSwitch = (SwitchCompat) rootView.findViewById(R.id.switchTraumaNoted);
                    assessmentDetails.setTraumaNoted(traumaSwitch.isChecked());

                    //Oxygen Flow
                    EditText oxygenFlowFieldView = (EditText) rootView.findViewById(R.id.editFieldOxygenFlow);
                    // Oxygen flow is kept as free text and is not parsed, so a value like "2
                    // L/min" is accepted here, unlike the integer size fields further down.
                    assessmentDetails.setOxygenFlow(oxygenFlowFieldView.getText().toString());

                    //Nasal Oxygen
                    SwitchCompat nasalOxygenSwitch = (SwitchCompat) rootView.findViewById(R.id.switchNasalOxygen);
                    assessmentDetails.setNasalOxygen(nasalOxygenSwitch.isChecked());

                    //Venti mask
                    SwitchCompat ventiMaskSwitch = (SwitchCompat) rootView.findViewById(R.id.switchVentiMask);
                    assessmentDetails.setVentiMask(ventiMaskSwitch.isChecked());

                    //Nrm
                    SwitchCompat nrmSwitch = (SwitchCompat) rootView.findViewById(R.id.switchNrm);
                    assessmentDetails.setNrm(nrmSwitch.isChecked());

                    //Oral Airway
                    SwitchCompat oralAirwaySwitch = (SwitchCompat) rootView.findViewById(R.id.switchOralAirway);
                    assessmentDetails.setOralAirway(oralAirwaySwitch.isChecked());

                    //Np Airway
                    SwitchCompat npAirwaySwitch = (SwitchCompat) rootView.findViewById(R.id.switchNpAirway);
                    assessmentDetails.setNpAirway(npAirwaySwitch.isChecked());

                    //laryngeal
                    SwitchCompat laryngealSwitch = (SwitchCompat) rootView.findViewById(R.id.switchLaryngealMask);
                    assessmentDetails.setLaryngealMask(laryngealSwitch.isChecked());

                    //laryngeal size
                    EditText laryngealSizeFieldView = (EditText) rootView.findViewById(R.id.editLaryngealSize);
                    // Numeric fields are set only when they hold non-blank text. Otherwise the
                    // setter is skipped and the field keeps whatever value a new AssessmentDetails
                    // starts with. The trimmed text must be a plain decimal int such as "4" or
                    // "-2". Anything else, including "7.5" or a value beyond the int range, throws
                    // NumberFormatException, and nothing in this handler catches it.
                    if (laryngealSizeFieldView.getText().toString().trim().length() > 0) {
                        // Integer.valueOf returns a boxed Integer that is unboxed into tempInt. It
                        // accepts and rejects the same strings as the Integer.parseInt calls used
                        // for the other numeric fields.
                        tempInt = Integer.valueOf(laryngealSizeFieldView.getText().toString().trim());
                        assessmentDetails.setLaryngealSize(tempInt);
                    }

                    //ETT
                    SwitchCompat ettSwitch = (SwitchCompat) rootView.findViewById(R.id.switchEtt);
                    // The ETT switch and the ETT size below are saved independently. A size typed
                    // while the switch is off is still stored.
                    assessmentDetails.setEtt(ettSwitch.isChecked());

                    //ETT Size
                    EditText ettSizeFieldView = (EditText) rootView.findViewById(R.id.editEttSize);
                    if (ettSizeFieldView.getText().toString().trim().length() > 0) {
                        // For example, " 7 " trims to "7" and stores 7. "7 mm" throws
                        // NumberFormatException, which aborts the save before the database is
                        // touched, because the update call comes later in this handler.
                        tempInt = Integer.parseInt(ettSizeFieldView.getText().toString().trim());
                        assessmentDetails.setEttSize(tempInt);
                    }

                    //Face mask
                    SwitchCompat faceMaskSwitch = (SwitchCompat) rootView.findViewById(R.id.switchFaceMask);
                    assessmentDetails.setFaceMask(faceMaskSwitch.isChecked());

                    //face mask size
                    EditText faceMaskSizeFieldView = (EditText) rootView.findViewById(R.id.editFaceMaskSize);
                    if (faceMaskSizeFieldView.getText().toString().trim().length() > 0) {
                        // Same parse rule as the other size fields. "5" stores 5, and a blank
                        // field leaves the face mask size at the new object's initial value.
                        tempInt = Integer.parseInt(faceMaskSizeFieldView.getText().toString().trim());
                        assessmentDetails.setFaceMaskSize(tempInt);
                    }

                    //Lip marking
                    SwitchCompat lipMarkingSwitch = (SwitchCompat) rootView.findViewById(R.id.switchLipMarking);
                    assessmentDetails.setLipMarking(lipMarkingSwitch.isChecked());

                    //Lip Marking Length
                    EditText lipMarkingLengthFieldView = (EditText) rootView.findViewById(R.id.editLipmarkingLength);
                    if (lipMarkingLengthFieldView.getText().toString().trim().length() > 0) {
                        // The lip marking length must be a whole number. "21" is stored as 21,
                        // while "21.5" throws before anything is written.
                        tempInt = Integer.parseInt(lipMarkingLengthFieldView.getText().toString().trim());
                        assessmentDetails.setLipMarkingLength(tempInt);
                    }

                    //ventillator mode
                    EditText ventillatorModeFieldView = (EditText) rootView.findViewById(R.id.editFieldVentillatorMode);
                    // The ventilator settings that follow, mode and both pressure-cycle and
                    // volume-cycle values, are all kept as text, so decimals and units typed here
                    // are saved unchanged.
                    assessmentDetails.setVentillatorMode(ventillatorModeFieldView.getText().toString());

                    //pressure cycle Ph
                    EditText pressureCyclePhFieldView = (EditText) rootView.findViewById(R.id.editFieldPressureCyclePh);
                    assessmentDetails.setPressureCyclePh(pressureCyclePhFieldView.getText().toString());

                    //pressure cycle Pl
                    EditText pressureCyclePlFieldView = (EditText) rootView.findViewById(R.id.editFieldPressureCyclePl);
                    assessmentDetails.setPressureCyclePl(pressureCyclePlFieldView.getText().toString());

                    //volume cycle Vt
                    EditText volumeCycleVtFieldView = (EditText) rootView.findViewById(R.id.editFieldVolumeCycleVt);
                    assessmentDetails.setVolumeCycleVt(volumeCycleVtFieldView.getText().toString());

                    //pain type
                    EditText painTypeFieldView = (EditText) rootView.findViewById(R.id.editFieldPainType);
                    assessmentDetails.setPainType(painTypeFieldView.getText().toString());

                    //pain Score
                    EditText painScoreFieldView = (EditText) rootView.findViewById(R.id.editFieldPainScore);
                    if (painScoreFieldView.getText().toString().trim().length() > 0) {
                        // No range check is applied to the pain score. Any int the parser accepts,
                        // such as 15 or -3, is stored as given.
                        tempInt = Integer.parseInt(painScoreFieldView.getText().toString().trim());
                        assessmentDetails.setPainScore(tempInt);
                    }

                    //Ivdrip Location
                    EditText ivdripFieldView = (EditText) rootView.findViewById(R.id.editFieldIvdripLocation);
                    assessmentDetails.setIvDripLocation(ivdripFieldView.getText().toString());

                    //Arterial Line Location
                    EditText arterialLineFieldView = (EditText) rootView.findViewById(R.id.editFieldArterialLocation);
                    assessmentDetails.setArterialLineLocation(arterialLineFieldView.getText().toString());

                    //Bruises Location
                    EditText bruisesFieldView = (EditText) rootView.findViewById(R.id.editFieldBruisesLocation);
                    assessmentDetails.setBruisesLocation(bruisesFieldView.getText().toString());

                    //Bed sore Location
                    EditText bedSoreLocationFieldView = (EditText) rootView.findViewById(R.id.editFieldBedsoreLocation);
                    assessmentDetails.setBedSoreLocation(bedSoreLocationFieldView.getText().toString());

                    //Bed sore Size
                    EditText bedSoreFieldView = (EditText) rootView.findViewById(R.id.editFieldBedsoreSize);
                    assessmentDetails.setBedSoreSize(bedSoreFieldView.getText().toString());

                    //Speech
                    EditText speechFieldView = (EditText) rootView.findViewById(R.id.editFieldSpeech);
                    assessmentDetails.setSpeech(speechFieldView.getText().toString());

                    //behaviour
                    EditText behaviourFieldView = (EditText) rootView.findViewById(R.id.editFieldBehaviour);
                    assessmentDetails.setBehaviour(behaviourFieldView.getText().toString());

                    //eyes opening
                    EditText eyeOpeningFieldView = (EditText) rootView.findViewById(R.id.editFieldEyesOpening);
                    assessmentDetails.setEyesOpening(eyeOpeningFieldView.getText().toString());

                    //left pupil
                    EditText leftFieldView = (EditText) rootView.findViewById(R.id.editLeft);
                    assessmentDetails.setLeftPupil(leftFieldView.getText().toString());

                    //right pupil
                    EditText rightFieldView = (EditText) rootView.findViewById(R.id.editRight);
                    assessmentDetails.setRightPupil(rightFieldView.getText().toString());

                    //cardiac rate
                    EditText cardiacRateFieldView = (EditText) rootView.findViewById(R.id.editCardiacRate);
                    // Cardiac rate is stored as text, unlike pacer rate below, which must parse as
                    // an int.
                    assessmentDetails.setCardiacRate(cardiacRateFieldView.getText().toString());

                    //rhythm
                    EditText rhythmFieldView = (EditText) rootView.findViewById(R.id.editRhythm);
                    assessmentDetails.setRhythm(rhythmFieldView.getText().toString());

                    //heart sounds
                    EditText heartSoundsFieldView = (EditText) rootView.findViewById(R.id.editHeartSounds);
                    assessmentDetails.setHeartSounds(heartSoundsFieldView.getText().toString());

                    //jvp
                    EditText jvpFieldView = (EditText) rootView.findViewById(R.id.editJvp);
                    assessmentDetails.setJugularVenousPressure(jvpFieldView.getText().toString());

                    //external pacing
                    SwitchCompat externalPacingSwitch = (SwitchCompat) rootView.findViewById(R.id.switchExternalPacing);
                    // External and internal pacing are two separate switches. Both may be saved as
                    // checked at the same time, since nothing here makes them exclusive.
                    assessmentDetails.setExternalPacing(externalPacingSwitch.isChecked());

                    //internal pacing
                    SwitchCompat internalPacingSwitch = (SwitchCompat) rootView.findViewById(R.id.switchInternalPacing);
                    assessmentDetails.setInternalPacing(internalPacingSwitch.isChecked());

                    //Pacer Rate
                    EditText rateFieldView = (EditText) rootView.findViewById(R.id.editPacerRate);
                    if (rateFieldView.getText().toString().trim().length() > 0) {
                        // A pacer rate such as "70" is stored as 70. A blank field leaves the rate
                        // at the new object's initial value rather than the previously stored one.
                        tempInt = Integer.parseInt(rateFieldView.getText().toString().trim());
                        assessmentDetails.setPacerRate(tempInt);
                    }

                    //Pacer Sensitivity
                    EditText pacerSensitivityFieldView = (EditText) rootView.findViewById(R.id.editPacerSensitivity);
                    // Sensitivity and mode are kept as text. Only rate and current among the pacer
                    // fields go through integer parsing.
                    assessmentDetails.setPacerSensitivity(pacerSensitivityFieldView.getText().toString());

                    //Pacer Mode
                    EditText pacerModeFieldView = (EditText) rootView.findViewById(R.id.editPacerMode);
                    assessmentDetails.setPacerMode(pacerModeFieldView.getText().toString());

                    //Pacer Current
                    EditText pacerCurrentFieldView = (EditText) rootView.findViewById(R.id.editPacerCurrent);
                    if (pacerCurrentFieldView.getText().toString().trim().length() > 0) {
                        // This is the last numeric parse, so once it succeeds the handler can no
                        // longer fail on input format before the write.
                        tempInt = Integer.parseInt(pacerCurrentFieldView.getText().toString().trim());
                        assessmentDetails.setPacerCurrent(tempInt);
                    }

                    // The id is set after all widget values. It is the key
                    // updateAssessmentDetailsById uses to pick the record, so it must match the id
                    // the form was loaded with.
                    assessmentDetails.setObjectId(selectedPatient);
                    // Flags the record as changed locally and waiting to be sent to the server.
                    // The flag is set on every save, even when no widget value changed.
                    assessmentDetails.setUpdatedServer(FA_DatabaseHandler.TO_BE_UPDATED_TO_SERVER);
                    // A new handler instance is created per save, with the fragment's current
                    // Context.
                    FA_DatabaseHandler fa_databaseHandler = new FA_DatabaseHandler(getContext());
                    // The update runs on the UI thread inside the click handler, so the dialog
                    // below is created only after this call returns. If it throws, no dialog
                    // appears and the form stays in edit mode.
                    fa_databaseHandler.updateAssessmentDetailsById(assessmentDetails);

                    // Success dialog. The form is relocked only from its OK button, not right
                    // after the write.
                    final AlertDialog alertCallback = new AlertDialog.Builder(getActivity()).create();
                    alertCallback.setTitle("Status");
                    // The message comes from a string resource, so its wording lives in the
                    // resources rather than in this class.
                    alertCallback.setMessage(getActivity().getString(R.string.success_message));
                    // Only this button's listener restores the read-only state. Dismissing the
                    // dialog another way, such as with the back key, skips it and leaves the form
                    // editable with save still showing.
                    alertCallback.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            final ImageButton buttonEdit = (ImageButton) rootView.findViewById(R.id.editImageButton);
                            // Here view is the save button captured from the outer onClick. Hiding
                            // it and showing edit reverses the swap made by the edit handler.
                            // disableFields then returns the form to its locked state.
                            view.setVisibility(View.GONE);
                            buttonEdit.setVisibility(View.VISIBLE);
                            disableFields();
                        }
                    });
                    alertCallback.show();
                } else {
                    // Shown when there is no patient id. Nothing is written, and the form stays in
                    // whatever edit state it was in.
                    final AlertDialog alertCallback = new AlertDialog.Builder(getActivity()).create();
                    alertCallback.setTitle("Status");
                    alertCallback.setMessage(getActivity().getString(R.string.patient_error_message));
                    // The listener is empty, so OK only closes the dialog. The save button stays
                    // visible and the fields stay enabled.
                    alertCallback.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertCallback.show();
                }
            }
        });
    }

    //********************************** Helper Methods ********************************

    private void disableFields() {
        ((EditText) rootView.findViewById(R.id.editFieldAlert)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editFieldDrowsy)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editFieldArousable)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editFieldSedated)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editFieldSedationType)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchPinkSkin)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchWarmSkin)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchDrySkin)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchLaboured)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchShallow)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchRetraction)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchRhonchi)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchCrackles)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchStridor)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchSecretions)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editFieldSecretionDesc)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchSymmetical)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchTraumaNoted)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editFieldOxygenFlow)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchNasalOxygen)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchVentiMask)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchNrm)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchOralAirway)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchNpAirway)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchLaryngealMask)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editLaryngealSize)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchEtt)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editEttSize)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchFaceMask)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editFaceMaskSize)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchLipMarking)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editLipmarkingLength)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editFieldVentillatorMode)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editFieldPressureCyclePh)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editFieldPressureCyclePl)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editFieldVolumeCycleVt)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editFieldPainType)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editFieldPainScore)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editFieldIvdripLocation)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editFieldArterialLocation)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editFieldBruisesLocation)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editFieldBedsoreLocation)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editFieldBedsoreSize)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editFieldSpeech)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editFieldBehaviour)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editFieldEyesOpening)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editLeft)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editRight)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editCardiacRate)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editRhythm)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editHeartSounds)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editJvp)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchExternalPacing)).setEnabled(false);
        ((SwitchCompat) rootView.findViewById(R.id.switchInternalPacing)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editPacerRate)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editPacerSensitivity)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editPacerMode)).setEnabled(false);
        ((EditText) rootView.findViewById(R.id.editPacerCurrent)).setEnabled(false);
    }

    /**
     * Exact counterpart of disableFields, over the same widget ids. Any widget added to the form
     * must be added here, in disableFields, in loadAssessmentInfo and in the save handler, or it
     * will be missed by one of those four steps.
     */
    private void enableFields() {
        ((EditText) rootView.findViewById(R.id.editFieldAlert)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editFieldDrowsy)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editFieldArousable)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editFieldSedated)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editFieldSedationType)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchPinkSkin)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchWarmSkin)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchDrySkin)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchLaboured)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchShallow)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchRetraction)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchRhonchi)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchCrackles)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchStridor)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchSecretions)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editFieldSecretionDesc)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchSymmetical)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchTraumaNoted)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editFieldOxygenFlow)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchNasalOxygen)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchVentiMask)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchNrm)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchOralAirway)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchNpAirway)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchLaryngealMask)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editLaryngealSize)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchEtt)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editEttSize)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchFaceMask)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editFaceMaskSize)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchLipMarking)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editLipmarkingLength)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editFieldVentillatorMode)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editFieldPressureCyclePh)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editFieldPressureCyclePl)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editFieldVolumeCycleVt)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editFieldPainType)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editFieldPainScore)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editFieldIvdripLocation)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editFieldArterialLocation)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editFieldBruisesLocation)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editFieldBedsoreLocation)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editFieldBedsoreSize)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editFieldSpeech)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editFieldBehaviour)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editFieldEyesOpening)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editLeft)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editRight)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editCardiacRate)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editRhythm)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editHeartSounds)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editJvp)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchExternalPacing)).setEnabled(true);
        ((SwitchCompat) rootView.findViewById(R.id.switchInternalPacing)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editPacerRate)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editPacerSensitivity)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editPacerMode)).setEnabled(true);
        ((EditText) rootView.findViewById(R.id.editPacerCurrent)).setEnabled(true);
    }

    /**
     * Copies the stored record into the widgets. Text values go in as they are, booleans set the
     * switches, and int values are turned into digit strings with String.valueOf. A stored pain
     * score of 4 therefore shows as "4" and parses back to 4 on save, so after a load the numeric
     * fields are blank only if the user clears them.
     */
    private void loadAssessmentInfo(String objectId) {
        // A new handler is created for this one read, as the save handler does for its write.
        FA_DatabaseHandler db = new FA_DatabaseHandler(getContext());
        // The returned record is used directly by the setters below with no null check, so this
        // method relies on the handler returning an object for the given id.
        AssessmentDetails assessmentDetails = db.getAssessmentInfoById(objectId);
        ((EditText) rootView.findViewById(R.id.editFieldAlert)).setText(assessmentDetails.getAlert());
        ((EditText) rootView.findViewById(R.id.editFieldDrowsy)).setText(assessmentDetails.getDrowsy());
        ((EditText) rootView.findViewById(R.id.editFieldArousable)).setText(assessmentDetails.getArousable());
        ((EditText) rootView.findViewById(R.id.editFieldSedated)).setText(assessmentDetails.getSedated());
        ((EditText) rootView.findViewById(R.id.editFieldSedationType)).setText(assessmentDetails.getSedationType());
        ((SwitchCompat) rootView.findViewById(R.id.switchPinkSkin)).setChecked(assessmentDetails.isPinkSkin());
        ((SwitchCompat) rootView.findViewById(R.id.switchWarmSkin)).setChecked(assessmentDetails.isWarmSkin());
        ((SwitchCompat) rootView.findViewById(R.id.switchDrySkin)).setChecked(assessmentDetails.isDrySkin());
        ((SwitchCompat) rootView.findViewById(R.id.switchLaboured)).setChecked(assessmentDetails.isLaboured());
        ((SwitchCompat) rootView.findViewById(R.id.switchShallow)).setChecked(assessmentDetails.isShallow());
        ((SwitchCompat) rootView.findViewById(R.id.switchRetraction)).setChecked(assessmentDetails.isRetraction());
        ((SwitchCompat) rootView.findViewById(R.id.switchRhonchi)).setChecked(assessmentDetails.isRhonchi());
        ((SwitchCompat) rootView.findViewById(R.id.switchCrackles)).setChecked(assessmentDetails.isCrackles());
        ((SwitchCompat) rootView.findViewById(R.id.switchStridor)).setChecked(assessmentDetails.isStridor());
        ((SwitchCompat) rootView.findViewById(R.id.switchSecretions)).setChecked(assessmentDetails.isSecretions());
        ((EditText) rootView.findViewById(R.id.editFieldSecretionDesc)).setText(assessmentDetails.getSecretionDesc());
        ((SwitchCompat) rootView.findViewById(R.id.switchSymmetical)).setChecked(assessmentDetails.isSymmetrical());
        ((SwitchCompat) rootView.findViewById(R.id.switchTraumaNoted)).setChecked(assessmentDetails.isTraumaNoted());
        ((EditText) rootView.findViewById(R.id.editFieldOxygenFlow)).setText(assessmentDetails.getOxygenFlow());
        ((SwitchCompat) rootView.findViewById(R.id.switchNasalOxygen)).setChecked(assessmentDetails.isNasalOxygen());
        ((SwitchCompat) rootView.findViewById(R.id.switchVentiMask)).setChecked(assessmentDetails.isVentiMask());
        ((SwitchCompat) rootView.findViewById(R.id.switchNrm)).setChecked(assessmentDetails.isNrm());
        ((SwitchCompat) rootView.findViewById(R.id.switchOralAirway)).setChecked(assessmentDetails.isOralAirway());
        ((SwitchCompat) rootView.findViewById(R.id.switchNpAirway)).setChecked(assessmentDetails.isNpAirway());
        ((SwitchCompat) rootView.findViewById(R.id.switchLaryngealMask)).setChecked(assessmentDetails.isLaryngealMask());
        ((EditText) rootView.findViewById(R.id.editLaryngealSize)).setText(String.valueOf(assessmentDetails.getLaryngealSize()));
        ((SwitchCompat) rootView.findViewById(R.id.switchEtt)).setChecked(assessmentDetails.isEtt());
        ((EditText) rootView.findViewById(R.id.editEttSize)).setText(String.valueOf(assessmentDetails.getEttSize()));
        ((SwitchCompat) rootView.findViewById(R.id.switchFaceMask)).setChecked(assessmentDetails.isFaceMask());
        ((EditText) rootView.findViewById(R.id.editFaceMaskSize)).setText(String.valueOf(assessmentDetails.getFaceMaskSize()));
        ((SwitchCompat) rootView.findViewById(R.id.switchLipMarking)).setChecked(assessmentDetails.isLipMarking());
        ((EditText) rootView.findViewById(R.id.editLipmarkingLength)).setText(String.valueOf(assessmentDetails.getLipMarkingLength()));
        ((EditText) rootView.findViewById(R.id.editFieldVentillatorMode)).setText(assessmentDetails.getVentillatorMode());
        ((EditText) rootView.findViewById(R.id.editFieldPressureCyclePh)).setText(assessmentDetails.getPressureCyclePh());
        ((EditText) rootView.findViewById(R.id.editFieldPressureCyclePl)).setText(assessmentDetails.getPressureCyclePl());
        ((EditText) rootView.findViewById(R.id.editFieldVolumeCycleVt)).setText(assessmentDetails.getVolumeCycleVt());
        ((EditText) rootView.findViewById(R.id.editFieldPainType)).setText(assessmentDetails.getPainType());
        ((EditText) rootView.findViewById(R.id.editFieldPainScore)).setText(String.valueOf(assessmentDetails.getPainScore()));
        ((EditText) rootView.findViewById(R.id.editFieldIvdripLocation)).setText(assessmentDetails.getIvDripLocation());
        ((EditText) rootView.findViewById(R.id.editFieldArterialLocation)).setText(assessmentDetails.getArterialLineLocation());
        ((EditText) rootView.findViewById(R.id.editFieldBruisesLocation)).setText(assessmentDetails.getBruisesLocation());
        ((EditText) rootView.findViewById(R.id.editFieldBedsoreLocation)).setText(assessmentDetails.getBedSoreLocation());
        ((EditText) rootView.findViewById(R.id.editFieldBedsoreSize)).setText(assessmentDetails.getBedSoreSize());
        ((EditText) rootView.findViewById(R.id.editFieldSpeech)).setText(assessmentDetails.getSpeech());
        ((EditText) rootView.findViewById(R.id.editFieldBehaviour)).setText(assessmentDetails.getBehaviour());
        ((EditText) rootView.findViewById(R.id.editFieldEyesOpening)).setText(assessmentDetails.getEyesOpening());
        ((EditText) rootView.findViewById(R.id.editLeft)).setText(assessmentDetails.getLeftPupil());
        ((EditText) rootView.findViewById(R.id.editRight)).setText(assessmentDetails.getRightPupil());
        ((EditText) rootView.findViewById(R.id.editCardiacRate)).setText(assessmentDetails.getCardiacRate());
        ((EditText) rootView.findViewById(R.id.editRhythm)).setText(assessmentDetails.getRhythm());
        ((EditText) rootView.findViewById(R.id.editHeartSounds)).setText(assessmentDetails.getHeartSounds());
        ((EditText) rootView.findViewById(R.id.editJvp)).setText(assessmentDetails.getJugularVenousPressure());
        ((SwitchCompat) rootView.findViewById(R.id.switchExternalPacing)).setChecked(assessmentDetails.isExternalPacing());
        ((SwitchCompat) rootView.findViewById(R.id.switchInternalPacing)).setChecked(assessmentDetails.isInternalPacing());
        ((EditText) rootView.findViewById(R.id.editPacerRate)).setText(String.valueOf(assessmentDetails.getPacerRate()));
        ((EditText) rootView.findViewById(R.id.editPacerSensitivity)).setText(assessmentDetails.getPacerSensitivity());
        ((EditText) rootView.findViewById(R.id.editPacerMode)).setText(assessmentDetails.getPacerMode());
        ((EditText) rootView.findViewById(R.id.editPacerCurrent)).setText(String.valueOf(assessmentDetails.getPacerCurrent()));
    }

    //********************************** Validators ********************************

    public static boolean isValidField(String text) {
        // Returns true when the text has at least one character above a space after trimming. For
        // example, " a " gives true, while "" and "   " give false. A null argument throws.
        return text.trim().length() > 0;
    }

    //********************************** Keyboard Handler ********************************

    private void hideKeyboard() {
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN is a mode on the activity's window, not on this fragment.
        // It hides the soft keyboard whenever the window gains focus and stays in effect for the
        // activity after this fragment is gone.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
