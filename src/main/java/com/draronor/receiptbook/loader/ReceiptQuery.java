/*
 * Abstract query over a ReceiptDatabase that returns a list of rows matched by SQL-style
 * selection, grouping, having and ordering clauses.
 */
package com.draronor.receiptbook.loader;

import com.draronor.receiptbook.data.ReceiptDatabase;

import java.util.List;

public abstract class ReceiptQuery<T> {
    protected ReceiptDatabase database;

    public ReceiptQuery(ReceiptDatabase database){
        this.database = database;
    }

    public abstract List query(String selection, String[] args,
                                String groupBy, String having,
                                String orderBy);

}
