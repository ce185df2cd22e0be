package com.draronor.receiptbook.data;

import com.google.firebase.firestore.f_2;
import com.draronor.receiptbook.v2.customer.ResultCallback;

class CustomerLoadListener implements c.b.b.a.i.c_2<f_2> {
    final ReceiptDatabase repository;
    final ResultCallback callback;

    CustomerLoadListener(ReceiptDatabase rep,
                          ResultCallback cb) {
        repository = rep;
        callback = cb;
    }

    @Override
    public void a(c.b.b.a.i.h<f_2> task) {
        // Unlike CustomerLoadIfSuccessListener, task.e() is not checked before task.b() is read.
        callback.onResult(task.b().d());
    }
}
