/*
 * Ledger home screen, driven by the book id saved in shared preferences. On every resume it either
 * points the ReceiptDatabase instance at that book and loads its customers and summary, or, with
 * no book saved, loads the book list into BookListLoadCallback. Loads report through callback
 * objects that update this activity's views; buttons and taps go to small listener classes holding
 * this activity.
 */
package com.draronor.receiptbook.v2;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;
import com.draronor.receiptbook.R;
import com.draronor.receiptbook.data.ReceiptDatabase;
import com.draronor.receiptbook.v2.model.Catergory;

/**
 * The ledger home: the current book's pay/receive totals and its customers.
 */
public class LedgerBookActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * The preferences file shared by the ledger, switch-book and new-book screens.
     */
    static final String PREFERENCES = "smart_khata_book";

    /**
     * How far back the summary looks, in days: in effect all transactions.
     */
    private static final long SUMMARY_DAYS = 35000;

    /**
     * Opened once in onCreate on the PREFERENCES file; it holds PREFERED_BOOK, the id given to
     * setBookId, and PREFERED_BOOK_NAME, used as the title.
     */
    SharedPreferences preferences;
    ListView customerList;
    /**
     * Not assigned in this class; CustomerItemClickListener reads tapped rows from it, so it has
     * to be the adapter set on customerList.
     */
    CustomerAdapter customerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger_book);
        preferences = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        customerList = findViewById(R.id.customerList);
        customerList.setOnItemClickListener(new CustomerItemClickListener(this));
        findViewById(R.id.switchBookButton).setOnClickListener(new OpenSwitchBookListener(this));
        findViewById(R.id.addCustomerButton).setOnClickListener(new AddCustomerClickListener(this));
        ((NavigationView) findViewById(R.id.navigationView)).setNavigationItemSelectedListener(this);
    }

    /**
     * Runs on every return to the screen, so the title, summary and list follow the current book.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only a missing id, not an empty one, sends the screen down the book-loading branch.
        String bookId = preferences.getString("PREFERED_BOOK", null);
        if (bookId != null) {
            // The book id is set before both loads so that they read that book.
            ReceiptDatabase.getInstance(this).setBookId(bookId);
            setTitle(preferences.getString("PREFERED_BOOK_NAME", ""));
            loadCustomers();
            loadSummary();
        } else {
            // With no book yet, the book list is loaded instead, and the customers and summary are
            // not loaded on this pass.
            ProgressBar progressBar = findViewById(R.id.bookLoadingProgressBar);
            ReceiptDatabase.getInstance(this).loadCategories(new BookListLoadCallback(this, progressBar));
        }
    }

    /**
     * Saves the default book and makes it the preferred one once it has an id.
     */
    void createDefaultCategory(SharedPreferences preferences) {
        // The name is written to preferences at once, while the id comes only when the save
        // reports back to PreferredBookSelectListener, so in between PREFERED_BOOK_NAME is set and
        // PREFERED_BOOK is still missing.
        Catergory category = new Catergory();
        category.setName("Smart Khata Book");
        preferences.edit().putString("PREFERED_BOOK_NAME", category.getName()).apply();
        ReceiptDatabase.getInstance(this).saveCategory(category, new PreferredBookSelectListener(this, preferences));
    }

    void loadCustomers() {
        ReceiptDatabase.getInstance(this).loadCustomers(new CustomerListCallback(this));
    }

    void loadSummary() {
        ReceiptDatabase.getInstance(this).loadCustomersWithTransactions(SUMMARY_DAYS,
                new CustomerSummaryCallback(this, findViewById(R.id.payTextView),
                        findViewById(R.id.receiveTextView)));
    }

    /**
     * NotificationManager.cancelAll removes the notifications this app has posted and leaves other
     * apps' notifications alone.
     */
    void clearNotifications() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.clearNotifications) {
            new AlertDialog.Builder(this)
                    .setTitle("Clear notifications")
                    .setMessage("Clear all notifications of the app?")
                    .setPositiveButton("Yes", new ConfirmDialogListener(this))
                    .setNegativeButton("No", new CloseDrawerDialogListener(this))
                    .show();
        }
        // Returning true for every item marks the tapped item as selected in the drawer, whatever
        // its id.
        return true;
    }
}
