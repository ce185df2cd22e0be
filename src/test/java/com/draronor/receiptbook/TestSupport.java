package com.draronor.receiptbook;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draronor.receiptbook.data.ReceiptDatabase;
import com.draronor.receiptbook.v2.model.Catergory;
import com.draronor.receiptbook.v2.model.Customer;
import com.draronor.receiptbook.v2.model.Transactions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the Robolectric tests. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Forgets the singletons an earlier test left behind: database, stores, signed-in user. */
    public static void reset() throws ReflectiveOperationException {
        for (Class<?> type : new Class<?>[]{ReceiptDatabase.class, FirebaseFirestore.class,
                FirebaseAuth.class, FirebaseDatabase.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        ReceiptDatabase.bookId = null;
    }

    /** Signs in the user of this phone number, as the OTP screen does with a right code. */
    public static void signIn(String phone) {
        FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(phone, "123456"));
    }

    /** Saves a book and gives its id. */
    public static String saveBook(String name) {
        Catergory book = new Catergory();
        book.setName(name);
        List<String> ids = new ArrayList<>();
        ReceiptDatabase.getInstance(RuntimeEnvironment.getApplication()).saveCategory(book, ids::add);
        idle();
        return ids.get(0);
    }

    /** Saves a customer in the current book, with its new id set. */
    public static Customer saveCustomer(String name) {
        Customer customer = new Customer();
        customer.setName(name);
        List<String> ids = new ArrayList<>();
        ReceiptDatabase.getInstance(RuntimeEnvironment.getApplication()).saveCustomer(customer, ids::add);
        idle();
        customer.setUniqueId(ids.get(0));
        return customer;
    }

    /** Saves a credit or debit of that amount, dated now, for the customer. */
    public static void saveTransaction(Customer customer, boolean credit, double amount) {
        Transactions transaction = new Transactions();
        transaction.setCreditOperation(credit);
        transaction.setCredtiAmount(credit ? amount : 0);
        transaction.setDebitAmount(credit ? 0 : amount);
        transaction.setTransactionDate(System.currentTimeMillis());
        ReceiptDatabase.getInstance(RuntimeEnvironment.getApplication()).saveTransaction(transaction, customer, id -> { });
        idle();
    }

    /** Runs what is posted to the main thread (task listeners, auth answers). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
