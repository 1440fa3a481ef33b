/*
 * Stores the six village, sub-centre and facility strings once, at construction. There are no
 * getters or setters, so the values are reachable only through tools that read private fields,
 * such as a JSON serializer.
 */
package org.norvotro.anmol.eanmapp.rest;

/**
 * A village linked to the sub-centre, compared as JSON with the stored village list.
 */
public class VillageObject {
    private String villageCode;
    private String villageName;
    private String subCentreId;
    private String subCentreName;
    private String facilityName;
    private String facilityCode;

    public VillageObject(String villageCode, String villageName, String subCentreId, String subCentreName,
                         String facilityName, String facilityCode) {
        this.villageCode = villageCode;
        this.villageName = villageName;
        this.subCentreId = subCentreId;
        this.subCentreName = subCentreName;
        this.facilityName = facilityName;
        this.facilityCode = facilityCode;
    }
}
