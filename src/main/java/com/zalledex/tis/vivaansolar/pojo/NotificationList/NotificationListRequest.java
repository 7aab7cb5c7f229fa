package com.zalledex.tis.vivaansolar.pojo.NotificationList;

/**
 * The signed-in form: user_status with the user_id.
 */
public class NotificationListRequest extends NotificationWithoutLoginRequest {
    /**
     * The inherited serialize writes the runtime object, so user_id is included with user_status.
     */
    private String user_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
