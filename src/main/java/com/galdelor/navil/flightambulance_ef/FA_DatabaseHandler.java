/*
 * Keeps a local SQLite copy of flight-ambulance case records and tracks, for each record, whether
 * it still has to be sent to a server. Each case is keyed by one object id string, shared by the
 * patient, flight, assessment, graph, final score, authorization and file tables, while child
 * tables (escorts, schedule legs, vital-sign readings, score items, file entries) hold many rows
 * for that same id. The usual cycle is a deleteAll… call followed by an add… call to load a batch,
 * then update…ById when a record is edited, get…InfoToUpload to collect rows whose updated_server
 * flag is 0, and …InfoUploadedToServer to set that flag to 1 across the whole table. Readers use
 * SELECT * with fixed cursor positions, so each of them depends on the column order written in
 * onCreate. Most methods take the helper's writable database and close it before returning.
 */
package com.galdelor.navil.flightambulance_ef;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Extends SQLiteOpenHelper, so the platform creates the database named by DATABASE_NAME on first
 * open and calls onUpgrade when DATABASE_VERSION is raised. Every method here gets its connection
 * through getWritableDatabase, including the ones that only read. None of the tables declares a
 * primary key, unique constraint or foreign key, so the methods below decide whether a row is
 * replaced or duplicated, and nothing in the schema removes child rows when a parent row is
 * deleted.
 */
public class FA_DatabaseHandler extends SQLiteOpenHelper 
{
	//Database Version
	private static final int DATABASE_VERSION = 1;

	//Database Name
	private static final String DATABASE_NAME = "EF_FlightAmbulance_DB";

	//Table Name
	private static final String USER_TABLE = "UserDetails";
	/**
	 * Six of these tables hold one logical record per case object id: patient, flight, assessment,
	 * graph, final score and authorization, plus the file table. The others are child lists whose
	 * rows carry the parent's id in their own object-id column instead of a separate key.
	 */
	private static final String PATIENT_TABLE = "PatientDetails";
	private static final String FLIGHT_TABLE = "FlightDetails";
	private static final String MEDICAL_PERSONNEL_TABLE = "MedicalPersonnel";
	private static final String FLIGHT_SCHEDULE_TABLE = "FlightSchedule";
	private static final String ASSESSMENT_TABLE = "AssessmentDetails";
	private static final String GRAPH_TABLE = "GraphDetails";
	private static final String PARAMETER_TABLE = "ParameterDetails";
	private static final String FINAL_SCORE_TABLE = "FinalScore";
	private static final String ENQUIRIES_SCORE_TABLE ="EnquiriesScore";
	private static final String POSTFLIGHT_SCORE_TABLE = "PostflightScore";
	private static final String ARRIVAL_SCORE_TABLE = "ArrivalScore";
	private static final String ONBOARD_SCORE_TABLE = "OnboardScore";
	private static final String PREFLIGHT_EXTERNAL_SCORE_TABLE = "PreflightExternalScore";
	private static final String PREFLIGHT_INTERNAL_SCORE_TABLE = "PreflightInternalScore";
	private static final String AUTHORIZATION_TABLE = "AuthorizationDetails";
	private static final String FILE_TABLE = "FileDetails";
	private static final String FILE_INFO_TABLE = "FileInfoDetails";

	//Common Column name
	public static final int TO_BE_UPDATED_TO_SERVER = 0;
	/**
	 * These are the two values of the updated_server column. A row holding 0 is picked up by the
	 * get…InfoToUpload queries, and a row holding 1 has already been sent. isUploadedToServer also
	 * returns one of these two values to summarise a whole case across several tables.
	 */
	public static final int UPDATED_TO_SERVER = 1;
	/**
	 * Only the user, patient, flight, assessment, graph, final score, authorization and file
	 * tables have this column. Escort, schedule, parameter, score-item and file-info rows carry no
	 * flag, so they are read together with their parent when that parent is collected for upload.
	 */
	private static final String UPDATED_SERVER = "updated_server";
	
	//UserDetails Table Column names
	private static final String USER_NAME = "user_name";
	/**
	 * Readers of the user table take these columns by position: name 0, contact 1, email 2,
	 * password 3, with updated_server at 4. These positions follow CREATE_USER_TABLE, not the
	 * order of the constants.
	 */
	private static final String USER_CONTACT_NUMBER = "user_contact_no";
	private static final String USER_EMAIL_ID = "user_email_id";
	private static final String USER_PASSWORD = "user_password";

	//PatientDetails Table Column names
	private static final String PATIENT_OBJECT_ID = "patient_object_id";
	/**
	 * These constants are declared in a different order from the table. CREATE_PATIENT_TABLE puts
	 * patient_contact_no, gender and height before patient_name, and every cursor index in the
	 * patient readers follows the table order.
	 */
	private static final String PATIENT_NAME = "patient_name";
	private static final String PATIENT_LOCATION = "patient_location";
	private static final String PATIENT_CONTACT_NO = "patient_contact_no";
	private static final String PATIENT_GENDER = "patient_gender";
	private static final String PATIENT_HEIGHT = "patient_height";
	private static final String PATIENT_WEIGHT = "patient_weight";
	private static final String PATIENT_AGE = "patient_age";
	private static final String PROGRESS_COUNT = "progress_count";
	private static final String REFERRING_PERSON = "referring_person";
	private static final String REFERRING_CONTACT_NO = "referring_contact_no";
	private static final String SENDING_FACILITY_NAME = "sending_facility_name";
	private static final String SENDING_FACILITY_CONTACT_NO = "sending_facility_contact_no";
	private static final String SENDING_FACILITY_CITY = "sending_facility_city";
	private static final String SENDING_FACILITY_COUNTRY = "sending_facility_country";
	private static final String RECEIVING_FACILITY_HOSPITAL = "receiving_facility_hospital";
	private static final String RECEIVING_FACILITY_CONTACT_NO = "receiving_facility_contact_no";
	private static final String RECEIVING_FACILITY_DOCTOR = "receiving_facility_doctor";
	private static final String TREATING_DOCTOR = "treating_doctor";
	private static final String TREATING_CONTACT_NO = "treating_contact_no";
	private static final String MEDICAL_HISTORY = "medical_history";
	private static final String PREMEDICAL_HISTORY = "premedical_history";
	private static final String CURRENT_MEDICATIONS = "current_medications";
	private static final String RESPIRATORY_SETTINGS = "respiratory_settings";
	private static final String INFECTIOUS_DISEASE = "infectious_disease";
	/**
	 * The column is declared DATETIME but holds text in MM/dd/yyyy HH:mm:ss form, because the
	 * insert and update methods convert the incoming 12-hour value before storing it.
	 * getAllPatientList reformats it again for display.
	 */
	private static final String UPDATE_DATE = "update_date";
	private static final String UPDATE_BY = "update_by";
	
	//FlightDetails Table Column names
	private static final String FLIGHT_OBJECT_ID = "flight_object_id";
	/**
	 * Flight date and arrival time are stored exactly as given, with no format conversion.
	 * getAllPatientList hands flight_date straight to each list entry through the join.
	 */
	private static final String FLIGHT_DATE = "flight_date";
	private static final String TAIL_NUMBER = "tail_number";
	private static final String ARRIVAL_TIME = "arrival_time";
	private static final String DESIGNATION = "designation";
	private static final String DOCTOR_NAME = "doctor_name";
	/**
	 * This column and the six checklist columns after it hold 1 or 0, converted from booleans on
	 * write. On read, any value other than 0 is treated as true.
	 */
	private static final String INDEMNITY_COMPLETION = "indemnity_completion";
	private static final String MEDICAL_REPORT = "medical_report";
	private static final String XRAY = "xray";
	private static final String LAB_REPORTS = "lab_reports";
	private static final String MEDICATION = "medication";
	private static final String PASSENGER_PASSPORT = "passenger_passport";
	private static final String MEDICAL_BAGS = "medical_bags";
	
	//MedicalPersonnel Table Column names
	private static final String MEDICAL_PERSONNEL_OBJECT_ID = "medical_personnel_object_id";
	/**
	 * Holds one row per escort name. Both flight updates and authorization updates replace these
	 * rows under the case id stored in medical_personnel_object_id, so whichever of the two saves
	 * last decides the list that both readers see.
	 */
	private static final String ESCORT_NAME = "escort_name";
	
	//FlightSchedule Table Column names
	private static final String FLIGHT_SCHEDULE_OBJECT_ID = "flight_schedule_object_id";
	/**
	 * In code, a schedule leg is a String array of city, country, type and date-time at indices 0
	 * to 3. This matches columns 1 to 4 of the schedule table, with the object id at column 0.
	 */
	private static final String FLIGHT_CITY = "flight_city";
	private static final String FLIGHT_COUNTRY = "flight_country";
	private static final String FLIGHT_TYPE = "flight_type";
	private static final String FLIGHT_DATE_TIME = "flight_date_time";
	
	//AssessmentDetails Table Column names
	private static final String ASSESSMENT_OBJECT_ID = "assessment_object_id";
	/**
	 * The alertness fields alert, drowsy, arousable and sedated are stored as text. Most of the
	 * skin, breathing, airway and pacing fields that follow are 0/1 integers converted from
	 * booleans.
	 */
	private static final String ALERT = "alert";
	private static final String DROWSY = "drowsy";
	private static final String AROUSABLE = "arousable";
	private static final String SEDATED = "sedated";
	private static final String SEDATION_TYPE = "sedation_type";
	private static final String PINK_SKIN = "pink_skin";
	private static final String WARM_SKIN = "warm_skin";
	private static final String DRY_SKIN = "dry_skin";
	private static final String LABOURED = "laboured";
	private static final String SHALLOW = "shallow";
	private static final String RETRACTION = "retraction";
	private static final String RHONCHI = "rhonchi";
	private static final String CRACKLES = "crackles";
	private static final String STRIDOR = "stridor";
	private static final String SECRETIONS = "secretions";
	private static final String SECRETION_DESC = "secretion_desc";
	private static final String SYMMETRICAL = "symmetrical";
	private static final String TRAUMA_NOTED = "trauma_noted";
	private static final String OXYGEN_FLOW = "oxygen_flow";
	private static final String NASAL_OXYGEN = "nasal_oxygen";
	private static final String VENTI_MASK = "venti_mask";
	private static final String NRM = "nrm";
	private static final String ORAL_AIRWAY = "oral_airway";
	private static final String NP_AIRWAY = "np_airway";
	private static final String LARYNGEAL_MASK = "laryngeal_mask";
	private static final String LARYNGEAL_SIZE = "laryngeal_size";
	private static final String ETT = "ett";
	private static final String ETT_SIZE = "ett_size";
	private static final String FACE_MASK = "face_mask";
	private static final String FACE_MASK_SIZE = "face_mask_size";
	private static final String LIP_MARKING = "lip_marking";
	private static final String LIPMARKING_LENGTH = "lipmarking_length";
	private static final String VENTILLATOR_MODE = "ventillator_mode";
	private static final String PRESSURE_CYCLEPH = "pressure_cycleph";
	private static final String PRESSURE_CYCLEPL = "pressure_cyclepl";
	private static final String VOLUME_CYCLEVT = "volume_cyclevt";
	private static final String PAIN = "pain";
	private static final String PAIN_TYPE = "pain_type";
	private static final String PAIN_SCORE = "pain_score";
	private static final String IVDRIP_LOCATION = "ivdrip_location";
	private static final String ARTERIAL_LOCATION = "arterial_location";
	private static final String BRUISES_LOCATION = "bruises_location";
	/**
	 * The stored column names are bedscore_location and bedscore_size. Any SQL written by hand
	 * must use those strings rather than the constant names.
	 */
	private static final String BEDSORE_LOCATION = "bedscore_location";
	private static final String BEDSORE_SIZE = "bedscore_size";
	private static final String SPEECH = "speech";
	private static final String BEHAVIOUR = "behaviour";
	private static final String EYES_OPENING = "eyes_opening";
	private static final String LEFT_PUPIL = "left_pupil";
	private static final String RIGHT_PUPIL = "right_pupil";
	/**
	 * Cardiac rate is declared TEXT here, while heart_rate in the parameter table is INTEGER. The
	 * assessment readers use getString for this column, and the graph readers use getInt for the
	 * other.
	 */
	private static final String CARDIAC_RATE = "cardiac_rate";
	private static final String RHYTHM = "rhythm";
	private static final String HEART_SOUNDS = "heart_sounds";
	private static final String JVP = "jvp";
	private static final String EXTERNAL_PACING = "external_pacing";
	private static final String INTERNAL_PACING = "internal_pacing";
	private static final String PACER_RATE = "pacer_rate";
	private static final String PACER_SENSITIVITY = "pacer_sensitivity";
	private static final String PACER_MODE = "pacer_mode";
	private static final String PACER_CURRENT = "pacer_current";
	
	//GraphDetails Table Column names
	private static final String GRAPH_OBJECT_ID = "graph_object_id";
	
	//ParameterDetails Table Column Names
	private static final String PARAMETER_OBJECT_ID = "parameter_object_id";
	/**
	 * Each parameter row is one timed reading whose time is kept as text. The readers return rows
	 * in whatever order SQLite yields them, because they use no ORDER BY.
	 */
	private static final String TIME = "time";
	private static final String BP_HIGH = "bp_high";
	private static final String BP_LOW = "bp_low";
	private static final String HEART_RATE = "heart_rate";
	private static final String RESPIRATORY_RATE = "respiratory_rate";
	private static final String SP_O2 = "sp_o2";
	private static final String COMMENTS = "comments";
	
	//FinalScore Table Column Names
	private static final String FINAL_SCORE_OBJECT_ID = "final_score_object_id";
	/**
	 * The final score is held as text, so any arithmetic or numeric comparison on it has to parse
	 * the value in code.
	 */
	private static final String FINAL_SCORE = "final_score";
	
	//EnquiriesScore Table Column Names
	private static final String ENQUIRIES_SCORE_OBJECT_ID = "enquiries_score_object_id";
	/**
	 * The five score-item tables share one layout: object id, item name, remarks and score, all
	 * TEXT. These map to indices 0 to 3 of the String arrays that the rating methods write and
	 * read.
	 */
	private static final String ENQUIRIES_NAME = "enquiries_name";
	private static final String ENQUIRIES_REMARKS = "enquiries_remarks";
	private static final String ENQUIRIES_SCORE = "enquiries_score";
	
	//PostFlightScore Table Column Names
	private static final String POSTFLIGHT_SCORE_OBJECT_ID = "postflight_score_object_id";
	private static final String POSTFLIGHT_NAME = "postflight_name";
	private static final String POSTFLIGHT_REMARKS = "postflight_remarks";
	private static final String POSTFLIGHT_SCORE = "postflight_score";
	
	//ArrivalScore Table Column Names
	private static final String ARRIVAL_SCORE_OBJECT_ID = "arrival_score_object_id";
	private static final String ARRIVAL_NAME = "arrival_name";
	private static final String ARRIVAL_REMARKS = "arrival_remarks";
	private static final String ARRIVAL_SCORE = "arrival_score";
	
	//OnboardScore Table Column Names
	private static final String ONBOARD_SCORE_OBJECT_ID = "Onboard_score_object_id";
	/**
	 * SQLite matches column names without regard to case, so the capitalised names used from here
	 * on behave the same as the lower-case names in other tables.
	 */
	private static final String ONBOARD_NAME = "Onboard_name";
	private static final String ONBOARD_REMARKS = "Onboard_remarks";
	private static final String ONBOARD_SCORE = "Onboard_score";
	
	//PreflightExternalScore Table Column Names
	private static final String PREFLIGHT_EXTERNAL_SCORE_OBJECT_ID = "PreflightExternal_score_object_id";
	private static final String PREFLIGHT_EXTERNAL_NAME = "PreflightExternal_name";
	private static final String PREFLIGHT_EXTERNAL_REMARKS = "PreflightExternal_remarks";
	private static final String PREFLIGHT_EXTERNAL_SCORE = "PreflightExternal_score";
	
	//PreflightInternalScore Table Column Names
	private static final String PREFLIGHT_INTERNAL_SCORE_OBJECT_ID = "PreflightInternal_score_object_id";
	private static final String PREFLIGHT_INTERNAL_NAME = "PreflightInternal_name";
	private static final String PREFLIGHT_INTERNAL_REMARKS = "PreflightInternal_remarks";
	private static final String PREFLIGHT_INTERNAL_SCORE = "PreflightInternal_score";
	
	//AuthorizationDetails Table Column names
	private static final String AUTH_OBJECT_ID = "Auth_object_id";
	/**
	 * The authorization table also stores patient_name at column 1, reusing the patient table's
	 * column constant. That copy is written and read only by the authorization methods, separately
	 * from the patient record.
	 */
	private static final String AUTH_LOCATION_FROM = "Auth_location_from";
	private static final String AUTH_LAST_DOCTOR = "Auth_last_doctor";
	private static final String AUTH_LAST_HOSPITAL = "Auth_last_hospital";
	private static final String AUTH_RECEIVING_DOCTOR = "Auth_receiving_doctor";
	private static final String AUTH_RECEIVING_HOSPITAL = "Auth_receiving_hospital";
	private static final String AUTH_TRANSPORT_MODE = "Auth_transport_mode";
	private static final String AUTH_REMARKS = "Auth_remarks";
	/**
	 * Terms acceptance is stored as 1 or 0 and read back with any nonzero value meaning true. The
	 * accepted and witness dates beside it are plain text, with no conversion.
	 */
	private static final String AUTH_TCACCEPTED = "Auth_tcaccepted";
	private static final String AUTH_ACCEPTED_BY = "Auth_accepted_by";
	private static final String AUTH_ACCEPTED_DATE = "Auth_accepted_date";
	private static final String AUTH_ACCEPTED_SIGN = "Auth_accepted_sign";
	private static final String AUTH_WITNESS = "Auth_witness";
	private static final String AUTH_WITNESS_DATE = "Auth_witness_date";
	private static final String AUTH_WITNESS_SIGN = "Auth_witness_sign";
	
	//FileDetails Table Column Names
	private static final String FILE_OBJECT_ID = "File_object_id";
	
	//FileInfoDetails Table Column Names
	private static final String FILE_INFO_OBJECT_ID = "File_info_object_id";
	/**
	 * The readers also use the file name as the key of the Hashtable they build. Two rows with the
	 * same name under one id therefore come back as a single entry.
	 */
	private static final String FILE_NAME = "File_name";
	private static final String FILE_TYPE = "File_type";
	private static final String FILE_EXT = "File_ext";

