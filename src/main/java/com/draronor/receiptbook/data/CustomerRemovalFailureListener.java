/*
 * Failure listener for deleting a customer's transaction: it still asks the repository to reverse
 * the customer's balance for the deleter's transaction, passing a CustomerFailureAdapter that
 * sends an empty string to the deleter's callback.
 */
package com.draronor.receiptbook.data;

import com.draronor.receiptbook.v2.model.Customer;

class CustomerRemovalFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    final CustomerTransactionsDeleter deleter;
    final Customer customer;

    CustomerRemovalFailureListener(CustomerTransactionsDeleter customerTransactionsDeleter, Customer c) {
        deleter = customerTransactionsDeleter;
        customer = c;
    }

    @Override
    public void onFailure(Exception e) {
        deleter.repository.reverseCustomerBalance(deleter.transaction, customer, new CustomerFailureAdapter(this));
    }
}
