package com.draronor.receiptbook.data;

import android.util.Log;

import com.google.firebase.firestore.g_2;
import com.google.firebase.firestore.h;
import com.google.firebase.firestore.n;
import com.google.firebase.firestore.z;
import com.draronor.receiptbook.ListCallback;
import com.draronor.receiptbook.v2.model.Customer;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the customer list from a snapshot, skipping customers whose unique id is null.
 */
class CustomerListCollector implements h<z> {
    final ReceiptDatabase repository;
    final ListCallback callback;

    CustomerListCollector(ReceiptDatabase rep,
                          ListCallback cb) {
        repository = rep;
        callback = cb;
    }

    @Override
    public void a(z documentSnapshots,
                  n e) {
        List customers = new ArrayList();
        // A null snapshot still delivers an empty list, so callback runs on every call.
        if (documentSnapshots != null) {
            for (g_2 q : documentSnapshots) {
                Log.d("", q.c() + " => " + q.b());
                Customer c = q.a(Customer.class);
                if(c.getUniqueId() != null) {
                    customers.add(c);
                }
            }
        }
        callback.onLoaded(customers);
    }
}
