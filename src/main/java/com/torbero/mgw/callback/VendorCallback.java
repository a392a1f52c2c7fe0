/*
 * Reports a tap on the vendor at the given list position.
 */
package com.torbero.mgw.callback;

public interface VendorCallback {
    void onVendorClick(int position);
}
