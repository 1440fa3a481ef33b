package org.norvotro.anmol.eanmapp;

import android.app.DatePickerDialog;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import org.norvotro.anmol.R;

/*
 * Date picker listeners for the vaccine and booster dates. Each stores the chosen date
 * and checks it against the current date and, where needed, the date of birth and the
 * previous dose date.
 */
public class Imnci_visit extends ParentActivity implements AdapterView.OnItemSelectedListener {
	EditText vitamina2, vitamina3,vitamina4,vitamina5,vitamina6,vitamina7,hepb3,dbooster2;
	String strvitamina2,strvitamina3,strvitamina4,strvitamina5,strvitamina6,strvitamina7,strhepb3,
			strdbooster2;
	
	/**
	 * Every listener reads dtdob, dtcdate and the previous dose's Date, so these must be set
	 * before the matching dialog is opened.
	 */
	Date  dtcdate, dtvitamina,dtvitamina2, dtvitamina3,dtvitamina4,dtvitamina5,dtvitamina6,dtvitamina7,dthepb2,dtdbooster2,dthepb3, dtdob;
	
	private int year20;
	private int month20;
	private int day20;
	private int year21;
	private int month21;
	private int day21;
	private int year23;
	private int month23	;
	private int day23;
	private int year24;
	private int month24;
	private int day24;
	private int year25;
	private int month25;
	private int day25;
	private int year26;
	private int month26;
	private int day26;
	private int year27;
	private int month27;
	private int day27;
	private int year28;
	private int month28;
	private int day28;
	/**
	 * The pattern also reads one-digit days such as "5", so the built strings need no padding
	 * before parsing.
	 */
	SimpleDateFormat formatter=new SimpleDateFormat("yyyy-M-dd");

String immvitamina2,immvitamina3,immvitamina4,immvitamina5,immvitamina6,immvitamina7,immhepb3,immdbooster2;

