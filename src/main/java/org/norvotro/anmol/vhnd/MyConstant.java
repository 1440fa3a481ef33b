/*
 * Holds public static strings, some with defaults and some empty, that any class can read and
 * reassign as shared state.
 */
package org.norvotro.anmol.vhnd;

import java.util.ArrayList;

public class MyConstant {
    static {
        new ArrayList<>();
    }

    public static String vhndAncDueSection = "anc1";
    public static String vhndImmunizationDueSection = "birth";

    public static String workPlanImmunizationDueSection = "bcg";
    public static String workPlanQuery = "";

    public static String motherQueryVillageCondition = "";
    public static String allFilterCondition = "";

    public static String nextSessionDueDate = "";
}
