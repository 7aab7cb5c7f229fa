// Stand-in for the YouTube player API's YouTubeInitializationResult (the API is a service of the YouTube app on the
// device, which this host lacks): the answers the app checks, and a plain dialog for a missing service.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING;

    /** requestCode would start the install and report back; this dialog only tells what is missing. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The YouTube service is missing on this device.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
