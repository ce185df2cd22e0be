/*
 * Reacts to the filter spinner by turning the chosen label into a day count and asking the
 * database for that customer's recent transactions. The results arrive through a
 * `TransactionsLoadListener`, which rebuilds the activity's list. The labels are matched as exact
 * strings, so any label not listed, including a renamed one, falls through to the widest range.
 */
package com.draronor.receiptbook.v2.customer;

import android.view.View;
import android.widget.AdapterView;

import com.draronor.receiptbook.data.ReceiptDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class TransactionsFilterListener implements AdapterView.OnItemSelectedListener {
    final TransactionsActivity activity;

    TransactionsFilterListener(TransactionsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        String choice = parent.getItemAtPosition(position).toString();
        int days;
        if (choice.equals("Last 30 days"))
            days = 30;
        else if (choice.equals("Last 7 days"))
            days = 7;
        else if(choice.equals("This Month")){
            // days elapsed in the current month = today's day of month
            SimpleDateFormat monthDateFormat = new SimpleDateFormat("dd");
            String dayOfMonth = monthDateFormat.format(Calendar.getInstance().getTime());
            // For example, on the 12th of the month this gives 12 days.
            days = Integer.parseInt(dayOfMonth);
        }
        else
            // a very large range, effectively all transactions
            days = 35000;
        // The load is asynchronous, and the screen is updated only when the callback fires.
        ReceiptDatabase.getInstance(activity.getBaseContext()).loadRecentTransactions(activity.customer,
                days, new TransactionsLoadListener(this));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
