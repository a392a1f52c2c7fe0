/*
 * Built through its one constructor from all the request fields except id, which has no setter and
 * stays 0 unless it is filled by reflection. Every field except vendor has a getter.
 */
package com.torbero.mgw.model;

/**
 * A quote request a couple sends; vendor is null for a special-rate request open to every vendor.
 */
public class Quote {

    private int id;
    /**
     * Boxed so that null can stand for a request that names no vendor.
     */
    private Integer vendor;
    private String customerName;
    private String location;
    private String email;
    private String mobileNumber;
    private String requirement;
    private String message;

    public Quote(Integer vendor, String customerName, String location, String email,
                 String mobileNumber, String requirement, String message) {
        this.vendor = vendor;
        this.customerName = customerName;
        this.location = location;
        this.email = email;
        this.mobileNumber = mobileNumber;
        this.requirement = requirement;
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getLocation() {
        return location;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getRequirement() {
        return requirement;
    }

    public String getMessage() {
        return message;
    }
}
