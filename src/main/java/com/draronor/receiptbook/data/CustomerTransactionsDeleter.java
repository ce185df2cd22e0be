package com.draronor.receiptbook.data;

import com.google.firebase.auth.t;
import com.google.firebase.firestore.g_2;
import com.google.firebase.firestore.m;
import com.draronor.receiptbook.v2.customer.ResultCallback;
import com.draronor.receiptbook.v2.model.Customer;
import com.draronor.receiptbook.v2.model.Transactions;

class CustomerTransactionsDeleter implements c.b.b.a.i.c_2<g_2> {
    final ReceiptDatabase repository;
    final m firestore;
    final t auth;
    final Transactions transaction;
    final ResultCallback callback;

    CustomerTransactionsDeleter(ReceiptDatabase r, m fs, t au,
                               Transactions tr, ResultCallback rc) {
        repository = r;
        firestore = fs;
        auth = au;
        transaction = tr;
        callback = rc;
    }

    @Override
    public void a(c.b.b.a.i.h<g_2> task) {
        // The task result is read as a Customer; its id selects the transactions collection.
        Customer customer = task.b().a(Customer.class);

        // Path: smartreceipts, auth.C(), books, ReceiptDatabase.bookId, customers, customer id,
        // transactions, transaction id.
        c.b.b.a.i.h<Void> voidTask = firestore.a("smartreceipts")
                .b(auth.C())
                .a("books")
                .b(ReceiptDatabase.bookId)
                .a("customers")
                .b(customer.getUniqueId())
                .a("transactions")
                .b(transaction.getUniqueId())
                .a();
        // Both listeners reverse the customer balance and then report to callback.
        voidTask.a(new CustomerRemovalFailureListener(this, customer));
        voidTask.a(new CustomerRemovalListener(this, customer));

    }
}
