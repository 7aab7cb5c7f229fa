// Stand-in for Google Maps' BitmapDescriptor (the served Maps SDK needs AndroidX and Google Play services): a marker icon.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
