/*
 * Shows a filterable list of records from DBAdapter and lets the user narrow it by subcenter,
 * village and year, sort it, search it by text and open a record. Each filter or action queries
 * the database for a fresh cursor, wraps it in a LazyCursorAdapterAnc with the from/to mapping,
 * installs it with setListAdapter, and then passes it to releaseOldListCursor, which closes the
 * cursor it replaces. Spinner lookups share the single activeCursor field, and every user closes
 * it before reassigning it. onResume reloads the full list on a background task. Tapping a row
 * sends its ids and location codes to Anc_visit.
 */
package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import java.util.Set;

import org.norvotro.anmol.R;

public class Anc_List extends SuperListActivity {
	private static final String TAG = Anc_List.class.getSimpleName();
	/**
	 * Shared database instance, fetched in onCreate and again in onResume, and closed in
	 * onDestroy.
	 */
	private DBAdapter mydb;
	/**
	 * Lookup cursor shared by the spinner handlers and the list-building helpers; each of them
	 * closes the previous value before reassigning, and onDestroy closes the last one.
	 */
	Cursor activeCursor;
	ListView lst;
	ToggleButton internet_status;
	/**
	 * Static, so it is shared by all instances; it is refreshed from Connectivity in onCreate and
	 * onResume to pick the status icon.
	 */
	static boolean radio_on = false;
	TextView total_record;
	ImageView atozsort;
	ImageView Search_image;
	EditText search;

	/**
	 * Parallel to to: the i-th column binds to the i-th view, so hname goes to name_entry, name to
	 * edd_entry and _id to slno; both arrays must keep the same length and order.
	 */
	final String[] from = new String[] { "hname", "name", "_id", };
	
	final int[] to = new int[] { R.id.name_entry, R.id.edd_entry, R.id.slno , };
	
	Spinner asha,subcenter,village,year;
	List<String> Asha_lables = new ArrayList<String>();
	/**
	 * An empty village_code or financial_year means no filter on that field; each is set to ""
	 * when "All" is chosen in its spinner.
	 */
	String subcenter1,healthfacility_code,healthsubfacility_code,village_code,asha_id1,language,financial_year;
	ArrayAdapter<String> yearAdapter=null;
	/**
	 * Cursor behind the list adapter now shown, kept only so releaseOldListCursor can close it
	 * when a new one replaces it.
	 */
	Cursor listCursor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// to hide the title bar
		setContentView(R.layout.anc_list);
		Log.v(TAG, "********* " + TAG + " *********");
		mydb = DBAdapter.getInstance(getApplicationContext());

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
		Search_image=(ImageView)findViewById(R.id.search_button);
		search=(EditText)findViewById(R.id.search);
		total_record = (TextView) findViewById(R.id.total_record);

