/*
 * Reports a tap on the design at the given list position.
 */
package com.torbero.mgw.callback;

public interface TrendyDesignCallback {
    void onTrendyDesignClick(int position);
}
