/*
 * Asks the details activity to show managed dialog 0; Activity.showDialog builds it through
 * onCreateDialog the first time.
 */
package com.draronor.receiptbook;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    final ReceiptDetailsActivity activity;

    ShowDialogClickListener(ReceiptDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showDialog(0);
    }
}
