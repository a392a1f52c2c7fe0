/*
 * Reports an edit tap for the item at the given position.
 */
package com.torbero.mgw.callback;

public interface ReviewCallback {
    void onEditClick(int position);
}
