package com.zalledex.tis.vivaansolar.apputill;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Holds the map. The map shows an info window as a still image, so this layout passes each touch
 * on to the live view of the open info window as well, letting its buttons be pressed.
 */
public class MapWrapperLayout extends RelativeLayout {
    /**
     * Set by init. While it is null every touch goes straight to the normal child views.
     */
    private GoogleMap map;
    // Height in pixels between the marker's anchor point and the bottom of its info window.
    private int bottomOffsetPixels;
    private Marker marker;
    private View infoWindow;

    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call this before the info window is shown. Until then touches are never forwarded to the
     * window's view.
     */
    public void init(GoogleMap map, int bottomOffsetPixels) {
        this.map = map;
        this.bottomOffsetPixels = bottomOffsetPixels;
    }

    /**
     * Called from the info window adapter with the marker being shown and its info window view.
     */
    public void setMarkerWithInfoWindow(Marker marker, View infoWindow) {
        this.marker = marker;
        this.infoWindow = infoWindow;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (map != null && marker != null && marker.isInfoWindowShown() && infoWindow != null) {
            // The info window is drawn centred above the marker; move the event into its frame.
            Point point = map.getProjection().toScreenLocation(marker.getPosition());
            // The copy is shifted and handed on, so the original keeps its screen coordinates for
            // the map below. The copy is recycled right after use.
            MotionEvent copy = MotionEvent.obtain(ev);
            // Example: marker at (300, 800), window 200 by 100, offset 40. A touch at (250, 700)
            // becomes (50, 40) inside the window.
            copy.offsetLocation(-point.x + infoWindow.getWidth() / 2,
                    -point.y + infoWindow.getHeight() + bottomOffsetPixels);
            handled = infoWindow.dispatchTouchEvent(copy);
            copy.recycle();
        }
        // If the window's view takes the touch, the map never sees it.
        return handled || super.dispatchTouchEvent(ev);
    }
}
