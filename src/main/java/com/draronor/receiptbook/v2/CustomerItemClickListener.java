/*
 * Starts TransactionsActivity for the customer whose row was tapped in the ledger's list.
 */
package com.draronor.receiptbook.v2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draronor.receiptbook.v2.customer.TransactionsActivity;

/**
 * Opens the tapped customer's ledger; the Customer itself goes under "customer-id".
 */
class CustomerItemClickListener implements AdapterView.OnItemClickListener {
    final LedgerBookActivity activity;

    CustomerItemClickListener(LedgerBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, TransactionsActivity.class);
        // The position is looked up in activity.customerAdapter, so that adapter has to be the one
        // set on the list; putting the object itself as an extra needs Customer to be Serializable
        // or Parcelable.
        intent.putExtra("customer-id", activity.customerAdapter.getItem(position));
        activity.startActivity(intent);
    }
}
