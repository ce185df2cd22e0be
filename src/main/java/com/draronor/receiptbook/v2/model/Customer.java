/*
 * Serializable customer record holding contact details, a category and three running balances. It
 * can be passed as an intent extra, as the transaction screens do. `@Keep` stops code shrinking
 * from removing or renaming the class and its members. Its natural order sorts by name in reverse
 * alphabetical order.
 */
package com.draronor.receiptbook.v2.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Customer implements Serializable,Comparable<Customer> {

	private long time;
	private String uniqueId;
	private String name;
	private String mobileNumber;
	private String category;
    private String lookUpKey;
	private String thumbnailUri;
	/**
	 * These three balances are stored independently, and nothing here keeps them consistent with
	 * each other.
	 */
	private double outStanding;
	private double creditOustanding;
	private double debitOutstanding;
	private int contactId;
    @Override
    public int compareTo(Customer c){
        // The argument is compared to `this`, not the other way round, so the order is descending.
        // For customers named "A" and "B", `"B".compareTo("A")` is positive, so "B" sorts first. A
        // null name on either side throws a `NullPointerException`.
        return c.getName().compareTo(this.getName());
    }
	public String getCategory() {
		return category;
	}
	public int getContactId() {
		return contactId;
	}

	public double getCreditOustanding() {
		return creditOustanding;
	}

	public double getDebitOutstanding() {
		return debitOutstanding;
	}
	public String getLookUpKey() { return lookUpKey; }
	public String getMobileNumber() {
		return mobileNumber;
	}
	public String getName() {
		return name;
	}

	public double getOutStanding() {
		return outStanding;
	}

	public String getThumbnailUri() {
		return thumbnailUri;
	}

	public long getTime() {
		return time;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setCategory(String category) { this.category = category; }
	public void setContactId(int contactId) {
		this.contactId = contactId;
	}

	public void setCreditOustanding(double creditOustanding) {
		this.creditOustanding = creditOustanding;
	}

	public void setDebitOutstanding(double debitOutstanding) {
		this.debitOutstanding = debitOutstanding;
	}
	public void setLookUpKey(String lookupKey) { this.lookUpKey = lookupKey; }

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOutStanding(double outStanding) {
		this.outStanding = outStanding;
	}

	public void setThumbnailUri(String thumbnailUri) {
		this.thumbnailUri = thumbnailUri;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

}
