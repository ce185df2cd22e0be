package com.draronor.receiptbook.model;

/**
 * Whether a receipt records money paid out or money received.
 */
public enum ReceiptType {
    RECEIPT_PAID,
    RECEIPT_RECEIVED
}
