/*
 * Shows one patient's record across seven tabbed pages under a custom action bar. onCreate reads
 * the "selected_patient" extra, adds the tabs, and passes the tab count and the id to
 * PatientPagerAdapter. The ViewPager and TabLayout are then linked both ways, so a swipe selects
 * the matching tab and a tab tap moves the pager. The tab listener swaps each tab's icon between
 * its plain and active forms, and the up button starts HomeActivity.
 */
package com.galdelor.navil.flightambulance_ef;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PatientTabActivity extends AppCompatActivity {

    private String selected_patient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_tab);
        // Replaces the handler for uncaught exceptions on every thread of the process, not only
        // this screen, each time this activity is created.
        Thread.setDefaultUncaughtExceptionHandler(new CrashApplicationTracker(this));

        // Custom action bar.
        TextView titleTextView = new TextView(this);

        titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);
        titleTextView.setText(getString(R.string.app_name));
        // The title size is kept as a string resource and parsed to an int here, so the resource
        // must hold a plain integer or parseInt throws.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(getString(R.string.title_size)));
        titleTextView.setTextColor(getResources().getColor(R.color.colorActionBarText));
        titleTextView.setGravity(Gravity.LEFT);

        LinearLayout titleLayout = new LinearLayout(this);
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.addView(titleTextView);

        // The custom view appears only once setDisplayShowCustomEnabled(true) below is set. The
        // built-in title is turned off, so the two titles do not both show.
        getSupportActionBar().setCustomView(titleLayout);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Shows the home button that onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorActionBar)));

        // The list adapter sets this id when a row is tapped; it is null if the activity starts
        // without the extra.
        selected_patient = getIntent().getStringExtra("selected_patient");
        //Initializing the tablayout
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        //Adding the tabs using addTab() method. The first tab is selected as it is added, before
        //the listener below is set, so it starts with its active icon.
        tabLayout.addTab(tabLayout.newTab().setIcon(R.mipmap.ic_patient_active));
        // The remaining tabs start with plain icons, and onTabSelected switches each to its active
        // version.
        tabLayout.addTab(tabLayout.newTab().setIcon(R.mipmap.ic_flight));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.mipmap.ic_assessment));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.mipmap.ic_graph));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.mipmap.ic_photo));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.mipmap.ic_star));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.mipmap.ic_authorization));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.colorTab));

        //Initializing viewPager
        final ViewPager viewPager = (ViewPager) findViewById(R.id.patientPager);

        //Creating our pager adapter
        PatientPagerAdapter adapter = new PatientPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), selected_patient);

        //Adding adapter to pager
        viewPager.setAdapter(adapter);
        // Keeps every page except the current one loaded: with 7 pages the limit is 6, so no tab's
        // fragment is rebuilt on a swipe. A single page falls back to the minimum limit of 1.
        viewPager.setOffscreenPageLimit(adapter.getCount()>1?adapter.getCount()-1:1);

        //Keeping tabs and pages in sync
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // A tab tap moves the pager and swaps the icons. Because swipes also select tabs through
        // the line above, the icons follow swipes too.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                if(tab.getPosition()==0){
                    tab.setIcon(R.mipmap.ic_patient_active);
                }else if(tab.getPosition()==1){
                    tab.setIcon(R.mipmap.ic_flight_active);
                }else if(tab.getPosition()==2){
                    tab.setIcon(R.mipmap.ic_assessment_active);
                }else if(tab.getPosition()==3){
                    tab.setIcon(R.mipmap.ic_graph_active);
                }else if(tab.getPosition()==4){
                    tab.setIcon(R.mipmap.ic_photo_active);
                }else if(tab.getPosition()==5){
                    tab.setIcon(R.mipmap.ic_star_active);
                }else if(tab.getPosition()==6){
                    tab.setIcon(R.mipmap.ic_authorization_active);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if(tab.getPosition()==0){
                    tab.setIcon(R.mipmap.ic_patient);
                }else if(tab.getPosition()==1){
                    tab.setIcon(R.mipmap.ic_flight);
                }else if(tab.getPosition()==2){
                    tab.setIcon(R.mipmap.ic_assessment);
                }else if(tab.getPosition()==3){
                    tab.setIcon(R.mipmap.ic_graph);
                }else if(tab.getPosition()==4){
                    tab.setIcon(R.mipmap.ic_photo);
                }else if(tab.getPosition()==5){
                    tab.setIcon(R.mipmap.ic_star);
                }else if(tab.getPosition()==6){
                    tab.setIcon(R.mipmap.ic_authorization);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button starts HomeActivity as a new screen rather than finishing this one, and
        // the item is still passed on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent i = new Intent(PatientTabActivity.this, HomeActivity.class);
                startActivity(i);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
