/*
 * Round-trip tests of MainActivity's upload and download buttons against a SyncServer on port
 * 8089. An upload must send the stored patients, users and signature images and turn the list row
 * to Uploaded. A download into an emptied database must bring them back, and must accept a patient
 * whose final assessment array is empty. With no server, both buttons must show the error dialog
 * and leave the data as it was. Results arrive asynchronously, so the tests pump the main looper
 * in sleep loops until a dialog, file or list row appears. Every test that starts the server sets
 * serverStarted, so the @After hook stops it and frees the port.
 */
package com.galdelor.navil.flightambulance_ef;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.galdelor.navil.flightambulance_ef.webservices.WebserviceClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import syncserver.SyncServer;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own SyncServer.
     */
    private final SyncServer server = new SyncServer();
    /**
     * Becomes true only after start returns. The failing-server test never starts the server, and
     * the unrated test clears the flag after stopping the server itself, so stop runs at most
     * once.
     */
    private boolean serverStarted;

    @After
    public void stopServer() {
        if (serverStarted) server.stop();
    }

    /** A patient with flight, escorts, a vital-sign row, a score and a signed authorization. */
    private static void storeFullPatient(String id) throws Exception {
        // Starts from the records Patients.create stores, then reads back and updates them. This
        // gives every part of the patient a value the download test can compare after the round
        // trip.
        Patients.create(id, "Anna Berg");
        FA_DatabaseHandler db = new FA_DatabaseHandler(RuntimeEnvironment.getApplication());
        FlightDetails flight = db.getFlightInfoById(id);
        flight.setFlightDate("17/12/2026");
        flight.setMedicalpersonnel(new String[]{"Dr Lund", "Nurse Berg"});
        ArrayList<String[]> schedule = new ArrayList<String[]>();
        // A schedule row is four strings, and the download test compares the first row read back
        // against it as a whole.
        schedule.add(new String[]{"Oslo", "Norway", "Departure", "17/12/2026 9:30"});
        flight.setFlightSchedule(schedule);
        db.updateFlightDetailsById(flight);
        // A new GraphDetails with one reading replaces the stored graph record; the reading's
        // BpHigh of 120 is checked after the download.
        GraphDetails graph = new GraphDetails();
        graph.setObjectId(id);
        ParameterDetails reading = new ParameterDetails();
        reading.setObjectId(id);
        reading.setTime("9:30");
        reading.setBpHigh(120);
        graph.getParameterList().add(reading);
        db.updateGraphDetailsById(graph);
        AssessmentDetails assessment = db.getAssessmentInfoById(id);
        assessment.setBedSoreLocation("Sacrum");
        assessment.setBedSoreSize("2 cm");
        db.updateAssessmentDetailsById(assessment);
        RatingReviewDetails rating = db.getRatingReviewInfoById(id);
        rating.setFinalScore("11.0");
        db.updateRatingReviewDetailsById(rating);
        // The signature image goes in a signatures folder under the app's files directory and is
        // named by patient id. The authorization record keeps only the file name, and the upload
        // test fetches the image from the server's images path under that name.
        File signatures = new File(RuntimeEnvironment.getApplication().getFilesDir(), "signatures");
        signatures.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(signatures, id + "AcceptedSign.png"));
        // A blank 30 by 10 bitmap saved as PNG is enough to give a file of non-zero length.
        Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        AuthorizationDetails authorization = db.getAuthorizationInfoById(id);
        authorization.setAcceptedSign(id + "AcceptedSign.png");
        authorization.setTransportMode("Jet");
        db.updateAuthorizationDetailsById(authorization);
        UserDetails user = new UserDetails();
        user.setName("Nurse Joy");
        user.setEmailId("joy@example.org");
        user.setPassword("secret");
        // A stored user gives the users endpoint something to return. The download test later
        // finds that user again through validateUser with the same e-mail and password.
        db.addUser(user);
    }

    /** Runs the main looper until a dialog other than the progress spinner shows. */
    private static AlertDialog awaitDialog() throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds, each running pending main-thread work
        // before it checks. ProgressDialog is an AlertDialog subclass, so the spinner has to be
        // excluded by type.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && !(dialog instanceof ProgressDialog)) return dialog;
            Thread.sleep(20);
        }
        throw new AssertionError("no dialog");
    }

    /**
     * Builds the first list row afresh from the adapter and returns the text of its upload status
     * view.
     */
    private static String rowStatus(MainActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.patientListView);
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.uploadedToServerView)).getText().toString();
    }

    /**
     * Presses upload and waits for the result dialog. Between uploads, callers reset
     * ShadowAlertDialog, so the wait cannot return an earlier result.
     */
    private AlertDialog upload(MainActivity activity) throws InterruptedException {
        activity.findViewById(R.id.uploadButton).performClick();
        return awaitDialog();
    }

    @Test
    public void uploadSendsPendingRecordsAndMarksThemUploaded() throws Exception {
        server.start(8089);
        serverStarted = true;
        storeFullPatient("p1");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Records made on the device start as not uploaded.
        assertEquals("Not uploaded", rowStatus(activity));

        // After the success dialog, a freshly built row must read Uploaded, so the upload changes
        // the stored status.
        assertEquals(activity.getText(R.string.success_upload_message), shadowOf(upload(activity)).getMessage());
        assertEquals("Uploaded", rowStatus(activity));
        // Reads back what the server holds: patients come as a JSON array, and each one has a
        // PatientInfo array whose first object carries the Name.
        JSONArray patients = new JSONArray(new WebserviceClient().performGetCall("http://127.0.0.1:8089/patients"));
        assertEquals("Anna Berg", patients.getJSONObject(0).getJSONArray("PatientInfo").getJSONObject(0).getString("Name"));
        assertTrue(new WebserviceClient().performGetCall("http://127.0.0.1:8089/users").contains("joy@example.org"));
        // The signature must be served under the same file name the authorization record stores.
        assertTrue(new WebserviceClient().performGetCall("http://127.0.0.1:8089/images/p1AcceptedSign.png").length() > 0);
    }

    @Test
    public void downloadOnAFreshAppBringsBackPatientsImagesAndUsers() throws Exception {
        server.start(8089);
        serverStarted = true;
        storeFullPatient("p1");
        MainActivity first = Robolectric.setupActivity(MainActivity.class);
        upload(first);
        // Escorts edited on the authorization tab go up with the next upload.
        FA_DatabaseHandler firstDb = new FA_DatabaseHandler(first);
        AuthorizationDetails edited = firstDb.getAuthorizationInfoById("p1");
        edited.setMedicalpersonnel(new String[]{"Dr Lund", "Nurse Berg", "Dr Holm"});
        // An updatedServer of 0 marks the record as changed since the last upload, so the second
        // upload sends it again. The download below expects all three escorts.
        edited.setUpdatedServer(0);
        firstDb.updateAuthorizationDetailsById(edited);
        ShadowAlertDialog.reset();
        upload(first);
        // A fresh app: no database, no signature files.
        RuntimeEnvironment.getApplication().deleteDatabase("EF_FlightAmbulance_DB");
        File signature = new File(RuntimeEnvironment.getApplication().getFilesDir(), "signatures/p1AcceptedSign.png");
        // assertTrue proves the file existed, so the wait below really waits for the download to
        // write it again.
        assertTrue(signature.delete());
        ShadowAlertDialog.reset();

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.downloadButton).performClick();
        ListView list = (ListView) activity.findViewById(R.id.patientListView);
        // Two waits: first until the signature file is written, then until the list has a row.
        // Each pumps the main looper between 20 ms sleeps, for up to about ten seconds and then
        // two seconds.
        for (int i = 0; i < 500 && !signature.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(signature.length() > 0);

        FA_DatabaseHandler db = new FA_DatabaseHandler(activity);
        assertEquals("Anna Berg", db.getPatientInfoById("p1").getName());
        FlightDetails flight = db.getFlightInfoById("p1");
        assertEquals("17/12/2026", flight.getFlightDate());
        // The escorts read from the flight record must be the three set on the authorization
        // record, so that edit must reach the flight side by the end of the round trip.
        assertArrayEquals(new String[]{"Dr Lund", "Nurse Berg", "Dr Holm"}, flight.getMedicalpersonnel());
        assertArrayEquals(new String[]{"Oslo", "Norway", "Departure", "17/12/2026 9:30"}, flight.getFlightSchedule().get(0));
        assertEquals(120, db.getGraphInfoById("p1").getParameterList().get(0).getBpHigh());
        assertEquals("Sacrum", db.getAssessmentInfoById("p1").getBedSoreLocation());
        assertEquals("11.0", db.getRatingReviewInfoById("p1").getFinalScore());
        AuthorizationDetails authorization = db.getAuthorizationInfoById("p1");
        assertEquals("Jet", authorization.getTransportMode());
        assertEquals("p1AcceptedSign.png", authorization.getAcceptedSign());
        // validateUser returns the users whose e-mail and password match; one match shows the
        // uploaded user came back with its password.
        assertEquals(1, db.validateUser("joy@example.org", "secret").size());
    }

    @Test
    public void downloadTakesAPatientTheServerHasNotRated() throws Exception {
        server.start(8089);
        serverStarted = true;
        // Only the records from Patients.create this time, with no signature file and no user.
        Patients.create("p1", "Anna Berg");
        upload(Robolectric.setupActivity(MainActivity.class));
        WebserviceClient client = new WebserviceClient();
        JSONArray patients = new JSONArray(client.performGetCall("http://127.0.0.1:8089/patients"));
        // Replaces the patient's FinalAssesment with an empty array, to give a patient with no
        // final assessment.
        patients.getJSONObject(0).put("FinalAssesment", new JSONArray());
        // Both bodies are captured before the real server stops. The replacement answers /users
        // with the users body and every other path with the edited patients.
        final byte[][] answers = {patients.toString().getBytes("UTF-8"),
                client.performGetCall("http://127.0.0.1:8089/users").getBytes("UTF-8")};
        // The real server has to stop before the replacement can bind the same port.
        server.stop();
        serverStarted = false;
        // A server that holds the patient with an empty final assessment.
        HttpServer unrated = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        unrated.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = answers[exchange.getRequestURI().getPath().equals("/users") ? 1 : 0];
                // The content length is the byte count of the encoded body, which is why the
                // answers were turned into UTF-8 bytes first.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        unrated.start();
        // finally stops the replacement server even when an assertion fails, so a later test can
        // bind port 8089.
        try {
            RuntimeEnvironment.getApplication().deleteDatabase("EF_FlightAmbulance_DB");
            ShadowAlertDialog.reset();
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            activity.findViewById(R.id.downloadButton).performClick();
            ListView list = (ListView) activity.findViewById(R.id.patientListView);
            for (int i = 0; i < 500 && list.getAdapter().getCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(1, list.getAdapter().getCount());
            // A rating record for p1 must exist after the download, even though the server sent an
            // empty final assessment.
            assertEquals("p1", new FA_DatabaseHandler(activity).getRatingReviewInfoById("p1").getObjectId());
        } finally {
            unrated.stop(0);
        }
    }

    @Test
    public void failingServerShowsErrorAndChangesNothing() throws Exception {
        // No server is started here, so nothing listens on port 8089 and every request fails.
        storeFullPatient("p1");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.downloadButton).performClick();
        // Download is tried first, then upload, with the recorded dialog cleared in between, so
        // each error message belongs to its own button.
        assertEquals(activity.getText(R.string.error_message), shadowOf(awaitDialog()).getMessage());
        ShadowAlertDialog.reset();
        assertEquals(activity.getText(R.string.error_message), shadowOf(upload(activity)).getMessage());
        // After the failed upload, the row still reads Not uploaded and the patient's name is
        // unchanged, so a failed sync leaves the stored data as it was.
        assertEquals("Not uploaded", rowStatus(activity));
        assertEquals("Anna Berg", new FA_DatabaseHandler(activity).getPatientInfoById("p1").getName());
    }
}
