/*
 * Mirrors a playlist page as nested objects: items lead to a snippet, which holds the title and
 * thumbnails. All fields are private, with no setters or factory, so the whole tree is filled only
 * by reflection, as Gson does by field name.
 */
package com.zalledex.tis.vivaansolar.youTubeContent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A playlist's items: each item's snippet holds the video's title and thumbnails.
 */
public class PlayListForYouTubeChannelResponse implements Serializable {
    private ArrayList<Item> items;

    /**
     * Item and Snippet implement Serializable, which Java serialization requires of every object
     * reachable from a serialized response.
     */
    public static class Item implements Serializable {
        private Snippet snippet;

        public Snippet getSnippet(){
            return this.snippet;
        }
    }

    public static class Snippet implements Serializable {
        private String title;
        private YouTubePlayListItemThumbnails thumbnails;

        public String getTitle(){
            return this.title;
        }

        public YouTubePlayListItemThumbnails getThumbnails(){
            return this.thumbnails;
        }
    }

    public ArrayList<Item> getItems(){
        return this.items;
    }
}
