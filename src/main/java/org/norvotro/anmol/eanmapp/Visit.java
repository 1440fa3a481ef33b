/*
 * Holds five visit values exactly as given to the constructor, with no checks or conversions, and
 * exposes them only through getters, so a Visit cannot change after it is built; every value is
 * text, the date included.
 */
package org.norvotro.anmol.eanmapp;

/**
 * One eligible-couple tracking visit: date, family planning method and the pregnancy answers.
 */
public class Visit {
    private String visitDate;
    private String method;
    private String pregnant;
    private String pregnantTest;
    private String pregResult;

    public Visit(String visitDate, String method, String pregnant, String pregnantTest, String pregResult) {
        this.visitDate = visitDate;
        this.method = method;
        this.pregnant = pregnant;
        this.pregnantTest = pregnantTest;
        this.pregResult = pregResult;
    }

    public String getVisitDate() { return visitDate; }

    public String getMethod() { return method; }

    public String getPregnant() { return pregnant; }

    public String getPregnantTest() { return pregnantTest; }

    public String getPregResult() { return pregResult; }
}
