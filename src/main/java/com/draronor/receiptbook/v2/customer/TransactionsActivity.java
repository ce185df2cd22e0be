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

import c.c.b.H;
import c.c.b.I;
import c.c.b.J;
import c.c.b.f.Ha;
import c.c.b.f.Qa;
import c.c.b.f.Ua;
import c.c.b.f.aa;
import c.c.b.f.cb;
import c.c.b.f.vb;
import c.c.b.f.yb;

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

/**
 * Shows one customer's transactions with a date-range filter and running totals, and offers an SMS
 * reminder and a PDF ledger report from the menu.
 */
public class TransactionsActivity extends AppCompatActivity {

    Customer customer;
    RecyclerView recyclerView;
    TransactionsAdapter contactCursor;
    List<Transactions> transactions;
    private Spinner dateRangeSpinner;
    /**
     * Holds credit minus debit once updateBalanceDisplay has run. It starts at -1, which the
     * reminder menu treats the same as no due.
     */
    private double balance=-1;

    /**
     * A negative balance means the customer owes money. For example, credit 200 and debit 500
     * gives -300, shown as "You will Receive: ₹300.0" in magenta.
     */
    private void updateBalanceDisplay(double credit, double debit) {
        TextView creditAmountTextView = findViewById(R.id.creditAmountTextview);
        creditAmountTextView.setText("₹"+credit);
        TextView debitAmount=findViewById(R.id.debitOutstandingAmountPerCustomer);
        debitAmount.setText("₹"+debit);

        TextView outstandingAmountLable=findViewById(R.id.outStandingTextView);
        TextView outstandingAmount=findViewById(R.id.outStandingAmountTextView);

        // onOptionsItemSelected reads this field to decide whether a reminder can be sent.
        balance=credit-debit;
        int color;
        if (balance < 0) {
            outstandingAmountLable.setText("You will Receive:");
            outstandingAmount.setText("₹" + Math.abs(balance));
            color = Color.MAGENTA;
        } else if (balance > 0) {
            outstandingAmountLable.setText("You will Pay:");
            outstandingAmount.setText("₹" + balance);
            color = Color.BLUE;
        } else {
            outstandingAmountLable.setText("Account Settled:");
            outstandingAmount.setText("₹" + balance);
            color = Color.GRAY;
        }
        outstandingAmount.setTextColor(color);
    }


    /**
     * Opens a file under external storage in the user's PDF viewer.
     */
    private void openPdf(String fileName, String folderName) {
        File file = new File(Environment.getExternalStorageDirectory() + "/" + folderName + "/" + fileName);
        Uri path = Uri.fromFile(file);
        Intent objIntent = new Intent(Intent.ACTION_VIEW);
        objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The authority is the package name plus ".provider", and it must match a provider
        // declared by the app. The viewer gets a content URI, not a file path.
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
        objIntent.setDataAndType(uri, "application/pdf");
        // Without this grant the viewer app cannot read the content URI.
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
     * Opens the messaging app with the reminder text prefilled. The user still has to send it. The
     * amount is a double, so 300 appears as "300.0".
     */
    public void sendReminderSms(String mobileNumber,String customerName,double amount) {
        Uri telUri = Uri.parse("smsto:"+mobileNumber);
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, telUri);

        smsIntent.putExtra("sms_body", "Dear "+customerName+", there is a due of ₹" + amount + ". Please clear the due.");
        startActivity(smsIntent);
    }

