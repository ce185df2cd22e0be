/*
 * Starts the entry screen in credit mode for the activity's current customer. The customer travels
 * as the "customer-id" extra and `true` travels as the "isCredit" flag.
 */
package com.draronor.receiptbook.v2.customer;

import android.content.Intent;
import android.view.View;

/**
 * Opens the credit entry screen for the customer shown in the TransactionsActivity
 */


class CreditAddClickListener implements View.OnClickListener {
    final TransactionsActivity activity;

    CreditAddClickListener(TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CustomerDetailedAdditionActivity.class);
        intent.putExtra("customer-id", activity.customer);
        // This flag is what separates it from the debit listener, which sends `false`. Both
        // listeners must use the same extra keys that the entry screen reads.
        intent.putExtra("isCredit",new Boolean(true));
        activity.startActivity(intent);
    }
}
