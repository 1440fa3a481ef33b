/*
 * Turns the result codes returned by the server into messages for the user. The constructor fills
 * one fixed table keyed by code string. getMessageFromErrorCode looks a code up there and falls
 * back to a generic text that contains the code. Only the message part of each entry is kept,
 * since ErrorCodePojo discards the other three constructor arguments. The table also holds success
 * texts, so callers can pass any returned code, not just failures.
 */
package org.norvotro.anmol.eanmapp;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodeList {

    /**
     * Keys are matched as exact strings, so "05" does not find the "5" entry.
     */
    Map<String, ErrorCodePojo> errorCodeHashMap;

    /**
     * Every entry passes "0" and "" as its last two arguments, and the constructor also drops the
     * code argument. So the message text is the only value in each entry that has any effect.
     */
    public ErrorCodeList(){
        errorCodeHashMap = new HashMap<>();
        // Key "5" returns the same message as key "15".
        errorCodeHashMap.put("5", new ErrorCodePojo("15","Eligible Couple already exists with same Name, Husband Name, Mobile number, Registration Date along with RCH ID No","0",""));
        errorCodeHashMap.put("14", new ErrorCodePojo("14","We do not accept case number 2.","0",""));
        errorCodeHashMap.put("15", new ErrorCodePojo("15","Eligible Couple already exists with same Name, Husband Name, Mobile number, Registration Date along with RCH ID No","0",""));
        errorCodeHashMap.put("16", new ErrorCodePojo("16","We do not update regd number from anmol(Registration number <>0)","0",""));
        errorCodeHashMap.put("25", new ErrorCodePojo("25","Registration number,case_no and VisitDate already exists.","0",""));
        errorCodeHashMap.put("26", new ErrorCodePojo("26","Registration number and case_no does not exists","0",""));
        errorCodeHashMap.put("35", new ErrorCodePojo("35","Record Already exists","0",""));
        errorCodeHashMap.put("36", new ErrorCodePojo("36","Registration number and case_no does not exists","0",""));
        errorCodeHashMap.put("45", new ErrorCodePojo("45","Record Already exists","0",""));
        errorCodeHashMap.put("46", new ErrorCodePojo("46","Registration number and case_no does not exists.","0",""));
        errorCodeHashMap.put("55", new ErrorCodePojo("55","Record Already exists","0",""));
        errorCodeHashMap.put("56", new ErrorCodePojo("56","Registration number and case_no does not exists.","0",""));
        errorCodeHashMap.put("65", new ErrorCodePojo("65","Record Already exists","0",""));
        errorCodeHashMap.put("66", new ErrorCodePojo("66","Delivery does not exists","0",""));
        errorCodeHashMap.put("67", new ErrorCodePojo("67","Abortion has been done","0",""));
        errorCodeHashMap.put("68", new ErrorCodePojo("68","delivery date range should be LMP+180 and LMP +305","0",""));
        errorCodeHashMap.put("75", new ErrorCodePojo("75","Record Already exists","0",""));
        errorCodeHashMap.put("76", new ErrorCodePojo("76","Live Birth is not available in this registration number and case no","0",""));
        errorCodeHashMap.put("79", new ErrorCodePojo("79","Live birth should be greater than or equals to Infant_No","0",""));
        errorCodeHashMap.put("85", new ErrorCodePojo("85","Record Already exists","0",""));
        errorCodeHashMap.put("86", new ErrorCodePojo("86","Registration number and case_no does not exists","0",""));
        errorCodeHashMap.put("87", new ErrorCodePojo("87","Date Already present","0",""));
        errorCodeHashMap.put("89", new ErrorCodePojo("89","Delivery Date and PNC Date Diff should be less than equal to 45 days","0",""));
        errorCodeHashMap.put("90", new ErrorCodePojo("90","Children with same name,mother name,father name , Registration date and same dob already exists","0",""));
        errorCodeHashMap.put("95", new ErrorCodePojo("95","Record Already exists","0",""));
        errorCodeHashMap.put("96", new ErrorCodePojo("96","Infant Id and Mother registration number combination does not match with any existing record.","0",""));
        errorCodeHashMap.put("99", new ErrorCodePojo("99","Either Child is not associated with mother or vice versa","0",""));
        // Codes "101", "131" and "133" carry success messages, so a lookup result is not always an
        // error.
        errorCodeHashMap.put("101", new ErrorCodePojo("101","Record save successfully","0",""));
        errorCodeHashMap.put("105", new ErrorCodePojo("105","Record Already exists","0",""));
        errorCodeHashMap.put("106", new ErrorCodePojo("106","Registration number does not exists.","0",""));
        errorCodeHashMap.put("116", new ErrorCodePojo("116","Registration number and Immu Code does not exists.","0",""));
        errorCodeHashMap.put("117", new ErrorCodePojo("117","Immu Code should be 19 or 10","0",""));
        errorCodeHashMap.put("120", new ErrorCodePojo("120","Error in Stored Procedure.","0",""));
        errorCodeHashMap.put("125", new ErrorCodePojo("125","Record Already exists","0",""));
        errorCodeHashMap.put("126", new ErrorCodePojo("126","Registration number, Infant registration and Case number does not exists.","0",""));
        errorCodeHashMap.put("127", new ErrorCodePojo("127","Date Already present","0",""));
        errorCodeHashMap.put("131", new ErrorCodePojo("131","Second Step Successfull","0",""));
        errorCodeHashMap.put("132", new ErrorCodePojo("132","Error in Second step","0",""));
        errorCodeHashMap.put("133", new ErrorCodePojo("133","Third Step Successfull","0",""));
        errorCodeHashMap.put("134", new ErrorCodePojo("134","Error in Third step","0",""));
        errorCodeHashMap.put("135", new ErrorCodePojo("135","Error in first step","0",""));
        errorCodeHashMap.put("136", new ErrorCodePojo("136","Date_regis, Wife_current_age, Wife_current_age, Registration_Date, Birth_Date, LMP_Date, Mobile_no or Whose_mobile cannot be null or blank.","0",""));
        errorCodeHashMap.put("145", new ErrorCodePojo("145","Duplicate Record cannot be inserted.","0",""));
        errorCodeHashMap.put("146", new ErrorCodePojo("146","Different MAC_ID Used by same ANM","0",""));
        errorCodeHashMap.put("147", new ErrorCodePojo("147","Different ANM but same MAC ID","0",""));
        errorCodeHashMap.put("400", new ErrorCodePojo("400","ANM Mapping Does not exists","0",""));
        errorCodeHashMap.put("505", new ErrorCodePojo("505","Anmol is not Live","0",""));



    }

    /**
     * Returns the stored text for a known code. For example, "35" gives "Record Already exists".
     * Any other key gives the fallback, so "999" yields "Error message : 999". A null key also
     * takes the fallback, because HashMap.get(null) returns null here, and yields "Error message :
     * null".
     */
    public String getMessageFromErrorCode(String key){
        ErrorCodePojo errorCodePojo = errorCodeHashMap.get(key);
        String errorMessage = "Error message : "+key;
        if(errorCodePojo != null){
            errorMessage = errorCodePojo.getErrorMessage();
        }
        return errorMessage;
    }
}
