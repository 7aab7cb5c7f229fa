package com.zalledex.tis.vivaansolar.youTubeContent.youTubeChannel;

import java.io.Serializable;

/**
 * uploads is the id of the playlist that holds the channel's uploaded videos.
 */
public class ChannelContentDetailRelatedPlaylists implements Serializable {
    private String uploads;

    /**
     * Null when relatedPlaylists has no uploads key.
     */
    public String getUploads(){
        return this.uploads;
    }
}
