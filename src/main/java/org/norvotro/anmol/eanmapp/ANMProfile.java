/*
 * Holds 23 string fields describing one ANM. They cover the codes and names of state, district,
 * block, PHC, sub center, village and taluka, plus contact, Aadhaar, ASHA, rural/urban, facility
 * type and web service id and password values. All are set once through the constructor and have
 * no setters; only the state code has a getter.
 */
package org.norvotro.anmol.eanmapp;

/**
 * The ANM's place in the health hierarchy, as downloaded (ANMHierarchy) and as stored; LoginScreen compares
 * the two as JSON.
 */
public class ANMProfile {
    private String State_Code;
    private String State_Name;
    private String District_Code;
    private String District_Name;
    private String Block_Code;
    private String Block_Name;
    private String Phc_Code;
    private String Phc_Name;
    private String SubPhc_Code;
    private String SubPhc_Name;
    private String Village_Code;
    private String Village_Name;
    private String Anm_Name;
    private String Taluka_Code;
    private String Taluka_Name;
    /**
     * Kept as strings, so any leading zeros survive exactly as written.
     */
    private String Contact_No;
    private String Aadhaar_No;
    private String Asha_Name;
    private String Asha_Id;
    private String Rural_Urban;
    private String HealthFacility_Type;
    private String WebService_Id;
    private String WebService_Pwd;

    /**
     * All 23 parameters are strings in a fixed order matching the fields. Passing two of them in
     * swapped order still compiles, so callers must follow this order exactly.
     */
    public ANMProfile(String State_Code, String State_Name, String District_Code, String District_Name,
                      String Block_Code, String Block_Name, String Phc_Code, String Phc_Name, String SubPhc_Code,
                      String SubPhc_Name, String Village_Code, String Village_Name, String Anm_Name, String Taluka_Code,
                      String Taluka_Name, String Contact_No, String Aadhaar_No, String Asha_Name, String Asha_Id,
                      String Rural_Urban, String HealthFacility_Type, String WebService_Id, String WebService_Pwd) {
        this.State_Code = State_Code;
        this.State_Name = State_Name;
        this.District_Code = District_Code;
        this.District_Name = District_Name;
        this.Block_Code = Block_Code;
        this.Block_Name = Block_Name;
        this.Phc_Code = Phc_Code;
        this.Phc_Name = Phc_Name;
        this.SubPhc_Code = SubPhc_Code;
        this.SubPhc_Name = SubPhc_Name;
        this.Village_Code = Village_Code;
        this.Village_Name = Village_Name;
        this.Anm_Name = Anm_Name;
        this.Taluka_Code = Taluka_Code;
        this.Taluka_Name = Taluka_Name;
        this.Contact_No = Contact_No;
        this.Aadhaar_No = Aadhaar_No;
        this.Asha_Name = Asha_Name;
        this.Asha_Id = Asha_Id;
        this.Rural_Urban = Rural_Urban;
        this.HealthFacility_Type = HealthFacility_Type;
        this.WebService_Id = WebService_Id;
        this.WebService_Pwd = WebService_Pwd;
    }

    /**
     * The only accessor the class offers for any of its fields.
     */
    public String getState_Code() {
        return State_Code;
    }
}
