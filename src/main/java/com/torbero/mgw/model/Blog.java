package com.torbero.mgw.model;

/** A blog article of a blog category; body is HTML. */
public class Blog {

    private int id;
    private String title;
    private String image;
    private String body;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getBody() {
        return body;
    }
}
