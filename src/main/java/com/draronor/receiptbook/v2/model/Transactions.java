/*
 * Serializable record of one ledger entry: an id, a timestamp, a general amount, separate credit
 * and debit amounts, an operation flag, image URLs and notes. The adapter shows either the credit
 * or the debit amount based on `isCreditOperation`, while the load listener adds up both over
 * every entry. `@Keep` preserves the member names under code shrinking.
 */
package com.draronor.receiptbook.v2.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class Transactions implements Serializable {

    public double getAmount() {
        return amount;
    }

    public double getCredtiAmount() {
        return credtiAmount;
    }

    public double getDebitAmount() {
        return debitAmount;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getNotes() {
        return notes;
    }

    public long getTransactionDate() {
        return transactionDate;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Decides which column the adapter fills and which it shows as "--".
     */
    public boolean isCreditOperation() {
        return isCreditOperation;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCreditOperation(boolean creditOperation) {
        isCreditOperation = creditOperation;
    }

    public void setCredtiAmount(double credtiAmount) {
        this.credtiAmount = credtiAmount;
    }

    public void setDebitAmount(double debitAmount) {
        this.debitAmount = debitAmount;
    }

    public void setImageUrls(List<String> imageUrls) {
        // A null argument is stored as an empty list, so after this setter runs, callers that
        // iterate the URLs get a list rather than null.
        if(imageUrls == null)
          imageUrls = new ArrayList<String>();
        this.imageUrls = imageUrls;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setTransactionDate(long transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    private String uniqueId;
	/**
	 * Passed to `new Date(long)` by the adapter, so it is treated as milliseconds since the epoch.
	 */
	private long transactionDate;
	private double amount;
	private double credtiAmount;
	private double debitAmount;
	private boolean isCreditOperation;
	/**
	 * Starts as an empty list, so a new instance has no null image list before `setImageUrls` is
	 * called.
	 */
	private List<String> imageUrls = new ArrayList<>();
	private String notes;

}
