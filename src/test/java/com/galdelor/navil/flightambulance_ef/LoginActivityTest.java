/*
 * Signs in through the login screen and checks where it leads: the built-in admin account and a
 * user stored through the database handler both open the main activity, and the stored user's name
 * is kept in shared preferences. Blank fields get field errors and a wrong password a dialog;
 * neither starts any activity.
 */
package com.galdelor.navil.flightambulance_ef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * A new activity per call, so errors set by one login do not carry into the next.
     */
    private LoginActivity login(String id, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.editFieldUserid)).setText(id);
        ((EditText) activity.findViewById(R.id.editFieldPassword)).setText(password);
        activity.findViewById(R.id.loginButton).performClick();
        return activity;
    }

    private static String started(LoginActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when the login started no activity.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void adminAndStoredUserOpenPatientList() {
        assertEquals(MainActivity.class.getName(), started(login("admin", "admin123")));

        UserDetails user = new UserDetails();
        user.setName("Nurse Joy");
        user.setEmailId("joy@example.org");
        user.setPassword("secret");
        // The stored user then signs in with its email id as user id, and its name is what lands
        // in preferences.
        new FA_DatabaseHandler(RuntimeEnvironment.getApplication()).addUser(user);
        LoginActivity activity = login("joy@example.org", "secret");
        assertEquals(MainActivity.class.getName(), started(activity));
        assertEquals("Nurse Joy", activity.getSharedPreferences("login_user_id", Context.MODE_PRIVATE)
                .getString("login_user_name", null));
    }

    @Test
    public void emptyFieldGetsItsError() {
        // A single space counts as blank for the id.
        LoginActivity activity = login(" ", "x");
        assertEquals("Invalid Email Id", ((EditText) activity.findViewById(R.id.editFieldUserid)).getError());
        activity = login("admin", "");
        // With the id filled, only the password field gets an error.
        assertNull(((EditText) activity.findViewById(R.id.editFieldUserid)).getError());
        assertEquals("Invalid Password", ((EditText) activity.findViewById(R.id.editFieldPassword)).getError());
        assertNull(started(activity));
    }

    @Test
    public void wrongPasswordShowsDialog() {
        LoginActivity activity = login("admin", "wrong");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("User Id/Password is incorrect.", shadowOf(dialog).getMessage());
        assertNull(started(activity));
    }
}
