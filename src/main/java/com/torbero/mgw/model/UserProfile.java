/*
 * Holds the profile half of a user as plain properties. Because User embeds it, each field is
 * stored as a prefixed column of the User table rather than in a table of its own.
 */
package com.torbero.mgw.model;

/**
 * Profile part of a user: role, personal details and picture URLs.
 */
public class UserProfile {

    /**
     * Id and role are boxed Integers, so a profile that lacks them holds null rather than reading
     * as 0.
     */
    private Integer id;
    private Integer role;
    private String gender;
    /**
     * The date of birth is kept as text, and nothing here checks its format.
     */
    private String dob;
    private String coverPic;
    private String profilePic;
    /**
     * The Google and Facebook picture URLs sit beside profilePic, and nothing in this class
     * chooses which one to show.
     */
    private String googleProfilePic;
    private String facebookProfilePic;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getGoogleProfilePic() {
        return googleProfilePic;
    }

    public void setGoogleProfilePic(String googleProfilePic) {
        this.googleProfilePic = googleProfilePic;
    }

    public String getFacebookProfilePic() {
        return facebookProfilePic;
    }

    public void setFacebookProfilePic(String facebookProfilePic) {
        this.facebookProfilePic = facebookProfilePic;
    }
}
