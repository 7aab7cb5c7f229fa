/*
 * Holds one project's detail entry from the JSON reply: address, city, capacity, power, generation
 * and energy figures, CO2 and tree figures, and an update time, all as strings. It has no
 * conversion methods of its own. Gson fills it by matching each field name to the JSON key with
 * the same spelling.
 */
package com.zalledex.tis.vivaansolar.pojo.MyPortfolio;

import java.io.Serializable;

public class ProjectDetailResponseAttr implements Serializable {
    /**
     * Any key missing from the entry leaves its field null, and a JSON number is read as its text.
     * Callers should check for null before parsing or showing a value.
     */
    private String s_address;
    private String city;
    private String solar_capacity;
    private String solar_power;
    private String solar_generation_percentage;
    private String solar_energy_today;
    private String solar_energy_this_month;
    private String solar_energy_total;
    private String solar_co2;
    /**
     * There are two separate keys, solar_GF_per_day and solar_GF_per_day2, each bound to its own
     * field. Renaming either one breaks the match.
     */
    private String solar_GF_per_day;
    private String solar_GF_per_day2;
    private String solar_tree_plant;

    /**
     * These accessors come before the field they read, which Java allows. The value is a raw
     * string with no date parsing.
     */
    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    /**
     * Bound from the JSON key updatedTime, which uses camel case unlike the underscore keys above.
     */
    private String updatedTime;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSolar_GF_per_day2() {
        return solar_GF_per_day2;
    }

    public void setSolar_GF_per_day2(String solar_GF_per_day2) {
        this.solar_GF_per_day2 = solar_GF_per_day2;
    }

    /**
     * Read from solar_tree_plant, the same key the contribution reply items carry.
     */
    public String getSolar_tree_plant() {
        return solar_tree_plant;
    }

    public void setSolar_tree_plant(String solar_tree_plant) {
        this.solar_tree_plant = solar_tree_plant;
    }
}
