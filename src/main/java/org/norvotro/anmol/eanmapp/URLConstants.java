/*
 * Two mutable static settings: a timeout of 180000 and an ANM id that starts empty.
 */
package org.norvotro.anmol.eanmapp;

public class URLConstants {

    public static int TIMEOUT = 180000;
    public static String ANM_ID= "";

}
