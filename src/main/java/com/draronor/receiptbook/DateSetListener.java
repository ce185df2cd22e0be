/*
 * Copies the date picked in the dialog into the details activity's year, month and day fields,
 * then writes it into the date field as day/month/year.
 */
package com.draronor.receiptbook;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final ReceiptDetailsActivity activity;

    DateSetListener(ReceiptDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month,
                          int day) {

        this.activity.year = year;
        this.activity.month = month;
        this.activity.day = day;
        // The picker's month is zero-based, so one is added for display: day 9 with month 11 shows
        // as 9/12/ followed by the year.
        activity.dateField.setText(new StringBuilder().append(this.activity.day)
                .append("/").append(activity.month + 1).append("/").append(this.activity.year)); }
}
