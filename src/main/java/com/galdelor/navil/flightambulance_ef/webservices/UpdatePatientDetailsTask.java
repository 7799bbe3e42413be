/*
 * Collects every record the local database offers for upload, packs them into one JSON object and
 * posts it to a web service off the UI thread, then reports the outcome. onPreExecute shows a
 * blocking spinner. doInBackground calls eight private builders in a fixed order, each adding one
 * top-level array from GeneralInfo to UserInfo, before WebserviceClient posts the object.
 * onPostExecute, back on the UI thread, either marks all eight categories as uploaded and shows a
 * success alert, or shows an error alert. The builders share only the activity, the context and
 * the logged-in user name read once in the constructor, and each opens its own FA_DatabaseHandler
 * and catches its own exceptions.
 */
package com.galdelor.navil.flightambulance_ef.webservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.galdelor.navil.flightambulance_ef.AssessmentDetails;
import com.galdelor.navil.flightambulance_ef.AuthorizationDetails;
import com.galdelor.navil.flightambulance_ef.FA_DatabaseHandler;
import com.galdelor.navil.flightambulance_ef.FileDetails;
import com.galdelor.navil.flightambulance_ef.FileInfoDetails;
import com.galdelor.navil.flightambulance_ef.FlightAmbulanceUtil;
import com.galdelor.navil.flightambulance_ef.FlightDetails;
import com.galdelor.navil.flightambulance_ef.GraphDetails;
import com.galdelor.navil.flightambulance_ef.MainActivity;
import com.galdelor.navil.flightambulance_ef.ParameterDetails;
import com.galdelor.navil.flightambulance_ef.PatientDetails;
import com.galdelor.navil.flightambulance_ef.R;
import com.galdelor.navil.flightambulance_ef.RatingReviewDetails;
import com.galdelor.navil.flightambulance_ef.UserDetails;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The String parameter is handed to performPostCall. No progress is ever published. The String
 * result is the raw reply, or WebserviceClient.WEBSERVICE_ERROR when building or posting throws.
 * Start it with execute from the UI thread, because onPreExecute must create progressDialog before
 * onPostExecute dereferences it.
 */
public class UpdatePatientDetailsTask extends AsyncTask<String, String, String> {
   
	/**
	 * Used for dialogs, string resources, the content resolver when reading signatures, and the
	 * MainActivity check after a successful upload.
	 */
	private Activity activity;
	/**
	 * Holds the same object as activity, typed as Context for the database handlers and the
	 * progress dialog.
	 */
	private Context context;
	private ProgressDialog progressDialog;
	/**
	 * Stamped into the UpdatedBy field of every section except UserInfo; it stays "" when no name
	 * was saved at login.
	 */
	private String loggedinUserName = "";
	
