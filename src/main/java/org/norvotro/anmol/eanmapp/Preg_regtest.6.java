package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.norvotro.anmol.R;

public class Preg_regtest extends SuperActivity {
	@Override
	protected void loadInfotoViews(String pageName, int loadSum) {
	}

	private static int TAKE_PICTURE = 0;

	ImageView bimage;

	// Edit View

	EditText edd, reg_date, preg_dob, last_lmp, hiv_date, vdrl_date;

	// Button Element

	ImageButton date_reg, date_last_lmp, buttonPreg_dob, date_hiv, date_vdrl;

	String _id, rch_id, name1, mobile1, district_code, taluka_code,
			healthblock_code, healthfacility_code, healthsubfacility_code,
			village_code, HealthFacility_Type, hname1, subcenter1, anm_id,
			asha_id, rchSrNo, state_code;

	// Date Picker element

	private int year, month, day;
	DatePickerDialog dpDialog;
	Date dtreg_date;

	// String Declaration

	String survey_date;
	String language;
	String case_no = "1";

	private int year8, month8, day8;
	private int year9, month9, day9;
	private int year10, month10, day10;
	private int year11, month11, day11;

	String age1 = "";

	String strpreg_dob = "";

	// DatabaseHelper Class Object
	private DBAdapter mydb;

	AndroidPermissions androidContactPermissions;

	Cursor c;

	DatePicker datePicker;

	@Override
	protected void onCreation() {
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// TAKE_PICTURE is the request code that the camera intent must be started with.
		if (arg0 == TAKE_PICTURE) {
			if (arg1 == Activity.RESULT_OK) {
				String path = Environment.getExternalStorageDirectory() + "/ejan/" + _id + ".jpg";
				File ff = new File(path);
				// The preview changes only if a file exists at that path, so a cancelled or failed
				// capture leaves the earlier image.
				if(ff.exists()){
					Bitmap myBitmap = BitmapFactory.decodeFile(path);
					bimage.setImageBitmap(myBitmap);
				}
			}
		}
	}

	private void allPermission() {
		androidContactPermissions = new AndroidPermissions(Preg_regtest.this);
		androidContactPermissions.requestCameraAndGalleryPermission();
		androidContactPermissions.requestLocationPermission();
	}

