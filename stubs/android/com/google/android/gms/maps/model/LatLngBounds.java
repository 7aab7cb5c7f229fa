// Stand-in for Google Maps' LatLngBounds (the served Maps SDK needs AndroidX and Google Play services): the map
// fragments declare fields of it and of its Builder but call no member.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public static final class Builder {
    }
}
