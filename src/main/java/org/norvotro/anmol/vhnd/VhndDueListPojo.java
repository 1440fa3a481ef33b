/*
 * Holds one row of a VHND due list as six text fields, each set through its own setter. Getters
 * exist for the RCH id, beneficiary name, mobile number and service name.
 */
package org.norvotro.anmol.vhnd;

/**
 * One beneficiary due for a service at the VHND session.
 */
public class VhndDueListPojo {

    /**
     * Every field stays null until its setter runs. No setter checks, trims or copies its value,
     * so an empty or null string passes through unchanged.
     */
    private String sno;
    private String mobileId;
    private String rchId;
    private String beneficiaryName;
    private String mobileNumber;
    private String serviceName;

    public void setSno(String sno) {
        this.sno = sno;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public void setRchId(String rchId) {
        this.rchId = rchId;
    }

    public String getRchId() {
        return rchId;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }
}
