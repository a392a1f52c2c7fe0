/*
 * Wraps three private SharedPreferences files, user, intro and extras, with typed getters and
 * setters. Each value is stored under the Base64 form of its key name, produced by encode.
 * Per-account data goes to user: ids, role, profile, token, city and the price and rating filter.
 * Onboarding flags go to intro, and device-level state such as the FCM token, session count and
 * first-run flag goes to extras. clearUser wipes user and resets two extras flags, leaving intro
 * and the other extras values in place. Every write uses apply, which updates memory at once and
 * writes to disk in the background.
 */
package com.torbero.mgw.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class MyPreference {

    /**
     * There is one handle per file, opened in the constructor; each key is read from the same file
     * it is written to.
     */
    private SharedPreferences preferencesUser;
    private SharedPreferences preferencesIntro;
    private SharedPreferences preferencesExtras;

    /**
     * Plain key names are never used as stored keys directly; each is first turned into Base64 by
     * encode.
     */
    private static final String NAME = "name";
    private static final String PHONE = "phone";
    private static final String TOKEN = "token";
    private static final String VERIFIED = "verified";
    private static final String TOKEN_UPLOADED = "token_uploaded";
    private static final String FIRST_TIME = "first_time";
    private static final String FCM_TOKEN = "fcm_token";
    private static final String SKIP = "skip";
    private static final String CODE = "code";
    private static final String TYPE = "type";
    private static final String INTRO1 = "intro1";
    private static final String INTRO2 = "intro2";
    private static final String INTRO3 = "intro3";
    private static final String INTRO4 = "intro4";
    private static final String INTRO5 = "intro5";
    private static final String INTRO6 = "intro6";
    private static final String INTRO7 = "intro7";
    private static final String INTRO8 = "intro8";
    private static final String INTRO9 = "intro9";
    private static final String INTRO10 = "intro10";
    private static final String INTRO11 = "intro11";
    private static final String INTRO12 = "intro12";
    private static final String INTRO13 = "intro13";
    private static final String INTRO14 = "intro14";

    /**
     * These are the file names passed to getSharedPreferences.
     */
    private static final String PREF_USER = "user";
    private static final String PREF_INTRO = "intro";
    private static final String PREF_EXTRAS = "extras";

    private static final String WEDDING_ID = "wedding_id";
    private static final String ID = "id";
    private static final String CITY_ID = "city_id";
    private static final String COLLABORATOR = "collaborator";
    private static final String EMAIL = "email";
    private static final String ROLE = "role";
    private static final String MIN_PRICE = "min_price";
    private static final String MAX_PRICE = "max_price";
    private static final String RATING = "rating";
    private static final String SESSION_COUNT = "session_count";
    /**
     * Has the same text as ID; the two stay separate entries only because VENDOR_ID is stored in
     * extras and ID in user.
     */
    private static final String VENDOR_ID = "id";

    /**
     * MODE_PRIVATE limits the files to this app. Android returns the same SharedPreferences object
     * for a given name, so all instances of this class see each other's writes.
     */
    public MyPreference(Context context) {
        preferencesUser = context.getSharedPreferences(PREF_USER, Context.MODE_PRIVATE);
        preferencesIntro = context.getSharedPreferences(PREF_INTRO, Context.MODE_PRIVATE);
        preferencesExtras = context.getSharedPreferences(PREF_EXTRAS, Context.MODE_PRIVATE);
    }

    /**
     * -1 means no id is stored; the wedding id, role, vendor id and type getters use the same -1
     * default.
     */
    public int getId() {
        return preferencesUser.getInt(encode(ID), -1);
    }

    public void setId(int id) {
        preferencesUser.edit().putInt(encode(ID), id).apply();
    }

    /**
     * 0 is both the default city and the value resetFilter restores.
     */
    public int getCityId() {
        return preferencesUser.getInt(encode(CITY_ID), 0);
    }

    public void setCityId(int cityId) {
        preferencesUser.edit().putInt(encode(CITY_ID), cityId).apply();
    }

    public int getWeddingId() {
        return preferencesUser.getInt(encode(WEDDING_ID), -1);
    }

    public void setWeddingId(int id) {
        preferencesUser.edit().putInt(encode(WEDDING_ID), id).apply();
    }

    /**
     * Defaults to false when nothing is stored.
     */
    public boolean isCollaborator() {
        return preferencesUser.getBoolean(encode(COLLABORATOR), false);
    }

    public void setCollaborator(boolean collaborator) {
        preferencesUser.edit().putBoolean(encode(COLLABORATOR), collaborator).apply();
    }

    public int getMinPrice() {
        return preferencesUser.getInt(encode(MIN_PRICE), 0);
    }

    public void setMinPrice(int min) {
        preferencesUser.edit().putInt(encode(MIN_PRICE), min).apply();
    }

    /**
     * The price range defaults to 0 to 100, and resetPriceRating and resetFilter restore those
     * same bounds.
     */
    public int getMaxPrice() {
        return preferencesUser.getInt(encode(MAX_PRICE), 100);
    }

    public void setMaxPrice(int max) {
        preferencesUser.edit().putInt(encode(MAX_PRICE), max).apply();
    }

    public float getRating() {
        return preferencesUser.getFloat(encode(RATING), 0);
    }

    public void setRating(float rating) {
        preferencesUser.edit().putFloat(encode(RATING), rating).apply();
    }

    /**
     * Resets only price and rating, so the chosen city is kept.
     */
    public void resetPriceRating() {
        setMinPrice(0);
        setMaxPrice(100);
        setRating(0);
    }

    /**
     * Works like resetPriceRating but also sets the city back to 0; each setter calls its own
     * apply, so this makes four separate edits.
     */
    public void resetFilter() {
        setCityId(0);
        setMinPrice(0);
        setMaxPrice(100);
        setRating(0);
    }

    public int getRole() {
        return preferencesUser.getInt(encode(ROLE), -1);
    }

    public void setRole(int role) {
        preferencesUser.edit().putInt(encode(ROLE), role).apply();
    }

    /**
     * Name, phone, email and token return null when absent.
     */
    public String getName() {
        return preferencesUser.getString(encode(NAME), null);
    }

    public void setName(String name) {
        preferencesUser.edit().putString(encode(NAME), name).apply();
    }

    public String getPhone() {
        return preferencesUser.getString(encode(PHONE), null);
    }

    public void setPhone(String phone) {
        preferencesUser.edit().putString(encode(PHONE), phone).apply();
    }

    public String getEmail() {
        return preferencesUser.getString(encode(EMAIL), null);
    }

    public void setEmail(String email) {
        preferencesUser.edit().putString(encode(EMAIL), email).apply();
    }

    public String getToken() {
        return preferencesUser.getString(encode(TOKEN), null);
    }

    public void setToken(String token) {
        preferencesUser.edit().putString(encode(TOKEN), token).apply();
    }

    /**
     * Prefixes the stored token with "Token ": a stored abc gives "Token abc", and with no token
     * stored it returns null.
     */
    public String getUserToken() {
        if (getToken() != null) {
            return "Token " + getToken();
        } else {
            return getToken();
        }
    }

    /**
     * Unlike the other flags, this defaults to true, so it reads as verified until false is
     * stored.
     */
    public boolean isVerified() {
        return preferencesUser.getBoolean(encode(VERIFIED), true);
    }

    public void setVerified(boolean verified) {
        preferencesUser.edit().putBoolean(encode(VERIFIED), verified).apply();
    }

    public boolean isTokenUploaded() {
        return preferencesExtras.getBoolean(encode(TOKEN_UPLOADED), false);
    }

    public void setTokenUploaded(boolean uploaded) {
        preferencesExtras.edit().putBoolean(encode(TOKEN_UPLOADED), uploaded).apply();
    }

    /**
     * Returns true until setFirstTime or setSkip writes false; no method here sets it back to
     * true.
     */
    public boolean isFirstTime() {
        return preferencesExtras.getBoolean(encode(FIRST_TIME), true);
    }

    /**
     * Takes no argument, so it can only mark the first run as done.
     */
    public void setFirstTime() {
        preferencesExtras.edit().putBoolean(encode(FIRST_TIME), false).apply();
    }

    public String getFcmToken() {
        return preferencesExtras.getString(encode(FCM_TOKEN), null);
    }

    public void setFcmToken(String token) {
        preferencesExtras.edit().putString(encode(FCM_TOKEN), token).apply();
    }

    public boolean isSkip() {
        return preferencesExtras.getBoolean(encode(SKIP), false);
    }

    /**
     * Marks the first run as done before storing the skip flag, even when skipped is false;
     * clearUser goes through this path too.
     */
    public void setSkip(boolean skipped) {
        setFirstTime();
        preferencesExtras.edit().putBoolean(encode(SKIP), skipped).apply();
    }

    public int getSessionCount() {
        return preferencesExtras.getInt(encode(SESSION_COUNT), 0);
    }

    /**
     * Reads the current count and writes it plus one: a stored 3 becomes 4, and with nothing
     * stored the count becomes 1.
     */
    public void incrementSession() {
        preferencesExtras.edit().putInt(encode(SESSION_COUNT), (getSessionCount() + 1)).apply();
    }

    public int getVendorId() {
        return preferencesExtras.getInt(encode(VENDOR_ID), -1);
    }

    public void setVendorId(int id) {
        preferencesExtras.edit().putInt(encode(VENDOR_ID), id).apply();
    }

    public String getCode() {
        return preferencesExtras.getString(encode(CODE), null);
    }

    public void setCode(String code) {
        preferencesExtras.edit().putString(encode(CODE), code).apply();
    }

    public int getType() {
        return preferencesExtras.getInt(encode(TYPE), -1);
    }

    public void setType(int type) {
        preferencesExtras.edit().putInt(encode(TYPE), type).apply();
    }

    /**
     * The intro flags 1 to 14 default to false and sit in their own file, so clearUser leaves them
     * untouched.
     */
    public boolean getIntro1() {
        return preferencesIntro.getBoolean(encode(INTRO1), false);
    }

    public void setIntro1(boolean intro) {
        preferencesIntro.edit().putBoolean(encode(INTRO1), intro).apply();
    }

    public boolean getIntro2() {
        return preferencesIntro.getBoolean(encode(INTRO2), false);
    }

    public void setIntro2(boolean intro) {
        preferencesIntro.edit().putBoolean(encode(INTRO2), intro).apply();
    }

    public boolean getIntro3() {
        return preferencesIntro.getBoolean(encode(INTRO3), false);
    }

    public void setIntro3(boolean intro) {
        preferencesIntro.edit().putBoolean(encode(INTRO3), intro).apply();
    }

    public boolean getIntro4() {
        return preferencesIntro.getBoolean(encode(INTRO4), false);
    }

    public void setIntro4(boolean intro) {
        preferencesIntro.edit().putBoolean(encode(INTRO4), intro).apply();
    }

    public boolean getIntro5() {
        return preferencesIntro.getBoolean(encode(INTRO5), false);
    }

    public void setIntro5(boolean intro) {
        preferencesIntro.edit().putBoolean(encode(INTRO5), intro).apply();
    }

    public boolean getIntro6() {
        return preferencesIntro.getBoolean(encode(INTRO6), false);
    }

    public void setIntro6(boolean intro) {
        preferencesIntro.edit().putBoolean(encode(INTRO6), intro).apply();
    }

    public boolean getIntro7() {
        return preferencesIntro.getBoolean(encode(INTRO7), false);
    }

    public void setIntro7(boolean intro) {
        preferencesIntro.edit().putBoolean(encode(INTRO7), intro).apply();
    }

    public boolean getIntro8() {
        return preferencesIntro.getBoolean(encode(INTRO8), false);
    }

    public void setIntro8(boolean intro) {
        preferencesIntro.edit().putBoolean(encode(INTRO8), intro).apply();
    }

    public boolean getIntro9() {
        return preferencesIntro.getBoolean(encode(INTRO9), false);
    }

    public void setIntro9(boolean intro) {
        preferencesIntro.edit().putBoolean(encode(INTRO9), intro).apply();
    }

    public boolean getIntro10() {
        return preferencesIntro.getBoolean(encode(INTRO10), false);
    }

    public void setIntro10(boolean intro) {
        preferencesIntro.edit().putBoolean(encode(INTRO10), intro).apply();
    }

    public boolean getIntro11() {
        return preferencesIntro.getBoolean(encode(INTRO11), false);
    }

    public void setIntro11(boolean intro) {
        preferencesIntro.edit().putBoolean(encode(INTRO11), intro).apply();
    }

    public boolean getIntro12() {
        return preferencesIntro.getBoolean(encode(INTRO12), false);
    }

    public void setIntro12(boolean intro) {
        preferencesIntro.edit().putBoolean(encode(INTRO12), intro).apply();
    }

    public boolean getIntro13() {
        return preferencesIntro.getBoolean(encode(INTRO13), false);
    }

    public void setIntro13(boolean intro) {
        preferencesIntro.edit().putBoolean(encode(INTRO13), intro).apply();
    }

    public boolean getIntro14() {
        return preferencesIntro.getBoolean(encode(INTRO14), false);
    }

    public void setIntro14(boolean intro) {
        preferencesIntro.edit().putBoolean(encode(INTRO14), intro).apply();
    }

    /**
     * Resets the two extras flags first, then clears the whole user file. Afterwards getId and
     * getRole return -1, getName and getToken return null, the filters return their defaults, and
     * first_time is false because setSkip writes it.
     */
    public void clearUser() {
        setTokenUploaded(false);
        setSkip(false);
        preferencesUser.edit().clear().apply();
    }

    /**
     * Base64-encodes the key's bytes with NO_WRAP so no line break is appended; for example, "id"
     * is stored as "aWQ=". The same name always gives the same key, which is how getters find what
     * setters wrote.
     */
    private String encode(String value) {
        return Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
    }
}
