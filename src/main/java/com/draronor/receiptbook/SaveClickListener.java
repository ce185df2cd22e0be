/*
 * Builds a receipt from the details form, saves it through the activity's database, then closes
 * the screen.
 */
package com.draronor.receiptbook;

import android.view.View;

import com.draronor.receiptbook.model.Receipt;

class SaveClickListener implements View.OnClickListener {
    final ReceiptDetailsActivity activity;

    SaveClickListener(ReceiptDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Receipt localReceipt = activity.buildReceipt();
        // A null from buildReceipt keeps the screen open and saves nothing.
        if (localReceipt != null) {
            this.activity.database.saveReceipt(localReceipt);
            activity.finish();
        }

    }
}
