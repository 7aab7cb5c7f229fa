package com.zalledex.tis.vivaansolar.Custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A dialog without a title bar whose content is the given layout; callers look up its views
 * with findViewById.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int layoutResId) {
        super(context);
        // This must come before setContentView; the platform throws if the feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
    }
}
