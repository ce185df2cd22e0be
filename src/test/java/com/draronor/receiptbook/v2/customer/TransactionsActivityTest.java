/*
 * Checks the customer ledger screen under Robolectric: its list and totals, the button and row
 * taps that open the entry form, the SMS reminder, and the PDF report. setUp signs in, picks the
 * book and saves one customer. Each test saves its transactions before ledger() builds the screen,
 * then reads the views straight away.
 */
package com.draronor.receiptbook.v2.customer;

import static com.draronor.receiptbook.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.draronor.receiptbook.R;
import com.draronor.receiptbook.TestSupport;
import com.draronor.receiptbook.data.ReceiptDatabase;
import com.draronor.receiptbook.v2.model.Customer;
import com.draronor.receiptbook.v2.model.Transactions;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TransactionsActivityTest {

    private Customer customer;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.signIn("+15550600");
        idle();
        ReceiptDatabase.getInstance(RuntimeEnvironment.getApplication()).setBookId("book-1");
        customer = TestSupport.saveCustomer("Asha");
        // The number is set only on the object sent in each ledger intent, and the reminder test
        // expects it in the smsto address.
        customer.setMobileNumber("9876543210");
    }

    /**
     * Idles once after setup so that the loaded transactions are on screen before the caller reads
     * the views.
     */
    private TransactionsActivity ledger() {
        TransactionsActivity activity = Robolectric.buildActivity(TransactionsActivity.class,
                new Intent().putExtra("customer-id", customer)).setup().get();
        idle();
        return activity;
    }

    private static String text(TransactionsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ledgerShowsTransactionsAndFiguresAndOpensTheForm() {
        // One credit of 200 and one debit of 500 show as ₹200.0 and ₹500.0. The balance, 500 − 200
        // = ₹300.0, is labelled You will Receive.
        TestSupport.saveTransaction(customer, true, 200);
        TestSupport.saveTransaction(customer, false, 500);
        TransactionsActivity activity = ledger();

        RecyclerView list = activity.findViewById(R.id.transactionRecycleViewer);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("₹200.0", text(activity, R.id.creditAmountTextview));
        assertEquals("₹500.0", text(activity, R.id.debitOutstandingAmountPerCustomer));
        assertEquals("You will Receive:", text(activity, R.id.outStandingTextView));
        assertEquals("₹300.0", text(activity, R.id.outStandingAmountTextView));

        // The amount-in button opens the form with isCredit set to true.
        activity.findViewById(R.id.amountInBtn).performClick();
        Intent credit = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerDetailedAdditionActivity.class.getName(), credit.getComponent().getClassName());
        assertEquals(Boolean.TRUE, credit.getSerializableExtra("isCredit"));

        // One row is created and bound through the adapter directly, then clicked.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(row, 0);
        row.itemView.performClick();
        // The edit intent is read from the application's shadow rather than the activity's, so the
        // row starts the form through the application context, carrying the stored transaction.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(((Transactions) edit.getSerializableExtra("transaction")).getUniqueId());
    }

    @Test
    public void reminderSendsTheDueBySmsOrSaysThereIsNone() {
        // A debit of 300 with no credit leaves a due, so the reminder opens an SMS to the
        // customer's number with the amount and name in the body.
        TestSupport.saveTransaction(customer, false, 300);
        TransactionsActivity activity = ledger();
        shadowOf(activity).clickMenuItem(R.id.reminderButton);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:9876543210", sms.getDataString());
        assertEquals("Dear Asha, there is a due of ₹300.0. Please clear the due.", sms.getStringExtra("sms_body"));

        // A credit of 300 brings the balance to 0. The label then reads Account Settled, and the
        // reminder shows a dialog without starting any activity.
        TestSupport.saveTransaction(customer, true, 300);
        activity = ledger();
        assertEquals("Account Settled:", text(activity, R.id.outStandingTextView));
        shadowOf(activity).clickMenuItem(R.id.reminderButton);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pdfReportIsWrittenAndOfferedToAViewer() throws Exception {
        TestSupport.saveTransaction(customer, true, 200);
        TransactionsActivity activity = ledger();

        shadowOf(activity).clickMenuItem(R.id.pdfButton);

        // the viewer is offered once the report is written, not before
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        // Polls up to 400 times at 50 ms, about 20 seconds, and runs the main looper on each pass
        // so that a viewer start posted by the writing work can happen. If nothing starts in that
        // time, viewer stays null and the checks below fail.
        for (int wait = 0; wait < 400 && viewer == null; wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            viewer = shadowOf(activity).getNextStartedActivity();
        }
        // The report is named after the customer and sits under PDF in external storage; its first
        // page must contain Credit and 200.0.
        File report = new File(Environment.getExternalStorageDirectory(), "PDF/report_Asha.pdf");
        String text = new PdfTextExtractor(new PdfReader(report.getPath())).getTextFromPage(1);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The viewer's data URI carries the app's provider authority, not a plain file path.
        assertEquals("com.draronor.receiptbook.provider", viewer.getData().getAuthority());
        assertTrue(text, text.contains("Credit"));
        assertTrue(text, text.contains("200.0"));
    }
}
