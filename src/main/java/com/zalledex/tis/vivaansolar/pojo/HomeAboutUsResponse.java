/*
 * Parses the home about-us section: data is a list of page entries, each with page_title,
 * page_sub_title and content strings.
 */
package com.zalledex.tis.vivaansolar.pojo;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeAboutUsResponse implements Serializable {
    private ArrayList<DataAttr> data;

    public static class DataAttr {
        private String page_title;
        private String page_sub_title;
        private String content;

        public String getPage_title() {
            return page_title;
        }

        public String getPage_sub_title() {
            return page_sub_title;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * A fresh Gson instance is built on each call, and the result's data is null when the JSON has
     * no data key.
     */
    public static HomeAboutUsResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, HomeAboutUsResponse.class);
    }

    public ArrayList<DataAttr> getData() {
        return data;
    }
}
