/*
 * A menu of six category tiles, each starting `VideoList` with a fixed `arep_id` from 0 to 5 that
 * selects the tag filter there. It creates the `"ejan"` folder on external storage when missing
 * and sets the internet toggle background from one connectivity check at start-up. Back closes the
 * screen, and home returns to `Home`, clearing activities above it.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import java.io.File;

import org.norvotro.anmol.R;

public class Video_menu extends ParentActivity implements View.OnClickListener {
	/**
	 * A separate static from `VideoList`'s field of the same name, set once per `onCreate`.
	 */
	static boolean radio_on = false;
	ToggleButton internet_status;
	LinearLayout allvideos, anc, pnc, delivery, child, fplanning;

	private static final String TAG = Video_menu.class.getSimpleName();

	/**
	 * Stays `""` when the intent has no extras; `Bundle.getString` yields null if extras exist
	 * without this key.
	 */
	String state_code = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_menu);

		Log.v(TAG, "********* " + TAG + " *********");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {	
			state_code = extras.getString("state_code");
		}
		// -----------checking is ejan file exist in sdcard------------------
		final File direct = new File(Environment.getExternalStorageDirectory()
				+ "/ejan");

		if (!direct.exists() || !direct.isDirectory()) {
			new File(Environment.getExternalStorageDirectory().toString()
					+ "/ejan").mkdirs();
		}

		// ------------------------Internet on off Toggle
		// Connection---------------------------------------------
		internet_status = (ToggleButton) findViewById(R.id.internet_status);
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
		if (radio_on) {
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else
			internet_status.setBackgroundResource(R.drawable.btn_internet1);

		allvideos = (LinearLayout) findViewById(R.id.allvideos);
		anc = (LinearLayout) findViewById(R.id.anc);
		pnc = (LinearLayout) findViewById(R.id.pnc);
		delivery = (LinearLayout) findViewById(R.id.delivery);
		child = (LinearLayout) findViewById(R.id.child);
		fplanning = (LinearLayout) findViewById(R.id.fplanning);

		// All six tiles share this activity's `onClick`, which tells them apart by view id.
		allvideos.setOnClickListener(this);
		anc.setOnClickListener(this);
		pnc.setOnClickListener(this);
		delivery.setOnClickListener(this);
		child.setOnClickListener(this);
		fplanning.setOnClickListener(this);
		
	}

	@Override
	public void Pback(View v) {
		finish();
	}

	@Override
	public void Phome(View v) {
		// `CLEAR_TOP` with `SINGLE_TOP` reuses a running `Home` instance and removes activities
		// stacked above it, delivering this intent to it instead of creating a new one.
		Intent i = new Intent(getApplicationContext(), Home.class);
		i.putExtra("finish_all", true);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}

	@Override
	public void onClick(View v) {
		Intent i;
		// The ids map to `arep_id` values as follows: all videos 0, ANC 1, PNC 2, delivery 3,
		// child 4, family planning 5. Only the all-videos tile forwards `state_code`, and category
		// 6 is not started from this menu.
		switch (v.getId()) {
		case R.id.allvideos:
			i = new Intent(getApplicationContext(), VideoList.class);
			i.putExtra("arep_id", 0);	
			i.putExtra("state_code", state_code);

			startActivity(i);
			break;
		case R.id.anc:
			i = new Intent(getApplicationContext(), VideoList.class);
			i.putExtra("arep_id", 1);
			startActivity(i);
			break;
		case R.id.pnc:
			i = new Intent(getApplicationContext(), VideoList.class);
			i.putExtra("arep_id", 2);
			startActivity(i);
			break;
		case R.id.delivery:
			i = new Intent(getApplicationContext(), VideoList.class);
			i.putExtra("arep_id", 3);
			startActivity(i);
			break;
		case R.id.child:
			i = new Intent(getApplicationContext(), VideoList.class);
			i.putExtra("arep_id", 4);
			startActivity(i);
			break;
		case R.id.fplanning:
			i = new Intent(getApplicationContext(), VideoList.class);
			i.putExtra("arep_id", 5);
			startActivity(i);
			break;

		}
	}
}
