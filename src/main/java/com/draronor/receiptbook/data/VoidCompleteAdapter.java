/*
 * Adapts a Void task to a ResultCallback by serving as both its success and its failure listener.
 * Success sends an empty string, so callers tell the two outcomes apart by checking for null.
 */
package com.draronor.receiptbook.data;

import com.draronor.receiptbook.v2.customer.ResultCallback;

class VoidCompleteAdapter implements
        com.google.android.gms.tasks.OnSuccessListener<Void>, com.google.android.gms.tasks.OnFailureListener {
    final ReceiptDatabase repository;
    final ResultCallback callback;

    VoidCompleteAdapter(ReceiptDatabase rep, ResultCallback cb) {
        repository = rep;
        callback = cb;
    }

    @Override
    public void onSuccess(Void aVoid) {
        callback.onResult("");
    }

    /**
     * A failed write gives the callback null.
     */
    @Override
    public void onFailure(Exception e) {
        callback.onResult(null);
    }
}
