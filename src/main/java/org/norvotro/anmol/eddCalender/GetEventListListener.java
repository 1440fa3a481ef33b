/*
 * Callback that receives the calendar's current events as one ArrayList.
 */
package org.norvotro.anmol.eddCalender;

import java.util.ArrayList;

public interface GetEventListListener
{
    void eventList(ArrayList<EventModel> arrEvents);
}
