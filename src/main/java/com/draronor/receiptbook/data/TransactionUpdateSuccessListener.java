package com.draronor.receiptbook.data;

class TransactionUpdateSuccessListener implements c.b.b.a.i.e_2<Void> {
    final TransactionUpdater updater;

    TransactionUpdateSuccessListener(TransactionUpdater transactionUpdater) {
        updater = transactionUpdater;
    }

    @Override
    public void a(Void aVoid) {
        // Reports the customer id first, then calls firestore.b().
        updater.callback.onResult(updater.customer.getUniqueId());
        updater.firestore.b();
    }
}
