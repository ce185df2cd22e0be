package com.draronor.receiptbook.data;

import com.google.firebase.firestore.f_2;

class DocumentIgnoreListener implements
        c.b.b.a.i.e_2<f_2> {
    final ReceiptDatabase repository;

    DocumentIgnoreListener(ReceiptDatabase rep) {
        repository = rep;
    }

    /**
     * Success is ignored; no callback or log follows.
     */
    @Override
    public void a(f_2 doct) {
        //ignoring success
    }
}
