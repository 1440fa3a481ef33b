/*
 * Holds one bank branch record: id, IFSC code, branch name, bank id and bank name. Values are set
 * only through the full constructor and have no setters; the empty constructor leaves strings null
 * and ints 0.
 */
package org.norvotro.anmol.eanmapp;

public class IFSCMaster {
    private int Id;
    private String IFSCCode;
    private String BranchName;
    private int BankId;
    private String BankName;

    public IFSCMaster(int Id, String IFSCCode, String BranchName, int BankId, String BankName) {
        this.Id = Id;
        this.IFSCCode = IFSCCode;
        this.BranchName = BranchName;
        this.BankId = BankId;
        this.BankName = BankName;
    }

    public IFSCMaster() {
    }


    public int getId() {
        return Id;
    }

    public String getIFSCCode() {
        return IFSCCode;
    }

    public String getBranchName() {
        return BranchName;
    }

    public int getBankId() {
        return BankId;
    }

    public String getBankName() {
        return BankName;
    }

    @Override
    public String toString() {
        return BranchName;
    }
}
