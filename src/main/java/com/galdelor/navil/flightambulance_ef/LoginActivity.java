/*
 * Signs a user in from an id field and a password field, then opens the main screen. The login
 * button's handler first checks that both fields are non-blank. It then compares the input with
 * the admin id and password held in string resources, and otherwise asks
 * FA_DatabaseHandler.validateUser. On either success it stores the entered id and a display name
 * in a private SharedPreferences file and starts MainActivity; otherwise it shows an alert. A text
 * link opens SignupActivity.
 */
package com.galdelor.navil.flightambulance_ef;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Listeners are attached only after setContentView, because they look up their views in
        // that layout.
        addListenerOnButton();
        hideKeyboard();
    }

    public void addListenerOnButton() {
        final Button loginButton = (Button) findViewById(R.id.loginButton);

        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EditText userIdTextField = (EditText) findViewById(R.id.editFieldUserid);
                String emailId = userIdTextField.getText().toString();
                EditText pwdTextField = (EditText) findViewById(R.id.editFieldPassword);
                String password = pwdTextField.getText().toString();

                // Reset errors.
                userIdTextField.setError(null);
                pwdTextField.setError(null);

                // Fields are checked in order, and only the first blank one gets an error and
                // focus. A password made only of spaces fails just like an empty one.
                if (!isValidField(emailId)) {
                    userIdTextField.setError("Invalid Email Id");
                    userIdTextField.requestFocus();
                }else if (!isValidField(password)) {
                    pwdTextField.setError("Invalid Password");
                    pwdTextField.requestFocus();
                }else {
                    //For administration setting
                    if(emailId.trim().equals(getString(R.string.admin_user_id))
                            && password.equals(getString(R.string.admin_password))){
                        //I have stored in my SharedPreference
                        SharedPreferences shared = getSharedPreferences(getString(R.string.login_user_id), MODE_PRIVATE);
                        SharedPreferences.Editor editor = shared.edit();
                        // The preferences file name and the id key both use the login_user_id
                        // resource text. The entered id is stored untrimmed, although the admin
                        // check compared it after trim.
                        editor.putString(getString(R.string.login_user_id), emailId);
                        editor.putString(getString(R.string.login_user_name), "Admin User");
                        // commit writes synchronously, so both values are saved before
                        // MainActivity starts and reads them.
                        editor.commit();

                        // LoginActivity is not finished, so it stays under MainActivity on the
                        // back stack.
                        Intent i = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(i);
                    }else {
                        Context context = getApplicationContext();

                        FA_DatabaseHandler fa_databaseHandler = new FA_DatabaseHandler(context);
                        // Any non-empty result counts as a match, and only the first entry's name
                        // is stored as the display name.
                        List<UserDetails> userDetailsList = fa_databaseHandler.validateUser(emailId, password);
                        if (userDetailsList.size() > 0) {
                            SharedPreferences shared = getSharedPreferences(getString(R.string.login_user_id), MODE_PRIVATE);
                            SharedPreferences.Editor editor = shared.edit();
                            editor.putString(getString(R.string.login_user_id), emailId);
                            editor.putString(getString(R.string.login_user_name), userDetailsList.get(0).getName());
                            editor.commit();

                            Intent i = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(i);
                        } else {
                            AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                            alertDialog.setTitle("Status");
                            alertDialog.setMessage("User Id/Password is incorrect.");
                            // The OK button has no action of its own; pressing it just dismisses
                            // the dialog, leaving the typed values in place.
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            alertDialog.show();
                        }
                    }
                }
            }
        });

        TextView signupTextView = (TextView) findViewById(R.id.signupTextView);
        signupTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(LoginActivity.this, SignupActivity.class);
                startActivity(i);
            }
        });
    }

    private void hideKeyboard(){
        // ALWAYS_HIDDEN keeps the soft keyboard closed when this window gains focus, until the
        // user taps a field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    /**
     * Returns true when the text has at least one non-whitespace character: " a " passes, while "
     * " and "" fail.
     */
    public static boolean isValidField(String field){
        boolean isValid=false;
        if (field.trim().length()>0)
            isValid = true;
        return isValid;
    }
}
