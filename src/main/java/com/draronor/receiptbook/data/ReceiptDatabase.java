/*
 * Keeps receipts in a local SQLite table, with a partial copy in Firestore, and keeps customers,
 * their transactions and books only in Firestore under smartreceipts/<uid>. One shared instance is
 * handed out by getInstance and getInstanceWithListener, and the static context and bookId fields
 * are shared state for it. setBookId should be called before the customer and transaction methods,
 * because their paths are built from bookId. Local receipt saves and deletes notify the registered
 * ReceiptActionListeners. Firestore results arrive later in listener objects that are given this
 * instance and pass results on through ResultCallback, ListCallback or ItemCallback. Every
 * Firestore path calls getCurrentUser().getUid(), so a user must be signed in.
 */
package com.draronor.receiptbook.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.Query;
import com.draronor.receiptbook.ItemCallback;
import com.draronor.receiptbook.ListCallback;
import com.draronor.receiptbook.ReceiptAction;
import com.draronor.receiptbook.ReceiptActionListener;
import com.draronor.receiptbook.model.Receipt;
import com.draronor.receiptbook.model.ReceiptType;
import com.draronor.receiptbook.v2.customer.ResultCallback;
import com.draronor.receiptbook.v2.model.Catergory;
import com.draronor.receiptbook.v2.model.Customer;
import com.draronor.receiptbook.v2.model.Transactions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SQLiteOpenHelper kept as one shared instance; both factory methods open "receipts.db" at version 2.
 */
public class ReceiptDatabase extends SQLiteOpenHelper {
    /**
     * Lists the receipts table's 16 columns in the same order as the CREATE TABLE statement in
     * onCreate.
     */
    public static String[] columns = {"id", "type", "name", "mobile_number", "date", "purpose", "quantity",
            "unit", "amount", "cash", "credit", "due_date", "other", "other_details", "notes", "attachment"};

    /**
     * Belongs to the shared instance, so every screen that registered a listener is told about
     * each local save or delete, in the order the listeners were added.
     */
    private List<ReceiptActionListener> listeners = new ArrayList<>();
    private static ReceiptDatabase instance;

    /**
     * Each factory call overwrites this with the latest application context; saveCustomer and
     * deleteTransaction pass it to isNetworkAvailable.
     */
    private static Context context;
    /**
     * Null means no book is chosen: loadCustomersWithTransactions then answers null and
     * loadCustomers returns without calling back.
     */
    public static String bookId;


    /**
     * Calling this directly skips the shared instance; the new object opens the same file but
     * starts with its own empty listener list.
     */
    public ReceiptDatabase(Context context) {
        super(context, "receipts.db", null, 2);
    }

    /**
     * The listener argument is not kept here; getInstanceWithListener adds it after construction,
     * which also covers the case where the instance already exists.
     */
    private ReceiptDatabase(Context context, ReceiptActionListener listener) {
        super(context, "receipts.db", null, 2);
    }

    /**
     * Only the application context is kept, so the shared instance holds no screen;
     * isNetworkAvailable uses it.
     */
    public static ReceiptDatabase getInstance(Context aContext) {
        context = aContext.getApplicationContext();
        if (instance == null)
            instance = new ReceiptDatabase(context);
        return instance;
    }

    /**
     * Each call appends the listener, so passing the same listener again adds it again; the
     * screen that added it takes it out again with removeListener.
     */
    public static ReceiptDatabase getInstanceWithListener(Context aContext, ReceiptActionListener listener) {
        context = aContext.getApplicationContext();
        if (instance == null) {
            instance = new ReceiptDatabase(context, listener);
        }
        instance.listeners.add(listener);
        return instance;
    }

