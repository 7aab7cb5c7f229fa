/*
 * Builds the profile update body: user_id names the account, and the other setters carry username,
 * email, mobile_no, password and img. serialize writes every field and sends an unset one as null
 * instead of omitting it, so the body always has all six keys.
 */
package com.zalledex.tis.vivaansolar.pojo.EditProfile;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class EditProfileDataRequest implements Serializable {
    private String user_id;
    private String username;
    private String email;
    private String mobile_no;
    private String password;
    private String img;

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
