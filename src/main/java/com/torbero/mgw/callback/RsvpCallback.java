/*
 * Reports a tap on the RSVP entry at the given position.
 */
package com.torbero.mgw.callback;

public interface RsvpCallback {
    void onRsvpClick(int position);
}
