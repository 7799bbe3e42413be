/*
 * Checks signature capture from the authorization tab end to end: a signature button starts the
 * capture screen for a result, the test runs that screen itself, presses Save or Cancel and hands
 * the result back to the host activity. Saved signatures land as PNG files named after the patient
 * id, show as bitmaps on their buttons and are stored on the authorization record when the tab is
 * saved; a later cancel leaves the stored name as it was.
 */
package com.galdelor.navil.flightambulance_ef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CaptureSignatureActivityTest {

    /** Taps a signature button of the tab, then Save or Cancel on the capture screen it opens. */
    private static void sign(PatientTabActivity activity, AuthorizationFragment tab, int button, int action) {
        tab.getView().findViewById(button).performClick();
        // Nothing is launched; the host only records the intent, so the capture screen is built
        // from that same intent.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        CaptureSignatureActivity capture = Robolectric.buildActivity(CaptureSignatureActivity.class, request.intent).setup().get();
        capture.findViewById(action).performClick();
        assertTrue(capture.isFinishing());
        // Both Save and Cancel are expected to finish with RESULT_OK, so a cancel is not signalled
        // by the result code.
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
    }

    @Test
    public void bothSignaturesShowAndAreSavedAndCancelKeepsTheEarlierOne() {
        Patients.create("p1", "Anna Berg");
        PatientTabActivity activity = Patients.open("p1");
        AuthorizationFragment tab = Patients.tab(activity, AuthorizationFragment.class);

        sign(activity, tab, R.id.accepedBySignatureButton, R.id.saveButton);
        sign(activity, tab, R.id.witnessSignatureButton, R.id.saveButton);
        // The file name joins the patient id with the role: p1 plus AcceptedSign.png under
        // files/signatures.
        assertTrue(new File(activity.getFilesDir(), "signatures/p1AcceptedSign.png").length() > 0);
        assertTrue(((ImageButton) tab.getView().findViewById(R.id.accepedBySignatureButton)).getDrawable() instanceof BitmapDrawable);
        assertTrue(((ImageButton) tab.getView().findViewById(R.id.witnessSignatureButton)).getDrawable() instanceof BitmapDrawable);

        // Cancel after an earlier save: the toast appears, yet the stored name checked below is
        // still p1AcceptedSign.png.
        sign(activity, tab, R.id.accepedBySignatureButton, R.id.cancelButton);
        assertEquals("Signature not captured !", ShadowToast.getTextOfLatestToast());

        tab.getView().findViewById(R.id.editImageButton).performClick();
        ((EditText) tab.getView().findViewById(R.id.editFieldReceivingDoctor)).setText("Dr Lund");
        ((EditText) tab.getView().findViewById(R.id.editFieldReceivingHospital)).setText("City Hospital");
        ((EditText) tab.getView().findViewById(R.id.editFieldTransportMode)).setText("Jet");
        tab.getView().findViewById(R.id.saveImageButton).performClick();

        AuthorizationDetails saved = new FA_DatabaseHandler(activity).getAuthorizationInfoById("p1");
        assertEquals("p1AcceptedSign.png", saved.getAcceptedSign());
        assertEquals("p1WitnessSign.png", saved.getWitnessSign());
    }
}
