/*
 * Shows the books, filled asynchronously by SwitchBookListCallback from the database; a tapped
 * book goes to BookItemClickListener and the new-book button to NewBookNavListener.
 */
package com.draronor.receiptbook.v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.draronor.receiptbook.R;
import com.draronor.receiptbook.data.ReceiptDatabase;

/**
 * Lists the books; a tapped one becomes current.
 */
public class SwitchKhataBook extends AppCompatActivity {

    SharedPreferences preferences;
    CategoryAdapter categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_khata_book);
        setTitle("Switch book");
        // The same preferences file as the ledger screen, so both screens share the same book
        // keys.
        preferences = getSharedPreferences(LedgerBookActivity.PREFERENCES, Context.MODE_PRIVATE);
        ListView bookList = findViewById(R.id.bookList);
        bookList.setOnItemClickListener(new BookItemClickListener(this));
        findViewById(R.id.newBookButton).setOnClickListener(new NewBookNavListener(this));
        ReceiptDatabase.getInstance(this).loadCategories(new SwitchBookListCallback(this, bookList));
    }
}
