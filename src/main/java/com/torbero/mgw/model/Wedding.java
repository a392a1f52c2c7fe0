/*
 * Room row for one wedding, keyed by id. isBride is its only logic: it compares a given user id
 * with the bride field. selected is a screen-side flag that Room skips.
 */
package com.torbero.mgw.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

/**
 * A wedding the user owns or belongs to; groom and bride hold user ids and may be null.
 */
@Entity
public class Wedding {

    @PrimaryKey
    private int id;
    /**
     * Boxed so that a missing groom or bride is null rather than 0; isBride relies on this.
     */
    private Integer groom;
    private Integer bride;
    private String title;
    private String location;
    private String date;
    private String invitationCode;
    private String collaboratorCode;
    private String role;
    @Ignore
    private boolean selected;

    /**
     * True when the given user is this wedding's bride.
     */
    public boolean isBride(int userId) {
        // The null check must come first, because bride == userId unboxes bride and would throw
        // NullPointerException on null. The comparison is numeric, not by reference. For example,
        // bride 7 and userId 7 gives true, and a null bride gives false.
        return bride != null && bride == userId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getGroom() {
        return groom;
    }

    public void setGroom(Integer groom) {
        this.groom = groom;
    }

    public Integer getBride() {
        return bride;
    }

    public void setBride(Integer bride) {
        this.bride = bride;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getCollaboratorCode() {
        return collaboratorCode;
    }

    public void setCollaboratorCode(String collaboratorCode) {
        this.collaboratorCode = collaboratorCode;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
