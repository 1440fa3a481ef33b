/*
 * Holds a name and a code as strings, both empty until set, so neither getter nor toString returns
 * null unless null is passed in.
 */
package org.norvotro.anmol.workplan;

public class AshaWorkPlanPojo {
    String ashaName = "";
    String ashaCode = "";

    public void setAshaName(String ashaName) {
        this.ashaName = ashaName;
    }

    public String getAshaCode() {
        return ashaCode;
    }

    public void setAshaCode(String ashaCode) {
        this.ashaCode = ashaCode;
    }

    public void setVillageCode(String villageCode) {

    }

    /**
     * Yields only the name, so wherever this object is turned into text the name appears, never
     * the code.
     */
    @Override
    public String toString() {
        return ashaName;
    }


}
