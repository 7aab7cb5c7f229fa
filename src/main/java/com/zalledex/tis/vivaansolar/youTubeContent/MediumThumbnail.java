/*
 * Holds one thumbnail's url; with no setter or constructor, only reflection can fill it.
 */
package com.zalledex.tis.vivaansolar.youTubeContent;

import java.io.Serializable;

public class MediumThumbnail implements Serializable {
    private String url;

    public String getUrl(){
        return this.url;
    }
}
