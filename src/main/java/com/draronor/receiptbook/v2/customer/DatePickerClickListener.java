package com.draronor.receiptbook.v2.customer;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class DatePickerClickListener implements View.OnClickListener {

  final CustomerDetailedAdditionActivity activity;

  DatePickerClickListener(CustomerDetailedAdditionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // A new Calendar on each click, so every dialog starts from the current date rather than from
    // the last pick.
    Calendar calendar = Calendar.getInstance();
    final int day = calendar.get(Calendar.DAY_OF_MONTH);
    final int month = calendar.get(Calendar.MONTH);
    final int year = calendar.get(Calendar.YEAR);

    activity.datePickerDialog =
        new DatePickerDialog(
            activity,
            new BirthDateSetListener(this, calendar),
            year,
            month,
            day);
    activity.datePickerDialog.show();
  }
}
