package com.draronor.receiptbook.data;

import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.draronor.receiptbook.ListCallback;
import com.draronor.receiptbook.v2.model.Transactions;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a snapshot into Transactions tagged with q.getId(), delivers them once, then calls
 * firestore.enableNetwork().
 */
class TransactionsSnapshotListener implements EventListener<QuerySnapshot> {
    final ReceiptDatabase repository;
    final ListCallback callback;
    final FirebaseFirestore firestore;

    TransactionsSnapshotListener(ReceiptDatabase rep,
                                        ListCallback cb,
                                        FirebaseFirestore fs) {
        repository = rep;
        callback = cb;
        firestore = fs;
    }

    @Override
    public void onEvent(QuerySnapshot documentSnapshots, FirebaseFirestoreException e) {
        List transList = new ArrayList();
        // A null snapshot still delivers an empty list and still calls firestore.enableNetwork().
        if (documentSnapshots == null){
            callback.onLoaded(transList);
            firestore.enableNetwork();
            return;
        }

        for (DocumentSnapshot q : documentSnapshots) {
            Log.d("", q.getId() + " => " + q.getData());
            Transactions t = q.toObject(Transactions.class);
            // The value of q.getId() becomes the unique id.
            t.setUniqueId(q.getId());
            transList.add(t);
        }
        callback.onLoaded(transList);
        firestore.enableNetwork();
    }
}
