/*
 * Shows a dialog with a date picker and a time picker, seeded from a "date_time" argument in
 * day/month/year hour:minute form, or from the current time when that argument is absent or empty.
 * The chosen values live in static fields shared by all instances, and the picker listeners update
 * them as the user makes changes. Pressing Set builds day/month/year and hour:minute strings from
 * those fields, prints them and dismisses the dialog.
 */
package com.galdelor.navil.flightambulance_ef;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

public class DateTimePickerFragment extends DialogFragment {
	
	private String dateTimeValue;
	/**
	 * These are static, so every instance reads and writes the same values; month is zero-based,
	 * as Calendar and DatePicker use it.
	 */
	private static int year;
	private static int month;
	private static int day;
	private static int hour;
	private static int min;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.datetime_picker_excel, new LinearLayout(getActivity()), false); 
		
		final Bundle bundle = this.getArguments();
		if (bundle != null) dateTimeValue = bundle.getString("date_time", "");
		System.out.println("dateTimeValue" + dateTimeValue);
		// expected format: "dd/MM/yyyy HH:mm"; otherwise start from the current time
		if (dateTimeValue != null && dateTimeValue.length() > 0) {
			// The parse assumes one space between date and time; a value without it throws on
			// dateTime[1], and non-numeric parts throw NumberFormatException.
			String[] dateTime = dateTimeValue.split(" ");
			String[] dateArr = dateTime[0].split("/");
			day = Integer.parseInt(dateArr[0]);
			// Text months run 1 to 12 but the pickers use 0 to 11, so a text month of 3 is stored
			// as 2.
			month = Integer.parseInt(dateArr[1]) -1;
			year = Integer.parseInt(dateArr[2]);
			String[] timeArr = dateTime[1].split(":");
			hour = Integer.parseInt(timeArr[0]);
			min = Integer.parseInt(timeArr[1]);
			
		} else {
			final Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			min = calendar.get(Calendar.MINUTE);
		}
		
		final DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.datePicker);
		final TimePicker timePicker = (TimePicker) dialogView.findViewById(R.id.timePicker);
		
		System.out.println(year + "-" + month + "-" + day);
		System.out.println(hour + "-" + min );
		
		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
			@Override
		    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				DateTimePickerFragment.year = year;
		        DateTimePickerFragment.month = monthOfYear;
		        DateTimePickerFragment.day = dayOfMonth;
		      }
		} );
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(min);
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				DateTimePickerFragment.hour = hourOfDay;
				DateTimePickerFragment.min = minute;
			}
		});
		

		// Build the date/time dialog and return it
		return new AlertDialog.Builder(getActivity()).setView(dialogView).setTitle("Date Time")
				.setPositiveButton("Set", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// One is added back to the zero-based month, and no part is zero-padded,
						// so a stored month 2 and minute 5 print as 3 and 5.
						String dateVal = DateTimePickerFragment.day + "/" + (DateTimePickerFragment.month + 1) + "/" + DateTimePickerFragment.year;
						String timeVal = DateTimePickerFragment.hour + ":" + DateTimePickerFragment.min;
						System.out.println(dateVal + " " + timeVal );
						dismiss();
					}
		}).create();
	}
}
