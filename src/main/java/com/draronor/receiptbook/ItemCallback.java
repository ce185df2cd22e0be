/*
 * Generic callback that hands a single result of type T back to its caller.
 */
package com.draronor.receiptbook;

public interface ItemCallback<T> {
    void onResult(T data);
}
