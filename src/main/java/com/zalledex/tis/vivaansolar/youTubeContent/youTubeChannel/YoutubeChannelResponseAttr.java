package com.zalledex.tis.vivaansolar.youTubeContent.youTubeChannel;

import java.io.Serializable;

/**
 * One element of the channel response's items.
 */
public class YoutubeChannelResponseAttr implements Serializable {
    private YoutubeChannelContentDetails contentDetails;

    /**
     * Null when the element has no contentDetails key.
     */
    public YoutubeChannelContentDetails getContentDetails(){
        return this.contentDetails;
    }
}
