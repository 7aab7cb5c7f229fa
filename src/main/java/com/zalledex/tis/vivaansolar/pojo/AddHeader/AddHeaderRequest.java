/*
 * Builds the device registration body: callers set device_id, device_type and token, then
 * serialize writes all three, sending any unset one as null rather than leaving it out.
 */
package com.zalledex.tis.vivaansolar.pojo.AddHeader;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class AddHeaderRequest implements Serializable {
    private String device_id;
    private String device_type;
    private String token;

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
