package com.zalledex.tis.vivaansolar.myinterface;

import android.view.View;

/**
 * Reports a tap on a list row: the tapped view, the row's position and whether it was a long press.
 */
public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
