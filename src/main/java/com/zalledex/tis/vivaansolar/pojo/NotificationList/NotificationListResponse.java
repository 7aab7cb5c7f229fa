/*
 * Parses the notification list: each data entry has a count and a msg list of messages with
 * created_on stamps, beside the top-level status and message.
 */
package com.zalledex.tis.vivaansolar.pojo.NotificationList;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationListResponse implements Serializable {
    private ArrayList<DataAttr> data;
    private boolean status;
    private String message;

    public static class DataAttr {
        /**
         * An int, so 0 if the key is absent. It is read as sent rather than computed from msg, so
         * nothing ties it to msg's size.
         */
        private int count;
        private ArrayList<MsgAttr> msg;

        public int getCount() {
            return count;
        }

        public ArrayList<MsgAttr> getMsg() {
            return msg;
        }
    }

    public static class MsgAttr {
        private String message;
        /**
         * Kept as the server's text; nothing here parses it.
         */
        private String created_on;

        public String getMessage() {
            return message;
        }

        public String getCreated_on() {
            return created_on;
        }
    }

    public static NotificationListResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, NotificationListResponse.class);
    }

    public ArrayList<DataAttr> getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
