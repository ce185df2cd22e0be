/*
 * Result callback handed to reverseCustomerBalance after a failed transaction delete: it ignores r
 * and sends an empty string to the deleter's callback, which it reaches through the failure
 * listener.
 */
package com.draronor.receiptbook.data;

import com.draronor.receiptbook.v2.customer.ResultCallback;

class CustomerFailureAdapter implements ResultCallback {
    final CustomerRemovalFailureListener listener;

    CustomerFailureAdapter(CustomerRemovalFailureListener l) {
        listener = l;
    }

    @Override
    public void onResult(String r) {
        listener.deleter.callback.onResult("");
    }
}
