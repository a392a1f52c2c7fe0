package com.torbero.mgw.model;

/**
 * A vendor as the lists show it: name, place, starting cost, rating and review count.
 */
public class Vendor {

    private int id;
    private String name;
    private String location;
    private String image;
    private Float cost;
    private float rating;
    private int reviewCount;
    private int type;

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
}
