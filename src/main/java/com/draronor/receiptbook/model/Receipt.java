/*
 * Plain data holder for one receipt, built from the form by ReceiptDetailsActivity and read back
 * to refill it; it keeps no rules of its own, so any field may stay at its default (null or 0)
 * until it is set.
 */
package com.draronor.receiptbook.model;

/**
 * One receipt: a row of the receipts table and a document of the user's transactions.
 */
public class Receipt {

    private long id;
    private ReceiptType type;
    private String name;
    private String mobileNumber;
    /**
     * Milliseconds since the epoch, as Calendar.getTimeInMillis produces them in the receipt form.
     */
    private long date;
    private String purpose;
    /**
     * The amount after Double.parseDouble; no range is enforced here.
     */
    private double amount;
    private String notes;
    /**
     * The picture as PNG bytes, or null when there is none; the getter and setter hand over the
     * same array, not a copy.
     */
    private byte[] attachment;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ReceiptType getType() {
        return type;
    }

    public void setType(ReceiptType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public byte[] getAttachment() {
        return attachment;
    }

    public void setAttachment(byte[] attachment) {
        this.attachment = attachment;
    }
}
