// Stand-in for Firebase's FirebaseInstanceIdService (the push service is Google's, and the served SDKs no longer have
// this class): a plain Service the app subclasses; whoever plays the push service calls onTokenRefresh.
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