	/**
	 * Only records the name and version here. The database file is opened, created or upgraded on
	 * the first getWritableDatabase call.
	 */
	public FA_DatabaseHandler(Context context) 
	{
		// A null cursor factory makes SQLite use the platform's default cursor for every query.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	//Create Table
	@Override
	public void onCreate(SQLiteDatabase db) 
	{	
		// Runs only when the database file does not exist yet. The column order in each statement
		// below fixes the cursor positions that every reader uses, so adding a column anywhere but
		// at the end shifts those indices.
		System.out.println("onCreate-Tables Created");

		// No column is unique, so the same email can be stored more than once. checkUser and
		// validateUser return every matching row in a list.
		String CREATE_USER_TABLE="CREATE TABLE "+USER_TABLE+"("+USER_NAME+" TEXT,"+USER_CONTACT_NUMBER+" TEXT,"+USER_EMAIL_ID+" TEXT,"+USER_PASSWORD+" TEXT,"+UPDATED_SERVER+" INTEGER"+")";
		// Column positions are: 0 object id, 1 contact, 2 gender, 3 height, 4 name, 5 location, 6
		// weight, 7 age, 8 progress count, 9 to 19 the referral, facility and doctor fields, 20 to
		// 23 history, medications and respiratory settings, 24 the infectious flag, 25 update
		// date, 26 update by, and 27 updated_server.
		String CREATE_PATIENT_TABLE="CREATE TABLE "+PATIENT_TABLE+"("+PATIENT_OBJECT_ID+" TEXT,"+PATIENT_CONTACT_NO+" TEXT,"+PATIENT_GENDER+" TEXT,"+PATIENT_HEIGHT+" INTEGER,"+PATIENT_NAME+" TEXT,"+PATIENT_LOCATION+" TEXT,"+PATIENT_WEIGHT+" INTEGER,"+PATIENT_AGE+" TEXT,"+PROGRESS_COUNT+" INTEGER,"+REFERRING_PERSON+" TEXT,"+REFERRING_CONTACT_NO+" TEXT,"+SENDING_FACILITY_NAME+" TEXT,"+SENDING_FACILITY_CONTACT_NO+" TEXT,"+SENDING_FACILITY_CITY+" TEXT,"+SENDING_FACILITY_COUNTRY+" TEXT,"+RECEIVING_FACILITY_HOSPITAL+" TEXT,"+RECEIVING_FACILITY_CONTACT_NO+" TEXT,"+RECEIVING_FACILITY_DOCTOR+" TEXT,"+TREATING_DOCTOR+" TEXT,"+TREATING_CONTACT_NO+" TEXT,"+MEDICAL_HISTORY+" TEXT,"+PREMEDICAL_HISTORY+" TEXT,"+
									   CURRENT_MEDICATIONS+" TEXT,"+RESPIRATORY_SETTINGS+" TEXT,"+INFECTIOUS_DISEASE+" INTEGER,"+UPDATE_DATE+" DATETIME,"+UPDATE_BY+" TEXT,"+UPDATED_SERVER+" INTEGER"+")";
		// Column positions are: 0 object id, 1 flight date, 2 tail number, 3 arrival time, 4
		// designation, 5 doctor name, 6 to 12 the seven checklist flags, and 13 updated_server.
		String CREATE_FLIGHT_TABLE="CREATE TABLE "+FLIGHT_TABLE+"("+FLIGHT_OBJECT_ID+" TEXT,"+FLIGHT_DATE+" TEXT,"+TAIL_NUMBER+" TEXT,"+ARRIVAL_TIME+" TEXT,"+DESIGNATION+" TEXT,"+DOCTOR_NAME+" TEXT,"+INDEMNITY_COMPLETION+" INTEGER,"+
										MEDICAL_REPORT+" INTEGER,"+XRAY+" INTEGER,"+LAB_REPORTS+" INTEGER,"+MEDICATION+" INTEGER,"+PASSENGER_PASSPORT+" INTEGER,"+MEDICAL_BAGS+" INTEGER"+","+UPDATED_SERVER+" INTEGER"+")";
		// This table has only two columns, and the readers take the escort name from position 1.
		String CREATE_MEDICAL_PERSONNEL_TABLE = "CREATE TABLE "+MEDICAL_PERSONNEL_TABLE+"("+MEDICAL_PERSONNEL_OBJECT_ID+" TEXT,"+ESCORT_NAME+" TEXT)";
		// Legs are stored without a sequence column, so the order they come back in is whatever
		// order SQLite returns.
		String CREATE_FLIGHT_SCHEDULE_TABLE = "CREATE TABLE "+FLIGHT_SCHEDULE_TABLE+"("+FLIGHT_SCHEDULE_OBJECT_ID+" TEXT,"+FLIGHT_CITY+" TEXT,"+FLIGHT_COUNTRY+" TEXT,"+FLIGHT_TYPE+" TEXT,"+FLIGHT_DATE_TIME+" TEXT"+")";
		// The readers map positions 0 to 60 one by one, with updated_server last at position 60.
		// Any column inserted into this statement has to be matched in getAssessmentInfoById and
		// getAssessmentInfoToUpload.
		String CREATE_ASSESSMENT_TABLE = "CREATE TABLE "+ASSESSMENT_TABLE+"("+ASSESSMENT_OBJECT_ID+" TEXT,"+ALERT+" TEXT,"+DROWSY+" TEXT,"+AROUSABLE+" TEXT,"+SEDATED+" TEXT,"+SEDATION_TYPE+" TEXT,"+PINK_SKIN+" INTEGER,"+WARM_SKIN+" INTEGER,"+DRY_SKIN+" INTEGER,"+
				LABOURED+" INTEGER,"+SHALLOW+" INTEGER,"+RETRACTION+" INTEGER,"+RHONCHI+" INTEGER,"+CRACKLES+" INTEGER,"+STRIDOR+" INTEGER,"+SECRETIONS+" INTEGER,"+SECRETION_DESC+" TEXT,"+SYMMETRICAL+" INTEGER,"+TRAUMA_NOTED+" INTEGER,"+OXYGEN_FLOW+" TEXT,"+NASAL_OXYGEN+" INTEGER,"+VENTI_MASK+" INTEGER,"+NRM+" INTEGER,"+ORAL_AIRWAY+" INTEGER,"+NP_AIRWAY+" INTEGER,"+
				LARYNGEAL_MASK+" INTEGER,"+LARYNGEAL_SIZE+" INTEGER,"+ETT+" INTEGER,"+ETT_SIZE+" INTEGER,"+FACE_MASK+" INTEGER,"+FACE_MASK_SIZE+" INTEGER,"+LIP_MARKING+" INTEGER,"+LIPMARKING_LENGTH+" INTEGER,"+VENTILLATOR_MODE+" TEXT,"+PRESSURE_CYCLEPH+" TEXT,"+PRESSURE_CYCLEPL+" TEXT,"+VOLUME_CYCLEVT+" TEXGT,"+PAIN+" INTEGER,"+PAIN_TYPE+" TEXT,"+PAIN_SCORE+" INTEGER,"+IVDRIP_LOCATION+" TEXT,"+
				ARTERIAL_LOCATION+" TEXT,"+BRUISES_LOCATION+" TEXT,"+BEDSORE_LOCATION+" TEXT,"+BEDSORE_SIZE+" TEXT,"+SPEECH+" TEXT,"+BEHAVIOUR+" TEXT,"+EYES_OPENING+" TEXT,"+LEFT_PUPIL+" TEXT,"+RIGHT_PUPIL+" TEXT,"+CARDIAC_RATE+" TEXT,"+RHYTHM+" TEXT,"+HEART_SOUNDS+" TEXT,"+JVP+" TEXT,"+EXTERNAL_PACING+" INTEGER,"+INTERNAL_PACING+
				" INTEGER,"+PACER_RATE+" INTEGER,"+PACER_SENSITIVITY+" TEXT,"+PACER_MODE+" TEXT,"+PACER_CURRENT+" INTEGER,"+UPDATED_SERVER+" INTEGER)";
		// The graph row holds only the id and the flag. The readings themselves live in the
		// parameter table under the same id.
		String CREATE_GRAPH_TABLE = "CREATE TABLE "+GRAPH_TABLE+"("+GRAPH_OBJECT_ID+" TEXT,"+UPDATED_SERVER+" INTEGER"+")";
		// Column positions are: 0 object id, 1 time, 2 high blood pressure, 3 low blood pressure,
		// 4 heart rate, 5 respiratory rate, 6 SpO2, and 7 comments. Readings have no flag of their
		// own.
		String CREATE_PARAMETER_TABLE = "CREATE TABLE "+PARAMETER_TABLE+"("+PARAMETER_OBJECT_ID+" TEXT,"+TIME+" TEXT,"+BP_HIGH+" INTEGER,"+BP_LOW+" INTEGER,"+HEART_RATE+" INTEGER,"
										+RESPIRATORY_RATE+" INTEGER,"+SP_O2+" INTEGER,"+COMMENTS+" TEXT"+")";
		// Column positions are 0 id, 1 score and 2 flag. The five item tables that follow hang off
		// this row by id.
		String CREATE_FINAL_SCORE_TABLE = "CREATE TABLE "+FINAL_SCORE_TABLE+"("+FINAL_SCORE_OBJECT_ID+" TEXT,"+FINAL_SCORE+" TEXT,"+UPDATED_SERVER+" INTEGER"+")";
		// This table and the four after it have no flag, so any edit to a score item must also be
		// saved through updateRatingReviewDetailsById, which sets the flag on the final score row.
		String CREATE_ENQUIRIES_SCORE_TABLE = "CREATE TABLE "+ENQUIRIES_SCORE_TABLE+"("+ENQUIRIES_SCORE_OBJECT_ID+" TEXT,"+ENQUIRIES_NAME+" TEXT,"+ENQUIRIES_REMARKS+" TEXT,"+ENQUIRIES_SCORE+" TEXT"+")";
		String CREATE_POSTFLIGHT_SCORE_TABLE = "CREATE TABLE "+POSTFLIGHT_SCORE_TABLE+"("+POSTFLIGHT_SCORE_OBJECT_ID+" TEXT,"+POSTFLIGHT_NAME+" TEXT,"+POSTFLIGHT_REMARKS+" TEXT,"+POSTFLIGHT_SCORE+" TEXT"+")";
		String CREATE_ARRIVAL_SCORE_TABLE = "CREATE TABLE "+ARRIVAL_SCORE_TABLE+"("+ARRIVAL_SCORE_OBJECT_ID+" TEXT,"+ARRIVAL_NAME+" TEXT,"+ARRIVAL_REMARKS+" TEXT,"+ARRIVAL_SCORE+" TEXT"+")";
		String CREATE_ONBOARD_SCORE_TABLE = "CREATE TABLE "+ONBOARD_SCORE_TABLE+"("+ONBOARD_SCORE_OBJECT_ID+" TEXT,"+ONBOARD_NAME+" TEXT,"+ONBOARD_REMARKS+" TEXT,"+ONBOARD_SCORE+" TEXT"+")";
		String CREATE_PREFLIGHT_EXTERNAL_SCORE_TABLE = "CREATE TABLE "+PREFLIGHT_EXTERNAL_SCORE_TABLE+"("+PREFLIGHT_EXTERNAL_SCORE_OBJECT_ID+" TEXT,"+PREFLIGHT_EXTERNAL_NAME+" TEXT,"+PREFLIGHT_EXTERNAL_REMARKS+" TEXT,"+PREFLIGHT_EXTERNAL_SCORE+" TEXT"+")";
		String CREATE_PREFLIGHT_INTERNAL_SCORE_TABLE = "CREATE TABLE "+PREFLIGHT_INTERNAL_SCORE_TABLE+"("+PREFLIGHT_INTERNAL_SCORE_OBJECT_ID+" TEXT,"+PREFLIGHT_INTERNAL_NAME+" TEXT,"+PREFLIGHT_INTERNAL_REMARKS+" TEXT,"+PREFLIGHT_INTERNAL_SCORE+" TEXT"+")";
		// Column positions are 0 id, 1 patient name, 2 to 8 location, doctor, hospital, transport
		// and remarks, 9 the terms flag, 10 to 15 accepted and witness details, and 16
		// updated_server. That flag column is declared TEXT, so an integer 0 is stored as the text
		// 0. It still matches updated_server=0, because SQLite applies the column's text affinity
		// to the bare literal.
		String CREATE_AUTHORIZATION_TABLE = "CREATE TABLE "+AUTHORIZATION_TABLE+"("+AUTH_OBJECT_ID+" TEXT,"+PATIENT_NAME+" TEXT,"+AUTH_LOCATION_FROM+" TEXT,"+AUTH_LAST_DOCTOR+" TEXT,"+AUTH_LAST_HOSPITAL+
											" TEXT,"+AUTH_RECEIVING_DOCTOR+" TEXT,"+AUTH_RECEIVING_HOSPITAL+" TEXT,"+AUTH_TRANSPORT_MODE+" TEXT,"+AUTH_REMARKS+" TEXT,"+AUTH_TCACCEPTED+" INTEGER,"+AUTH_ACCEPTED_BY+
											" TEXT,"+AUTH_ACCEPTED_DATE+" TEXT,"+AUTH_ACCEPTED_SIGN+" TEXT,"+AUTH_WITNESS+" TEXT,"+AUTH_WITNESS_DATE+" TEXT,"+AUTH_WITNESS_SIGN+" TEXT"+","+UPDATED_SERVER+" TEXT"+")";
		// Like the graph table, this table holds just the id and flag. The individual files are
		// rows in the file-info table.
		String CREATE_FILE_TABLE = "CREATE TABLE "+FILE_TABLE+"("+FILE_OBJECT_ID+" TEXT,"+UPDATED_SERVER+" INTEGER"+")";
		// File-info rows carry no flag, and fileInfoUploadedToServer deletes all of them.
		String CREATE_FILE_INFO_TABLE = "CREATE TABLE "+FILE_INFO_TABLE+"("+FILE_INFO_OBJECT_ID+" TEXT,"+FILE_NAME+" TEXT,"+FILE_TYPE+" TEXT,"+FILE_EXT+" TEXT"+")";
		
		// The creation order does not matter, because no table references another. All eighteen
		// tables must exist before any add or read method runs.
		db.execSQL(CREATE_USER_TABLE);
		db.execSQL(CREATE_PATIENT_TABLE);
		db.execSQL(CREATE_FLIGHT_TABLE);
		db.execSQL(CREATE_MEDICAL_PERSONNEL_TABLE);
		db.execSQL(CREATE_FLIGHT_SCHEDULE_TABLE);
		db.execSQL(CREATE_ASSESSMENT_TABLE);
		db.execSQL(CREATE_GRAPH_TABLE);
		db.execSQL(CREATE_PARAMETER_TABLE);
		db.execSQL(CREATE_FINAL_SCORE_TABLE);
		db.execSQL(CREATE_ENQUIRIES_SCORE_TABLE);
		db.execSQL(CREATE_POSTFLIGHT_SCORE_TABLE);
		db.execSQL(CREATE_ARRIVAL_SCORE_TABLE);
		db.execSQL(CREATE_ONBOARD_SCORE_TABLE);
		db.execSQL(CREATE_PREFLIGHT_EXTERNAL_SCORE_TABLE);
		db.execSQL(CREATE_PREFLIGHT_INTERNAL_SCORE_TABLE);
		db.execSQL(CREATE_AUTHORIZATION_TABLE);
		db.execSQL(CREATE_FILE_TABLE);
		db.execSQL(CREATE_FILE_INFO_TABLE);
	}

	//Upgrade Database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// Any version change drops every table and rebuilds the empty schema through onCreate. All
		// local records are lost, including rows still flagged 0, and this list of drops has to
		// name the same tables that onCreate creates.
		System.out.println("onUpgrade-Tables Dropped");

		//Drop Table if already exist
		db.execSQL("DROP TABLE IF EXISTS "+USER_TABLE);
		db.execSQL("DROP TABLE IF EXISTS "+PATIENT_TABLE);
		db.execSQL("DROP TABLE IF EXISTS "+FLIGHT_TABLE);
		db.execSQL("DROP TABLE IF EXISTS "+MEDICAL_PERSONNEL_TABLE);
		db.execSQL("DROP TABLE IF EXISTS "+FLIGHT_SCHEDULE_TABLE);
		db.execSQL("DROP TABLE IF EXISTS "+ASSESSMENT_TABLE);
		db.execSQL("DROP TABLE IF EXISTS "+GRAPH_TABLE);
		db.execSQL("DROP TABLE IF EXISTS "+PARAMETER_TABLE);
		db.execSQL("DROP TABLE IF EXISTS "+FINAL_SCORE_TABLE);
		db.execSQL("DROP TABLE IF EXISTS "+ENQUIRIES_SCORE_TABLE);
		db.execSQL("DROP TABLE IF EXISTS "+POSTFLIGHT_SCORE_TABLE);
		db.execSQL("DROP TABLE IF EXISTS "+ARRIVAL_SCORE_TABLE);
		db.execSQL("DROP TABLE IF EXISTS "+ONBOARD_SCORE_TABLE);
		db.execSQL("DROP TABLE IF EXISTS "+PREFLIGHT_EXTERNAL_SCORE_TABLE);
		db.execSQL("DROP TABLE IF EXISTS "+PREFLIGHT_INTERNAL_SCORE_TABLE);
		db.execSQL("DROP TABLE IF EXISTS "+AUTHORIZATION_TABLE);
		db.execSQL("DROP TABLE IF EXISTS "+FILE_TABLE);
		db.execSQL("DROP TABLE IF EXISTS "+FILE_INFO_TABLE);

		//Create Tables Again
		onCreate(db);
	}

	//Adding new User
	protected void addUser(UserDetails userDetails) 
	{
		// Inserts exactly one row with the flag the caller supplies. The connection is closed
		// afterwards, so the next call opens it again.
		System.out.println("addUser-table updated");
		SQLiteDatabase db = this.getWritableDatabase();

		// ContentValues is keyed by column name, so the order of the put calls has no effect on
		// which column receives which value.
		ContentValues values = new ContentValues();
		values.put(USER_NAME, userDetails.getName());
		values.put(USER_CONTACT_NUMBER, userDetails.getContactNo());
		//Contact Person Details
		values.put(USER_EMAIL_ID, userDetails.getEmailId());
		//User Credential Details
		values.put(USER_PASSWORD, userDetails.getPassword());
		values.put(UPDATED_SERVER,userDetails.getUpdatedServer()); //0-Not updated

		//Inserting Row
		db.insert(USER_TABLE, null, values);
		db.close(); //Closing Database Connection
	}

