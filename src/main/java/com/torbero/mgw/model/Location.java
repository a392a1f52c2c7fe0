/*
 * Room entity pairing a city id with its name; rows are keyed by the id as given, not by a
 * generated one.
 */
package com.torbero.mgw.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A city vendors can be filtered by.
 */
@Entity
public class Location {

    @PrimaryKey
    private int id;
    private String location;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
