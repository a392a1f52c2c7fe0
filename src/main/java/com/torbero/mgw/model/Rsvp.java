package com.torbero.mgw.model;

/**
 * A guest's answer to a wedding: how many come and a message.
 */
public class Rsvp {

    private String name;
    private String profilePic;
    private int count;
    private String message;

    public String getName() {
        return name;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public int getCount() {
        return count;
    }

    public String getMessage() {
        return message;
    }
}
