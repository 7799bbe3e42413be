/*
 * Downloads the patient records and the user list from two URLs in the background, then on the UI
 * thread replaces the local database copies with what the server returned. The constructor stores
 * the calling activity. onPreExecute shows a blocking spinner, and doInBackground fetches both
 * responses as raw strings. onPostExecute parses them, rewrites the user table and then seven
 * groups of patient data, and collects signature file names in signFileNames. On success the raw
 * patient JSON and those names go to completedDBUpdate on the calling HomeActivity or
 * MainActivity; on a web service error or any exception the spinner is dismissed and an error
 * alert is shown instead.
 */
package com.galdelor.navil.flightambulance_ef.webservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.galdelor.navil.flightambulance_ef.AssessmentDetails;
import com.galdelor.navil.flightambulance_ef.AuthorizationDetails;
import com.galdelor.navil.flightambulance_ef.FA_DatabaseHandler;
import com.galdelor.navil.flightambulance_ef.FileDetails;
import com.galdelor.navil.flightambulance_ef.FlightDetails;
import com.galdelor.navil.flightambulance_ef.GraphDetails;
import com.galdelor.navil.flightambulance_ef.HomeActivity;
import com.galdelor.navil.flightambulance_ef.MainActivity;
import com.galdelor.navil.flightambulance_ef.ParameterDetails;
import com.galdelor.navil.flightambulance_ef.PatientDetails;
import com.galdelor.navil.flightambulance_ef.R;
import com.galdelor.navil.flightambulance_ef.RatingReviewDetails;
import com.galdelor.navil.flightambulance_ef.UserDetails;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Typed as AsyncTask<Object, String, String[]>: execute takes two URL strings, no progress values
 * are published, and the result is a two-slot array of raw responses.
 */
public class GetPatientDetailsTask extends AsyncTask<Object, String, String[]> {

    /**
     * Same object as activity, kept separately to build the progress dialog and to supply the
     * application context for the database handler.
     */
    private Context context;
    /**
     * Created in onPreExecute and dismissed on every exit path of onPostExecute, so the two must
     * run in that order on the same task instance.
     */
    private ProgressDialog progressDialog;
    /**
     * Used for dialogs, string resource lookups and the type check that picks which
     * completedDBUpdate callback receives the result.
     */
    private Activity activity;
    /**
     * Non-blank witness and accepted signature file names gathered across all patients and handed
     * to the callback. It is never cleared, which works because an AsyncTask instance can be
     * executed only once.
     */
    ArrayList<String> signFileNames = new ArrayList<>();

