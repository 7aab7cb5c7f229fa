/*
 * Parses a portfolio reply whose data list holds items with two parts. The first is a list of the
 * user's projects, each with a code, id and password. The second is one details object of solar
 * figures kept as strings. Gson fills the whole tree from one JSON string in create, and serialize
 * writes it back with nulls kept. Callers read getData, then an item's getProjects or
 * getProject_details.
 */
package com.zalledex.tis.vivaansolar.pojo.MyPortfolio;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class MyPortfolioResponse implements Serializable{
    /**
     * Null when the reply lacks a data key, and it may also be empty, so check both before
     * indexing.
     */
    private ArrayList<DataAttr> data;
    /**
     * Primitive, so an absent key reads as false.
     */
    private boolean status;
    private String message;

    /**
     * Static nested, so Gson can build items without an outer instance. Its field names must match
     * the JSON keys projects and project_details exactly.
     */
    public static class DataAttr{
        private ArrayList<ProjectsList> projects;

        /**
         * The only nested type here marked Serializable, so a single entry can be passed on its
         * own through a Bundle or Intent extra.
         */
        public static class ProjectsList implements Serializable{
            private String project_code;
            private String project_id;
            private String password;

            public String getProject_code() {
                return project_code;
            }

            public void setProject_code(String project_code) {
                this.project_code = project_code;
            }

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getProject_id() {
                return project_id;
            }

            public void setProject_id(String project_id) {
                this.project_id = project_id;
            }
        }

        /**
         * Declared between the nested classes, but Gson binds by name, so position does not
         * matter. The JSON key must be project_details.
         */
        private PorjectDetails project_details;

        /**
         * Every figure is a String, so parsing numbers or units is left to callers. A JSON number
         * in any of these keys is read as its text.
         */
        public static class PorjectDetails{
            private String s_address;
            private String solar_capacity;
            private String solar_power;
            /**
             * Bound to the key solar_GF_per_day with this exact case, because Gson's name matching
             * is case-sensitive.
             */
            private String solar_GF_per_day;
            private String solar_generation_percentage;
            private String solar_energy_today;
            private String solar_energy_this_month;
            private String solar_energy_total;
            private String solar_co2;

            public String getS_address() {
                return s_address;
            }

            public void setS_address(String s_address) {
                this.s_address = s_address;
            }

            public String getSolar_capacity() {
                return solar_capacity;
            }

            public void setSolar_capacity(String solar_capacity) {
                this.solar_capacity = solar_capacity;
            }

            public String getSolar_power() {
                return solar_power;
            }

            public void setSolar_power(String solar_power) {
                this.solar_power = solar_power;
            }

            public String getSolar_generation_percentage() {
                return solar_generation_percentage;
            }

            public void setSolar_generation_percentage(String solar_generation_percentage) {
                this.solar_generation_percentage = solar_generation_percentage;
            }

            public String getSolar_energy_today() {
                return solar_energy_today;
            }

            public void setSolar_energy_today(String solar_energy_today) {
                this.solar_energy_today = solar_energy_today;
            }

            public String getSolar_energy_this_month() {
                return solar_energy_this_month;
            }

            public void setSolar_energy_this_month(String solar_energy_this_month) {
                this.solar_energy_this_month = solar_energy_this_month;
            }

            public String getSolar_energy_total() {
                return solar_energy_total;
            }

            public void setSolar_energy_total(String solar_energy_total) {
                this.solar_energy_total = solar_energy_total;
            }

            public String getSolar_co2() {
                return solar_co2;
            }

            public void setSolar_co2(String solar_co2) {
                this.solar_co2 = solar_co2;
            }

            public String getSolar_GF_per_day() {
                return solar_GF_per_day;
            }

            public void setSolar_GF_per_day(String solar_GF_per_day) {
                this.solar_GF_per_day = solar_GF_per_day;
            }
        }

        /**
         * Null when the item has no projects key.
         */
        public ArrayList<ProjectsList> getProjects() {
            return projects;
        }

        public void setProjects(ArrayList<ProjectsList> projects) {
            this.projects = projects;
        }

        /**
         * Null when the item has no project_details key, even if projects is present.
         */
        public PorjectDetails getProject_details() {
            return project_details;
        }

        public void setProject_details(PorjectDetails project_details) {
            this.project_details = project_details;
        }
    }

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    /**
     * Gson throws JsonSyntaxException on malformed text and returns null for null input.
     */
    public static MyPortfolioResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, MyPortfolioResponse.class);
    }

    public ArrayList<DataAttr> getData() {
        return data;
    }

    public void setData(ArrayList<DataAttr> data) {
        this.data = data;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
