/*
 * Failure listener that discards the exception: it writes no log and calls no callback, so a
 * failed task goes unreported.
 */
package com.draronor.receiptbook.data;

class IgnoreFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    final ReceiptDatabase repository;

    IgnoreFailureListener(ReceiptDatabase rep) {
        repository = rep;
    }

    @Override
    public void onFailure(Exception e) {
        //ignoring failures
    }
}
