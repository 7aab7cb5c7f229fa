/*
 * Parses the about-us map payload. create turns JSON into a response whose data holds two project
 * lists, rooftop and ground. Each project carries its coordinates, name, image and redirect_link.
 * JSON keys must match the field names exactly, since no field is renamed.
 */
package com.zalledex.tis.vivaansolar.pojo.AboutUs;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class About_Us_Response implements Serializable {
    private DataAttr data;

    public static class DataAttr {
        private ArrayList<ProjectAttr> rooftop;
        private ArrayList<ProjectAttr> ground;

        public ArrayList<ProjectAttr> getRooftop() {
            return rooftop;
        }

        public ArrayList<ProjectAttr> getGround() {
            return ground;
        }
    }

    public static class ProjectAttr {
        /**
         * Boxed, so an absent or null coordinate reads as null, and unboxing it to a double then
         * throws.
         */
        private Double latitude;
        private Double longitude;
        private String name;
        private String image;
        private String redirect_link;

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getRedirect_link() {
            return redirect_link;
        }
    }

    public static About_Us_Response create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, About_Us_Response.class);
    }

    public DataAttr getData() {
        return data;
    }
}
