package com.draronor.receiptbook.data;

import android.util.Log;

class LogExceptionListener implements c.b.b.a.i.d_2 {
    final ReceiptDatabase repository;

    LogExceptionListener(ReceiptDatabase rep) {
        repository = rep;
    }

    @Override
    public void a(Exception e) {
        // Failures are only logged; nothing reaches a caller.
        Log.d("Exception:", e.toString());
    }
}
