/*
 * Room entity for one subcategory, keyed by the pair of its own id and its parent category. The
 * same id may therefore appear once under each category. Plain getters and setters let Room fill
 * each of the three columns.
 */
package com.torbero.mgw.model;

import android.arch.persistence.room.Entity;

/**
 * A subcategory of a vendor category; category is the parent category's id.
 */
@Entity(primaryKeys = {"id", "category"})
public class VendorSubcategory {

    private int id;
    private int category;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
