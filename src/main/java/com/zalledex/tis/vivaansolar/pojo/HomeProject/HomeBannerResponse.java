/*
 * Parses the home banner: each data entry carries bg_image, logo and production, all kept as
 * strings, so production stays in whatever text form the server sends.
 */
package com.zalledex.tis.vivaansolar.pojo.HomeProject;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeBannerResponse implements Serializable {
    private ArrayList<DataAttr> data;

    public static class DataAttr {
        private String bg_image;
        private String logo;
        /**
         * Kept as a String, so a numeric JSON value is read into it as its text.
         */
        private String production;

        public String getBg_image() {
            return bg_image;
        }

        public String getLogo() {
            return logo;
        }

        public String getProduction() {
            return production;
        }
    }

    public static HomeBannerResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, HomeBannerResponse.class);
    }

    public ArrayList<DataAttr> getData() {
        return data;
    }
}
