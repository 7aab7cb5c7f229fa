/*
 * One signed-in user as the server returns it: id is read as a string, and otp_verified as an int
 * that is 0 when its key is absent.
 */
package com.zalledex.tis.vivaansolar.pojo.Login;

import java.io.Serializable;

public class LoginResponseItem implements Serializable {
    private String id;
    private String username;
    private String mobile_no;
    private String img;
    private int otp_verified;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getImg() {
        return img;
    }

    public int getOtp_verified() {
        return otp_verified;
    }
}
