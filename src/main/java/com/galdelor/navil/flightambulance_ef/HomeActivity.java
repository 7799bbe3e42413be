package com.galdelor.navil.flightambulance_ef;

/**
 * The patient list under the name that the patient screen's home button and the sync tasks use.
 */
public class HomeActivity extends MainActivity {
}
