package com.zalledex.tis.vivaansolar.Custom;

import android.os.Build;
import android.text.Layout;
import android.widget.TextView;

public class TextJustification {

    /**
     * Spreads the words of each full line of the text to both edges of the view. The platform
     * does this from Android 8.0; older versions keep the text left-aligned.
     */
    public static void justify(TextView textView) {
        // setJustificationMode exists only from API 26; calling it on older devices would fail
        // with NoSuchMethodError.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
