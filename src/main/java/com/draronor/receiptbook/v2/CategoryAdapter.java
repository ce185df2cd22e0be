/*
 * Adapts a list of Catergory books to single-line rows showing each name, reusing a recycled row
 * when the list offers one.
 */
package com.draronor.receiptbook.v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.draronor.receiptbook.v2.model.Catergory;

import java.util.List;

/**
 * Lists the books by name.
 */
public class CategoryAdapter extends ArrayAdapter<Catergory> {

    public CategoryAdapter(Context context, List<Catergory> books) {
        super(context, android.R.layout.simple_list_item_1, books);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a row of the same layout, so it already has the text1 view
        // that the next line sets.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getName());
        return row;
    }
}
