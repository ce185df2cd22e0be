/*
 * Robolectric tests of the receipt book: a details screen saves or rejects a receipt, the
 * navigation screen's totals and list follow saves and deletes, a picked contact fills the form,
 * and the month title and drawer behave. setUp resets state through TestSupport and signs in
 * before building the navigation screen, so each test starts signed in. Saved receipts are checked
 * in Firestore under the signed-in number, and the last test checks the private state of
 * FirebaseDatabase.
 */
package com.draronor.receiptbook;

import static com.draronor.receiptbook.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.draronor.receiptbook.v2.LedgerBookActivity;
import com.draronor.receiptbook.v2.customer.CustomerAdditionActivityTest;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReceiptBookTest {

    private ReceiptBookNavigation navigation;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.signIn("+15550300");
        idle();
        navigation = Robolectric.buildActivity(ReceiptBookNavigation.class).setup().get();
    }

    private String paid() {
        return paid(navigation);
    }

    private static String paid(ReceiptBookNavigation screen) {
        return ((TextView) screen.findViewById(R.id.paidTextView)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Listens on smartreceipts/15550300/transactions, the document named by the signed-in number
     * without its plus, and returns the list at once, so it holds documents only if the listener
     * ran before addSnapshotListener returned.
     */
    private static List<Map<String, Object>> storedReceipts() {
        List<Map<String, Object>> receipts = new ArrayList<>();
        FirebaseFirestore.getInstance().collection("smartreceipts").document("15550300").collection("transactions")
                .addSnapshotListener((snapshot, error) -> {
                    for (QueryDocumentSnapshot document : snapshot) {
                        receipts.add(document.getData());
                    }
                });
        return receipts;
    }

    @Test
    public void savingAPaidReceiptMovesThePaidTotalAndStoresIt() {
        ReceiptDetailsActivity details = Robolectric.buildActivity(ReceiptDetailsActivity.class).setup().get();
        assertEquals(View.GONE, details.findViewById(R.id.deleteReceiptButton).getVisibility());
        type(details, R.id.nameField, "Milk shop");
        type(details, R.id.amountField, "30");
        pickMarchDay(details, 9);
        // The button shows day, 1-based month and year with no padding, so March 9 reads
        // "9/3/2026".
        assertEquals("9/3/2026", details.dateField.getText().toString());
        details.findViewById(R.id.takePictureButton).performClick();
        // The camera intent is answered with a 4×4 bitmap under "data", the extra onActivityResult
        // reads, so buildReceipt must now carry PNG bytes.
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertNotNull(details.buildReceipt().getAttachment());

        details.findViewById(R.id.saveButton).performClick();

        // A valid save finishes the screen and adds 30 to the paid total of the navigation screen
        // that is already open.
        assertTrue(details.isFinishing());
        assertEquals("30.0", paid());
        List<Map<String, Object>> stored = storedReceipts();
        assertEquals(1, stored.size());
        assertEquals("Milk shop", stored.get(0).get("name"));
        // The type is stored as the enum constant's name, and the date as a value SimpleDateFormat
        // can format, here day 09 of March.
        assertEquals("RECEIPT_PAID", stored.get(0).get("type"));
        assertEquals("09/03/2026", new SimpleDateFormat("dd/MM/yyyy").format(stored.get(0).get("date")));

        details = Robolectric.buildActivity(ReceiptDetailsActivity.class).setup().get();
        ((RadioButton) details.findViewById(R.id.receivedRadio)).setChecked(true);
        type(details, R.id.nameField, "Tenant");
        type(details, R.id.amountField, "12");
        details.findViewById(R.id.saveButton).performClick();
        assertEquals("30.0", paid());
        assertEquals("12.0", ((TextView) navigation.findViewById(R.id.receivedTextView)).getText().toString());
    }

    @Test
    public void missingNameOrAmountKeepsTheScreenOpenWithTheError() {
        ReceiptDetailsActivity details = Robolectric.buildActivity(ReceiptDetailsActivity.class).setup().get();
        EditText name = details.findViewById(R.id.nameField);
        EditText amount = details.findViewById(R.id.amountField);

        type(details, R.id.amountField, "30");
        details.findViewById(R.id.saveButton).performClick();
        assertNotNull(name.getError());

        type(details, R.id.nameField, "Milk shop");
        for (String bad : new String[]{"", "3O"}) {
            // Cleared before each attempt so the assertion proves this attempt set the error
            // again; the empty string and "3O", with a letter O, both fail Double.parseDouble.
            amount.setError(null);
            type(details, R.id.amountField, bad);
            details.findViewById(R.id.saveButton).performClick();
            assertNotNull(amount.getError());
        }
        assertFalse(details.isFinishing());
        assertEquals("0", paid());
        assertTrue(storedReceipts().isEmpty());
    }

    @Test
    public void pickedContactFillsTheNameAndWithReadContactsTheMobile() {
        // Registers the contacts provider from CustomerAdditionActivityTest under the contacts
        // authority, so the picked contact's URI resolves in this test.
        Robolectric.setupContentProvider(CustomerAdditionActivityTest.Contacts.class, ContactsContract.AUTHORITY);
        ReceiptDetailsActivity details = Robolectric.buildActivity(ReceiptDetailsActivity.class).setup().get();
        // The first pass runs without READ_CONTACTS, so only the name is filled and the mobile
        // stays empty; the grant at the end of the pass makes the second pass fill the number too.
        for (String mobile : new String[]{"", "9876543210"}) {
            details.findViewById(R.id.pickContactButton).performClick();
            shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
            assertEquals("Asha", ((EditText) details.findViewById(R.id.nameField)).getText().toString());
            assertEquals(mobile, ((EditText) details.findViewById(R.id.mobileField)).getText().toString());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        }
    }

    /** Sets the receipt's date to that day of March 2026 through the screen's date picker. */
    private static void pickMarchDay(ReceiptDetailsActivity details, int day) {
        details.dateField.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are 0-based, so 2 is March.
        picker.updateDate(2026, 2, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void saveReceipt(String name, String amount, int dayOfMarch) {
        ReceiptDetailsActivity details = Robolectric.buildActivity(ReceiptDetailsActivity.class).setup().get();
        type(details, R.id.nameField, name);
        type(details, R.id.amountField, amount);
        pickMarchDay(details, dayOfMarch);
        details.findViewById(R.id.saveButton).performClick();
    }

    private static void waitForRows(ListView list, int rows) throws InterruptedException {
        // Polls up to 1000 times at 10 ms, about ten seconds, idling the main looper each time
        // until the adapter exists with the expected count; the assertion after the loop reports
        // the real count if it never gets there.
        for (int wait = 0; wait < 1000 && (list.getAdapter() == null || list.getAdapter().getCount() != rows); wait++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(rows, list.getAdapter().getCount());
    }

    @Test
    public void receiptBookOpenedAfterTheLedgerListsWhatItSavesNewestFirstAndDeletes() throws Exception {
        // Resets and signs in again so this test's screens start from a clean state, with the
        // ledger screen created first.
        TestSupport.reset();
        TestSupport.signIn("+15550300");
        idle();
        Robolectric.buildActivity(LedgerBookActivity.class).setup();
        idle();
        // Looks up this package's launcher activities and keeps the ReceiptBookNavigation entry;
        // the assertNotNull fails unless that activity is declared as a launcher.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Intent start = null;
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            if (entry.activityInfo.name.equals(ReceiptBookNavigation.class.getName())) {
                start = new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            }
        }
        assertNotNull(start);
        // A screen set up and then destroyed must not pick up later saves, which the "0" check
        // below confirms.
        ReceiptBookNavigation closed = Robolectric.buildActivity(ReceiptBookNavigation.class, start).setup().destroy().get();
        ActivityController<ReceiptBookNavigation> controller = Robolectric.buildActivity(ReceiptBookNavigation.class, start).setup();
        navigation = controller.get();

        // Newer is saved on the 10th and Older on the 9th, in that order; the list still has to
        // put Newer first, so rows follow the date and not the save order.
        saveReceipt("Newer", "30", 10);
        saveReceipt("Older", "12", 9);
        assertEquals("42.0", paid());
        assertEquals("0", paid(closed));
        // Cycles the screen back to resumed before reading the list, so the rows come from a load
        // started after both saves.
        controller.pause().stop().restart().start().resume();
        ListView list = navigation.findViewById(R.id.receiptList);
        waitForRows(list, 2);
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("Newer", ((TextView) newest.findViewById(R.id.name)).getText().toString());

        // Tapping the row starts the details screen, and that intent opens it, so the receipt's
        // name and amount must come back in the form.
        newest.performClick();
        Intent opened = shadowOf(navigation).getNextStartedActivity();
        ReceiptDetailsActivity details = Robolectric.buildActivity(ReceiptDetailsActivity.class, opened).setup().get();
        assertEquals("Newer", ((EditText) details.findViewById(R.id.nameField)).getText().toString());
        assertEquals("30.0", ((EditText) details.findViewById(R.id.amountField)).getText().toString());
        // Deleting finishes the screen and leaves only Older's 12 in the paid total; after another
        // cycle the list has one row.
        details.findViewById(R.id.deleteReceiptButton).performClick();

        assertTrue(details.isFinishing());
        assertEquals("12.0", paid());
        controller.pause().stop().restart().start().resume();
        waitForRows(list, 1);
        assertEquals("Older", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void monthTitleAndBackClosingTheDrawer() {
        String month = new SimpleDateFormat("MMMM", java.util.Locale.ENGLISH).format(Calendar.getInstance().getTime());
        assertEquals("For the month of " + month,
                ((TextView) navigation.findViewById(R.id.monthTextView)).getText().toString());

        DrawerLayout drawer = navigation.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is open at once; back must then close it rather
        // than finish the activity.
        drawer.openDrawer(GravityCompat.START, false);
        navigation.onBackPressed();
        // Forty steps of 50 ms give the close animation two seconds of looper time, with
        // computeScroll moving the drawer on each step.
        for (int step = 0; step < 40; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(navigation.isFinishing());
    }

    @Test
    public void fireBaseDbActivityWritesRates() throws Exception {
        Robolectric.buildActivity(FireBaseDBActivity.class).setup();
        // Reads FirebaseDatabase's private values map by reflection; the map is keyed by path, and
        // the first two values stored at the path must be "rates" and "test".
        Field values = FirebaseDatabase.class.getDeclaredField("values");
        values.setAccessible(true);
        Object[] stored = ((Map<String, Object[]>) values.get(FirebaseDatabase.getInstance()))
                .get("/database/smartreceipts");
        assertEquals("rates", stored[0]);
        assertEquals("test", stored[1]);
    }
}
