package com.zalledex.tis.vivaansolar.pojo.HomeProject;

import java.io.Serializable;

/**
 * One home-page project: image file name, city and name, filled by Gson.
 */
public class HomeProjectResponse implements Serializable {
    private String image;
    private String city;
    private String name;

    public String getImage() {
        return image;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }
}
