/*
 * Robolectric tests of the receipt database for a signed-in user writing in "book-1", each
 * starting from fresh singletons. Every database call answers through a callback, so each test
 * runs idle() after writes and reads to deliver the posted results before asserting. Small helpers
 * build a credit, load a customer's transactions inside a day window, and find the stored copy of
 * a customer, so balances can be checked after saves, edits and deletes.
 */
package com.draronor.receiptbook.data;

import static com.draronor.receiptbook.TestSupport.idle;
import static com.draronor.receiptbook.TestSupport.saveCustomer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draronor.receiptbook.TestSupport;
import com.draronor.receiptbook.v2.model.Customer;
import com.draronor.receiptbook.v2.model.Transactions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReceiptDatabaseTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private ReceiptDatabase database;

    @Before
    public void setUp() throws Exception {
        // Reset must come first so that the sign-in and the database instance below are new, not a
        // previous test's.
        TestSupport.reset();
        TestSupport.signIn("+15550100");
        // Delivers the posted sign-in answer before the database instance is taken.
        idle();
        database = ReceiptDatabase.getInstance(RuntimeEnvironment.getApplication());
        database.setBookId("book-1");
    }

    private Transactions credit(double amount, long date) {
        Transactions transaction = new Transactions();
        transaction.setCreditOperation(true);
        transaction.setCredtiAmount(amount);
        transaction.setTransactionDate(date);
        return transaction;
    }

    /**
     * Collects whatever the single callback hands over; the list stays empty until idle() has run.
     */
    private List<Transactions> recent(Customer customer, long days) {
        List<Transactions> loaded = new ArrayList<>();
        database.loadRecentTransactions(customer, days, loaded::addAll);
        idle();
        return loaded;
    }

    /**
     * No idle runs between the call and the loop, so only customers delivered during the call
     * itself are searched; an id that is not found fails the test.
     */
    private Customer stored(Customer customer) {
        List<Customer> loaded = new ArrayList<>();
        database.loadCustomers(loaded::addAll);
        for (Customer each : loaded) {
            if (each.getUniqueId().equals(customer.getUniqueId())) {
                return each;
            }
        }
        throw new AssertionError("customer not stored");
    }

    @Test
    public void savedCustomerComesBackWithItsTransactions() {
        Customer customer = saveCustomer("Asha");
        database.saveTransaction(credit(120, System.currentTimeMillis()), customer, result -> { });
        idle();

        List<Map<Customer, List<Transactions>>> results = new ArrayList<>();
        database.loadCustomersWithTransactions(35000, results::add);
        idle();

        Map<Customer, List<Transactions>> summary = results.get(0);
        assertEquals(1, summary.size());
        Customer loaded = summary.keySet().iterator().next();
        assertEquals("Asha", loaded.getName());
        assertEquals(120, summary.get(loaded).get(0).getCredtiAmount(), 0);
    }

    @Test
    public void creditRaisesBalanceEditShiftsItAndDeleteReversesIt() {
        Customer customer = saveCustomer("Ravi");
        database.saveTransaction(credit(200, System.currentTimeMillis()), customer, result -> { });
        idle();
        assertEquals(200, stored(customer).getCreditOustanding(), 0);

        // The stored transaction is edited and saved again, so its amount is replaced rather than
        // added: the balance goes from 200 to 150, not to 350, and the callback reports the
        // customer's id.
        Transactions edited = recent(customer, 7).get(0);
        edited.setCredtiAmount(150);
        List<String> results = new ArrayList<>();
        database.saveTransaction(edited, customer, results::add);
        idle();
        assertEquals(customer.getUniqueId(), results.get(0));
        assertEquals(150, stored(customer).getCreditOustanding(), 0);
        assertEquals(150, recent(customer, 7).get(0).getCredtiAmount(), 0);

        // Deleting the 150 credit takes the balance from 150 back to 0 and removes it from the
        // 7-day list.
        database.deleteTransaction(edited, customer, result -> { });
        idle();
        assertEquals(0, stored(customer).getCreditOustanding(), 0);
        assertTrue(recent(customer, 7).isEmpty());
    }

    @Test
    public void creditLoweredByMoreThanTheOutstandingLeavesItNegative() {
        Customer customer = saveCustomer("Ravi");
        TestSupport.saveTransaction(customer, true, 100);
        // Only the local object changes; the stored balance is still 100. The edit lowers the
        // credit by 100 from this 30, giving 30 − 100 = −70, so the new balance is worked out from
        // the customer passed in, not the stored one.
        customer.setCreditOustanding(30);
        Transactions edited = recent(customer, 7).get(0);
        edited.setCredtiAmount(0);
        database.saveTransaction(edited, customer, result -> { });
        idle();
        assertEquals(-70, stored(customer).getCreditOustanding(), 0);
    }

    @Test
    public void deleteForACustomerThatIsNotStoredReportsNull() {
        // The id was never saved, so the delete has no stored customer to update.
        Customer customer = new Customer();
        customer.setUniqueId("not-stored");
        Transactions transaction = credit(50, System.currentTimeMillis());
        transaction.setUniqueId("t-1");
        List<String> results = new ArrayList<>();
        database.deleteTransaction(transaction, customer, results::add);
        idle();
        // Exactly one callback arrives, and it carries null.
        assertEquals(1, results.size());
        assertEquals(null, results.get(0));
    }

    @Test
    public void editOfADebitShiftsTheDebitBalance() {
        Customer customer = saveCustomer("Kiran");
        TestSupport.saveTransaction(customer, false, 300);
        Transactions edited = recent(customer, 7).get(0);
        edited.setDebitAmount(120);
        database.saveTransaction(edited, customer, result -> { });
        idle();
        // Lowering a 300 debit to 120 moves only the debit balance; the credit balance stays 0.
        assertEquals(120, stored(customer).getDebitOutstanding(), 0);
        assertEquals(0, stored(customer).getCreditOustanding(), 0);
    }

    @Test
    public void recentTransactionsKeepTheDayWindowNewestFirst() {
        Customer customer = saveCustomer("Meena");
        long now = System.currentTimeMillis();
        // Each credit's amount equals its age in days, so the asserts can tell entries apart; they
        // are saved out of date order (3, 10, 1) to check the sorting.
        for (long daysAgo : new long[]{3, 10, 1}) {
            database.saveTransaction(credit(daysAgo, now - daysAgo * DAY), customer, result -> { });
        }
        idle();

        // The 7-day window keeps the 1- and 3-day entries, newest first, and drops the 10-day one;
        // a 30-day window keeps all three.
        List<Transactions> week = recent(customer, 7);
        assertEquals(2, week.size());
        assertEquals(1, week.get(0).getCredtiAmount(), 0);
        assertEquals(3, week.get(1).getCredtiAmount(), 0);
        assertEquals(3, recent(customer, 30).size());
    }
}
