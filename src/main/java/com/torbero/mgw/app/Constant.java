/*
 * Holds app-wide constants: extra key strings, role and screen codes, a default map position and
 * zoom, and fixed contact, city and session values.
 */
package com.torbero.mgw.app;

public class Constant {

    /**
     * These are the extra key strings; code that stores a value and code that reads it must use
     * the same constant.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_VENDOR = "vendor";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_IMAGE = "image";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_REVIEW = "review";
    public static final String EXTRA_RATING = "rating";
    public static final String EXTRA_PDUS = "pdus";
    public static final String EXTRA_FORMAT = "format";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_PHOTOS = "photos";
    public static final String EXTRA_TYPE = "type";

    /**
     * Roles are stored as ints by MyPreference, which returns -1 when no role is stored; -1
     * differs from both codes.
     */
    public static final int ROLE_VENDOR = 2;
    public static final int ROLE_USER = 4;
    /**
     * Screen codes run from 1 to 6 and overlap the role codes numerically (2 and 4), so the two
     * sets should never be compared with each other.
     */
    public static final int MAIN_ACTIVITY = 1;
    public static final int WALL_ACTIVITY = 2;
    public static final int PROMOTION_ACTIVITY = 3;
    public static final int VENDOR_MAIN_ACTIVITY = 4;
    public static final int VENDOR_PROFILE_ACTIVITY = 5;
    public static final int RSVP_ACTIVITY = 6;

    /**
     * The default map centre is in decimal degrees, and MAP_ZOOM is the map zoom level.
     */
    public static final double MAP_LAT = 12.9435688;
    public static final double MAP_LNG = 80.2379152;
    public static final int MAP_ZOOM = 16;

    public static final String OTP_SENDER = "MGRNDW";
    public static final String HELP_DESK = "+91 900 000 0000";

    public static final int CHENNAI_CITY_ID = 15;
    public static final int SPECIAL_RATE_SESSION = 7;

    public static final String MGW_CONTACT = "9000000000";
}