		subcenter = (Spinner)findViewById(R.id.subcenter);
		List<String> sub_centers = mydb.getAllSubCentersVillageDetsAll();
		ArrayAdapter<String> subcentresAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, sub_centers);
		subcentresAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subcenter.setAdapter(subcentresAdapter);

		// Resolves the chosen subcenter through two lookups; when the second one returns a row,
		// its first column overrides healthsubfacility_code from the first and also becomes the
		// key for the village list.
		subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long id) {
				String sub_center = arg0.getItemAtPosition(arg2).toString();
				if (activeCursor != null)
					activeCursor.close();
				activeCursor = mydb.getSubcenterCode(sub_center);
				if(activeCursor.moveToFirst()) {
					healthsubfacility_code = activeCursor.getString(activeCursor.getColumnIndex("HealthSubFacility_Code"));
					subcenter1=sub_center;
				}

				// If getSubcenterCodeVillageDets returns no row, the key stays "all", and
				// getAllVillageList then yields just the single entry "All".
				String village_code1="all";
				activeCursor.close();
				activeCursor = mydb.getSubcenterCodeVillageDets(sub_center);
				if(activeCursor.moveToFirst()) {
					village_code1 = activeCursor.getString(0);
					healthsubfacility_code = activeCursor.getString(0);
					subcenter1=sub_center;
				}

				List<String> villages = getAllVillageList(village_code1);
				ArrayAdapter<String> labelsAdapter = new ArrayAdapter<String>(Anc_List.this,
						android.R.layout.simple_spinner_item, villages);
				labelsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				village.setAdapter(labelsAdapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		village = (Spinner)findViewById(R.id.village);
		// Starting list for the village spinner; the subcenter handler installs a new adapter on
		// every selection.
		List<String> villages = getAllVillageList("");
		ArrayAdapter<String> labelsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, villages);
		labelsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		village.setAdapter(labelsAdapter);

		village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long id) {
				String village_name = arg0.getItemAtPosition(arg2).toString();

				if (activeCursor != null)
					activeCursor.close();
				activeCursor = mydb.getVillageCode(village_name);
				// "All" clears the village filter and leaves the ASHA spinner unchanged;
				// otherwise, when getVillageCode finds no row, village_code keeps its previous
				// value.
				if (village_name.equalsIgnoreCase("All")) {
					village_code = "";
				} else {
					if (activeCursor.moveToFirst()) {
						village_code = activeCursor.getString(activeCursor.getColumnIndex("village_code"));
						healthfacility_code = mydb.getHealthFacilityCode(village_code);
					}
					activeCursor.close();
					activeCursor = mydb.getSelectAsha1(village_code);
					Asha_lables.clear();
					// The ASHA adapter is replaced only when at least one row comes back; with no
					// rows, the spinner keeps its previous adapter.
					if (activeCursor.moveToFirst()) {
						do {
							String area = activeCursor.getString(activeCursor.getColumnIndex("asha_name"));

							Asha_lables.add(area);
						}
						while (activeCursor.moveToNext());
						ArrayAdapter<String> labelsAdapter = new ArrayAdapter<String>(
								Anc_List.this, android.R.layout.simple_spinner_item,
								Asha_lables);
						labelsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						labelsAdapter.notifyDataSetChanged();
						asha.setAdapter(labelsAdapter);
					}
				}
				// This query filters by village_code only; the year filter is applied only in the
				// year spinner's handler.
				Cursor villageCursor = mydb.getAllAncListVillageWise(village_code);
				setListAdapter(new LazyCursorAdapterAnc(
						Anc_List.this, R.layout.list_row, villageCursor,
						from, to));
				releaseOldListCursor(villageCursor);
				// Both the total and the "of" figure are the cursor's count, so 12 rows reads as
				// total 12 of 12 records, wrapped in the lb_cpncl strings.
				total_record.setText(getResources().getString(R.string.lb_cpncl_total) + villageCursor.getCount() + getResources().getString(R.string.lb_cpncl_of) + villageCursor.getCount() + getResources().getString(R.string.lb_cpncl_records));

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		asha = (Spinner)findViewById(R.id.asha);
		List<String> asha_list = getAllAshaList();

		// The LinkedHashSet drops repeated names and keeps first-seen order, so [A, B, A] becomes
		// [A, B].
		Set<String> handlesSet = new LinkedHashSet<String>(asha_list);
		List<String> prodList = new ArrayList<String>(handlesSet);
		ArrayAdapter<String> ashaAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, prodList);
		ashaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		asha.setAdapter(ashaAdapter);

		asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
									   long id) {
				final String asha_name = arg0.getItemAtPosition(arg2).toString();
				if (activeCursor != null)
					activeCursor.close();
				activeCursor = mydb.getAshaCode(asha_name);
				// When the lookup finds no row, asha_id1 keeps the value from an earlier
				// selection.
				if(activeCursor.moveToFirst()) {
					asha_id1 = activeCursor.getString(activeCursor.getColumnIndex("asha_code"));
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		internet_status = (ToggleButton) findViewById(R.id.internet_status);
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
		// btn_internet2 marks a connection and btn_internet1 no connection; onResume repeats this
		// check.
		if (radio_on == true)
		{
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		}
		else
		{
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}
		/*****************************Heading for every layout**************************/
		TextView heading = (TextView) findViewById(R.id.tvheading);
		heading.setText(getResources().getString(R.string.lb_ancl_ancvl));

		/*****************************atoz sort **************************/

		atozsort = (ImageView) findViewById(R.id.atozsort);

		atozsort.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {


				// getAllAncListAlpah takes no arguments, so the sorted list does not carry over
				// the village or year filters.
				Cursor sortedCursor = mydb.getAllAncListAlpah();
				int list = sortedCursor.getCount();


				total_record.setText(getResources().getString(R.string.lb_ab_total)+list+getResources().getString(R.string.lb_ab_of)+list+getResources().getString(R.string.lb_ab_records));
				Log.d("total_record", String.valueOf(total_record));
				Log.d("list_count", String.valueOf(list));
				

				LazyCursorAdapterAnc lazylistofimmun = new LazyCursorAdapterAnc(
						Anc_List.this, R.layout.list_row, sortedCursor, from, to);

				Log.d("oncreate_atoz","oncreate_atoz");
				setListAdapter(lazylistofimmun);
				releaseOldListCursor(sortedCursor);
			}
		});


		/*************************** Search Button **************************/
		Search_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// The search text is passed through as typed, and the count shown is the count of
				// matches only.
				Cursor searchCursor = mydb.getAllAncListcustom(search.getText().toString());
				int count = searchCursor.getCount();

				total_record.setText(getResources().getString(R.string.lb_ab_total)+count+getResources().getString(R.string.lb_ab_of)+count+getResources().getString(R.string.lb_ab_records));
				
				LazyCursorAdapterAnc lazylist = new LazyCursorAdapterAnc(
						Anc_List.this, R.layout.list_row, searchCursor, from, to);
				Log.d("oncreate_search","oncreate_search");
				setListAdapter(lazylist);
				releaseOldListCursor(searchCursor);
			}
		});


		lst = (ListView) findViewById(android.R.id.list);
		lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				try {

					// The clicked item is read as a Cursor, and each extra below comes from its
					// columns.
					Cursor cu = (Cursor) parent.getItemAtPosition(position);

					// A row flagged "1" only shows an alert and never opens. Any other flag, null
					// included, opens the visit.
					if ("1".equalsIgnoreCase(cu.getString(cu.getColumnIndex("Deleted_From_Server")))) {
						AppUtils.showAlertDialog(Anc_List.this, getString(R.string.record_deleted_from_Server));
					} else {
						Intent inti = new Intent(getApplicationContext(), Anc_visit.class);
						String asha_id;
						String hfcode = "", subcode = "", vcode = "", subcenter_name = "", ec_id = "", anc_key_id;

						anc_key_id = cu.getString(cu.getColumnIndex("_id"));
						ec_id = cu.getString(cu.getColumnIndex("ec_no"));
						asha_id = cu.getString(cu.getColumnIndex("asha_id"));
						inti.putExtra("asha_id", asha_id);
						inti.putExtra("_id", anc_key_id);
						inti.putExtra("ec", ec_id);
						inti.putExtra("language",language);

						// Failures in the location lookups are caught here so the visit still
						// opens; any value not reached before the failure keeps its empty default.
						try {
							vcode = cu.getString(cu.getColumnIndex("village_code"));
							hfcode = mydb.getHealthFacilityCode(vcode);
							subcode = cu.getString(cu.getColumnIndex("healthsubfacility_code"));
							subcenter_name = mydb.getSubCenterNameFromSubFacilityCode(subcode,vcode);
						} catch (Exception e) {
							e.printStackTrace();
						}
						inti.putExtra("healthfacility_code", hfcode);
						inti.putExtra("healthsubfacility_code", subcode);
						inti.putExtra("village_code", vcode);
						inti.putExtra("subcenter", subcenter_name);
						Log.e("Key_Id", "" + anc_key_id);
						startActivity(inti);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		lst.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int arg2, long arg3) {
				Cursor cu = (Cursor) parent.getItemAtPosition(arg2);

				long anc_key_id = cu.getLong(cu.getColumnIndex("_id"));
				ImageView imageView = new ImageView(getApplicationContext());
				// The photo file is named after the row's _id, so _id 42 reads <external
				// storage>/ejan/42.jpg; when the file is missing or cannot be decoded, decodeFile
				// gives null and the dialog shows no image.
				Bitmap bmp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/ejan/" + anc_key_id + ".jpg");
				imageView.setImageBitmap(bmp);
				loadPhoto(imageView, 100, 100);
				// Returning true consumes the long press, so the normal click handler does not
				// also fire.
				return true;
			}
		});

		year = (Spinner)findViewById(R.id.year);
		List<String> years = AppUtils.getFinancialYearList();
		yearAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, years);
		yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		year.setAdapter(yearAdapter);

		year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long id) {
				String year = arg0.getItemAtPosition(arg2).toString();
				// "All" clears the year filter; either way the query combines the year with the
				// current village_code.
				if (year.equalsIgnoreCase("All")) {
					financial_year = "";
				} else {
					financial_year = year;
				}

				Cursor yearCursor = mydb.getAllAncListVillageWise(village_code,financial_year);
				total_record.setText(getResources().getString(R.string.lb_ab_total) + yearCursor.getCount() + getResources().getString(R.string.lb_ab_of) + yearCursor.getCount() + getResources().getString(R.string.lb_ab_records));

				setListAdapter(new LazyCursorAdapterAnc(
						Anc_List.this, R.layout.list_row, yearCursor,
						from, to));
				releaseOldListCursor(yearCursor);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

	}

	@Override
	public void onDestroy() {
		if (activeCursor != null)
			activeCursor.close();
		mydb.close();
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
		if (radio_on == true)
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		else
			internet_status.setBackgroundResource(R.drawable.btn_internet1);

		mydb = DBAdapter.getInstance(getApplicationContext());
		// Each resume reloads the unfiltered list, replacing any filter, sort or search result
		// shown before.
		MyAsync async = new MyAsync();
		async.execute();
		Log.d("onresume","onresume");

	}

	private class MyAsync extends AsyncTask<Void, Void, Cursor> {

		/**
		 * A non-cancelable dialog blocks the screen from onPreExecute until onPostExecute
		 * dismisses it in its finally block.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				pd = new ProgressDialog(Anc_List.this);
				pd.setCancelable(false);
				pd.show();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Cursor doInBackground(Void... params) {
			// Only the database query runs off the main thread; all view updates wait for
			// onPostExecute.
			return mydb.getAllAncList();
		}

		@Override
		protected void onPostExecute(Cursor result) {
			super.onPostExecute(result);
			try {
				total_record.setText(getResources().getString(R.string.lb_ab_total) + result.getCount() + getResources().getString(R.string.lb_ab_of) + result.getCount() + getResources().getString(R.string.lb_ab_records));
				
				LazyCursorAdapterAnc lazylist = new LazyCursorAdapterAnc(
						Anc_List.this, R.layout.list_row, result, from,
						to);
				setListAdapter(lazylist);
				releaseOldListCursor(result);

			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} finally {
				pd.dismiss();
			}
		}

	}
	/**
	 * Copies the drawable from the given view into the inflated full-image layout and shows it in
	 * a dialog whose Ok button only dismisses it.
	 */
	private void loadPhoto(ImageView imageView, int height, int width) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_fullimage_dialog,
				(ViewGroup) findViewById(R.id.layout_root));
		ImageView image = (ImageView) layout.findViewById(R.id.fullimage);
		image.setImageDrawable(imageView.getDrawable());
		builder.setView(layout);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
	}
	/**
	 * Any casing of "all" returns the single entry "All"; any other key lists village names in
	 * query order, and an empty result gives an empty list; activeCursor is left open on the
	 * result.
	 */
	public List<String> getAllVillageList(String subcenter) {
		List<String> labels = new ArrayList<String>();

		if(!subcenter.equalsIgnoreCase("all")) {
			if (activeCursor != null)
				activeCursor.close();
			activeCursor = mydb.getSelectVillageNewVillageDets(subcenter);
			if (activeCursor.moveToFirst()) {
				do {
					labels.add(activeCursor.getString(activeCursor.getColumnIndex("village_name")));
				} while (activeCursor.moveToNext());
			}
		}else {
			labels.add("All");
		}
		return labels;
	}
	/**
	 * Returns every ASHA name in query order with duplicates kept; onCreate removes the duplicates
	 * before filling the spinner.
	 */
	public List<String> getAllAshaList(){
		List<String> labels = new ArrayList<String>();
		if (activeCursor != null)
			activeCursor.close();
		activeCursor = mydb.getSelectAsha();
		if  (activeCursor.moveToFirst()) {
			do {
				String area =activeCursor.getString(activeCursor.getColumnIndex("asha_name"));
				labels.add(area);
			}
			while (activeCursor.moveToNext());
		}
		return labels;
	}
	/**
	 * Closes the previous list cursor unless it is the same object, then records the new one;
	 * every caller runs it after setListAdapter, so the closed cursor no longer backs the list.
	 */
	private void releaseOldListCursor(Cursor current) {
		if (listCursor != null && listCursor != current)
			listCursor.close();
		listCursor = current;
	}
	@Override
	public void Pback(View v)
	{
		finish();
	}
	@Override
	public void Phome (View v)
	{
		// CLEAR_TOP drops any activities above an existing Home, and SINGLE_TOP delivers this
		// intent to that Home instead of creating a new one; finish_all goes along as an extra.
		Intent akhome = new Intent(getApplicationContext(),Home.class);
		akhome.putExtra("finish_all", true);
		akhome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(akhome);
	}
}
