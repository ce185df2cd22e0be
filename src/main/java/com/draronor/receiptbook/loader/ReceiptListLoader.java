/*
 * ListLoader whose background load passes the stored selection, arguments, grouping, having and
 * ordering to a ReceiptQuery and returns the query's list. How each clause is applied is up to the
 * query.
 */
package com.draronor.receiptbook.loader;

import android.content.Context;

import java.util.List;

public class ReceiptListLoader extends ListLoader<List> {
    /**
     * Set only in the constructor, so every reload runs the same query with the same clauses.
     */
    private String groupBy, having, orderBy, selection;
    private String[] selectionArgs;
    private ReceiptQuery query;

    public ReceiptListLoader(Context context, ReceiptQuery rq,
                             String sel, String[] args, String groupBy,
                             String having, String orderBy) {
        super(context);
        this.query = rq;
        this.selection = sel;
        this.selectionArgs = args;
        this.groupBy = groupBy;
        this.having = having;
        this.orderBy = orderBy;
    }

    /**
     * Called through loadInBackground(), so every load builds a new list.
     */
    @Override
    protected List buildList() {
        return query.query(selection, selectionArgs, groupBy, having, orderBy);
    }
}
