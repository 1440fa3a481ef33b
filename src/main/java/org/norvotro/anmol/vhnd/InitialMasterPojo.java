/*
 * Holds one record of location, facility, health-worker and contact fields as strings and prints
 * them all through toString. Only the village name and village code have getters and setters. The
 * other fields are read only by toString in this class.
 */
package org.norvotro.anmol.vhnd;

public class InitialMasterPojo {
    /**
     * Every field is a private string with no initial value, so each starts as null until
     * something assigns it.
     */
    private String Contact_No;

    private String ANM_Village_Name;

    private String sno;

    private String DIST_NAME_ENG;

    private String SUBPHC_NAME_E;

    private String FRU_Name;

    private String Taluka_Code;

    private String Updated_On;

    private String Rural_Urban;

    private String FRU_Address;

    private String FRU_Mob;

    private String State_Code;

    private String Village_Name;

    private String Asha_Name;

    private String Taluka_Name;

    private String Eligible_Couple;

    private String Block_Name_E;

    private String Updated_By;

    private String District_Code;

    private String FRU_LL;

    private String Village_Code;

    private String ANM_Name;

    private String PHC_LL;

    private String Created_on;

    private String Trsprt_LL;

    private String HealthFacility_Type;

    private String Aadhaar_No;

    private String HealthSubFacility_Code;

    private String Asha_Mobile;

    private String Created_By;

    private String ANM_Village;

    private String Asha_Code;

    private String HealthFacilty_Code;

    private String StateName;

    private String HealthBlock_Code;

    private String PHC_NAME;

    private String Trsprt_Mob;

    private String PHC_Mob;

    private String Population;

    private String Estimated_Infant;

    private String Estimated_PW;

    private String PHC_Address;

    private String anm_id;

    /**
     * Village name and village code are the only fields that callers can read or change through
     * methods.
     */
    public String getVillage_Name ()
    {
        return Village_Name;
    }

    public void setVillage_Name (String Village_Name)
    {
        this.Village_Name = Village_Name;
    }

    public String getVillage_Code ()
    {
        return Village_Code;
    }

    public void setVillage_Code (String Village_Code)
    {
        this.Village_Code = Village_Code;
    }

    /**
     * Lists every field as name = value inside a "ClassPojo [...]" label, in declaration order.
     */
    @Override
    public String toString()
    {
        // A field never assigned appears as the text "null", since string concatenation turns a
        // null reference into that word. Example: a fresh object with only Village_Name set prints
        // that name and "null" for the rest.
        return "ClassPojo [Contact_No = "+Contact_No+", ANM_Village_Name = "+ANM_Village_Name+", sno = "+sno+", DIST_NAME_ENG = "+DIST_NAME_ENG+", SUBPHC_NAME_E = "+SUBPHC_NAME_E+", FRU_Name = "+FRU_Name+", Taluka_Code = "+Taluka_Code+", Updated_On = "+Updated_On+", Rural_Urban = "+Rural_Urban+", FRU_Address = "+FRU_Address+", FRU_Mob = "+FRU_Mob+", State_Code = "+State_Code+", Village_Name = "+Village_Name+", Asha_Name = "+Asha_Name+", Taluka_Name = "+Taluka_Name+", Eligible_Couple = "+Eligible_Couple+", Block_Name_E = "+Block_Name_E+", Updated_By = "+Updated_By+", District_Code = "+District_Code+", FRU_LL = "+FRU_LL+", Village_Code = "+Village_Code+", ANM_Name = "+ANM_Name+", PHC_LL = "+PHC_LL+", Created_on = "+Created_on+", Trsprt_LL = "+Trsprt_LL+", HealthFacility_Type = "+HealthFacility_Type+", Aadhaar_No = "+Aadhaar_No+", HealthSubFacility_Code = "+HealthSubFacility_Code+", Asha_Mobile = "+Asha_Mobile+", Created_By = "+Created_By+", ANM_Village = "+ANM_Village+", Asha_Code = "+Asha_Code+", HealthFacilty_Code = "+HealthFacilty_Code+", StateName = "+StateName+", HealthBlock_Code = "+HealthBlock_Code+", PHC_NAME = "+PHC_NAME+", Trsprt_Mob = "+Trsprt_Mob+", PHC_Mob = "+PHC_Mob+", Population = "+Population+", Estimated_Infant = "+Estimated_Infant+", Estimated_PW = "+Estimated_PW+", PHC_Address = "+PHC_Address+", anm_id = "+anm_id+"]";
    }
}
