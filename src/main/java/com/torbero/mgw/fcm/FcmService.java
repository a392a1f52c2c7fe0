/*
 * Saves each refreshed Firebase instance token in preferences and resets the uploaded flag to
 * false, so the stored token is marked as not yet uploaded.
 */
package com.torbero.mgw.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.torbero.mgw.app.MyPreference;

public class FcmService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        storeToken(FirebaseInstanceId.getInstance().getToken());
    }

    private void storeToken(String token) {
        MyPreference myPreference = new MyPreference(this);
        myPreference.setFcmToken(token);
        myPreference.setTokenUploaded(false);
    }
}