	public void showAlert(String msg) {
		
		new AlertDialog.Builder(Preg_regtest.this)
				.setTitle(getResources().getString(R.string.app_name))
				.setMessage(msg)
				.setPositiveButton(
						getResources().getString(R.string.lb_prg_ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	public void setCurrentDateOnView() {
		final Calendar c1 = Calendar.getInstance();
		year = c1.get(Calendar.YEAR);
		month = c1.get(Calendar.MONTH);
		day = c1.get(Calendar.DAY_OF_MONTH);
	}

	public void addListenerOnButton() {

        date_last_lmp = findViewById(R.id.date_last_lmp);
        date_last_lmp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(0);
			}
		});
        // last_lmp must already be bound before this runs, or this line throws.
        last_lmp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(0);
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// Dialogs opened through showDialog are built here only on their first request and reused
		// after that, so each picker keeps the bounds and start date computed on its first
		// opening. Later changes to dtreg_date, survey_date or age1 do not reach an already-built
		// picker.
		switch (id) {
		case 0:
			// LMP must lie between 322 and 35 days before the registration date
			dpDialog = new DatePickerDialog(this, datePickerListener, year,
					month, day);
			datePicker = dpDialog.getDatePicker();
			dpDialog.setOnCancelListener(((GlobalVariable) this.getApplication()).clearDateField(last_lmp));
			try {
				Calendar calendarMax = Calendar.getInstance();
				// If dtreg_date is still null, setTime throws and the catch leaves the picker
				// without bounds. For a registration on day D, the LMP range is D minus 322 days
				// to D minus 35 days.
				calendarMax.setTime(dtreg_date);
				calendarMax.add(Calendar.DATE, -35);

				Calendar calendarMin = Calendar.getInstance();
				calendarMin.setTime(dtreg_date);
				calendarMin.add(Calendar.DATE, -322);
				datePicker.setMaxDate(calendarMax.getTimeInMillis());

				datePicker.setMinDate(calendarMin.getTimeInMillis());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return dpDialog;

		case 8:

			Dialog date_reg = new DatePickerDialog(this, datePickerListener8,
					year8, month8, day8);

			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd");
				// A null or unparsable survey_date throws here, so the cancel listener and both
				// bounds below are skipped. The pattern "yyyy-M-dd" accepts a month with or
				// without a leading zero.
				long dateInMillis = sdf.parse(survey_date).getTime();
				DatePicker datePicker = (DatePicker) ((DatePickerDialog) date_reg)
						.getDatePicker();
				date_reg.setOnCancelListener(((GlobalVariable) this.getApplication()).clearDateField(reg_date));

				Calendar c = Calendar.getInstance();
				datePicker.setMaxDate(c.getTimeInMillis());

				datePicker.setMinDate(dateInMillis);
			} catch (Exception e) {
			}
			return date_reg;

		case 9:
			Dialog preg_dob = new DatePickerDialog(this, datePickerListener9,
					year9, month9, day9);
			try {

				DatePicker datePicker = (DatePicker) ((DatePickerDialog) preg_dob)
						.getDatePicker();
				preg_dob.setOnCancelListener(((GlobalVariable) this.getApplication()).clearDateField(Preg_regtest.this.preg_dob));

				// Date of birth must be at least 10 years ago
				Calendar c = Calendar.getInstance();
				// Only an upper bound is set, ten years before today. No earliest date of birth is
				// enforced.
				c.add(Calendar.YEAR, -10);
				long currentDate = c.getTimeInMillis();
				datePicker.setMaxDate(currentDate);
			} catch (Exception e) {
			}
			return preg_dob;
			

		case 10:
			Dialog vdrl_date = new DatePickerDialog(this,
					datePickerListener10, year10, month10, day10);
			DatePicker datePicker = (DatePicker) ((DatePickerDialog) vdrl_date)
					.getDatePicker();
			// This listener is set outside the try, unlike the other cases, so it is attached even
			// if setting the bound fails.
			vdrl_date.setOnCancelListener(((GlobalVariable) this.getApplication()).clearDateField(Preg_regtest.this.vdrl_date));

			try {
				Calendar c3 = Calendar.getInstance();
				datePicker.setMaxDate(c3.getTimeInMillis());
			} catch (Exception e) {
			}
			return vdrl_date;

		case 11:
			Dialog hiv_date = new DatePickerDialog(this, datePickerListener11,
					year11, month11, day11);
			try {
				DatePicker datePicker4 = (DatePicker) ((DatePickerDialog) hiv_date)
						.getDatePicker();
				hiv_date.setOnCancelListener(((GlobalVariable) this.getApplication()).clearDateField(Preg_regtest.this.hiv_date));

				Calendar c2 = Calendar.getInstance();
				datePicker4.setMaxDate(c2.getTimeInMillis());
			} catch (Exception e) {
			}
			return hiv_date;

		}

		return null;

	}

	public void setCurrentDateOnView8() {

		// Assigns reg_date, so this must run before addListenerOnButton8, which attaches a
		// listener to it. The same order applies to the 9, 10 and 11 pairs.
		reg_date = (EditText) findViewById(R.id.reg_date);

		final Calendar c4 = Calendar.getInstance();
		year8 = c4.get(Calendar.YEAR);
		month8 = c4.get(Calendar.MONTH);
		day8 = c4.get(Calendar.DAY_OF_MONTH);

	}

