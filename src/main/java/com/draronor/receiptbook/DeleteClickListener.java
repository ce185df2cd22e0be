/*
 * When the delete button is tapped, closes the details screen and removes its receipt through the
 * activity's database.
 */
package com.draronor.receiptbook;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final ReceiptDetailsActivity activity;

    DeleteClickListener(ReceiptDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // finish only schedules the close, so the delete call below still runs.
        activity.finish();
        this.activity.database.deleteReceipt(activity.receipt);
    }
}
