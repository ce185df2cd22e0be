/*
 * Failure listener that writes the exception's toString() to the debug log under "Exception:" and
 * passes nothing on to any caller.
 */
package com.draronor.receiptbook.data;

import android.util.Log;

class LogExceptionListener implements com.google.android.gms.tasks.OnFailureListener {
    final ReceiptDatabase repository;

    LogExceptionListener(ReceiptDatabase rep) {
        repository = rep;
    }

    @Override
    public void onFailure(Exception e) {
        Log.d("Exception:", e.toString());
    }
}
