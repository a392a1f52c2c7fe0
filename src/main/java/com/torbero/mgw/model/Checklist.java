/*
 * Room entity with a getter and a setter for each field; rows are keyed by id. The completion flag
 * uses isChecked and setChecked as its accessor pair.
 */
package com.torbero.mgw.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A checklist item due duration days before the wedding; category, when set, is the vendor
 * category it relates to.
 */
@Entity
public class Checklist {

    @PrimaryKey
    private int id;
    private int duration;
    private boolean isChecked;
    /**
     * Boxed so that an item with no related vendor category holds null instead of 0.
     */
    private Integer category;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
