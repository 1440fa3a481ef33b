/*
 * Holds one row of an indicator listing: a village name, four counts, and the id, year and codes
 * that identify the row, all as strings. There are no setters, so a row never changes after
 * construction.
 */
package org.norvotro.anmol.dashboard;

public class RecordsListItem {


    /**
     * Counts are kept as strings, so any arithmetic on them needs parsing by the caller.
     */
    private String id, villageName,first_count,sec_count,third_count,four_count,financialYear,subCenterCode,villageCode,ashaCode;

    public RecordsListItem(String id, String villageName, String first_count, String sec_count,String third_count, String four_count,String financialYear,
                           String subCenterCode,String villageCode,String ashaCode) {
        this.id = id;
        this.villageName = villageName;
        this.first_count=first_count;
        this.sec_count=sec_count;
        this.third_count=third_count;
        this.four_count=four_count;
        this.financialYear=financialYear;
        this.subCenterCode=subCenterCode;
        this.villageCode=villageCode;
        this.ashaCode=ashaCode;
    }
    public String getVillageCode() {
        return villageCode;
    }
    public String getAshaCode() {
        return ashaCode;
    }
    public String getThird_count() {
        return third_count;
    }
    public String getFinancialYear() {
        return financialYear;
    }
    public String getSec_count() {
        return sec_count;
    }
    public String getFirst_count() {
        return first_count;
    }
    public String getVillageName() {
        return villageName;
    }


    @Override
    public String toString() {
        // Joins the name and the four counts with colons, then the id, then a space and the year.
        // For example, name V, counts 3, 1, 0, 2, id 7 and year Y give "V:3:1:0:2:7 Y".
        return this.villageName+":"+this.first_count +":"+this.sec_count+":"+this.third_count+":"+this.four_count+":"+this.id+" "+this.financialYear;
    }
    public String getSubCenterCode() {
        return subCenterCode;
    }

}
