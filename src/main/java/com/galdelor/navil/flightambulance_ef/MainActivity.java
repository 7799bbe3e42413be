/*
 * Builds the list screen with a text title in the action bar and wires four controls. The search
 * field filters the current adapter, and the new-patient button opens PatientTabActivity with an
 * empty id. The download and upload buttons start the sync tasks with URLs taken from string
 * resources. The list is rebuilt from FA_DatabaseHandler on every onResume, and each rebuild
 * reapplies the text in the search field.
 */
package com.galdelor.navil.flightambulance_ef;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galdelor.navil.flightambulance_ef.webservices.GetImageFilesTask;
import com.galdelor.navil.flightambulance_ef.webservices.GetPatientDetailsTask;
import com.galdelor.navil.flightambulance_ef.webservices.UpdatePatientDetailsTask;

import java.util.ArrayList;

/**
 * The patient list that login and sign-up open: a name filter, the stored patients, a new patient
 * button, and the download and upload of the sync server.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Replaced on every reload, and the search listener reads this field at each keystroke, so
     * filtering always acts on the current list. It is null until the first onResume.
     */
    private PatientListViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Custom action bar, as on the other screens.
        TextView titleTextView = new TextView(this);
        titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);
        titleTextView.setText(getString(R.string.app_name));
        // title_size must be a whole-number string; otherwise Integer.parseInt throws and onCreate
        // fails.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(getString(R.string.title_size)));
        titleTextView.setTextColor(getResources().getColor(R.color.colorActionBarText));
        titleTextView.setGravity(Gravity.LEFT);

        LinearLayout titleLayout = new LinearLayout(this);
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.addView(titleTextView);

        getSupportActionBar().setCustomView(titleLayout);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorActionBar)));

        EditText searchField = (EditText) findViewById(R.id.editFieldSearch);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including deletions, so clearing the field passes "" to
                // filter.
                adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Button newPatientButton = (Button) findViewById(R.id.newPatientButton);
        newPatientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank id, never null: the tabs call trim() on it and create the patient on save.
                Intent i = new Intent(MainActivity.this, PatientTabActivity.class);
                i.putExtra("selected_patient", "");
                startActivity(i);
            }
        });

        Button downloadButton = (Button) findViewById(R.id.downloadButton);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two URLs in this order, patients then users; the task receives them as its
                // execute arguments.
                new GetPatientDetailsTask(MainActivity.this).execute(getString(R.string.patients_url), getString(R.string.users_url));
            }
        });

        Button uploadButton = (Button) findViewById(R.id.uploadButton);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task receives only the upload URL from here.
                new UpdatePatientDetailsTask(MainActivity.this).execute(getString(R.string.upload_url));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded each time the list shows again, so a patient saved on the tabs appears.
        reloadPatientList();
    }

    /**
     * Called by GetPatientDetailsTask once the downloaded patients are stored: fetches the
     * signature images, and GetImageFilesTask then reloads the list.
     */
    public void completedDBUpdate(String patientDetails, ArrayList<String> signFileNames) {
        // Starts the second download step. execute returns at once and the task runs in the
        // background, so the list is not yet refreshed when this method returns.
        new GetImageFilesTask(this).execute(signFileNames);
    }

    public void reloadPatientList() {
        // A new handler and a new adapter each time, so the list shows the database as it is now
        // rather than an earlier copy.
        FA_DatabaseHandler databaseHandler = new FA_DatabaseHandler(getApplicationContext());
        adapter = new PatientListViewAdapter(this, databaseHandler.getAllPatientList());
        ListView patientListView = (ListView) findViewById(R.id.patientListView);
        patientListView.setAdapter(adapter);
        // Keeps the filter typed before the reload.
        adapter.filter(((EditText) findViewById(R.id.editFieldSearch)).getText().toString());
    }
}
