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
        // Unlike CustomerLoadIfSuccessListener, task.isSuccessful() is not checked before task.getResult() is read.
        callback.onResult(task.getResult().getId());
    }
}
