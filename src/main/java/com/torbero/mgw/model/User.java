/*
 * Room entity for the signed-in account. The id is the primary key, and the embedded profile's
 * fields become extra columns of this same table. Room reads and writes each column through the
 * getter and setter pairs below.
 */
package com.torbero.mgw.model;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * The signed-in account, cached in the User table with its profile stored inline.
 */
@Entity
public class User {

    /**
     * Without autoGenerate the id is taken as given, so two users with the same id cannot both be
     * rows.
     */
    @PrimaryKey
    private int id;
    private boolean hasPassword;
    private String firstName;
    private String username;
    private String email;
    private String token;
    /**
     * The prefix is prepended as written, so the profile's gender column is named
     * user_profilegender. A user whose profile is null stores nulls in every prefixed column.
     */
    @Embedded(prefix = "user_profile")
    private UserProfile userProfile;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The getter is named after the field hasPassword, which is how Room pairs it with its column.
     */
    public boolean isHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
