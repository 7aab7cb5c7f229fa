package com.zalledex.tis.vivaansolar.pojo.HomeProject;

import java.io.Serializable;

/**
 * Fields have no accessors and no serialize or create helpers, so only reflection such as Gson can
 * fill or read them.
 */
public class HomeProjectResponse implements Serializable {
    private String image;
    private String city;
    private String name;

}
