package com.torbero.mgw.callback;

/**
 * Both methods identify the tapped item by its header's position and its own position.
 */
public interface CheckCallback {
    void onCheckClick(int headerPosition, int position);
    void onCheckedTextClick(int headerPosition, int position);
}
