/*
 * Notification request carrying only user_status; NotificationListRequest extends it to add
 * user_id, and serialize writes the subclass's fields too.
 */
package com.zalledex.tis.vivaansolar.pojo.NotificationList;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class NotificationWithoutLoginRequest implements Serializable {
    private String user_status;

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }
}
