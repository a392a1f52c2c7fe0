/*
 * Reports a tap on the location at the given list position.
 */
package com.torbero.mgw.callback;

public interface LocationCallback {
    void onLocationClick(int position);
}
