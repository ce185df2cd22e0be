/*
 * Completion listener for writing a customer document: it passes the id of the written document to
 * a ResultCallback, so the caller learns which document now holds the customer.
 */
package com.draronor.receiptbook.data;

import com.google.firebase.firestore.DocumentReference;
import com.draronor.receiptbook.v2.customer.ResultCallback;

class CustomerLoadIfSuccessListener implements
                com.google.android.gms.tasks.OnCompleteListener<DocumentReference> {
    final ReceiptDatabase repository;
    final ResultCallback callback;

    CustomerLoadIfSuccessListener(ReceiptDatabase rep,
                              ResultCallback cb) {
        repository = rep;
        callback = cb;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<DocumentReference> task) {
        // callback gets the new id when task.isSuccessful() holds, and null when the save failed.
        if (task.isSuccessful()) {
            // getResult() is the DocumentReference of the written document, and getId() is its key
            // within the collection.
            callback.onResult(task.getResult().getId());
        } else {
            callback.onResult(null);
        }
    }
}
