/*
 * The two changes to a receipt that listeners are told about: saving it and deleting it.
 */
package com.draronor.receiptbook;

public enum ReceiptAction {
    SAVE,
    DELETE
}
