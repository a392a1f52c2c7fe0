package com.torbero.mgw.callback;

/**
 * Both methods identify the tapped item by list id and position.
 */
public interface CheckCallback {
    void onCheckClick(int listId, int position);
    void onCheckedTextClick(int listId, int position);
}
