/*
 * Receives a filtered transaction list and rebuilds the activity's adapter from it, stores the
 * list on the activity, totals the amounts and refreshes the balance display. It writes directly
 * into the activity's package-visible fields.
 */
package com.draronor.receiptbook.v2.customer;

import android.view.View;

import com.draronor.receiptbook.ListCallback;
import com.draronor.receiptbook.R;
import com.draronor.receiptbook.v2.model.Transactions;

import java.util.List;

class TransactionsLoadListener implements ListCallback<Transactions> {
    final TransactionsFilterListener parent;

    TransactionsLoadListener(TransactionsFilterListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLoaded(List<Transactions> data) {

        // Passes the application context, which is why `TransactionClickListener` must add
        // `FLAG_ACTIVITY_NEW_TASK`.
        parent.activity.transactionsAdapter = new TransactionsAdapter(parent.activity.getApplicationContext(), data,
                parent.activity.customer);

        parent.activity.recyclerView.setAdapter(parent.activity.transactionsAdapter);
        parent.activity.transactions = data;
        double creditOutstanding = 0, debitOutstanding = 0;
        // Sums both amounts over every row, whatever its operation type. For example, a 100 credit
        // and a 40 debit give 100 and 40. An empty list gives 0 and 0.
        for (Transactions transaction : data) {
            creditOutstanding += transaction.getCredtiAmount();
            debitOutstanding += transaction.getDebitAmount();
        }

        View cardView = parent.activity.findViewById(R.id.transactionsCardView);
        cardView.setVisibility(View.GONE);
        parent.activity.updateBalanceDisplay(creditOutstanding, debitOutstanding);
    }
}
