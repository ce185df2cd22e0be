/*
 * Hands the stored receipts to the navigation screen through the loader framework: onCreateLoader
 * builds a ReceiptListLoader over the app's database, and each finished load replaces the list
 * view's adapter.
 */
package com.draronor.receiptbook;

import android.os.Bundle;
import android.widget.ListView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.draronor.receiptbook.data.ReceiptDatabase;
import com.draronor.receiptbook.loader.ReceiptListLoader;
import com.draronor.receiptbook.loader.SqliteReceiptQuery;

import java.util.List;

/**
 * Loads the stored receipts into the navigation screen's list.
 */
class ReceiptLoaderCallbacks implements LoaderManager.LoaderCallbacks<List> {

    final ReceiptBookNavigation navigation;

    ReceiptLoaderCallbacks(ReceiptBookNavigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public Loader<List> onCreateLoader(int id, Bundle args) {
        return new ReceiptListLoader(navigation, new SqliteReceiptQuery(ReceiptDatabase.getInstance(navigation)),
                null, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<List> loader, List data) {
        ListView receiptList = navigation.findViewById(R.id.receiptList);
        // A new adapter is set on every finished load, so a reload fully replaces the rows shown.
        receiptList.setAdapter(new ReceiptAdapter(navigation, data));
    }

    /**
     * Nothing is cleared on reset, so the list keeps its last adapter.
     */
    @Override
    public void onLoaderReset(Loader<List> loader) {
    }
}
