package com.torbero.mgw.model;

/**
 * A vendor a wedding loved or shortlisted: the wedding's title, who saved it (name, role,
 * picture) and when.
 */
public class SavedVendor {

    private int id;
    private Vendor vendor;
    private String weddingTitle;
    private String name;
    private String role;
    private String profilePic;
    private String created;
    private boolean loved;

    public int getId() {
        return id;
    }

    public Vendor getVendor() {
        return vendor;
    }

    public String getWeddingTitle() {
        return weddingTitle;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getCreated() {
        return created;
    }

    public boolean isLoved() {
        return loved;
    }
}
