/*
 * Serializable holder for the signed-in user's id, name and mobile number. It is kept intact under
 * code shrinking by `@Keep` and has no logic beyond getters and setters.
 */
package com.draronor.receiptbook.v2.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Profile implements Serializable {
	private String mobileNumber;
	private String userId;
	private String userName;
	public String getMobileNumber() {
		return mobileNumber;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
