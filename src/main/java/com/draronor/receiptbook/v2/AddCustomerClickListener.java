/*
 * Opens the customer-addition screen when the ledger's add button is clicked, using the ledger
 * activity as the context that starts it.
 */
package com.draronor.receiptbook.v2;

import android.content.Intent;
import android.view.View;

import com.draronor.receiptbook.v2.customer.CustomerAdditionActivity;

class AddCustomerClickListener implements View.OnClickListener {
    final LedgerBookActivity activity;

    AddCustomerClickListener(LedgerBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, CustomerAdditionActivity.class));
    }
}
