package com.draronor.receiptbook.loader;

import android.database.Cursor;

import com.draronor.receiptbook.data.ReceiptDatabase;
import com.draronor.receiptbook.model.Receipt;

import java.util.ArrayList;
import java.util.List;

public class SqliteReceiptQuery extends ReceiptQuery<Receipt> {

    public SqliteReceiptQuery(ReceiptDatabase database) {
        super(database);
    }

    /**
     * The orderBy argument is not used; the order below is fixed. The cursor is closed in every
     * case.
     */
    @Override
    public List query(String selection, String[] args,
                       String groupBy, String having,
                       String orderBy) {
        // results are always ordered by date, newest first
        Cursor c = database.getReadableDatabase().query("receipts", ReceiptDatabase.columns, selection,
                args, groupBy, having, " date DESC");

        List rs = new ArrayList<>();
        // A null or empty cursor gives an empty list rather than null.
        if(c != null && c.moveToFirst()){
            while(!c.isAfterLast()){
                rs.add(ReceiptDatabase.toReceipt(c));
                c.moveToNext();
            }
        }
        if(c != null){
            c.close();
        }
        return rs;
    }
}
