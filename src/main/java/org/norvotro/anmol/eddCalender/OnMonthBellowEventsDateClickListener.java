/*
 * Callback for a tap on a date in the month-below-events view.
 */
package org.norvotro.anmol.eddCalender;

import java.util.Date;

public interface OnMonthBellowEventsDateClickListener
{
    void onClick(Date date);
}
