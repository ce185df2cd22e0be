package com.draronor.receiptbook.data;

/**
 * Registering this leaves a failure with no effect and no log.
 */
class IgnoreFailureListener implements c.b.b.a.i.d_2 {
    final ReceiptDatabase repository;

    IgnoreFailureListener(ReceiptDatabase rep) {
        repository = rep;
    }

    @Override
    public void a(Exception e) {
        //ignoring failures
    }
}
