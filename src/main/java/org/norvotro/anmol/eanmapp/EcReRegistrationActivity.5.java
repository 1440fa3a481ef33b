package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.norvotro.anmol.R;
import org.norvotro.anmol.TimePicker.MyTimePickerDialog;
import org.norvotro.anmol.TimePicker.TimePicker;

public class EcReRegistrationActivity extends SuperActivity {

	Cursor c;
	private DBAdapter mydb;
	String language;

///For Bank, branch & IFSC


	EditText ifsc_code, branch_name, acc_no;
	EditText hifsc_code, hbranch_name, hacc_no;
	private String bankCodeMan;
	private String bankCodeWoman;
	private Button btn_search_ifsc_woman, btn_edit_ifsc_woman, btn_search_ifsc, btn_edit_ifsc;

	TextView when, delivery_date;
	private int day;
	private int month;
	private int year;

	LinearLayout lay4, lay5, lay6, lay7, lay8, lay9, lay10, lay11, lay12, lay13, lay14, lay15, lay17, lay18, lay19, lay19_repassword, lay20;
	RadioButton  hadhar_no;

	AutoCompleteTextView actv, actv1;
	EditText adhar, hadhar, en_number, hen_number;

	EditText en_date;
	ImageButton date_en;
	private int day4;
	private int month4;
	private int year4;

	EditText hen_date;
	ImageButton hdate_en;
	private int day5;
	private int month5;
	private int year5;

	EditText  en_time;
	EditText hen_time;
	String en_time1, hen_time1;
	String eidt = "", heidt = "";

	LinearLayout lay_refer, lay_referother, lay_refer_loc;
	Spinner refer;
	EditText referother;
	String rch_id;
	String refer1 = "0";

