/*
 * Result callback handed to reverseCustomerBalance after a successful delete: it ignores r and
 * sends an empty string to the deleter's callback, which it reaches through the removal listener.
 */
package com.draronor.receiptbook.data;

import com.draronor.receiptbook.v2.customer.ResultCallback;

class StringCallbackAdapter implements ResultCallback {
    final CustomerRemovalListener listener;

    StringCallbackAdapter(CustomerRemovalListener l) {
        listener = l;
    }

    @Override
    public void onResult(String r) {
        listener.deleter.callback.onResult("");
    }
}
