/*
 * Chooses the active book once the book list has loaded, then starts the customer and summary
 * loads. With no books a default one is created; otherwise the last entry becomes the preferred
 * book in preferences, the database and the title.
 */
package com.draronor.receiptbook.v2;

import android.view.View;
import android.widget.ProgressBar;

import com.draronor.receiptbook.ListCallback;
import com.draronor.receiptbook.data.ReceiptDatabase;
import com.draronor.receiptbook.v2.model.Catergory;

import java.util.List;

class BookListLoadCallback implements ListCallback<Catergory> {
    final LedgerBookActivity activity;
    final ProgressBar progressBar;

    BookListLoadCallback(LedgerBookActivity activity, ProgressBar myLoadingProgressBar){
        this.activity=activity;
        this.progressBar=myLoadingProgressBar;
    }

    @Override
    public void onLoaded(List<Catergory> result) {
        if(result.isEmpty()){
            // no book exists yet, so a default one is created
            activity.createDefaultCategory(activity.preferences);
            activity.setTitle("Smart Khata Book");
        }else{
            // The last element is taken, so with three books loaded the third one becomes active.
            Catergory lastBook=result.get(result.size()-1);
            activity.preferences.edit().putString("PREFERED_BOOK",lastBook.getUniqueId()).apply();
            activity.preferences.edit().putString("PREFERED_BOOK_NAME",lastBook.getName()).apply();
            ReceiptDatabase.getInstance(activity.getBaseContext()).setBookId(lastBook.getUniqueId());
            activity.setTitle(lastBook.getName());
        }
        // In both branches the progress bar hides and the two loads start only after the book
        // choice has been stored.
        progressBar.setVisibility(View.GONE);
        activity.loadCustomers();
        activity.loadSummary();
    }
}
