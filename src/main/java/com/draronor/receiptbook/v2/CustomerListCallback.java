/*
 * Receives the loaded customer list for the ledger activity; its handler leaves both the list and
 * the activity unchanged.
 */
package com.draronor.receiptbook.v2;

import com.draronor.receiptbook.ListCallback;
import com.draronor.receiptbook.v2.model.Customer;

import java.util.List;

class CustomerListCallback implements ListCallback<Customer> {
    final LedgerBookActivity activity;

    CustomerListCallback(LedgerBookActivity activity){
        this.activity=activity;
    }
    @Override
    public void onLoaded(List<Customer> result) {
    }
}
