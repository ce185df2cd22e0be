/*
 * Query listener that starts one transaction load per customer in the snapshot and gathers the
 * results into a map keyed by customer. Each load gets a TransactionsCollector that shares
 * transList, the map and this object. pendingCount starts at the snapshot size, each collector
 * counts it down, and the collector that brings it to zero delivers the map to callback.
 */
package com.draronor.receiptbook.data;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.draronor.receiptbook.ItemCallback;
import com.draronor.receiptbook.v2.model.Customer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CustomerTransactionsFetcher implements EventListener<QuerySnapshot> {
    final ReceiptDatabase repository;
    final ItemCallback callback;
    final long date;
    /**
     * Set before any load starts, so a collector that answers at once still counts down from the
     * full total.
     */
    int pendingCount;

    CustomerTransactionsFetcher(ReceiptDatabase repository, ItemCallback callback, long date) {
        this.repository = repository;
        this.callback = callback;
        this.date = date;
    }

    @Override
    public void onEvent(
            QuerySnapshot documentSnapshots, FirebaseFirestoreException e) {
        List transList = new ArrayList();
        Map transactionsByCustomer = new HashMap();
        if (documentSnapshots != null) {
            pendingCount = documentSnapshots.size();
            if(!documentSnapshots.isEmpty()) {
                for (DocumentSnapshot q : documentSnapshots) {
                    Customer c = q.toObject(Customer.class);
                    repository.loadRecentTransactions(c, date, new TransactionsCollector(this, transList, transactionsByCustomer, c));
                }
                return;
            }
        }
        // Reached for a null or empty snapshot. No collector would ever call back in that case, so
        // the empty map is delivered at once.
        callback.onResult(transactionsByCustomer);
    }
}
