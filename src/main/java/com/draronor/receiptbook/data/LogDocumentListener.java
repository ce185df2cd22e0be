package com.draronor.receiptbook.data;

import android.util.Log;

import com.google.firebase.firestore.f_2;

class LogDocumentListener implements c.b.b.a.i.e_2<f_2> {
    final ReceiptDatabase repository;

    LogDocumentListener(ReceiptDatabase rep) {
        repository = rep;
    }

    @Override
    public void a(f_2 d) {
        // Only logs d.d(); the result is not passed on.
        Log.d("Document:", d.d());
    }
}
