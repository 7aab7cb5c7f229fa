/*
 * Parses billing history: data holds ledger lines with date, description, debit, credit and
 * balance, beside status and message.
 */
package com.zalledex.tis.vivaansolar.pojo.ONMBillingHistory;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class ONM_Billing_History_Response implements Serializable {
    private ArrayList<ONM_DataAttr> data;
    private boolean status;
    private String message;

    public static class ONM_DataAttr {
        private String date;
        private String description;
        /**
         * Debit, credit and balance stay strings and nothing here adds them up, so any running
         * total is the balance the server sends.
         */
        private String debit;
        private String credit;
        private String balance;

        public String getDate() {
            return date;
        }

        public String getDescription() {
            return description;
        }

        public String getDebit() {
            return debit;
        }

        public String getCredit() {
            return credit;
        }

        public String getBalance() {
            return balance;
        }
    }

    public static ONM_Billing_History_Response create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, ONM_Billing_History_Response.class);
    }

    /**
     * Null when the key is absent, so callers need a null check before looping over the lines.
     */
    public ArrayList<ONM_DataAttr> getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
