package com.draronor.receiptbook.loader;

import android.content.Context;

import java.util.List;

/**
 * Keeps the last delivered list in cachedList so a restart can hand it out again before any
 * reload.
 */
public abstract class ListLoader<E extends List> extends androidx.loader.content.AsyncTaskLoader<E>{

    protected E cachedList = null;

    public ListLoader(Context context) {
        super(context);
    }

    // delivers a result, releasing the list it replaces
    @Override
    public void deliverResult(E data) {
        // When isReset() holds, the incoming list is emptied and is neither cached nor passed on.
        if(isReset()) {
            clearList(data);
            return;
        }

        E oldList = cachedList;
        cachedList = data;

        if(isStarted()){
            super.deliverResult(data);
        }

        // The replaced list is emptied only after the new one has gone out, and never when it is
        // the same object as the new one.
        if(oldList != null && oldList != data && oldList.size() > 0){
            clearList(oldList);
        }
    }

    protected void clearList(E list){
        if(list != null && list.size() > 0){
            for(int i=list.size()-1; i>=0; i-- ) {
                list.remove(i);
            }
        }
    }

    // called when a load was canceled
    @Override
    public void onCanceled(E data) {
        if(data != null && data.size() > 0){
            clearList(data);
        }
    }

    // stops loading and drops the cached list
    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        E oldList = cachedList;
        if(oldList != null && oldList.size() > 0){
            clearList(cachedList);
        }
        cachedList = null;
    }

    // hands out the cached list at once and reloads when content changed or nothing is cached
    @Override
    protected void onStartLoading() {
        if(cachedList != null){
            deliverResult(cachedList);
        }
        // An empty cached list also triggers a reload, so an empty result is always fetched again.
        if(takeContentChanged() || (cachedList == null || cachedList.size() == 0)) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public E loadInBackground() {
        return buildList();
    }

    protected abstract E buildList();
}
