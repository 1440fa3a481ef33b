package org.norvotro.anmol.eanmapp;

/**
 * Bank record of the bank master list; sibling of IFSCMaster.
 */
public class BankMaster {
    private int BankId;
    private String BankName;

    public BankMaster(int BankId, String BankName) {
        this.BankId = BankId;
        this.BankName = BankName;
    }

    public int getBankId() {
        return BankId;
    }

    public String getBankName() {
        return BankName;
    }
}