    public void removeListener(ReceiptActionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Writes the static field, so the book applies to every user of the class, not only to this
     * object.
     */
    public void setBookId(String bId){
        this.bookId = bId;
    }

    /**
     * Left empty, so opening a version 1 file as version 2 keeps its existing table unchanged;
     * onCreate runs only when the file is first created.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void onCreate(SQLiteDatabase db) {
        // Dates are stored as INTEGER and the attachment as BLOB; AUTOINCREMENT keeps ids of
        // deleted rows from being reused.
        db.execSQL("CREATE TABLE receipts(id INTEGER PRIMARY KEY AUTOINCREMENT,type TEXT,name TEXT,mobile_number TEXT,date INTEGER,purpose TEXT,quantity INTEGER,unit TEXT,amount REAL,cash TEXT,credit TEXT,due_date INTEGER,other TEXT,other_details TEXT,notes TEXT,attachment BLOB)");
    }

    /**
     * Reads the row at the cursor's current position without moving the cursor. A null or empty
     * cursor gives a blank Receipt. quantity, unit, cash, credit, due_date, other and
     * other_details are not read. A type text matching neither enum name leaves the type unset.
     */
    public static Receipt toReceipt(Cursor cursor) {
        if (cursor == null || cursor.getCount() <= 0) {
            return new Receipt();
        }
        Receipt receipt = new Receipt();
        receipt.setId(cursor.getLong(cursor.getColumnIndex("id")));
        String type = cursor.getString(cursor.getColumnIndex("type"));
        if (type != null && type.equals(ReceiptType.RECEIPT_PAID.name())) {
            receipt.setType(ReceiptType.RECEIPT_PAID);
        } else if (type != null && type.equals(ReceiptType.RECEIPT_RECEIVED.name())) {
            receipt.setType(ReceiptType.RECEIPT_RECEIVED);
        }
        receipt.setName(cursor.getString(cursor.getColumnIndex("name")));
        receipt.setMobileNumber(cursor.getString(cursor.getColumnIndex("mobile_number")));
        receipt.setDate(cursor.getLong(cursor.getColumnIndex("date")));
        receipt.setPurpose(cursor.getString(cursor.getColumnIndex("purpose")));
        receipt.setAmount(cursor.getDouble(cursor.getColumnIndex("amount")));
        receipt.setNotes(cursor.getString(cursor.getColumnIndex("notes")));
        receipt.setAttachment(cursor.getBlob(cursor.getColumnIndex("attachment")));
        return receipt;
    }

    /**
     * Collects the rows with this id, of which there is at most one because id is the primary key,
     * and returns the first. With no match the list is empty and get(0) throws
     * IndexOutOfBoundsException. The database is closed after the read.
     */
    public Receipt getReceipt(int id) {
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.rawQuery("select * from receipts where id='" + id + "'", null);
        cursor.moveToFirst();
        List<Receipt> receipts = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            receipts.add(toReceipt(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        return receipts.get(0);
    }

    // The receipt is stored locally in receipts and in Firestore.
    private String insertReceipt(String type, String name, String mobileNumber, long date, String purpose, int quantity, String unit, double amount, String cash, String credit, int dueDate, String other, String otherDetails, String notes, byte[] attachment) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("type", type);
        contentValues.put("name", name);
        contentValues.put("mobile_number", mobileNumber);
        contentValues.put("date", date);
        contentValues.put("purpose", purpose);
        contentValues.put("quantity", quantity);
        contentValues.put("unit", unit);
        contentValues.put("amount", amount);
        contentValues.put("cash", cash);
        contentValues.put("credit", credit);
        contentValues.put("due_date", dueDate);
        contentValues.put("other", other);
        contentValues.put("other_details", otherDetails);
        contentValues.put("notes", notes);
        contentValues.put("attachment", attachment);
        // SQLiteDatabase.insert returns -1 when the row could not be written; the return statement
        // below turns that into null.
        long rowId = writableDatabase.insert("receipts", null, contentValues);

        // The Firestore copy carries only amount, date, mobile number, name, purpose and type;
        // notes and the attachment stay in the local row.
        Receipt receipt = new Receipt();
        receipt.setAmount(amount);
        receipt.setDate(date);
        receipt.setMobileNumber(mobileNumber);
        receipt.setName(name);
        receipt.setPurpose(purpose);
        // saveReceipt passes getType().name(), so valueOf maps the text back to the same constant.
        receipt.setType(ReceiptType.valueOf(type));

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

        // add stores the receipt under a new generated document id in
        // smartreceipts/<uid>/transactions.
        Task<DocumentReference> task = db.collection("smartreceipts").document(currentUser.getUid()).collection("transactions")
                .add(receipt);

        task.addOnSuccessListener(new LogDocumentListener(this));

        task.addOnFailureListener(new LogExceptionListener(this));
        // The Firestore write usually finishes later; until then the local row's id is returned.
        // Only a failed local insert returns null, and saveReceipt then notifies no listeners.
        if (task.isSuccessful()) {
            // When the task has already completed at this point, the Firestore document id is
            // returned instead of the row id; saveReceipt only checks the result against null.
            DocumentReference documentReference = task.getResult();
            return documentReference.getId();
        }

        return rowId == -1 ? null : String.valueOf(rowId);
    }

    /**
     * Counts only Wi-Fi and mobile data: it returns true if either reports connected, and any
     * other transport counts as offline.
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((wifiInfo != null && wifiInfo.isConnected()) || (mobileInfo != null && mobileInfo.isConnected())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletes only the local row matched by receipt.getId(); the Firestore copy written by
     * insertReceipt is left in place. execSQL reports no row count, so listeners get DELETE even
     * when no row matched.
     */
    public void deleteReceipt(Receipt receipt) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        String sql = "delete from receipts where id='" + receipt.getId() + "'";
        writableDatabase.execSQL(sql);
        writableDatabase.close();
        if (listeners != null) {
            for (ReceiptActionListener listener : listeners) {
                listener.onAction(receipt, ReceiptAction.DELETE);
            }
        }
    }

    public void saveReceipt(Receipt receipt) {
        // quantity and due date are passed as 0 and unit, cash, credit, other and other details as
        // empty text. Listeners get the Receipt object that was passed in, and its id is not set
        // from the new row.
        String value = insertReceipt(receipt.getType().name(), receipt.getName(), receipt.getMobileNumber(), receipt.getDate(), receipt.getPurpose(), 0, "", receipt.getAmount(), "", "", 0, "", "", receipt.getNotes(), receipt.getAttachment());
        if (value != null) {
            if (listeners != null) {
                for (ReceiptActionListener listener : listeners) {
                    listener.onAction(receipt, ReceiptAction.SAVE);
                }
            }
        }
    }

    /**
     * Offline, the callback gets null and nothing is written.
     */
    public void saveCustomer(Customer customer, ResultCallback callback) {
        // Checking first means nothing is queued while offline.
        if (!isNetworkAvailable(context)) {
            callback.onResult(null);
            return;
        }

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true).build();
        db.setFirestoreSettings(settings);

        // The customer gets a generated id under smartreceipts/<uid>/books/<bookId>/customers.
        // CustomerLoadIfSuccessListener receives the finished task together with the callback.
        Task<DocumentReference> task = db.collection("smartreceipts").document(currentUser.getUid()).collection("books").document(bookId).collection("customers")
                .add(customer);

        task.addOnCompleteListener(new CustomerLoadIfSuccessListener(this, callback));

    }


