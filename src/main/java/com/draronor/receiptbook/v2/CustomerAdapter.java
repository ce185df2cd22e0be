/*
 * Binds customers to two-line rows, with the name on top and the balance below.
 */
package com.draronor.receiptbook.v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.draronor.receiptbook.v2.model.Customer;

import java.util.List;

/**
 * Shows each customer's name and balance (credit less debit).
 */
public class CustomerAdapter extends ArrayAdapter<Customer> {

    public CustomerAdapter(Context context, List<Customer> customers) {
        super(context, android.R.layout.simple_list_item_2, customers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused through convertView, so each call has to set both texts again.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        // With credit 500 and debit 200 the second line reads ₹ followed by 300, and a debit
        // larger than the credit puts a minus sign right after the ₹.
        Customer customer = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(customer.getName());
        ((TextView) row.findViewById(android.R.id.text2))
                .setText("₹" + (customer.getCreditOustanding() - customer.getDebitOutstanding()));
        return row;
    }
}
