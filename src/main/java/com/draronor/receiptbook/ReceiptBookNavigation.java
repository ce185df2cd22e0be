/*
 * Main screen with a navigation drawer, an add button that opens the details screen, a heading
 * naming the current month, and a receipt list fed by loader 0. In onCreate it registers a
 * TotalsUpdater with the receipt database, so saves and deletes adjust the paid and received
 * totals, and onDestroy removes that listener. On returning to the screen, onRestart tells the
 * loader its content changed, so the list reloads.
 */
package com.draronor.receiptbook;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.loader.app.LoaderManager;

import com.google.android.material.navigation.NavigationView;
import com.draronor.receiptbook.data.ReceiptDatabase;

import java.util.Calendar;

public class ReceiptBookNavigation extends androidx.appcompat.app.AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Indexed by Calendar.MONTH, which runs from 0 to 11, so 0 gives January and 11 gives
     * December.
     */
    String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };

    private TotalsUpdater totalsUpdater;

    private void getDayOfMonth() {
        int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Every drawer choice only closes the drawer and reports the item as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; the activity is left only when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_book_navigation);
        setSupportActionBar(findViewById(R.id.toolbar));

        ImageButton button = findViewById(R.id.addReceiptButton);
        button.setOnClickListener(new AddReceiptClickListener(this));

        Calendar calendar = Calendar.getInstance();
        int monthField = calendar.get(Calendar.MONTH);
        String monthName = months[monthField];
        TextView monthTextView = findViewById(R.id.monthTextView);
        monthTextView.setText("For the month of " + monthName);

        com.google.android.gms.ads.MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");

        getDayOfMonth();

        // TotalsUpdater receives every receipt save or delete and adjusts the paid and received
        // totals shown on this screen, until onDestroy takes it out.
        totalsUpdater = new TotalsUpdater(this);
        ReceiptDatabase.getInstanceWithListener(this, totalsUpdater);

        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        // onRestart looks this loader up again by id 0, so both places must use the same id.
        LoaderManager.getInstance(this).initLoader(0, null, new ReceiptLoaderCallbacks(this));
    }

    /**
     * Back on the screen, the receipts are loaded again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // getLoader returns null for an id never created; the initLoader call in onCreate makes
        // loader 0 exist before any restart.
        LoaderManager.getInstance(this).getLoader(0).onContentChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the database would keep calling a TotalsUpdater tied to a destroyed
        // activity.
        ReceiptDatabase.getInstance(this).removeListener(totalsUpdater);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

}
