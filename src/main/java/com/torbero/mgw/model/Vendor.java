/*
 * Carries one vendor's data with getters only and no setters or constructor, so its fields can
 * only be filled reflectively. List rows read the summary fields, and the profile also reads the
 * contact details, description, photos and reviews.
 */
package com.torbero.mgw.model;

import java.util.List;

/**
 * A vendor as the lists show it: name, place, starting cost, rating and review count; its own
 * profile adds contacts, description and photo URLs.
 */
public class Vendor {

    private int id;
    private String name;
    private String location;
    private String image;
    /**
     * Cost is a boxed Float, so a vendor without a price gives null, unlike rating and
     * reviewCount, which default to 0.
     */
    private Float cost;
    private float rating;
    private int reviewCount;
    private int type;
    private String phone;
    private String email;
    private String description;
    private List<String> photos;
    private boolean loved;
    private boolean shortlisted;
    /**
     * Null until filled, so callers must check before iterating.
     */
    private List<Review> reviewList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getImage() {
        return image;
    }

    public Float getCost() {
        return cost;
    }

    public float getRating() {
        return rating;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getType() {
        return type;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public boolean isLoved() {
        return loved;
    }

    public boolean isShortlisted() {
        return shortlisted;
    }

    public List<Review> getReviewList() {
        return reviewList;
    }
}
