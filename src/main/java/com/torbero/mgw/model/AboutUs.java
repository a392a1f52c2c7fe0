package com.torbero.mgw.model;

/**
 * One titled paragraph of the About Us screen.
 */
public class AboutUs {

    private String title;
    private String description;

    public AboutUs(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
