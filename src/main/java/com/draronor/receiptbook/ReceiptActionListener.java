/*
 * Callback that is told which receipt was saved or deleted, together with the action taken.
 */
package com.draronor.receiptbook;

import com.draronor.receiptbook.model.Receipt;

public interface ReceiptActionListener {

    void onAction(Receipt receipt, ReceiptAction action);
}
