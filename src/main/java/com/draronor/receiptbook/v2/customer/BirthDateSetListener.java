/*
 * Takes the date picked in the birth-date dialog, writes it into the Calendar the dialog was
 * opened with, shows it on the activity's date button and hands that Calendar to the activity.
 */
package com.draronor.receiptbook.v2.customer;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class BirthDateSetListener implements DatePickerDialog.OnDateSetListener{

  final DatePickerClickListener parent;

  final Calendar calendar;

  BirthDateSetListener(DatePickerClickListener parent, Calendar calendar) {
    this.parent = parent;
    this.calendar = calendar;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    calendar.set(Calendar.MONTH, month);
    calendar.set(Calendar.YEAR, year);
    // DatePicker months are zero-based, so one is added for display: a picked month value of 2
    // with day 5 and year 1990 shows as 5/3/1990.
    parent.activity.dateButton.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
    parent.activity.calendar = calendar;
  }
}
