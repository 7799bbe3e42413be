package com.galdelor.navil.flightambulance_ef;
public class CaptureSignatureActivity extends android.support.v7.app.AppCompatActivity {}
