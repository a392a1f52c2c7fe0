/*
 * Room entity with a getter and a setter for each field; Room needs these to read and write the
 * private fields. Rows are keyed by id.
 */
package com.torbero.mgw.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * An idea category, cached for the inspirations screen.
 */
@Entity
public class IdeaCategory {

    @PrimaryKey
    private int id;
    private String category;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
