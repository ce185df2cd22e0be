/*
 * Shows one customer's ledger and builds a PDF report of it. onCreate takes the Customer from the
 * customer-id extra, sets up the list and date-range spinner, and wires the credit, debit and
 * filter listeners. updateBalanceDisplay keeps the balance field that the reminder menu item
 * reads. The PDF item creates an empty report file, then PdfReportTask writes the tables in the
 * background, with LedgerPageEvents drawing a header and footer on each page, and opens the file
 * when done.
 */
package com.draronor.receiptbook.v2.customer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import com.draronor.receiptbook.R;
import com.draronor.receiptbook.v2.model.Customer;
import com.draronor.receiptbook.v2.model.Transactions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TransactionsActivity extends AppCompatActivity {

    Customer customer;
    RecyclerView recyclerView;
    TransactionsAdapter transactionsAdapter;
    /**
     * The list handed to the PDF report from the menu; this class only reads it, so it has to be
     * filled before the PDF item is used, and the report follows whatever it holds.
     */
    List<Transactions> transactions;
    private Spinner dateRangeSpinner;
    /**
     * Holds credit minus debit once updateBalanceDisplay has run. It starts as NaN, which the
     * reminder menu treats the same as no due.
     */
    private double balance=Double.NaN;

    /**
     * Fills in the credit and debit totals and the net figure, credit minus debit, with its label
     * and colour chosen by sign. Example: credit 200 and debit 500 give -300, shown as You will
     * Receive: ₹300.0 in magenta; credit 500 and debit 200 give You will Pay: ₹300.0 in blue;
     * equal totals give Account Settled: ₹0.0 in gray.
     */
    void updateBalanceDisplay(double credit, double debit) {
        TextView creditAmountTextView = findViewById(R.id.creditAmountTextview);
        creditAmountTextView.setText("₹"+credit);
        TextView debitAmount=findViewById(R.id.debitOutstandingAmountPerCustomer);
        debitAmount.setText("₹"+debit);

        TextView outstandingAmountLabel=findViewById(R.id.outStandingTextView);
        TextView outstandingAmount=findViewById(R.id.outStandingAmountTextView);

        // A negative value means the customer owes; that is the only case the reminder item acts
        // on.
        balance=credit-debit;
        int color;
        if (balance < 0) {
            outstandingAmountLabel.setText("You will Receive:");
            outstandingAmount.setText("₹" + Math.abs(balance));
            color = Color.MAGENTA;
        } else if (balance > 0) {
            outstandingAmountLabel.setText("You will Pay:");
            outstandingAmount.setText("₹" + balance);
            color = Color.BLUE;
        } else {
            outstandingAmountLabel.setText("Account Settled:");
            outstandingAmount.setText("₹" + balance);
            color = Color.GRAY;
        }
        outstandingAmount.setTextColor(color);
    }


    /**
     * Opens the report in a PDF viewer. The file is rebuilt from folder and name under external
     * storage and exposed through the FileProvider authority made of the package name plus
     * .provider, with read permission granted to the viewer. When no app handles application/pdf,
     * a short toast is shown instead.
     */
    private void openPdf(String fileName, String folderName) {
        // Must resolve to the same path generateReport created: the external storage root, then
        // the folder, then the file.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + folderName + "/" + fileName);
        Uri path = Uri.fromFile(file);
        Intent objIntent = new Intent(Intent.ACTION_VIEW);
        objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
        objIntent.setDataAndType(uri, "application/pdf");
        objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try{
            startActivity(objIntent);}
        catch (ActivityNotFoundException e){
            Toast.makeText(this, "Can't read pdf file", Toast.LENGTH_SHORT).show();
        }
    }

    private PdfReportTask createPdfTask(List<Transactions> transactions, Customer customer,File file){
        return new PdfReportTask(transactions,customer,file);
    }


    /**
     * Opens a messaging app addressed to the number with the due text already filled in; nothing
     * is sent from here. The amount goes in as a double, so 300 reads as a due of ₹300.0.
     */
    public void sendReminderSms(String mobileNumber,String customerName,double amount) {
        Uri telUri = Uri.parse("smsto:"+mobileNumber);
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, telUri);

        smsIntent.putExtra("sms_body", "Dear "+customerName+", there is a due of ₹" + amount + ". Please clear the due.");
        startActivity(smsIntent);
    }

    /**
     * Makes sure the PDF folder exists under external storage, then opens and closes a stream on
     * report_ plus the customer name plus .pdf. That creates or empties the file, so a bad path
     * fails here with a logged IOException rather than in the background. The name comes only from
     * the customer name, so customers sharing a name share one report file.
     */
    public void generateReport(List<Transactions> transactions,Customer customer) {
        try {
            final String folder_main = "PDF";
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folder_main;
            File f = new File(path);
            if (!f.exists()) {
                f.mkdirs();
            }

            File myFile = new File(f, "report_"+customer.getName()+".pdf");
            OutputStream output = new FileOutputStream(myFile);
            output.close();

            // The PDF is written by a background task, and this call only starts it; the task
            // opens the report once it is written.
            exportPdf(transactions,customer,myFile);
            // Shown at once, before the background task has written any content.
            Toast.makeText(this, "Report is available at : " + myFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException ioException) {
            Log.e("PDFCreator", "ioException:" + ioException);
        } catch (com.lowagie.text.DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new task is made on each call because an AsyncTask instance can run only once;
     * doInBackground ignores the string argument.
     */
    public void exportPdf(List<Transactions> transactions,Customer customer,File file) throws IOException, com.lowagie.text.DocumentException {
        PdfReportTask pdfTask = createPdfTask(transactions,customer,file);
        pdfTask.execute("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);

        // The launching intent must carry a Customer under customer-id; a missing extras bundle or
        // key fails here or at getName below.
        Bundle bundle=getIntent().getExtras();
        customer= (Customer) bundle.get("customer-id");

        setTitle(customer.getName());
        recyclerView=findViewById(R.id.transactionRecycleViewer);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        dateRangeSpinner = findViewById(R.id.dateRangeSpinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.date_range, R.layout.spinner_items);
        dateRangeSpinner.setAdapter(adapter);

        findViewById(R.id.amountInBtn).setOnClickListener(new CreditAddClickListener(this));

        findViewById(R.id.amountOutBtn).setOnClickListener(new DebitAddClickListener(this));

        dateRangeSpinner.setOnItemSelectedListener(new TransactionsFilterListener(this));
        // Set after the filter listener is attached, so the starting selection, position 2 of
        // date_range, goes through that listener.
        dateRangeSpinner.setSelection(2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater=getMenuInflater();
        menuInflater.inflate(R.menu.transactions_menu,menu);
        return true;
    }

    /**
     * The reminder item sends an SMS only for a negative balance, using its absolute value. A
     * zero, positive or NaN balance (NaN meaning the totals were never shown) gets the no-due
     * warning instead. Example: a balance of -300 sends a reminder for ₹300.0.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.reminderButton) {
            if (balance != 0 && !Double.isNaN(balance) && balance < 0) {
                sendReminderSms(customer.getMobileNumber(), customer.getName(), Math.abs(balance));
            } else {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(TransactionsActivity.this);
                builder.setTitle("Warning");
                builder.setMessage("No due from the " + customer.getName());

                // A null listener still closes the dialog when Cancel is tapped.
                builder.setNegativeButton("Cancel", null);
                builder.show();
            }
        } else if (itemId == R.id.pdfButton) {
            generateReport(transactions, customer);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the ledger PDF off the main thread, then opens it. Failures are only printed, and the
     * result is always null.
     */
    class PdfReportTask extends AsyncTask<String,Void,String> {

        List<Transactions> transactions;
        File outputFile;
        Customer customer;

        PdfReportTask(List<Transactions> transactions, Customer customer, File file){
            this.transactions=transactions;
            this.outputFile=file;
            this.customer=customer;
        }

        @Override
        protected String doInBackground(String... strings) {
            // A4 with 36-point margins, except 120 at the top, which leaves space above the body
            // for the header that LedgerPageEvents draws on each page.
            com.lowagie.text.Document document = new com.lowagie.text.Document(PageSize.A4, 36.0F, 36.0F, 120.0F, 36.0F);
            try {

                // The page events must be set before document.open, since opening triggers
                // onOpenDocument, which creates the page-count template.
                PdfWriter docWriter = PdfWriter.getInstance(document, new FileOutputStream(outputFile));
                docWriter.setPageEvent(new LedgerPageEvents(transactions));

                document.open();

                com.lowagie.text.Font font = com.lowagie.text.FontFactory.getFont("Courier-Bold", 14f, java.awt.Color.BLACK);
                com.lowagie.text.Font font11 = com.lowagie.text.FontFactory.getFont("Courier", 11f, java.awt.Color.BLACK);

                // Four columns, with the first row repeated on every page. setComplete(false)
                // marks the table as still growing, so each document.add writes the rows finished
                // so far and later adds continue from there, which keeps long ledgers from being
                // held whole in memory.
                PdfPTable table = new PdfPTable(4);
                table.setHeaderRows(1);
                // With split-late off, a row that does not fit starts on the current page and
                // continues on the next, instead of moving whole.
                table.setSplitLate(false);
                table.setComplete(false);

                table.addCell(new Phrase("Date ", font));
                table.addCell(new Phrase("Type ", font));
                table.addCell(new Phrase("Amount ", font));
                table.addCell(new Phrase("Notes ", font));
                int count = 0;
                for (Transactions transaction : transactions) {
                    // Formats the epoch-millisecond date as day, short month name and year, in the
                    // device's default locale and time zone.
                    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd MMM yyyy");
                    long timeStamp=transaction.getTransactionDate();
                    String date=simpleDateFormat.format(new Date(timeStamp));
                    table.addCell(new Phrase(date, font11));

                    // The table is incomplete, so rows added so far are written out in chunks
                    if (count % 4 == 0) {
                        document.add(table);
                    }

                    String opType;

                    if (transaction.isCreditOperation()) {
                        opType = "Credit";
                    } else {
                        opType = "Debit";
                    }
                    table.addCell(new Phrase(opType, font11));

                    String amount;
                    // Only the amount that matches the operation type is printed, so each row
                    // carries one figure.
                    if (transaction.isCreditOperation()) {
                        amount = "₹" + String.valueOf(transaction.getCredtiAmount());
                    }else {
                        amount = "₹" + String.valueOf(transaction.getDebitAmount());
                    }
                    table.addCell(new Phrase(amount, font11));

                    String notes = String.valueOf(transaction.getNotes());
                    table.addCell(new Phrase(notes, font11));
                    count++;
                }
                // Marking the table complete before the last add writes out the remaining rows,
                // including a final partial page.
                table.setComplete(true);

                document.add(table);

                // Summary table: a header row of two labels, then one row with the summed credit
                // and debit amounts.
                PdfPTable amountTable=new PdfPTable(2);
                amountTable.setHeaderRows(1);
                amountTable.addCell(new Phrase("Total Credit Amount ", font));
                amountTable.addCell(new Phrase("Toral Debit Amount ", font));

                double totalCreditAmount = 0;
                double totalDebitAmount = 0;

                // Each transaction adds to exactly one total, chosen by isCreditOperation: credits
                // of 100 and 50 with a debit of 30 give ₹150.0 and ₹30.0.
                for (Transactions transaction : transactions) {
                    if (transaction.isCreditOperation()) {
                        totalCreditAmount += transaction.getCredtiAmount();
                    }else {
                        totalDebitAmount += transaction.getDebitAmount();
                    }
                }

                String totalCredit = "₹" + String.valueOf(totalCreditAmount);
                amountTable.addCell(new Phrase(totalCredit, font11));

                String totalDebit = "₹" + String.valueOf(totalDebitAmount);
                amountTable.addCell(new Phrase(totalDebit, font11));

                document.add(amountTable);
                amountTable.setComplete(true);

                // Closing ends the last page, so onEndPage runs once more; then onCloseDocument
                // writes the page count into the shared footer template.
                document.close();

            } catch (com.lowagie.text.DocumentException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Errors are only printed, so onPostExecute still runs and tries to open the file
            // either way.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after doInBackground, so starting the viewer is allowed
            // here; the name and folder must match generateReport's.
            openPdf("report_"+customer.getName()+".pdf","PDF");
        }
    }

    /**
     * Draws the page header and footer. onOpenDocument makes a small blank template wrapped as an
     * image. Each page end draws the header and a footer whose last cell is that image, and
     * onCloseDocument writes the total page count into the template, so every footer drawn earlier
     * shows the final total.
     */
    class LedgerPageEvents extends PdfPageEventHelper {
        private List<Transactions> transactionList;

        LedgerPageEvents(List<Transactions> transactions) {
            this.transactionList=transactions;
        }


        int pageNumber;
        private com.lowagie.text.Image totalPagesImage;
        private PdfTemplate totalPagesTemplate;
        Phrase[] titleChunks = new Phrase[2];

        /**
         * Three-column footer 527 points wide, drawn straight onto the page canvas with its top
         * edge at y 50 from x 34, outside the document flow. Columns in the ratio 24:2:1 come to
         * about 468, 39 and 19.5 points: a bold label, the right-aligned Page n of text, and the
         * total-pages image.
         */
        private void addFooter(PdfWriter writer) {
            PdfPTable table = new PdfPTable(3);
            try {
                table.setWidths(new int[]{24, 2, 1});
                table.setTotalWidth(527.0F);
                table.setLockedWidth(true);
                table.getDefaultCell().setFixedHeight(40.0F);
                table.getDefaultCell().setBorder(com.lowagie.text.Rectangle.TOP);
                table.getDefaultCell().setBorderColor(java.awt.Color.LIGHT_GRAY);
                table.addCell(new Phrase("© Sample Studio", new com.lowagie.text.Font(com.lowagie.text.Font.HELVETICA, 12f, com.lowagie.text.Font.BOLD)));
                table.getDefaultCell().setHorizontalAlignment(com.lowagie.text.Element.ALIGN_RIGHT);
                table.addCell(new Phrase(String.format("Page %d of", writer.getPageNumber()), new com.lowagie.text.Font(com.lowagie.text.Font.HELVETICA, 8f)));
                PdfPCell cell = new PdfPCell(this.totalPagesImage);
                cell.setBorder(com.lowagie.text.Rectangle.TOP);
                cell.setBorderColor(java.awt.Color.LIGHT_GRAY);
                table.addCell(cell);
                PdfContentByte canvas = writer.getDirectContent();
                // Marked as an Artifact, so tagged-PDF readers treat the footer as page decoration
                // rather than content.
                canvas.beginMarkedContentSequence(new PdfName("Artifact"));
                table.writeSelectedRows(0, -1, 34.0F, 50.0F, canvas);
                canvas.endMarkedContentSequence();
            } catch (com.lowagie.text.DocumentException de) {
                // Page-event methods cannot throw the checked DocumentException, so it is rethrown
                // wrapped in iText's unchecked ExceptionConverter.
                throw new com.lowagie.text.ExceptionConverter(de);
            }
        }

        /**
         * Header table with an empty narrow cell and a wide title cell, widths 2:24 over 527
         * points, drawn with its top at y 803 from x 40, near the top of the 842-point A4 page.
         * customer here is the activity's field, not the task's copy.
         */
        private void addLedgerHeader(PdfWriter writer) {
            PdfPTable table = new PdfPTable(2);
            try {
                table.setWidths(new int[]{2, 24});
                table.setTotalWidth(527.0F);
                table.setLockedWidth(true);
                table.getDefaultCell().setFixedHeight(40.0F);
                table.getDefaultCell().setBorder(com.lowagie.text.Rectangle.BOTTOM);
                table.getDefaultCell().setBorderColor(java.awt.Color.LIGHT_GRAY);
                table.addCell("");
                PdfPCell cell = new PdfPCell();
                cell.setPaddingBottom(15.0F);
                cell.setPaddingLeft(10.0F);
                cell.setBorder(com.lowagie.text.Rectangle.BOTTOM);
                cell.setBorderColor(java.awt.Color.LIGHT_GRAY);



                // Zero or one transaction gets the plain title, and a null list is treated the
                // same way.
                if(transactionList!=null && transactionList.size()>1){
                    List<Long> tList=new ArrayList<>();
                    for(Transactions transaction:transactionList){
                        tList.add(transaction.getTransactionDate());
                    }
                    Collections.sort(tList);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
                    String fromDate=simpleDateFormat.format(new Date(transactionList.get(0).getTransactionDate()));
                    String lastDate=simpleDateFormat.format(new Date(transactionList.get(tList.size()-1).getTransactionDate()));

                    cell.addElement(new Phrase(customer.getName()+"'s  Account Details", new com.lowagie.text.Font(com.lowagie.text.Font.HELVETICA, 20f, com.lowagie.text.Font.BOLD)));
                    cell.addElement(new Phrase("Ledger Report from "+lastDate+" to "+fromDate, new com.lowagie.text.Font(com.lowagie.text.Font.HELVETICA, 12f)));
                } else {
                    cell.addElement(new Phrase("Ledger Report", new com.lowagie.text.Font(com.lowagie.text.Font.HELVETICA, 12f)));
                }

                table.addCell(cell);
                table.writeSelectedRows(0, -1, 40.0F, 803.0F, writer.getDirectContent());
            } catch (com.lowagie.text.DocumentException de) {
                throw new com.lowagie.text.ExceptionConverter(de);
            }
        }

        /**
         * Runs once, from document.open. The 30 by 16 point template stays empty until
         * onCloseDocument fills it, and wrapping it as an Image lets a table cell hold it on every
         * page.
         */
        @Override
        public void onOpenDocument(PdfWriter writer, com.lowagie.text.Document document) {
            this.titleChunks[0] = new Phrase("Ledger Report");
            this.totalPagesTemplate = writer.getDirectContent().createTemplate(30.0F, 16.0F);
            try {
                this.totalPagesImage = com.lowagie.text.Image.getInstance(this.totalPagesTemplate);
            } catch (com.lowagie.text.DocumentException de) {
                throw new com.lowagie.text.ExceptionConverter(de);
            }
        }

        @Override
        public void onChapter(PdfWriter writer, com.lowagie.text.Document document, float paragraphPosition, Paragraph paragraph) {
            this.titleChunks[1] = new Phrase(paragraph.getContent());
            this.pageNumber = 1;
        }

        /**
         * Runs as each page is finished, so the header and footer go on every page, the last one
         * included.
         */
        @Override
        public void onEndPage(PdfWriter writer, com.lowagie.text.Document document) {
            addLedgerHeader(writer);
            addFooter(writer);
        }

        /**
         * At close the writer is already one past the last page, hence the minus one: with three
         * pages it reports 4, and 3 is written. The number is right-aligned at an x of 5 times the
         * digit count of the writer's page number, 6 points up in the template.
         */
        @Override
        public void onCloseDocument(PdfWriter writer, com.lowagie.text.Document document) {
            com.lowagie.text.pdf.ColumnText.showTextAligned(this.totalPagesTemplate, com.lowagie.text.Element.ALIGN_RIGHT, new Phrase(String.valueOf(writer.getPageNumber() - 1), new com.lowagie.text.Font(com.lowagie.text.Font.HELVETICA, 8f)), String.valueOf(writer.getPageNumber()).length() * 5, 6.0F, 0.0F);
        }

        @Override
        public void onStartPage(PdfWriter writer, com.lowagie.text.Document document) {
            this.pageNumber++;
        }
    }

}
