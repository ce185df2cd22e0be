/*
 * Runs after the stored transaction has been read, and applies an edit to it. It overwrites the
 * transaction document with the new values, shifts the customer's outstanding credit or debit by
 * the change in amount, and writes the customer back. TransactionUpdateFailureListener or
 * TransactionUpdateSuccessListener then ends the flow, reading firestore, customer and callback
 * from this object. Every path that ends the flow calls firestore.enableNetwork().
 */
package com.draronor.receiptbook.data;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.draronor.receiptbook.v2.customer.ResultCallback;
import com.draronor.receiptbook.v2.model.Customer;
import com.draronor.receiptbook.v2.model.Transactions;

class TransactionUpdater implements com.google.android.gms.tasks.OnSuccessListener<DocumentSnapshot> {
    final ReceiptDatabase repository;
    final FirebaseFirestore firestore;
    final FirebaseUser user;
    final Customer customer;
    final Transactions transaction;
    final ResultCallback callback;

    TransactionUpdater(ReceiptDatabase r,
                               FirebaseFirestore fs, FirebaseUser u,
                               Customer c, Transactions tr,
                               ResultCallback rc) {
        repository = r;
        firestore = fs;
        user = u;
        customer = c;
        transaction = tr;
        callback = rc;
    }

    @Override
    public void onSuccess(DocumentSnapshot snapshot) {
        Transactions stored = snapshot.toObject(Transactions.class);
        // With no stored transaction nothing is written and callback gets null.
        if(stored == null){
            firestore.enableNetwork();
            callback.onResult(null);
        }else{
            // This write's task is not watched; only the customer write below decides what
            // callback receives.
            firestore.collection("smartreceipts")
                    .document(user.getUid())
                    .collection("books")
                    .document(ReceiptDatabase.bookId)
                    .collection("customers")
                    .document(customer.getUniqueId())
                    .collection("transactions")
                    .document(transaction.getUniqueId()).set(transaction);

            // isCreditOperation() on the new transaction picks the field, and only that one amount
            // is compared with the stored value.
            if(transaction.isCreditOperation()){

                if(stored.getCredtiAmount() != transaction.getCredtiAmount()) {
                    // diff is the old amount minus the new one, and both branches come to
                    // outstanding minus diff. For example, stored 100 and new 60 give 40, so
                    // credit outstanding drops by 40; stored 60 and new 100 give -40, so it rises
                    // by 40.
                    double diff = stored.getCredtiAmount() - transaction.getCredtiAmount();
                    if(diff >= 0){
                        customer.setCreditOustanding(customer
                                .getCreditOustanding() - Math.abs(diff));
                    }else {
                        customer.setCreditOustanding(customer.
                                getCreditOustanding() + Math.abs(diff));
                    }
                }
            }else{
                if(stored.getDebitAmount() != transaction.getDebitAmount()) {
                    // Debit follows the same rule: stored 50 and new 80 give a diff of -30, so
                    // debit outstanding rises by 30.
                    double diff = stored.getDebitAmount() - transaction.getDebitAmount();
                    if(diff >= 0){
                        customer.setDebitOutstanding(customer
                                .getDebitOutstanding() - Math.abs(diff));
                    }else{
                        customer.setDebitOutstanding(customer
                                .getDebitOutstanding() + Math.abs(diff));
                    }
                }
            }

            // The customer document that is parent to the transaction is overwritten with the
            // adjusted balances, and the outcome of this write decides what callback receives.
            com.google.android.gms.tasks.Task<Void> voidTask = firestore.collection("smartreceipts")
                    .document(user.getUid())
                    .collection("books")
                    .document(ReceiptDatabase.bookId)
                    .collection("customers")
                    .document(customer.getUniqueId())
                    .set(customer);

            voidTask.addOnFailureListener(new TransactionUpdateFailureListener(this));
            voidTask.addOnSuccessListener(new TransactionUpdateSuccessListener(this));
        }
    }
}
