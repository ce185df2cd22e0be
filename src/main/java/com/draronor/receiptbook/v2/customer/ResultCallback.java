package com.draronor.receiptbook.v2.customer;

/**
 * In CustomerSavedCallback a null result means no connectivity, and a non-null result is the new
 * customer's unique id.
 */
public interface ResultCallback {

  public void onResult(String result);
}
