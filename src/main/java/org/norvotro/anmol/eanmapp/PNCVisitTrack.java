/*
 * Immutable record of one visit row whose visit date is stored as received and reformatted only
 * when read. The static convertDateString turns a yyyy-MM-dd string into dd-MM-yyyy, and
 * getVisitDate applies it on every call.
 */
package org.norvotro.anmol.eanmapp;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class PNCVisitTrack {

    private String visitNo, visitDate, ppcMethod, complications,ifa;


    public PNCVisitTrack(String visitNo, String visitDate, String ppcMethod, String complications, String ifa) {
        this.visitNo = visitNo;
        this.visitDate = visitDate;
        this.ppcMethod = ppcMethod;
        this.complications = complications;
        this.ifa= ifa;
    }

    public String getcomplications() {
        return complications;
    }

    public String getppcMethod() {
        return ppcMethod;
    }


    /**
     * Parses with the year-first pattern and reformats day-first, so the parts are reordered and
     * keep their separators as dashes. SimpleDateFormat is lenient by default, so an out-of-range
     * month or day rolls over into the next month or year instead of failing. Text after a valid
     * date prefix is ignored by parse. A ParseException is printed and the empty string is
     * returned.
     */
    public static String convertDateString(String visitDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";
        try {
            date = formatter.format(format.parse(visitDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public String getVisitDate() {

        return convertDateString(visitDate);
    }

    public String getVisitNo() {
        return visitNo;
    }

    public String getIfa() {
        return ifa;
    }
}
