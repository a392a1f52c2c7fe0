/*
 * Reports a tap on the category at the given list position.
 */
package com.torbero.mgw.callback;

public interface CategoryCallback {
    void onCategoryClick(int position);
}
