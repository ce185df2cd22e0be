/*
 * Success listener for the customer balance write made by TransactionUpdater. The id it reports
 * tells the caller which customer's transaction and balance were updated.
 */
package com.draronor.receiptbook.data;

class TransactionUpdateSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Void> {
    final TransactionUpdater updater;

    TransactionUpdateSuccessListener(TransactionUpdater transactionUpdater) {
        updater = transactionUpdater;
    }

    @Override
    public void onSuccess(Void aVoid) {
        // Reports the customer id first, then calls firestore.enableNetwork().
        updater.callback.onResult(updater.customer.getUniqueId());
        updater.firestore.enableNetwork();
    }
}
