/*
 * Registers a new local user. The screen shows a custom title in the action bar, and tapping the
 * signup button checks that four text fields are non-blank and looks the entered id up through
 * FA_DatabaseHandler. A known id ends in an already-registered dialog; otherwise the user is
 * stored, the id and name are saved to shared preferences and MainActivity opens. The database
 * check runs before addUser, so a known id adds nothing.
 */
package com.galdelor.navil.flightambulance_ef;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SignupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        TextView titleTextView = new TextView(this);

        titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.NORMAL);
        titleTextView.setText(getString(R.string.app_name));
        // The size comes from a string resource parsed as an integer and is applied in scaled
        // pixels, so it follows the user's font-size setting.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                Integer.parseInt(this.getString(R.string.title_size)));
        titleTextView.setTextColor(getResources().getColor(R.color.colorActionBarText));
        titleTextView.setGravity(Gravity.CENTER);

        LinearLayout titleLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayout.setLayoutParams(layoutParams);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.addView(titleTextView);

        // Hiding the built-in title and enabling the custom view makes the action bar show
        // titleLayout in place of the default title text.
        getSupportActionBar().setCustomView(titleLayout);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setBackgroundDrawable
                (new ColorDrawable(getResources().getColor(R.color.colorActionBar)));

        addListenerOnButton();
        // Asks the window to keep the soft keyboard hidden when the screen opens, until a field is
        // tapped.
        hideKeyboard();
    }

    public void addListenerOnButton() {
        final Button signupbutton = (Button)findViewById(R.id.signupButton);
        signupbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                EditText userIdField = (EditText)findViewById(R.id.editFieldUserid);
                String userId = userIdField.getText().toString();

                EditText passwordField = (EditText)findViewById(R.id.editFieldPassword);
                String password = passwordField.getText().toString();

                EditText nameField = (EditText)findViewById(R.id.editFieldName);
                String name = nameField.getText().toString();

                EditText contactNoField = (EditText)findViewById(R.id.editFieldContactNo);
                String contactNumber = contactNoField.getText().toString();

                // Old error marks are cleared first so that, after a corrected attempt, only the
                // field failing now shows an error.
                userIdField.setError(null);
                passwordField.setError(null);
                nameField.setError(null);
                contactNoField.setError(null);

                // Fields are checked in form order and the chain stops at the first blank one,
                // which alone gets the error and focus; with both id and name blank, only the id
                // field is marked. Only blankness is tested, so the id is not checked as an email
                // address.
                if(!isValidField(userId)) {
                    userIdField.setError("Invalid Email Id");
                    userIdField.requestFocus();
                }  else if(!isValidField(password)) {
                    passwordField.setError("Invalid Password");
                    passwordField.requestFocus();
                } else if(!isValidField(name)) {
                    nameField.setError("Invalid Name");
                    nameField.requestFocus();
                } else if(!isValidField(contactNumber)) {
                    contactNoField.setError("Invalid Contact Number");
                    contactNoField.requestFocus();
                } else {
                    final Context context = getApplicationContext();
                    FA_DatabaseHandler db = new FA_DatabaseHandler(context);

                    List<UserDetails> userDetailList = db.checkUser(userId);

                    // Any row returned for this id counts as already registered; the dialog's OK
                    // button only closes it, leaving the form filled for another try.
                    if(userDetailList.size() > 0) {
                        AlertDialog alertDialog = new AlertDialog.Builder(SignupActivity.this).create();
                        alertDialog.setTitle("Status");
                        alertDialog.setMessage("Given User Id is already registered, " +
                                "please login or register with different id.");

                        alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,int which) {}
                        });
                        alertDialog.show();

                    } else {

                        UserDetails userDetail = new UserDetails();
                        userDetail.setName(name);
                        userDetail.setContactNo(contactNumber);
                        userDetail.setEmailId(userId);
                        userDetail.setPassword(password);
                        // The new row is flagged as still to be sent to the server, since signup
                        // here writes only the local database.
                        userDetail.setUpdatedServer(FA_DatabaseHandler.TO_BE_UPDATED_TO_SERVER);

                        db.addUser(userDetail);

                        // The preferences file name and the id key are the same string resource;
                        // commit writes synchronously, so the id and name are stored before
                        // MainActivity starts.
                        SharedPreferences sharedPref = SignupActivity.this.getSharedPreferences(
                                getString(R.string.login_user_id),Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString(getString(R.string.login_user_id), userId);
                        editor.putString(getString(R.string.login_user_name), name);
                        editor.commit();

                        Intent intent = new Intent(SignupActivity.this, MainActivity.class);
                        // The signup screen is not finished, so it stays on the back stack under
                        // MainActivity.
                        startActivity(intent);
                    }
                }
            }
        });
    }

    public static boolean isValidField(String s) {
        // Trims before measuring, so a value of only spaces, such as "   ", has length 0 and is
        // invalid.
        return s.trim().length()>0;
    }

    private void hideKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
