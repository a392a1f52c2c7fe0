/*
 * Reports a tap on the checklist entry at the given position.
 */
package com.torbero.mgw.callback;

public interface ChecklistCallback {
    void onChecklistClick(int position);
}
