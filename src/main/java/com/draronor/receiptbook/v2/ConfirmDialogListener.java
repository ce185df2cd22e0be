/*
 * Dialog button handler that clears the ledger activity's notifications; the which argument is
 * ignored, so every button does the same.
 */
package com.draronor.receiptbook.v2;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener{
    final LedgerBookActivity activity;

    ConfirmDialogListener(LedgerBookActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.clearNotifications();

    }
}
