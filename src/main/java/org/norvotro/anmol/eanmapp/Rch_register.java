/*
 * Shows a menu of register screens and opens the matching list screen for the entry tapped.
 * onCreate applies the app-wide locale and keeps the "language" extra it was started with. It
 * paints the connectivity indicator once and makes this activity the click handler for nine menu
 * entries. onClick animates the tapped view, then builds an intent that carries that language and,
 * for the shared list screens, a "type" string that selects which register to show. Pback closes
 * the screen and Phome jumps back to Home.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.Locale;

import org.norvotro.anmol.R;

public class Rch_register extends ParentActivity implements OnClickListener {

	/**
	 * Tag for the verbose log line written when the screen is created.
	 */
	private static final String TAG = Rch_register.class.getSimpleName();

	/**
	 * Menu entries; each one is wired to this activity's onClick, which tells them apart by view
	 * id.
	 */
	LinearLayout btnrch, btnecreg, btnpwtracking, btnancreg, btnpnreg,
			btnhighriskreg, btnservereanemic, btnchildtracking, btnlbwchild;

	ToggleButton internet_status;
	
	/**
	 * Static, so one connectivity reading is shared by every instance of this class; in this class
	 * it is set only in onCreate, so the indicator keeps that first reading while the screen stays
	 * open.
	 */
	static boolean radio_on = false;
	/**
	 * Language handed in by the caller and forwarded to every screen launched from here; it stays
	 * null when the intent has no extras, and null is then forwarded.
	 */
	String language;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rch_menu);
		Log.v(TAG, "********* " + TAG + " *********");
		
		// Setting Locale No any new locale is specified it works as previous
		setLocale("");
		
		Bundle b = getIntent().getExtras();
		if(b != null){
			language = b.getString("language");
		}
		
		ImageView screen_capture = (ImageView) findViewById(R.id.home_screen_capture);
		
		screen_capture.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Captures this activity's screen; the toast is shown right after the call
				// returns.
				SuperActivity.takeScreenshot(Rch_register.this);
				Toast.makeText(getApplicationContext(), R.string.screen_captured,
						Toast.LENGTH_SHORT).show();
			}
		});
		
		
		internet_status = (ToggleButton) findViewById(R.id.internet_status);

		// Picks one of two backgrounds: btn_internet2 when connected, btn_internet1 otherwise.
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());

		if (radio_on) {

			internet_status.setBackgroundResource(R.drawable.btn_internet2);

		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}

		btnrch = (LinearLayout) findViewById(R.id.btnrch);
		btnecreg = (LinearLayout) findViewById(R.id.btnecreg);
		btnpwtracking = (LinearLayout) findViewById(R.id.btnpwtracking);
		btnancreg = (LinearLayout) findViewById(R.id.btnancreg);
		btnpnreg = (LinearLayout) findViewById(R.id.btnpnreg);
		btnhighriskreg = (LinearLayout) findViewById(R.id.btnhighriskreg);
		btnservereanemic = (LinearLayout) findViewById(R.id.btnservereanemic);
		btnchildtracking = (LinearLayout) findViewById(R.id.btnchildtracking);
		btnlbwchild = (LinearLayout) findViewById(R.id.btnlbwchild);

		btnrch.setOnClickListener(this);
		btnecreg.setOnClickListener(this);
		btnpwtracking.setOnClickListener(this);
		btnancreg.setOnClickListener(this);
		btnpnreg.setOnClickListener(this);
		btnhighriskreg.setOnClickListener(this);
		btnservereanemic.setOnClickListener(this);
		btnchildtracking.setOnClickListener(this);
		btnlbwchild.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// Fade animation gives tap feedback; it starts before the next activity is opened.
		Animation fade = AnimationUtils.loadAnimation(this, R.anim.view_anim);
		v.startAnimation(fade);

		Intent intent = null;
		// PwRegisterListActivity serves five entries and ChildRegisterListActivity serves two,
		// told apart only by the "type" extra: for example, btnancreg sends "anc" and btnlbwchild
		// sends "lbw".
		switch (v.getId()) {
		// This entry and btnecreg open their own screens and send no "type" extra.
		case R.id.btnrch:
			Intent myintent = new Intent(getApplicationContext(),
					Integrated_Rch_Register.class);
			myintent.putExtra("language", language);
			// setLocale ignores its argument and reapplies the locale held by GlobalVariable, so
			// the forwarded language does not itself change the configuration here.
			setLocale(language);
			startActivity(myintent);
			break;
		case R.id.btnecreg:
			intent = new Intent(getApplicationContext(),
					EcRegisterListActivity.class);
			intent.putExtra("language", language);
			setLocale(language);
			startActivity(intent);
			break;
		case R.id.btnpwtracking:
			Intent myintent1 = new Intent(getApplicationContext(),
					PwRegisterListActivity.class);
			myintent1.putExtra("type", "pwTracking");
			myintent1.putExtra("language", language);
			setLocale(language);
			startActivity(myintent1);
			break;
		case R.id.btnancreg:
			Intent myintent2 = new Intent(getApplicationContext(),
					PwRegisterListActivity.class);
			myintent2.putExtra("type", "anc");
			myintent2.putExtra("language", language);
			setLocale(language);
			startActivity(myintent2);
			break;
		case R.id.btnpnreg:
			Intent myintent3 = new Intent(getApplicationContext(),
					PwRegisterListActivity.class);
			myintent3.putExtra("type", "pnc");
			myintent3.putExtra("language", language);
			setLocale(language);
			startActivity(myintent3);
			break;
		case R.id.btnhighriskreg:
			Intent myintent4 = new Intent(getApplicationContext(),
					PwRegisterListActivity.class);
			myintent4.putExtra("type", "highrisk");
			myintent4.putExtra("language", language);
			setLocale(language);
			startActivity(myintent4);
			break;
		case R.id.btnservereanemic:
			Intent mintent5 = new Intent(getApplicationContext(),
					PwRegisterListActivity.class);
			mintent5.putExtra("type", "severeanemic");
			mintent5.putExtra("language", language);
			setLocale(language);
			startActivity(mintent5);
			break;
		case R.id.btnchildtracking:
			Intent mintent6 = new Intent(getApplicationContext(),
					ChildRegisterListActivity.class);
			mintent6.putExtra("type", "childTracking");
			mintent6.putExtra("language", language);
			setLocale(language);
			startActivity(mintent6);
			break;
		case R.id.btnlbwchild:
			Intent mintent7 = new Intent(getApplicationContext(),
					ChildRegisterListActivity.class);
			mintent7.putExtra("type", "lbw");
			mintent7.putExtra("language", language);
			setLocale(language);
			startActivity(mintent7);
			break;
		// A click from any other view does nothing beyond the animation.
		default:
			break;
		}
	}

	@Override
	public void Pback(View v) {
		// Returns to whichever activity started this menu.
		finish();
	}

	@Override
	public void Phome(View v) {
		// With CLEAR_TOP and SINGLE_TOP, an existing Home in the task is brought to the front with
		// the screens above it removed, and it receives this intent instead of a new Home being
		// stacked.
		Intent myintent = new Intent(getApplicationContext(), Home.class);
		// Add extra to tell the next activity to finish everything and close
		// too!
		myintent.putExtra("finish_all", true);
		// Just in case we are currently at the top of the stack. If we are not
		// at the top we want to go back to the top then automatically close.
		myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(myintent);
	}

	/**
	 * Called when activity come to foreground
	 */
	@Override
	public void onResume() {
		// Only the locale is refreshed here; the connectivity indicator keeps the state set in
		// onCreate.
		super.onResume();
		// Setting Locale No any new locale is specified it works as previous
		setLocale("");
	}

	@Override
	public void setLocale(String lang) {

		// The lang parameter is never read; the locale always comes from
		// GlobalVariable.getLocale() and is written into this activity's Resources configuration.
		GlobalVariable globalVariable = (GlobalVariable) getApplication();
		String selectedlanguage = globalVariable.getLocale();
		Locale myLocale = new Locale(selectedlanguage);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		// Changes the shared Resources in place; views that are already inflated keep their text,
		// and only later string lookups use the new locale.
		res.updateConfiguration(conf, dm);

	}

}
