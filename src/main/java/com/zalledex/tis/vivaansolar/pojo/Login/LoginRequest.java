/*
 * Sign-in body with username and password, set one by one and written by serialize; a field never
 * set is sent as JSON null.
 */
package com.zalledex.tis.vivaansolar.pojo.Login;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class LoginRequest implements Serializable {
    private String username;
    private String password;

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
