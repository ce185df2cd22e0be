package com.draronor.receiptbook.data;

import com.draronor.receiptbook.v2.model.Customer;

class CustomerRemovalListener implements c.b.b.a.i.c_2<Void> {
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
    public void a(c.b.b.a.i.h<Void> task) {
        deleter.repository.reverseCustomerBalance(deleter.transaction, customer, new StringCallbackAdapter(this));
    }
}
