/*
 * Reports a tap on the wedding at the given list position.
 */
package com.torbero.mgw.callback;

public interface WeddingMenuCallback {
    void onWeddingClick(int position);
}
