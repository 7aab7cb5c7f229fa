/*
 * Shared profile payload item with two lists, project and user, filled by Gson from each entry of
 * EditProfileResponse's data. EditProfileAddProjectResponse reuses ProjectAttr for its rows.
 */
package com.zalledex.tis.vivaansolar.pojo.EditProfile;

import java.io.Serializable;
import java.util.ArrayList;

public class DataAtrr implements Serializable {
    /**
     * Either list is null when its key is absent.
     */
    private ArrayList<ProjectAttr> project;
    private ArrayList<UserAttr> user;

    public static class ProjectAttr {
        private String project_id;
        private String project_code;
        private String user_id;

        public String getProject_id() {
            return project_id;
        }

        public String getProject_code() {
            return project_code;
        }

        public String getUser_id() {
            return user_id;
        }
    }

    public static class UserAttr {
        /**
         * A primitive int, so an absent id reads as 0, not null, and a JSON id that is not a
         * number makes parsing fail.
         */
        private int id;
        private String username;
        private String email;
        private String mobile_no;
        private String img;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile_no() {
            return mobile_no;
        }

        public String getImg() {
            return img;
        }
    }

    public ArrayList<ProjectAttr> getProject() {
        return project;
    }

    public ArrayList<UserAttr> getUser() {
        return user;
    }
}
