// Stand-in for the Bluetooth scale vendor's SDK (com.lefu.bluetoothauotpair): only the members the app's
// Weight screen uses. It talks to no scale and invents no readings.
package com.lefu.bluetoothauotpair;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * One scan per start, as PollingUtils starts it: announces the search, and, as this stand-in knows no
 * scale protocol, reports that no scale was found.
 */
public class ScaneBluetoothService extends Service {

    public static final String ACTION = "com.lefu.bluetoothauotpair.ScaneBluetoothService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sendBroadcast(new Intent("ACTION_START_DISCOVERY"));
        BluetoolUtil.lastDevice = null;
        sendBroadcast(new Intent("ACTION_NOT_FOUND_DEVICE"));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
