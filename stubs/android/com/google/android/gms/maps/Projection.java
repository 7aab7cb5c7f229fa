// Stand-in for Google Maps' Projection (the served Maps SDK needs AndroidX and Google Play services): places a point
// on the map view by Web Mercator around the camera's target at its zoom.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final View view;
    private final LatLng target;
    private final float zoom;

    Projection(View view, LatLng target, float zoom) {
        this.view = view;
        this.target = target;
        this.zoom = zoom;
    }

    public Point toScreenLocation(LatLng location) {
        double worldSize = 256 * Math.pow(2, zoom) * (view == null ? 1 : view.getResources().getDisplayMetrics().density);
        double x = (x(location) - x(target)) * worldSize + (view == null ? 0 : view.getWidth() / 2.0);
        double y = (y(location) - y(target)) * worldSize + (view == null ? 0 : view.getHeight() / 2.0);
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    private static double x(LatLng latLng) {
        return (latLng.longitude + 180) / 360;
    }

    private static double y(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
