/*
 * Completion listener that passes the id of the written document to a ResultCallback. It differs
 * from CustomerLoadIfSuccessListener in that a failed task calls nothing, so the callback hears
 * only about successes.
 */
package com.draronor.receiptbook.data;

import com.google.firebase.firestore.DocumentReference;
import com.draronor.receiptbook.v2.customer.ResultCallback;

class CustomerLoadListener implements com.google.android.gms.tasks.OnCompleteListener<DocumentReference> {
    final ReceiptDatabase repository;
    final ResultCallback callback;

    CustomerLoadListener(ReceiptDatabase rep,
                          ResultCallback cb) {
        repository = rep;
        callback = cb;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<DocumentReference> task) {
        // As in CustomerLoadIfSuccessListener, the result is read only from a successful task.
        if (task.isSuccessful()) {
            callback.onResult(task.getResult().getId());
        }
    }
}
