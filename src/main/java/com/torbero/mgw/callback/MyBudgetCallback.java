/*
 * Reports a tap on the budget entry at the given position.
 */
package com.torbero.mgw.callback;

public interface MyBudgetCallback {
    void onMyBudgetClick(int position);
}
