/*
 * Success listener for a DocumentReference task that does nothing; attaching it leaves the outcome
 * of the write unobserved.
 */
package com.draronor.receiptbook.data;

import com.google.firebase.firestore.DocumentReference;

class DocumentIgnoreListener implements
        com.google.android.gms.tasks.OnSuccessListener<DocumentReference> {
    final ReceiptDatabase repository;

    DocumentIgnoreListener(ReceiptDatabase rep) {
        repository = rep;
    }

    @Override
    public void onSuccess(DocumentReference doct) {
        //ignoring success
    }
}
