package com.draronor.receiptbook.data;

import com.google.firebase.auth.t;
import com.google.firebase.firestore.g_2;
import com.google.firebase.firestore.m;
import com.draronor.receiptbook.v2.customer.ResultCallback;
import com.draronor.receiptbook.v2.model.Customer;
import com.draronor.receiptbook.v2.model.Transactions;

/**
 * Given the stored copy of a transaction, writes the new one and shifts the customer's outstanding
 * balance by the change in amount.
 */
class TransactionUpdater implements c.b.b.a.i.e_2<g_2> {
    final ReceiptDatabase repository;
    final m firestore;
    final t auth;
    final Customer customer;
    final Transactions transaction;
    final ResultCallback callback;

    TransactionUpdater(ReceiptDatabase r,
                               m fs, t au,
                               Customer c, Transactions tr,
                               ResultCallback rc) {
        repository = r;
        firestore = fs;
        auth = au;
        customer = c;
        transaction = tr;
        callback = rc;
    }

    @Override
    public void a(g_2 t) {
        Transactions trans = t.a(Transactions.class);
        // With no stored transaction nothing is written and callback never runs.
        if(trans == null){
            firestore.b();
        }else{
            firestore.a("smartreceipts")
                    .b(auth.C())
                    .a("books")
                    .b(ReceiptDatabase.bookId)
                    .a("customers")
                    .b(customer.getUniqueId())
                    .a("transactions")
                    .b(transaction.getUniqueId()).a(transaction);

            // Only the amount matching the operation type is compared; the other balance stays as
            // is.
            if(transaction.isCreditOperation()){

                if(trans.getCredtiAmount() != transaction.getCredtiAmount()) {
                    // Example: stored credit 100, new 70 gives diff 30, so outstanding 500 becomes
                    // 470; new 130 gives diff -30 and 530.
                    double diff = trans.getCredtiAmount() - transaction.getCredtiAmount();
                    if(diff >= 0){
                        customer.setCreditOustanding(Math.abs(customer
                                .getCreditOustanding() - diff));
                    }else {
                        customer.setCreditOustanding(customer.
                                getCreditOustanding() + Math.abs(diff));
                    }
                }
            }else{
                if(trans.getDebitAmount() != transaction.getDebitAmount()) {
                    double diff = trans.getDebitAmount() - transaction.getDebitAmount();
                    if(diff >= 0){
                        customer.setDebitOutstanding(customer
                                .getDebitOutstanding() - Math.abs(diff));
                    }else{
                        customer.setDebitOutstanding(customer
                                .getDebitOutstanding() + Math.abs(diff));
                    }
                }
            }

            // The customer document is written after the balance change, and callback waits on
            // this write, not on the transaction write.
            c.b.b.a.i.h<Void> voidTask = firestore.a("smartreceipts")
                    .b(auth.C())
                    .a("books")
                    .b(ReceiptDatabase.bookId)
                    .a("customers")
                    .b(customer.getUniqueId())
                    .a(customer);

            voidTask.a(new TransactionUpdateFailureListener(this));
            voidTask.a(new TransactionUpdateSuccessListener(this));
        }
    }
}
