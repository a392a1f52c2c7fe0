/*
 * Holds a user's rating and review text together with the reviewer's name and picture, all
 * read-only through getters. The created time is kept as a string and never parsed into a date.
 */
package com.torbero.mgw.model;

public class Review {

    private int id;
    private int user;
    private String name;
    private String profilePic;
    /**
     * A float, so fractional ratings are kept.
     */
    private float rating;
    private String review;
    private String created;

    public int getId() {
        return id;
    }

    public int getUser() {
        return user;
    }

    public String getName() {
        return name;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public float getRating() {
        return rating;
    }

    public String getReview() {
        return review;
    }

    public String getCreated() {
        return created;
    }
}
