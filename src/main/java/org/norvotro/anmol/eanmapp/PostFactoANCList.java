/*
 * Shows a list of post-facto antenatal records from the local database and lets the user filter it
 * by sub-center, village and financial year, search it by text, sort it alphabetically, open a
 * record or view its photo. Each filter or button queries the DB adapter and swaps in a new
 * LazyCursorAdapterAnc over the returned cursor, then rewrites the record-count label. The field
 * cursor c is shared by the spinner listeners and the village and ASHA list helpers. The
 * sub-center, village and ASHA listeners and getAllVillageList close it before reassigning it.
 * onResume runs MyAsync, which loads the unfiltered list off the UI thread behind a progress
 * dialog.
 */
package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.norvotro.anmol.R;

public class PostFactoANCList extends SuperListActivity {

	private static final String TAG = PostFactoANCList.class.getSimpleName();

	private DBAdapter mydb;
	Cursor c;
	ListView lst;
	/**
	 * Set from Connectivity in both onCreate and onResume; it only picks which background the
	 * internet toggle shows.
	 */
	static boolean radio_on = false;
	ToggleButton internet_status;

	TextView total_record;
	EditText search;
	ImageView Search_image;
	ImageView atozsort;

	String healthsubfacility_code;
	String healthfacility_code;
	String village_code;
	String asha_id1;
	String financial_year;
	String subcenter1;
	String language;

	Spinner subcenter;
	Spinner village;
	Spinner asha;
	Spinner year;
	/**
	 * Paired by index with to: hname fills name_entry, name fills edd_entry and _id fills slno.
	 * Every LazyCursorAdapterAnc built here gets these same two arrays.
	 */
	final String[] from = new String[] { "hname", "name", "_id" };
	final int[] to = new int[] { R.id.name_entry, R.id.edd_entry, R.id.slno };

