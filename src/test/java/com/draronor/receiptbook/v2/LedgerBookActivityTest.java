/*
 * Robolectric tests of the home ledger screen and the screens it opens for switching and creating
 * books. Each test resets the singletons and signs in, then either writes the preferred-book
 * entries into the shared preferences or leaves them empty before the activity is built, because
 * the activity reads them as it starts. Books, customers and transactions are saved through
 * TestSupport with the database's book id set first, so each customer lands in the intended book.
 * Assertions cover titles, totals, list contents, started intents, stored preferences and
 * notification state.
 */
package com.draronor.receiptbook.v2;

import static com.draronor.receiptbook.TestSupport.idle;
import static com.draronor.receiptbook.TestSupport.saveBook;
import static com.draronor.receiptbook.TestSupport.saveCustomer;
import static com.draronor.receiptbook.TestSupport.saveTransaction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.draronor.receiptbook.R;
import com.draronor.receiptbook.TestSupport;
import com.draronor.receiptbook.data.ReceiptDatabase;
import com.draronor.receiptbook.v2.customer.TransactionsActivity;
import com.draronor.receiptbook.v2.model.Catergory;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LedgerBookActivityTest {

    private SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.signIn("+15550200");
        idle();
        // The same preference file the activity uses, named by its public constant.
        preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences(LedgerBookActivity.PREFERENCES, Context.MODE_PRIVATE);
    }

    private void prefer(String bookId, String name) {
        // commit() writes synchronously, so the values are in place when the activity is built
        // next; the key spellings must match the ones the activity reads.
        preferences.edit().putString("PREFERED_BOOK", bookId).putString("PREFERED_BOOK_NAME", name).commit();
    }

    private static String text(LedgerBookActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * No idle runs before the list is returned, so it holds only the books delivered during the
     * call.
     */
    private static List<Catergory> books() {
        List<Catergory> books = new ArrayList<>();
        ReceiptDatabase.getInstance(RuntimeEnvironment.getApplication()).loadCategories(books::addAll);
        return books;
    }

    @Test
    public void firstStartCreatesAndShowsTheDefaultBook() {
        // No preferred book is stored, so this first start must create one.
        LedgerBookActivity activity = Robolectric.buildActivity(LedgerBookActivity.class).setup().get();
        idle();

        assertEquals("Smart Khata Book", activity.getTitle().toString());
        // With no customers in the new book, the pay total shows "--".
        assertEquals("--", text(activity, R.id.payTextView));
        List<Catergory> books = books();
        assertEquals(1, books.size());
        // The created book is the only one, and its id becomes both the stored preference and the
        // database's current book id.
        assertEquals(books.get(0).getUniqueId(), preferences.getString("PREFERED_BOOK", null));
        assertEquals(books.get(0).getUniqueId(), ReceiptDatabase.bookId);
    }

    @Test
    public void homeShowsTotalsAndCustomersAndOpensATappedOne() {
        String book = saveBook("Shop");
        // Set before the customers are saved so both land in "Shop".
        ReceiptDatabase.getInstance(RuntimeEnvironment.getApplication()).setBookId(book);
        saveTransaction(saveCustomer("Asha"), true, 500);
        saveTransaction(saveCustomer("Ravi"), false, 200);
        prefer(book, "Shop");

        LedgerBookActivity activity = Robolectric.buildActivity(LedgerBookActivity.class).setup().get();
        idle();

        assertEquals("Shop", activity.getTitle().toString());
        // Asha's 500 credit appears under pay and Ravi's 200 debit under receive.
        assertEquals("You will Pay:₹500.0", text(activity, R.id.payTextView));
        assertEquals("You will Receive:₹200.0", text(activity, R.id.receiveTextView));
        assertEquals(2, activity.customerList.getAdapter().getCount());

        // Tapping row 0 starts TransactionsActivity with the customer under the "customer-id"
        // extra.
        activity.customerList.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransactionsActivity.class.getName(), opened.getComponent().getClassName());
        assertNotNull(opened.getSerializableExtra("customer-id"));
    }

    @Test
    public void switchingBookShowsItsCustomers() {
        ReceiptDatabase database = ReceiptDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Two books with one customer each; the first is preferred, so the home screen opens on
        // it.
        String first = saveBook("A shop");
        database.setBookId(first);
        saveTransaction(saveCustomer("Asha"), true, 100);
        String second = saveBook("B shop");
        database.setBookId(second);
        saveTransaction(saveCustomer("Zoya"), false, 50);
        prefer(first, "A shop");
        ActivityController<LedgerBookActivity> home = Robolectric.buildActivity(LedgerBookActivity.class).setup();
        idle();

        // The intent the home screen starts is fed into a built SwitchKhataBook, since Robolectric
        // does not launch started activities by itself.
        home.get().findViewById(R.id.switchBookButton).performClick();
        Intent switcher = shadowOf(home.get()).getNextStartedActivity();
        SwitchKhataBook books = Robolectric.buildActivity(SwitchKhataBook.class, switcher).setup().get();
        ListView list = books.findViewById(R.id.bookList);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is chosen, and the asserts below show it is "B shop"; choosing finishes the
        // picker.
        list.performItemClick(null, 1, 1);
        assertTrue(books.isFinishing());

        // Pausing and resuming the home screen plays its return from the picker; its refresh then
        // shows the chosen book's title and only its customer.
        home.pause().resume();
        idle();
        assertEquals("B shop", home.get().getTitle().toString());
        assertEquals(1, home.get().customerList.getAdapter().getCount());
        assertEquals("Zoya", ((com.draronor.receiptbook.v2.model.Customer) home.get().customerList
                .getAdapter().getItem(0)).getName());
    }

    @Test
    public void newBookNeedsANameAndBecomesCurrent() {
        NewBookActivity activity = Robolectric.buildActivity(NewBookActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.businessNameTextField);

        // Saving with an empty name sets the field error and keeps the screen open.
        activity.findViewById(R.id.saveBookButton).performClick();
        idle();
        assertEquals("Enter name of the business Unit!", name.getError().toString());
        assertFalse(activity.isFinishing());

        name.setText("Tea stall");
        activity.findViewById(R.id.saveBookButton).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // After reset this is the only book, so get(0) is the one just saved; it gets type
        // "General" and becomes both the preferred and the current book.
        Catergory saved = books().get(0);
        assertEquals("Tea stall", saved.getName());
        assertEquals("General", saved.getType());
        assertEquals(saved.getUniqueId(), preferences.getString("PREFERED_BOOK", null));
        assertEquals("Tea stall", preferences.getString("PREFERED_BOOK_NAME", null));
        assertEquals(saved.getUniqueId(), ReceiptDatabase.bookId);
    }

    @Test
    public void clearNotificationsAsksFirstAndNoClosesTheDrawer() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // One posted notification lets the test tell whether the dialog's answer cleared it.
        notifications.notify(1, new Notification.Builder(context).setSmallIcon(android.R.drawable.ic_dialog_info).build());
        LedgerBookActivity activity = Robolectric.buildActivity(LedgerBookActivity.class).setup().get();
        idle();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView navigation = activity.findViewById(R.id.navigationView);

        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // The menu item asks in a dialog before clearing; the negative button is clicked first.
        navigation.getMenu().performIdentifierAction(R.id.clearNotifications, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Forty steps of 50 ms move the clock 2 seconds, and computeScroll on each step advances
        // the drawer's closing scroll until it is shut.
        for (int step = 0; step < 40; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Declining leaves the notification in place.
        assertEquals(1, shadowOf(notifications).size());

        // Asked again, the positive button clears every notification.
        navigation.getMenu().performIdentifierAction(R.id.clearNotifications, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, shadowOf(notifications).size());
    }
}
