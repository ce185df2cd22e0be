package com.draronor.receiptbook.data;

import com.draronor.receiptbook.v2.customer.ResultCallback;

class VoidCompleteAdapter implements
        c.b.b.a.i.e_2<Void> {
    final ReceiptDatabase repository;
    final ResultCallback callback;

    VoidCompleteAdapter(ReceiptDatabase rep, ResultCallback cb) {
        repository = rep;
        callback = cb;
    }

    /**
     * The Void result is ignored; callback receives an empty string.
     */
    @Override
    public void a(Void aVoid) {
        callback.onResult("");
    }
}
