/*
 * Reads a weight from a Bluetooth scale and hands it back to the calling activity as a result.
 * onCreate switches the adapter on and starts a periodic ScaneBluetoothService alarm through
 * PollingUtils. onStart starts TimeService and registers a receiver: status broadcasts update the
 * title, and ACTION_READ_DATA messages overwrite the weight field. The send button stops polling
 * and returns the field's text under the "weight" extra with RESULT_OK. The adapter sits in the
 * static BluetoolUtil.mBluetoothAdapter and the current device in BluetoolUtil.lastDevice;
 * onDestroy and the back key undo the startup steps.
 */
package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lefu.bluetoothauotpair.BluetoolUtil;
import com.lefu.bluetoothauotpair.PollingUtils;
import com.lefu.bluetoothauotpair.ScaneBluetoothService;
import com.lefu.bluetoothauotpair.TimeService;

import org.norvotro.anmol.R;

/**
 * Description: This class reads the user's weight from a Bluetooth scale and returns it to the caller.
 * 
 */
public class Weight extends Activity {
	
	// Debugging
	private static final String TAG = Weight.class.getSimpleName();
	
	/**
	 * Holds the weight text returned to the caller; it starts as "0", so pressing send before any
	 * reading arrives returns "0".
	 */
	private EditText chatEditText;
	private Button sendBtn;
	/**
	 * Status line rewritten by the receiver for each Bluetooth event.
	 */
	private TextView tile;
	/**
	 * Created in onStart and used to stop TimeService in onDestroy and on the back key; the null
	 * checks there cover the case where onStart never ran.
	 */
	private Intent serveIntent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weight);
		Log.v(TAG, "********* " + TAG + " *********");
		// Views must be bound here, before onStart registers the receiver that writes to them.
		initview();
		
		BluetoolUtil.mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		
		// Without an adapter the device has no Bluetooth; enabling is skipped, but polling still
		// starts below.
		if (BluetoolUtil.mBluetoothAdapter != null) {
			if (!BluetoolUtil.mBluetoothAdapter.isEnabled()) {
				// enable() is asynchronous, so the adapter may not be on yet when polling begins.
				BluetoolUtil.mBluetoothAdapter.enable();
			}
		} 
		/**
		 * Start scanning for bluetooth device 
		 */
		PollingUtils.startPollingService(this, 10, ScaneBluetoothService.class,
				ScaneBluetoothService.ACTION);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.e(TAG, "++ ON START ++");
		// A new intent is built on every onStart; startService on an already running service just
		// delivers another start request.
		serveIntent = new Intent(this, TimeService.class);
		startService(serveIntent);
	
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_START_DISCOVERY");
		intentFilter.addAction("ACTION_NOT_FOUND_DEVICE");
		intentFilter.addAction("ACTION_FOUND_DEVICE");
		
		intentFilter.addAction("ACTION_DATA_TO_GAME");
		intentFilter.addAction("ACTION_CONNECT_SUCCESS");
		intentFilter.addAction("ACTION_CONNECT_ERROR");
		intentFilter.addAction("ACTION_READ_DATA");

		// This receiver is removed in onStop.
		registerReceiver(broadcastReceiver, intentFilter);
	}
	
	@Override
	public void onStop() {
		// Unregisters before super.onStop, matching the one registration made in each onStart, so
		// start and stop cycles never register twice.
		this.unregisterReceiver(broadcastReceiver);
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Sends ACTION_STOP_SERVICE to any listener before the polling alarm is cancelled and the
		// adapter is switched off.
		sendBroadcast(new Intent("ACTION_STOP_SERVICE"));

		/**
		 * Stop scanning for bluetooth device 
		 */
		PollingUtils.stopPollingService(this,
				ScaneBluetoothService.class, ScaneBluetoothService.ACTION);

		if (serveIntent != null) {
			stopService(serveIntent);
		}
		// Turns Bluetooth off on every destroy, even if it was already on before this screen
		// opened.
		if (BluetoolUtil.mBluetoothAdapter != null)
			BluetoolUtil.mBluetoothAdapter.disable();
		super.onDestroy();
	}
	
	/**
	 * When your app program quits, disable the bluetooth
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first press, so holding the key does not run the
		// teardown again.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			BluetoothAdapter mBlueAdapter = BluetoothAdapter
					.getDefaultAdapter();
			if (mBlueAdapter != null && mBlueAdapter.isEnabled())
				mBlueAdapter.disable();
			if (serveIntent != null)
				stopService(serveIntent);
			/**
			 * Kill the app and stop the bluetooth polling alarm
			 */
			PollingUtils.stopPollingService(this,
					ScaneBluetoothService.class,
					ScaneBluetoothService.ACTION);
			this.finish();
			// The process ends right after finish(), so onDestroy may not get to run; that is why
			// this branch performs its own cleanup first.
			System.exit(0);
			return true;
		}
		// Other keys, and repeated back events, get the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	void initview() {
		tile = (TextView) findViewById(R.id.title_tv);
		
		chatEditText = (EditText) findViewById(R.id.clientChatEditText);
		// Default returned when no scale reading has arrived.
		chatEditText.setText("0");
		
		sendBtn = (Button) findViewById(R.id.clientSendMsgBtn);
		sendBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Polling stops before the result is sent; TimeService and the adapter are left to
				// onDestroy once finish() completes.
				PollingUtils.stopPollingService(Weight.this,
						ScaneBluetoothService.class,
						ScaneBluetoothService.ACTION);
				
				Intent in = new Intent();
				in.putExtra("weight", chatEditText.getText()
						.toString());
				// The caller receives the weight as a String extra under "weight", not as a
				// number.
				setResult(RESULT_OK, in);
				finish();
				
			}
		});
		
	}
	
	/**
	 * Registered without a handler, so onReceive runs on the main thread and can update the views
	 * directly.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("ACTION_START_DISCOVERY".equals(action)) { // Start search
				String str = getResources().getString(R.string.lb_weight_ss);
				tile.setText(str);
			} else if ("ACTION_NOT_FOUND_DEVICE".equals(action)) { // Not found
																	// any
																	// device
				String str = getResources().getString(R.string.lb_weight_nc);
				tile.setText(str);
			} else if ("ACTION_FOUND_DEVICE".equals(action)) { // Scaning and
																// found device
				BluetoothDevice device = BluetoolUtil.lastDevice;
				// The device comes from the shared BluetoolUtil.lastDevice, not from the intent;
				// when it is null, this and the following branches leave the title unchanged.
				if (device != null) {
					String name = device.getName();
					String str = getResources().getString(R.string.lb_weight_fd)
							+ name;
					tile.setText(str);
					Log.e("add+name2", "name=" + name);

				}

			} else if ("ACTION_CONNECT_SUCCESS".equals(action)) {// Connected
																	// weight
																	// machine
																	// successful
				BluetoothDevice Bluetoothdevice = BluetoolUtil.lastDevice;
				if (Bluetoothdevice != null) {
					String name = Bluetoothdevice.getName();
					String str = getResources().getString(R.string.lb_weight_cn)
							+ name;
					tile.setText(str);
					Log.e("add+name2", "name=" + name);

				}
			} else if ("ACTION_DATA_TO_GAME".equals(action)) {// after receive
																// the data
																// from weigth
																// machine,
																// show it
				BluetoothDevice Bluetoothdevice = BluetoolUtil.lastDevice;
				// This branch only reports status; the weight field changes only in the
				// ACTION_READ_DATA branch.
				if (Bluetoothdevice != null) {
					String name = Bluetoothdevice.getName();
					String str = getResources().getString(R.string.lb_weight_rdf)
							+ name;
					tile.setText(str);

					Log.e("add+name2", "name=" + name);
					// Besides updating the title, this opens a new dialog on every such broadcast.
					showAlert("add+name2" + "name=" + name);

				}

			} else if ("ACTION_CONNECT_ERROR".equals(action)) {// Connected
																// failed
				BluetoothDevice Bluetoothdevice = BluetoolUtil.lastDevice;
				if (Bluetoothdevice != null) {
					String name = Bluetoothdevice.getName();
					String str = getResources().getString(R.string.lb_weight_cf)
							+ name;
					tile.setText(str);
					Log.e("add+name2", "name=" + name);

				}

			} else if ("ACTION_READ_DATA".equals(action)) {

				// Characters 8-12 of the message hold the weight in tenths, as hex
				String readMessage = intent.getStringExtra("readMessage");
				// A null message or one shorter than 12 characters is ignored. For example, the
				// slice "02BC" gives 700, which is shown as 70.0.
				if (readMessage == null || readMessage.length() < 12) {
					Log.w(TAG, "Unexpected read message: " + readMessage);
					return;
				}
				// The length check above guarantees that indexes 8 to 11 exist.
				String a = readMessage.substring(8, 12);
				// A slice that is not hex is logged and ignored.
				int test1;
				try {
					// Radix 16 accepts upper or lower case digits; four digits cap the value at
					// 65535, shown as about 6553.5, and a leading minus is accepted, so "-00A"
					// gives -10, shown as -1.0.
					test1 = Integer.parseInt(a, 16);
				} catch (NumberFormatException e) {
					Log.w(TAG, "Unexpected read message: " + readMessage);
					return;
				}
				// The int goes through its decimal string into a boxed Float, so 700 becomes 700.0
				// before scaling.
				Float valueOf = Float.parseFloat(Integer.toString(test1));
				// Multiplied as a double and narrowed back to float; the field shows
				// Float.toString of that float.
				valueOf = (float) (valueOf * 0.1);
				
				// Each reading overwrites whatever the user typed, and the latest reading is what
				// send returns.
				chatEditText.setText(Float.toString(valueOf));

			}

		}
	};
	
	/**
	 * The OK listener is empty; the dialog closes through the builder's default button handling.
	 */
	public void showAlert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Weight.this);
		String text = getResources().getString(R.string.lb_weight_wt);
		builder.setTitle(text);
		builder.setMessage(msg)
				.setPositiveButton(
						getResources().getString(R.string.lb_wst_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// User clicked OK button
							}
						});
		builder.show();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning false leaves every menu selection unhandled here, so normal menu processing
		// continues.
		return false;
	}
	
}