	/**
	 * Reads the user name now, on the calling thread, so the background builders only read a plain
	 * field and never touch SharedPreferences.
	 */
	public UpdatePatientDetailsTask(Activity activity) {
		this.activity = activity;
		this.context = activity;
		
		// The preferences file name comes from the login_user_id string resource, so the same
		// resource must be used wherever the name is saved.
		SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.login_user_id),
				Context.MODE_PRIVATE);
		// A missing key yields the "" default rather than null, so UpdatedBy is always a string.
		loggedinUserName = sharedPreferences.getString(activity.getString(R.string.login_user_name), "");
	}
	
	@Override
	protected void onPreExecute() {
		// This runs on the UI thread before doInBackground starts, which is why the dialog can be
		// created and shown here.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Please wait..");
		progressDialog.setIndeterminate(false);
		// With cancelling disabled, back presses cannot dismiss the spinner, so the only way it
		// closes is one of the two branches in onPostExecute.
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		// Stays null only until one of the two assignments below; every path reaches return with
		// either the server reply or the error constant.
		String response = null;
		// Each builder catches its own exceptions and returns whatever it built, so this outer
		// catch mainly covers creating the client and the post itself.
		try {
			JSONObject jsonObject = new JSONObject();
			// The builders run one after another in this order, each reading its own category from
			// the database. Key order inside the JSONObject carries no meaning.
			JSONArray patientInfoJsonArray = getGeneralInfo();
			jsonObject.put("GeneralInfo", patientInfoJsonArray);
			JSONArray flightInfoJsonArray = getFlightInfo();
			jsonObject.put("FlightInfo", flightInfoJsonArray);
			JSONArray assessmentJsonArray = getAssessmentInfo();
			jsonObject.put("AssessmentInfo", assessmentJsonArray);
			JSONArray graphJsonArray = getGraphInfo();
			jsonObject.put("GraphInfo", graphJsonArray);
			JSONArray ratingReviewInfoArray = getRatingReviewInfo();
			jsonObject.put("RatingReviewInfo", ratingReviewInfoArray);
			JSONArray authorizationInfoArray = getAuthorizationInfo();
			jsonObject.put("AuthorizationInfo", authorizationInfoArray);
			JSONArray fileInfoJsonArray = getFileInfo();
			jsonObject.put("FileInfo", fileInfoJsonArray);
			JSONArray userInfoJsonArray = getUserInfo();
			jsonObject.put("UserInfo", userInfoJsonArray);
			// A fresh client per run; the whole payload travels in a single post, so either every
			// section reaches the server together or none does.
			WebserviceClient client = new WebserviceClient();
			// params[0] must be supplied by execute. Calling execute with no arguments makes this
			// index throw, and the catch below turns that into the error result.
			response = client.performPostCall(params[0], jsonObject);
		} catch (Exception exception) {
			exception.printStackTrace();
			// Callers see this constant instead of an exception, so onPostExecute only ever has to
			// inspect a string.
			response = WebserviceClient.WEBSERVICE_ERROR;
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		// Writes the raw reply to standard output, which shows up in logcat, whatever the branch.
		System.out.println("result-" + result);
		// Success means the reply contains the exact, case-sensitive text Success anywhere. A
		// reply such as {"Status":"Success"} passes, while "success" in lower case takes the error
		// branch.
		if (result.contains("Success")) {
			// Records are marked only after the server confirms. The eight calls mirror the eight
			// payload sections, though not in the same order.
			FA_DatabaseHandler databaseHandler = new FA_DatabaseHandler(context);
			databaseHandler.patientInfoUploadedToServer();
			databaseHandler.flightInfoUploadedToServer();
			databaseHandler.assessmentInfoUploadedToServer();
			databaseHandler.graphInfoUploadedToServer();
			databaseHandler.ratingReviewInfoUploadedToServer();
			databaseHandler.authorizationInfoUploadedToServer();
			databaseHandler.userInfoUploadedToServer();
			databaseHandler.fileInfoUploadedToServer();
			// The list shows the new upload status (HomeActivity is a MainActivity too).
			if (activity instanceof MainActivity) {
				((MainActivity) activity).reloadPatientList();
			}
			// Dismissed before the alert is built so the two dialogs never overlap; the isShowing
			// check avoids dismissing a dialog that is already gone.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
			alertDialog.setTitle("Status");
			alertDialog.setMessage(R.string.success_upload_message);
			// The listener is empty because an AlertDialog's positive button already closes the
			// dialog; nothing else happens on tap.
			alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			alertDialog.create().show();
		} else {
			// No database call is made on this path, so every upload flag keeps the value it had
			// before the attempt.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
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
	
	/**
	 * Builds one entry per patient from getPatientInfoToUpload. Each entry nests six objects:
	 * PatientInfo, which holds ObjectId and UpdatedBy, then RefPerson, SendingFacility,
	 * ReceivingFacility, TreatingDoc and MedicalHistory. Values go in exactly as the
	 * PatientDetails getters return them.
	 */
	private JSONArray getGeneralInfo() {
		JSONArray patientInfoJSONArray = new JSONArray();
		try {
			FA_DatabaseHandler databaseHandler = new FA_DatabaseHandler(context);
			ArrayList<PatientDetails> detailsList = databaseHandler.getPatientInfoToUpload();
			// An empty list from the database yields an empty array, which is still posted under
			// GeneralInfo.
			for (int i = 0; i < detailsList.size(); i++) {
				PatientDetails detail = detailsList.get(i);
				JSONObject mainJSONObject = new JSONObject();
				
				JSONObject patientInfoJsonObject = new JSONObject();
				patientInfoJsonObject.put("ObjectId", detail.getObjectId());
				patientInfoJsonObject.put("UpdatedBy", loggedinUserName);
				patientInfoJsonObject.put("ContactNo", detail.getContactNo());
				patientInfoJsonObject.put("Gender", detail.getGender());
				patientInfoJsonObject.put("Height", detail.getHeight());
				patientInfoJsonObject.put("Name", detail.getName());
				patientInfoJsonObject.put("Location", detail.getLocation());
				patientInfoJsonObject.put("Weight", detail.getWeight());
				patientInfoJsonObject.put("Age", detail.getAge());
				
				JSONObject refPersonJsonObject = new JSONObject();
				refPersonJsonObject.put("Person", detail.getReferringPerson());
				refPersonJsonObject.put("ContactNo", detail.getReferringPersonContactNo());
				
				JSONObject sendingFacilityJsonObject = new JSONObject();
				sendingFacilityJsonObject.put("Name", detail.getSendingFacilityName());
				sendingFacilityJsonObject.put("ContactNo", detail.getSendingFacilityContactNo());
				sendingFacilityJsonObject.put("City", detail.getSendingFacilityCity());
				sendingFacilityJsonObject.put("Country", detail.getSendingFacilityCountry());
				
				JSONObject receivingFacilityJsonObject = new JSONObject();
				// The receiving facility uses the key HospitalName, while the sending facility
				// above uses Name. These keys are what the server reads, so they must stay exactly
				// as written.
				receivingFacilityJsonObject.put("HospitalName", detail.getReceivingFacilityHospital());
				receivingFacilityJsonObject.put("ContactNo", detail.getReceivingFacilityContactNo());
				receivingFacilityJsonObject.put("DoctorName", detail.getReceivingFacilityDoctor());
				
				JSONObject treatingDocJsonObject = new JSONObject();
				treatingDocJsonObject.put("DoctorName", detail.getTreatingDoctor());
				treatingDocJsonObject.put("ContactNo", detail.getTreatingContactNo());
				
				JSONObject medicalHistoryJsonObject = new JSONObject();
				medicalHistoryJsonObject.put("CurrentIllness", detail.getMedicalHistory());
				medicalHistoryJsonObject.put("PreviousMedicalHistory", detail.getPremedicalHistory());
				medicalHistoryJsonObject.put("CurrentMedications", detail.getCurrentMedications());
				medicalHistoryJsonObject.put("RespiratorSettings", detail.getRespiratorySettings());
				// Sent as a JSON boolean, unlike the surrounding text fields.
				medicalHistoryJsonObject.put("InfectiousDisease", detail.isInfectiousDisease());
				
				mainJSONObject.put("PatientInfo", patientInfoJsonObject);
				mainJSONObject.put("RefPerson", refPersonJsonObject);
				mainJSONObject.put("SendingFacility", sendingFacilityJsonObject);
				mainJSONObject.put("ReceivingFacility", receivingFacilityJsonObject);
				mainJSONObject.put("TreatingDoc", treatingDocJsonObject);
				mainJSONObject.put("MedicalHistory", medicalHistoryJsonObject);
				
				// The index always equals the list position, so this behaves like an append and
				// leaves no gaps.
				patientInfoJSONArray.put(i, mainJSONObject);
			}
		} catch (Exception exception) {
			// An exception in any record ends the loop. The array returned then holds only the
			// records before it, and the post still goes ahead with that shorter section.
			exception.printStackTrace();
		}
		return patientInfoJSONArray;
	}
	
	/**
	 * Builds one entry per flight: FlightDetails, which carries the ids, date, tail number and
	 * escorts, then a ScheduleOfFlights array, ReceivingHospital and a DepartureCheckList of
	 * booleans.
	 */
	private JSONArray getFlightInfo() {
		JSONArray flightInfoJSONArray = new JSONArray();
		try {
			FA_DatabaseHandler databaseHandler = new FA_DatabaseHandler(context);
			ArrayList<FlightDetails> detailsList = databaseHandler.getFlightInfoToUpload();
			for (int i = 0; i < detailsList.size(); i++) {
				FlightDetails detail = detailsList.get(i);
				JSONObject mainJSONObject = new JSONObject();
				
				JSONObject flightDetailsJsonObject = new JSONObject();
				flightDetailsJsonObject.put("ObjectId", detail.getObjectId());
				flightDetailsJsonObject.put("UpdatedBy", loggedinUserName);
				flightDetailsJsonObject.put("FlightDate", detail.getFlightDate());
				flightDetailsJsonObject.put("TailNumber",detail.getTailNumber());
				// Stays "" when there are no medical personnel, so MedEscortNames is always
				// present.
				String medEscortName = "";
				String [] medpersonnelArr = detail.getMedicalpersonnel();
				if (medpersonnelArr != null && medpersonnelArr.length > 0){
					String medPersonnels = "";
					for (int j=0; j< medpersonnelArr.length; j++){
						// Every name is followed by a comma. For {"Ann","Raj"} this builds
						// "Ann,Raj,", and the substring below drops the final character to give
						// "Ann,Raj".
						medPersonnels = medPersonnels + medpersonnelArr[j] + ",";							
					}
					// Safe from a negative index only because the length check above guarantees at
					// least one name, and so at least one trailing comma to drop.
					medEscortName = medPersonnels.substring(0, medPersonnels.length() - 1);
				}
				flightDetailsJsonObject.put("MedEscortNames", medEscortName);
				
				JSONArray scheduleOfFlightsJSONArray = new JSONArray();
				// Each schedule leg is a positional String[]: 0 is city, 1 is country, 2 is type,
				// 3 is date-time. An array shorter than four throws, and the outer catch then ends
				// the flight loop.
				ArrayList<String[]> scheduleOfFlight = detail.getFlightSchedule();
				for (int j=0; j< scheduleOfFlight.size(); j++){
					String[] schedule = scheduleOfFlight.get(j);
					JSONObject scheduleOfFlightJSONObject = new JSONObject();
					scheduleOfFlightJSONObject.put("City", schedule[0]);
					scheduleOfFlightJSONObject.put("Country", schedule[1]);
					scheduleOfFlightJSONObject.put("Type", schedule[2]);
					scheduleOfFlightJSONObject.put("DateTime", schedule[3]);
					
					scheduleOfFlightsJSONArray.put(j, scheduleOfFlightJSONObject);
				}
				
				JSONObject receivingHospitalJSONObject = new JSONObject();
				// The time of arrival at the receiving hospital travels with the flight, not under
				// the patient's ReceivingFacility.
				receivingHospitalJSONObject.put("TimeOfArrival", detail.getArrivalTime());
				receivingHospitalJSONObject.put("Designation", detail.getDesignation());
				receivingHospitalJSONObject.put("DoctorName", detail.getReceivingDoctor());
				
				JSONObject departureCheckListJSONObject = new JSONObject();
				// All seven checklist items are JSON booleans read through is-getters.
				departureCheckListJSONObject.put("IndemnityFromCompletion", detail.isIndemnityCompletion());
				departureCheckListJSONObject.put("MedicalReport", detail.isMedicalReport());
				departureCheckListJSONObject.put("XRay", detail.isXray());
				departureCheckListJSONObject.put("LabReports", detail.isLabReports());
				departureCheckListJSONObject.put("Medication", detail.isMedication());
				departureCheckListJSONObject.put("PassengersPassport", detail.isPassengerPassport());
				departureCheckListJSONObject.put("MedicalBags", detail.isMedicalBags());
				
				mainJSONObject.put("FlightDetails", flightDetailsJsonObject);
				mainJSONObject.put("ScheduleOfFlights", scheduleOfFlightsJSONArray);
				mainJSONObject.put("ReceivingHospital", receivingHospitalJSONObject);
				mainJSONObject.put("DepartureCheckList", departureCheckListJSONObject);
				
				flightInfoJSONArray.put(i, mainJSONObject);
			}
		} catch (Exception exception) {
			// As with the other builders, an exception ends the loop and only the flights already
			// built are returned.
			exception.printStackTrace();
		}
		return flightInfoJSONArray;
	}
	
	/**
	 * Builds one entry per assessment with nine nested objects, GeneralAppearance through
	 * PacerSetting. Key names are the server's and in places differ from the getters: LipsMask
	 * carries isLipMarking, JVD carries getJugularVenousPressure and BedScoreSize carries
	 * getBedSoreSize. Change a key and a getter together only if the server changes too.
	 */
	private JSONArray getAssessmentInfo() {
		JSONArray assessmentInfoJSONArray = new JSONArray();
		try {
			FA_DatabaseHandler databaseHandler = new FA_DatabaseHandler(context);
			ArrayList<AssessmentDetails> assessmentInfoList = databaseHandler.getAssessmentInfoToUpload();
			for (int i = 0; i < assessmentInfoList.size(); i++) {
				AssessmentDetails detail = assessmentInfoList.get(i);
				JSONObject mainJSONObject = new JSONObject();
				
				JSONObject generalJsonObject = new JSONObject();
				generalJsonObject.put("ObjectId", detail.getObjectId());
				// ObjectId and UpdatedBy sit only inside GeneralAppearance; the other eight
				// objects carry no identifier of their own.
				generalJsonObject.put("UpdatedBy", loggedinUserName);
				generalJsonObject.put("Alert", detail.getAlert());
				generalJsonObject.put("Drowsy", detail.getDrowsy());
				generalJsonObject.put("Arousable", detail.getArousable());
				generalJsonObject.put("Sedated", detail.getSedated());
				generalJsonObject.put("SedationType", detail.getSedationType());
				generalJsonObject.put("PinkSkin", detail.isPinkSkin());
				generalJsonObject.put("WarmSkin", detail.isWarmSkin());
				generalJsonObject.put("DrySkin", detail.isDrySkin());
				
				JSONObject respiratoryAssessmentJsonObject = new JSONObject();
				respiratoryAssessmentJsonObject.put("Crackles", detail.isCrackles());
				respiratoryAssessmentJsonObject.put("Retraction", detail.isRetraction());
				respiratoryAssessmentJsonObject.put("Stridor", detail.isStridor());
				respiratoryAssessmentJsonObject.put("Rhonchi", detail.isRhonchi());
				respiratoryAssessmentJsonObject.put("Shallow", detail.isShallow());
				respiratoryAssessmentJsonObject.put("Laboured", detail.isLaboured());
				respiratoryAssessmentJsonObject.put("Secretions", detail.isSecretions());
				respiratoryAssessmentJsonObject.put("SecretionsDesc", detail.getSecretionDesc());
				respiratoryAssessmentJsonObject.put("Symmetrical", detail.isSymmetrical());
				respiratoryAssessmentJsonObject.put("TraumaNoted", detail.isTraumaNoted());
								
				JSONObject spontaneousRespirationJsonObject = new JSONObject();
				spontaneousRespirationJsonObject.put("VentiMask", detail.isVentiMask());
				spontaneousRespirationJsonObject.put("NPAirway", detail.isNpAirway());
				spontaneousRespirationJsonObject.put("NRM", detail.isNrm());
				spontaneousRespirationJsonObject.put("NasalOxygen", detail.isNasalOxygen());
				// OxygenFlow is the only non-boolean value in SpontaneousRespiration.
				spontaneousRespirationJsonObject.put("OxygenFlow", detail.getOxygenFlow());
				spontaneousRespirationJsonObject.put("OralAirway", detail.isOralAirway());
				
				JSONObject assistedVentilationJsonObject = new JSONObject();
				assistedVentilationJsonObject.put("ETT", detail.isEtt());
				assistedVentilationJsonObject.put("ETTSize", detail.getEttSize());
				assistedVentilationJsonObject.put("LaryngealMask", detail.isLaryngealMask());
				assistedVentilationJsonObject.put("LaryngealMaskSize", detail.getLaryngealSize());
				assistedVentilationJsonObject.put("FaceMask", detail.isFaceMask());
				assistedVentilationJsonObject.put("FaceMaskSize", detail.getFaceMaskSize());
				assistedVentilationJsonObject.put("LipsMask", detail.isLipMarking());
				assistedVentilationJsonObject.put("LipsMaskSize", detail.getLipMarkingLength());
				assistedVentilationJsonObject.put("VentillatorMode", detail.getVentillatorMode());
				assistedVentilationJsonObject.put("PressureCyclePH", detail.getPressureCyclePh());
				assistedVentilationJsonObject.put("PressureCyclePL", detail.getPressureCyclePl());
				assistedVentilationJsonObject.put("VolumeCycleVT", detail.getVolumeCycleVt());
				
				JSONObject painAssessmentJsonObject = new JSONObject();
				painAssessmentJsonObject.put("PainScore", detail.getPainScore());
				painAssessmentJsonObject.put("PainType", detail.getPainType());
				
				JSONObject skinJsonObject = new JSONObject();
				skinJsonObject.put("BruisesLoc", detail.getBruisesLocation());
				skinJsonObject.put("BedScoreSize", detail.getBedSoreSize());
				skinJsonObject.put("ArtenalLineLoc", detail.getArterialLineLocation());
				skinJsonObject.put("IVDripLoc", detail.getIvDripLocation());
				skinJsonObject.put("BedSoreLoc", detail.getBedSoreLocation());
				
				JSONObject neuralAssessmentJsonObject = new JSONObject();
				neuralAssessmentJsonObject.put("Speech", detail.getSpeech());
				neuralAssessmentJsonObject.put("Behaviour", detail.getBehaviour());
				neuralAssessmentJsonObject.put("EyesOpening", detail.getEyesOpening());
				neuralAssessmentJsonObject.put("LeftPupils", detail.getLeftPupil());
				neuralAssessmentJsonObject.put("RightPupils", detail.getRightPupil());
				
				JSONObject cardiacAssessmentJsonObject = new JSONObject();
				// CardiacAssessment and PacerSetting each have their own Rate key, so the two
				// rates stay apart because they sit in different objects.
				cardiacAssessmentJsonObject.put("Rate", detail.getCardiacRate());
				cardiacAssessmentJsonObject.put("Rhythm", detail.getRhythm());
				cardiacAssessmentJsonObject.put("HeartSounds", detail.getHeartSounds());
				cardiacAssessmentJsonObject.put("JVD", detail.getJugularVenousPressure());
				cardiacAssessmentJsonObject.put("ExternalPacing", detail.isExternalPacing());
				cardiacAssessmentJsonObject.put("InternalPacing", detail.isInternalPacing());
				
				JSONObject pacerSettingJsonObject = new JSONObject();
				pacerSettingJsonObject.put("Currents", detail.getPacerCurrent());
				pacerSettingJsonObject.put("Mode", detail.getPacerMode());
				pacerSettingJsonObject.put("Rate", detail.getPacerRate());
				pacerSettingJsonObject.put("Sensitivity", detail.getPacerSensitivity());
				
				mainJSONObject.put("GeneralAppearance", generalJsonObject);
				mainJSONObject.put("RespiratoryAssessment", respiratoryAssessmentJsonObject);
				mainJSONObject.put("SpontaneousRespiration", spontaneousRespirationJsonObject);
				mainJSONObject.put("AssistedVentilation", assistedVentilationJsonObject);
				mainJSONObject.put("PainAssessment", painAssessmentJsonObject);
				mainJSONObject.put("SkinAssessment", skinJsonObject);
				mainJSONObject.put("NeuralAssessment", neuralAssessmentJsonObject);
				mainJSONObject.put("CardiacAssessment", cardiacAssessmentJsonObject);
				mainJSONObject.put("PacerSetting", pacerSettingJsonObject);
				
				assessmentInfoJSONArray.put(i, mainJSONObject);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Returns an empty array if the database call itself throws before the loop starts.
		return assessmentInfoJSONArray;
	}
	
	/**
	 * Each entry is a flat object with ObjectId, UpdatedBy and a ParameterDetails array holding
	 * one object per recorded reading.
	 */
	private JSONArray getGraphInfo() {
		JSONArray graphInfoJsonArray = new JSONArray();
		try {
			FA_DatabaseHandler databaseHandler = new FA_DatabaseHandler(context);
			ArrayList<GraphDetails> graphList = databaseHandler.getGraphInfoToUpload();
			for (int i = 0; i < graphList.size(); i++) {
				JSONObject mainJSONObject = new JSONObject();
				JSONArray parameterDetailsJsonArray = new JSONArray();
				GraphDetails detail = graphList.get(i);
				mainJSONObject.put("ObjectId", detail.getObjectId());
				mainJSONObject.put("UpdatedBy", loggedinUserName);
				
				// A null parameter list throws on size(), and the outer catch then ends the loop,
				// leaving only the earlier graphs.
				ArrayList<ParameterDetails> parameterList = detail.getParameterList();
				for (int j = 0; j < parameterList.size(); j++) {
					ParameterDetails parameterDetails = parameterList.get(j);
					JSONObject parameterJsonObject = new JSONObject();
					parameterJsonObject.put("Time", parameterDetails.getTime());
					parameterJsonObject.put("BPHigh", parameterDetails.getBpHigh());
					parameterJsonObject.put("BPLow", parameterDetails.getBpLow());
					parameterJsonObject.put("HeartRate", parameterDetails.getHeartRate());
					parameterJsonObject.put("RespiratoryRate", parameterDetails.getRespiratoryRate());
					// The server key O2Sats carries getSpO2.
					parameterJsonObject.put("O2Sats", parameterDetails.getSpO2());
					parameterJsonObject.put("Comments", parameterDetails.getComments());
					
					// Readings keep the order getParameterList returns them in, which is the order
					// the server receives.
					parameterDetailsJsonArray.put(j, parameterJsonObject);
				}
				mainJSONObject.put("ParameterDetails", parameterDetailsJsonArray);
				graphInfoJsonArray.put(i, mainJSONObject);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return graphInfoJsonArray;
	}
	
	/**
	 * Builds one entry per review: FinalAssesment with id, UpdatedBy and the final score, plus six
	 * arrays of scored checklist items, each filled by the same loop pattern.
	 */
	private JSONArray getRatingReviewInfo() {
		JSONArray ratingReviewJsonArray = new JSONArray();
		try {
			FA_DatabaseHandler databaseHandler = new FA_DatabaseHandler(context);
			ArrayList<RatingReviewDetails> ratingList = databaseHandler.getRatingReviewInfoToUpload();
			for (int i = 0; i < ratingList.size(); i++) {
				RatingReviewDetails detail = ratingList.get(i);
				JSONObject mainJSONObject = new JSONObject();
				
				JSONObject finalAssesmentJsonObject = new JSONObject();
				finalAssesmentJsonObject.put("ObjectId", detail.getObjectId());
				finalAssesmentJsonObject.put("UpdatedBy", loggedinUserName);
				finalAssesmentJsonObject.put("Score", detail.getFinalScore());
				
				JSONArray enquiriesAndConfirmationJsonArray = new JSONArray();
				// Each item is a String[] read from index 1 upward; index 0 is never sent. For {x,
				// "Crew briefed", "ok", "5"} the output is ContentName "Crew briefed", Remarks
				// "ok", Score "5".
				ArrayList<String[]> enquiries = detail.getEnquiresConfirmationList();
				for (int j=0; j< enquiries.size(); j++){
					String[] enquiriesValue = enquiries.get(j);
					JSONObject enquiryJsonObject = new JSONObject();
					enquiryJsonObject.put("ContentName", enquiriesValue[1]);
					enquiryJsonObject.put("Remarks", enquiriesValue[2]);
					// Item scores go out as JSON strings because they come from a String[]. Arrays
					// shorter than four elements throw and end the outer loop.
					enquiryJsonObject.put("Score", enquiriesValue[3]);
					
					enquiriesAndConfirmationJsonArray.put(j, enquiryJsonObject);
				}
				
				JSONArray preflightCommunicationInternalJsonArray = new JSONArray();
				// Internal and external preflight items are read from separate lists but use the
				// same three keys.
				ArrayList<String[]> preflightInternalList = detail.getPreflightInternalList();
				for (int j=0; j< preflightInternalList.size(); j++){
					String[] preflightValue = preflightInternalList.get(j);
					JSONObject preflightJsonObject = new JSONObject();
					preflightJsonObject.put("ContentName", preflightValue[1]);
					preflightJsonObject.put("Remarks", preflightValue[2]);
					preflightJsonObject.put("Score", preflightValue[3]);
					
					preflightCommunicationInternalJsonArray.put(j, preflightJsonObject);
				}
				
				JSONArray preflightCommunicationExternalJsonArray = new JSONArray();
				ArrayList<String[]> preflightExternalList = detail.getPreflightExternalList();
				for (int j=0; j< preflightExternalList.size(); j++){
					String[] preflightValue = preflightExternalList.get(j);
					JSONObject preflightJsonObject = new JSONObject();
					preflightJsonObject.put("ContentName", preflightValue[1]);
					preflightJsonObject.put("Remarks", preflightValue[2]);
					preflightJsonObject.put("Score", preflightValue[3]);
					
					preflightCommunicationExternalJsonArray.put(j, preflightJsonObject);
				}
				
				JSONArray onBoardManagementJsonArray = new JSONArray();
				ArrayList<String[]> onboardManagementList = detail.getOnboardManagementList();
				for (int j=0; j< onboardManagementList.size(); j++){
					String[] onboardManagementValue = onboardManagementList.get(j);
					JSONObject onboardManagementObject = new JSONObject();
					onboardManagementObject.put("ContentName", onboardManagementValue[1]);
					onboardManagementObject.put("Remarks", onboardManagementValue[2]);
					onboardManagementObject.put("Score", onboardManagementValue[3]);
					
					onBoardManagementJsonArray.put(j, onboardManagementObject);
				}
				
				JSONArray arrivalCommunicationJsonArray = new JSONArray();
				ArrayList<String[]> arrivalCommunicationList = detail.getArrivalCommunicationList();
				for (int j=0; j< arrivalCommunicationList.size(); j++){
					String[] arrivalCommunicationValue = arrivalCommunicationList.get(j);
					JSONObject arrivalCommunicationObject = new JSONObject();
					arrivalCommunicationObject.put("ContentName", arrivalCommunicationValue[1]);
					arrivalCommunicationObject.put("Remarks", arrivalCommunicationValue[2]);
					arrivalCommunicationObject.put("Score", arrivalCommunicationValue[3]);
					
					arrivalCommunicationJsonArray.put(j, arrivalCommunicationObject);
				}
				
				JSONArray postFlightReportingJsonArray = new JSONArray();
				ArrayList<String[]> postFlightReportingList = detail.getPostFlightReportingList();
				for (int j=0; j< postFlightReportingList.size(); j++){
					String[] postFlightReportingValue = postFlightReportingList.get(j);
					JSONObject postFlightReportingObject = new JSONObject();
					postFlightReportingObject.put("ContentName", postFlightReportingValue[1]);
					postFlightReportingObject.put("Remarks", postFlightReportingValue[2]);
					postFlightReportingObject.put("Score", postFlightReportingValue[3]);
					
					postFlightReportingJsonArray.put(j, postFlightReportingObject);
				}
				
				// The key spellings FinalAssesment and EnquiriesandConfirmation are what the
				// server reads, so they must stay as written.
				mainJSONObject.put("FinalAssesment", finalAssesmentJsonObject);
				mainJSONObject.put("EnquiriesandConfirmation", enquiriesAndConfirmationJsonArray);
				mainJSONObject.put("PreflightCommunicationInternal", preflightCommunicationInternalJsonArray);
				mainJSONObject.put("PreflightCommunicationExternal", preflightCommunicationExternalJsonArray);
				mainJSONObject.put("OnBoardManagement", onBoardManagementJsonArray);
				mainJSONObject.put("ArrivalCommunication", arrivalCommunicationJsonArray);
				mainJSONObject.put("PostFlightReporting", postFlightReportingJsonArray);
				
				ratingReviewJsonArray.put(i, mainJSONObject);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return ratingReviewJsonArray;
	}
	
	/**
	 * Builds one entry per authorization with GeneralInfo, LastAttenBy, AuthReceivingHospital,
	 * Declaration and a Resource array. The Resource array always holds exactly two objects: first
	 * the accepted signature, then the witness signature.
	 */
	private JSONArray getAuthorizationInfo() {
		JSONArray authorizationJSONArray = new JSONArray();
		try {
			FA_DatabaseHandler databaseHandler = new FA_DatabaseHandler(context);
			ArrayList<AuthorizationDetails> authorizationList = databaseHandler.getAuthorizationInfoToUpload();
			for (int i = 0; i < authorizationList.size(); i++) {
				AuthorizationDetails detail = authorizationList.get(i);
				JSONObject mainJSONObject = new JSONObject();
				
				JSONObject generalInfoJsonObject = new JSONObject();
				generalInfoJsonObject.put("ObjectId", detail.getObjectId());
				generalInfoJsonObject.put("UpdatedBy", loggedinUserName);
				generalInfoJsonObject.put("TransportMode", detail.getTransportMode());
				generalInfoJsonObject.put("FromTransportLoc", detail.getFromLocation());
				
				JSONObject lastAttendedByJsonObject = new JSONObject();
				lastAttendedByJsonObject.put("DoctorName", detail.getLastAttendedDoctor());
				lastAttendedByJsonObject.put("HospitalName", detail.getLastAttendedHospital());
				
				JSONObject receivingHospitalJsonObject = new JSONObject();
				receivingHospitalJsonObject.put("HospitalName", detail.getReceivingHospital());
				receivingHospitalJsonObject.put("DoctorName", detail.getReceivingDoctor());
				
				JSONObject declarationJsonObject = new JSONObject();
				declarationJsonObject.put("TCAccepted", detail.isTcAccepted());
				declarationJsonObject.put("AcceptedBy", detail.getAcceptedBy());
				declarationJsonObject.put("AcceptedSignDate", detail.getAcceptedDate());
				declarationJsonObject.put("Witness", detail.getWitness());
				declarationJsonObject.put("WitnessSignDate", detail.getWitnessDate());
				
				// Both signature entries are added even when no signature exists, so the array
				// length never changes.
				JSONArray resourceJsonArray = new JSONArray();
				JSONObject resourceJsonObject = new JSONObject();
				resourceJsonObject.put("ObjectId", detail.getObjectId());
				resourceJsonObject.put("Name", activity.getString(R.string.accepted_sign));
				resourceJsonObject.put("Type", "img");
				resourceJsonObject.put("PicEx", "jpeg");
				// URL needs only a non-null name, but Files below needs a name that is not blank
				// after trimming. For a name of "  " the URL is "~/Images/  " while Files is "".
				if (detail.getAcceptedSign() != null){
					resourceJsonObject.put("URL", "~/Images/" + detail.getAcceptedSign());
				} else {
					resourceJsonObject.put("URL", "");
				}
				String acceptedSign = detail.getAcceptedSign();
				if (acceptedSign != null && acceptedSign.trim().length() > 0){
					// The signature is read from the app's private files directory, in the
					// subfolder named by the image_folder resource, for example
					// files/<image_folder>/sig.png.
					Uri firstSignUri = Uri.fromFile(new File(context.getFilesDir().getPath(), 
							activity.getResources().
							getString(R.string.image_folder) + File.separator + acceptedSign));
					// A signature file that is missing or can't be read goes up empty, so this
					// record and the ones after it are still sent.
					try {
						Bitmap firstSignBitmap = MediaStore.Images.Media.
								getBitmap(activity.getContentResolver(), firstSignUri);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// PNG is lossless, so the quality argument of 100 has no effect on the
						// output bytes.
						firstSignBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						byte[] byte_arr = stream.toByteArray();
						// NO_WRAP keeps the Base64 text on a single line, with no line breaks
						// embedded in the JSON string.
						String signBase64String = Base64.encodeToString(byte_arr, Base64.NO_WRAP);
						resourceJsonObject.put("Files", signBase64String);
					} catch (Exception signException) {
						signException.printStackTrace();
						resourceJsonObject.put("Files", "");
					}
				} else {
					resourceJsonObject.put("Files", "");
				}
				resourceJsonArray.put(resourceJsonObject);
				
				// The witness entry follows the same steps as the accepted one, with its own name
				// resource and file.
				JSONObject resourceJsonObject1 = new JSONObject();
				resourceJsonObject1.put("ObjectId", detail.getObjectId());
				resourceJsonObject1.put("Name", activity.getString(R.string.witness_sign));
				resourceJsonObject1.put("Type", "img");
				resourceJsonObject1.put("PicEx", "jpeg");
				if (detail.getWitnessSign() != null){
					resourceJsonObject1.put("URL", "~/Images/" + detail.getWitnessSign());
				} else {
					resourceJsonObject1.put("URL", "");
				}
				String witnessSign = detail.getWitnessSign();
				if (witnessSign != null && witnessSign.trim().length() > 0){
					Uri secondSignUri = Uri.fromFile(new File(context.getFilesDir().getPath(), 
							activity.getResources().
							getString(R.string.image_folder) + File.separator + witnessSign));
					// A signature file that is missing or can't be read goes up empty, so this
					// record and the ones after it are still sent.
					try {
						Bitmap secondSignBitmap = MediaStore.Images.Media.
								getBitmap(activity.getContentResolver(), secondSignUri);
						ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
						secondSignBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream1);
						byte[] byte_arr1 = stream1.toByteArray();
						String signBase64String1 = Base64.encodeToString(byte_arr1, Base64.NO_WRAP);
						resourceJsonObject1.put("Files", signBase64String1);
					} catch (Exception signException) {
						signException.printStackTrace();
						resourceJsonObject1.put("Files", "");
					}
				} else {
					resourceJsonObject1.put("Files", "");
				}
				// Appended second, so the server can rely on position: index 0 is the accepted
				// signature and index 1 the witness signature.
				resourceJsonArray.put(resourceJsonObject1);
				
				mainJSONObject.put("GeneralInfo", generalInfoJsonObject);
				mainJSONObject.put("LastAttenBy", lastAttendedByJsonObject);
				mainJSONObject.put("AuthReceivingHospital", receivingHospitalJsonObject);
				mainJSONObject.put("Declaration", declarationJsonObject);
				mainJSONObject.put("Resource", resourceJsonArray);
				
				authorizationJSONArray.put(i, mainJSONObject);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// A failure outside the two inner signature catches, such as a null detail, still ends the
		// loop early.
		return authorizationJSONArray;
	}
	
	/**
	 * Builds one entry per record from getFileInfoToUpload: GeneralInfo with id and UpdatedBy,
	 * plus a Resource array with one object per attached file.
	 */
	private JSONArray getFileInfo() {
		JSONArray fileInfoJSONArray = new JSONArray();
		try {
			ArrayList<FileDetails> detailsList = new FA_DatabaseHandler(context).getFileInfoToUpload();
			for (int i=0; i< detailsList.size(); i++){
				FileDetails value = detailsList.get(i);
				JSONObject mainJsonObject = new JSONObject();
				JSONObject generalInfoJsonObject = new JSONObject();
				generalInfoJsonObject.put("ObjectId", value.getObjectId());
				generalInfoJsonObject.put("UpdatedBy", loggedinUserName);
				
				JSONArray resourceJsonArray = new JSONArray();
				Hashtable<String, FileInfoDetails> fileList = value.getFileList();
				// Hashtable keys come back in no guaranteed order, so the Resource entries may not
				// follow the order in which the files were added.
				Enumeration<String> enumeration = fileList.keys();
				while (enumeration.hasMoreElements()){
					String key = enumeration.nextElement();
					FileInfoDetails fileInfoDetails = fileList.get(key);
					JSONObject resourceJsonObject = new JSONObject();
					resourceJsonObject.put("ObjectId", value.getObjectId());
					// Every attached file gets the fixed name Images_List whatever its type; only
					// URL tells the files apart.
					resourceJsonObject.put("Name", "Images_List");
					resourceJsonObject.put("Type", fileInfoDetails.getFileType());
					resourceJsonObject.put("URL", "~/Images/" + fileInfoDetails.getFileName());
					// A null file type throws here, and the outer catch then ends the loop for
					// every later record.
					if (fileInfoDetails.getFileType().equals("image")){
						resourceJsonObject.put("PicEx", fileInfoDetails.getFileExt());
						
						// Photos are read from the public DCIM folder under a subfolder named by
						// app_name, for example DCIM/<app_name>/photo1.jpg, not from the private
						// files directory used for signatures.
						File file = new File(Environment.
								getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), 
								activity.getString(R.string.app_name) + File.separator + fileInfoDetails.getFileName());
						// decodeFile returns null for a file that is missing or cannot be decoded,
						// which is the case the check below handles.
						Bitmap fileBitmap = BitmapFactory.decodeFile(file.getPath());
						// A photo missing from the folder goes up empty, so the other records are
						// still sent.
						String fileBase64 = fileBitmap != null ? FlightAmbulanceUtil.encodeTobase64(fileBitmap) : "";
						resourceJsonObject.put("Files", fileBase64);
					} else if (fileInfoDetails.getFileType().equals("pdf")){
						resourceJsonObject.put("Files", "");
					}
					resourceJsonArray.put(resourceJsonObject);
				}
				mainJsonObject.put("GeneralInfo", generalInfoJsonObject);
				mainJsonObject.put("Resource", resourceJsonArray);
				
				// Records with no attached files still produce an entry with an empty Resource
				// array.
				fileInfoJSONArray.put(i, mainJsonObject);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return fileInfoJSONArray;
	}
	
	/**
	 * Sends name, contact number, email and password for each user the database offers for upload.
	 * Unlike every other section, entries carry no ObjectId or UpdatedBy.
	 */
	private JSONArray getUserInfo(){
		JSONArray userInfoJsonArray = new JSONArray();
		try {
			FA_DatabaseHandler databaseHandler = new FA_DatabaseHandler(context);
			ArrayList<UserDetails> list = databaseHandler.getUserInfoToUpload();
			for (int i=0; i< list.size(); i++){
				UserDetails detail = list.get(i);
				JSONObject userJsonObject = new JSONObject();
				userJsonObject.put("Name", detail.getName());
				userJsonObject.put("ContactNo", detail.getContactNo());
				userJsonObject.put("EmailId", detail.getEmailId());
				userJsonObject.put("Password", detail.getPassword());
				
				// The no-index put appends, with the same result as the indexed puts in the other
				// builders.
				userInfoJsonArray.put(userJsonObject);
			}
		} catch (Exception exception) {
			// An exception ends the loop, so only the users built before it are posted.
			exception.printStackTrace();
		}
		return userInfoJsonArray;
	}
}
