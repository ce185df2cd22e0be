/*
 * Listens to a customer query and delivers the mapped Customer objects to a ListCallback, once per
 * snapshot. Unlike the category and transaction listeners, it does not copy the document id into
 * the object; it relies on the id already stored in the document.
 */
package com.draronor.receiptbook.data;

import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.draronor.receiptbook.ListCallback;
import com.draronor.receiptbook.v2.model.Customer;

import java.util.ArrayList;
import java.util.List;

class CustomerListCollector implements EventListener<QuerySnapshot> {
    final ReceiptDatabase repository;
    final ListCallback callback;

    CustomerListCollector(ReceiptDatabase rep,
                          ListCallback cb) {
        repository = rep;
        callback = cb;
    }

    @Override
    public void onEvent(QuerySnapshot documentSnapshots,
                  FirebaseFirestoreException e) {
        List customers = new ArrayList();
        if (documentSnapshots != null) {
            for (DocumentSnapshot q : documentSnapshots) {
                Log.d("", q.getId() + " => " + q.getData());
                Customer c = q.toObject(Customer.class);
                // Customers whose stored unique id is null are dropped, so every customer
                // delivered can be used to build a document path by id.
                if(c.getUniqueId() != null) {
                    customers.add(c);
                }
            }
        }
        // A null snapshot reaches this point with the list still empty.
        callback.onLoaded(customers);
    }
}
