// Stand-in for Google Maps' GoogleMap (the served Maps SDK needs AndroidX and Google Play services; a map is a
// renderer): keeps markers, camera, settings and the info-window adapter. clickMarker does what a tap on a marker
// does on the real map, so the app's marker and info-window code runs.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private InfoWindowAdapter infoWindowAdapter;
    private boolean myLocationEnabled;
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 2f;
    private Marker infoWindowMarker;
    private View infoWindow;
    View view;

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Only stores the flag; the real map throws SecurityException without a location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    /**
     * The camera jumps at once here; the real map moves it over an animation.
     */
    public void animateCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
    }

    public Projection getProjection() {
        return new Projection(view, cameraTarget, cameraZoom);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** A tap on a marker: the camera centres on it and its info window opens. */
    public void clickMarker(Marker marker) {
        cameraTarget = marker.getPosition();
        marker.showInfoWindow();
    }

    /**
     * Opens the marker's info window from the adapter's view, or else its contents, measured and laid out at its own
     * size as the real map does before drawing it.
     */
    public void showInfoWindow(Marker marker) {
        infoWindowMarker = marker;
        infoWindow = null;
        if (infoWindowAdapter != null) {
            infoWindow = infoWindowAdapter.getInfoWindow(marker);
            if (infoWindow == null) {
                infoWindow = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (infoWindow != null) {
            infoWindow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            infoWindow.layout(0, 0, infoWindow.getMeasuredWidth(), infoWindow.getMeasuredHeight());
        }
    }

    public boolean isInfoWindowShown(Marker marker) {
        return infoWindowMarker == marker;
    }

    /** The open info window's view, or null. */
    public View getInfoWindow() {
        return infoWindow;
    }
}
