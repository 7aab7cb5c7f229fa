/*
 * Holds a menu child's label and an optional icon drawable. It has no JSON conversion and is not
 * Serializable, unlike the types around it.
 */
package com.zalledex.tis.vivaansolar.pojo;

import android.graphics.drawable.Drawable;

public class MenuItemChild{
    private String childName;
    private Drawable imageDrawable;

    public MenuItemChild() {
    }

    /**
     * Like the no-argument form, leaves the drawable null, so callers must handle a missing icon.
     */
    public MenuItemChild(String childName) {
        this.childName = childName;
    }

    public MenuItemChild(String childName, Drawable imageDrawable) {
        this.childName = childName;
        this.imageDrawable = imageDrawable;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(Drawable imageDrawable) {
        this.imageDrawable = imageDrawable;
    }
}
