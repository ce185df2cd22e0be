/*
 * Generic callback that delivers a whole loaded list of T items at once.
 */
package com.draronor.receiptbook;

import java.util.List;

public interface ListCallback<T> {

    void onLoaded(List<T> data);
}
