/*
 * Shows the details activity's receipt bitmap in its image popup when the attachment view is
 * tapped.
 */
package com.draronor.receiptbook;

import android.view.View;

class AttachmentClickListener implements View.OnClickListener {
    final ReceiptDetailsActivity activity;

    AttachmentClickListener(ReceiptDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // While the bitmap is null, the tap is ignored.
        if (this.activity.receiptBitmap != null) {
            activity.showImagePopup(this.activity.receiptBitmap);
        }
    }
}
