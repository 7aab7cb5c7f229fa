/*
 * Parses the learn-more content along with status and message. Each data entry holds four numbered
 * heading and content pairs as fixed fields rather than a list. A fifth pair in the JSON is
 * ignored, and a missing pair leaves both getters of that number returning null.
 */
package com.zalledex.tis.vivaansolar.pojo.LearnMore;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class LearnMoreDataResponse implements Serializable {
    private ArrayList<DataAttr> data;
    private boolean status;
    private String message;

    /**
     * An entry runs from heading1 with content1 to heading4 with content4, and a screen reads the
     * pairs by number, for example getHeading2 with getContent2.
     */
    public static class DataAttr {
        private String heading1;
        private String content1;
        private String heading2;
        private String content2;
        private String heading3;
        private String content3;
        private String heading4;
        private String content4;

        public String getHeading1() {
            return heading1;
        }

        public String getContent1() {
            return content1;
        }

        public String getHeading2() {
            return heading2;
        }

        public String getContent2() {
            return content2;
        }

        public String getHeading3() {
            return heading3;
        }

        public String getContent3() {
            return content3;
        }

        public String getHeading4() {
            return heading4;
        }

        public String getContent4() {
            return content4;
        }
    }

    public static LearnMoreDataResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, LearnMoreDataResponse.class);
    }

    public ArrayList<DataAttr> getData() {
        return data;
    }

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