	//Validate user
	protected List<UserDetails> validateUser(String emailId,String password) 
	{
		// Returns every row whose email and password both equal the arguments exactly. With no
		// match the list is empty, never null.
		List<UserDetails> userDetailsList = new ArrayList<UserDetails>();    
		String selectQuery = "SELECT  * FROM " + USER_TABLE+" WHERE "+USER_EMAIL_ID+"=?"+" and "+USER_PASSWORD+"=?";

		SQLiteDatabase db = this.getWritableDatabase();
		// The values are bound as query arguments rather than spliced into the SQL text.
		// String.valueOf turns a null argument into the text null, which is then compared like any
		// other string.
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(emailId), String.valueOf(password)});

		// moveToFirst returns false on an empty result, so the do-while body runs only when at
		// least one row exists, and it reads that first row before advancing.
		if (cursor.moveToFirst())  //if password match
		{
			do 
			{
				UserDetails list = new UserDetails();
				// Positions 0 to 4 follow CREATE_USER_TABLE. Because of SELECT *, changing that
				// column order would silently swap fields here.
				list.setName(cursor.getString(0));
				list.setContactNo(cursor.getString(1));
				//Contact Person Details
				list.setEmailId(cursor.getString(2));
				//User Credential Details
				list.setPassword(cursor.getString(3));
				list.setUpdatedServer(cursor.getInt(4)); //0-Not updated

				userDetailsList.add(list);

			} while (cursor.moveToNext());
		}
		db.close();

		return userDetailsList;
	}

	//Check user on registration
	protected List<UserDetails> checkUser(String emailId) 
	{
		// Looks up by email alone, so a non-empty result means the email is already stored
		// locally, whatever password it has.
		List<UserDetails> userDetailsList = new ArrayList<UserDetails>();    
		String selectQuery = "SELECT  * FROM " + USER_TABLE+" WHERE "+USER_EMAIL_ID+"=?";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(emailId)});

		if (cursor.moveToFirst())  
		{
			do 
			{
				UserDetails list = new UserDetails();
				list.setName(cursor.getString(0));
				list.setContactNo(cursor.getString(1));
				//Contact Person Details
				list.setEmailId(cursor.getString(2));
				//User Credential Details
				list.setPassword(cursor.getString(3));
				list.setUpdatedServer(cursor.getInt(4)); //0-Not updated

				userDetailsList.add(list);

			} while (cursor.moveToNext());
		}
		db.close();

		return userDetailsList;
	}

	//Get all User details which are not updated to Server
	public ArrayList<UserDetails> getUserInfoToUpload()
	{
		ArrayList<UserDetails> userDetailsList = new ArrayList<UserDetails>();
		// The flag constant is concatenated as an integer, so the filter reads updated_server=0
		// and returns only rows not yet marked as sent.
		String selectQuery = "SELECT  * FROM " + USER_TABLE +" WHERE " +UPDATED_SERVER+"="+TO_BE_UPDATED_TO_SERVER;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) 
		{
			do 
			{
				UserDetails list = new UserDetails();
				list.setName(cursor.getString(0));
				list.setContactNo(cursor.getString(1));
				//Contact Person Details
				list.setEmailId(cursor.getString(2));
				//User Credential Details
				list.setPassword(cursor.getString(3));
				list.setUpdatedServer(cursor.getInt(4)); //0-Not updated

				userDetailsList.add(list);
			} while (cursor.moveToNext());
		}
		db.close();

		return userDetailsList;
	}

	//Set status to 1 if user details uploaded successfully to server
	public void userInfoUploadedToServer()
	{
		// Sets the flag to 1 on every user row, whatever its current value, so a row inserted
		// after getUserInfoToUpload ran is marked as well.
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("UPDATE "+USER_TABLE+" SET "
				+UPDATED_SERVER+" ="+UPDATED_TO_SERVER);
	}

	//Delete all User Details
	public void deleteAllUserDetails()
	{
		System.out.println("User table data deleted");
		SQLiteDatabase db = this.getWritableDatabase();
		// DELETE without a WHERE clause empties the table. The VACUUM that follows rewrites the
		// whole database file so the freed pages are released and the file shrinks, and this runs
		// outside any transaction.
		db.execSQL("DELETE FROM "+USER_TABLE);
		//Rebuild database file
		db.execSQL("VACUUM");
	}

	//Adding users locally
	public void addAllUsers(UserDetails[] userDetails) 
	{
		// Inserts one row per array element and does not check for an existing email, so loading
		// the same array twice leaves two copies of each user.
		System.out.println("User table data added");
		SQLiteDatabase db = this.getWritableDatabase();	

		// An empty array inserts nothing but still opens and closes the connection.
		for(int i=0;i<userDetails.length;i++)
		{
			ContentValues value = new ContentValues();
			value.put(USER_NAME, userDetails[i].getName());
			value.put(USER_CONTACT_NUMBER, userDetails[i].getContactNo());
			//Contact Person Details
			value.put(USER_EMAIL_ID, userDetails[i].getEmailId());
			//User Credential Details
			value.put(USER_PASSWORD, userDetails[i].getPassword());
			value.put(UPDATED_SERVER,userDetails[i].getUpdatedServer());

			//Inserting Row
			db.insert(USER_TABLE, null, value);
		}

		//Closing Database Connection
		db.close();
	}

	//Delete all patients details
	public void deleteAllPatientDetails()
	{
		// Removes only patient rows. Flight, assessment and the other tables keyed by the same ids
		// keep their rows until their own delete method runs.
		System.out.println("Patient table data deleted");
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM "+PATIENT_TABLE);
		//Rebuild database file
		db.execSQL("VACUUM");
	}

	//Adding Patient Details Locally
	public void addPatientDetails(PatientDetails[] patientDetails) 
	{
		// Inserts one patient row per element. Booleans become 1 or 0, and the update date is
		// converted from 12-hour to 24-hour form before storing.
		System.out.println("Patient table data added");
		SQLiteDatabase db = this.getWritableDatabase();

		// There is no transaction around the loop, so if one element throws, the rows already
		// inserted for earlier elements stay in the table.
		for(int i=0;i<patientDetails.length;i++)
		{
			ContentValues values = new ContentValues();
			// The object id is copied from the caller and not generated here. The child tables for
			// the same case are matched to this row by this value alone.
			values.put(PATIENT_OBJECT_ID, patientDetails[i].getObjectId());
			values.put(PATIENT_CONTACT_NO, patientDetails[i].getContactNo());
			//Patient Details
			values.put(PATIENT_GENDER, patientDetails[i].getGender());
			values.put(PATIENT_HEIGHT, patientDetails[i].getHeight());
			values.put(PATIENT_NAME, patientDetails[i].getName());
			values.put(PATIENT_LOCATION, patientDetails[i].getLocation());
			values.put(PATIENT_WEIGHT, patientDetails[i].getWeight());
			values.put(PATIENT_AGE, patientDetails[i].getAge());
			values.put(PROGRESS_COUNT, patientDetails[i].getProgressCount());
			//Referring Person Details
			values.put(REFERRING_PERSON, patientDetails[i].getReferringPerson());
			values.put(REFERRING_CONTACT_NO, patientDetails[i].getReferringPersonContactNo());
			//Sending Facility Details
			values.put(SENDING_FACILITY_NAME, patientDetails[i].getSendingFacilityName());
			values.put(SENDING_FACILITY_CONTACT_NO, patientDetails[i].getSendingFacilityContactNo());
			values.put(SENDING_FACILITY_CITY, patientDetails[i].getSendingFacilityCity());
			values.put(SENDING_FACILITY_COUNTRY, patientDetails[i].getSendingFacilityCountry());
			//Receiving Facility Details
			values.put(RECEIVING_FACILITY_HOSPITAL, patientDetails[i].getReceivingFacilityHospital());
			values.put(RECEIVING_FACILITY_CONTACT_NO, patientDetails[i].getReceivingFacilityContactNo());
			values.put(RECEIVING_FACILITY_DOCTOR, patientDetails[i].getReceivingFacilityDoctor());
			//Doctor Details
			values.put(TREATING_DOCTOR, patientDetails[i].getTreatingDoctor());
			values.put(TREATING_CONTACT_NO, patientDetails[i].getTreatingContactNo());
			//Medical History Details
			values.put(MEDICAL_HISTORY, patientDetails[i].getMedicalHistory());
			values.put(PREMEDICAL_HISTORY, patientDetails[i].getPremedicalHistory());
			values.put(CURRENT_MEDICATIONS, patientDetails[i].getCurrentMedications());
			//Respiratory Setting Details
			values.put(RESPIRATORY_SETTINGS, patientDetails[i].getRespiratorySettings());
			//Disease Details
			if(patientDetails[i].isInfectiousDisease())
				values.put(INFECTIOUS_DISEASE, 1); //1-Yes
			else
				values.put(INFECTIOUS_DISEASE, 0); //0-No

			//Update Details
			//Convert String date to Date object
			try 
			{
				// The incoming text uses a 12-hour clock with an AM/PM marker, and the stored text
				// uses a 24-hour clock with none. For example, 03/14/2015 02:05:09 PM becomes
				// 03/14/2015 14:05:09.
				DateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
				Date date = inputFormat.parse(patientDetails[i].getUpdateDate()); 

				DateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
				// Both formats use the device's default locale and time zone, and since both sides
				// use the same zone, the clock time is kept unchanged.
				values.put(UPDATE_DATE, outputFormat.format(date)); //Inserting formatted date
			} 
			catch (Exception e) 
			{
				// If parsing fails, update_date is simply left out of the values, so the inserted
				// row gets NULL there while every other column is still written.
				e.printStackTrace();
			}

			// Update-by and the flag are copied as given, with no defaulting.
			values.put(UPDATE_BY,patientDetails[i].getUpdateBy());
			values.put(UPDATED_SERVER,patientDetails[i].getUpdatedServer());

			//Inserting Row
			db.insert(PATIENT_TABLE, null, values);
		}

		//Closing Database Connection
		db.close();
	}

	//Getting All Patient Details
	protected ArrayList<PatientDetails> getAllPatientList()
	{
		ArrayList<PatientDetails> patientList = new ArrayList<PatientDetails>();
		// Lists its columns explicitly rather than using SELECT *, adding datetime(update_date) at
		// position 28 and flight_date at position 29. The table prefix on updated_server is
		// required because both joined tables have a column of that name.
		String selectQuery = "SELECT patient_object_id,patient_contact_no,patient_gender,patient_height,patient_name,patient_location,patient_weight,patient_age,progress_count,"
							 +"referring_person,referring_contact_no,sending_facility_name,sending_facility_contact_no,sending_facility_city,sending_facility_country,"
				             +"receiving_facility_hospital,receiving_facility_contact_no,receiving_facility_doctor,treating_doctor,treating_contact_no,medical_history,"
					         +"premedical_history,current_medications,respiratory_settings,infectious_disease,update_date,update_by,"
							 +""+PATIENT_TABLE+"."+UPDATED_SERVER+","+"datetime(update_date),flight_date"
							 +" FROM " + PATIENT_TABLE +" JOIN "
							 +""+FLIGHT_TABLE+" ON "+PATIENT_TABLE+"."+PATIENT_OBJECT_ID+"="+FLIGHT_TABLE+"."+FLIGHT_OBJECT_ID
							 + " ORDER BY datetime("+UPDATE_DATE+") DESC";

		SQLiteDatabase db = this.getWritableDatabase();
		// The inner join keeps only patients that have at least one flight row with the same id.
		// It yields one list entry for each matching flight row, so a case with two flight rows
		// appears twice.
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) 
		{
			do 
			{
				PatientDetails list = new PatientDetails();
				list.setObjectId(cursor.getString(0));
				list.setContactNo(cursor.getString(1));
				//Patient Details
				list.setGender(cursor.getString(2));
				list.setHeight(cursor.getInt(3));
				list.setName(cursor.getString(4));
				list.setLocation(cursor.getString(5));
				list.setWeight(cursor.getInt(6));
				list.setAge(cursor.getString(7));
				list.setProgressCount(cursor.getInt(8));
				//Referring Person Details
				list.setReferringPerson(cursor.getString(9));
				list.setReferringPersonContactNo(cursor.getString(10));
				//Sending Facility Details
				list.setSendingFacilityName(cursor.getString(11));
				list.setSendingFacilityContactNo(cursor.getString(12));
				list.setSendingFacilityCity(cursor.getString(13));
				list.setSendingFacilityCountry(cursor.getString(14));
				//Receiving Facility Details
				list.setReceivingFacilityHospital(cursor.getString(15));
				list.setReceivingFacilityContactNo(cursor.getString(16));
				list.setReceivingFacilityDoctor(cursor.getString(17));
				//Doctor Details
				list.setTreatingDoctor(cursor.getString(18));
				list.setTreatingContactNo(cursor.getString(19));
				//Medical History Details
				list.setMedicalHistory(cursor.getString(20));
				list.setPremedicalHistory(cursor.getString(21));
				list.setCurrentMedications(cursor.getString(22));
				//Respiratory Setting Details
				list.setRespiratorySettings(cursor.getString(23));
				//Disease details
				if(cursor.getInt(24)==0) //0-No infectious disease
					list.setInfectiousDisease(false);
				else
					list.setInfectiousDisease(true);
				
				// Reads the stored date text from position 25, which holds MM/dd/yyyy HH:mm:ss
				// when the insert succeeded in converting it.
				String updateDate = cursor.getString(25);
				String date;
				
				try 
				{
					// Converts the stored text to day-first order for the list. For example,
					// 03/14/2015 14:05:09 becomes 14/03/2015 14:05:09.
					DateFormat dbDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
					Date parsedDate = dbDate.parse(updateDate);
					
					DateFormat listDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
					date = listDate.format(parsedDate); //Date format maintained in List
				}
				catch(Exception e)
				{
					// A null or unparseable stored value falls back to the raw text, and null
					// stays null, so one bad row does not stop the rest of the listing.
					e.printStackTrace();
					date = updateDate;
				}
				
				list.setUpdateDate(date);
				list.setUpdateBy(cursor.getString(26));
				// The flag shown for the case is the combined result of isUploadedToServer across
				// seven tables, not the patient row's own updated_server value.
				list.setUpdatedServer(isUploadedToServer(cursor.getString(0))); //Check updation status of all child tables
				list.setFlightDate(cursor.getString(29));
				patientList.add(list);

			} while (cursor.moveToNext());
		}
		// The list is re-sorted below with PatientDetails.updateDateComparator, which replaces
		// whatever order the query's ORDER BY produced. The comparator sees the dd/MM/yyyy text
		// set above.
		db.close();

		//Sorting list by update date
		Collections.sort(patientList, PatientDetails.updateDateComparator);

		return patientList;
	}

	//Check whether data uploaded to server
	protected int isUploadedToServer(String object_id) 
	{
		// Starts at 1 and drops to 0 only when a joined row has any of its seven flags at 0.
		int status=UPDATED_TO_SERVER;
		
		// This is an inner join of seven tables on the case id. If any one of them has no row for
		// the id, no row comes back and the result stays 1. If several tables hold more than one
		// row, the join yields every combination, and a single 0 among them gives 0.
		String selectQuery1 = "SELECT "+PATIENT_TABLE+"."+UPDATED_SERVER+","+FLIGHT_TABLE+"."+UPDATED_SERVER+","+ASSESSMENT_TABLE+"."+UPDATED_SERVER+","
				              +GRAPH_TABLE+"."+UPDATED_SERVER+","+FINAL_SCORE_TABLE+"."+UPDATED_SERVER+","+AUTHORIZATION_TABLE+"."+UPDATED_SERVER+","
				              +FILE_TABLE+"."+UPDATED_SERVER
				              +" FROM "+PATIENT_TABLE +","+FLIGHT_TABLE+","+ASSESSMENT_TABLE+","+GRAPH_TABLE+","+FINAL_SCORE_TABLE+","+AUTHORIZATION_TABLE+","+FILE_TABLE
				              +" WHERE "+PATIENT_TABLE+"."+PATIENT_OBJECT_ID+"=?"
				              +" AND "+PATIENT_TABLE+"."+PATIENT_OBJECT_ID+"="+FLIGHT_TABLE+"."+FLIGHT_OBJECT_ID
				              +" AND "+PATIENT_TABLE+"."+PATIENT_OBJECT_ID+"="+ASSESSMENT_TABLE+"."+ASSESSMENT_OBJECT_ID
				              +" AND "+PATIENT_TABLE+"."+PATIENT_OBJECT_ID+"="+GRAPH_TABLE+"."+GRAPH_OBJECT_ID
				              +" AND "+PATIENT_TABLE+"."+PATIENT_OBJECT_ID+"="+FINAL_SCORE_TABLE+"."+FINAL_SCORE_OBJECT_ID
				              +" AND "+PATIENT_TABLE+"."+PATIENT_OBJECT_ID+"="+AUTHORIZATION_TABLE+"."+AUTH_OBJECT_ID
				              +" AND "+PATIENT_TABLE+"."+PATIENT_OBJECT_ID+"="+FILE_TABLE+"."+FILE_OBJECT_ID;
		
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor1 = db.rawQuery(selectQuery1,new String[]{String.valueOf(object_id)});

		// With no joined rows, the loop is skipped and the initial 1 is returned.
		if (cursor1.moveToFirst()) 
		{
			do 
			{
				//Any child table still pending marks the patient as not uploaded
				if(cursor1.getInt(0)==TO_BE_UPDATED_TO_SERVER || cursor1.getInt(1)==TO_BE_UPDATED_TO_SERVER 
						|| cursor1.getInt(2)==TO_BE_UPDATED_TO_SERVER || cursor1.getInt(3)==TO_BE_UPDATED_TO_SERVER
						|| cursor1.getInt(4)==TO_BE_UPDATED_TO_SERVER || cursor1.getInt(5)==TO_BE_UPDATED_TO_SERVER
						|| cursor1.getInt(6)==TO_BE_UPDATED_TO_SERVER)
					status=TO_BE_UPDATED_TO_SERVER; //Not uploaded patients
					
			} while (cursor1.moveToNext());
		}
		db.close();
		return status;
	}

	//Get Patient details by id
	protected PatientDetails getPatientInfoById(String object_id) 
	{
		// Starts from a new, empty PatientDetails, so when no row matches, that empty object is
		// returned rather than null. When several rows match, the loop overwrites the same object
		// and the last row wins.
		PatientDetails patientDetails = new PatientDetails();
		String selectQuery = "SELECT  * FROM " + PATIENT_TABLE+" WHERE "+PATIENT_OBJECT_ID+"=?";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(object_id)});

		if (cursor.moveToFirst())
		{
			do 
			{
				// Positions 0 to 27 follow CREATE_PATIENT_TABLE.
				patientDetails.setObjectId(cursor.getString(0));
				patientDetails.setContactNo(cursor.getString(1));
				//Patient Details
				patientDetails.setGender(cursor.getString(2));
				patientDetails.setHeight(cursor.getInt(3));
				patientDetails.setName(cursor.getString(4));
				patientDetails.setLocation(cursor.getString(5));
				patientDetails.setWeight(cursor.getInt(6));
				patientDetails.setAge(cursor.getString(7));
				patientDetails.setProgressCount(cursor.getInt(8));
				//Referring Person Details
				patientDetails.setReferringPerson(cursor.getString(9));
				patientDetails.setReferringPersonContactNo(cursor.getString(10));
				//Sending Facility Details
				patientDetails.setSendingFacilityName(cursor.getString(11));
				patientDetails.setSendingFacilityContactNo(cursor.getString(12));
				patientDetails.setSendingFacilityCity(cursor.getString(13));
				patientDetails.setSendingFacilityCountry(cursor.getString(14));
				//Receiving Facility Details
				patientDetails.setReceivingFacilityHospital(cursor.getString(15));
				patientDetails.setReceivingFacilityContactNo(cursor.getString(16));
				patientDetails.setReceivingFacilityDoctor(cursor.getString(17));
				//Doctor Details
				patientDetails.setTreatingDoctor(cursor.getString(18));
				patientDetails.setTreatingContactNo(cursor.getString(19));
				//Medical History Details
				patientDetails.setMedicalHistory(cursor.getString(20));
				patientDetails.setPremedicalHistory(cursor.getString(21));
				patientDetails.setCurrentMedications(cursor.getString(22));
				//Respiratory Setting Details
				patientDetails.setRespiratorySettings(cursor.getString(23));
				//Disease details
				if(cursor.getInt(24)==0) //0-No infectious disease
					patientDetails.setInfectiousDisease(false);
				else
					patientDetails.setInfectiousDisease(true);
				
				// Unlike getAllPatientList, this passes the date on in its stored MM/dd/yyyy
				// HH:mm:ss form without reformatting it.
				patientDetails.setUpdateDate(cursor.getString(25));
				patientDetails.setUpdateBy(cursor.getString(26));
				patientDetails.setUpdatedServer(cursor.getInt(27)); //0-Not updated
			} while (cursor.moveToNext());
		}
		db.close();

		return patientDetails;
	}
	
	//Delete All Flight Details
	public void deleteAllFlightDetails()
	{
		// Also clears the escort and schedule tables. The escort rows written by
		// updateAuthorizationDetailsById live in the same table, so they are removed too.
		System.out.println("Flight table data deleted");
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM "+FLIGHT_TABLE);
		db.execSQL("DELETE FROM "+MEDICAL_PERSONNEL_TABLE);
		db.execSQL("DELETE FROM "+FLIGHT_SCHEDULE_TABLE);
		//Rebuild database file
		db.execSQL("VACUUM");
	}

	//Adding Flight Details
	public void addFlightDetails(FlightDetails[] flightDetails) 
	{
		// For each flight, writes the main row, then one escort row per name and one schedule row
		// per leg, all under the flight's object id.
		System.out.println("Flight table data added");
		SQLiteDatabase db = this.getWritableDatabase();

		for(int i=0;i<flightDetails.length;i++)
		{
			ContentValues values = new ContentValues();
			// The checklist booleans below are stored as 1 or 0. getFlightInfoById reads any
			// nonzero value back as true.
			values.put(FLIGHT_OBJECT_ID, flightDetails[i].getObjectId());
			values.put(FLIGHT_DATE, flightDetails[i].getFlightDate());
			values.put(TAIL_NUMBER, flightDetails[i].getTailNumber());
			values.put(ARRIVAL_TIME, flightDetails[i].getArrivalTime());
			values.put(DESIGNATION, flightDetails[i].getDesignation());
			values.put(DOCTOR_NAME, flightDetails[i].getReceivingDoctor());
			//Checkbox details
			if(flightDetails[i].isIndemnityCompletion())
				values.put(INDEMNITY_COMPLETION, 1); //1-Yes
			else
				values.put(INDEMNITY_COMPLETION, 0); //0-No

			if(flightDetails[i].isMedicalReport())
				values.put(MEDICAL_REPORT, 1);
			else
				values.put(MEDICAL_REPORT, 0);

			if(flightDetails[i].isXray())
				values.put(XRAY, 1);
			else
				values.put(XRAY, 0);

			if(flightDetails[i].isLabReports())
				values.put(LAB_REPORTS, 1);
			else
				values.put(LAB_REPORTS, 0);

			if(flightDetails[i].isMedication())
				values.put(MEDICATION, 1);
			else
				values.put(MEDICATION, 0);

			if(flightDetails[i].isPassengerPassport())
				values.put(PASSENGER_PASSPORT, 1);
			else
				values.put(PASSENGER_PASSPORT, 0); //0-No

			if(flightDetails[i].isMedicalBags())
				values.put(MEDICAL_BAGS,1); //1-Yes
			else
				values.put(MEDICAL_BAGS, 0); //0-No

			values.put(UPDATED_SERVER,flightDetails[i].getUpdatedServer()); //0-Not updated

			//Inserting Row
			db.insert(FLIGHT_TABLE, null, values);

			//Medical Personnel
			String[] medicalPersonnel = flightDetails[i].getMedicalpersonnel();
			// getMedicalpersonnel has to return an array, which may be empty. Reading length on
			// null throws after the flight row is already inserted, and no transaction undoes that
			// insert.
			for(int j=0;j<medicalPersonnel.length;j++)
			{
				ContentValues medicalValues = new ContentValues();
				medicalValues.put(MEDICAL_PERSONNEL_OBJECT_ID,flightDetails[i].getObjectId());
				medicalValues.put(ESCORT_NAME,medicalPersonnel[j]);

				db.insert(MEDICAL_PERSONNEL_TABLE, null, medicalValues);
			}

			//Flight Schedule
			ArrayList<String[]> flightSchedule = flightDetails[i].getFlightSchedule();
			// Each leg array needs at least four elements, because indices 0 to 3 go to city,
			// country, type and date-time in that order.
			for(int j=0;j<flightSchedule.size();j++)
			{
				ContentValues scheduleValues = new ContentValues();
				String[] scheduleList = flightSchedule.get(j);
				scheduleValues.put(FLIGHT_SCHEDULE_OBJECT_ID, flightDetails[i].getObjectId());
				scheduleValues.put(FLIGHT_CITY, scheduleList[0]);
				scheduleValues.put(FLIGHT_COUNTRY, scheduleList[1]);
				scheduleValues.put(FLIGHT_TYPE, scheduleList[2]);
				scheduleValues.put(FLIGHT_DATE_TIME, scheduleList[3]);

				db.insert(FLIGHT_SCHEDULE_TABLE, null, scheduleValues);
			}
		}
		//Closing Database Connection
		db.close();
	}

	//Get flight details by id
	protected FlightDetails getFlightInfoById(String object_id) 
	{
		// Follows the same empty-object and last-row-wins rule as getPatientInfoById. The escort
		// and schedule lookups below run even when no flight row exists, so child rows stored
		// under the id are still returned.
		FlightDetails flightDetails = new FlightDetails();
		String selectQuery = "SELECT  * FROM " + FLIGHT_TABLE+" WHERE "+FLIGHT_OBJECT_ID+"=?";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(object_id)});

		if (cursor.moveToFirst()) 
		{
			do 
			{
				// Positions 0 to 13 follow CREATE_FLIGHT_TABLE, with the seven checklist flags at
				// 6 to 12.
				flightDetails.setObjectId(cursor.getString(0));
				flightDetails.setFlightDate(cursor.getString(1));
				flightDetails.setTailNumber(cursor.getString(2));
				flightDetails.setArrivalTime(cursor.getString(3));
				flightDetails.setDesignation(cursor.getString(4));
				flightDetails.setReceivingDoctor(cursor.getString(5));
				if(cursor.getInt(6)==0) //0-No
					flightDetails.setIndemnityCompletion(false);
				else
					flightDetails.setIndemnityCompletion(true);

				if(cursor.getInt(7)==0) //0-No
					flightDetails.setMedicalReport(false);
				else
					flightDetails.setMedicalReport(true);

				if(cursor.getInt(8)==0) //0-No
					flightDetails.setXray(false);
				else
					flightDetails.setXray(true);

				if(cursor.getInt(9)==0) //0-No
					flightDetails.setLabReports(false);
				else
					flightDetails.setLabReports(true);

				if(cursor.getInt(10)==0) //0-No
					flightDetails.setMedication(false);
				else
					flightDetails.setMedication(true);

				if(cursor.getInt(11)==0) //0-No
					flightDetails.setPassengerPassport(false);
				else
					flightDetails.setPassengerPassport(true);

				if(cursor.getInt(12)==0) //0-No
					flightDetails.setMedicalBags(false);
				else
					flightDetails.setMedicalBags(true);

				flightDetails.setUpdatedServer(cursor.getInt(13));
			} while (cursor.moveToNext());
		}

		//Get medical personnel list
		selectQuery = "SELECT  * FROM " + MEDICAL_PERSONNEL_TABLE+" WHERE "+MEDICAL_PERSONNEL_OBJECT_ID+"=?";
		Cursor cursor1 = db.rawQuery(selectQuery, new String[]{String.valueOf(object_id)});
		// The array is sized from the row count before reading, so it has exactly one slot per
		// escort row. With no rows it is an empty array, never null.
		String[] medicalPersonnel = new String[cursor1.getCount()];
		if (cursor1.moveToFirst()) 
		{
			int i=0;
			do 
			{
				// Position 1 is the escort name, and position 0 is the id that was matched.
				medicalPersonnel[i] = cursor1.getString(1);
				i++;
			} while (cursor1.moveToNext());
		}
		flightDetails.setMedicalpersonnel(medicalPersonnel);

		//Get flight schedule list
		selectQuery = "SELECT  * FROM " + FLIGHT_SCHEDULE_TABLE+" WHERE "+FLIGHT_SCHEDULE_OBJECT_ID+"=?";
		Cursor cursor2 = db.rawQuery(selectQuery, new String[]{String.valueOf(object_id)});
		ArrayList<String[]> flightSchedule = new ArrayList<String[]>(); 
		if (cursor2.moveToFirst()) 
		{
			do 
			{
				// Positions 1 to 4 skip the id column and rebuild the city, country, type and
				// date-time array in the same order that addFlightDetails wrote it.
				String[] scheduleList = {cursor2.getString(1),cursor2.getString(2),cursor2.getString(3),cursor2.getString(4)};
				flightSchedule.add(scheduleList);
			} while (cursor2.moveToNext());
		}
		flightDetails.setFlightSchedule(flightSchedule);

		db.close();

		return flightDetails;
	}

	//Delete All Assessment Details
	public void deleteAllAssessmentDetails()
	{
		// Only the assessment table is cleared here. Assessments have no child table.
		System.out.println("Assessment table data deleted");
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM "+ASSESSMENT_TABLE);

		//Rebuild database file
		db.execSQL("VACUUM");
	}

	//Adding Assessment Details
	public void addAssessmentDetails(AssessmentDetails[] assessmentDetails) 
	{
		// Converts each boolean to 1 or 0 and copies the other fields as given. Which column a
		// value lands in depends only on the key passed to put.
		System.out.println("Assessment table data added");
		SQLiteDatabase db = this.getWritableDatabase();	

		// Each element becomes one row, and no existing row for the same id is replaced.
		for(int i=0;i<assessmentDetails.length;i++)
		{
			ContentValues values = new ContentValues();
			values.put(ASSESSMENT_OBJECT_ID,assessmentDetails[i].getObjectId());
			values.put(ALERT,assessmentDetails[i].getAlert());
			values.put(DROWSY,assessmentDetails[i].getDrowsy());
			values.put(AROUSABLE,assessmentDetails[i].getArousable());
			values.put(SEDATED,assessmentDetails[i].getSedated());
			values.put(SEDATION_TYPE,assessmentDetails[i].getSedationType());

			if(assessmentDetails[i].isPinkSkin())
				values.put(PINK_SKIN,1);
			else
				values.put(PINK_SKIN,0);

			if(assessmentDetails[i].isWarmSkin())
				values.put(WARM_SKIN,1);
			else
				values.put(WARM_SKIN,0);

			if(assessmentDetails[i].isDrySkin())
				values.put(DRY_SKIN,1);
			else
				values.put(DRY_SKIN,0);

			if(assessmentDetails[i].isLaboured())
				values.put(LABOURED,1);
			else
				values.put(LABOURED,0);

			if(assessmentDetails[i].isShallow())
				values.put(SHALLOW,1);
			else
				values.put(SHALLOW,0);

			if(assessmentDetails[i].isRetraction())
				values.put(RETRACTION,1);
			else
				values.put(RETRACTION,0);

			if(assessmentDetails[i].isRhonchi())
				values.put(RHONCHI,1);
			else
				values.put(RHONCHI,0);

			if(assessmentDetails[i].isCrackles())
				values.put(CRACKLES,1);
			else
				values.put(CRACKLES,0);

			if(assessmentDetails[i].isStridor())
				values.put(STRIDOR,1);
			else
				values.put(STRIDOR,0);

			if(assessmentDetails[i].isSecretions())
				values.put(SECRETIONS,1);
			else
				values.put(SECRETIONS,0);

			values.put(SECRETION_DESC,assessmentDetails[i].getSecretionDesc());

			if(assessmentDetails[i].isSymmetrical())
				values.put(SYMMETRICAL,1);
			else
				values.put(SYMMETRICAL,0);

			if(assessmentDetails[i].isTraumaNoted())
				values.put(TRAUMA_NOTED,1);
			else
				values.put(TRAUMA_NOTED,0);

			values.put(OXYGEN_FLOW,assessmentDetails[i].getOxygenFlow());
			if(assessmentDetails[i].isNasalOxygen())
				values.put(NASAL_OXYGEN,1);
			else
				values.put(NASAL_OXYGEN,0);

			if(assessmentDetails[i].isVentiMask())
				values.put(VENTI_MASK,1);
			else
				values.put(VENTI_MASK,0);

			if(assessmentDetails[i].isNrm())
				values.put(NRM,1);
			else
				values.put(NRM,0);


			if(assessmentDetails[i].isOralAirway())
				values.put(ORAL_AIRWAY,1);
			else
				values.put(ORAL_AIRWAY,0);

			if(assessmentDetails[i].isNpAirway())
				values.put(NP_AIRWAY,1);
			else
				values.put(NP_AIRWAY,0);

			if(assessmentDetails[i].isLaryngealMask())
				values.put(LARYNGEAL_MASK,1);
			else
				values.put(LARYNGEAL_MASK,0);

			// Sizes and lengths such as laryngeal, ETT and face-mask size are stored as integers
			// even though some neighbouring measurement fields are text.
			values.put(LARYNGEAL_SIZE,assessmentDetails[i].getLaryngealSize());

			if(assessmentDetails[i].isEtt())
				values.put(ETT,1);
			else
				values.put(ETT,0);

			values.put(ETT_SIZE,assessmentDetails[i].getEttSize());

			if(assessmentDetails[i].isFaceMask())
				values.put(FACE_MASK,1);
			else
				values.put(FACE_MASK,0);

			values.put(FACE_MASK_SIZE,assessmentDetails[i].getFaceMaskSize());

			if(assessmentDetails[i].isLipMarking())
				values.put(LIP_MARKING,1);
			else
				values.put(LIP_MARKING,0);

			values.put(LIPMARKING_LENGTH,assessmentDetails[i].getLipMarkingLength());
			values.put(VENTILLATOR_MODE,assessmentDetails[i].getVentillatorMode());
			values.put(PRESSURE_CYCLEPH,assessmentDetails[i].getPressureCyclePh());
			values.put(PRESSURE_CYCLEPL,assessmentDetails[i].getPressureCyclePl());
			values.put(VOLUME_CYCLEVT,assessmentDetails[i].getVolumeCycleVt());

			if(assessmentDetails[i].isPain())
				values.put(PAIN,1);
			else
				values.put(PAIN,0);

			values.put(PAIN_TYPE,assessmentDetails[i].getPainType());
			values.put(PAIN_SCORE,assessmentDetails[i].getPainScore());

			values.put(IVDRIP_LOCATION,assessmentDetails[i].getIvDripLocation());
			values.put(ARTERIAL_LOCATION,assessmentDetails[i].getArterialLineLocation());
			values.put(BRUISES_LOCATION,assessmentDetails[i].getBruisesLocation());
			values.put(BEDSORE_LOCATION,assessmentDetails[i].getBedSoreLocation());
			values.put(BEDSORE_SIZE,assessmentDetails[i].getBedSoreSize());

			values.put(SPEECH,assessmentDetails[i].getSpeech());
			values.put(BEHAVIOUR,assessmentDetails[i].getBehaviour());
			values.put(EYES_OPENING,assessmentDetails[i].getEyesOpening());
			values.put(LEFT_PUPIL,assessmentDetails[i].getLeftPupil());
			values.put(RIGHT_PUPIL,assessmentDetails[i].getRightPupil());

			values.put(CARDIAC_RATE,assessmentDetails[i].getCardiacRate());
			values.put(RHYTHM,assessmentDetails[i].getRhythm());
			values.put(HEART_SOUNDS,assessmentDetails[i].getHeartSounds());
			values.put(JVP,assessmentDetails[i].getJugularVenousPressure());

			if(assessmentDetails[i].isExternalPacing())
				values.put(EXTERNAL_PACING,1);
			else
				values.put(EXTERNAL_PACING,0);

			if(assessmentDetails[i].isInternalPacing())
				values.put(INTERNAL_PACING,1);
			else
				values.put(INTERNAL_PACING,0);

			values.put(PACER_RATE,assessmentDetails[i].getPacerRate());
			values.put(PACER_SENSITIVITY,assessmentDetails[i].getPacerSensitivity());
			values.put(PACER_MODE,assessmentDetails[i].getPacerMode());
			values.put(PACER_CURRENT,assessmentDetails[i].getPacerCurrent());

			values.put(UPDATED_SERVER,assessmentDetails[i].getUpdatedServer());

			//Inserting Row
			db.insert(ASSESSMENT_TABLE, null, values);
		}
		//Closing Database Connection
		db.close();
	}

	//Get assessment details by id
	protected AssessmentDetails getAssessmentInfoById(String object_id) 
	{
		// Follows the same empty-object and last-row-wins rule as the other …ById readers.
		// Positions 0 to 60 follow CREATE_ASSESSMENT_TABLE.
		AssessmentDetails assessmentDetails = new AssessmentDetails();
		String selectQuery = "SELECT  * FROM " + ASSESSMENT_TABLE+" WHERE "+ASSESSMENT_OBJECT_ID+"=?";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(object_id)});

		if (cursor.moveToFirst()) 
		{
			do 
			{
				assessmentDetails.setObjectId(cursor.getString(0));
				assessmentDetails.setAlert(cursor.getString(1));
				assessmentDetails.setDrowsy(cursor.getString(2));
				assessmentDetails.setArousable(cursor.getString(3));
				assessmentDetails.setSedated(cursor.getString(4));
				assessmentDetails.setSedationType(cursor.getString(5));

				// Any nonzero value, not only 1, is read as true for this flag and the flags below
				// it.
				if(cursor.getInt(6)==0)
					assessmentDetails.setPinkSkin(false);
				else
					assessmentDetails.setPinkSkin(true);

				if(cursor.getInt(7)==0)
					assessmentDetails.setWarmSkin(false);
				else
					assessmentDetails.setWarmSkin(true);

				if(cursor.getInt(8)==0)
					assessmentDetails.setDrySkin(false);
				else
					assessmentDetails.setDrySkin(true);

				if(cursor.getInt(9)==0)
					assessmentDetails.setLaboured(false);
				else
					assessmentDetails.setLaboured(true);

				if(cursor.getInt(10)==0)
					assessmentDetails.setShallow(false);
				else
					assessmentDetails.setShallow(true);

				if(cursor.getInt(11)==0)
					assessmentDetails.setRetraction(false);
				else
					assessmentDetails.setRetraction(true);

				if(cursor.getInt(12)==0)
					assessmentDetails.setRhonchi(false);
				else
					assessmentDetails.setRhonchi(true);

				if(cursor.getInt(13)==0)
					assessmentDetails.setCrackles(false);
				else
					assessmentDetails.setCrackles(true);

				if(cursor.getInt(14)==0)
					assessmentDetails.setStridor(false);
				else
					assessmentDetails.setStridor(true);

				if(cursor.getInt(15)==0)
					assessmentDetails.setSecretions(false);
				else
					assessmentDetails.setSecretions(true);

				assessmentDetails.setSecretionDesc(cursor.getString(16));

				if(cursor.getInt(17)==0)
					assessmentDetails.setSymmetrical(false);
				else
					assessmentDetails.setSymmetrical(true);

				if(cursor.getInt(18)==0)
					assessmentDetails.setTraumaNoted(false);
				else
					assessmentDetails.setTraumaNoted(true);

				assessmentDetails.setOxygenFlow(cursor.getString(19));

				if(cursor.getInt(20)==0)
					assessmentDetails.setNasalOxygen(false);
				else
					assessmentDetails.setNasalOxygen(true);

				if(cursor.getInt(21)==0)
					assessmentDetails.setVentiMask(false);
				else
					assessmentDetails.setVentiMask(true);

				if(cursor.getInt(22)==0)
					assessmentDetails.setNrm(false);
				else
					assessmentDetails.setNrm(true);

				if(cursor.getInt(23)==0)
					assessmentDetails.setOralAirway(false);
				else
					assessmentDetails.setOralAirway(true);

				if(cursor.getInt(24)==0)
					assessmentDetails.setNpAirway(false);
				else
					assessmentDetails.setNpAirway(true);

				if(cursor.getInt(25)==0)
					assessmentDetails.setLaryngealMask(false);
				else
					assessmentDetails.setLaryngealMask(true);

				// getInt on a NULL column returns 0, so an unset size reads back as 0 rather than
				// as missing.
				assessmentDetails.setLaryngealSize(cursor.getInt(26));

				if(cursor.getInt(27)==0)
					assessmentDetails.setEtt(false);
				else
					assessmentDetails.setEtt(true);

				assessmentDetails.setEttSize(cursor.getInt(28));

				if(cursor.getInt(29)==0)
					assessmentDetails.setFaceMask(false);
				else
					assessmentDetails.setFaceMask(true);

				assessmentDetails.setFaceMaskSize(cursor.getInt(30));

				if(cursor.getInt(31)==0)
					assessmentDetails.setLipMarking(false);
				else
					assessmentDetails.setLipMarking(true);

				assessmentDetails.setLipMarkingLength(cursor.getInt(32));

				assessmentDetails.setVentillatorMode(cursor.getString(33));
				assessmentDetails.setPressureCyclePh(cursor.getString(34));
				assessmentDetails.setPressureCyclePl(cursor.getString(35));
				assessmentDetails.setVolumeCycleVt(cursor.getString(36));

				if(cursor.getInt(37)==0)
					assessmentDetails.setPain(false);
				else
					assessmentDetails.setPain(true);

				assessmentDetails.setPainType(cursor.getString(38));
				assessmentDetails.setPainScore(cursor.getInt(39));

				assessmentDetails.setIvDripLocation(cursor.getString(40));
				assessmentDetails.setArterialLineLocation(cursor.getString(41));
				assessmentDetails.setBruisesLocation(cursor.getString(42));
				assessmentDetails.setBedSoreLocation(cursor.getString(43));
				assessmentDetails.setBedSoreSize(cursor.getString(44));

				assessmentDetails.setSpeech(cursor.getString(45));
				assessmentDetails.setBehaviour(cursor.getString(46));
				assessmentDetails.setEyesOpening(cursor.getString(47));
				assessmentDetails.setLeftPupil(cursor.getString(48));
				assessmentDetails.setRightPupil(cursor.getString(49));

				assessmentDetails.setCardiacRate(cursor.getString(50));
				assessmentDetails.setRhythm(cursor.getString(51));
				assessmentDetails.setHeartSounds(cursor.getString(52));
				assessmentDetails.setJugularVenousPressure(cursor.getString(53));

				if(cursor.getInt(54)==0)
					assessmentDetails.setExternalPacing(false);
				else
					assessmentDetails.setExternalPacing(true);

				if(cursor.getInt(55)==0)
					assessmentDetails.setInternalPacing(false);
				else
					assessmentDetails.setInternalPacing(true);

				assessmentDetails.setPacerRate(cursor.getInt(56));
				assessmentDetails.setPacerSensitivity(cursor.getString(57));  
				assessmentDetails.setPacerMode(cursor.getString(58));
				assessmentDetails.setPacerCurrent(cursor.getInt(59));

				// The flag at the last position shows whether this assessment has been sent.
				assessmentDetails.setUpdatedServer(cursor.getInt(60));
			} while (cursor.moveToNext());
		}

		db.close();

		return assessmentDetails;
	}

	//Delete All Graph Details
	public void deleteAllGraphDetails()
	{
		// Also clears the parameter table, because readings belong to graphs and have no delete
		// method of their own.
		System.out.println("Graph table data deleted");
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM "+GRAPH_TABLE);
		db.execSQL("DELETE FROM "+PARAMETER_TABLE);

		//Rebuild database file
		db.execSQL("VACUUM");
	}

	//Adding Graph Details
	public void addGraphDetails(GraphDetails[] graphDetails) 
	{
		// Writes the graph row and then one parameter row per reading.
		System.out.println("Graph table data added");
		SQLiteDatabase db = this.getWritableDatabase();	

		for(int i=0;i<graphDetails.length;i++)
		{
			ContentValues values = new ContentValues();
			values.put(GRAPH_OBJECT_ID,graphDetails[i].getObjectId());

			values.put(UPDATED_SERVER,graphDetails[i].getUpdatedServer());

			//Inserting Row
			db.insert(GRAPH_TABLE, null, values);

			//parameter list
			ArrayList<ParameterDetails> parameterList = graphDetails[i].getParameterList();
			for(int j=0;j<parameterList.size();j++)
			{
				ParameterDetails parameterDetails = parameterList.get(j);

				ContentValues parameterValues = new ContentValues();
				// Each reading is stored under its own ParameterDetails object id, not the
				// graph's. getGraphInfoById finds readings by the graph id, so only readings whose
				// id equals it are read back.
				parameterValues.put(PARAMETER_OBJECT_ID,parameterDetails.getObjectId());
				parameterValues.put(TIME,parameterDetails.getTime());
				parameterValues.put(BP_HIGH,parameterDetails.getBpHigh());
				parameterValues.put(BP_LOW,parameterDetails.getBpLow());
				parameterValues.put(HEART_RATE,parameterDetails.getHeartRate());
				parameterValues.put(RESPIRATORY_RATE,parameterDetails.getRespiratoryRate());
				parameterValues.put(SP_O2,parameterDetails.getSpO2());
				parameterValues.put(COMMENTS,parameterDetails.getComments());

				//Inserting Row
				db.insert(PARAMETER_TABLE, null, parameterValues);
			}
		}

		//Closing Database Connection
		db.close();
	}

	//Get Graph details by id
	protected GraphDetails getGraphInfoById(String object_id) 
	{
		// Returns an empty GraphDetails when no graph row exists, but the readings query below
		// still runs and attaches any readings stored under the id.
		GraphDetails graphDetails = new GraphDetails();
		String selectQuery = "SELECT  * FROM " + GRAPH_TABLE+" WHERE "+GRAPH_OBJECT_ID+"=?";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(object_id)});

		if (cursor.moveToFirst()) 
		{
			do 
			{
				graphDetails.setObjectId(cursor.getString(0));
				graphDetails.setUpdatedServer(cursor.getInt(1));
			} while (cursor.moveToNext());
		}

		//Get parameter details list
		selectQuery = "SELECT  * FROM " + PARAMETER_TABLE+" WHERE "+PARAMETER_OBJECT_ID+"=?";
		// Positions 0 to 7 follow CREATE_PARAMETER_TABLE. Blood pressure, rates and SpO2 are read
		// as integers, and NULL reads as 0.
		Cursor cursor1 = db.rawQuery(selectQuery, new String[]{String.valueOf(object_id)});
		ArrayList<ParameterDetails> parameterList = new ArrayList<ParameterDetails>();
		if (cursor1.moveToFirst()) 
		{
			do 
			{
				ParameterDetails parameterDetails = new ParameterDetails();
				parameterDetails.setObjectId(cursor1.getString(0));
				parameterDetails.setTime(cursor1.getString(1));
				parameterDetails.setBpHigh(cursor1.getInt(2));
				parameterDetails.setBpLow(cursor1.getInt(3));
				parameterDetails.setHeartRate(cursor1.getInt(4));
				parameterDetails.setRespiratoryRate(cursor1.getInt(5));
				parameterDetails.setSpO2(cursor1.getInt(6));
				parameterDetails.setComments(cursor1.getString(7));

				parameterList.add(parameterDetails);
			} while (cursor1.moveToNext());
		}
		graphDetails.setParameterList(parameterList);
		db.close();

		return graphDetails;
	}

	//Delete All Rating Review Details
	public void deleteAllRatingReviewDetails()
	{
		// Clears the final score table and all five item tables together, because the items have
		// no separate delete method.
		System.out.println("Rating Review table data deleted");
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM "+FINAL_SCORE_TABLE);
		db.execSQL("DELETE FROM "+ENQUIRIES_SCORE_TABLE);
		db.execSQL("DELETE FROM "+POSTFLIGHT_SCORE_TABLE);
		db.execSQL("DELETE FROM "+ARRIVAL_SCORE_TABLE);
		db.execSQL("DELETE FROM "+ONBOARD_SCORE_TABLE);
		db.execSQL("DELETE FROM "+PREFLIGHT_EXTERNAL_SCORE_TABLE);
		db.execSQL("DELETE FROM "+PREFLIGHT_INTERNAL_SCORE_TABLE);

		//Rebuild database file
		db.execSQL("VACUUM");
	}

	//Adding Rating Review Details
	public void addRatingReviewDetails(RatingReviewDetails[] ratingReviewDetails) 
	{
		// For each review, writes the final score row and then the five item lists into their own
		// tables.
		System.out.println("Rating Review table data added");
		SQLiteDatabase db = this.getWritableDatabase();	

		for(int i=0;i<ratingReviewDetails.length;i++)
		{
			ContentValues values = new ContentValues();
			// The final score row is keyed by the review's object id, and the item rows below are
			// keyed by their own index 0.
			values.put(FINAL_SCORE_OBJECT_ID,ratingReviewDetails[i].getObjectId());
			values.put(FINAL_SCORE,ratingReviewDetails[i].getFinalScore());
			values.put(UPDATED_SERVER,ratingReviewDetails[i].getUpdatedServer());

			//Inserting Row
			db.insert(FINAL_SCORE_TABLE, null, values);

			//Enquiries Confirmation List
			ArrayList<String[]> confirmationList = ratingReviewDetails[i].getEnquiresConfirmationList();
			for(int j=0;j<confirmationList.size();j++)
			{
				String[] scoreList = confirmationList.get(j);

				ContentValues scoreValues = new ContentValues();
				// Index 0 of each item array becomes the row's key, not the review's getObjectId.
				// Since the readers look items up by the review id, only items whose index 0
				// equals that id are read back with it.
				scoreValues.put(ENQUIRIES_SCORE_OBJECT_ID,scoreList[0]);
				scoreValues.put(ENQUIRIES_NAME,scoreList[1]);
				scoreValues.put(ENQUIRIES_REMARKS,scoreList[2]);
				scoreValues.put(ENQUIRIES_SCORE,scoreList[3]);

				//Inserting Row
				db.insert(ENQUIRIES_SCORE_TABLE, null, scoreValues);
			}

			//Post Flight Reporting List
			ArrayList<String[]> reportingList = ratingReviewDetails[i].getPostFlightReportingList();
			for(int j=0;j<reportingList.size();j++)
			{
				String[] scoreList = reportingList.get(j);

				ContentValues scoreValues = new ContentValues();
				scoreValues.put(POSTFLIGHT_SCORE_OBJECT_ID,scoreList[0]);
				scoreValues.put(POSTFLIGHT_NAME,scoreList[1]);
				scoreValues.put(POSTFLIGHT_REMARKS,scoreList[2]);
				scoreValues.put(POSTFLIGHT_SCORE,scoreList[3]);

				//Inserting Row
				db.insert(POSTFLIGHT_SCORE_TABLE, null, scoreValues);
			}

			//Arrival Communication List
			ArrayList<String[]> comList = ratingReviewDetails[i].getArrivalCommunicationList();
			for(int j=0;j<comList.size();j++)
			{
				String[] scoreList = comList.get(j);

				ContentValues scoreValues = new ContentValues();
				scoreValues.put(ARRIVAL_SCORE_OBJECT_ID,scoreList[0]);
				scoreValues.put(ARRIVAL_NAME,scoreList[1]);
				scoreValues.put(ARRIVAL_REMARKS,scoreList[2]);
				scoreValues.put(ARRIVAL_SCORE,scoreList[3]);

				//Inserting Row
				db.insert(ARRIVAL_SCORE_TABLE, null, scoreValues);
			}

			//Onboard Management List
			ArrayList<String[]> managementList = ratingReviewDetails[i].getOnboardManagementList();
			for(int j=0;j<managementList.size();j++)
			{
				String[] scoreList = managementList.get(j);

				ContentValues scoreValues = new ContentValues();
				scoreValues.put(ONBOARD_SCORE_OBJECT_ID,scoreList[0]);
				scoreValues.put(ONBOARD_NAME,scoreList[1]);
				scoreValues.put(ONBOARD_REMARKS,scoreList[2]);
				scoreValues.put(ONBOARD_SCORE,scoreList[3]);

				//Inserting Row
				db.insert(ONBOARD_SCORE_TABLE, null, scoreValues);
			}

			//Preflight External List
			ArrayList<String[]> preflightExternalList = ratingReviewDetails[i].getPreflightExternalList();
			for(int j=0;j<preflightExternalList.size();j++)
			{
				String[] scoreList = preflightExternalList.get(j);

				ContentValues scoreValues = new ContentValues();
				scoreValues.put(PREFLIGHT_EXTERNAL_SCORE_OBJECT_ID,scoreList[0]);
				scoreValues.put(PREFLIGHT_EXTERNAL_NAME,scoreList[1]);
				scoreValues.put(PREFLIGHT_EXTERNAL_REMARKS,scoreList[2]);
				scoreValues.put(PREFLIGHT_EXTERNAL_SCORE,scoreList[3]);

				//Inserting Row
				db.insert(PREFLIGHT_EXTERNAL_SCORE_TABLE, null, scoreValues);
			}

			//Preflight Internal List
			ArrayList<String[]> preflightInternalList = ratingReviewDetails[i].getPreflightInternalList();
			for(int j=0;j<preflightInternalList.size();j++)
			{
				String[] scoreList = preflightInternalList.get(j);

				ContentValues scoreValues = new ContentValues();
				scoreValues.put(PREFLIGHT_INTERNAL_SCORE_OBJECT_ID,scoreList[0]);
				scoreValues.put(PREFLIGHT_INTERNAL_NAME,scoreList[1]);
				scoreValues.put(PREFLIGHT_INTERNAL_REMARKS,scoreList[2]);
				scoreValues.put(PREFLIGHT_INTERNAL_SCORE,scoreList[3]);

				//Inserting Row
				db.insert(PREFLIGHT_INTERNAL_SCORE_TABLE, null, scoreValues);
			}
		}

		//Closing Database Connection
		db.close();
	}

	//Get Rating Review details by id
	protected RatingReviewDetails getRatingReviewInfoById(String object_id) 
	{
		// Follows the same empty-object and last-row-wins rule as the other readers, and the five
		// item lookups run even when no final score row exists.
		RatingReviewDetails ratingReviewDetails = new RatingReviewDetails();
		String selectQuery = "SELECT  * FROM " + FINAL_SCORE_TABLE+" WHERE "+FINAL_SCORE_OBJECT_ID+"=?";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(object_id)});

		if (cursor.moveToFirst()) 
		{
			do 
			{
				ratingReviewDetails.setObjectId(cursor.getString(0));
				ratingReviewDetails.setFinalScore(cursor.getString(1));
				ratingReviewDetails.setUpdatedServer(cursor.getInt(2));
			} while (cursor.moveToNext());
		}

		//Get enquiries list
		selectQuery = "SELECT  * FROM " + ENQUIRIES_SCORE_TABLE+" WHERE "+ENQUIRIES_SCORE_OBJECT_ID+"=?";
		Cursor cursor1 = db.rawQuery(selectQuery, new String[]{String.valueOf(object_id)});
		ArrayList<String[]> enquiriesList = new ArrayList<String[]>();
		if (cursor1.moveToFirst()) 
		{
			do 
			{
				// Rebuilds the array with the id at index 0, so an item read here can be passed
				// back to updateRatingReviewDetailsById and is stored again under the same key.
				String[] scoreList = {cursor1.getString(0),cursor1.getString(1),cursor1.getString(2),cursor1.getString(3)};
				enquiriesList.add(scoreList);
			} while (cursor1.moveToNext());
		}
		ratingReviewDetails.setEnquiresConfirmationList(enquiriesList);

		//Get postflight list
		selectQuery = "SELECT  * FROM " + POSTFLIGHT_SCORE_TABLE+" WHERE "+POSTFLIGHT_SCORE_OBJECT_ID+"=?";
		Cursor cursor2 = db.rawQuery(selectQuery, new String[]{String.valueOf(object_id)});
		ArrayList<String[]> postflightList = new ArrayList<String[]>();
		if (cursor2.moveToFirst()) 
		{
			do 
			{
				String[] scoreList = {cursor2.getString(0),cursor2.getString(1),cursor2.getString(2),cursor2.getString(3)};
				postflightList.add(scoreList);
			} while (cursor2.moveToNext());
		}
		ratingReviewDetails.setPostFlightReportingList(postflightList);

		//Get arrival communication list
		selectQuery = "SELECT  * FROM " + ARRIVAL_SCORE_TABLE+" WHERE "+ARRIVAL_SCORE_OBJECT_ID+"=?";
		Cursor cursor3 = db.rawQuery(selectQuery, new String[]{String.valueOf(object_id)});
		ArrayList<String[]> arrivalList = new ArrayList<String[]>();
		if (cursor3.moveToFirst()) 
		{
			do 
			{
				String[] scoreList = {cursor3.getString(0),cursor3.getString(1),cursor3.getString(2),cursor3.getString(3)};
				arrivalList.add(scoreList);
			} while (cursor3.moveToNext());
		}
		ratingReviewDetails.setArrivalCommunicationList(arrivalList);

		//Get onboard management list
		selectQuery = "SELECT  * FROM " + ONBOARD_SCORE_TABLE+" WHERE "+ONBOARD_SCORE_OBJECT_ID+"=?";
		Cursor cursor4 = db.rawQuery(selectQuery, new String[]{String.valueOf(object_id)});
		ArrayList<String[]> onboardList = new ArrayList<String[]>();
		if (cursor4.moveToFirst()) 
		{
			do 
			{
				String[] scoreList = {cursor4.getString(0),cursor4.getString(1),cursor4.getString(2),cursor4.getString(3)};
				onboardList.add(scoreList);
			} while (cursor4.moveToNext());
		}
		ratingReviewDetails.setOnboardManagementList(onboardList);

		//Get preflight external list
		selectQuery = "SELECT  * FROM " + PREFLIGHT_EXTERNAL_SCORE_TABLE+" WHERE "+PREFLIGHT_EXTERNAL_SCORE_OBJECT_ID+"=?";
		Cursor cursor5 = db.rawQuery(selectQuery, new String[]{String.valueOf(object_id)});
		ArrayList<String[]> preflightExternalList = new ArrayList<String[]>();
		if (cursor5.moveToFirst()) 
		{
			do 
			{
				String[] scoreList = {cursor5.getString(0),cursor5.getString(1),cursor5.getString(2),cursor5.getString(3)};
				preflightExternalList.add(scoreList);
			} while (cursor5.moveToNext());
		}
		ratingReviewDetails.setPreflightExternalList(preflightExternalList);

		//Get preflight internal list
		selectQuery = "SELECT  * FROM " + PREFLIGHT_INTERNAL_SCORE_TABLE+" WHERE "+PREFLIGHT_INTERNAL_SCORE_OBJECT_ID+"=?";
		Cursor cursor6 = db.rawQuery(selectQuery, new String[]{String.valueOf(object_id)});
		ArrayList<String[]> preflightInternalList = new ArrayList<String[]>();
		if (cursor6.moveToFirst()) 
		{
			do 
			{
				String[] scoreList = {cursor6.getString(0),cursor6.getString(1),cursor6.getString(2),cursor6.getString(3)};
				preflightInternalList.add(scoreList);
			} while (cursor6.moveToNext());
		}
		ratingReviewDetails.setPreflightInternalList(preflightInternalList);

		db.close();

		return ratingReviewDetails;
	}

	//Delete All Authorization Details
	public void deleteAllAuthorizationDetails()
	{
		// Escort rows are left in place here. They are cleared by deleteAllFlightDetails.
		System.out.println("Authorization table data deleted");
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM "+AUTHORIZATION_TABLE);

		//Rebuild database file
		db.execSQL("VACUUM");
	}

	//Adding Authorization Details
	public void addAuthorizationDetails(AuthorizationDetails[] authorizationDetails) 
	{
		// Writes only the authorization row. Unlike updateAuthorizationDetailsById, it does not
		// store escorts or touch the flight row's flag.
		System.out.println("Authorizatioin table data added");
		SQLiteDatabase db = this.getWritableDatabase();	

		for(int i=0;i<authorizationDetails.length;i++)
		{
			ContentValues values = new ContentValues();
			// Patient name is copied into this table's own column and is not taken from the
			// patient row.
			values.put(AUTH_OBJECT_ID,authorizationDetails[i].getObjectId());
			values.put(PATIENT_NAME,authorizationDetails[i].getPatientName());
			values.put(AUTH_LOCATION_FROM,authorizationDetails[i].getFromLocation());
			values.put(AUTH_LAST_DOCTOR,authorizationDetails[i].getLastAttendedDoctor());
			values.put(AUTH_LAST_HOSPITAL,authorizationDetails[i].getLastAttendedHospital());
			values.put(AUTH_RECEIVING_DOCTOR,authorizationDetails[i].getReceivingDoctor());
			values.put(AUTH_RECEIVING_HOSPITAL,authorizationDetails[i].getReceivingHospital());
			values.put(AUTH_TRANSPORT_MODE,authorizationDetails[i].getTransportMode());
			values.put(AUTH_REMARKS,authorizationDetails[i].getRemarks());

			if(authorizationDetails[i].isTcAccepted())
				values.put(AUTH_TCACCEPTED,1);
			else
				values.put(AUTH_TCACCEPTED,0);

			values.put(AUTH_ACCEPTED_BY,authorizationDetails[i].getAcceptedBy());
			values.put(AUTH_ACCEPTED_DATE,authorizationDetails[i].getAcceptedDate());
			values.put(AUTH_ACCEPTED_SIGN,authorizationDetails[i].getAcceptedSign());

			values.put(AUTH_WITNESS,authorizationDetails[i].getWitness());
			values.put(AUTH_WITNESS_DATE,authorizationDetails[i].getWitnessDate());
			values.put(AUTH_WITNESS_SIGN,authorizationDetails[i].getWitnessSign());

			values.put(UPDATED_SERVER,authorizationDetails[i].getUpdatedServer());

			//Inserting Row
			db.insert(AUTHORIZATION_TABLE, null, values);
		}

		//Closing Database Connection
		db.close();
	}

	//Get Authorization details by id
	protected AuthorizationDetails getAuthorizationInfoById(String object_id) 
	{
		// The escort lookup is inside the if block, so an id with no authorization row returns an
		// object whose escort list was never set.
		AuthorizationDetails authorizationDetails = new AuthorizationDetails();
		String selectQuery = "SELECT  * FROM " + AUTHORIZATION_TABLE+" WHERE "+AUTH_OBJECT_ID+"=?";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(object_id)});

		if (cursor.moveToFirst()) 
		{
			do 
			{
				authorizationDetails.setObjectId(cursor.getString(0));
				authorizationDetails.setPatientName(cursor.getString(1));
				authorizationDetails.setFromLocation(cursor.getString(2));
				authorizationDetails.setLastAttendedDoctor(cursor.getString(3));
				authorizationDetails.setLastAttendedHospital(cursor.getString(4));
				authorizationDetails.setReceivingDoctor(cursor.getString(5));
				authorizationDetails.setReceivingHospital(cursor.getString(6));
				authorizationDetails.setTransportMode(cursor.getString(7));
				authorizationDetails.setRemarks(cursor.getString(8));

				if(cursor.getInt(9)==0)
					authorizationDetails.setTcAccepted(false);
				else
					authorizationDetails.setTcAccepted(true);

				authorizationDetails.setAcceptedBy(cursor.getString(10));
				authorizationDetails.setAcceptedDate(cursor.getString(11));
				authorizationDetails.setAcceptedSign(cursor.getString(12));

				authorizationDetails.setWitness(cursor.getString(13));
				authorizationDetails.setWitnessDate(cursor.getString(14));
				authorizationDetails.setWitnessSign(cursor.getString(15));

				authorizationDetails.setUpdatedServer(cursor.getInt(16));
			} while (cursor.moveToNext());

			//Get medical personnel as escort list
			selectQuery = "SELECT  * FROM " + MEDICAL_PERSONNEL_TABLE+" WHERE "+MEDICAL_PERSONNEL_OBJECT_ID+"=?";
			Cursor cursor1 = db.rawQuery(selectQuery, new String[]{String.valueOf(object_id)});
			// These are the same escort rows that getFlightInfoById returns for this id, and the
			// array is sized from the row count as it is there.
			String[] escort = new String[cursor1.getCount()];
			if (cursor1.moveToFirst()) 
			{
				int i=0;
				do 
				{
					escort[i] = cursor1.getString(1);
					i++;
				} while (cursor1.moveToNext());
			}
			authorizationDetails.setMedicalpersonnel(escort);
		}

		db.close();

		return authorizationDetails;
	}

	
	//Update Patient Details By Id
		protected void updatePatientDetailsById(PatientDetails patientDetails)
		{
			// Rewrites every column except the id on the rows matching the id of patientDetails.
			// If no row matches, db.update changes nothing and nothing is inserted.
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			// The object id is not put into the values, so the id used in the WHERE clause is
			// never changed.
			values.put(PATIENT_CONTACT_NO, patientDetails.getContactNo());
			//Patient Details
			values.put(PATIENT_GENDER, patientDetails.getGender());
			values.put(PATIENT_HEIGHT, patientDetails.getHeight());
			values.put(PATIENT_NAME, patientDetails.getName());
			values.put(PATIENT_LOCATION, patientDetails.getLocation());
			values.put(PATIENT_WEIGHT, patientDetails.getWeight());
			values.put(PATIENT_AGE, patientDetails.getAge());
			values.put(PROGRESS_COUNT, patientDetails.getProgressCount());
			//Referring Person Details
			values.put(REFERRING_PERSON, patientDetails.getReferringPerson());
			values.put(REFERRING_CONTACT_NO, patientDetails.getReferringPersonContactNo());
			//Sending Facility Details
			values.put(SENDING_FACILITY_NAME, patientDetails.getSendingFacilityName());
			values.put(SENDING_FACILITY_CONTACT_NO, patientDetails.getSendingFacilityContactNo());
			values.put(SENDING_FACILITY_CITY, patientDetails.getSendingFacilityCity());
			values.put(SENDING_FACILITY_COUNTRY, patientDetails.getSendingFacilityCountry());
			//Receiving Facility Details
			values.put(RECEIVING_FACILITY_HOSPITAL, patientDetails.getReceivingFacilityHospital());
			values.put(RECEIVING_FACILITY_CONTACT_NO, patientDetails.getReceivingFacilityContactNo());
			values.put(RECEIVING_FACILITY_DOCTOR, patientDetails.getReceivingFacilityDoctor());
			//Doctor Details
			values.put(TREATING_DOCTOR, patientDetails.getTreatingDoctor());
			values.put(TREATING_CONTACT_NO, patientDetails.getTreatingContactNo());
			//Medical History Details
			values.put(MEDICAL_HISTORY, patientDetails.getMedicalHistory());
			values.put(PREMEDICAL_HISTORY, patientDetails.getPremedicalHistory());
			values.put(CURRENT_MEDICATIONS, patientDetails.getCurrentMedications());
			//Respiratory Settings Details
			values.put(RESPIRATORY_SETTINGS, patientDetails.getRespiratorySettings());
			//Disease Details
			if(patientDetails.isInfectiousDisease())
				values.put(INFECTIOUS_DISEASE, 1); //1-Yes
			else
				values.put(INFECTIOUS_DISEASE, 0); //0-No

			//Update Details, converted to the 24-hour form as in addPatientDetails
			try 
			{
				Date date = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a").parse(patientDetails.getUpdateDate());
				values.put(UPDATE_DATE, new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(date));
			} 
			catch (Exception e) 
			{
				// When parsing fails, update_date is left out of the values, so the stored date
				// keeps its previous value while the rest of the row is changed.
				e.printStackTrace();
			}
			values.put(UPDATE_BY,patientDetails.getUpdateBy());
			values.put(UPDATED_SERVER,patientDetails.getUpdatedServer());

			//Updating Row
			db.update(PATIENT_TABLE, values,PATIENT_OBJECT_ID+"=?", new String[]{String.valueOf(patientDetails.getObjectId())});
			db.close(); //Closing Database Connection
		}

		//Get all patient details which are not updated to Server
		public ArrayList<PatientDetails> getPatientInfoToUpload()
		{
			// Reads all columns by position from SELECT *, in the same layout as
			// getPatientInfoById, but only for rows flagged 0. Dates stay in stored form.
			ArrayList<PatientDetails> patientDetailsList = new ArrayList<PatientDetails>();
			String selectQuery = "SELECT  * FROM " + PATIENT_TABLE +" WHERE " +UPDATED_SERVER+"="+TO_BE_UPDATED_TO_SERVER;

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) 
			{
				do 
				{
					PatientDetails list = new PatientDetails();
					list.setObjectId(cursor.getString(0));
					list.setContactNo(cursor.getString(1));
					//Patient Details
					list.setGender(cursor.getString(2));
					list.setHeight(cursor.getInt(3));
					list.setName(cursor.getString(4));
					list.setLocation(cursor.getString(5));
					list.setWeight(cursor.getInt(6));
					list.setAge(cursor.getString(7));
					list.setProgressCount(cursor.getInt(8));
					//Referring Person Details
					list.setReferringPerson(cursor.getString(9));
					list.setReferringPersonContactNo(cursor.getString(10));
					//Sending Facility Details
					list.setSendingFacilityName(cursor.getString(11));
					list.setSendingFacilityContactNo(cursor.getString(12));
					list.setSendingFacilityCity(cursor.getString(13));
					list.setSendingFacilityCountry(cursor.getString(14));
					//Receiving Facility Details
					list.setReceivingFacilityHospital(cursor.getString(15));
					list.setReceivingFacilityContactNo(cursor.getString(16));
					list.setReceivingFacilityDoctor(cursor.getString(17));
					//Doctor Details
					list.setTreatingDoctor(cursor.getString(18));
					list.setTreatingContactNo(cursor.getString(19));
					//Medical History Details
					list.setMedicalHistory(cursor.getString(20));
					list.setPremedicalHistory(cursor.getString(21));
					list.setCurrentMedications(cursor.getString(22));
					//Respiratory Setting Details
					list.setRespiratorySettings(cursor.getString(23));
					//Disease details
					if(cursor.getInt(24)==0) //0-No infectious disease
						list.setInfectiousDisease(false);
					else
						list.setInfectiousDisease(true);

					list.setUpdateDate(cursor.getString(25));
					list.setUpdateBy(cursor.getString(26));
					// The patient row's own flag is used here, unlike getAllPatientList, which
					// combines several tables.
					list.setUpdatedServer(cursor.getInt(27)); //0-Not updated

					patientDetailsList.add(list);

				} while (cursor.moveToNext());
			}
			db.close();

			return patientDetailsList;
		}

		//Set status to 1 if patient details uploaded successfully to server
		public void patientInfoUploadedToServer()
		{
			SQLiteDatabase db = this.getWritableDatabase();
			// Sets the flag to 1 on every patient row, whatever its current value, so any row
			// added after the upload read is marked as well.
			db.execSQL("UPDATE "+PATIENT_TABLE+" SET "
					+UPDATED_SERVER+" ="+UPDATED_TO_SERVER);

			db.close(); //Closing Database Connection
		}
		
		
		//Update Flight Details By Id
		protected void updateFlightDetailsById(FlightDetails flightDetails)
		{
			// Updates the flight row, then replaces its escorts and schedule legs by deleting
			// every child row for the id and inserting the new lists. Without those deletes, each
			// save would add the lists again.
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(FLIGHT_DATE, flightDetails.getFlightDate());
			values.put(TAIL_NUMBER, flightDetails.getTailNumber());
			values.put(ARRIVAL_TIME, flightDetails.getArrivalTime());
			values.put(DESIGNATION, flightDetails.getDesignation());
			values.put(DOCTOR_NAME, flightDetails.getReceivingDoctor());
			//Checkbox details
			if(flightDetails.isIndemnityCompletion())
				values.put(INDEMNITY_COMPLETION, 1); //1-Yes
			else
				values.put(INDEMNITY_COMPLETION, 0); //0-No

			if(flightDetails.isMedicalReport())
				values.put(MEDICAL_REPORT, 1);
			else
				values.put(MEDICAL_REPORT, 0);

			if(flightDetails.isXray())
				values.put(XRAY, 1);
			else
				values.put(XRAY, 0);

			if(flightDetails.isLabReports())
				values.put(LAB_REPORTS, 1);
			else
				values.put(LAB_REPORTS, 0);

			if(flightDetails.isMedication())
				values.put(MEDICATION, 1);
			else
				values.put(MEDICATION, 0);

			if(flightDetails.isPassengerPassport())
				values.put(PASSENGER_PASSPORT, 1);
			else
				values.put(PASSENGER_PASSPORT, 0); //0-No

			if(flightDetails.isMedicalBags())
				values.put(MEDICAL_BAGS,1); //1-Yes
			else
				values.put(MEDICAL_BAGS, 0); //0-No

			values.put(UPDATED_SERVER,flightDetails.getUpdatedServer());

			//Updating Row
			db.update(FLIGHT_TABLE, values,FLIGHT_OBJECT_ID+"=?", new String[]{String.valueOf(flightDetails.getObjectId())});
			
			//Medical Personnel
			db.execSQL("DELETE FROM "+MEDICAL_PERSONNEL_TABLE+" WHERE "
					+MEDICAL_PERSONNEL_OBJECT_ID+"= ?", new Object[]{String.valueOf(flightDetails.getObjectId())});
			// The array must not be null. An empty array leaves the case with no escorts after the
			// delete above.
			String[] medicalPersonnel = flightDetails.getMedicalpersonnel();
			for(int i=0;i<medicalPersonnel.length;i++)
			{
				ContentValues medicalValues = new ContentValues();
				medicalValues.put(MEDICAL_PERSONNEL_OBJECT_ID,flightDetails.getObjectId());
				medicalValues.put(ESCORT_NAME,medicalPersonnel[i]);

				db.insert(MEDICAL_PERSONNEL_TABLE, null, medicalValues);
			}

			//Flight Schedule
			db.execSQL("DELETE FROM "+FLIGHT_SCHEDULE_TABLE+" WHERE "
					+FLIGHT_SCHEDULE_OBJECT_ID+"= ?", new Object[]{String.valueOf(flightDetails.getObjectId())});
			ArrayList<String[]> flightSchedule = flightDetails.getFlightSchedule();
			for(int i=0;i<flightSchedule.size();i++)
			{
				ContentValues scheduleValues = new ContentValues();
				String[] scheduleList = flightSchedule.get(i);
				scheduleValues.put(FLIGHT_SCHEDULE_OBJECT_ID, flightDetails.getObjectId());
				scheduleValues.put(FLIGHT_CITY, scheduleList[0]);
				scheduleValues.put(FLIGHT_COUNTRY, scheduleList[1]);
				scheduleValues.put(FLIGHT_TYPE, scheduleList[2]);
				scheduleValues.put(FLIGHT_DATE_TIME, scheduleList[3]);

				db.insert(FLIGHT_SCHEDULE_TABLE, null, scheduleValues);
			}

			db.close(); //Closing Database Connection
		}

		//Get all flight details which are not updated to Server
		public ArrayList<FlightDetails> getFlightInfoToUpload()
		{
			// For each pending flight, runs two more queries on the same connection while the
			// outer cursor is still open. For n pending flights, one call costs 1 + 2n queries.
			ArrayList<FlightDetails> flightDetailsList = new ArrayList<FlightDetails>();
			String selectQuery = "SELECT  * FROM " + FLIGHT_TABLE +" WHERE " +UPDATED_SERVER+"="+TO_BE_UPDATED_TO_SERVER;

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) 
			{
				do 
				{
					FlightDetails flightDetails = new FlightDetails();
					// The id is kept in a local variable because both child queries bind it.
					String object_id = cursor.getString(0);
					flightDetails.setObjectId(cursor.getString(0));
					flightDetails.setFlightDate(cursor.getString(1));
					flightDetails.setTailNumber(cursor.getString(2));
					flightDetails.setArrivalTime(cursor.getString(3));
					flightDetails.setDesignation(cursor.getString(4));
					flightDetails.setReceivingDoctor(cursor.getString(5));
					if(cursor.getInt(6)==0) //0-No
						flightDetails.setIndemnityCompletion(false);
					else
						flightDetails.setIndemnityCompletion(true);

					if(cursor.getInt(7)==0) //0-No
						flightDetails.setMedicalReport(false);
					else
						flightDetails.setMedicalReport(true);

					if(cursor.getInt(8)==0) //0-No
						flightDetails.setXray(false);
					else
						flightDetails.setXray(true);

					if(cursor.getInt(9)==0) //0-No
						flightDetails.setLabReports(false);
					else
						flightDetails.setLabReports(true);

					if(cursor.getInt(10)==0) //0-No
						flightDetails.setMedication(false);
					else
						flightDetails.setMedication(true);

					if(cursor.getInt(11)==0) //0-No
						flightDetails.setPassengerPassport(false);
					else
						flightDetails.setPassengerPassport(true);

					if(cursor.getInt(12)==0) //0-No
						flightDetails.setMedicalBags(false);
					else
						flightDetails.setMedicalBags(true);

					flightDetails.setUpdatedServer(cursor.getInt(13));

					//Medical personnel names
					Cursor cursor1 = db.rawQuery("SELECT  * FROM " + MEDICAL_PERSONNEL_TABLE+" WHERE "+MEDICAL_PERSONNEL_OBJECT_ID+"=?", new String[]{String.valueOf(object_id)});
					// Sized from the count before reading, the same way getFlightInfoById does it.
					String[] medicalPersonnel = new String[cursor1.getCount()];
					if (cursor1.moveToFirst()) 
					{
						int i=0;
						do 
						{
							medicalPersonnel[i] = cursor1.getString(1);
							i++;
						} while (cursor1.moveToNext());
					}
					flightDetails.setMedicalpersonnel(medicalPersonnel);

					//Get flight schedule list
					Cursor cursor2 = db.rawQuery("SELECT  * FROM " + FLIGHT_SCHEDULE_TABLE+" WHERE "+FLIGHT_SCHEDULE_OBJECT_ID+"=?", new String[]{String.valueOf(object_id)});
					ArrayList<String[]> scheduleList2 = new ArrayList<String[]>(); 
					if (cursor2.moveToFirst()) 
					{
						do 
						{
							String[] scheduleList1 = {cursor2.getString(1),cursor2.getString(2),cursor2.getString(3),cursor2.getString(4)};
							scheduleList2.add(scheduleList1);
						} while (cursor2.moveToNext());
					}
					flightDetails.setFlightSchedule(scheduleList2);

					flightDetailsList.add(flightDetails);

				} while (cursor.moveToNext());
			}
			db.close(); //Closing Database Connection

			return flightDetailsList;
		}

		//Set status to 1 if flight details uploaded successfully to server
		public void flightInfoUploadedToServer()
		{
			SQLiteDatabase db = this.getWritableDatabase();
			// Sets the flag to 1 on every flight row. That includes rows marked pending by
			// updateAuthorizationDetailsById, so escort changes count as sent once this runs.
			db.execSQL("UPDATE "+FLIGHT_TABLE+" SET "
					+UPDATED_SERVER+" ="+UPDATED_TO_SERVER);
			
			db.close(); //Closing Database Connection
		}
		
		//Update Assessment Details By Id
		protected void updateAssessmentDetailsById(AssessmentDetails assessmentDetails)
		{
			// Rewrites every assessment column except the id on the matching rows. If no row
			// matches, nothing is inserted.
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();			
			values.put(ALERT,assessmentDetails.getAlert());
			values.put(DROWSY,assessmentDetails.getDrowsy());
			values.put(AROUSABLE,assessmentDetails.getArousable());
			values.put(SEDATED,assessmentDetails.getSedated());
			values.put(SEDATION_TYPE,assessmentDetails.getSedationType());

			if(assessmentDetails.isPinkSkin())
				values.put(PINK_SKIN,1);
			else
				values.put(PINK_SKIN,0);

			if(assessmentDetails.isWarmSkin())
				values.put(WARM_SKIN,1);
			else
				values.put(WARM_SKIN,0);

			if(assessmentDetails.isDrySkin())
				values.put(DRY_SKIN,1);
			else
				values.put(DRY_SKIN,0);

			if(assessmentDetails.isLaboured())
				values.put(LABOURED,1);
			else
				values.put(LABOURED,0);

			if(assessmentDetails.isShallow())
				values.put(SHALLOW,1);
			else
				values.put(SHALLOW,0);

			if(assessmentDetails.isRetraction())
				values.put(RETRACTION,1);
			else
				values.put(RETRACTION,0);

			if(assessmentDetails.isRhonchi())
				values.put(RHONCHI,1);
			else
				values.put(RHONCHI,0);

			if(assessmentDetails.isCrackles())
				values.put(CRACKLES,1);
			else
				values.put(CRACKLES,0);

			if(assessmentDetails.isStridor())
				values.put(STRIDOR,1);
			else
				values.put(STRIDOR,0);

			if(assessmentDetails.isSecretions())
				values.put(SECRETIONS,1);
			else
				values.put(SECRETIONS,0);

			values.put(SECRETION_DESC,assessmentDetails.getSecretionDesc());

			if(assessmentDetails.isSymmetrical())
				values.put(SYMMETRICAL,1);
			else
				values.put(SYMMETRICAL,0);

			if(assessmentDetails.isTraumaNoted())
				values.put(TRAUMA_NOTED,1);
			else
				values.put(TRAUMA_NOTED,0);

			values.put(OXYGEN_FLOW,assessmentDetails.getOxygenFlow());
			if(assessmentDetails.isNasalOxygen())
				values.put(NASAL_OXYGEN,1);
			else
				values.put(NASAL_OXYGEN,0);

			if(assessmentDetails.isVentiMask())
				values.put(VENTI_MASK,1);
			else
				values.put(VENTI_MASK,0);

			if(assessmentDetails.isNrm())
				values.put(NRM,1);
			else
				values.put(NRM,0);


			if(assessmentDetails.isOralAirway())
				values.put(ORAL_AIRWAY,1);
			else
				values.put(ORAL_AIRWAY,0);

			if(assessmentDetails.isNpAirway())
				values.put(NP_AIRWAY,1);
			else
				values.put(NP_AIRWAY,0);

			if(assessmentDetails.isLaryngealMask())
				values.put(LARYNGEAL_MASK,1);
			else
				values.put(LARYNGEAL_MASK,0);

			values.put(LARYNGEAL_SIZE,assessmentDetails.getLaryngealSize());

			if(assessmentDetails.isEtt())
				values.put(ETT,1);
			else
				values.put(ETT,0);

			values.put(ETT_SIZE,assessmentDetails.getEttSize());

			if(assessmentDetails.isFaceMask())
				values.put(FACE_MASK,1);
			else
				values.put(FACE_MASK,0);

			values.put(FACE_MASK_SIZE,assessmentDetails.getFaceMaskSize());

			if(assessmentDetails.isLipMarking())
				values.put(LIP_MARKING,1);
			else
				values.put(LIP_MARKING,0);

			values.put(LIPMARKING_LENGTH,assessmentDetails.getLipMarkingLength());
			values.put(VENTILLATOR_MODE,assessmentDetails.getVentillatorMode());
			values.put(PRESSURE_CYCLEPH,assessmentDetails.getPressureCyclePh());
			values.put(PRESSURE_CYCLEPL,assessmentDetails.getPressureCyclePl());
			values.put(VOLUME_CYCLEVT,assessmentDetails.getVolumeCycleVt());

			if(assessmentDetails.isPain())
				values.put(PAIN,1);
			else
				values.put(PAIN,0);

			values.put(PAIN_TYPE,assessmentDetails.getPainType());
			values.put(PAIN_SCORE,assessmentDetails.getPainScore());

			values.put(IVDRIP_LOCATION,assessmentDetails.getIvDripLocation());
			values.put(ARTERIAL_LOCATION,assessmentDetails.getArterialLineLocation());
			values.put(BRUISES_LOCATION,assessmentDetails.getBruisesLocation());
			values.put(BEDSORE_LOCATION,assessmentDetails.getBedSoreLocation());
			values.put(BEDSORE_SIZE,assessmentDetails.getBedSoreSize());

			values.put(SPEECH,assessmentDetails.getSpeech());
			values.put(BEHAVIOUR,assessmentDetails.getBehaviour());
			values.put(EYES_OPENING,assessmentDetails.getEyesOpening());
			values.put(LEFT_PUPIL,assessmentDetails.getLeftPupil());
			values.put(RIGHT_PUPIL,assessmentDetails.getRightPupil());

			values.put(CARDIAC_RATE,assessmentDetails.getCardiacRate());
			values.put(RHYTHM,assessmentDetails.getRhythm());
			values.put(HEART_SOUNDS,assessmentDetails.getHeartSounds());
			values.put(JVP,assessmentDetails.getJugularVenousPressure());

			if(assessmentDetails.isExternalPacing())
				values.put(EXTERNAL_PACING,1);
			else
				values.put(EXTERNAL_PACING,0);

			if(assessmentDetails.isInternalPacing())
				values.put(INTERNAL_PACING,1);
			else
				values.put(INTERNAL_PACING,0);

			values.put(PACER_RATE,assessmentDetails.getPacerRate());
			values.put(PACER_SENSITIVITY,assessmentDetails.getPacerSensitivity());
			values.put(PACER_MODE,assessmentDetails.getPacerMode());
			values.put(PACER_CURRENT,assessmentDetails.getPacerCurrent());

			// Whether the row counts as pending depends entirely on the flag the caller sets on
			// the object.
			values.put(UPDATED_SERVER,assessmentDetails.getUpdatedServer());

			//Updating Row
			db.update(ASSESSMENT_TABLE, values,ASSESSMENT_OBJECT_ID+"=?", new String[]{String.valueOf(assessmentDetails.getObjectId())});
			db.close(); //Closing Database Connection
		}

		//Get all assessment details which are not updated to Server
		public ArrayList<AssessmentDetails> getAssessmentInfoToUpload()
		{
			// Reads the same 61 positions as getAssessmentInfoById, but builds a new object for
			// each pending row.
			ArrayList<AssessmentDetails> assessmentDetailsList = new ArrayList<AssessmentDetails>();
			String selectQuery = "SELECT  * FROM " + ASSESSMENT_TABLE +" WHERE " +UPDATED_SERVER+"="+TO_BE_UPDATED_TO_SERVER;

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) 
			{
				do 
				{
					// A fresh object per row is needed here, because the list keeps every one of
					// them. The ById reader instead reuses a single object.
					AssessmentDetails assessmentDetails = new AssessmentDetails();
					assessmentDetails.setObjectId(cursor.getString(0));
					assessmentDetails.setAlert(cursor.getString(1));
					assessmentDetails.setDrowsy(cursor.getString(2));
					assessmentDetails.setArousable(cursor.getString(3));
					assessmentDetails.setSedated(cursor.getString(4));
					assessmentDetails.setSedationType(cursor.getString(5));

					if(cursor.getInt(6)==0)
						assessmentDetails.setPinkSkin(false);
					else
						assessmentDetails.setPinkSkin(true);

					if(cursor.getInt(7)==0)
						assessmentDetails.setWarmSkin(false);
					else
						assessmentDetails.setWarmSkin(true);

					if(cursor.getInt(8)==0)
						assessmentDetails.setDrySkin(false);
					else
						assessmentDetails.setDrySkin(true);

					if(cursor.getInt(9)==0)
						assessmentDetails.setLaboured(false);
					else
						assessmentDetails.setLaboured(true);

					if(cursor.getInt(10)==0)
						assessmentDetails.setShallow(false);
					else
						assessmentDetails.setShallow(true);

					if(cursor.getInt(11)==0)
						assessmentDetails.setRetraction(false);
					else
						assessmentDetails.setRetraction(true);

					if(cursor.getInt(12)==0)
						assessmentDetails.setRhonchi(false);
					else
						assessmentDetails.setRhonchi(true);

					if(cursor.getInt(13)==0)
						assessmentDetails.setCrackles(false);
					else
						assessmentDetails.setCrackles(true);

					if(cursor.getInt(14)==0)
						assessmentDetails.setStridor(false);
					else
						assessmentDetails.setStridor(true);

					if(cursor.getInt(15)==0)
						assessmentDetails.setSecretions(false);
					else
						assessmentDetails.setSecretions(true);

					assessmentDetails.setSecretionDesc(cursor.getString(16));

					if(cursor.getInt(17)==0)
						assessmentDetails.setSymmetrical(false);
					else
						assessmentDetails.setSymmetrical(true);

					if(cursor.getInt(18)==0)
						assessmentDetails.setTraumaNoted(false);
					else
						assessmentDetails.setTraumaNoted(true);

					assessmentDetails.setOxygenFlow(cursor.getString(19));

					if(cursor.getInt(20)==0)
						assessmentDetails.setNasalOxygen(false);
					else
						assessmentDetails.setNasalOxygen(true);

					if(cursor.getInt(21)==0)
						assessmentDetails.setVentiMask(false);
					else
						assessmentDetails.setVentiMask(true);

					if(cursor.getInt(22)==0)
						assessmentDetails.setNrm(false);
					else
						assessmentDetails.setNrm(true);

					if(cursor.getInt(23)==0)
						assessmentDetails.setOralAirway(false);
					else
						assessmentDetails.setOralAirway(true);

					if(cursor.getInt(24)==0)
						assessmentDetails.setNpAirway(false);
					else
						assessmentDetails.setNpAirway(true);

					if(cursor.getInt(25)==0)
						assessmentDetails.setLaryngealMask(false);
					else
						assessmentDetails.setLaryngealMask(true);

					assessmentDetails.setLaryngealSize(cursor.getInt(26));

					if(cursor.getInt(27)==0)
						assessmentDetails.setEtt(false);
					else
						assessmentDetails.setEtt(true);

					assessmentDetails.setEttSize(cursor.getInt(28));

					if(cursor.getInt(29)==0)
						assessmentDetails.setFaceMask(false);
					else
						assessmentDetails.setFaceMask(true);

					assessmentDetails.setFaceMaskSize(cursor.getInt(30));

					if(cursor.getInt(31)==0)
						assessmentDetails.setLipMarking(false);
					else
						assessmentDetails.setLipMarking(true);

					assessmentDetails.setLipMarkingLength(cursor.getInt(32));

					assessmentDetails.setVentillatorMode(cursor.getString(33));
					assessmentDetails.setPressureCyclePh(cursor.getString(34));
					assessmentDetails.setPressureCyclePl(cursor.getString(35));
					assessmentDetails.setVolumeCycleVt(cursor.getString(36));

					if(cursor.getInt(37)==0)
						assessmentDetails.setPain(false);
					else
						assessmentDetails.setPain(true);

					assessmentDetails.setPainType(cursor.getString(38));
					assessmentDetails.setPainScore(cursor.getInt(39));

					assessmentDetails.setIvDripLocation(cursor.getString(40));
					assessmentDetails.setArterialLineLocation(cursor.getString(41));
					assessmentDetails.setBruisesLocation(cursor.getString(42));
					assessmentDetails.setBedSoreLocation(cursor.getString(43));
					assessmentDetails.setBedSoreSize(cursor.getString(44));

					assessmentDetails.setSpeech(cursor.getString(45));
					assessmentDetails.setBehaviour(cursor.getString(46));
					assessmentDetails.setEyesOpening(cursor.getString(47));
					assessmentDetails.setLeftPupil(cursor.getString(48));
					assessmentDetails.setRightPupil(cursor.getString(49));

					assessmentDetails.setCardiacRate(cursor.getString(50));
					assessmentDetails.setRhythm(cursor.getString(51));
					assessmentDetails.setHeartSounds(cursor.getString(52));
					assessmentDetails.setJugularVenousPressure(cursor.getString(53));

					if(cursor.getInt(54)==0)
						assessmentDetails.setExternalPacing(false);
					else
						assessmentDetails.setExternalPacing(true);

					if(cursor.getInt(55)==0)
						assessmentDetails.setInternalPacing(false);
					else
						assessmentDetails.setInternalPacing(true);

					assessmentDetails.setPacerRate(cursor.getInt(56));
					assessmentDetails.setPacerSensitivity(cursor.getString(57));  
					assessmentDetails.setPacerMode(cursor.getString(58));
					assessmentDetails.setPacerCurrent(cursor.getInt(59));

					assessmentDetails.setUpdatedServer(cursor.getInt(60));


					assessmentDetailsList.add(assessmentDetails);

				} while (cursor.moveToNext());
			}
			db.close();

			return assessmentDetailsList;
		}

		//Set status to 1 if assessment details uploaded successfully to server
		public void assessmentInfoUploadedToServer()
		{
			// Sets the flag to 1 on every assessment row, whatever its current value.
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL("UPDATE "+ASSESSMENT_TABLE+" SET "
					+UPDATED_SERVER+" ="+UPDATED_TO_SERVER);

			db.close(); //Closing Database Connection
		}
		
		//Update Graph Details By ID
		public void updateGraphDetailsById(GraphDetails graphDetails)
		{
			// Only the flag on the graph row is updated. The readings are replaced by deleting all
			// parameter rows under the graph id and inserting the new list, each under its own
			// ParameterDetails id.
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();

			// The graph row has no other data column, so this flag is the only thing db.update
			// changes.
			values.put(UPDATED_SERVER,graphDetails.getUpdatedServer());

			//Updating Row
			db.update(GRAPH_TABLE, values,GRAPH_OBJECT_ID+"=?", new String[]{String.valueOf(graphDetails.getObjectId())});

			//parameter list
			db.execSQL("DELETE FROM "+PARAMETER_TABLE+" WHERE "
					+PARAMETER_OBJECT_ID+"= ?", new Object[]{String.valueOf(graphDetails.getObjectId())});
			// The list must not be null. An empty list leaves the graph with no readings after the
			// delete.
			ArrayList<ParameterDetails> parameterList = graphDetails.getParameterList();
			for(int i=0;i<parameterList.size();i++)
			{
				ParameterDetails parameterDetails = parameterList.get(i);

				ContentValues parameterValues = new ContentValues();
				parameterValues.put(PARAMETER_OBJECT_ID,parameterDetails.getObjectId());
				parameterValues.put(TIME,parameterDetails.getTime());
				parameterValues.put(BP_HIGH,parameterDetails.getBpHigh());
				parameterValues.put(BP_LOW,parameterDetails.getBpLow());
				parameterValues.put(HEART_RATE,parameterDetails.getHeartRate());
				parameterValues.put(RESPIRATORY_RATE,parameterDetails.getRespiratoryRate());
				parameterValues.put(SP_O2,parameterDetails.getSpO2());
				parameterValues.put(COMMENTS,parameterDetails.getComments());

				//Inserting Row
				db.insert(PARAMETER_TABLE, null, parameterValues);
			}

			db.close(); //Closing Database Connection
		}

		//Get all graph details which are not updated to Server
		public ArrayList<GraphDetails> getGraphInfoToUpload()
		{
			// For n pending graphs this makes 1 + n queries, one extra per graph to load its
			// readings.
			ArrayList<GraphDetails> graphDetailsList = new ArrayList<GraphDetails>();
			String selectQuery = "SELECT  * FROM " + GRAPH_TABLE +" WHERE " +UPDATED_SERVER+"="+TO_BE_UPDATED_TO_SERVER;

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) 
			{
				do 
				{
					GraphDetails graphDetails = new GraphDetails();
					// The id is kept for binding the reading lookup below.
					String object_id = cursor.getString(0);
					graphDetails.setObjectId(cursor.getString(0));
					graphDetails.setUpdatedServer(cursor.getInt(1));

					//Get parameter list
					Cursor cursor2 = db.rawQuery("SELECT  * FROM " + PARAMETER_TABLE+" WHERE "+PARAMETER_OBJECT_ID+"=?", new String[]{String.valueOf(object_id)});
					ArrayList<ParameterDetails> parameterList2 = new ArrayList<ParameterDetails>();
					if (cursor2.moveToFirst()) 
					{
						do 
						{
							ParameterDetails parameterList1 = new ParameterDetails();
							parameterList1.setObjectId(cursor2.getString(0));
							parameterList1.setTime(cursor2.getString(1));
							parameterList1.setBpHigh(cursor2.getInt(2));
							parameterList1.setBpLow(cursor2.getInt(3));
							parameterList1.setHeartRate(cursor2.getInt(4));
							parameterList1.setRespiratoryRate(cursor2.getInt(5));
							parameterList1.setSpO2(cursor2.getInt(6));
							parameterList1.setComments(cursor2.getString(7));
							
							parameterList2.add(parameterList1);
						} while (cursor2.moveToNext());
					}
					graphDetails.setParameterList(parameterList2);
					
					graphDetailsList.add(graphDetails);

				} while (cursor.moveToNext());
			}
			db.close();

			return graphDetailsList;
		}

		//Set status to 1 if graph uploaded successfully to server
		public void graphInfoUploadedToServer()
		{
			SQLiteDatabase db = this.getWritableDatabase();
			// Sets the flag to 1 on every graph row.
			db.execSQL("UPDATE "+GRAPH_TABLE+" SET "
					+UPDATED_SERVER+" ="+UPDATED_TO_SERVER);

			db.close(); //Closing Database Connection
		}
		
		//Update Rating Review Details By ID
		public void updateRatingReviewDetailsById(RatingReviewDetails ratingDetails)
		{
			// Deletes from all five item tables before inserting, so an empty list for a category
			// leaves that category with no rows.
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();

			// The final score row keeps its id, and only the score text and the flag change.
			values.put(FINAL_SCORE,ratingDetails.getFinalScore());
			values.put(UPDATED_SERVER,ratingDetails.getUpdatedServer());

			//Updating Row
			db.update(FINAL_SCORE_TABLE, values,FINAL_SCORE_OBJECT_ID+"=?", new String[]{String.valueOf(ratingDetails.getObjectId())});

			// The deletes use the review id, while the inserts below use index 0 of each item.
			// Items are only replaced in place when those two values are equal.
			db.execSQL("DELETE FROM "+ENQUIRIES_SCORE_TABLE+" WHERE "
					+ENQUIRIES_SCORE_OBJECT_ID+"= ?", new Object[]{String.valueOf(ratingDetails.getObjectId())});
			db.execSQL("DELETE FROM "+POSTFLIGHT_SCORE_TABLE+" WHERE "
					+POSTFLIGHT_SCORE_OBJECT_ID+"= ?", new Object[]{String.valueOf(ratingDetails.getObjectId())});
			db.execSQL("DELETE FROM "+ARRIVAL_SCORE_TABLE+" WHERE "
					+ARRIVAL_SCORE_OBJECT_ID+"= ?", new Object[]{String.valueOf(ratingDetails.getObjectId())});
			db.execSQL("DELETE FROM "+ONBOARD_SCORE_TABLE+" WHERE "
					+ONBOARD_SCORE_OBJECT_ID+"= ?", new Object[]{String.valueOf(ratingDetails.getObjectId())});
			db.execSQL("DELETE FROM "+PREFLIGHT_EXTERNAL_SCORE_TABLE+" WHERE "
					+PREFLIGHT_EXTERNAL_SCORE_OBJECT_ID+"= ?", new Object[]{String.valueOf(ratingDetails.getObjectId())});
			db.execSQL("DELETE FROM "+PREFLIGHT_INTERNAL_SCORE_TABLE+" WHERE "
					+PREFLIGHT_INTERNAL_SCORE_OBJECT_ID+"= ?", new Object[]{String.valueOf(ratingDetails.getObjectId())});
			
			//Enquiries Confirmation List
			ArrayList<String[]> confirmationList = ratingDetails.getEnquiresConfirmationList();
			// Each list must not be null. The five categories are written one after another with
			// the same layout.
			for(int i=0;i<confirmationList.size();i++)
			{
				String[] scoreList = confirmationList.get(i);

				ContentValues scoreValues = new ContentValues();
				scoreValues.put(ENQUIRIES_SCORE_OBJECT_ID,scoreList[0]);
				scoreValues.put(ENQUIRIES_NAME,scoreList[1]);
				scoreValues.put(ENQUIRIES_REMARKS,scoreList[2]);
				scoreValues.put(ENQUIRIES_SCORE,scoreList[3]);

				//Inserting Row
				db.insert(ENQUIRIES_SCORE_TABLE, null, scoreValues);
			}

			//Post Flight Reporting List
			ArrayList<String[]> reportingList = ratingDetails.getPostFlightReportingList();
			for(int i=0;i<reportingList.size();i++)
			{
				String[] scoreList = reportingList.get(i);

				ContentValues scoreValues = new ContentValues();
				scoreValues.put(POSTFLIGHT_SCORE_OBJECT_ID,scoreList[0]);
				scoreValues.put(POSTFLIGHT_NAME,scoreList[1]);
				scoreValues.put(POSTFLIGHT_REMARKS,scoreList[2]);
				scoreValues.put(POSTFLIGHT_SCORE,scoreList[3]);

				//Inserting Row
				db.insert(POSTFLIGHT_SCORE_TABLE, null, scoreValues);
			}

			//Arrival Communication List
			ArrayList<String[]> comList = ratingDetails.getArrivalCommunicationList();
			for(int i=0;i<comList.size();i++)
			{
				String[] scoreList = comList.get(i);

				ContentValues scoreValues = new ContentValues();
				scoreValues.put(ARRIVAL_SCORE_OBJECT_ID,scoreList[0]);
				scoreValues.put(ARRIVAL_NAME,scoreList[1]);
				scoreValues.put(ARRIVAL_REMARKS,scoreList[2]);
				scoreValues.put(ARRIVAL_SCORE,scoreList[3]);

				//Inserting Row
				db.insert(ARRIVAL_SCORE_TABLE, null, scoreValues);
			}

			//Onboard Management List
			ArrayList<String[]> managementList = ratingDetails.getOnboardManagementList();
			for(int i=0;i<managementList.size();i++)
			{
				String[] scoreList = managementList.get(i);

				ContentValues scoreValues = new ContentValues();
				scoreValues.put(ONBOARD_SCORE_OBJECT_ID,scoreList[0]);
				scoreValues.put(ONBOARD_NAME,scoreList[1]);
				scoreValues.put(ONBOARD_REMARKS,scoreList[2]);
				scoreValues.put(ONBOARD_SCORE,scoreList[3]);

				//Inserting Row
				db.insert(ONBOARD_SCORE_TABLE, null, scoreValues);
			}

			//Preflight External List
			ArrayList<String[]> preflightExternalList = ratingDetails.getPreflightExternalList();
			for(int i=0;i<preflightExternalList.size();i++)
			{
				String[] scoreList = preflightExternalList.get(i);

				ContentValues scoreValues = new ContentValues();
				scoreValues.put(PREFLIGHT_EXTERNAL_SCORE_OBJECT_ID,scoreList[0]);
				scoreValues.put(PREFLIGHT_EXTERNAL_NAME,scoreList[1]);
				scoreValues.put(PREFLIGHT_EXTERNAL_REMARKS,scoreList[2]);
				scoreValues.put(PREFLIGHT_EXTERNAL_SCORE,scoreList[3]);

				//Inserting Row
				db.insert(PREFLIGHT_EXTERNAL_SCORE_TABLE, null, scoreValues);
			}

			//Preflight Internal List
			ArrayList<String[]> preflightInternalList = ratingDetails.getPreflightInternalList();
			for(int i=0;i<preflightInternalList.size();i++)
			{
				String[] scoreList = preflightInternalList.get(i);

				ContentValues scoreValues = new ContentValues();
				scoreValues.put(PREFLIGHT_INTERNAL_SCORE_OBJECT_ID,scoreList[0]);
				scoreValues.put(PREFLIGHT_INTERNAL_NAME,scoreList[1]);
				scoreValues.put(PREFLIGHT_INTERNAL_REMARKS,scoreList[2]);
				scoreValues.put(PREFLIGHT_INTERNAL_SCORE,scoreList[3]);

				//Inserting Row
				db.insert(PREFLIGHT_INTERNAL_SCORE_TABLE, null, scoreValues);
			}

			db.close(); //Closing Database Connection
		}

		//Get all rating details which are not updated to Server
		public ArrayList<RatingReviewDetails> getRatingReviewInfoToUpload()
		{
			// Only rows flagged 0 are read, and for each of them five item queries run by the same
			// id, so one call costs 1 + 5n queries for n pending reviews.
			ArrayList<RatingReviewDetails> ratingDetailsList = new ArrayList<RatingReviewDetails>();
			String selectQuery = "SELECT  * FROM " + FINAL_SCORE_TABLE +" WHERE " +UPDATED_SERVER+"="+TO_BE_UPDATED_TO_SERVER;

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) 
			{
				do 
				{
					RatingReviewDetails ratingDetails = new RatingReviewDetails();
					// The id is kept for binding all five item lookups below.
					String object_id = cursor.getString(0);
					ratingDetails.setObjectId(cursor.getString(0));
					ratingDetails.setFinalScore(cursor.getString(1));

					//Get enquiries list
					Cursor cursor1 = db.rawQuery("SELECT  * FROM " + ENQUIRIES_SCORE_TABLE+" WHERE "+ENQUIRIES_SCORE_OBJECT_ID+"=?", new String[]{String.valueOf(object_id)});
					ArrayList<String[]> enquiriesList = new ArrayList<String[]>();
					if (cursor1.moveToFirst()) 
					{
						do 
						{
							String[] scoreList = {cursor1.getString(0),cursor1.getString(1),cursor1.getString(2),cursor1.getString(3)};
							enquiriesList.add(scoreList);
						} while (cursor1.moveToNext());
					}
					ratingDetails.setEnquiresConfirmationList(enquiriesList);

					//Get postflight list
					Cursor cursor2 = db.rawQuery("SELECT  * FROM " + POSTFLIGHT_SCORE_TABLE+" WHERE "+POSTFLIGHT_SCORE_OBJECT_ID+"=?", new String[]{String.valueOf(object_id)});
					ArrayList<String[]> postflightList = new ArrayList<String[]>();
					if (cursor2.moveToFirst()) 
					{
						do 
						{
							String[] scoreList = {cursor2.getString(0),cursor2.getString(1),cursor2.getString(2),cursor2.getString(3)};
							postflightList.add(scoreList);
						} while (cursor2.moveToNext());
					}
					ratingDetails.setPostFlightReportingList(postflightList);

					//Get arrival communication list
					Cursor cursor3 = db.rawQuery("SELECT  * FROM " + ARRIVAL_SCORE_TABLE+" WHERE "+ARRIVAL_SCORE_OBJECT_ID+"=?", new String[]{String.valueOf(object_id)});
					ArrayList<String[]> arrivalList = new ArrayList<String[]>();
					if (cursor3.moveToFirst()) 
					{
						do 
						{
							String[] scoreList = {cursor3.getString(0),cursor3.getString(1),cursor3.getString(2),cursor3.getString(3)};
							arrivalList.add(scoreList);
						} while (cursor3.moveToNext());
					}
					ratingDetails.setArrivalCommunicationList(arrivalList);

					//Get onboard management list
					Cursor cursor4 = db.rawQuery("SELECT  * FROM " + ONBOARD_SCORE_TABLE+" WHERE "+ONBOARD_SCORE_OBJECT_ID+"=?", new String[]{String.valueOf(object_id)});
					ArrayList<String[]> onboardList = new ArrayList<String[]>();
					if (cursor4.moveToFirst()) 
					{
						do 
						{
							String[] scoreList = {cursor4.getString(0),cursor4.getString(1),cursor4.getString(2),cursor4.getString(3)};
							onboardList.add(scoreList);
						} while (cursor4.moveToNext());
					}
					ratingDetails.setOnboardManagementList(onboardList);

					//Get preflight external list
					Cursor cursor5 = db.rawQuery("SELECT  * FROM " + PREFLIGHT_EXTERNAL_SCORE_TABLE+" WHERE "+PREFLIGHT_EXTERNAL_SCORE_OBJECT_ID+"=?", new String[]{String.valueOf(object_id)});
					ArrayList<String[]> preflightExternalList = new ArrayList<String[]>();
					if (cursor5.moveToFirst()) 
					{
						do 
						{
							String[] scoreList = {cursor5.getString(0),cursor5.getString(1),cursor5.getString(2),cursor5.getString(3)};
							preflightExternalList.add(scoreList);
						} while (cursor5.moveToNext());
					}
					ratingDetails.setPreflightExternalList(preflightExternalList);

					//Get preflight internal list
					Cursor cursor6 = db.rawQuery("SELECT  * FROM " + PREFLIGHT_INTERNAL_SCORE_TABLE+" WHERE "+PREFLIGHT_INTERNAL_SCORE_OBJECT_ID+"=?", new String[]{String.valueOf(object_id)});
					ArrayList<String[]> preflightInternalList = new ArrayList<String[]>();
					if (cursor6.moveToFirst()) 
					{
						do 
						{
							String[] scoreList = {cursor6.getString(0),cursor6.getString(1),cursor6.getString(2),cursor6.getString(3)};
							preflightInternalList.add(scoreList);
						} while (cursor6.moveToNext());
					}
					ratingDetails.setPreflightInternalList(preflightInternalList);

					ratingDetailsList.add(ratingDetails);

				} while (cursor.moveToNext());
			}
			db.close();

			return ratingDetailsList;
		}

		//Set status to 1 if rating review uploaded successfully to server
		public void ratingReviewInfoUploadedToServer()
		{
			SQLiteDatabase db = this.getWritableDatabase();
			// Sets the flag to 1 on every final score row. The item tables have no flag to change.
			db.execSQL("UPDATE "+FINAL_SCORE_TABLE+" SET "
					+UPDATED_SERVER+" ="+UPDATED_TO_SERVER);

			db.close(); //Closing Database Connection
		}
		
		//Update Authorization Details By Id
		public void updateAuthorizationDetailsById(AuthorizationDetails authorizationDetails)
		{
			// Rewrites every authorization column except the id, replaces the escort rows for the
			// id, and then copies the same flag onto the flight row with that id.
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();		
			// Patient name is updated only in this table's copy, and the patient row is left
			// unchanged.
			values.put(PATIENT_NAME,authorizationDetails.getPatientName());
			values.put(AUTH_LOCATION_FROM,authorizationDetails.getFromLocation());
			values.put(AUTH_LAST_DOCTOR,authorizationDetails.getLastAttendedDoctor());
			values.put(AUTH_LAST_HOSPITAL,authorizationDetails.getLastAttendedHospital());
			values.put(AUTH_RECEIVING_DOCTOR,authorizationDetails.getReceivingDoctor());
			values.put(AUTH_RECEIVING_HOSPITAL,authorizationDetails.getReceivingHospital());
			values.put(AUTH_TRANSPORT_MODE,authorizationDetails.getTransportMode());
			values.put(AUTH_REMARKS,authorizationDetails.getRemarks());

			if(authorizationDetails.isTcAccepted())
				values.put(AUTH_TCACCEPTED,1);
			else
				values.put(AUTH_TCACCEPTED,0);

			values.put(AUTH_ACCEPTED_BY,authorizationDetails.getAcceptedBy());
			values.put(AUTH_ACCEPTED_DATE,authorizationDetails.getAcceptedDate());
			values.put(AUTH_ACCEPTED_SIGN,authorizationDetails.getAcceptedSign());

			values.put(AUTH_WITNESS,authorizationDetails.getWitness());
			values.put(AUTH_WITNESS_DATE,authorizationDetails.getWitnessDate());
			values.put(AUTH_WITNESS_SIGN,authorizationDetails.getWitnessSign());

			values.put(UPDATED_SERVER,authorizationDetails.getUpdatedServer());

			//Updating Row
			db.update(AUTHORIZATION_TABLE, values,AUTH_OBJECT_ID+"=?", new String[]{String.valueOf(authorizationDetails.getObjectId())});

			//Medical personnel as escort list
			
			db.execSQL("DELETE FROM "+MEDICAL_PERSONNEL_TABLE+" WHERE "
					+MEDICAL_PERSONNEL_OBJECT_ID+"= ?", new Object[]{String.valueOf(authorizationDetails.getObjectId())});
			// The array must not be null. Writing an empty array clears the escorts that
			// getFlightInfoById also returns.
			String[] medicalPersonnel = authorizationDetails.getMedicalpersonnel();
			for(int i=0;i<medicalPersonnel.length;i++)
			{
				ContentValues medicalValues = new ContentValues();
				medicalValues.put(MEDICAL_PERSONNEL_OBJECT_ID,authorizationDetails.getObjectId());
				medicalValues.put(ESCORT_NAME,medicalPersonnel[i]);

				db.insert(MEDICAL_PERSONNEL_TABLE, null, medicalValues);
			}

			// The escorts go up only inside FlightInfo, so the flight row is marked pending too.
			ContentValues flightValues = new ContentValues();
			// Copies the authorization's own flag value, so saving with 0 makes the flight appear
			// in getFlightInfoToUpload, and saving with 1 leaves the flight marked as sent.
			flightValues.put(UPDATED_SERVER,authorizationDetails.getUpdatedServer());
			db.update(FLIGHT_TABLE, flightValues,FLIGHT_OBJECT_ID+"=?", new String[]{String.valueOf(authorizationDetails.getObjectId())});

			db.close(); //Closing Database Connection
		}

		//Get all authorization details which are not updated to Server
		public ArrayList<AuthorizationDetails> getAuthorizationInfoToUpload()
		{
			// Reads positions 0 to 16 for rows flagged 0. Escorts are not loaded here and stay
			// unset on these objects.
			ArrayList<AuthorizationDetails> authorizationDetailsList = new ArrayList<AuthorizationDetails>();
			String selectQuery = "SELECT  * FROM " + AUTHORIZATION_TABLE +" WHERE " +UPDATED_SERVER+"="+TO_BE_UPDATED_TO_SERVER;

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) 
			{
				do 
				{
					AuthorizationDetails authorizationDetails = new AuthorizationDetails();
					authorizationDetails.setObjectId(cursor.getString(0));
					authorizationDetails.setPatientName(cursor.getString(1));
					authorizationDetails.setFromLocation(cursor.getString(2));
					authorizationDetails.setLastAttendedDoctor(cursor.getString(3));
					authorizationDetails.setLastAttendedHospital(cursor.getString(4));
					authorizationDetails.setReceivingDoctor(cursor.getString(5));
					authorizationDetails.setReceivingHospital(cursor.getString(6));
					authorizationDetails.setTransportMode(cursor.getString(7));
					authorizationDetails.setRemarks(cursor.getString(8));

					if(cursor.getInt(9)==0)
						authorizationDetails.setTcAccepted(false);
					else
						authorizationDetails.setTcAccepted(true);

					authorizationDetails.setAcceptedBy(cursor.getString(10));
					authorizationDetails.setAcceptedDate(cursor.getString(11));
					authorizationDetails.setAcceptedSign(cursor.getString(12));

					authorizationDetails.setWitness(cursor.getString(13));
					authorizationDetails.setWitnessDate(cursor.getString(14));
					authorizationDetails.setWitnessSign(cursor.getString(15));

					authorizationDetails.setUpdatedServer(cursor.getInt(16));

					authorizationDetailsList.add(authorizationDetails);

				} while (cursor.moveToNext());
			}
			db.close();

			return authorizationDetailsList;
		}

		//Set status to 1 if authorization details uploaded successfully to server
		public void authorizationInfoUploadedToServer()
		{
			SQLiteDatabase db = this.getWritableDatabase();
			// Sets the flag to 1 on every authorization row. Because the column is TEXT, the
			// stored value becomes the text 1.
			db.execSQL("UPDATE "+AUTHORIZATION_TABLE+" SET "
					+UPDATED_SERVER+" ="+UPDATED_TO_SERVER);

			db.close(); //Closing Database Connection
		}
		
		//Delete All File Details
		public void deleteAllFileDetails()
		{
			// Clears both file tables, then compacts the database file.
			System.out.println("File table data deleted");
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL("DELETE FROM "+FILE_TABLE);
			db.execSQL("DELETE FROM "+FILE_INFO_TABLE);
			//Rebuild database file
			db.execSQL("VACUUM");
		}

		//Update File Details By Id
		public void updateFileDetailsById(FileDetails fileDetails)
		{
			// Updates only the flag on the file row, then replaces the file-info rows for the id
			// with the entries of the Hashtable.
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(UPDATED_SERVER,fileDetails.getUpdatedServer());

			//Updating Row
			db.update(FILE_TABLE, values,FILE_OBJECT_ID+"=?", new String[]{String.valueOf(fileDetails.getObjectId())});

			//fileList
			db.execSQL("DELETE FROM "+FILE_INFO_TABLE+" WHERE "
					+FILE_INFO_OBJECT_ID+"= ?", new Object[]{String.valueOf(fileDetails.getObjectId())});
			Hashtable<String, FileInfoDetails> fileList = fileDetails.getFileList();
			// Hashtable.keys enumerates in no fixed order, so file-info rows are inserted in an
			// arbitrary order. The readers rebuild a Hashtable, so that order is not used.
			Enumeration fileKeys = fileList.keys();

			while(fileKeys.hasMoreElements()) 
			{
				Object key = fileKeys.nextElement();
				FileInfoDetails fileInfoDetails = fileList.get(key);

				ContentValues fileValues = new ContentValues();
				// Each entry is stored under its own FileInfoDetails id, not the parent's. Only
				// entries whose id equals the parent id are read back with it.
				fileValues.put(FILE_INFO_OBJECT_ID,fileInfoDetails.getObjectId());
				fileValues.put(FILE_NAME,fileInfoDetails.getFileName());
				fileValues.put(FILE_TYPE,fileInfoDetails.getFileType());
				fileValues.put(FILE_EXT,fileInfoDetails.getFileExt());

				//Inserting Row
				db.insert(FILE_INFO_TABLE, null, fileValues);
			}

			db.close(); //Closing Database Connection
		}

		//Adding each file details
		public void addFileDetails(FileDetails[] fileDetails) 
		{
			// Writes one file row per element, then one file-info row per Hashtable entry.
			System.out.println("File table data added");
			SQLiteDatabase db = this.getWritableDatabase();	

			for(int i=0;i<fileDetails.length;i++)
			{
				ContentValues values = new ContentValues();
				values.put(FILE_OBJECT_ID, fileDetails[i].getObjectId());
				values.put(UPDATED_SERVER,fileDetails[i].getUpdatedServer());

				//Inserting Row
				db.insert(FILE_TABLE, null, values);

				//fileList
				Hashtable<String, FileInfoDetails> fileList = fileDetails[i].getFileList();
				// The Hashtable must not be null. An empty one writes the file row with no
				// entries.
				Enumeration fileKeys = fileList.keys();

				while(fileKeys.hasMoreElements()) 
				{
					Object key = fileKeys.nextElement();
					FileInfoDetails fileInfoDetails = fileList.get(key);

					ContentValues fileValues = new ContentValues();
					fileValues.put(FILE_INFO_OBJECT_ID,fileInfoDetails.getObjectId());
					fileValues.put(FILE_NAME,fileInfoDetails.getFileName());
					fileValues.put(FILE_TYPE,fileInfoDetails.getFileType());
					fileValues.put(FILE_EXT,fileInfoDetails.getFileExt());

					//Inserting Row
					db.insert(FILE_INFO_TABLE, null, fileValues);
				}
			}
			//Closing Database Connection
			db.close();
		}

		//Get all file details which are not updated to Server
		public ArrayList<FileDetails> getFileInfoToUpload()
		{
			// For n pending file records this makes 1 + n queries, one extra per record for its
			// entries.
			ArrayList<FileDetails> fileDetailsList = new ArrayList<FileDetails>();
			String selectQuery = "SELECT  * FROM " + FILE_TABLE +" WHERE " +UPDATED_SERVER+"="+TO_BE_UPDATED_TO_SERVER;

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) 
			{
				do 
				{
					FileDetails fileDetails = new FileDetails();
					String object_id = cursor.getString(0);
					fileDetails.setObjectId(cursor.getString(0));
					fileDetails.setUpdatedServer(cursor.getInt(1));

					//Get file info list
					Cursor cursor1 = db.rawQuery("SELECT  * FROM " + FILE_INFO_TABLE+" WHERE "+FILE_INFO_OBJECT_ID+"=?", new String[]{String.valueOf(object_id)});
					// A new table is built per record, so entries from different records never
					// mix.
					Hashtable<String, FileInfoDetails> fileList1 = new Hashtable<String, FileInfoDetails>();
					if (cursor1.moveToFirst()) 
					{
						do 
						{
							FileInfoDetails fileInfoDetails = new FileInfoDetails();
							fileInfoDetails.setObjectId(cursor1.getString(0));
							fileInfoDetails.setFileName(cursor1.getString(1));
							fileInfoDetails.setFileType(cursor1.getString(2));
							fileInfoDetails.setFileExt(cursor1.getString(3));

							// Entries are keyed by file name at position 1. A second row with the
							// same name under the same id replaces the first in the table.
							fileList1.put(cursor1.getString(1),fileInfoDetails);
						} while (cursor1.moveToNext());
					}
					fileDetails.setFileList(fileList1);

					fileDetailsList.add(fileDetails);
				} while (cursor.moveToNext());
			}
			db.close();

			return fileDetailsList;
		}

		//Set status to 1 if files uploaded successfully to server
		public void fileInfoUploadedToServer()
		{
			// Marks every file row as sent and then deletes all file-info rows for every id. After
			// this call, getFileInfoById returns an empty file list until new entries are written.
			SQLiteDatabase db = this.getWritableDatabase();
			
			db.execSQL("UPDATE "+FILE_TABLE+" SET "
					+UPDATED_SERVER+" ="+UPDATED_TO_SERVER);
			
			// Removes entries for all ids, not only those collected by getFileInfoToUpload.
			db.execSQL("DELETE FROM " + FILE_INFO_TABLE);
			db.execSQL("VACUUM");

			db.close(); //Closing Database Connection
		}
		
		//Get File details by id
		protected FileDetails getFileInfoById(String object_id) 
		{
			// Returns an empty FileDetails when no file row exists, but the entry lookup below
			// still runs for the id.
			FileDetails fileDetails = new FileDetails();
			String selectQuery = "SELECT  * FROM " + FILE_TABLE+" WHERE "+FILE_OBJECT_ID+"=?";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(object_id)});

			if (cursor.moveToFirst()) 
			{
				do 
				{
					fileDetails.setObjectId(cursor.getString(0));
					fileDetails.setUpdatedServer(cursor.getInt(1));
				} while (cursor.moveToNext());
			}

			//Get file info list
			Cursor cursor1 = db.rawQuery("SELECT  * FROM " + FILE_INFO_TABLE+" WHERE "+FILE_INFO_OBJECT_ID+"=?", new String[]{String.valueOf(object_id)});
			// When no entry rows match, this empty table is still set on the result, so the file
			// list is never null here.
			Hashtable<String, FileInfoDetails> fileList1 = new Hashtable<String, FileInfoDetails>();
			if (cursor1.moveToFirst()) 
			{
				do 
				{
					FileInfoDetails fileInfoDetails = new FileInfoDetails();
					fileInfoDetails.setObjectId(cursor1.getString(0));
					fileInfoDetails.setFileName(cursor1.getString(1));
					fileInfoDetails.setFileType(cursor1.getString(2));
					fileInfoDetails.setFileExt(cursor1.getString(3));

					fileList1.put(cursor1.getString(1),fileInfoDetails);
				} while (cursor1.moveToNext());
			}
			fileDetails.setFileList(fileList1);

			// The connection is closed only after both cursors have been read.
			db.close();

			return fileDetails;
		}
}
