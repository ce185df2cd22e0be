/*
 * Failure listener for the customer balance write made by TransactionUpdater. It reads firestore
 * and callback from the updater, so a failed write ends the same way as the success path does.
 */
package com.draronor.receiptbook.data;

class TransactionUpdateFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    final TransactionUpdater updater;

    TransactionUpdateFailureListener(TransactionUpdater transactionUpdater) {
        updater = transactionUpdater;
    }

    @Override
    public void onFailure(Exception e) {
        // firestore.enableNetwork() is called on failure too, and callback gets null.
        updater.firestore.enableNetwork();
        // The stack trace goes only to standard error; the callback gets no detail about the
        // exception.
        e.printStackTrace();
        updater.callback.onResult(null);
    }
}
