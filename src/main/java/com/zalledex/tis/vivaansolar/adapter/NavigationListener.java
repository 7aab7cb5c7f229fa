package com.zalledex.tis.vivaansolar.adapter;

/**
 * Drawer menu callback: a child item at childPosition of the group at parentPosition was chosen.
 */
public interface NavigationListener {
    /**
     * The child position comes first, the reverse of the adapter's getChild(group, child) order.
     */
    void clickedItem(int childPosition, int parentPosition);
}
