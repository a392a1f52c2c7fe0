/*
 * Reports a vendor tap or a remove tap at a position.
 */
package com.torbero.mgw.callback;

public interface ShortlistedCallback {
    void onVendorClick(int position);
    void onRemoveClick(int position);
}
