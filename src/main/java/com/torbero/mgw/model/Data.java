package com.torbero.mgw.model;

/**
 * A plain server reply carrying one message in data.
 */
public class Data {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
