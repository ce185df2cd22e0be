/*
 * Dialog button handler that closes the ledger screen's navigation drawer on the start edge,
 * whichever button was pressed.
 */
package com.draronor.receiptbook.v2;

import android.content.DialogInterface;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.draronor.receiptbook.R;

class CloseDrawerDialogListener implements DialogInterface.OnClickListener {
    final LedgerBookActivity activity;

    CloseDrawerDialogListener(LedgerBookActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DrawerLayout drawer = this.activity.findViewById(R.id.drawer_layout);
        // The drawer is closed only when it is open on the start side; otherwise the click changes
        // nothing.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }
}