    /**
     * Reads the customer document first; CustomerTransactionsDeleter continues with the database,
     * the user, the transaction and the callback.
     */
    public void deleteTransaction(final Transactions transactions, Customer customer, final ResultCallback callback) {
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true).build();
        db.setFirestoreSettings(settings);
        final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

        db.collection("smartreceipts").document(currentUser.getUid()).collection("books").document(bookId).collection("customers").document(customer.getUniqueId()).get()
                .addOnCompleteListener(new CustomerTransactionsDeleter(this, db, currentUser, transactions, callback));


        // The read above has already been started either way; when offline the callback is also
        // given an empty string straight away.
        if (!isNetworkAvailable(context))
            callback.onResult("");

    }

    public void saveTransaction(Transactions transactions, Customer customer, ResultCallback callback) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true).build();
        db.setFirestoreSettings(settings);
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

        // A transaction that already has a unique id is an existing document and goes down the
        // update path.
        if (transactions.getUniqueId() != null) {
            // Existing transaction: load it and let the listener apply the update.
            db.disableNetwork();
            // The read is issued with the network disabled, so Firestore answers it from its local
            // cache. This branch returns without calling enableNetwork.
            db.collection("smartreceipts").document(currentUser.getUid()).collection("books").document(bookId).collection("customers").document(customer.getUniqueId()).collection("transactions")
                    .document(transactions.getUniqueId()).get().addOnSuccessListener(new TransactionUpdater(this, db, currentUser, customer, transactions, callback));
        } else {
            // A new transaction is written while the network is disabled, so add and set go to the
            // local cache without waiting for the server; finally turns the network back on even
            // if a call throws.
            try {
                db.disableNetwork();
                db.collection("smartreceipts").document(currentUser.getUid()).collection("books").document(bookId).collection("customers").document(customer.getUniqueId())
                        .collection("transactions").add(transactions).addOnSuccessListener(new DocumentIgnoreListener(this));
                // Adds the transaction to the customer's matching total; for example, outstanding
                // credit 500 plus a credit of 200 gives 700. reverseCustomerBalance subtracts the
                // same amount again.
                if (transactions.isCreditOperation()) {
                    customer.setCreditOustanding(customer.getCreditOustanding() + transactions.getCredtiAmount());
                } else {
                    customer.setDebitOutstanding(customer.getDebitOutstanding() + transactions.getDebitAmount());
                }
                // set replaces the whole customer document with the object holding the new totals.
                db.collection("smartreceipts").document(currentUser.getUid()).collection("books").document(bookId).collection("customers").document(customer.getUniqueId()).set(customer);
                // Called as soon as both writes are queued, before either is confirmed, with the
                // customer's id.
                callback.onResult(customer.getUniqueId());
            } finally {
                db.enableNetwork();
            }
        }
    }

    /**
     * The snapshot listener stays attached and fires again on every change to the customers
     * collection; CustomerTransactionsFetcher also receives fromTime.
     */
    public void loadCustomersWithTransactions(long fromTime, final ItemCallback<Map<Customer, List<Transactions>>> callback) {

        if (bookId == null) {
            callback.onResult(null);
            return;
        }


        FirebaseFirestore db = FirebaseFirestore.getInstance();
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true).build();
        db.setFirestoreSettings(settings);
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

        db.collection("smartreceipts").document(currentUser.getUid()).collection("books").document(bookId).collection("customers")
                .addSnapshotListener(new CustomerTransactionsFetcher(this, callback, fromTime));

    }


    /**
     * A customer without a unique id has never been stored, so an empty list is returned at once.
     */
    public void loadRecentTransactions(Customer customer, long prevDays, final ListCallback<Transactions> callback) {

        if (customer.getUniqueId() == null) {
            callback.onLoaded(new ArrayList<Transactions>());
            return;
        }


        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The network is disabled before the query, so the listener is served from the local
        // cache; this method does not turn it back on.
        db.disableNetwork();

        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true).build();
        db.setFirestoreSettings(settings);
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();


        long time = System.currentTimeMillis();

        // The day length is the int 86,400,000 ms, and multiplying by the long prevDays gives a
        // long; prevDays 7 puts fromTime 604,800,000 ms before the current time.
        long fromTime = System.currentTimeMillis() - (1000 * 60 * 60 * 24 * prevDays);

        // Keeps transactionDate within fromTime to time, both ends included, newest first; the
        // range and the ordering use the same field. TransactionsSnapshotListener is also handed
        // db.
        db.collection("smartreceipts").document(currentUser.getUid()).collection("books").document(bookId).collection("customers").document(customer.getUniqueId()).collection("transactions").whereLessThanOrEqualTo("transactionDate", time).whereGreaterThanOrEqualTo("transactionDate", fromTime).orderBy("transactionDate", Query.Direction.DESCENDING).addSnapshotListener(new TransactionsSnapshotListener(this, callback, db));

    }

    /**
     * Reads the books collection itself rather than one book, so unlike the customer methods it
     * does not use bookId.
     */
    public void loadCategories(final ListCallback<Catergory> callback) {

        FirebaseFirestore db = FirebaseFirestore.getInstance();

        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true).build();
        db.setFirestoreSettings(settings);
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

        db.collection("smartreceipts").document(currentUser.getUid()).collection("books").orderBy("name")
                .addSnapshotListener(new CategoryFetcher(this, callback));
    }

    public void loadCustomers(final ListCallback<Customer> callback) {

        // With no book chosen this returns without calling back, unlike
        // loadCustomersWithTransactions, which answers null.
        if (bookId == null) {
            return;
        }

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true).build();
        db.setFirestoreSettings(settings);
        db.collection("smartreceipts").document(currentUser.getUid()).collection("books").document(bookId).collection("customers").orderBy("name")
                .addSnapshotListener(new CustomerListCollector(this, callback));

    }

    public void saveCategory(Catergory catergory, final ResultCallback callback) {

        FirebaseFirestore db = FirebaseFirestore.getInstance();

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

        // Adds the category as a new document with a generated id directly in the books
        // collection.
        Task<DocumentReference> task = db.collection("smartreceipts").document(currentUser.getUid()).collection("books").add(catergory);

        task.addOnCompleteListener(new CustomerLoadListener(this, callback));
        // Both listeners are attached to one task, so on failure the complete listener and the
        // failure listener both run.
        task.addOnFailureListener(new IgnoreFailureListener(this));
    }


    /**
     * Undoes saveTransaction's balance change: outstanding credit 700 minus a credit of 200 gives
     * 500, and the updated customer is then written back.
     */
    final void reverseCustomerBalance(final Transactions transactions, final Customer customer, final ResultCallback resultCallback) {

        FirebaseFirestore db = FirebaseFirestore.getInstance();

        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true).build();
        db.setFirestoreSettings(settings);
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();


        // isCreditOperation picks the total, the same way saveTransaction does, so the transaction
        // must carry the same flag and amount as when it was saved.
        if (transactions.isCreditOperation()) {
            customer.setCreditOustanding(customer.getCreditOustanding() - transactions.getCredtiAmount());
        } else {

            customer.setDebitOutstanding(customer.getDebitOutstanding() - transactions.getDebitAmount());
        }


        // One adapter serves as both the success and the failure listener, so resultCallback is
        // reached either way.
        VoidCompleteAdapter adapter = new VoidCompleteAdapter(this, resultCallback);
        // set replaces the whole customer document with the reduced totals.
        db.collection("smartreceipts").document(currentUser.getUid()).collection("books").document(bookId).collection("customers").document(customer.getUniqueId()).set(customer).addOnSuccessListener(adapter).addOnFailureListener(adapter);

    }



}
