/*
 * Stores the id of a book chosen for the ledger screen: it becomes the preferred book in
 * preferences and the database's current book. Unlike the other selection paths, the book name is
 * not saved here.
 */
package com.draronor.receiptbook.v2;

import android.content.SharedPreferences;

import com.draronor.receiptbook.data.ReceiptDatabase;
import com.draronor.receiptbook.v2.customer.ResultCallback;

class PreferredBookSelectListener implements ResultCallback {
    final LedgerBookActivity activity;
    final SharedPreferences preferences;

    PreferredBookSelectListener(LedgerBookActivity activity, SharedPreferences preferences){
        this.activity=activity;
        this.preferences=preferences;
    }


    @Override
    public void onResult(String refId) {
        preferences.edit().putString("PREFERED_BOOK",refId).apply();
        ReceiptDatabase.getInstance(activity.getBaseContext()).setBookId(refId);
    }
}
