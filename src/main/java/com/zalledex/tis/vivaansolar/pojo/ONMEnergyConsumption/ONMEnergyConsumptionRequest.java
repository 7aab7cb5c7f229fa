/*
 * Builds a JSON request body from project_id, date and request_no. serialize() writes each field
 * under that exact key name, and an unset field goes out as null instead of being dropped.
 */
package com.zalledex.tis.vivaansolar.pojo.ONMEnergyConsumption;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class ONMEnergyConsumptionRequest implements Serializable {
    private String project_id;
    private String date;
    private String request_no;

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRequest_no(String request_no) {
        this.request_no = request_no;
    }
}