	/**
	 * The village listener replaces this list. The list built in onCreate for the first ASHA
	 * adapter is a separate local of the same name.
	 */
	List<String> Asha_lables = new ArrayList<String>();
    ArrayAdapter<String> yearAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.anc_list);

		Log.v(TAG, "********* " + TAG + " *********");

		mydb = DBAdapter.getInstance(getApplicationContext());

		// Only village_code and language are kept from the extras. The other getString results are
		// read and discarded.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			extras.getString("arep_id");
			extras.getString("state_code");
			extras.getString("district_code");
			extras.getString("healthblock_code");
			extras.getString("healthfacility_code");
			extras.getString("healthsubfacility_code");
			village_code = extras.getString("village_code");
			extras.getString("taluka_code");
			extras.getString("anm_id");
			extras.getString("subcenter");
			extras.getString("HealthFacility_Type");
			language = extras.getString("language");
		}

		Search_image = (ImageView) findViewById(R.id.search_button);
		search = (EditText) findViewById(R.id.search);
		total_record = (TextView) findViewById(R.id.total_record);

		// distinct sub centers
		subcenter = (Spinner) findViewById(R.id.subcenter);
		List<String> Subcenter_lables = mydb.getAllSubCentersVillageDetsAll();
		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Subcenter_lables);
		dataAdapter1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subcenter.setAdapter(dataAdapter1);

		subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				String subcenter2 = arg0.getItemAtPosition(arg2).toString();

				if (c != null) {
					c.close();
				}
				// The first lookup may set the sub-facility code, but the village-details lookup
				// below overrides it when it finds a row.
				c = mydb.getSubcenterCode(subcenter2);
				if (c.moveToFirst()) {
					healthsubfacility_code = c.getString(c
							.getColumnIndex("HealthSubFacility_Code"));
					subcenter1 = subcenter2;
				}

				// Stays "all" when the village-details query returns no row. getAllVillageList
				// then returns just ["All"], so the village spinner offers one "All" entry.
				String health_sub="all";
				
				c.close();
				c = mydb.getSubcenterCodeVillageDets(subcenter2);
				if (c.moveToFirst()) {
					health_sub = c.getString(0);
					healthsubfacility_code = c.getString(0);
					subcenter1 = subcenter2;
				}
				
				List<String> allVillageList = getAllVillageList(health_sub);
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
						PostFactoANCList.this,
						android.R.layout.simple_spinner_item, allVillageList);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Uses the village spinner field, which onCreate assigns further down. This relies
				// on that assignment having happened before any selection arrives here.
				village.setAdapter(dataAdapter);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// distinct village for that health facility
		village = (Spinner) findViewById(R.id.village);
		List<String> Village_lables = getAllVillageList("");
		ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Village_lables);
		dataAdapter2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		village.setAdapter(dataAdapter2);

		village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				// This local name hides the village Spinner field inside this callback.
				String village = arg0.getItemAtPosition(arg2).toString();
				if (c != null) {
					c.close();
				}
				// The lookup also runs for "All"; in that case its result is unused, and the next
				// selection closes it.
				c = mydb.getVillageCode(village);

				// "All" clears village_code, so the village-wise query below gets an empty code
				// and the ASHA spinner is left unchanged.
				if (village.equalsIgnoreCase("All")) {
					village_code = "";
				} else {
					// When no row matches, village_code keeps its previous value, and that older
					// code is the one used for the ASHA query and the list below.
					if (c.moveToFirst()) {
						village_code = c.getString(c
								.getColumnIndex("village_code"));
						healthfacility_code = mydb
								.getHealthFacilityCode(village_code);
					}
					
					c.close();
					c = mydb.getSelectAsha1(village_code);
					// This replaces the field list with a new one, not the local Asha_lables in onCreate. The ASHA
					// adapter is only replaced when the village has at least one ASHA; otherwise
					// the old choices stay.
					Asha_lables = new ArrayList<String>();

					if (c.moveToFirst()) {
						do {
							String dates1 = c
									.getString(c.getColumnIndex("asha_name"));
							Asha_lables.add(dates1);
						} while (c.moveToNext());

						ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
								PostFactoANCList.this,
								android.R.layout.simple_spinner_item,
								Asha_lables);
						dataAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						dataAdapter.notifyDataSetChanged();
						asha.setAdapter(dataAdapter);
					}
					
				}

				// This cursor is not stored in the shared field c; only the list adapter holds it.
				Cursor allANCListVillageWiseList = mydb
						.getAllPostFactoANCListVillageWise(village_code);

				LazyCursorAdapterAnc adapter = new LazyCursorAdapterAnc(
						PostFactoANCList.this, R.layout.list_row,
						allANCListVillageWiseList, from, to);
				setListAdapter(adapter);

				// The count appears twice in the label, both times from the same cursor, so the
				// two numbers are always equal.
				total_record.setText(getResources().getString(
						R.string.lb_cpncl_total)
						+ allANCListVillageWiseList.getCount()
						+ getResources().getString(R.string.lb_cpncl_of)
						+ allANCListVillageWiseList.getCount()
						+ getResources().getString(R.string.lb_cpncl_records));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// ASHA Lables
		asha = (Spinner) findViewById(R.id.asha);
		// Fills the shared cursor c with all ASHA rows; the local list then seeds the spinner.
		List<String> Asha_lables = getAllAshaList();

		// A LinkedHashSet removes repeated names but keeps first-seen order; for example [A, B, A]
		// becomes [A, B].
		ArrayList<String> listToSet = new ArrayList<String>(new LinkedHashSet<String>(Asha_lables));

		ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, listToSet);
		dataAdapter3
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		asha.setAdapter(dataAdapter3);

		asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				// The spinner holds ASHA names; getAshaCode maps the chosen name to its code. If
				// no row matches, asha_id1 keeps its earlier value.
				String asha_id = arg0.getItemAtPosition(arg2).toString();

				if (c != null) {
					c.close();
				}
				c = mydb.getAshaCode(asha_id);

				if (c.moveToFirst()) {
					asha_id1 = c.getString(c.getColumnIndex("asha_code"));
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		internet_status = (ToggleButton) findViewById(R.id.internet_status);
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
		if (radio_on) {
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}

		TextView tv_heading = (TextView) findViewById(R.id.tvheading);
		tv_heading.setText(getResources().getString(R.string.post_facto_anc_list));

		atozsort = (ImageView) findViewById(R.id.atozsort);
		atozsort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// This local cursor hides the shared field, so the field cursor is neither closed
				// nor replaced by sorting.
				Cursor c = mydb.getAllPOSTFactoANCListAlpah();

				int list_count = c.getCount();
				total_record.setText(getResources().getString(
						R.string.lb_ab_total)
						+ list_count
						+ getResources().getString(R.string.lb_ab_of)
						+ list_count
						+ getResources().getString(R.string.lb_ab_records));
				Log.d("total_record", String.valueOf(total_record));
				Log.d("list_count", String.valueOf(list_count));

				LazyCursorAdapterAnc adapter = new LazyCursorAdapterAnc(
						PostFactoANCList.this, R.layout.list_row, c, from, to);
				setListAdapter(adapter);

				Log.d("oncreate_atoz", "oncreate_atoz");
			}
		});

		Search_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// The raw search text goes straight to the custom query; an empty box still runs
				// the query.
				Cursor c = mydb.getAllPOSTFactoANCListcustom(search.getText()
						.toString());
				int list_count = c.getCount();
				total_record.setText(getResources().getString(
						R.string.lb_ab_total)
						+ list_count
						+ getResources().getString(R.string.lb_ab_of)
						+ list_count
						+ getResources().getString(R.string.lb_ab_records));

				LazyCursorAdapterAnc adapter = new LazyCursorAdapterAnc(
						PostFactoANCList.this, R.layout.list_row, c, from, to);
				Log.d("oncreate_search", "oncreate_search");
				setListAdapter(adapter);
			}
		});

		lst = (ListView) findViewById(android.R.id.list);

		lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				Cursor selCursor;

				// For a cursor-backed list, the item is the adapter's cursor moved to the clicked
				// row, so the column reads below refer to that record.
				selCursor = (Cursor) adapter.getItemAtPosition(position);

				try {
					String dc = selCursor.getString(selCursor
							.getColumnIndex("Deleted_From_Server"));
					// Rows flagged "1" only show an alert and never open the visit screen. A null
					// flag throws here, the outer catch takes it, and the click does nothing.
					if (dc.equalsIgnoreCase("1")) {
						AppUtils.showAlertDialog(PostFactoANCList.this,
								getString(R.string.record_deleted_from_Server));
					} else {
						Intent anc = new Intent(getApplicationContext(),
								PostFactoANCVisit.class);

						String anc_id = selCursor.getString(selCursor
								.getColumnIndex("_id"));
						String ec_no = selCursor.getString(selCursor
								.getColumnIndex("ec_no"));

						anc.putExtra("asha_id", selCursor.getString(selCursor
								.getColumnIndex("asha_id")));
						anc.putExtra("_id", anc_id);
						anc.putExtra("ec", ec_no);
						anc.putExtra("language", language);

						// These start empty so that, if any lookup below throws, the visit screen
						// still gets all four extras, with blank values.
						String healthfacility_code = "";
						String healthsubfacility_code = "";
						String village_code = "";
						String subcenter = "";

						// The lookups run in order: village code, facility code from it,
						// sub-facility code, then sub-center name from both codes. A failure keeps
						// the values already read and leaves the rest empty.
						try {
							village_code = selCursor.getString(selCursor
									.getColumnIndex("village_code"));
							healthfacility_code = mydb
									.getHealthFacilityCode(village_code);
							healthsubfacility_code = selCursor
									.getString(selCursor
											.getColumnIndex("healthsubfacility_code"));
							subcenter = mydb
									.getSubCenterNameFromSubFacilityCode(
											healthsubfacility_code,
											village_code);

						} catch (Exception e) {
							e.printStackTrace();
						}

						anc.putExtra("healthfacility_code", healthfacility_code);
						anc.putExtra("healthsubfacility_code",
								healthsubfacility_code);
						anc.putExtra("village_code", village_code);
						anc.putExtra("subcenter", subcenter);

						Log.e("Key_Id", "" + anc_id);
						startActivity(anc);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		lst.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> l, View v,
					int position, long id) {
				Cursor selCursor;
				selCursor = (Cursor) l.getItemAtPosition(position);
				// The row _id names the photo file in the "ejan" folder on external storage. If
				// the file is missing, decodeFile returns null and the dialog shows no image.
				long _id = selCursor.getLong(selCursor.getColumnIndex("_id"));

				ImageView picture = new ImageView(getApplicationContext());
				String photoname = Environment.getExternalStorageDirectory()
						+ "/ejan/" + _id + ".jpg";
				picture.setImageBitmap(BitmapFactory.decodeFile(photoname));
				loadPhoto(picture, 100, 100);
				return true;

			}
		});

		year = (Spinner) findViewById(R.id.year);
		// The year spinner's own entries decide the filter; choosing "All" turns into an empty
		// financial_year below.
		List<String> yearlist = AppUtils.getFinancialYearList();
		yearAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, yearlist);
		yearAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		year.setAdapter(yearAdapter);
		year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				String year_result = arg0.getItemAtPosition(arg2).toString();

				if (year_result.equalsIgnoreCase("All")) {
					financial_year = "";
				} else {
					financial_year = year_result;
				}

				// Another local cursor; the year filter replaces the list on its own and ignores
				// any village or search filter set before.
				Cursor c = mydb.getAllPostFactoANCListForYear(financial_year);
				total_record.setText(getResources().getString(
						R.string.lb_ab_total)
						+ c.getCount()
						+ getResources().getString(R.string.lb_ab_of)
						+ c.getCount()
						+ getResources().getString(R.string.lb_ab_records));

				LazyCursorAdapterAnc adapter = new LazyCursorAdapterAnc(
						PostFactoANCList.this, R.layout.list_row, c, from, to);
				setListAdapter(adapter);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

	}

	@Override
	public void onDestroy() {
		// The shared cursor is closed before the database is closed, then the activity's own
		// teardown runs.
		if (c != null) {
			c.close();
		}
		mydb.close();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
		if (radio_on) {
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}

		mydb = DBAdapter.getInstance(getApplicationContext());

		// Every resume reloads the full unfiltered list, replacing whatever a filter or search
		// showed before the activity was paused.
		new MyAsync().execute();

		Log.d("onresume", "onresume");
	}

	/**
	 * Shows the photo in a dialog by copying the drawable from the given ImageView into the
	 * fullimage view of the custom layout; OK just dismisses it.
	 */
	private void loadPhoto(ImageView imageView, int width, int height) {

		AlertDialog.Builder imageDialog = new AlertDialog.Builder(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_fullimage_dialog,
				(ViewGroup) findViewById(R.id.layout_root));
		ImageView image = (ImageView) layout.findViewById(R.id.fullimage);
		image.setImageDrawable(imageView.getDrawable());
		imageDialog.setView(layout);
		imageDialog.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// The dialog returned here is discarded; show() builds and displays its own dialog from
		// the same builder.
		imageDialog.create();
		imageDialog.show();
	}

	/**
	 * Any value other than "all" (case-insensitive) queries village names for that sub-center
	 * group through the shared cursor; "all" skips the database and returns only "All". An empty
	 * result gives an empty list.
	 */
	public List<String> getAllVillageList(String subcentergroup) {
		List<String> labels = new ArrayList<String>();
		if (!subcentergroup.equalsIgnoreCase("all")) {

			if (c != null) {
				c.close();
			}
			c = mydb.getSelectVillageNewVillageDets(subcentergroup);

			if (c.moveToFirst()) {
				do {
					labels.add(c.getString(c.getColumnIndex("village_name")));
				} while (c.moveToNext());
			}

		} else {
			labels.add("All");

		}
		return labels;

	}

	/**
	 * Returns every ASHA name in cursor order, duplicates included. Unlike getAllVillageList, it
	 * reassigns the shared cursor without closing the old one.
	 */
	public List<String> getAllAshaList() {
		List<String> labels = new ArrayList<String>();

		c = mydb.getSelectAsha();

		if (c.moveToFirst()) {
			do {
				labels.add(c.getString(c.getColumnIndex("asha_name")));
			} while (c.moveToNext());
		}

		return labels;
	}

	@Override
	public void Pback(View v) {
		finish();
	}

	@Override
	public void Phome(View v) {
		// CLEAR_TOP with SINGLE_TOP brings back the existing Home instance and finishes the
		// activities above it; finish_all is passed for Home to read.
		Intent pageIntent = new Intent(getApplicationContext(), Home.class);
		pageIntent.putExtra("finish_all", true);
		pageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(pageIntent);
	}

	/**
	 * Loads the full post-facto list on a worker thread. onPreExecute and onPostExecute run on the
	 * UI thread, so the dialog and the list adapter are handled there.
	 */
	private class MyAsync extends AsyncTask<Void, Void, Cursor> {

		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				// Failures creating or showing the dialog are caught here so that the load still
				// starts.
				dialog = new ProgressDialog(PostFactoANCList.this);
				dialog.setCancelable(false);
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Cursor doInBackground(Void... params) {
			// Only the query runs on the worker thread; the returned cursor is handed to
			// onPostExecute and is not stored in the shared field.
			return mydb.getAllPostFactoANCList();
		}

		@Override
		protected void onPostExecute(Cursor mCursor) {
			super.onPostExecute(mCursor);

			try {
				// A missing string resource skips the adapter swap, and the finally block still
				// dismisses the progress dialog.
				total_record.setText(getResources().getString(
						R.string.lb_ab_total)
						+ mCursor.getCount()
						+ getResources().getString(R.string.lb_ab_of)
						+ mCursor.getCount()
						+ getResources().getString(R.string.lb_ab_records));

				LazyCursorAdapterAnc adapter = new LazyCursorAdapterAnc(
						PostFactoANCList.this, R.layout.list_row, mCursor,
						from, to);
				setListAdapter(adapter);

			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} finally {
				dialog.dismiss();
			}
		}
	}
}
