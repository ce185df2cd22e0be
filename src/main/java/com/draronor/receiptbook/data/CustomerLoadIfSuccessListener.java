package com.draronor.receiptbook.data;

import com.google.firebase.firestore.f_2;
import com.draronor.receiptbook.v2.customer.ResultCallback;

class CustomerLoadIfSuccessListener implements
                c.b.b.a.i.c_2<f_2> {
    final ReceiptDatabase repository;
    final ResultCallback callback;

    CustomerLoadIfSuccessListener(ReceiptDatabase rep,
                              ResultCallback cb) {
        repository = rep;
        callback = cb;
    }

    @Override
    public void a(c.b.b.a.i.h<f_2> task) {
        // callback runs only when task.e() holds; otherwise nothing is reported.
        if (task.e()) {
            callback.onResult(task.b().d());
        }
    }
}
