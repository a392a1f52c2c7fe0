/*
 * Reports a tap on the promotion at the given list position.
 */
package com.torbero.mgw.callback;

public interface PromotionCallback {
    void onPromotionClick(int position);
}
