/*
 * A notification type whose constructor accepts title, description, date, read flag and icon.
 */
package org.norvotro.anmol.eanmapp;

import android.graphics.drawable.Drawable;

public class NotificationInfo {

    public NotificationInfo(String title, String desc, String date,
                            Boolean readOrUnread, Drawable status) {

    }


}
