/*
 * Keeps one form's multi-choice answers as plain strings. Each one starts as the empty string, so
 * callers can call contains() or equals() on it without a null check. Values go in and come out
 * only through the accessors, and the class does no validation, so the string a setter receives is
 * what the matching getter returns.
 */
package org.norvotro.anmol.eanmapp;

/**
 * Holds the multi-choice answers of the registration forms as code strings ("" until chosen).
 */
public class DataSetter {

    /**
     * The fields from here through future_family_planning have getters but no setters in this
     * class, so each of those getters always returns the empty string.
     */
    private String delivery_date = "";
    private String delivery_place = "";
    private String delivery_man = "";
    private String anc_checkup = "";
    private String jssy = "";
    private String delivery_result = "";
    private String baby = "";
    private String when = "";
    private String family_planning = "";
    private String why = "";
    private String future_family_planning = "";
    /**
     * past_illness, preg_comp and preg_comp1 hold answer codes joined without separators, such as
     * "ACL1". An empty value means nothing has been chosen.
     */
    private String past_illness = "";
    private String preg_comp = "";
    private String preg_comp1 = "";
    private String preg_comp_values = "";
    private String preg_comp1_values = "";
    private String albumin = "";
    private String sugar = "";
    private String delivery_comp = "";

    public String getDelivery_date() {
        return delivery_date;
    }

    public String getDelivery_place() {
        return delivery_place;
    }

    public String getDelivery_man() {
        return delivery_man;
    }

    public String getAnc_checkup() {
        return anc_checkup;
    }

    public String getJssy() {
        return jssy;
    }

    public String getDelivery_result() {
        return delivery_result;
    }

    public String getBaby() {
        return baby;
    }

    public String getWhen() {
        return when;
    }

    public String getFamily_planning() {
        return family_planning;
    }

    public String getWhy() {
        return why;
    }

    public String getFuture_family_planning() {
        return future_family_planning;
    }

    public String getPast_illness() {
        return past_illness;
    }

    /**
     * Nothing here rejects null, and a null would make the contains() calls that callers run on
     * the getter's result throw.
     */
    public void setPast_illness(String past_illness) {
        this.past_illness = past_illness;
    }

    public String getPreg_comp() {
        return preg_comp;
    }

    public void setPreg_comp(String preg_comp) {
        this.preg_comp = preg_comp;
    }

    public String getPreg_comp1() {
        return preg_comp1;
    }

    public void setPreg_comp1(String preg_comp1) {
        this.preg_comp1 = preg_comp1;
    }

    public void setPreg_comp_values(String preg_comp_values) {
        this.preg_comp_values = preg_comp_values;
    }

    public void setPreg_comp1_values(String preg_comp1_values) {
        this.preg_comp1_values = preg_comp1_values;
    }

    public void setAlbumin(String albumin) {
        this.albumin = albumin;
    }

    public void setSugar(String sugar) {
        this.sugar = sugar;
    }

    public void setDelivery_comp(String delivery_comp) {
        this.delivery_comp = delivery_comp;
    }
}
