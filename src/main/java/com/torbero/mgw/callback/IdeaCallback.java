/*
 * Reports a tap on the idea at the given list position.
 */
package com.torbero.mgw.callback;

public interface IdeaCallback {
    void onIdeaClick(int position);
}
