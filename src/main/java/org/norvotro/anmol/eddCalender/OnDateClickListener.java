/*
 * Callback for a tap or a long press on a calendar date.
 */
package org.norvotro.anmol.eddCalender;

import java.util.Date;

public interface OnDateClickListener
{
    void onClick(Date date);
    void onLongClick(Date date);
}
