/*
 * Holds twelve monthly int counts for one indicator, one field per month, each with a getter and
 * setter and no other logic. The fields run from April to March to follow the financial year, and
 * a month never set reads as 0.
 */
package org.norvotro.anmol.dashboard;

/**
 * Month-wise counts of one indicator over a financial year, April to March.
 */
public class BarChartPojo {

    private int apr;
    private int may;
    private int jun;
    private int jul;
    private int aug;
    private int sep;
    private int oct;
    private int nov;
    private int dec;
    /**
     * January to March are the closing months of the same financial year, falling in the calendar
     * year after April to December.
     */
    private int jan;
    private int feb;
    private int mar;

    /**
     * Setters take any int; no range or sign check is made.
     */
    public void setApr(int apr) {
        this.apr = apr;
    }

    public int getApr() {
        return apr;
    }

    public void setMay(int may) {
        this.may = may;
    }

    public int getMay() {
        return may;
    }

    public void setJun(int jun) {
        this.jun = jun;
    }

    public int getJun() {
        return jun;
    }

    public void setJul(int jul) {
        this.jul = jul;
    }

    public int getJul() {
        return jul;
    }

    public void setAug(int aug) {
        this.aug = aug;
    }

    public int getAug() {
        return aug;
    }

    public void setSep(int sep) {
        this.sep = sep;
    }

    public int getSep() {
        return sep;
    }

    public void setOct(int oct) {
        this.oct = oct;
    }

    public int getOct() {
        return oct;
    }

    public void setNov(int nov) {
        this.nov = nov;
    }

    public int getNov() {
        return nov;
    }

    public void setDec(int dec) {
        this.dec = dec;
    }

    public int getDec() {
        return dec;
    }

    public void setJan(int jan) {
        this.jan = jan;
    }

    public int getJan() {
        return jan;
    }

    public void setFeb(int feb) {
        this.feb = feb;
    }

    public int getFeb() {
        return feb;
    }

    public void setMar(int mar) {
        this.mar = mar;
    }

    public int getMar() {
        return mar;
    }
}
