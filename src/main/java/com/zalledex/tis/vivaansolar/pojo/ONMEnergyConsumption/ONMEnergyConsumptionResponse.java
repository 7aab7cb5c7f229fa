/*
 * Holds a reply parsed by Gson through create(): status, message and a list of entries. Each entry
 * has a date wrapped in an object of its own and a list of title/value pairs, with every value
 * kept as text.
 */
package com.zalledex.tis.vivaansolar.pojo.ONMEnergyConsumption;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class ONMEnergyConsumptionResponse implements Serializable {
    private ArrayList<DataAttr> data;
    private boolean status;
    private String message;

    /**
     * The JSON must give date as an object with a date key. A bare string there makes create()
     * throw JsonSyntaxException.
     */
    public static class DataAttr {
        private DateAttr date;
        private ArrayList<EnergyDataAttr> energyData;

        public static class DateAttr {
            private String date;

            public String getDate() {
                return date;
            }
        }

        public static class EnergyDataAttr {
            private String title;
            private String value;

            public String getTitle() {
                return title;
            }

            public String getValue() {
                return value;
            }
        }

        public DateAttr getDate() {
            return date;
        }

        public ArrayList<EnergyDataAttr> getEnergyData() {
            return energyData;
        }
    }

    /**
     * An absent data key leaves getData() null rather than an empty list, and an absent status
     * reads as false.
     */
    public static ONMEnergyConsumptionResponse create(String json) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, ONMEnergyConsumptionResponse.class);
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