	public void addListenerOnButton8() {

        date_reg = findViewById(R.id.date_reg);
        date_reg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(8);
			}

		});
        reg_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(8);
			}

		});

	}

	// Preg_dob

	public void setCurrentDateOnView9() {

		preg_dob = (EditText) findViewById(R.id.preg_dob);

		// With no age, the picker starts at 0-0-0 unless the year9 fields were set elsewhere, and
		// strpreg_dob stays empty.
		if(age1 != null && !age1.isEmpty()){
			Calendar c8 = Calendar.getInstance();
			// A non-numeric age1 throws NumberFormatException here, and nothing catches it. An age
			// of 25 puts the start date exactly 25 years before today.
			c8.add(Calendar.YEAR, -Integer.parseInt(age1));
			year9 = c8.get(Calendar.YEAR);
			month9 = c8.get(Calendar.MONTH);
			day9 = c8.get(Calendar.DAY_OF_MONTH);
			preg_dob.setText(String.format("%d-%s-%d", day9, DBAdapter.hmstr[month9], year9));
			// Calendar months start at 0, so 1 is added for storage. Day 5 in month index 2 is
			// stored as "yyyy-03-05", while the display uses hmstr[2] with no zero padding on the
			// day.
			strpreg_dob = String.format("%04d-%02d-%02d", year9 ,(month9+1), day9);
		}

	}

	public void addListenerOnButton9() {

        buttonPreg_dob = findViewById(R.id.buttonPreg_dob);
        buttonPreg_dob.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(9);
			}
		});
        preg_dob.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(9);
			}
		});
	}

	public void setCurrentDateOnView10() {

		vdrl_date = (EditText) findViewById(R.id.vdrl_date);

		final Calendar c10 = Calendar.getInstance();
		year10 = c10.get(Calendar.YEAR);
		month10 = c10.get(Calendar.MONTH);
		day10 = c10.get(Calendar.DAY_OF_MONTH);

	}

	public void addListenerOnButton10() {

        date_vdrl = findViewById(R.id.date_vdrl);
        date_vdrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((edd.getText().toString() == null)
						|| (edd.getText().toString()
								.equalsIgnoreCase("DD/MM/YYYY"))) {
					showAlert(getResources().getString(
							R.string.lb_prg_pelmpd));

				} else {
					showDialog(10);
				}
			}
		});
        vdrl_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((edd.getText().toString() == null)
						|| (edd.getText().toString()
								.equalsIgnoreCase("DD/MM/YYYY"))) {
					showAlert(getResources().getString(
							R.string.lb_prg_pelmpd));

				} else {
					showDialog(10);
				}
			}
		});
	}

	public void setCurrentDateOnView11() {

		hiv_date = (EditText) findViewById(R.id.hiv_date);

		final Calendar c11 = Calendar.getInstance();
		year11 = c11.get(Calendar.YEAR);
		month11 = c11.get(Calendar.MONTH);
		day11 = c11.get(Calendar.DAY_OF_MONTH);

	}

	public void addListenerOnButton11() {

        date_hiv = findViewById(R.id.date_hiv);
        date_hiv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(11);
			}
		});
        hiv_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(11);
			}
		});
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setMessage(getResources().getString(R.string.msgExit))
				.setCancelable(false)
				.setPositiveButton(
					getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Preg_regtest.this.finish();
					}
				})
				
				.setNegativeButton(getResources().getString(R.string.no), null)
				.show();
	}

	// Code to get all lists for spinners

	public List<String> getAllwhoseMobile() {
		List<String> labels = new ArrayList<String>();
		// Any hname1 other than "NA" in any letter case, including null, selects the isAF list.
		boolean isAF = (!"NA".equalsIgnoreCase(hname1));
		c = mydb.getSelectMobile(isAF);
		if (c.moveToFirst()) {
			do {
				// language must complete an existing column name, otherwise getColumnIndex returns
				// -1.
				labels.add(c.getString(c.getColumnIndex("whose_mobile_name_"
						+ language)));
			} while (c.moveToNext());
		}

		return labels;
	}

	public List<String> getAllBloodGroup() {
		List<String> labels = new ArrayList<String>();
		c = mydb.getSelectBloodGroup();
		if (c.moveToFirst()) {
			do {
				labels.add(c.getString(c.getColumnIndex("blood_group")));
			} while (c.moveToNext());
		}
		return labels;

	}

	public List<String> getAllDplace() {
		List<String> labels = new ArrayList<String>();
		c = mydb.getSelectDplace();
		if (c.moveToFirst()) {
			do {
				labels.add(c.getString(c.getColumnIndex("place")));
			} while (c.moveToNext());
		}
		return labels;
	}

	public List<String> getAllOutcomes() {
		List<String> labels = new ArrayList<String>();
		c = mydb.getSelectDOutcome();
		if (c.moveToFirst()) {
			do {
				labels.add(c.getString(c.getColumnIndex("outcome_" + language)));
			} while (c.moveToNext());
		}
		return labels;

	}

	public List<String> getAllReligion() {
		List<String> labels = new ArrayList<String>();
		c = mydb.getSelectReligion();
		if (c.moveToFirst()) {
			do {
				labels.add(c.getString(c.getColumnIndex("Name_" + language)));
			} while (c.moveToNext());
		}
		return labels;

	}

	public List<String> getAllBankList() {
		List<String> labels = new ArrayList<String>();
		c = mydb.getSelectBank();
		if (c.moveToFirst()) {
			do {
				labels.add(c.getString(c.getColumnIndex("bank_name")));
			} while (c.moveToNext());

		}
		return labels;
	}

	public List<String> getAllVillageList(String cd) {
		List<String> labels = new ArrayList<String>();
		// A null cd throws here. "all" in any case gives a single "All" entry without a query.
		if (!cd.equalsIgnoreCase("all")) {
			c = mydb.getSelectVillageNewVillageDets(cd);
			if (c.moveToFirst()) {
				do {
					labels.add(c.getString(c.getColumnIndex("village_name")));
				} while (c.moveToNext());
			}
		} else
			labels.add("All");
		return labels;
	}

	@Override
	public void onResume() {
		super.onResume();
		setLocale("");
	}

	@Override
	public void setLocale(String lang) {
		// The lang argument is ignored. The locale always comes from the application object, so
		// calls with "" or language behave the same.
		String locale = ((GlobalVariable) this.getApplication()).getLocale();
		Locale myLocale = new Locale(locale);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
	}

	@Override
	public void Pback(View v) {
		new AlertDialog.Builder(this)
				.setMessage(getResources().getString(R.string.msgExit))
				.setCancelable(false)
				.setPositiveButton(
					getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Preg_regtest.this.finish();
					}
				})

				.setNegativeButton(getResources().getString(R.string.no), null)
				.show();

	}

	@Override
	public void Phome(View v) {
		new AlertDialog.Builder(this)
				.setMessage(getResources().getString(R.string.msgExit))
				.setCancelable(false)
				.setPositiveButton(
						getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent dashboard = new Intent(getApplicationContext(), Home.class);
								dashboard.putExtra("finish_all", true);
								// With CLEAR_TOP and SINGLE_TOP, an existing Home instance is
								// reused, and the activities above it, including this one, are
								// finished.
								dashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
												Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(dashboard);
							}
						})

				.setNegativeButton(getResources().getString(R.string.no), null)
				.show();
	}

	public void Alert() {
		new AlertDialog.Builder(Preg_regtest.this)
				.setTitle("Alert!")
				.setMessage("Please check and Verify your Samagra details and  Bank details!")
				.setPositiveButton("Continue",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent pre_test = new Intent(
										getApplicationContext(),
										UpdateSamagraVisit.class);
								pre_test.putExtra("ec_no", _id);
								pre_test.putExtra("name", name1);
								pre_test.putExtra("hname", hname1);
								pre_test.putExtra("mcts_id", rch_id);
								pre_test.putExtra("mobile", mobile1);
                                pre_test.putExtra("age", age1);
								pre_test.putExtra("asha_id", asha_id);
								pre_test.putExtra("state_code", state_code);
								pre_test.putExtra("district_code", district_code);
								pre_test.putExtra("healthblock_code", healthblock_code);
								pre_test.putExtra("healthfacility_code",
										healthfacility_code);
								pre_test.putExtra("healthsubfacility_code",
										healthsubfacility_code);
								pre_test.putExtra("village_code", village_code);
								pre_test.putExtra("taluka_code", taluka_code);
								pre_test.putExtra("HealthFacility_Type",
										HealthFacility_Type);
								pre_test.putExtra("anm_id", anm_id);
								pre_test.putExtra("asha_id", asha_id);
                                pre_test.putExtra("rchSrNo", rchSrNo);
								pre_test.putExtra("rch_id", rch_id);
								pre_test.putExtra("case_no", case_no);
								pre_test.putExtra("language", language);
								pre_test.putExtra("total_birth", 0);
								pre_test.putExtra("subcenter", subcenter1);
								setLocale(language);
								startActivity(pre_test);
								// Finishing here means Back from the next screen does not return
								// to this form.
								Preg_regtest.this.finish();
							}
						})
				.setNegativeButton("Skip",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// androidContactPermissions is only assigned in allPermission, so that must run before any
		// permission result arrives.
		if (!androidContactPermissions.areAllRequiredPermissionsGranted(grantResults)) {
			Toast.makeText(this, R.string.permission_message, Toast.LENGTH_SHORT).show();
		}
	}

	public class InputFilterMinMax implements InputFilter {

		private int min;

		int max;

		public InputFilterMinMax(String min, String max) {
			this.min = Integer.parseInt(min);
			this.max = Integer.parseInt(max);
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			try {
				// The candidate value is the current text followed by the new characters. With min
				// 15 and max 45, typing "7" after "4" gives 47 and is rejected. Text that is empty
				// or not a number also fails to parse and is rejected, because returning "" drops
				// the typed characters while null keeps them.
				int input = Integer.parseInt(dest.toString() + source.toString());
				if (isInRange(min, max, input))
					return null;
			} catch (NumberFormatException nfe) {
			}
			return "";
		}

		// Accepts the bounds in either order
		private boolean isInRange(int a, int b, int c) {
			// Both ends of the range are inclusive.
			return b > a ? c >= a && c <= b : c >= b && c <= a;
		}
	}

}
