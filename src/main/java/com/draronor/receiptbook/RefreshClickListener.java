/*
 * Asks the details activity to start its take-picture intent when the view is tapped.
 */
package com.draronor.receiptbook;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ReceiptDetailsActivity activity;

    RefreshClickListener(ReceiptDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dispatchTakePictureIntent();
    }
}
