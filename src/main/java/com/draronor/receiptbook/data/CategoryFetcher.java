/*
 * Listens to a Firestore query and turns each snapshot of category documents into a list of
 * Catergory objects for a ListCallback. The error argument is never read, so a failed query shows
 * up only as a null snapshot.
 */
package com.draronor.receiptbook.data;

import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.draronor.receiptbook.ListCallback;
import com.draronor.receiptbook.v2.model.Catergory;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a snapshot to Catergory objects, each given q.getId() as its unique id.
 */
class CategoryFetcher implements EventListener<QuerySnapshot> {
    final ReceiptDatabase repository;
    final ListCallback callback;

    CategoryFetcher(ReceiptDatabase rep, ListCallback cb) {
        repository = rep;
        callback = cb;
    }

    @Override
    public void onEvent(QuerySnapshot documentSnapshots, FirebaseFirestoreException e) {
        List cats = new ArrayList();
        // Firestore passes a null snapshot when the listener fails, and the callback then still
        // gets an empty list, so the caller is always answered.
        if (documentSnapshots == null){
            callback.onLoaded(cats);
            return;
        }

        for (DocumentSnapshot q : documentSnapshots) {
            Log.d("", q.getId() + " => " + q.getData());
            // The id is set after mapping, so it always comes from the document itself, whatever
            // the stored fields hold.
            Catergory catergory = q.toObject(Catergory.class);
            catergory.setUniqueId(q.getId());
            cats.add(catergory);
        }
        callback.onLoaded(cats);
    }
}
