/*
 * Success listener for a DocumentReference task whose only effect is a debug log entry tagged
 * "Document:".
 */
package com.draronor.receiptbook.data;

import android.util.Log;

import com.google.firebase.firestore.DocumentReference;

class LogDocumentListener implements com.google.android.gms.tasks.OnSuccessListener<DocumentReference> {
    final ReceiptDatabase repository;

    LogDocumentListener(ReceiptDatabase rep) {
        repository = rep;
    }

    @Override
    public void onSuccess(DocumentReference d) {
        // Only logs d.getId(); the result is not passed on.
        Log.d("Document:", d.getId());
    }
}