    /**
     * Writes report_<customer name>.pdf into the PDF folder at the root of external storage. The
     * folder is created if it is missing.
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

            // The PDF is written by a background task, and this call only starts it.
            exportPdf(transactions,customer,myFile);
            Toast.makeText(this, "Report is available at : " + myFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException ioException) {
            Log.e("PDFCreator", "ioException:" + ioException);
        } catch (c.c.b.l e) {
            e.printStackTrace();
        }
        openPdf("report_"+customer.getName()+".pdf","PDF");
    }

    public void exportPdf(List<Transactions> transactions,Customer customer,File file) throws IOException, c.c.b.l {
        PdfReportTask pdfTask = createPdfTask(transactions,customer,file);
        // doInBackground ignores the string argument.
        pdfTask.execute("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);

        Bundle bundle=getIntent().getExtras();
        // The starting intent must carry a Customer under "customer-id". The customer screens put
        // it there.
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
        // Index 2 selects the third entry of R.array.date_range as the initial range.
        dateRangeSpinner.setSelection(2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater=getMenuInflater();
        menuInflater.inflate(R.menu.transactions_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.reminderButton) {
            // A reminder is only sent when the customer owes money, that is when the balance is
            // below zero. Any other balance shows the "No due" dialog.
            if (balance != 0 && balance != -1 && balance < 0) {
                sendReminderSms(customer.getMobileNumber(), customer.getName(), Math.abs(balance));
            } else {
                androidx.appcompat.app.n.a_2 builder = new androidx.appcompat.app.n.a_2(TransactionsActivity.this);
                builder.b("Warning");
                builder.a("No due from the " + customer.getName());

                builder.a("Cancel", null);
                builder.c();
            }
        } else if (itemId == R.id.pdfButton) {
            generateReport(transactions, customer);
        }
        // Every item is reported as handled.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the ledger PDF off the main thread. Failures are only printed, and the result is
     * always null.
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
            c.c.b.k document = new c.c.b.k(H.k, 36.0F, 36.0F, 120.0F, 36.0F);
            try {

                yb docWriter = yb.a(document, new FileOutputStream(outputFile));
                docWriter.a(new LedgerPageEvents(transactions));

                document.a();

                c.c.b.q font = c.c.b.r.a("Courier-Bold", (float) 14, c.c.b.e_2.e);
                c.c.b.q font11 = c.c.b.r.a("Courier", (float) 11, c.c.b.e_2.e);

                Ua table = new Ua(4);
                table.e(1);
                table.i(false);
                table.b(false);

                table.a(new J("Date ", font));
                table.a(new J("Type ", font));
                table.a(new J("Amount ", font));
                table.a(new J("Notes ", font));
                int count = 0;
                for (Transactions transaction : transactions) {
                    // The date is shown as a two-digit day, a short month name and a four-digit
                    // year.
                    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd MMM yyyy");
                    long timeStamp=transaction.getTransactionDate();
                    String date=simpleDateFormat.format(new Date(timeStamp));
                    table.a(new J(date, font11));

                    // The table is incomplete, so rows added so far are written out in chunks
                    if (count % 4 == 0) {
                        document.a(table);
                    }

                    String opType;

                    // Each row is either credit or debit, and the type and amount columns are both
                    // chosen by this same flag.
                    if (transaction.isCreditOperation()) {
                        opType = "Credit";
                    } else {
                        opType = "Debit";
                    }
                    table.a(new J(opType, font11));

                    String amount;
                    if (transaction.isCreditOperation()) {
                        amount = "₹" + String.valueOf(transaction.getCredtiAmount());
                    }else {
                        amount = "₹" + String.valueOf(transaction.getDebitAmount());
                    }
                    table.a(new J(amount, font11));

                    // String.valueOf turns a null note into the text "null".
                    String notes = String.valueOf(transaction.getNotes());
                    table.a(new J(notes, font11));
                    count++;
                }
                table.b(true);

                document.a(table);

                Ua amountTable=new Ua(2);
                amountTable.e(1);
                amountTable.a(new J("Total Credit Amount ", font));
                amountTable.a(new J("Toral Debit Amount ", font));

                double totalCreditAmount = 0;
                double totalDebitAmount = 0;

                // Each transaction adds to exactly one of the two totals, following
                // isCreditOperation.
                for (Transactions transactions : transactions) {
                    if (transactions.isCreditOperation()) {
                        totalCreditAmount += transactions.getCredtiAmount();
                    }else {
                        totalDebitAmount += transactions.getDebitAmount();
                    }
                }

                String totalCredit = "₹" + String.valueOf(totalCreditAmount);
                amountTable.a(new J(totalCredit, font11));

                String totalDebit = "₹" + String.valueOf(totalDebitAmount);
                amountTable.a(new J(totalDebit, font11));

                document.a(amountTable);
                amountTable.b(true);

                document.close();

            } catch (c.c.b.l e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Page events for the ledger PDF. The transaction list is used only for the header's date
     * range. The customer name comes from the enclosing activity's customer field.
     */
    class LedgerPageEvents extends cb {
        private List<Transactions> transactionList;

        LedgerPageEvents(List<Transactions> transactions) {
            this.transactionList=transactions;
        }


