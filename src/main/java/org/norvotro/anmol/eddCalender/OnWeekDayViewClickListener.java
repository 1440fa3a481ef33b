/*
 * Callback for a tap or long press on a week day, given as day and date strings.
 */
package org.norvotro.anmol.eddCalender;

public interface OnWeekDayViewClickListener
{
    void onClick(String day, String date);
    void onLongClick(String day, String date);
}
