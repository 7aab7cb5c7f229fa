/*
 * Models a channel lookup response as a list of item attributes and converts it to and from JSON
 * with Gson, each call building a fresh Gson instance.
 */
package com.zalledex.tis.vivaansolar.youTubeContent.youTubeChannel;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class YoutubeChannelResonse implements Serializable {
    private ArrayList<YoutubeChannelResponseAttr> items;

    public ArrayList<YoutubeChannelResponseAttr> getItems(){
        return this.items;
    }

    public void setItems(ArrayList<YoutubeChannelResponseAttr> items){
        this.items = items;
    }

    //Objects to String
    public String serialize() {

        // Gson writes fields by reflection, so the list appears under the key items, and a null
        // list is left out.
        return new Gson().toJson(this);

    }

    //Strings to Objects
    public static YoutubeChannelResonse create(String json) {

        // JSON keys must match the field names, so a missing items key leaves the list null.
        return new Gson().fromJson(json, YoutubeChannelResonse.class);
    }
}
