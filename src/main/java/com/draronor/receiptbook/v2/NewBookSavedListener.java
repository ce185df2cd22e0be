/*
 * Completes book creation once the database reports the saved book's id: that id becomes the
 * database's current book and, with the name kept from the click, the preferred book in
 * preferences. It then hides the spinner and closes the new-book screen.
 */
package com.draronor.receiptbook.v2;

import android.view.View;

import com.draronor.receiptbook.data.ReceiptDatabase;
import com.draronor.receiptbook.v2.customer.ResultCallback;
import com.draronor.receiptbook.v2.model.Catergory;

class NewBookSavedListener implements ResultCallback {
    final NewBookClickListener parent;
    final Catergory category;

    NewBookSavedListener(NewBookClickListener parent, Catergory category){
        this.parent=parent;
        this.category=category;
    }


    @Override
    public void onResult(String refId) {

        ReceiptDatabase.getInstance(parent.activity).setBookId(refId);
        parent.preferences.edit().putString("PREFERED_BOOK",refId).apply();
        parent.preferences.edit().putString("PREFERED_BOOK_NAME",category.getName()).apply();
        parent.progressBar.setVisibility(View.GONE);
        parent.activity.finish();
    }
}
