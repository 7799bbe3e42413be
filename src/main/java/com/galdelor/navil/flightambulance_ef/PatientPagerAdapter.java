/*
 * Builds the fragment for each tab page of a patient's screen. Positions 0 to 6 each get a
 * different fragment type. Every fragment receives the same Bundle key, "selected_patient",
 * holding the id given to the constructor, so all tabs show the same record. The page count is
 * whatever tabCount the caller passes, which PatientTabActivity takes from its tab layout.
 */
package com.galdelor.navil.flightambulance_ef;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * As a state pager adapter, it lets the fragments of distant pages be destroyed with their saved
 * state kept, and calls getItem again to rebuild them.
 */
public class PatientPagerAdapter extends FragmentStatePagerAdapter {
    private int tabCount;
    private String selectedPatient;
    //Constructor to the class
    public PatientPagerAdapter(FragmentManager fm, int tabCount, String selectedPatient) {
        super(fm);
        this.tabCount = tabCount;
        this.selectedPatient = selectedPatient;
    }
    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs
        System.out.println("selected tab-"+position);
        if(position==0){
            GeneralInfoFragment generalInfoObj = new GeneralInfoFragment();
            Bundle data = new Bundle();
            data.putString("selected_patient",selectedPatient);
            generalInfoObj.setArguments(data);
            return generalInfoObj;
        }else if(position==1){
            FlightInfoFragment flightInfoObj = new FlightInfoFragment();
            Bundle data = new Bundle();
            data.putString("selected_patient",selectedPatient);
            flightInfoObj.setArguments(data);
            return flightInfoObj;
        }else if(position==2){
            PatientAssesmentFragment patientAssesment = new PatientAssesmentFragment();
            Bundle data = new Bundle();
            data.putString("selected_patient",selectedPatient);
            patientAssesment.setArguments(data);
            return patientAssesment;
        }else if(position==3){
            GraphFragment graphFragment = new GraphFragment();
            Bundle data = new Bundle();
            data.putString("selected_patient",selectedPatient);
            graphFragment.setArguments(data);
            return graphFragment;
        }else if(position==4){
            ImagesFragment imagesFragment = new ImagesFragment();
            Bundle data = new Bundle();
            data.putString("selected_patient",selectedPatient);
            imagesFragment.setArguments(data);
            return imagesFragment;
        }else if(position==5){
            RatingReviewFragment ratingFragment = new RatingReviewFragment();
            Bundle data = new Bundle();
            data.putString("selected_patient",selectedPatient);
            ratingFragment.setArguments(data);
            return ratingFragment;
        }else if(position==6){
            AuthorizationFragment authorizationFragment = new AuthorizationFragment();
            Bundle data = new Bundle();
            data.putString("selected_patient",selectedPatient);
            authorizationFragment.setArguments(data);
            return authorizationFragment;
        }else{
            return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }

}
