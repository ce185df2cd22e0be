/*
 * Starts the same entry screen as the credit listener, for the activity's current customer, with
 * "isCredit" set to `false` so the screen opens for a debit.
 */
package com.draronor.receiptbook.v2.customer;

import android.content.Intent;
import android.view.View;

class DebitAddClickListener implements View.OnClickListener {
    final TransactionsActivity activity;

    DebitAddClickListener(TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CustomerDetailedAdditionActivity.class);
        intent.putExtra("customer-id", activity.customer);
        // Only this value differs from the credit listener.
        intent.putExtra("isCredit", new Boolean(false));
        activity.startActivity(intent);
    }
}
