package com.draronor.receiptbook.data;

import android.util.Log;

import com.google.firebase.firestore.g_2;
import com.google.firebase.firestore.h;
import com.google.firebase.firestore.m;
import com.google.firebase.firestore.n;
import com.google.firebase.firestore.z;
import com.draronor.receiptbook.ListCallback;
import com.draronor.receiptbook.v2.model.Transactions;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a snapshot into Transactions tagged with q.c(), delivers them once, then calls
 * registration.b().
 */
class TransactionsSnapshotListener implements h<z> {
    final ReceiptDatabase repository;
    final ListCallback callback;
    final m registration;

    TransactionsSnapshotListener(ReceiptDatabase rep,
                                        ListCallback cb,
                                        m rs) {
        repository = rep;
        callback = cb;
        registration = rs;
    }

    @Override
    public void a(z documentSnapshots, n e) {
        List transList = new ArrayList();
        // A null snapshot still delivers an empty list and still calls registration.b().
        if (documentSnapshots == null){
            callback.onLoaded(transList);
            registration.b();
            return;
        }

        for (g_2 q : documentSnapshots) {
            Log.d("", q.c() + " => " + q.b());
            Transactions t = q.a(Transactions.class);
            // The value of q.c() becomes the unique id.
            t.setUniqueId(q.c());
            transList.add(t);
        }
        callback.onLoaded(transList);
        registration.b();
    }
}