    /**
     * Takes an Activity rather than a plain Context because onPostExecute needs an Activity for
     * AlertDialog and for the callback dispatch.
     */
    public GetPatientDetailsTask(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * Runs on the UI thread before doInBackground, so the spinner is on screen before either
     * network request starts.
     */
    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(false);
        // Not cancelable, so a back press cannot dismiss the spinner while the fetch and the
        // database rewrite are running.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Runs on a worker thread and only fetches; it touches no views and no database, leaving all
     * of that to onPostExecute.
     */
    @Override
    protected String[] doInBackground(Object... objects) {
        // Slot 0 holds the patient response and slot 1 the user response; onPostExecute reads them
        // by these fixed positions.
        String[] patientDetailsAll = new String[2];
        WebserviceClient webserverclient = new WebserviceClient();
        // objects[0] must be the patient URL and objects[1] the user URL, both Strings, or the
        // casts fail. The two calls run one after the other, and neither result is checked here,
        // so error detection is left to onPostExecute.
        patientDetailsAll[0] = webserverclient.performGetCall((String) objects[0]);
        // Code to get user details
        patientDetailsAll[1] = webserverclient.performGetCall((String) objects[1]);
        return patientDetailsAll;
    }

    /**
     * Runs on the UI thread with the two raw strings. All JSON parsing and database writes below
     * also happen on this thread while the spinner stays up.
     */
    @Override
    protected void onPostExecute(String[] patientDetailsAll) {

        // The try covers the error branch and all parsing and database writes. A missing JSON key,
        // a value of the wrong type or a database exception therefore ends in the same alert as a
        // web service error.
        try {
            // Either response equal to the WEBSERVICE_ERROR marker skips all database work, so the
            // local data stays as it was. A null response would make equals throw here, and the
            // catch below turns that into the same alert.
            if (patientDetailsAll[0].equals(WebserviceClient.WEBSERVICE_ERROR) ||
                    patientDetailsAll[1].equals(WebserviceClient.WEBSERVICE_ERROR)) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // The OK button's listener is empty, and AlertDialog dismisses itself on a button
                // press, so the alert only informs and starts no retry.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle("Status");
                alertDialog.setMessage(R.string.error_message);
                alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.create().show();

            } else {

                // All deletes and inserts below go through this one handler.
                FA_DatabaseHandler databaseHandler = new FA_DatabaseHandler(context.getApplicationContext());
                // The user response is an object whose "Table" array holds one JSON object per
                // user. A missing key throws JSONException and aborts before anything is deleted.
                JSONObject UserDetailsResponse = new JSONObject(patientDetailsAll[1]);

                JSONArray usersArray = UserDetailsResponse.getJSONArray("Table");
                // Sized to the array so usersDetails[i] matches row i of the response. An empty
                // "Table" gives a zero-length array, which is what addAllUsers then receives.
                UserDetails[] usersDetails = new UserDetails[usersArray.length()];

                JSONObject userJsonObj = null;
                for (int i = 0; i < usersArray.length(); i++) {
                    // Each element is cast to JSONObject; an element that is not an object throws
                    // ClassCastException, which the catch also handles.
                    userJsonObj = (JSONObject) usersArray.get(i);
                    usersDetails[i] = new UserDetails();
                    // getString throws if any of these four keys is absent, which aborts the whole
                    // refresh before the user table is touched.
                    usersDetails[i].setName(userJsonObj.getString("username"));
                    usersDetails[i].setContactNo(userJsonObj.getString("ContactNo"));
                    usersDetails[i].setEmailId(userJsonObj.getString("email"));
                    usersDetails[i].setPassword(userJsonObj.getString("password"));
                    // Every downloaded row gets the UPDATED_TO_SERVER flag; each patient-side
                    // object below gets the same flag.
                    usersDetails[i].setUpdatedServer(FA_DatabaseHandler.UPDATED_TO_SERVER);
                }
                // Code to delete and insert the users details
                databaseHandler.deleteAllUserDetails();
                // The user table is replaced here, before the patient JSON is parsed. If patient
                // parsing later throws, the new users are already stored while the patient tables
                // keep their old contents.
                databaseHandler.addAllUsers(usersDetails);

                // Unlike the user response, the patient response is a top-level JSON array with
                // one object per patient.
                JSONArray patArray = new JSONArray(patientDetailsAll[0]);
                // The seven arrays are parallel: index i in each holds a different part of the
                // same patient, all built in one pass of the loop below.
                PatientDetails[] patientDetailses = new PatientDetails[patArray.length()];
                FlightDetails[] flightDetailses = new FlightDetails[patArray.length()];
                AssessmentDetails[] assessmentDetailses = new AssessmentDetails[patArray.length()];
                GraphDetails[] graphDetailses = new GraphDetails[patArray.length()];
                RatingReviewDetails[] ratingReviewDetailses = new RatingReviewDetails[patArray.length()];
                AuthorizationDetails[] authorizationDetailses = new AuthorizationDetails[patArray.length()];
                FileDetails[] fileDetailses = new FileDetails[patArray.length()];

                JSONObject jsonObj = null;
                for (int i = 0; i < patArray.length(); i++) {
                    // Each patient object must carry every section key read below. getJSONArray
                    // throws for a missing one, abandoning all patients and leaving the patient
                    // tables unchanged, because the deletes come after the loop.
                    jsonObj = (JSONObject) patArray.get(i);
                    fileDetailses[i] = new FileDetails();
                    fileDetailses[i].setUpdatedServer(FA_DatabaseHandler.UPDATED_TO_SERVER);

                    // Initializing file details
                    Hashtable<String, String> fHash = new Hashtable<String, String>();
                    // Every file record starts with an empty Hashtable. Nothing in this loop adds
                    // to it, so from this download the file table receives only ids and the sync
                    // flag.
                    fileDetailses[i].setFileList(fHash);

                    // Patient Info
                    patientDetailses[i] = new PatientDetails();
                    patientDetailses[i].setUpdatedServer(FA_DatabaseHandler.UPDATED_TO_SERVER);
                    // UpdatedBy sits on the patient object itself rather than in a sub-array, so
                    // it is read even when PatientInfo is empty.
                    patientDetailses[i].setUpdateBy(jsonObj.getString("UpdatedBy"));
                    JSONArray patInfoArray = jsonObj.getJSONArray("PatientInfo");
                    // Each section is an array, but only its first element is read. Extra elements
                    // are ignored, and an empty array leaves the related fields at whatever the
                    // fresh object holds; the same pattern repeats for every single-element
                    // section below.
                    if (patInfoArray.length() > 0) {
                        JSONObject patInfoObj = (JSONObject) patInfoArray.get(0);
                        // The PatientInfo ObjectId keys both the file record and the patient
                        // record. If PatientInfo is empty, neither gets an id, and the graph and
                        // rating fallbacks below read whatever getObjectId returns then.
                        fileDetailses[i].setObjectId(patInfoObj.getString("ObjectId"));
                        patientDetailses[i].setObjectId(patInfoObj.getString("ObjectId"));
                        patientDetailses[i].setContactNo(patInfoObj.getString("ContactNo"));
                        patientDetailses[i].setGender(patInfoObj.getString("Gender"));
                        // getInt accepts a JSON number or a numeric string; anything else throws
                        // and aborts the refresh. Weight below follows the same rule.
                        patientDetailses[i].setHeight(patInfoObj.getInt("Height"));
                        patientDetailses[i].setName(patInfoObj.getString("Name"));
                        // The update date comes from the StrUpdatedDate key and is stored as text
                        // without parsing.
                        patientDetailses[i].setUpdateDate(patInfoObj.getString("StrUpdatedDate"));
                        patientDetailses[i].setLocation(patInfoObj.getString("Location"));
                        patientDetailses[i].setWeight(patInfoObj.getInt("Weight"));
                        patientDetailses[i].setAge(patInfoObj.getString("Age"));
                        // JSONObject lookups are case-sensitive, so this lower-camel key and the
                        // capitalised ones around it must match the server exactly.
                        patientDetailses[i].setProgressCount(patInfoObj.getInt("progressCount"));
                    }

                    // Reffering Person
                    JSONArray refPersonArray = jsonObj.getJSONArray("RefPerson");
                    // Only the first referring person's name and contact number are kept.
                    if (refPersonArray.length() > 0) {
                        JSONObject refPersonObj = (JSONObject) refPersonArray.get(0);
                        patientDetailses[i].setReferringPerson(refPersonObj.getString("Person"));
                        patientDetailses[i].setReferringPersonContactNo(refPersonObj.getString("ContactNo"));
                    }

                    // Sending Facility
                    JSONArray sendingFacilityArray = jsonObj.getJSONArray("SendingFacility");
                    // Sending facility name, contact, city and country all come from the first
                    // element as strings.
                    if (sendingFacilityArray.length() > 0) {
                        JSONObject sendingFacilityObj = (JSONObject) sendingFacilityArray.get(0);
                        patientDetailses[i].setSendingFacilityName(sendingFacilityObj.getString("Name"));
                        patientDetailses[i].setSendingFacilityContactNo(sendingFacilityObj.getString("ContactNo"));
                        patientDetailses[i].setSendingFacilityCity(sendingFacilityObj.getString("City"));
                        patientDetailses[i].setSendingFacilityCountry(sendingFacilityObj.getString("Country"));
                    }

                    // Receiving Facility setReceivingFacilityHospital
                    JSONArray receivingFacilityArray = jsonObj.getJSONArray("ReceivingFacility");
                    // Receiving facility hospital, contact and doctor come from the first element
                    // of this section.
                    if (receivingFacilityArray.length() > 0) {
                        JSONObject receivingFacilityObj = (JSONObject) receivingFacilityArray.get(0);
                        patientDetailses[i].setReceivingFacilityHospital(receivingFacilityObj.getString("HospitalName"));
                        patientDetailses[i].setReceivingFacilityContactNo(receivingFacilityObj.getString("ContactNo"));
                        patientDetailses[i].setReceivingFacilityDoctor(receivingFacilityObj.getString("DoctorName"));
                    }

                    // Treatment doctor
                    JSONArray treatingDocArray = jsonObj.getJSONArray("TreatingDoc");
                    if (treatingDocArray.length() > 0) {
                        JSONObject treatingDocObj = (JSONObject) treatingDocArray.get(0);
                        patientDetailses[i].setTreatingDoctor(treatingDocObj.getString("DoctorName"));
                        patientDetailses[i].setTreatingContactNo(treatingDocObj.getString("ContactNo"));
                    }

                    // Medical History
                    JSONArray medicalHistoryArray = jsonObj.getJSONArray("MedicalHistory");
                    // CurrentIllness goes to setMedicalHistory, and PreviousMedicalHistory is kept
                    // separately through setPremedicalHistory.
                    if (medicalHistoryArray.length() > 0) {
                        JSONObject medicalHistoryObj = (JSONObject) medicalHistoryArray.get(0);
                        patientDetailses[i].setMedicalHistory(medicalHistoryObj.getString("CurrentIllness"));
                        patientDetailses[i].setPremedicalHistory(medicalHistoryObj.getString("PreviousMedicalHistory"));
                        patientDetailses[i].setCurrentMedications(medicalHistoryObj.getString("CurrentMedications"));
                        patientDetailses[i].setRespiratorySettings(medicalHistoryObj.getString("RespiratorSettings"));
                        // getBoolean accepts JSON true/false or the strings "true"/"false" in any
                        // case; other values throw.
                        patientDetailses[i].setInfectiousDisease(medicalHistoryObj.getBoolean("InfectiousDisease"));
                    }

                    // Flight Details
                    flightDetailses[i] = new FlightDetails();
                    flightDetailses[i].setUpdatedServer(FA_DatabaseHandler.UPDATED_TO_SERVER);

                    //Flight Info
                    JSONArray flightInfoArray = jsonObj.getJSONArray("FlightInfo");
                    if (flightInfoArray.length() > 0) {
                        JSONObject flightInfoObj = (JSONObject) flightInfoArray.get(0);
                        // This section uses the lowercase objectId key, unlike PatientInfo's
                        // ObjectId, so the flight record's id comes from a different field and may
                        // differ from the patient id.
                        flightDetailses[i].setObjectId(flightInfoObj.getString("objectId"));
                        flightDetailses[i].setFlightDate(flightInfoObj.getString("FlightDate"));
                        flightDetailses[i].setTailNumber(flightInfoObj.getString("TailNumber"));
                    }

                    // Medical Personnel
                    JSONArray medicalPersonArray = jsonObj.getJSONArray("MedicalPersonnelInfo");
                    // Holds one name per MedicalPersonnelInfo element, in server order; an empty
                    // section gives a zero-length array rather than null. The same array object is
                    // later given to the authorization record, so both records share one instance.
                    String[] medPersonnel = new String[medicalPersonArray.length()];
                    for (int mp = 0; mp < medicalPersonArray.length(); mp++) {
                        JSONObject medicalPersonObj = (JSONObject) medicalPersonArray.get(mp);
                        medPersonnel[mp] = medicalPersonObj.getString("MedEscortNames");
                    }
                    flightDetailses[i].setMedicalpersonnel(medPersonnel);

                    // Schedule of Flight
                    JSONArray ScheduleFlightArray = jsonObj.getJSONArray("SheduleOfFlights");
                    // Every stop becomes a String[4] ordered City, Country, Type, DateTime, and
                    // readers of flightSchedule must use that slot order. An empty section gives
                    // an empty list.
                    ArrayList<String[]> flightSchedule = new ArrayList<>();
                    for (int fl = 0; fl < ScheduleFlightArray.length(); fl++) {
                        JSONObject ScheduleFlightObj = (JSONObject) ScheduleFlightArray.get(fl);
                        String[] scheduleFlight = new String[4];
                        scheduleFlight[0] = ScheduleFlightObj.getString("City");
                        scheduleFlight[1] = ScheduleFlightObj.getString("Country");
                        scheduleFlight[2] = ScheduleFlightObj.getString("Type");
                        scheduleFlight[3] = ScheduleFlightObj.getString("DateTime");
                        flightSchedule.add(scheduleFlight);
                    }
                    flightDetailses[i].setFlightSchedule(flightSchedule);

                    // Receiving hospital
                    JSONArray receivingHospitalArray = jsonObj.getJSONArray("ReceivingHospital");
                    // This section is separate from ReceivingFacility above and feeds arrival
                    // time, designation and receiving doctor into the flight record.
                    if (receivingHospitalArray.length() > 0) {
                        JSONObject receivingHospitalObj = (JSONObject) receivingHospitalArray.get(0);
                        flightDetailses[i].setArrivalTime(receivingHospitalObj.getString("TimeOfArrival"));
                        flightDetailses[i].setDesignation(receivingHospitalObj.getString("Designation"));
                        flightDetailses[i].setReceivingDoctor(receivingHospitalObj.getString("DoctorName"));
                    }

                    // DepartureCheckList
                    JSONArray departureCheckListArray = jsonObj.getJSONArray("DepartureCheckList");
                    // All seven departure checklist items are booleans, so each must be a JSON
                    // boolean or a "true"/"false" string.
                    if (departureCheckListArray.length() > 0) {
                        JSONObject departureCheckListObj = (JSONObject) departureCheckListArray.get(0);
                        flightDetailses[i].setIndemnityCompletion(departureCheckListObj.getBoolean("IndemnityFromCompletion"));
                        flightDetailses[i].setMedicalReport(departureCheckListObj.getBoolean("MedicalReport"));
                        flightDetailses[i].setXray(departureCheckListObj.getBoolean("XRay"));
                        flightDetailses[i].setLabReports(departureCheckListObj.getBoolean("LabReports"));
                        flightDetailses[i].setMedication(departureCheckListObj.getBoolean("Medication"));
                        flightDetailses[i].setPassengerPassport(departureCheckListObj.getBoolean("PassengersPassport"));
                        flightDetailses[i].setMedicalBags(departureCheckListObj.getBoolean("MedicalBags"));
                    }

                    // Assessment details
                    assessmentDetailses[i] = new AssessmentDetails();
                    assessmentDetailses[i].setUpdatedServer(FA_DatabaseHandler.UPDATED_TO_SERVER);

                    // General Appearance
                    JSONArray jsonArray = jsonObj.getJSONArray("GeneralAppearance");
                    // GeneralAppearance supplies the assessment's objectId. If this section is
                    // empty, the assessment gets no id from this response, even when later
                    // sections fill its other fields.
                    if (jsonArray.length() > 0) {
                        JSONObject obj = (JSONObject) jsonArray.get(0);
                        assessmentDetailses[i].setObjectId(obj.getString("objectId"));
                        assessmentDetailses[i].setAlert(obj.getString("Alert"));
                        assessmentDetailses[i].setDrowsy(obj.getString("Drowsy"));
                        assessmentDetailses[i].setArousable(obj.getString("Arousable"));
                        assessmentDetailses[i].setSedated(obj.getString("Sedated"));
                        assessmentDetailses[i].setSedationType(obj.getString("SedationType"));
                        assessmentDetailses[i].setPinkSkin(obj.getBoolean("PinkSkin"));
                        assessmentDetailses[i].setWarmSkin(obj.getBoolean("WarmSkin"));
                        assessmentDetailses[i].setDrySkin(obj.getBoolean("DrySkin"));

                    }

                    // Respiratory Assessment
                    jsonArray = jsonObj.getJSONArray("RespiratoryAssessment");
                    if (jsonArray.length() > 0) {
                        JSONObject obj = (JSONObject) jsonArray.get(0);
                        // The respiratory findings are all flags except SecretionsDesc, a
                        // free-text companion to the Secretions flag.
                        assessmentDetailses[i].setLaboured(obj.getBoolean("Laboured"));
                        assessmentDetailses[i].setShallow(obj.getBoolean("Shallow"));
                        assessmentDetailses[i].setRetraction(obj.getBoolean("Retraction"));
                        assessmentDetailses[i].setRhonchi(obj.getBoolean("Rhonchi"));
                        assessmentDetailses[i].setCrackles(obj.getBoolean("Crackles"));
                        assessmentDetailses[i].setStridor(obj.getBoolean("Stridor"));
                        assessmentDetailses[i].setSecretions(obj.getBoolean("Secretions"));
                        assessmentDetailses[i].setSecretionDesc(obj.getString("SecretionsDesc"));
                    }

                    // Chest Wall Expansion
                    jsonArray = jsonObj.getJSONArray("ChestWallExpansion");
                    if (jsonArray.length() > 0) {
                        JSONObject obj = (JSONObject) jsonArray.get(0);
                        // The two chest wall flags are read with getBoolean.
                        assessmentDetailses[i].setSymmetrical(obj.getBoolean("Symmetrical"));
                        assessmentDetailses[i].setTraumaNoted(obj.getBoolean("TraumaNoted"));
                    }

                    // Spantaneous Respiration
                    jsonArray = jsonObj.getJSONArray("SpantaneousRespiration");
                    if (jsonArray.length() > 0) {
                        JSONObject obj = (JSONObject) jsonArray.get(0);
                        // OxygenFlow is kept as a string, while the delivery methods that follow
                        // are flags.
                        assessmentDetailses[i].setOxygenFlow(obj.getString("OxygenFlow"));
                        assessmentDetailses[i].setNasalOxygen(obj.getBoolean("NasalOxygen"));
                        assessmentDetailses[i].setVentiMask(obj.getBoolean("VentiMask"));
                        assessmentDetailses[i].setNrm(obj.getBoolean("NRM"));
                        assessmentDetailses[i].setOralAirway(obj.getBoolean("OralAirway"));
                        assessmentDetailses[i].setNpAirway(obj.getBoolean("NPAirway"));
                    }

                    // Assisted Ventilation
                    jsonArray = jsonObj.getJSONArray("AssistedVentilation");
                    if (jsonArray.length() > 0) {
                        JSONObject obj = (JSONObject) jsonArray.get(0);
                        assessmentDetailses[i].setLaryngealMask(obj.getBoolean("LaryngealMask"));
                        // Each airway device has a flag and an integer size read with getInt, so a
                        // non-numeric size throws even when its flag is false.
                        assessmentDetailses[i].setLaryngealSize(obj.getInt("LaryngealMaskSize"));
                        assessmentDetailses[i].setEtt(obj.getBoolean("ETT"));
                        assessmentDetailses[i].setEttSize(obj.getInt("ETTSize"));
                        assessmentDetailses[i].setFaceMask(obj.getBoolean("FaceMask"));
                        assessmentDetailses[i].setFaceMaskSize(obj.getInt("FaceMaskSize"));
                        // The LipsMask and LipsMaskSize keys feed the lip-marking flag and length.
                        assessmentDetailses[i].setLipMarking(obj.getBoolean("LipsMask"));
                        assessmentDetailses[i].setLipMarkingLength(obj.getInt("LipsMaskSize"));
                        // Ventilator mode and the three cycle values are stored as strings.
                        assessmentDetailses[i].setVentillatorMode(obj.getString("VentillatorMode"));
                        assessmentDetailses[i].setPressureCyclePh(obj.getString("PressureCyclePH"));
                        assessmentDetailses[i].setPressureCyclePl(obj.getString("PressureCyclePL"));
                        assessmentDetailses[i].setVolumeCycleVt(obj.getString("VolumeCycleVT"));
                    }

                    // PainAssessment
                    jsonArray = jsonObj.getJSONArray("PainAssessment");
                    if (jsonArray.length() > 0) {
                        JSONObject obj = (JSONObject) jsonArray.get(0);
                        assessmentDetailses[i].setPainType(obj.getString("PainType"));
                        // PainScore must be numeric, while PainType stays text.
                        assessmentDetailses[i].setPainScore(obj.getInt("PainScore"));
                    }

                    // SkinAssessment
                    jsonArray = jsonObj.getJSONArray("SkinAssessment");
                    if (jsonArray.length() > 0) {
                        JSONObject obj = (JSONObject) jsonArray.get(0);
                        // All five skin assessment values are strings; each location field takes
                        // the matching Loc key.
                        assessmentDetailses[i].setIvDripLocation(obj.getString("IVDripLoc"));
                        assessmentDetailses[i].setArterialLineLocation(obj.getString("ArtenalLineLoc"));
                        assessmentDetailses[i].setBruisesLocation(obj.getString("BruisesLoc"));
                        assessmentDetailses[i].setBedSoreLocation(obj.getString("BedSoreLoc"));
                        assessmentDetailses[i].setBedSoreSize(obj.getString("BedScoreSize"));
                    }

                    // NeuralAssessment
                    jsonArray = jsonObj.getJSONArray("NeuralAssessment");
                    if (jsonArray.length() > 0) {
                        JSONObject obj = (JSONObject) jsonArray.get(0);
                        // The neural assessment values, including both pupils, are all stored as
                        // strings.
                        assessmentDetailses[i].setSpeech(obj.getString("Speech"));
                        assessmentDetailses[i].setBehaviour(obj.getString("Behaviour"));
                        assessmentDetailses[i].setEyesOpening(obj.getString("EyesOpening"));
                        assessmentDetailses[i].setLeftPupil(obj.getString("LeftPupils"));
                        assessmentDetailses[i].setRightPupil(obj.getString("RightPupils"));
                    }

                    // CardiacAssessment
                    jsonArray = jsonObj.getJSONArray("CardiacAssessment");
                    if (jsonArray.length() > 0) {
                        JSONObject obj = (JSONObject) jsonArray.get(0);
                        // Cardiac Rate is read as a string, while PacerSetting's Rate below is
                        // read with getInt, even though both sections use the key Rate.
                        assessmentDetailses[i].setCardiacRate(obj.getString("Rate"));
                        assessmentDetailses[i].setRhythm(obj.getString("Rhythm"));
                        assessmentDetailses[i].setHeartSounds(obj.getString("HeartSounds"));
                        // The JVD key fills the jugular venous pressure field.
                        assessmentDetailses[i].setJugularVenousPressure(obj.getString("JVD"));
                        assessmentDetailses[i].setExternalPacing(obj.getBoolean("ExternalPacing"));
                        assessmentDetailses[i].setInternalPacing(obj.getBoolean("InternalPacing"));
                    }

                    // Pacer Setting
                    jsonArray = jsonObj.getJSONArray("PacerSetting");
                    if (jsonArray.length() > 0) {
                        JSONObject obj = (JSONObject) jsonArray.get(0);
                        // Pacer rate and current are integers, while sensitivity and mode stay
                        // strings.
                        assessmentDetailses[i].setPacerRate(obj.getInt("Rate"));
                        assessmentDetailses[i].setPacerSensitivity(obj.getString("Sensitivity"));
                        assessmentDetailses[i].setPacerMode(obj.getString("Mode"));
                        assessmentDetailses[i].setPacerCurrent(obj.getInt("Currents"));
                    }


                    // Graph Details
                    jsonArray = jsonObj.getJSONArray("Table");
                    // Each row of the patient's "Table" section becomes one ParameterDetails, in
                    // server order; an empty section gives an empty list.
                    ArrayList<ParameterDetails> parameterDetailsList = new ArrayList<>();
                    graphDetailses[i] = new GraphDetails();
                    // The graph id starts as the patient id and is overwritten by every row's
                    // objectId, so the last row wins. For example, rows with objectId "a" then "b"
                    // leave "b", and with no rows the id stays the patient id.
                    graphDetailses[i].setObjectId(patientDetailses[i].getObjectId());
                    for (int gr = 0; gr < jsonArray.length(); gr++) {
                        JSONObject obj = (JSONObject) jsonArray.get(gr);
                        graphDetailses[i].setObjectId(obj.getString("objectId"));

                        ParameterDetails parameterDetails = new ParameterDetails();
                        parameterDetails.setObjectId(obj.getString("objectId"));
                        parameterDetails.setTime(obj.getString("Time"));
                        // All five vital signs are integers, and O2Sats is stored as SpO2; Time
                        // and Comments stay strings.
                        parameterDetails.setBpHigh(obj.getInt("BPHigh"));
                        parameterDetails.setBpLow(obj.getInt("BPLow"));
                        parameterDetails.setHeartRate(obj.getInt("HeartRate"));
                        parameterDetails.setRespiratoryRate(obj.getInt("RespiratoryRate"));
                        parameterDetails.setSpO2(obj.getInt("O2Sats"));
                        parameterDetails.setComments(obj.getString("Comments"));
                        parameterDetailsList.add(parameterDetails);
                    }
                    // The list is attached even when empty, so every graph record carries a list
                    // object.
                    graphDetailses[i].setParameterList(parameterDetailsList);
                    graphDetailses[i].setUpdatedServer(FA_DatabaseHandler.UPDATED_TO_SERVER);


                    // RatingReviewDetails
                    ratingReviewDetailses[i] = new RatingReviewDetails();

                    // Only the first element of this section is read, for its objectId and Score.
                    jsonArray = jsonObj.getJSONArray("FinalAssesment");
                    // A patient not yet rated has no final assessment: the rating keeps the
                    // patient's id and the default score.
                    String finalAssessmentobjectId = patientDetailses[i].getObjectId();
                    if (jsonArray.length() > 0) {
                        JSONObject obj = (JSONObject) jsonArray.get(0);
                        finalAssessmentobjectId = obj.getString("objectId");
                        // The score is stored as a string, and setFinalScore is never called when
                        // the section is empty.
                        ratingReviewDetailses[i].setFinalScore(obj.getString("Score"));
                    }
                    ratingReviewDetailses[i].setObjectId(finalAssessmentobjectId);
                    ratingReviewDetailses[i].setUpdatedServer(FA_DatabaseHandler.UPDATED_TO_SERVER);

                    // The six review sections below share one shape: each element becomes a
                    // String[4] of the chosen id, ContentName, Remarks and Score. Every row is
                    // thus tied to the final assessment id, or to the patient id when there is no
                    // final assessment.
                    jsonArray = jsonObj.getJSONArray("EnquiriesandConfirmation");
                    ArrayList<String[]> enquirieslist = new ArrayList<>();
                    for (int ri = 0; ri < jsonArray.length(); ri++) {
                        JSONObject jsobj = (JSONObject) jsonArray.get(ri);
                        String[] enquiries = new String[4];
                        enquiries[0] = finalAssessmentobjectId;
                        enquiries[1] = jsobj.getString("ContentName");
                        enquiries[2] = jsobj.getString("Remarks");
                        enquiries[3] = jsobj.getString("Score");
                        enquirieslist.add(enquiries);
                    }
                    ratingReviewDetailses[i].setEnquiresConfirmationList(enquirieslist);

                    // Post-flight rows use the same four-slot layout and the same id as the
                    // enquiries rows.
                    jsonArray = jsonObj.getJSONArray("PostFlightReporting");
                    ArrayList<String[]> postFlightlist = new ArrayList<>();
                    for (int ps = 0; ps < jsonArray.length(); ps++) {
                        JSONObject jsobj = (JSONObject) jsonArray.get(ps);
                        String[] postflight = new String[4];
                        postflight[0] = finalAssessmentobjectId;
                        postflight[1] = jsobj.getString("ContentName");
                        postflight[2] = jsobj.getString("Remarks");
                        postflight[3] = jsobj.getString("Score");
                        postFlightlist.add(postflight);
                    }
                    ratingReviewDetailses[i].setPostFlightReportingList(postFlightlist);

                    // Arrival communication rows are built the same way.
                    jsonArray = jsonObj.getJSONArray("ArrivalCommunication");
                    ArrayList<String[]> arrivalCommunicationslist = new ArrayList<>();
                    for (int ai = 0; ai < jsonArray.length(); ai++) {
                        JSONObject jsobj = (JSONObject) jsonArray.get(ai);
                        String[] arrivalCommunications = new String[4];
                        arrivalCommunications[0] = finalAssessmentobjectId;
                        arrivalCommunications[1] = jsobj.getString("ContentName");
                        arrivalCommunications[2] = jsobj.getString("Remarks");
                        arrivalCommunications[3] = jsobj.getString("Score");
                        arrivalCommunicationslist.add(arrivalCommunications);
                    }
                    ratingReviewDetailses[i].setArrivalCommunicationList(arrivalCommunicationslist);

                    // Onboard management rows are built the same way.
                    jsonArray = jsonObj.getJSONArray("OnBoardManagement");
                    ArrayList<String[]> onboardManagementList = new ArrayList<>();
                    for (int bo = 0; bo < jsonArray.length(); bo++) {
                        JSONObject jsobj = (JSONObject) jsonArray.get(bo);
                        String[] onboardmanagement = new String[4];
                        onboardmanagement[0] = finalAssessmentobjectId;
                        onboardmanagement[1] = jsobj.getString("ContentName");
                        onboardmanagement[2] = jsobj.getString("Remarks");
                        onboardmanagement[3] = jsobj.getString("Score");
                        onboardManagementList.add(onboardmanagement);
                    }
                    ratingReviewDetailses[i].setOnboardManagementList(onboardManagementList);

                    // External preflight communication rows are built the same way.
                    jsonArray = jsonObj.getJSONArray("PreflightCommunicationExternal");
                    ArrayList<String[]> preflightCommunicationExternallist = new ArrayList<>();
                    for (int pex = 0; pex < jsonArray.length(); pex++) {
                        JSONObject jsobj = (JSONObject) jsonArray.get(pex);
                        String[] preflightCommunicationExternal = new String[4];
                        preflightCommunicationExternal[0] = finalAssessmentobjectId;
                        preflightCommunicationExternal[1] = jsobj.getString("ContentName");
                        preflightCommunicationExternal[2] = jsobj.getString("Remarks");
                        preflightCommunicationExternal[3] = jsobj.getString("Score");
                        preflightCommunicationExternallist.add(preflightCommunicationExternal);
                    }
                    ratingReviewDetailses[i].setPreflightExternalList(preflightCommunicationExternallist);

                    // Internal preflight communication rows are built the same way.
                    jsonArray = jsonObj.getJSONArray("PreflightCommunicationInternal");
                    ArrayList<String[]> preflightCommunicationInternallist = new ArrayList<>();
                    for (int pin = 0; pin < jsonArray.length(); pin++) {
                        JSONObject jsobj = (JSONObject) jsonArray.get(pin);
                        String[] preflightCommunicationInternal = new String[4];
                        preflightCommunicationInternal[0] = finalAssessmentobjectId;
                        preflightCommunicationInternal[1] = jsobj.getString("ContentName");
                        preflightCommunicationInternal[2] = jsobj.getString("Remarks");
                        preflightCommunicationInternal[3] = jsobj.getString("Score");
                        preflightCommunicationInternallist.add(preflightCommunicationInternal);
                    }
                    ratingReviewDetailses[i].setPreflightInternalList(preflightCommunicationInternallist);


                    // Authorization Details details
                    authorizationDetailses[i] = new AuthorizationDetails();

                    // Get Patient name from Patient Info
                    if (patInfoArray.length() > 0) {
                        // PatientInfo is read again, first element only, to give the authorization
                        // the same ObjectId as the patient record plus the patient name. With no
                        // PatientInfo, both stay unset.
                        JSONObject patInfoObj = (JSONObject) patInfoArray.get(0);
                        authorizationDetailses[i].setObjectId(patInfoObj.getString("ObjectId"));
                        authorizationDetailses[i].setPatientName(patInfoObj.getString("Name"));
                    }

                    //Genral info
                    JSONArray generalJsonArray = jsonObj.getJSONArray("GeneralInfo");
                    // Only FromTransportLoc and TransportMode are taken from GeneralInfo.
                    if (generalJsonArray.length() > 0) {
                        JSONObject generalObj = (JSONObject) generalJsonArray.get(0);
                        authorizationDetailses[i].setFromLocation(generalObj.getString("FromTransportLoc"));
                        authorizationDetailses[i].setTransportMode(generalObj.getString("TransportMode"));
                    }

                    //Last attending doctor's
                    JSONArray lastAttendingArray = jsonObj.getJSONArray("LastAttenBy");
                    // Only the first element is read, for the last attending doctor and hospital.
                    if (lastAttendingArray.length() > 0) {
                        JSONObject lastAttObj = (JSONObject) lastAttendingArray.get(0);
                        authorizationDetailses[i].setLastAttendedDoctor(lastAttObj.getString("DoctorName"));
                        authorizationDetailses[i].setLastAttendedHospital(lastAttObj.getString("HospitalName"));
                    }

                    //Receiving hospital
                    JSONArray receivingAttendingArray = jsonObj.getJSONArray("AuthReceivingHospital");
                    // AuthReceivingHospital is separate from the flight's ReceivingHospital
                    // section, so the two receiving-doctor values can differ.
                    if (receivingAttendingArray.length() > 0) {
                        JSONObject receivingObj = (JSONObject) receivingAttendingArray.get(0);
                        authorizationDetailses[i].setReceivingDoctor(receivingObj.getString("DoctorName"));
                        authorizationDetailses[i].setReceivingHospital(receivingObj.getString("HospitalName"));
                    }

                    // Medical Personnel
                    authorizationDetailses[i].setMedicalpersonnel(medPersonnel);

                    // Declaration
                    JSONArray declarationArray = jsonObj.getJSONArray("Declaration");
                    // TCAccepted is a flag; the two sign dates come from the Str-prefixed keys and
                    // are stored as strings.
                    if (declarationArray.length() > 0) {
                        JSONObject declObj = (JSONObject) declarationArray.get(0);
                        authorizationDetailses[i].setTcAccepted(declObj.getBoolean("TCAccepted"));
                        authorizationDetailses[i].setAcceptedBy(declObj.getString("AcceptedBy"));
                        authorizationDetailses[i].setAcceptedDate(declObj.getString("StrAcceptedSignDate"));
                        authorizationDetailses[i].setWitness(declObj.getString("Witness"));
                        authorizationDetailses[i].setWitnessDate(declObj.getString("StrWitnessSignDate"));
                    }

                    //Files
                    JSONArray fileArray = jsonObj.getJSONArray("Resource");
                    // Only the first two Resource elements are examined. Each is matched by Name
                    // against the witness_sign and accepted_sign string resources, and its Files
                    // value is stored as that signature. A name matching neither is ignored, and
                    // two elements with the same name leave the second one's Files.
                    if (fileArray.length() > 0) {
                        JSONObject fileObj = (JSONObject) fileArray.get(0);
                        String serverFname = fileObj.getString("Name");
                        // equals is exact, so the server's Name must match the resource text
                        // character for character, including case.
                        if (serverFname.equals(activity.getString(R.string.witness_sign))) {
                            authorizationDetailses[i].setWitnessSign(fileObj.getString("Files"));
                        } else if (serverFname.equals(activity.getString(R.string.accepted_sign))) {
                            authorizationDetailses[i].setAcceptedSign(fileObj.getString("Files"));
                        }
                    }
                    // Checked independently of the block above, so a single-element array skips
                    // it; a third or later element is never read.
                    if (fileArray.length() > 1) {
                        JSONObject fileObj = (JSONObject) fileArray.get(1);
                        String serverFname = fileObj.getString("Name");
                        if (serverFname.equals(activity.getString(R.string.witness_sign))) {
                            authorizationDetailses[i].setWitnessSign(fileObj.getString("Files"));
                        } else if (serverFname.equals(activity.getString(R.string.accepted_sign))) {
                            authorizationDetailses[i].setAcceptedSign(fileObj.getString("Files"));
                        }
                    }

                    authorizationDetailses[i].setUpdatedServer(FA_DatabaseHandler.UPDATED_TO_SERVER);

                    // Collect authorization signature file names
                    String witnessName = authorizationDetailses[i].getWitnessSign();
                    // The signature names come from the getters, so they hold whatever the
                    // Resource matching above set, or the object's defaults otherwise. Null or
                    // whitespace-only names are skipped.
                    String acceptedName = authorizationDetailses[i].getAcceptedSign();
                    // For each patient the witness name is added before the accepted name, and
                    // patients follow response order; a name seen twice is added twice.
                    if (witnessName != null && witnessName.trim().length() > 0)
                        signFileNames.add(witnessName);
                    if (acceptedName != null && acceptedName.trim().length() > 0)
                        signFileNames.add(acceptedName);
                }
                // Code to delete and insert the patient details
                databaseHandler.deleteAllPatientDetails();
                // The seven patient-side tables are cleared only after every patient has parsed,
                // then refilled from the parallel arrays. An exception from any of these calls
                // goes to the catch below, with the earlier calls already applied.
                databaseHandler.deleteAllFlightDetails();
                databaseHandler.deleteAllAssessmentDetails();
                databaseHandler.deleteAllGraphDetails();
                databaseHandler.deleteAllRatingReviewDetails();
                databaseHandler.deleteAllAuthorizationDetails();
                databaseHandler.deleteAllFileDetails();

                // Each add method receives a whole array whose index matches the same patient in
                // the other arrays.
                databaseHandler.addPatientDetails(patientDetailses);
                databaseHandler.addFlightDetails(flightDetailses);
                databaseHandler.addAssessmentDetails(assessmentDetailses);
                databaseHandler.addGraphDetails(graphDetailses);
                databaseHandler.addRatingReviewDetails(ratingReviewDetailses);
                databaseHandler.addAuthorizationDetails(authorizationDetailses);
                databaseHandler.addFileDetails(fileDetailses);

                // Dismissed only after the database writes, so the spinner covers the whole
                // rewrite.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                // The raw patient JSON string and the collected signature names go to whichever of
                // the two activity types launched the task. Any other Activity gets no callback,
                // although the database has still been rewritten.
                if (activity instanceof HomeActivity)
                    ((HomeActivity) activity).completedDBUpdate(patientDetailsAll[0],signFileNames);
                else if (activity instanceof MainActivity)
                    ((MainActivity) activity).completedDBUpdate(patientDetailsAll[0],signFileNames);

            }

        } catch (Exception e) {
            // Any exception from parsing, the database or the callback ends here. The patient
            // tables stay unchanged if it came from the parsing loop, but the user table may
            // already have been replaced.
            e.printStackTrace();
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // Shows the same title, message and no-op OK button as the web service error branch.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle("Status");
            alertDialog.setMessage(R.string.error_message);
            alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.create().show();
        }

    }
}