	/**
	 * Each case shows only the section for the chosen option and blanks the fields of the hidden
	 * ones, so values from an abandoned choice are never left behind.
	 */
	public void onRadioButtonClicked(View view) {
		boolean checked = ((RadioButton) view).isChecked();
		switch (view.getId()) {
			case R.id.hadhar_no:
				if (checked) {
					lay4.setVisibility(view.VISIBLE);
					lay13.setVisibility(view.GONE);
					lay14.setVisibility(view.GONE);
					lay15.setVisibility(view.GONE);
					hen_number.setText("");
					hen_date.setText("");
					hen_time.setText("");
					// heidt is cleared together with the h-prefixed enrolment fields so it never
					// outlives the values it goes with.
					heidt = "";
				} else {
					lay4.setVisibility(view.GONE);
				}
				break;
			case R.id.hna1:
				if (checked) {
					lay4.setVisibility(view.GONE);
					lay13.setVisibility(view.GONE);
					lay14.setVisibility(view.GONE);
					lay15.setVisibility(view.GONE);
					hadhar.setText("");
					hen_number.setText("");
					hen_date.setText("");
					hen_time.setText("");
					heidt = "";
				}
				break;
			case R.id.henroll:
				if (checked) {
					lay4.setVisibility(view.GONE);
					lay13.setVisibility(view.VISIBLE);
					lay14.setVisibility(view.VISIBLE);
					lay15.setVisibility(view.VISIBLE);
					hadhar.setText("");
				}
				break;
			case R.id.adhar_no:
				if (checked) {
					lay9.setVisibility(view.VISIBLE);
					lay10.setVisibility(view.GONE);
					lay11.setVisibility(view.GONE);
					lay12.setVisibility(view.GONE);
					en_number.setText("");
					en_date.setText("");
					en_time.setText("");
					eidt = "";
				}
				break;
			case R.id.na:
				if (checked) {
					lay9.setVisibility(view.GONE);
					lay10.setVisibility(view.GONE);
					lay11.setVisibility(view.GONE);
					lay12.setVisibility(view.GONE);
					en_number.setText("");
					adhar.setText("");
					en_date.setText("");
					en_time.setText("");
					eidt = "";
				}
				// This runs whether or not "na" is checked, so lay4 always follows the current
				// state of hadhar_no after this click.
				if (hadhar_no.isChecked()) {
					lay4.setVisibility(view.VISIBLE);
				} else {
					lay4.setVisibility(view.GONE);
				}
				break;
			case R.id.enroll:
				if (checked) {
					lay9.setVisibility(view.GONE);
					lay10.setVisibility(view.VISIBLE);
					lay11.setVisibility(view.VISIBLE);
					lay12.setVisibility(view.VISIBLE);
					adhar.setText("");
				}
				break;
			case R.id.acc_detailsy:
				if (checked) {
					lay17.setVisibility(view.VISIBLE);
					lay18.setVisibility(view.VISIBLE);
					lay19.setVisibility(view.VISIBLE);
					lay19_repassword.setVisibility(view.VISIBLE);
					lay20.setVisibility(view.VISIBLE);
					// Saved bank details are loaded only when rch_id is set and the lookup returns
					// at least one row; otherwise the fields keep whatever they already hold.
					if (rch_id != null) {
						Cursor ecDetails = mydb.getEcDetialsByRchID(rch_id);
						if (ecDetails != null && ecDetails.getCount() > 0) {
							if (ecDetails.moveToFirst()) {
								setWifeBAnkDetails(ecDetails);
							}
						}
					}
				}
				break;
			case R.id.acc_detailsn:
				if (checked) {
					lay17.setVisibility(view.GONE);
					lay18.setVisibility(view.GONE);
					lay19.setVisibility(view.GONE);
					lay19_repassword.setVisibility(view.GONE);
					lay20.setVisibility(view.GONE);
					actv.setText("");
					branch_name.setText("");
					acc_no.setText("");
					ifsc_code.setText("");
					// Dropping bankCodeWoman, showing the search button again and re-enabling the
					// IFSC field put the section back to its starting state for a new lookup.
					bankCodeWoman = null;
					btn_search_ifsc_woman.setVisibility(view.VISIBLE);
					btn_edit_ifsc_woman.setVisibility(view.GONE);
					ifsc_code.setEnabled(true);
				}
				break;
			case R.id.hacc_detailsy:
				if (checked) {
					lay5.setVisibility(view.VISIBLE);
					lay6.setVisibility(view.VISIBLE);
					lay7.setVisibility(view.VISIBLE);
					lay8.setVisibility(view.VISIBLE);
					if (rch_id != null) {
						Cursor ecDetails = mydb.getEcDetialsByRchID(rch_id);
						if (ecDetails != null && ecDetails.getCount() > 0) {
							if (ecDetails.moveToFirst()) {
								sethusbantAccountdetails(ecDetails);
							}
						}
					}
				}
				break;
			case R.id.hacc_detailsn:
				if (checked) {
					lay5.setVisibility(view.GONE);
					lay6.setVisibility(view.GONE);
					lay7.setVisibility(view.GONE);
					lay8.setVisibility(view.GONE);
					actv1.setText("");
					hbranch_name.setText("");
					hacc_no.setText("");
					hifsc_code.setText("");
					// Same reset as the other account section: no bank code kept, search shown,
					// IFSC editable.
					bankCodeMan = null;
					btn_search_ifsc.setVisibility(view.VISIBLE);
					btn_edit_ifsc.setVisibility(view.GONE);
					hifsc_code.setEnabled(true);
				}
				break;
			case R.id.steriley:
				if (checked) {
					lay_refer.setVisibility(view.VISIBLE);
					lay_referother.setVisibility(view.GONE);
				}
				break;
			case R.id.sterilen:
				if (checked) {
					lay_refer.setVisibility(view.GONE);
					lay_referother.setVisibility(view.GONE);
					lay_refer_loc.setVisibility(view.GONE);
					// Spinner position 0 and refer1 "0" are the same defaults the fields start
					// with.
					refer.setSelection(0);
					referother.setText("");
					refer1 = "0";
				}
				break;
		}
	}

