/*
 * Screen that shows a month calendar filled with events read from the local database. onCreate
 * applies the app-wide locale and marks the internet toggle from current connectivity. It then
 * styles the MyDynamicCalendar and empties the shared AppConstants.eventList. Next it passes each
 * cursor row to the calendar through addEvent, and finally switches to the month view with events
 * listed below it. Pback and Phome close the screen or go back to Home.
 */
package org.norvotro.anmol.eddCalender;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.norvotro.anmol.R;
import org.norvotro.anmol.eanmapp.Connectivity;
import org.norvotro.anmol.eanmapp.DBAdapter;
import org.norvotro.anmol.eanmapp.GlobalVariable;
import org.norvotro.anmol.eanmapp.Home;

public class HbncVisitsFrag extends Activity {

	private static final String TAG = HbncVisitsFrag.class.getSimpleName();
	MyDynamicCalendar myCalendar;
	DBAdapter mydb;
	ArrayList<EventModel> eventListItems = new ArrayList<>();
	ToggleButton internet_status;
	/**
	 * Static, so every instance of this class shares one value. It is recomputed from the
	 * connection state each time onCreate runs and does not track later changes.
	 */
	static boolean radio_on=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hbnc_form);
		Log.v(TAG, "********* "+TAG+" *********");
		// Runs before any string resource is fetched, so the heading set below comes out in the
		// locale stored in GlobalVariable.
		this.setLocale("");

		internet_status = (ToggleButton) findViewById(R.id.internet_status);
		boolean radio_status = Connectivity.isConnectingToInternet(getApplicationContext());
		if (radio_status) {
			radio_on= true;
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			radio_on= false;
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}

		TextView tvHeading = (TextView)findViewById(R.id.tvheading);
		tvHeading.setText(getResources().getString(R.string.lb_wp_edd_cal));
		mydb = DBAdapter.getInstance(getApplicationContext());

		myCalendar = (MyDynamicCalendar) findViewById(R.id.myCalendar);
		myCalendar.showMonthView();
		myCalendar.setOnDateClickListener(new OnDateClickListener() {
			@Override
			public void onClick(Date date) {
				Log.e("date",String.valueOf(date));
			}

			@Override
			public void onLongClick(Date date) {
				Log.e("date",String.valueOf(date));
			}
		});

		myCalendar.setCalendarBackgroundColor(getApplicationContext().getResources().getColor(R.color.whiteColor));              //calendar background color
		myCalendar.setHeaderTextColor(getApplicationContext().getResources().getColor(R.color.whiteColor));                       //calendar header text color
		myCalendar.setNextPreviousIndicatorColor(getApplicationContext().getResources().getColor(R.color.whiteColor));             //calendar header next/previous arrow color
		myCalendar.setWeekDayLayoutBackgroundColor(getApplicationContext().getResources().getColor(R.color.clrNewGreen));         //weeks days names background color
		myCalendar.setWeekDayLayoutTextColor(getApplicationContext().getResources().getColor(R.color.text_black_100));                  //weeks days names text color
		myCalendar.setExtraDatesOfMonthBackgroundColor(getApplicationContext().getResources().getColor(R.color.whiteColor));     //month extra dates background color
		myCalendar.setExtraDatesOfMonthTextColor(getApplicationContext().getResources().getColor(R.color.text_black_100));              //month extra dates text color
		myCalendar.setDatesOfMonthBackgroundColor(getApplicationContext().getResources().getColor(R.color.whiteColor));            //month total dates background color
		myCalendar.setDatesOfMonthTextColor(getApplicationContext().getResources().getColor(R.color.text_black_100));                     //month total dates text color
		myCalendar.setWeekDayLayoutBackgroundColor(getApplicationContext().getResources().getColor(R.color.clrNewGreen));            //week days name background
		myCalendar.setCurrentDateTextColor(getApplicationContext().getResources().getColor(R.color.text_black_100));

		myCalendar.setHeaderBackgroundColor(getApplicationContext().getResources().getColor(R.color.colorTeal));
		myCalendar.setEventCellBackgroundColor(getApplicationContext().getResources().getColor(R.color.colorTeal));
		myCalendar.setEventCellBackgroundColor1(getApplicationContext().getResources().getColor(R.color.colorTeal));
		myCalendar.setEventCellTextColor(getApplicationContext().getResources().getColor(R.color.text_black_100));

		myCalendar.setBelowMonthEventTextColor(getApplicationContext().getResources().getColor(R.color.text_black_100));

		myCalendar.setBelowMonthEventDividerColor(getApplicationContext().getResources().getColor(R.color.app_green));

		myCalendar.setHolidayCellBackgroundColor(getApplicationContext().getResources().getColor(R.color.clrRed));
		myCalendar.setHolidayCellTextColor(getApplicationContext().getResources().getColor(R.color.text_black_100));
		myCalendar.setEventCellBackgroundColor(getApplicationContext().getResources().getColor(R.color.clrRed));

		// Each row is expected to have at least 26 columns, since addEvent below reads index 25.
		Cursor C = mydb.getEDDCAL();

			// A static list held in AppConstants. It is emptied first so that a reopened screen
			// does not keep events from an earlier load, and the null check covers the case where
			// the list was never created.
			ArrayList<EventModel> arrEvents = AppConstants.eventList;

			if(arrEvents != null) {
				arrEvents.clear();
			}

			// A null or empty cursor skips loading entirely, leaving the calendar without events.
			if(C !=null && C.getCount()>0)
			{
				try {
					// moveToFirst returns false when there are no rows and moveToNext returns
					// false after the last row, so each row is visited exactly once.
					for(boolean hasItem=C.moveToFirst();hasItem;hasItem=C.moveToNext())
					{

						// Errors from a single row are caught here so the remaining rows still
						// load. The cursor itself is passed along, positioned on the current row,
						// together with columns 0-9, 16-18 and 25.
						try {
							myCalendar.addEvent(C.getString(0),C.getString(1),C.getString(2),C.getString(3),C.getString(4),C.getString(5),C.getString(6),C,C.getString(7),C.getString(8),C.getString(9),C.getString(16),C.getString(17),C.getString(18),C.getString(25));
							myCalendar.setEventCellBackgroundColor(getApplicationContext().getResources().getColor(R.color.clrRed));
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}

				catch (IllegalStateException ex)
				{
					ex.getMessage();
				}
				catch (NullPointerException nu)
				{
					nu.getMessage();
				}
			}

			myCalendar.getEventList(new GetEventListListener() {
				@Override
				public void eventList(ArrayList<EventModel> arrEvents)
				{

					for (int i=0;i<arrEvents.size();i++)
					{

					}
				}
			});

			myCalendar.setHolidayCellClickable(true);
			showMonthViewWithBelowEvents();
	}



	/**
	 * Switches the calendar to the month layout with events listed below it, and sets a date click
	 * listener whose handlers do nothing.
	 */
	private void showMonthViewWithBelowEvents() {
		myCalendar.showMonthViewWithBelowEvents();
		myCalendar.setOnDateClickListener(new OnDateClickListener() {
			@Override
			public void onClick(Date date) {

			}

			@Override
			public void onLongClick(Date date) {

			}
		});
	}

	/**
	 * Finishes this activity, returning to the screen below it in the back stack.
	 */
	public void Pback(View v){
		finish();
	}
	/**
	 * With CLEAR_TOP and SINGLE_TOP, if Home is already in the task, the activities above it are
	 * finished and that existing Home receives this intent instead of a new one being created.
	 * finish_all is passed as true for Home to read.
	 */
	public void Phome(View v){
		Intent i=new Intent(getApplicationContext(), Home.class);
		i.putExtra("finish_all", true);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}
	/**
	 * Reads the locale code from the Application, which must be a GlobalVariable or the cast
	 * fails. It writes that code into the resources configuration so later getString calls use
	 * that language. lang is never read.
	 */
	public void setLocale(String lang) {
		String globalLocal=((GlobalVariable)HbncVisitsFrag.this.getApplication())
				.getLocale();
		Locale myLocale = new Locale(globalLocal);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}
}
