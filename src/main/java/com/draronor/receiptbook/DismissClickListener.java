/*
 * Dialog button handler built with the details activity; pressing the button runs no code of its
 * own.
 */
package com.draronor.receiptbook;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final ReceiptDetailsActivity activity;

    DismissClickListener(ReceiptDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // Nothing to do; the dialog closes itself.
    }
}
