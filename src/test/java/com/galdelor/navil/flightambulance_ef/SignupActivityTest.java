/*
 * Tests the sign-up screen. A valid form must store the user as pending upload and open
 * MainActivity. A user id that is already taken must show an error dialog and open nothing. The
 * fields are checked one at a time, so only the first bad field shows an error. signup builds a
 * fresh activity on every call, while the database keeps its rows across calls within one test,
 * which is how the second sign-up sees the first.
 */
package com.galdelor.navil.flightambulance_ef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {

    /**
     * Fills the four fields in screen order and presses the sign-up button. It returns the
     * activity so the caller can read the errors and the started intents.
     */
    private SignupActivity signup(String id, String password, String name, String contact) {
        SignupActivity activity = Robolectric.setupActivity(SignupActivity.class);
        ((EditText) activity.findViewById(R.id.editFieldUserid)).setText(id);
        ((EditText) activity.findViewById(R.id.editFieldPassword)).setText(password);
        ((EditText) activity.findViewById(R.id.editFieldName)).setText(name);
        ((EditText) activity.findViewById(R.id.editFieldContactNo)).setText(contact);
        activity.findViewById(R.id.signupButton).performClick();
        return activity;
    }

    @Test
    public void newUserIsStoredForUploadAndOpensPatientList() {
        SignupActivity activity = signup("joy@example.org", "secret", "Nurse Joy", "555");
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getUserInfoToUpload lists the users still waiting to be sent. Exactly one entry, with
        // the given name, shows the sign-up was stored once and not yet sent.
        List<UserDetails> pending = new FA_DatabaseHandler(RuntimeEnvironment.getApplication()).getUserInfoToUpload();
        assertEquals(1, pending.size());
        assertEquals("Nurse Joy", pending.get(0).getName());

        // Same user id with a different password, name and contact: the id alone must decide that
        // it is taken.
        activity = signup("joy@example.org", "other", "Someone", "1");
        // A null next intent means no screen was started after the duplicate.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Given User Id is already registered, please login or register with different id.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void fieldsAreCheckedInOrder() {
        // Name and contact are both empty, yet only the name gets an error, so checking stops at
        // the first failing field. The id and password given here pass.
        SignupActivity activity = signup("id", "pw", "", "");
        assertNull(((EditText) activity.findViewById(R.id.editFieldPassword)).getError());
        assertEquals("Invalid Name", ((EditText) activity.findViewById(R.id.editFieldName)).getError());
        assertNull(((EditText) activity.findViewById(R.id.editFieldContactNo)).getError());
        // A contact of one space is still invalid, so whitespace alone does not count as a number.
        activity = signup("id", "pw", "Name", " ");
        assertEquals("Invalid Contact Number", ((EditText) activity.findViewById(R.id.editFieldContactNo)).getError());
    }
}
