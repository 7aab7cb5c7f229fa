/*
 * Pairs a drawer label with its Drawable; both are fixed at construction and there are no setters,
 * so a change means building a new item.
 */
package com.zalledex.tis.vivaansolar.pojo;

import android.graphics.drawable.Drawable;

/**
 * Drawer group model holding a label and its icon.
 */
public class MenuItem {
    private String itemName;
    private Drawable imageDrawable;

    public MenuItem(String itemName, Drawable imageDrawable) {
        this.itemName = itemName;
        this.imageDrawable = imageDrawable;
    }

    public String getItemName() {
        return itemName;
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }
}
