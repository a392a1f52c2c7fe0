package com.torbero.mgw.model;

import java.util.List;

/** An idea of an idea category, with its photos. */
public class Idea {

    private int id;
    private String title;
    private String image;
    private List<String> photos;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public List<String> getPhotos() {
        return photos;
    }
}
