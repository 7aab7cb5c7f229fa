package com.zalledex.tis.vivaansolar.apputill;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

/**
 * Touch listener for a view inside an info window, which gets touches through MapWrapperLayout.
 * The view shows the pressed background while pressed, and a release inside it is a click,
 * reported through onClickConfirmed with the marker whose window is open. Each change of the
 * background redraws the info window through showInfoWindow.
 */
public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {
    private final View view;
    private final Drawable bgDrawableNormal;
    private final Drawable bgDrawablePressed;
    private Marker marker;
    private boolean pressed = false;

    public OnInfoWindowElemTouchListener(View view, Drawable bgDrawableNormal, Drawable bgDrawablePressed) {
        this.view = view;
        this.bgDrawableNormal = bgDrawableNormal;
        this.bgDrawablePressed = bgDrawablePressed;
    }

    /**
     * This marker is redrawn on each press change and passed to onClickConfirmed. If it is null,
     * there is no redraw and null is passed.
     */
    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The bounds are inclusive and measured in the view's own frame, so touches on the edges
        // count as inside.
        boolean inside = event.getX() >= 0 && event.getX() <= view.getWidth()
                && event.getY() >= 0 && event.getY() <= view.getHeight();
        if (inside && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setPressed(true);
        } else if (inside && event.getActionMasked() == MotionEvent.ACTION_UP) {
            // A click needs an earlier press inside. An up with no press, or after the press was
            // cleared, reports nothing.
            if (setPressed(false)) onClickConfirmed(view, marker);
        } else if (!inside || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            setPressed(false);
        }
        // Returning false lets the view's own touch handling run as well.
        return false;
    }

    /**
     * Returns whether the pressed state changed.
     */
    private boolean setPressed(boolean pressed) {
        // Repeated events in the same state do not swap the background or redraw the window.
        if (this.pressed == pressed) return false;
        this.pressed = pressed;
        view.setBackground(pressed ? bgDrawablePressed : bgDrawableNormal);
        if (marker != null) marker.showInfoWindow();
        return true;
    }

    protected abstract void onClickConfirmed(View v, Marker marker);
}
