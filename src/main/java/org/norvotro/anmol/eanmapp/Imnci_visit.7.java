package org.norvotro.anmol.eanmapp;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import org.norvotro.anmol.R;
import org.norvotro.anmol.control.MyTextView;

/**
 * Visit screen whose date pickers check each chosen date against the birth date dtdob and, for
 * some fields, the current date dtcdate. Each accepted date is kept twice: as display text
 * "d-<hmstr name>-yyyy" and as a "yyyy-MM-dd" string for storage. dtdob and dtcdate must be set
 * before any picker fires, since the listeners read them without a null check.
 */
public class Imnci_visit extends ParentActivity implements
		AdapterView.OnItemSelectedListener {
	EditText hepb0, opv0, tt16, ttPcvB, vitk;
	MyTextView death_date, exdate;
	String hepb01, immhepb0, immopv0, immtt16, immttPcvB, opv01, strexdate,
			strtt16, vitk1;
	String death_date1 = "";
	/**
	 * Built strings such as "2024-3-5" use no zero padding. The single M accepts a one-digit
	 * month, and parsing yields midnight of that day.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
	private String lastVisitDate;
	private int day32, day33, day34, day35, day36, day37;
	private int month32, month33, month34, month35, month36, month37;
	private int year32, year33, year34, year35, year36, year37;

	Date dtvitk, dtdeath, dthepb0, dtopv0, dtdob, dttt16, dtpcvB, dtcdate,
			dttt10;
	String strPcvB, strRefDate, strRefTime;
	EditText etRefTime;
	private int hour2, minute2;
	EditText etRefDate;
	private int yearPcvB, monthPcvB, dayPcvB, yearRefDate, monthRefDate,
			dayRefDate;
	private DatePickerDialog.OnDateSetListener datePickerListenerPcvB = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear1,
				int selectedMonth1, int selectedDay1) {

			yearPcvB = selectedYear1;
			monthPcvB = selectedMonth1;
			dayPcvB = selectedDay1;
			Calendar calendar1 = Calendar.getInstance();
			calendar1.setTime(dtdob);
			// Limit is 365 days after birth. A child born 2023-01-10 can take this dose up to
			// 2024-01-10.
			calendar1.add(Calendar.DATE, +(365));
			Calendar calendar2 = Calendar.getInstance();
			calendar2.setTime(dtdob);
			calendar2.add(Calendar.DATE, +(365));
			try {
				dtpcvB = formatter.parse(yearPcvB + "-" + (monthPcvB + 1)
						+ "-" + dayPcvB);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Rejected if the date is after the current date or past that one-year limit. Only
			// then is immttPcvB set.
			if (dtpcvB.after(dtcdate)
					|| dtpcvB.getTime() > calendar1.getTimeInMillis())
			{
				Toast.makeText(getBaseContext(), getResources()
						.getString(R.string.dateAlert), Toast.LENGTH_SHORT)
						.show();
			} else if (dtpcvB.getTime() > calendar2.getTimeInMillis()) {
				Toast.makeText(getBaseContext(), getResources()
						.getString(R.string.dateAlert), Toast.LENGTH_SHORT)
						.show();

			} else {
				// DatePicker months are zero-based. hmstr is indexed directly, and 1 is added only
				// for the stored form. 5 March 2024 gives "5-" + hmstr[2] + "-2024" and
				// "2024-03-05".
				ttPcvB.setText(String.format("%d-%s-%d", dayPcvB,
						DBAdapter.hmstr[monthPcvB], yearPcvB));
				strPcvB = String.format("%04d-%02d-%02d", yearPcvB,
						(monthPcvB + 1), dayPcvB);
				immttPcvB = "43";
			}
		}
	};
	private DatePickerDialog.OnDateSetListener datePickerListener32 = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int selectedYear1,
				int selectedMonth1, int selectedDay1) {

			
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dtdob);
			// Upper bound is the 16th birthday, counted by calendar year from dtdob.
			calendar.add(Calendar.YEAR, +16);

			year32 = selectedYear1;
			month32 = selectedMonth1;
			day32 = selectedDay1;

			try {
				dttt16 = formatter.parse(year32 + "-" + (month32 + 1) + "-"
						+ day32);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (dttt16.after(dtcdate) || dttt10.getTime()>calendar.getTimeInMillis()) {
					Toast.makeText(getBaseContext(), getResources()
							.getString(R.string.dateAlert), Toast.LENGTH_SHORT)
							.show();

				} else {
					tt16.setText(String.format("%d-%s-%d", day32,
							DBAdapter.hmstr[month32], year32));
					strtt16 = String.format("%04d-%02d-%02d", year32,
							(month32 + 1), day32);
					immtt16 = "22";
				}
			} catch (Exception e) {

			}
		}
	};
	private DatePickerDialog.OnDateSetListener datePickerListener33 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int yr, int monthOfyear,
				int day) {
			Calendar c = Calendar.getInstance();
			Calendar c1 = Calendar.getInstance();
			c.set(yr, monthOfyear, day);
			year33 = yr;
			month33 = monthOfyear;
			day33 = day;

			Date d1 = new Date();
			try {
				dtdeath = formatter.parse(year33 + "-" + (month33 + 1) + "-"
						+ day33);
				// Today's date is parsed back through the formatter, so it is midnight. A death
				// date of today passes, and any later day is rejected.
				d1 = formatter.parse(c1.get(Calendar.YEAR) + "-"
						+ (c1.get(Calendar.MONTH) + 1) + "-"
						+ c1.get(Calendar.DATE));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// the death date may not lie before the last visit date
			Date dbdate = dtdob;
			// If the last visit cannot be read or parsed, dbdate keeps dtdob. The death date is
			// then checked only against the birth date.
			try {
				String Last_date = "";				
				// lastVisitDate is converted by DBAdapter.strtodate and split on ":". The last
				// piece is taken as the most recent visit.
				int visitno=DBAdapter.strtodate(lastVisitDate).split(":").length;
				Last_date=DBAdapter.strtodate(lastVisitDate).split(":")[visitno-1];
				// That piece is read as day-month-year, with a month name that
				// getIntMonthFromString maps to a zero-based number. This is why 1 is added.
				String[] arrdate = Last_date.split("-");
				dbdate = formatter.parse(arrdate[2]
						+ "-"
						+ (Integer.parseInt(getIntMonthFromString(arrdate[1])) + 1)
						+ "-" + arrdate[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (dtdeath.before(dtdob) || dtdeath.before(dbdate)) {
				Toast.makeText(getBaseContext(), getResources()
						.getString(R.string.dateAlert), Toast.LENGTH_SHORT)
						.show();
			} else if (dtdeath.after(d1)) {
				Toast.makeText(getBaseContext(), getResources()
						.getString(R.string.dateAlert), Toast.LENGTH_SHORT)
						.show();
			} else {
				death_date.setText(String.format("%d-%s-%d", day33,
						DBAdapter.hmstr[month33], year33));
				death_date1 = String.format("%04d-%02d-%02d", year33,
						(month33 + 1), day33);
			}
		}
	};
	private DatePickerDialog.OnDateSetListener datePickerListener34 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int yr, int monthOfyear,
				int day) {
			Calendar c = Calendar.getInstance();
			c.set(yr, monthOfyear, day);
			year34 = yr;
			month34 = monthOfyear;
			day34 = day;
			try {
                dthepb0 = formatter.parse(year34 + "-" + (month34 + 1) + "-"
                        + day34);
            } catch (Exception e) {
                e.printStackTrace();
            }
			// The only rule here is that the date is not before birth. immhepb0 is set only when
			// it passes.
			if (dthepb0.before(dtdob)) {
				Toast.makeText(getBaseContext(), getResources()
						.getString(R.string.dateAlert), Toast.LENGTH_SHORT)
						.show();
			} else {
				hepb0.setText(String.format("%d-%s-%d", day34, DBAdapter.hmstr[month34],
						year34));
				hepb01 = String.format("%04d-%02d-%02d", year34, (month34 + 1),
						day34);
				immhepb0 = "12";
			}

		}
	};
	private DatePickerDialog.OnDateSetListener datePickerListener35 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int yr, int monthOfyear,
				int day) {
			Calendar c = Calendar.getInstance();
			c.set(yr, monthOfyear, day);
			year35 = yr;
			month35 = monthOfyear;
			day35 = day;
			try {
				dtopv0 = formatter.parse(year35 + "-" + (month35 + 1) + "-"
						+ day35);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Same rule as the birth-dose check. immopv0 is set only on acceptance.
			if (dtopv0.before(dtdob)) {
				Toast.makeText(getBaseContext(), getResources()
						.getString(R.string.dateAlert), Toast.LENGTH_SHORT)
						.show();
			} else {
				opv0.setText(String.format("%d-%s-%d", day35, DBAdapter.hmstr[month35],
						year35));
				opv01 = String.format("%04d-%02d-%02d", year35, (month35 + 1),
						day35);
				immopv0 = "2";
			}

		}
	};
	private DatePickerDialog.OnDateSetListener datePickerListener36 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int yr, int monthOfyear,
				int day) {
			Calendar c = Calendar.getInstance();
			c.set(yr, monthOfyear, day);
			year36 = yr;
			month36 = monthOfyear;
			day36 = day;

			try {
				dtvitk = formatter.parse(year36 + "-" + (month36 + 1) + "-"
						+ day36);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (dtvitk.before(dtdob)) {
				Toast.makeText(getBaseContext(), getResources()
						.getString(R.string.dateAlert), Toast.LENGTH_SHORT)
						.show();
			} else {
				vitk.setText(String.format("%d-%s-%d", day36, DBAdapter.hmstr[month36],
						year36));
				vitk1 = String.format("%04d-%02d-%02d", year36, (month36 + 1),
						day36);

			}

		}
	};
	private DatePickerDialog.OnDateSetListener datePickerListener37 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int yr, int monthOfyear,
				int day) {
			Calendar c = Calendar.getInstance();
			c.set(yr, monthOfyear, day);
			year37 = yr;
			month37 = monthOfyear;
			day37 = day;
			// The expiry date is stored as chosen, with no range check.
			exdate.setText(String.format("%d-%s-%d", day37, DBAdapter.hmstr[month37],
					year37));
			strexdate = String.format("%04d-%02d-%02d", year37, (month37 + 1),
					day37);
		}
	};
	private DatePickerDialog.OnDateSetListener datePickerListenerRefDate = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int yr, int monthOfyear,
				int day) {
			Calendar c = Calendar.getInstance();
			c.set(yr, monthOfyear, day);
			yearRefDate = yr;
			monthRefDate = monthOfyear;
			dayRefDate = day;
			// The referral date is also taken without validation.
			etRefDate.setText(String.format("%d-%s-%d", dayRefDate, DBAdapter.hmstr[monthRefDate], yearRefDate));
			strRefDate = String.format("%04d-%02d-%02d", yearRefDate, (monthRefDate + 1), dayRefDate);
		}
	};
// RefTime Time TimePicker method of Imnci Visit
	private TimePickerDialog.OnTimeSetListener timePickerListenerRef = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute) {
			hour2 = selectedHour;
			minute2 = selectedMinute;

			// set current time into textview
			String a;
			int hours;
			// Converts 24-hour picker time to a 12-hour text with a suffix. 13:05 becomes
			// "01:05:PM".
			if (hour2 < 12) {
				a = "AM";
				hours = hour2;
			} else {
				a = "PM";
				hours = hour2 - 12;
			}
			etRefTime.setText(String.format("%02d:%02d:%s", hours,
					minute2, a));
			strRefTime= String.format("%02d:%02d:%s", hours,
					minute2, a);
		}
	};

}
