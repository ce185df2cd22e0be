/*
 * Opens the book-switching screen from the ledger; the ledger is not finished, so it stays
 * underneath and shows again once the switcher closes.
 */
package com.draronor.receiptbook.v2;

import android.content.Intent;
import android.view.View;

class OpenSwitchBookListener implements View.OnClickListener{
    final LedgerBookActivity activity;

    OpenSwitchBookListener(LedgerBookActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        Intent switchBookActivity= new Intent(activity, SwitchKhataBook.class);
        activity.startActivity(switchBookActivity);
    }
}
