/*
 * Holds a reply about bills read from JSON. create() has Gson fill the status flag, the message
 * and a list of bill records, matching JSON keys to field names such as invoice_number and
 * amount_payable. Every value in a record stays a String, amounts and dates included, so any
 * arithmetic or date handling is left to the caller.
 */
package com.zalledex.tis.vivaansolar.pojo.ONMBillingPayment;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class ONMBillingPaymentResponse implements Serializable {
    private ArrayList<DataAttr> data;
    private boolean status;
    private String message;

    public static class DataAttr {
        private String invoice_number;
        private String date;
        private String due_date;
        private String description;
        private String amount;
        private String amount_payable;
        private String balance;
        private String invoice_file;

        public String getInvoice_number() {
            return invoice_number;
        }

        public String getDate() {
            return date;
        }

        public String getDue_date() {
            return due_date;
        }

        public String getDescription() {
            return description;
        }

        public String getAmount() {
            return amount;
        }

        public String getAmount_payable() {
            return amount_payable;
        }

        public String getBalance() {
            return balance;
        }

        public String getInvoice_file() {
            return invoice_file;
        }
    }

    /**
     * serializeNulls only affects writing JSON. On reading, a missing key leaves a String null,
     * status false and data null. A null or empty json gives null, and malformed json throws
     * JsonSyntaxException.
     */
    public static ONMBillingPaymentResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, ONMBillingPaymentResponse.class);
    }

    public ArrayList<DataAttr> getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
