/*
 * Parses a contribution reply into a message, a status flag and a list of items that each hold two
 * figures as strings. It can write the reply back with nulls kept.
 */
package com.zalledex.tis.vivaansolar.pojo.MyContribution;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class MyContributionNewResponse implements Serializable{
    private String message;
    private boolean status;
    private ArrayList<DataAttr> data;

    /**
     * Static, so Gson can create elements without an enclosing MyContributionNewResponse.
     */
    public static class DataAttr{
        /**
         * Kept as a string, so any number formatting arrives exactly as sent, and a JSON number in
         * this key is read as its text.
         */
        private String solar_co2;
        private String solar_tree_plant;

        public String getSolar_co2() {
            return solar_co2;
        }

        public void setSolar_co2(String solar_co2) {
            this.solar_co2 = solar_co2;
        }

        public String getSolar_tree_plant() {
            return solar_tree_plant;
        }

        public void setSolar_tree_plant(String solar_tree_plant) {
            this.solar_tree_plant = solar_tree_plant;
        }
    }

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public static MyContributionNewResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, MyContributionNewResponse.class);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Named isStatus here, while the other responses use getStatus. Returns false when the key is
     * absent.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public ArrayList<DataAttr> getData() {
        return data;
    }

    public void setData(ArrayList<DataAttr> data) {
        this.data = data;
    }
}
