package org.norvotro.anmol.dashboard;

/**
 * A village of the sub center: its code and name.
 */
public class VillagePojo {

    private String villageCode;
    private String villageName;

    public void setVillageCode(String villageCode) {
        this.villageCode = villageCode;
    }

    public String getVillageCode() {
        return villageCode;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getVillageName() {
        return villageName;
    }
}