        int pageNumber;
        private c.c.b.u pdfDocument;
        private vb pdfCanvas;
        J[] titleChunks = new J[2];

        private void addFooter(yb writer) {
            Ua table = new Ua(3);
            try {
                table.a(new int[]{24, 2, 1});
                table.c(527.0F);
                table.e(true);
                table.k().k(40.0F);
                table.k().b(1);
                table.k().b(c.c.b.e_2.b);
                table.a(new J("© Sample Studio", new c.c.b.q(c.c.b.q.a_2.HELVETICA, (float) 12, 1)));
                table.k().e(2);
                table.a(new J(String.format("Page %d of", new Object[]{Integer.valueOf(writer.x())}), new c.c.b.q(c.c.b.q.a_2.HELVETICA, (float) 8)));
                Qa cell = new Qa(this.pdfDocument);
                cell.b(1);
                cell.b(c.c.b.e_2.b);
                table.a(cell);
                aa canvas = writer.n();
                canvas.c(Ha.R);
                table.a(0, -1, 34.0F, 50.0F, canvas);
                canvas.k();
            } catch (c.c.b.l de) {
                throw new c.c.b.o(de);
            }
        }

        private void addLedgerHeader(yb writer) {
            Ua table = new Ua(2);
            try {
                table.a(new int[]{2, 24});
                table.c(527.0F);
                table.e(true);
                table.k().k(40.0F);
                table.k().b(2);
                table.k().b(c.c.b.e_2.b);
                table.a("");
                Qa cell = new Qa();
                cell.n(15.0F);
                cell.o(10.0F);
                cell.b(2);
                cell.b(c.c.b.e_2.b);



                // With zero or one transaction the header shows only the plain "Ledger Report"
                // title, without the customer name or a date range.
                if(transactionList!=null && transactionList.size()>1){
                    List<Long> tList=new ArrayList<>();
                    for(Transactions transaction:transactionList){
                        tList.add(transaction.getTransactionDate());
                    }
                    // The header formats the first and last entries of transactionList, not of the
                    // sorted tList.
                    Collections.sort(tList);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
                    String fromDate=simpleDateFormat.format(new Date(transactionList.get(0).getTransactionDate()));
                    String lastDate=simpleDateFormat.format(new Date(transactionList.get(tList.size()-1).getTransactionDate()));

                    cell.a((c.c.b.m) new J(customer.getName()+"'s  Account Details", new c.c.b.q(c.c.b.q.a_2.HELVETICA, (float) 20, 1)));
                    cell.a((c.c.b.m) new J("Ledger Report from "+lastDate+" to "+fromDate, new c.c.b.q(c.c.b.q.a_2.HELVETICA, (float) 12)));
                } else {
                    cell.a((c.c.b.m) new J("Ledger Report", new c.c.b.q(c.c.b.q.a_2.HELVETICA, (float) 12)));
                }

                table.a(cell);
                table.a(0, -1, 40.0F, 803.0F, writer.n());
            } catch (c.c.b.l de) {
                throw new c.c.b.o(de);
            }
        }

        @Override
        public void a(yb writer, c.c.b.k document) {
            this.titleChunks[0] = new J("Ledger Report");
            this.pdfCanvas = writer.n().a(30.0F, 16.0F);
            try {
                this.pdfDocument = c.c.b.u.a(this.pdfCanvas);
                this.pdfDocument.a(Ha.R);
            } catch (c.c.b.l de) {
                throw new c.c.b.o(de);
            }
        }

        @Override
        public void a(yb writer, c.c.b.k document, float paragraphPosition, I paragraph) {
            this.titleChunks[1] = new J(paragraph.i());
            this.pageNumber = 1;
        }

        @Override
        public void b(yb writer, c.c.b.k document) {
            addLedgerHeader(writer);
            addFooter(writer);
        }

        @Override
        public void c(yb writer, c.c.b.k document) {
            c.c.b.f.l.a(this.pdfCanvas, 2, new J(String.valueOf(writer.x() - 1), new c.c.b.q(c.c.b.q.a_2.HELVETICA, (float) 8)), String.valueOf(writer.x()).length() * 5, 6.0F, 0.0F);
        }

        @Override
        public void d(yb writer, c.c.b.k document) {
            this.pageNumber++;
        }
    }

}
