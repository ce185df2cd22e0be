package com.draronor.receiptbook.v2.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A ledger book: its document id, the business name and the business type.
 */
@Keep
public class Catergory implements Serializable {
	private String uniqueId;
	private String name;
	private String type;
	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getUniqueId() {
		return uniqueId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}
}
