/*
 * Drives the customer entry form under Robolectric against a signed-in store holding one saved
 * customer, and checks that a new credit, a fixed debit, and an edit followed by a delete each end
 * up in the stored transactions and in the customer's outstanding credit. Each test builds the
 * form with form(), passing the customer in the "customer-id" extra. It saves or deletes through
 * menu(), then reads the results back with stored() and storedCredit(), which query the same
 * ReceiptDatabase instance the form writes to.
 */
package com.draronor.receiptbook.v2.customer;

import static com.draronor.receiptbook.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import com.draronor.receiptbook.R;
import com.draronor.receiptbook.TestSupport;
import com.draronor.receiptbook.data.ReceiptDatabase;
import com.draronor.receiptbook.v2.model.Customer;
import com.draronor.receiptbook.v2.model.Transactions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomerDetailedAdditionActivityTest {

    private ReceiptDatabase database;
    private Customer customer;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.signIn("+15550500");
        idle();
        database = ReceiptDatabase.getInstance(RuntimeEnvironment.getApplication());
        database.setBookId("book-1");
        customer = TestSupport.saveCustomer("Asha");
    }

    /**
     * setup() takes the activity through create, start, post-create, resume and visible, so its
     * views are ready when this returns.
     */
    static CustomerDetailedAdditionActivity form(Intent extras) {
        return Robolectric.buildActivity(CustomerDetailedAdditionActivity.class, extras).setup().get();
    }

    /**
     * Hands a fake menu item straight to onOptionsItemSelected, without inflating any menu, then
     * calls idle() so the caller's checks come after the save or delete.
     */
    static void menu(Activity activity, int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        idle();
    }

    /**
     * Takes the first loaded customer, which is Asha since setUp saves only one. The list is read
     * right after the call, so this relies on loadCustomers calling back before it returns.
     */
    private double storedCredit() {
        List<Customer> customers = new ArrayList<>();
        database.loadCustomers(customers::addAll);
        return customers.get(0).getCreditOustanding();
    }

    /**
     * 35000 is passed through as is. As in storedCredit, the list is read straight after the call,
     * so the callback must already have run.
     */
    private List<Transactions> stored() {
        List<Transactions> transactions = new ArrayList<>();
        database.loadRecentTransactions(customer, 35000, transactions::addAll);
        return transactions;
    }

    @Test
    public void newCreditWithDateAndPhotoIsSavedAndOpensTheLedger() {
        CustomerDetailedAdditionActivity activity = form(new Intent().putExtra("customer-id", customer));
        // A fresh form shows Today on the date button and puts the customer's name in the credit
        // label.
        assertEquals("Today", activity.dateButton.getText().toString());
        assertEquals("Asha Will Receive", ((RadioButton) activity.findViewById(R.id.goodsInButton)).getText().toString());
        ((EditText) activity.findViewById(R.id.amountField)).setText("250");
        ((EditText) activity.findViewById(R.id.notesTextField)).setText("rice");

        activity.dateButton.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 11 is December. The picked date, 1 December
        // 2026, shows as 1/12/2026 on the button and reads back as 01/12/2026 from the saved
        // entry.
        picker.updateDate(2026, 11, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1/12/2026", activity.dateButton.getText().toString());

        // The photo button opens a chooser. Checking the camera radio and confirming starts the
        // camera intent, whose result is faked below with an 8 by 8 bitmap in the data extra.
        activity.findViewById(R.id.photoGaller).performClick();
        AlertDialog source = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) source.findViewById(R.id.cameraButtonSK)).setChecked(true);
        source.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        GridView grid = activity.findViewById(R.id.gridPhotoGallery);
        assertEquals(1, grid.getAdapter().getCount());
        // Tapping the single thumbnail opens a dialog that holds the popupImage view.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.popupImage));

        // Saving starts the ledger for the same customer and finishes the form.
        menu(activity, R.id.saveBtn);

        Intent ledger = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransactionsActivity.class.getName(), ledger.getComponent().getClassName());
        assertEquals(customer.getUniqueId(), ((Customer) ledger.getSerializableExtra("customer-id")).getUniqueId());
        assertTrue(activity.isFinishing());
        // The saved credit keeps the amount, the notes and the picked date, and its first image
        // path names a non-empty file; the customer's credit ends at 250.
        Transactions saved = stored().get(0);
        assertTrue(saved.isCreditOperation());
        assertEquals(250, saved.getCredtiAmount(), 0);
        assertEquals("rice", saved.getNotes());
        assertEquals("01/12/2026", new SimpleDateFormat("dd/MM/yyyy").format(new Date(saved.getTransactionDate())));
        assertTrue(new File(saved.getImageUrls().get(0)).length() > 0);
        assertEquals(250, storedCredit(), 0);
    }

    @Test
    public void fixedDebitWithAnAmountWithoutADigitIsSavedAsZero() {
        // Neither the empty string nor a lone dot holds a digit. Each pass builds a new form and
        // saves its own entry, which is why two entries are expected afterwards.
        for (String amount : new String[]{"", "."}) {
            CustomerDetailedAdditionActivity activity = form(new Intent().putExtra("customer-id", customer)
                    .putExtra("isCredit", Boolean.FALSE));
            assertEquals(View.GONE, activity.findViewById(R.id.goodsOutButton).getVisibility());
            ((EditText) activity.findViewById(R.id.amountField)).setText(amount);

            menu(activity, R.id.saveBtn);
            assertTrue(activity.isFinishing());
        }

        assertEquals(2, stored().size());
        // Every saved entry must be a debit of 0.
        for (Transactions saved : stored()) {
            assertEquals(false, saved.isCreditOperation());
            assertEquals(0, saved.getDebitAmount(), 0);
        }
    }

    @Test
    public void editShiftsTheBalanceAndDeleteReversesIt() {
        // The stored credit of 100 is passed in the transaction extra, which opens the form in
        // edit mode with 100.0 already in the amount field.
        TestSupport.saveTransaction(customer, true, 100);
        Transactions stored = stored().get(0);
        Intent edit = new Intent().putExtra("customer-id", customer).putExtra("transaction", stored);

        CustomerDetailedAdditionActivity activity = form(edit);
        EditText amount = activity.findViewById(R.id.amountField);
        assertEquals("100.0", amount.getText().toString());
        amount.setText("160");
        // Saving the edit replaces the entry instead of adding one, so a single entry remains and
        // the credit ends at 160.
        menu(activity, R.id.saveBtn);
        assertEquals(160, storedCredit(), 0);
        assertEquals(1, stored().size());

        // The customer in the reused intent still holds the credit it had in setUp, so it is
        // brought up to the stored 160 first; deleting the 160 entry then leaves 0 and no entries.
        customer.setCreditOustanding(storedCredit());
        activity = form(edit.putExtra("transaction", stored().get(0)));
        menu(activity, R.id.deleteButton);
        assertTrue(activity.isFinishing());
        assertEquals(0, storedCredit(), 0);
        assertTrue(stored().isEmpty());
    }
}
