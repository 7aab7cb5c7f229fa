// Stand-in for Google Maps' BitmapDescriptorFactory (the served Maps SDK needs AndroidX and Google Play services).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor();
    }
}
