package org.norvotro.anmol.eddCalender;

import java.util.ArrayList;

/**
 * State shared by the calendar and its event list: the events added, and the colours of the list
 * shown below the month (-1 and "null" mean not set).
 */
public class AppConstants {

    public static ArrayList<EventModel> eventList = new ArrayList<>();

    public static int belowMonthEventTextColor = -1;
    public static String strBelowMonthEventTextColor = "null";

    public static int belowMonthEventDividerColor = -1;
    public static String strBelowMonthEventDividerColor = "null";
}
