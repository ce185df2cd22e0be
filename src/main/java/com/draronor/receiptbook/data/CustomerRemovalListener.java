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
     * After a successful delete the balance is reversed for the deleter's transaction; a failed
     * delete is left to CustomerRemovalFailureListener.
     */
    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
        if (task.isSuccessful())
            deleter.repository.reverseCustomerBalance(deleter.transaction, customer, new StringCallbackAdapter(this));
    }
}
