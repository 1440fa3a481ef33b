package org.norvotro.anmol.eanmapp;

/**
 * Who logged in: "1" for the ANM, "2" for the admin.
 */
public class Cont {

    public static String Login_Type = "";
}
