/*
 * Makes the tapped entry in the book switcher the current book: its id and name go to preferences,
 * the database switches to its id, and the switcher closes.
 */
package com.draronor.receiptbook.v2;

import android.view.View;
import android.widget.AdapterView;

import com.draronor.receiptbook.data.ReceiptDatabase;
import com.draronor.receiptbook.v2.model.Catergory;

class BookItemClickListener implements AdapterView.OnItemClickListener {
    final SwitchKhataBook activity;

    BookItemClickListener(SwitchKhataBook activity){
        this.activity=activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter that SwitchBookListCallback stored on the activity, so
        // the list must have loaded before a tap can resolve a book.
        Catergory category= this.activity.categoryAdapter.getItem(position);
        this.activity.preferences.edit().putString("PREFERED_BOOK",category.getUniqueId()).apply();
        this.activity.preferences.edit().putString("PREFERED_BOOK_NAME",category.getName()).apply();
        ReceiptDatabase.getInstance(this.activity).setBookId(category.getUniqueId());
        this.activity.finish();
    }
}
