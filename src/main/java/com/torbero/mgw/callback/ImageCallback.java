/*
 * Reports an add tap, or picture and remove taps by position.
 */
package com.torbero.mgw.callback;

public interface ImageCallback {
    void onAddClick();
    void onPictureClick(int position);
    void onRemoveClick(int position);
}
