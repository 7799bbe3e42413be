/*
 * Stand-in for the app's sync server, which cannot be had here. It keeps in memory what the app
 * uploads and serves it back in the shape the download reads (shared SYNC.md gives the contract):
 *   POST /upload         merges each section of the body into the patient it names, and the users
 *   GET  /patients       the patients as GetPatientDetailsTask reads them
 *   GET  /users          {"Table":[...]} of the uploaded users
 *   GET  /images/<name>  an uploaded image's bytes, 404 if unknown
 * It answers on 127.0.0.1 at the port given: java ... syncserver.SyncServer 8089
 */
package syncserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SyncServer {

    private static final String IMAGE_PREFIX = "~/Images/";

    /**
     * Every array a downloaded patient must hold, with the keys each element needs: strings,
     * then ints, then booleans. Keys the upload left out (null strings) are given "", 0 or false.
     */
    private static final String[][] SECTIONS = {
            {"PatientInfo", "ObjectId ContactNo Gender Name StrUpdatedDate Location Age", "Height Weight progressCount", ""},
            {"RefPerson", "Person ContactNo", "", ""},
            {"SendingFacility", "Name ContactNo City Country", "", ""},
            {"ReceivingFacility", "HospitalName ContactNo DoctorName", "", ""},
            {"TreatingDoc", "DoctorName ContactNo", "", ""},
            {"MedicalHistory", "CurrentIllness PreviousMedicalHistory CurrentMedications RespiratorSettings", "", "InfectiousDisease"},
            {"FlightInfo", "objectId FlightDate TailNumber", "", ""},
            {"MedicalPersonnelInfo", "MedEscortNames", "", ""},
            {"SheduleOfFlights", "City Country Type DateTime", "", ""},
            {"ReceivingHospital", "TimeOfArrival Designation DoctorName", "", ""},
            {"DepartureCheckList", "", "", "IndemnityFromCompletion MedicalReport XRay LabReports Medication PassengersPassport MedicalBags"},
            {"GeneralAppearance", "objectId Alert Drowsy Arousable Sedated SedationType", "", "PinkSkin WarmSkin DrySkin"},
            {"RespiratoryAssessment", "SecretionsDesc", "", "Laboured Shallow Retraction Rhonchi Crackles Stridor Secretions"},
            {"ChestWallExpansion", "", "", "Symmetrical TraumaNoted"},
            {"SpantaneousRespiration", "OxygenFlow", "", "NasalOxygen VentiMask NRM OralAirway NPAirway"},
            {"AssistedVentilation", "VentillatorMode PressureCyclePH PressureCyclePL VolumeCycleVT",
                    "LaryngealMaskSize ETTSize FaceMaskSize LipsMaskSize", "LaryngealMask ETT FaceMask LipsMask"},
            {"PainAssessment", "PainType", "PainScore", ""},
            {"SkinAssessment", "IVDripLoc ArtenalLineLoc BruisesLoc BedSoreLoc BedScoreSize", "", ""},
            {"NeuralAssessment", "Speech Behaviour EyesOpening LeftPupils RightPupils", "", ""},
            {"CardiacAssessment", "Rate Rhythm HeartSounds JVD", "", "ExternalPacing InternalPacing"},
            {"PacerSetting", "Sensitivity Mode", "Rate Currents", ""},
            {"Table", "objectId Time Comments", "BPHigh BPLow HeartRate RespiratoryRate O2Sats", ""},
            {"FinalAssesment", "objectId Score", "", ""},
            {"EnquiriesandConfirmation", "ContentName Remarks Score", "", ""},
            {"PostFlightReporting", "ContentName Remarks Score", "", ""},
            {"ArrivalCommunication", "ContentName Remarks Score", "", ""},
            {"OnBoardManagement", "ContentName Remarks Score", "", ""},
            {"PreflightCommunicationExternal", "ContentName Remarks Score", "", ""},
            {"PreflightCommunicationInternal", "ContentName Remarks Score", "", ""},
            {"GeneralInfo", "FromTransportLoc TransportMode", "", ""},
            {"LastAttenBy", "DoctorName HospitalName", "", ""},
            {"AuthReceivingHospital", "DoctorName HospitalName", "", ""},
            {"Declaration", "AcceptedBy StrAcceptedSignDate Witness StrWitnessSignDate", "", "TCAccepted"},
            {"Resource", "Name Files", "", ""},
    };

    private final Map<String, JSONObject> patients = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        new SyncServer().start(Integer.parseInt(args[0]));
        System.out.println("Sync server stand-in on http://127.0.0.1:" + args[0] + "/");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } catch (Exception e) {
                    send(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod()) && path.equals("/upload")) {
            upload(new JSONObject(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            send(exchange, 200, "{\"Status\":\"Success\"}".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/patients")) {
            send(exchange, 200, patients().toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/users")) {
            send(exchange, 200, users().toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/images/") && image(path.substring("/images/".length())) != null) {
            send(exchange, 200, image(path.substring("/images/".length())));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private synchronized byte[] image(String name) {
        return images.get(name);
    }

    /** Merges one upload; each section replaces that part of the patient its ObjectId names. */
    synchronized void upload(JSONObject body) throws JSONException {
        JSONArray list = body.getJSONArray("GeneralInfo");
        for (int i = 0; i < list.length(); i++) {
            JSONObject g = list.getJSONObject(i);
            JSONObject info = g.getJSONObject("PatientInfo");
            JSONObject p = patient(info.getString("ObjectId"));
            p.put("UpdatedBy", info.optString("UpdatedBy"));
            info.put("StrUpdatedDate", new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a").format(new Date()));
            info.put("progressCount", 0);
            p.put("PatientInfo", one(info));
            for (String key : new String[]{"RefPerson", "SendingFacility", "ReceivingFacility", "TreatingDoc", "MedicalHistory"}) {
                p.put(key, one(g.getJSONObject(key)));
            }
        }
        list = body.getJSONArray("FlightInfo");
        for (int i = 0; i < list.length(); i++) {
            JSONObject f = list.getJSONObject(i);
            JSONObject flight = f.getJSONObject("FlightDetails");
            String id = flight.getString("ObjectId");
            JSONObject p = patient(id);
            p.put("FlightInfo", one(new JSONObject().put("objectId", id)
                    .put("FlightDate", flight.optString("FlightDate")).put("TailNumber", flight.optString("TailNumber"))));
            JSONArray escorts = new JSONArray();
            String names = flight.optString("MedEscortNames");
            for (String name : names.isEmpty() ? new String[0] : names.split(",")) {
                escorts.put(new JSONObject().put("MedEscortNames", name));
            }
            p.put("MedicalPersonnelInfo", escorts);
            p.put("SheduleOfFlights", f.getJSONArray("ScheduleOfFlights"));
            p.put("ReceivingHospital", one(f.getJSONObject("ReceivingHospital")));
            p.put("DepartureCheckList", one(f.getJSONObject("DepartureCheckList")));
        }
        list = body.getJSONArray("AssessmentInfo");
        for (int i = 0; i < list.length(); i++) {
            JSONObject a = list.getJSONObject(i);
            JSONObject appearance = a.getJSONObject("GeneralAppearance");
            JSONObject p = patient(appearance.getString("ObjectId"));
            appearance.put("objectId", appearance.getString("ObjectId"));
            p.put("GeneralAppearance", one(appearance));
            JSONObject respiratory = a.getJSONObject("RespiratoryAssessment");
            p.put("RespiratoryAssessment", one(respiratory));
            p.put("ChestWallExpansion", one(new JSONObject().put("Symmetrical", respiratory.optBoolean("Symmetrical"))
                    .put("TraumaNoted", respiratory.optBoolean("TraumaNoted"))));
            p.put("SpantaneousRespiration", one(a.getJSONObject("SpontaneousRespiration")));
            for (String key : new String[]{"AssistedVentilation", "PainAssessment", "SkinAssessment",
                    "NeuralAssessment", "CardiacAssessment", "PacerSetting"}) {
                p.put(key, one(a.getJSONObject(key)));
            }
        }
        list = body.getJSONArray("GraphInfo");
        for (int i = 0; i < list.length(); i++) {
            JSONObject g = list.getJSONObject(i);
            String id = g.getString("ObjectId");
            JSONArray rows = g.getJSONArray("ParameterDetails");
            for (int r = 0; r < rows.length(); r++) {
                rows.getJSONObject(r).put("objectId", id);
            }
            patient(id).put("Table", rows);
        }
        list = body.getJSONArray("RatingReviewInfo");
        for (int i = 0; i < list.length(); i++) {
            JSONObject r = list.getJSONObject(i);
            JSONObject score = r.getJSONObject("FinalAssesment");
            JSONObject p = patient(score.getString("ObjectId"));
            p.put("FinalAssesment", one(new JSONObject().put("objectId", score.getString("ObjectId"))
                    .put("Score", score.optString("Score", "0"))));
            for (String key : new String[]{"EnquiriesandConfirmation", "PostFlightReporting", "ArrivalCommunication",
                    "OnBoardManagement", "PreflightCommunicationExternal", "PreflightCommunicationInternal"}) {
                p.put(key, r.getJSONArray(key));
            }
        }
        list = body.getJSONArray("AuthorizationInfo");
        for (int i = 0; i < list.length(); i++) {
            JSONObject au = list.getJSONObject(i);
            JSONObject p = patient(au.getJSONObject("GeneralInfo").getString("ObjectId"));
            p.put("GeneralInfo", one(au.getJSONObject("GeneralInfo")));
            p.put("LastAttenBy", one(au.getJSONObject("LastAttenBy")));
            p.put("AuthReceivingHospital", one(au.getJSONObject("AuthReceivingHospital")));
            JSONObject declaration = au.getJSONObject("Declaration");
            declaration.put("StrAcceptedSignDate", declaration.optString("AcceptedSignDate"));
            declaration.put("StrWitnessSignDate", declaration.optString("WitnessSignDate"));
            p.put("Declaration", one(declaration));
            // The two signatures, accepted first: the download names each file by itself.
            JSONArray resources = new JSONArray();
            JSONArray uploaded = au.getJSONArray("Resource");
            for (int r = 0; r < uploaded.length(); r++) {
                JSONObject resource = uploaded.getJSONObject(r);
                resources.put(new JSONObject().put("Name", resource.getString("Name")).put("Files", storeImage(resource)));
            }
            p.put("Resource", resources);
        }
        list = body.getJSONArray("FileInfo");
        for (int i = 0; i < list.length(); i++) {
            JSONArray resources = list.getJSONObject(i).getJSONArray("Resource");
            for (int r = 0; r < resources.length(); r++) {
                storeImage(resources.getJSONObject(r));
            }
        }
        list = body.getJSONArray("UserInfo");
        for (int i = 0; i < list.length(); i++) {
            JSONObject u = list.getJSONObject(i);
            users.put(u.getString("EmailId"), new JSONObject().put("username", u.optString("Name"))
                    .put("ContactNo", u.optString("ContactNo")).put("email", u.getString("EmailId"))
                    .put("password", u.optString("Password")));
        }
    }

    /** Keeps the Base64 "Files" under the name in "URL", and returns that name. */
    private String storeImage(JSONObject resource) {
        String name = resource.optString("URL").replace(IMAGE_PREFIX, "");
        String files = resource.optString("Files");
        if (name.length() > 0 && files.length() > 0) {
            images.put(name, Base64.getMimeDecoder().decode(files));
        }
        return name;
    }

    private JSONObject patient(String id) throws JSONException {
        JSONObject p = patients.get(id);
        if (p == null) {
            p = new JSONObject().put("UpdatedBy", "");
            patients.put(id, p);
        }
        return p;
    }

    synchronized JSONArray patients() throws JSONException {
        JSONArray all = new JSONArray();
        for (Map.Entry<String, JSONObject> entry : patients.entrySet()) {
            JSONObject p = new JSONObject(entry.getValue().toString());
            if (!p.has("FinalAssesment")) {
                p.put("FinalAssesment", one(new JSONObject().put("objectId", entry.getKey()).put("Score", "0")));
            }
            for (String[] section : SECTIONS) {
                JSONArray elements = p.optJSONArray(section[0]);
                if (elements == null) {
                    elements = new JSONArray();
                    p.put(section[0], elements);
                }
                for (int i = 0; i < elements.length(); i++) {
                    JSONObject element = elements.getJSONObject(i);
                    fill(element, section[1], "");
                    fill(element, section[2], 0);
                    fill(element, section[3], false);
                }
            }
            all.put(p);
        }
        return all;
    }

    private static void fill(JSONObject element, String keys, Object value) throws JSONException {
        for (String key : keys.split(" ")) {
            if (key.length() > 0 && !element.has(key)) {
                element.put(key, value);
            }
        }
    }

    synchronized JSONObject users() throws JSONException {
        return new JSONObject().put("Table", new JSONArray(users.values()));
    }

    private static JSONArray one(JSONObject element) {
        return new JSONArray().put(element);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
