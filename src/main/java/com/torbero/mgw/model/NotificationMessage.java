package com.torbero.mgw.model;

/**
 * The data of a push message: id picks the screen to open, pk the item it is about.
 */
public class NotificationMessage {

    private int id;
    private int pk;
    private String title;
    private String desc;
    private String ticker;
    private String image;

    public int getId() {
        return id;
    }

    public int getPk() {
        return pk;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getTicker() {
        return ticker;
    }

    public String getImage() {
        return image;
    }
}
