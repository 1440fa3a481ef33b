package org.norvotro.anmol.eanmapp;

/**

 * This object holds the infromation needed for a item in a List of ANC visit nos, dates and entered data list.
 */

public class ANCVisit_Track {
    private String visitDate;
    private String visitNo;

    private String high_risk;
    private String pwweight;

    private String hb;
    private String bp;
    private String urineSugar;
    private String ifaTablets;
    private String calcium;
    private String albendazole;

    /**
     * Constructor for class.
     *  @param v_no
     * @param v_date
     * @param high_risk
     * @param weightunit
     * @param pwweight
     * @param bp
     * @param hb
     * @param urine_sugar
     * @param ifa_tablets
     * @param calcium
     * @param albendazole
     */
    public ANCVisit_Track (String v_no, String v_date,String high_risk,String weightunit,String pwweight,String bp,String hb,String urine_sugar,String ifa_tablets,
                           String calcium,String albendazole){

        // Values are stored as given, null included. The list adapter shows "0", or "NA" for high
        // risk, as a dash.
        this.visitNo = v_no;
        // The adapter expects three hyphen-separated parts, year first, and shows them in reverse
        // order.
        this.visitDate = v_date;
        this.high_risk=high_risk;
        this.pwweight=pwweight;
        this.bp =bp;
        this.hb = hb;
        this.urineSugar = urine_sugar;
        this.ifaTablets=ifa_tablets;
        this.calcium=calcium;
        this.albendazole=albendazole;
    }

    public String getCalcium() {return calcium;}

    public String getAlbendazole() {return albendazole;}

    public String getVisitNo(){ return visitNo;}

    public String getVisitDate(){ return  visitDate;}

    public String getPwweight() {return pwweight;}

    public String getHigh_risk() { return high_risk;}

    public String getBp() {return bp;}

    public String getHb() {return hb;}

    public String getUrineSugar() {return urineSugar;}

    public String getIfaTablets() { return ifaTablets;}
}
