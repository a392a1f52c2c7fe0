/*
 * Reports a tap on the city at the given list position.
 */
package com.torbero.mgw.callback;

public interface CityCallback {
    void onCityClick(int position);
}