	private DatePickerDialog.OnDateSetListener datePickerListener20 = new DatePickerDialog.OnDateSetListener() {

		// when dialog is closed, this method is fired...
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {

			year20 = selectedYear;
			month20 = selectedMonth;
			day20 = selectedDay;
			try {
				// DatePicker months are zero-based, so 1 is added before parsing. Picking 5 March
				// 2020 arrives as month 2 and becomes "2020-3-5", which "yyyy-M-dd" still reads as
				// 5 March.
				dtdbooster2 = formatter.parse(year20+"-"+(month20+1)+"-"+day20);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// dtdbooster2 is assigned before this check, so it keeps the picked date even when the
			// pick is rejected. Only the text, the stored string and the code are left unchanged
			// on rejection.
			if(dtdbooster2.after(dtcdate))
			{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();
			}
			else
			{
			// set selected date into textview
			dbooster2.setText(String.format("%d-%s-%d", day20,DBAdapter.hmstr[month20],year20));

			// The stored form is zero-padded with a numeric month, for example 2020-03-05. The
			// text shown to the user instead uses DBAdapter.hmstr indexed by the zero-based month.
			strdbooster2  = String.format("%04d-%02d-%02d",year20,(month20+1),day20);
			// Each immunization code is set only when its date passes every check.
			immdbooster2="11";
			}
		}
	};
	private DatePickerDialog.OnDateSetListener datePickerListener21 = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
				year21 = selectedYear;
			month21 = selectedMonth;
			day21 = selectedDay;

			Calendar cal = Calendar.getInstance();
			cal.setTime(dtdob);
			// This adds 365 days, not one calendar year. For a birth on 2020-01-01 the cutoff is
			// 2020-12-31, because 2020 has 366 days.
			cal.add(Calendar.DATE, 365);
			try {
				dthepb3= formatter.parse(year21+"-"+(month21+1)+"-"+day21);
			} catch (Exception e) {
				e.printStackTrace();
			}

			long diff = Math.abs(dthepb3.getTime() - dthepb2.getTime());
			// This converts milliseconds to whole days, rounding down. A gap of 27 days and 23
			// hours counts as 27 days and fails the 28-day rule. Because of Math.abs, a date 30
			// days before the previous dose counts the same as one 30 days after it.
			long diffDays = diff / (24 * 60 * 60 * 1000);

			// Hep B 3 is accepted only if it is not after dtcdate and is at least 28 days from
			// dthepb2. The date of birth plus 365 days is checked separately as an upper limit.
			if(dthepb3.after(dtcdate)||diffDays<28)
			{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

			}
			else
			{
			// set selected date into edittext

				if (dthepb3.getTime() > cal.getTimeInMillis()) {
					Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
				} else {
					hepb3.setText(String.format("%d-%s-%d", day21, DBAdapter.hmstr[month21], year21));

					strhepb3 = String.format("%04d-%02d-%02d", year21, (month21 + 1), day21);
					immhepb3 = "15";
				}
			}
		}
	};

	private DatePickerDialog.OnDateSetListener datePickerListener23 = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
				year23= selectedYear;
			month23= selectedMonth;
			day23= selectedDay;
			Calendar cal = Calendar.getInstance();
			cal.setTime(dtdob);
			// Adding months clamps to the last valid day. A birth on 2019-10-31 plus 16 months
			// gives 2021-02-28.
			cal.add(Calendar.MONTH, 16);
			try {
				dtvitamina2 = formatter.parse(year23+"-"+(month23+1)+"-"+day23);
			} catch (Exception e) {
				e.printStackTrace();
			}
			long diff = Math.abs(dtvitamina2.getTime() - dtvitamina.getTime());
			long diffDays = diff / (24 * 60 * 60 * 1000);
			// Dose 2 needs all three conditions: not after dtcdate, on or after the 16-month age,
			// and at least 270 days from dtvitamina.
			if(dtvitamina2.after(dtcdate)||dtvitamina2.getTime()<cal.getTimeInMillis()||diffDays<270)
			{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

			}
			else
			{
			// set selected date into edittext
				vitamina2.setText(String.format("%d-%s-%d", day23,DBAdapter.hmstr[month23],year23));

			strvitamina2  = String.format("%04d-%02d-%02d",year23,(month23+1),day23);
			immvitamina2="24";
			}
		}
	};


	private DatePickerDialog.OnDateSetListener datePickerListener24 = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
				year24= selectedYear;
			month24= selectedMonth;
			day24= selectedDay;
			Calendar cal = Calendar.getInstance();
			cal.setTime(dtdob);
			cal.add(Calendar.YEAR, 2);
			try {
				dtvitamina3 = formatter.parse(year24+"-"+(month24+1)+"-"+day24);
			} catch (Exception e) {
				e.printStackTrace();
			}
			long diff = Math.abs(dtvitamina3.getTime() - dtvitamina2.getTime());
			long diffDays = diff / (24 * 60 * 60 * 1000);

			// Dose 3 must be at least 180 days from dose 2 and not after dtcdate. The age of two
			// years is checked after that.
			if(dtvitamina3.after(dtcdate)||diffDays<180)
			{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

			}
			else {
				// set selected date into edittext

				if (dtvitamina3.getTime()<cal.getTimeInMillis()){
					Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
				} else{
					vitamina3.setText(String.format("%d-%s-%d", day24, DBAdapter.hmstr[month24], year24));

					strvitamina3 = String.format("%04d-%02d-%02d", year24, (month24 + 1), day24);
					immvitamina3 = "25";
				}
			}
		}
	};
	private DatePickerDialog.OnDateSetListener datePickerListener25 = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
				year25 = selectedYear;
			month25 = selectedMonth;
			day25 = selectedDay;
			Calendar cal = Calendar.getInstance();
			cal.setTime(dtdob);
			cal.add(Calendar.MONTH, 30);
			try {
				dtvitamina4 = formatter.parse(year25+"-"+(month25+1)+"-"+day25);
			} catch (Exception e) {
				e.printStackTrace();
			}
			long diff = Math.abs(dtvitamina4.getTime() - dtvitamina3.getTime());
			long diffDays = diff / (24 * 60 * 60 * 1000);

			// This is the same 180-day rule as dose 3, here measured from dose 3, with a minimum
			// age of 30 months.
			if(dtvitamina4.after(dtcdate)||diffDays<180)
			{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

			}
			else {

				if (dtvitamina4.getTime()<cal.getTimeInMillis()){
					Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
				}
				else {

					// set selected date into edittext
					vitamina4.setText(String.format("%d-%s-%d", day25, DBAdapter.hmstr[month25], year25));

					strvitamina4 = String.format("%04d-%02d-%02d", year25, (month25 + 1), day25);
					immvitamina4 = "26";
				}
			}
		}
	};

	private DatePickerDialog.OnDateSetListener datePickerListener26 = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
				year26 = selectedYear;
			month26 = selectedMonth;
			day26 = selectedDay;
			Calendar cal = Calendar.getInstance();
			cal.setTime(dtdob);
			cal.add(Calendar.YEAR, 3);
			try {
				dtvitamina5 = formatter.parse(year26+"-"+(month26+1)+"-"+day26);
			} catch (Exception e) {
				e.printStackTrace();
			}
			long diff = Math.abs(dtvitamina5.getTime() - dtvitamina4.getTime());
			long diffDays = diff / (24 * 60 * 60 * 1000);

			// This is the same 180-day rule, measured from dose 4, with a minimum age of three
			// years.
			if(dtvitamina5.after(dtcdate)||diffDays<180)
			{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

			}
			else {
				// set selected date into edittext

				if (dtvitamina5.getTime()<cal.getTimeInMillis()){
					Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
				}
				else {
					vitamina5.setText(String.format("%d-%s-%d", day26, DBAdapter.hmstr[month26], year26));

					strvitamina5 = String.format("%04d-%02d-%02d", year26, (month26 + 1), day26);
					immvitamina5 = "27";
				}
			}
		}
	};

	private DatePickerDialog.OnDateSetListener datePickerListener27 = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
				year27 = selectedYear;
			month27 = selectedMonth;
			day27 = selectedDay;
			Calendar cal = Calendar.getInstance();
			cal.setTime(dtdob);
			cal.add(Calendar.MONTH, 42);
			try {
				dtvitamina6 = formatter.parse(year27+"-"+(month27+1)+"-"+day27);
			} catch (Exception e) {
				e.printStackTrace();
			}
			long diff = Math.abs(dtvitamina6.getTime() - dtvitamina5.getTime());
			long diffDays = diff / (24 * 60 * 60 * 1000);

			// This is the same 180-day rule, measured from dose 5, with a minimum age of 42
			// months.
			if(dtvitamina6.after(dtcdate)||diffDays<180)
			{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

			}
			else {
				// set selected date into edittext

				if (dtvitamina6.getTime()<cal.getTimeInMillis()){
					Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
				}
				else {
					vitamina6.setText(String.format("%d-%s-%d", day27, DBAdapter.hmstr[month27], year27));
					strvitamina6 = String.format("%04d-%02d-%02d", year27, (month27 + 1), day27);
					immvitamina6 = "28";
				}
			}
		}
	};


	private DatePickerDialog.OnDateSetListener datePickerListener28 = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
				year28 = selectedYear;
			month28 = selectedMonth;
			day28 = selectedDay;
			Calendar cal = Calendar.getInstance();
			cal.setTime(dtdob);
			cal.add(Calendar.YEAR, 4);
			try {
				dtvitamina7 = formatter.parse(year28+"-"+(month28+1)+"-"+day28);
			} catch (Exception e) {
				e.printStackTrace();
			}
			long diff = Math.abs(dtvitamina7.getTime() - dtvitamina6.getTime());
			long diffDays = diff / (24 * 60 * 60 * 1000);

			// This is the same 180-day rule, measured from dose 6, with a minimum age of four
			// years.
			if(dtvitamina7.after(dtcdate)||diffDays<180)
			{
				Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert),Toast.LENGTH_SHORT).show();

			}
			else {
				// set selected date into edittext

				if (dtvitamina7.getTime()<cal.getTimeInMillis()){
					Toast.makeText(getBaseContext(), getResources().getString(R.string.dateAlert), Toast.LENGTH_SHORT).show();
				}
				else {
					vitamina7.setText(String.format("%d-%s-%d", day28, DBAdapter.hmstr[month28], year28));
					strvitamina7 = String.format("%04d-%02d-%02d", year28, (month28 + 1), day28);
					immvitamina7 = "29";
				}
			}
		}
	};


}
