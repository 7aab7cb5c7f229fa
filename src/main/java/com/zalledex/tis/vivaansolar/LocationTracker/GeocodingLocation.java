/*
 * Resolves a free-text address to coordinates on a new background thread and reports the result to
 * the caller's Handler. The geocoder is asked for at most one match. On a hit, the message has
 * what set to 1 and a bundle whose "get_lat" and "get_long" entries hold the coordinates as
 * strings. On no match, what keeps the 0 of a freshly obtained message and the bundle carries a
 * "message" text instead. An IOException sends nothing, so the handler then gets no reply.
 */
package com.zalledex.tis.vivaansolar.LocationTracker;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeocodingLocation {

    private static final String TAG = "GeocodingLocation";
    private static Context mContext;


    public static void getAddressFromLocation(final String locationAddress, final Context context, final Handler handler) {
        Thread thread = new Thread() {
            @Override
            public void run()
            {
                mContext = context;
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());

                try
                {
                    // The message is bound to the caller's handler before the lookup, so both
                    // branches below only fill data and send.
                    Message message = Message.obtain();
                    message.setTarget(handler);
                    List<Address> addressList = geocoder.getFromLocationName(locationAddress, 1);
                    // A null list and an empty list are treated alike, as no match.
                    if (addressList != null && addressList.size() > 0)
                    {

                        message.what = 1;
                        Bundle bundle = new Bundle();
                        Address address = addressList.get(0);

                        String latitude = String.valueOf(address.getLatitude());
                        String longitude = String.valueOf(address.getLongitude());

                        bundle.putString("get_lat",latitude);
                        bundle.putString("get_long",longitude);

                        message.setData(bundle);
                        message.sendToTarget();
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("message", "Unable to find lat long");
                        message.setData(bundle);
                        message.sendToTarget();
                    }
                } catch (IOException e) {
                    // Only logged; the handler is never told the lookup failed.
                    Log.e(TAG, "Unable to connect to Geocoder", e);
                }
            }
        };
        thread.start();
    }

}
