/*
 * Reports a tap on the photo at the given list position.
 */
package com.torbero.mgw.callback;

public interface PhotoCallback {
    void onPhotoClick(int position);
}
