/*
 * Opens the entry screen for an existing transaction, passing both the transaction and the
 * adapter's customer as serializable extras.
 */
package com.draronor.receiptbook.v2.customer;

import android.content.Intent;
import android.view.View;

import com.draronor.receiptbook.v2.model.Transactions;

/**
 * Opens the clicked transaction for the adapter's customer
 */


class TransactionClickListener implements View.OnClickListener {
    final TransactionsAdapter adapter;
    final Transactions transaction;

    TransactionClickListener(TransactionsAdapter adapter,
                             Transactions transaction) {
        this.adapter = adapter;
        this.transaction = transaction;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, CustomerDetailedAdditionActivity.class);
        intent.putExtra("transaction", transaction);
        intent.putExtra("customer-id", adapter.customer);
        // `adapter.context` is the application context passed in by the load listener, not an
        // activity. Android requires `FLAG_ACTIVITY_NEW_TASK` to start an activity from a
        // non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        adapter.context.startActivity(intent);
    }
}
