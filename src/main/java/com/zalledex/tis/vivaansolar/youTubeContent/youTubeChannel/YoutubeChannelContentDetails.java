/*
 * Serializable bean wrapping the related-playlists object of a channel's content details; the
 * field stays null until the setter or a JSON deserializer fills it.
 */
package com.zalledex.tis.vivaansolar.youTubeContent.youTubeChannel;

import java.io.Serializable;

public class YoutubeChannelContentDetails implements Serializable {
    private ChannelContentDetailRelatedPlaylists relatedPlaylists;

    public ChannelContentDetailRelatedPlaylists getRelatedPlaylists(){
        return this.relatedPlaylists;
    }

    public void setRelatedPlaylists(ChannelContentDetailRelatedPlaylists relatedPlaylists){
        this.relatedPlaylists = relatedPlaylists;
    }
}
