/*
 * Mutable bean holding one record's name, mobile, village, dates, IDs and indicator values, all as
 * unparsed Strings. Each getter returns exactly what its setter last stored, with no validation,
 * trimming or conversion. Fields stay null until set, so callers must handle null for any value
 * that was never filled in.
 */
package org.norvotro.anmol.eanmapp;

public class NotificationModel {

    private String name;
    private String mobile;
    /**
     * edd, lastVistDate and regDate are plain strings, so no date format is enforced here and any
     * parsing or reformatting is left to the code that reads them.
     */
    private String edd;
    private String lastVistDate;
    private String hrpIndicator;
    private String village;
    private String placemarkedforDelivery;

    /**
     * Age is kept as text, so numeric checks or sorting by age need the caller to parse it first;
     * a non-numeric value is stored without complaint.
     */
    private String age;
    private String mpId;
    private String ashaName;
    private String regDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEdd() {
        return edd;
    }

    public void setEdd(String edd) {
        this.edd = edd;
    }

    public String getLastVistDate() {
        return lastVistDate;
    }

    public void setLastVistDate(String lastVistDate) {
        this.lastVistDate = lastVistDate;
    }

    public String getHrpIndicator() {
        return hrpIndicator;
    }

    public void setHrpIndicator(String hrpIndicator) {
        this.hrpIndicator = hrpIndicator;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getPlacemarkedforDelivery() {
        return placemarkedforDelivery;
    }

    public void setPlacemarkedforDelivery(String placemarkedforDelivery) {
        this.placemarkedforDelivery = placemarkedforDelivery;
    }

    public void setPreferredPlaceforAnc(String preferredPlace) {

    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getMpId() {
        return mpId;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    public String getAshaName() {
        return ashaName;
    }

    public void setAshaName(String ashaName) {
        this.ashaName = ashaName;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }
}
