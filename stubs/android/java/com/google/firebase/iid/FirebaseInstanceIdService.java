// Stand-in for Firebase Instance ID: the service base class told of a new token through
// onTokenRefresh. The start (stubs/host StartApp) calls it once, as the device would; tests call it
// directly.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