	public void showAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog cannot be dismissed with back or an outside touch; only the OK button closes
		// it.
		builder.setCancelable(false);
		builder.setTitle(getResources().getString(R.string.app_name)).setMessage(message).setPositiveButton(getResources().getString(R.string.lb_wst_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}

		}).show();
	}

	// display current date
	public void setCurrentDateOnView() {
		// Run this before the first showDialog(0). Later runs have no effect on a dialog that is
		// already cached.
		final Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
	}

	ImageButton date_survey;
	EditText survey;

	// add a click listener to the button

	public void addListenerOnButton() {
		date_survey = (ImageButton) findViewById(R.id.date_survey);
		date_survey.setOnClickListener(new View.OnClickListener() {


			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {

				showDialog(0);
			}

		});
		// survey is not looked up here, so it must be assigned before this method is called.
		survey.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				showDialog(0);
			}

		});
	}

	private int year2;
	private int month2;
	private int day2;

	private int year3;
	private int month3;
	private int day3;

	/**
	 * showDialog caches each dialog by id, so this runs once per id; the start date and the max
	 * date are fixed at first display. Ids used: 0 survey, 2 delivery_date, 3 when, 4 en_date, 5
	 * hen_date. Any other id gives null.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case 0:
				DatePickerDialog tpd_date = new DatePickerDialog(this, datePickerListener, year, month, day);
				final DatePicker dp = tpd_date.getDatePicker();
				// survey must already be assigned here, since the cancel listener is built from
				// it.
				tpd_date.setOnCancelListener(((GlobalVariable) EcReRegistrationActivity.this.getApplication()).clearDateField(survey));
				// The max date is now, which blocks future dates.
				dp.setMaxDate(Calendar.getInstance().getTimeInMillis());
				return tpd_date;
			case 2:
				DatePickerDialog tpd2 = new DatePickerDialog(this, datePickerListener2, year2, month2, day2);
				final DatePicker dp2 = tpd2.getDatePicker();
				tpd2.setOnCancelListener(((GlobalVariable) EcReRegistrationActivity.this.getApplication()).clearDateField(delivery_date));
				dp2.setMaxDate(Calendar.getInstance().getTimeInMillis());
				return tpd2;
			case 3:
				DatePickerDialog tpd3 = new DatePickerDialog(this, datePickerListener3, year3, month3, day3);
				final DatePicker dp3 = tpd3.getDatePicker();
				tpd3.setOnCancelListener(((GlobalVariable) EcReRegistrationActivity.this.getApplication()).clearDateField(when));
				dp3.setMaxDate(Calendar.getInstance().getTimeInMillis());
				return tpd3;
			case 4:
				DatePickerDialog tpd4 = new DatePickerDialog(this, datePickerListener4, year4, month4, day4);
				final DatePicker dp4 = tpd4.getDatePicker();
				tpd4.setOnCancelListener(((GlobalVariable) EcReRegistrationActivity.this.getApplication()).clearDateField(en_date));
				dp4.setMaxDate(Calendar.getInstance().getTimeInMillis());
				Calendar  calMincal = Calendar.getInstance();
				// Calendar months count from 0, so this is 1 January 2009 at 00:00. Seconds and
				// milliseconds keep the current time's values, because set() leaves them
				// unchanged.
				calMincal.set(2009, 0, 1, 0, 0);
				dp4.setMinDate(calMincal.getTimeInMillis());
				return tpd4;
			case 5:
				DatePickerDialog tpd5 = new DatePickerDialog(this, datePickerListener5, year5, month5, day5);
				final DatePicker dp5 = tpd5.getDatePicker();
				tpd5.setOnCancelListener(((GlobalVariable) EcReRegistrationActivity.this.getApplication()).clearDateField(hen_date));
				dp5.setMaxDate(Calendar.getInstance().getTimeInMillis());
				Calendar  calMincal5 = Calendar.getInstance();
				calMincal5.set(2009, 0, 1, 0, 0);
				dp5.setMinDate(calMincal5.getTimeInMillis());
				return tpd5;
		}
		return null;
	}

	// display current date

	public void setCurrentDateOnView4() {

		final Calendar cal = Calendar.getInstance();
		year4 = cal.get(Calendar.YEAR);
		month4 = cal.get(Calendar.MONTH);
		day4 = cal.get(Calendar.DAY_OF_MONTH);

	}


	public void addListenerOnButton4() {

		date_en = (ImageButton) findViewById(R.id.date_en);

		date_en.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {

				showDialog(4);

			}

		});

		// onCreateDialog case 4 uses en_date for its cancel listener, so this method must run
		// before that dialog is first shown.
		en_date = (EditText) findViewById(R.id.en_date);

		en_date.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {

				showDialog(4);

			}

		});
	}

	// husband & wife
	public void setCurrentDateOnView5() {

		final Calendar cal = Calendar.getInstance();
		year5 = cal.get(Calendar.YEAR);
		month5 = cal.get(Calendar.MONTH);
		day5 = cal.get(Calendar.DAY_OF_MONTH);

	}

	// add a click listener to the button

	public void addListenerOnButton5() {

		hdate_en = (ImageButton) findViewById(R.id.hdate_en);

		hdate_en.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				showDialog(5);

			}

		});

		// hen_date is not looked up here, so it must be assigned before this method is called.
		hen_date.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				showDialog(5);

			}

		});

	}

	/////// Backpress method start////////

	@Override
	public void onBackPressed() {
		// The activity closes only when the user confirms; "no" just dismisses the dialog.
		new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.msgExit)).setCancelable(false).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).setNegativeButton(getResources().getString(R.string.no), null).show();
	}

	@Override
	public void Pback(View v) {
		new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.msgExit)).setCancelable(false).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).setNegativeButton(getResources().getString(R.string.no), null).show();
	}


	/////////////////back home button/////////////
	@Override
	public void Phome(View v) {
		new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.msgExit)).setCancelable(false).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent a = new Intent(getApplicationContext(), Home.class);
				a.putExtra("finish_all", true);
				// CLEAR_TOP with SINGLE_TOP reuses an existing Home instance and finishes the
				// activities above it, so Home receives the intent with the finish_all extra.
				a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(a);
			}
		}).setNegativeButton(getResources().getString(R.string.no), null).show();
	}
	//////// home button end//////



	/////////Get all data and list create//////////
	public List<String> getAllwhoseMobile(boolean isWoman) {
		List<String> labels = new ArrayList<String>();
		c = mydb.getSelectMobile(isWoman);
		if (c.moveToFirst()) {
			do {
				// The column name is built from language; for language "en" it is
				// "whose_mobile_name_en". With no such column getColumnIndex returns -1 and
				// getString fails. An empty cursor gives an empty list.
				labels.add(c.getString(c.getColumnIndex("whose_mobile_name_" + language)));
			} while (c.moveToNext());
		}
		return labels;
	}

	public List<String> getAllReligion() {
		List<String> Rlabels = new ArrayList<String>();
		c = mydb.getSelectReligion();
		if (c.moveToFirst()) {
			do {
				// The column name is Name_ followed by language.
				Rlabels.add(c.getString(c.getColumnIndex("Name_" + language)));
			} while (c.moveToNext());
		}
		return Rlabels;
	}

	public List<String> getAllreferList() {
		List<String> labels = new ArrayList<String>();
		c = mydb.getSelectRefer();
		if (c.moveToFirst()) {
			do {
				// The column name is Infertility_refer_ followed by language.
				labels.add(c.getString(c.getColumnIndex("Infertility_refer_" + language)));
			} while (c.moveToNext());
		}
		return labels;
	}

	/**
	 * ASHA_ID must not be null. "all" in any case skips the query and returns the single entry
	 * "All".
	 */
	public List<String> getAllVillageList(String ASHA_ID) {
		List<String> labels = new ArrayList<String>();
		if (!ASHA_ID.equalsIgnoreCase("all")) {
			c = mydb.getSelectVillageNewVillageDets(ASHA_ID);
			if (c.moveToFirst()) {
				do {
					labels.add(c.getString(c.getColumnIndex("village_name")));
				} while (c.moveToNext());
			}
		}else{
			labels.add("All");
		}
		return labels;
	}

	////////// time picker husBand/////////

	public void showPicker(View view) {
		Calendar myCalender = Calendar.getInstance();
		int hour = myCalender.get(Calendar.HOUR_OF_DAY);
		int minute = myCalender.get(Calendar.MINUTE);
		int second = myCalender.get(Calendar.SECOND);
		MyTimePickerDialog mTimePicker;
		mTimePicker = new MyTimePickerDialog(this, new MyTimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute, int second) {

				// %02d pads to two digits, so 9:5:7 becomes "09:05:07". The picker is in 24-hour
				// mode, which gives hours 00–23.
				String hrs = String.format("%02d", hourOfDay);
				String min = String.format("%02d", minute);
				String sec = String.format("%02d", second);
				hen_time.setText(hrs + ":" + min + ":" + sec);
				// The shown text and hen_time1 always get the same string.
				hen_time1 = hrs + ":" + min + ":" + sec;

			}
		}, hour, minute, second, true);
		mTimePicker.show();
	}

	////////// time picker wife

	public void showPicker1(View view) {
		Calendar myCalender = Calendar.getInstance();
		int hour = myCalender.get(Calendar.HOUR_OF_DAY);
		int minute = myCalender.get(Calendar.MINUTE);
		int second = myCalender.get(Calendar.SECOND);
		MyTimePickerDialog mTimePicker;
		mTimePicker = new MyTimePickerDialog(this, new MyTimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute, int second) {

				String hrs = String.format("%02d", hourOfDay);
				String min = String.format("%02d", minute);
				String sec = String.format("%02d", second);
				en_time.setText(hrs + ":" + min + ":" + sec);
				// The shown text and en_time1 always get the same string.
				en_time1 = hrs + ":" + min + ":" + sec;

			}
		}, hour, minute, second, true);
		mTimePicker.show();
	}

}
