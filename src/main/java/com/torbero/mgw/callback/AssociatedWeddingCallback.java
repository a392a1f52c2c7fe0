/*
 * Reports a remove tap for the item at the given position.
 */
package com.torbero.mgw.callback;

public interface AssociatedWeddingCallback {
    void onRemoveClick(int position);
}
