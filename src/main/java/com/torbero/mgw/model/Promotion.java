/*
 * Read-only holder with getters only and no constructor, so its fields are filled by reflection
 * and otherwise stay null or 0.
 */
package com.torbero.mgw.model;

/**
 * An offer shown under promotions; description is HTML.
 */
public class Promotion {

    private int id;
    private String title;
    /**
     * A text label here, unlike the numeric category ids used elsewhere.
     */
    private String category;
    private String image;
    private String description;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
