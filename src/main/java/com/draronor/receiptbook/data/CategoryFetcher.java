package com.draronor.receiptbook.data;

import android.util.Log;

import com.google.firebase.firestore.g_2;
import com.google.firebase.firestore.h;
import com.google.firebase.firestore.n;
import com.google.firebase.firestore.z;
import com.draronor.receiptbook.ListCallback;
import com.draronor.receiptbook.v2.model.Catergory;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a snapshot to Catergory objects, each given q.c() as its unique id.
 */
class CategoryFetcher implements h<z> {
    final ReceiptDatabase repository;
    final ListCallback callback;

    CategoryFetcher(ReceiptDatabase rep, ListCallback cb) {
        repository = rep;
        callback = cb;
    }

    @Override
    public void a(z documentSnapshots, n e) {
        List cats = new ArrayList();
        // A null snapshot delivers an empty list; e is not read.
        if (documentSnapshots == null){
            callback.onLoaded(cats);
            return;
        }

        for (g_2 q : documentSnapshots) {
            Log.d("", q.c() + " => " + q.b());
            Catergory catergory = q.a(Catergory.class);
            catergory.setUniqueId(q.c());
            cats.add(catergory);
        }
        callback.onLoaded(cats);
    }
}
