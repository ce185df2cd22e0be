/*
 * ListCallback for one customer's transaction load: it appends the transactions to the shared
 * list, records them in the map under that customer, and counts down the parent's pendingCount.
 * Whichever collector brings the count to zero delivers the map.
 */
package com.draronor.receiptbook.data;

import com.draronor.receiptbook.ListCallback;
import com.draronor.receiptbook.v2.model.Customer;
import com.draronor.receiptbook.v2.model.Transactions;

import java.util.List;
import java.util.Map;

class TransactionsCollector implements ListCallback<Transactions> {
    final CustomerTransactionsFetcher parent;
    final List list;
    final Map map;
    final Customer customer;

    TransactionsCollector(CustomerTransactionsFetcher cr, List l, Map m,
                          Customer c) {
        parent = cr;
        list = l;
        map = m;
        customer = c;
    }

    @Override
    public void onLoaded(List<Transactions> t) {
        list.addAll(t);
        // The map is keyed by Customer, so lookups depend on Customer's equals and hashCode.
        map.put(customer, t);
        parent.pendingCount--;

        if (parent.pendingCount == 0) {
            parent.callback.onResult(map);
        }
    }
}
