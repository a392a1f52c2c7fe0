/*
 * Holds one trendy design category with an id, a category name, an image string and a photo list.
 * It has getters only, so nothing here changes the values after they are filled in.
 */
package com.torbero.mgw.model;

import java.util.List;

/** A trendy design category with its photos. */
public class TrendyDesign {

    private int id;
    private String category;
    private String image;
    private List<String> photos;

    public int getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getImage() {
        return image;
    }

    public List<String> getPhotos() {
        return photos;
    }
}
