/*
 * Serializable bean holding only the medium-size thumbnail of a playlist item, read and replaced
 * through a plain getter and setter.
 */
package com.zalledex.tis.vivaansolar.youTubeContent;

import java.io.Serializable;

public class YouTubePlayListItemThumbnails implements Serializable {
    private MediumThumbnail medium;

    public MediumThumbnail getMedium(){
        return this.medium;
    }

    public void setMedium(MediumThumbnail medium){
        this.medium = medium;
    }
}
