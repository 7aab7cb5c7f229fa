/*
 * Payment request body carrying only project_id; serialize writes it as null when setProject_id
 * was never called.
 */
package com.zalledex.tis.vivaansolar.pojo.ONMBillingPayment;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class ONMBilingPaymentRquest implements Serializable {
    private String project_id;

    public String serialize(){
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }
}
