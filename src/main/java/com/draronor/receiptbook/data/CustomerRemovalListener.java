package com.draronor.receiptbook.data;

import com.draronor.receiptbook.v2.model.Customer;

class CustomerRemovalListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {
    final CustomerTransactionsDeleter deleter;
    final Customer customer;

    CustomerRemovalListener(CustomerTransactionsDeleter customerTransactionsDeleter, Customer c) {
        deleter = customerTransactionsDeleter;
        customer = c;
    }

    /**
     * The task is not inspected; the balance is reversed for the deleter's transaction.
     */
    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
        deleter.repository.reverseCustomerBalance(deleter.transaction, customer, new StringCallbackAdapter(this));
    }
}
