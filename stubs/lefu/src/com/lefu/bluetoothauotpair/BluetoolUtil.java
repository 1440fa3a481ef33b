// Stand-in for the Bluetooth scale vendor's SDK (com.lefu.bluetoothauotpair): only the members the app's
// Weight screen uses. It talks to no scale and invents no readings.
package com.lefu.bluetoothauotpair;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Shared Bluetooth state: the adapter the screen enables, and the last scale device found (none here).
 */
public class BluetoolUtil {

    public static BluetoothAdapter mBluetoothAdapter;

    public static BluetoothDevice lastDevice;
}
