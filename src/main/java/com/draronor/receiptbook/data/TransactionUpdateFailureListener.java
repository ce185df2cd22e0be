package com.draronor.receiptbook.data;

class TransactionUpdateFailureListener implements c.b.b.a.i.d_2 {
    final TransactionUpdater updater;

    TransactionUpdateFailureListener(TransactionUpdater transactionUpdater) {
        updater = transactionUpdater;
    }

    @Override
    public void a(Exception e) {
        // firestore.b() is called on failure too, and callback is never invoked.
        updater.firestore.b();
        e.printStackTrace();
    }
}
