package com.draronor.receiptbook.data;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.draronor.receiptbook.v2.customer.ResultCallback;
import com.draronor.receiptbook.v2.model.Customer;
import com.draronor.receiptbook.v2.model.Transactions;

class CustomerTransactionsDeleter implements com.google.android.gms.tasks.OnCompleteListener<DocumentSnapshot> {
    final ReceiptDatabase repository;
    final FirebaseFirestore firestore;
    final FirebaseUser user;
    final Transactions transaction;
    final ResultCallback callback;

    CustomerTransactionsDeleter(ReceiptDatabase r, FirebaseFirestore fs, FirebaseUser u,
                               Transactions tr, ResultCallback rc) {
        repository = r;
        firestore = fs;
        user = u;
        transaction = tr;
        callback = rc;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<DocumentSnapshot> task) {
        // The task result is read as a Customer; its id selects the transactions collection. A
        // failed read or a missing customer reports null and deletes nothing.
        Customer customer = task.isSuccessful() ? task.getResult().toObject(Customer.class) : null;
        if (customer == null) {
            callback.onResult(null);
            return;
        }

        // Path: smartreceipts, user.getUid(), books, ReceiptDatabase.bookId, customers, customer id,
        // transactions, transaction id.
        com.google.android.gms.tasks.Task<Void> voidTask = firestore.collection("smartreceipts")
                .document(user.getUid())
                .collection("books")
                .document(ReceiptDatabase.bookId)
                .collection("customers")
                .document(customer.getUniqueId())
                .collection("transactions")
                .document(transaction.getUniqueId())
                .delete();
        // One of the two listeners reverses the customer balance and then reports to callback:
        // the failure listener on a failed delete, the completion listener on a successful one.
        voidTask.addOnFailureListener(new CustomerRemovalFailureListener(this, customer));
        voidTask.addOnCompleteListener(new CustomerRemovalListener(this, customer));

    }
}
