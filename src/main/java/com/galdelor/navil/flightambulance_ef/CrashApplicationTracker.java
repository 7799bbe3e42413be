/*
 * Turns an uncaught crash into a plain-text report of the exception, its stack frames and its
 * direct cause. It offers the report through an email chooser started from the held activity. It
 * then passes the same exception on to the handler that was the default when this object was
 * built.
 */
package com.galdelor.navil.flightambulance_ef;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class CrashApplicationTracker implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultUEH;
	private Activity activity = null;
	

	public CrashApplicationTracker(Activity a) {
		
		// This handler is captured at construction, so every crash still reaches it after the
		// report is offered.
		this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		this.activity = a;
	}

	public void uncaughtException(Thread t, Throwable e) {
		//email stack trace
		StackTraceElement[] arr = e.getStackTrace();
		int i;
		
		String line = e.toString() + "\n\n";
		line += "--------- Stack trace ---------\n\n";
		for (i = 0; i < arr.length; i++) {
			line += "    " + arr[i].toString() + "\n";
			
		}
		line += "-------------------------------\n\n";
		
		System.out.println("CrashApplicationTracker" + line) ;
	
		line += "--------- Cause ---------\n\n";
		Throwable cause = e.getCause();
		// Only the first level of cause is reported, and its frames follow the top exception's
		// frames in the same text.
		if (cause != null) {
			line += cause.toString() + "\n\n";
			StackTraceElement[] arr2 = cause.getStackTrace();
			for (i = 0; i < arr2.length; i++) {
				line += "    " + arr2[i].toString() + "\n";
				
			}
		}
		line += "-------------------------------\n\n";
		
		// Mail Code
		
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:")); // only email apps should handle this

		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "crash-reports@mailhost.example" });
		intent.putExtra(Intent.EXTRA_SUBJECT, "Flight Ambulance App Crash Report");
		intent.putExtra(Intent.EXTRA_TEXT, "Mail this to crash-reports@mailhost.example: "
				+ "\n\n" + line + "\n");

		// A missing mail app is ignored so that the call to the original handler below still runs.
		try {
			this.activity.startActivity(Intent.createChooser(intent, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
		}

		// call original handler
		defaultUEH.uncaughtException(t, e);
	}
}
