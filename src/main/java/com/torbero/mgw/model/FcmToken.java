package com.torbero.mgw.model;

/**
 * Body that registers this device's messaging token with the server.
 */
public class FcmToken {

    private String deviceId;
    private String token;

    public FcmToken(String deviceId, String token) {
        this.deviceId = deviceId;
        this.token = token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getToken() {
        return token;
    }
}
