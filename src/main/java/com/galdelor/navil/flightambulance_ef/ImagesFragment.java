package com.galdelor.navil.flightambulance_ef;
public class ImagesFragment extends android.support.v4.app.Fragment {}
