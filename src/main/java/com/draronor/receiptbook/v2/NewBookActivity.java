/*
 * Sets up the new-book form: the business types fill the spinner, and the save button gets a
 * listener holding the spinner, the progress bar and the ledger's preferences file.
 */
package com.draronor.receiptbook.v2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.draronor.receiptbook.R;

/**
 * Creates a book from a business name and type.
 */
public class NewBookActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_book);
        setTitle("New book");
        ProgressBar progressBar = findViewById(R.id.progressBar);
        // Starts hidden; the bar is passed to the save listener.
        progressBar.setVisibility(View.GONE);
        Spinner spinner = findViewById(R.id.businessTypeSpinner);
        // The entries come from the book_types array resource, each drawn with the spinner_items
        // layout.
        spinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.book_types, R.layout.spinner_items));
        findViewById(R.id.saveBookButton).setOnClickListener(new NewBookClickListener(this, progressBar, spinner,
                getSharedPreferences(LedgerBookActivity.PREFERENCES, Context.MODE_PRIVATE)));
    }
}
