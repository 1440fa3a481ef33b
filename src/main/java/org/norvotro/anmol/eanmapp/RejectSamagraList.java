/*
 * Shows a list of rejected records, lets the user narrow or reorder it, and opens a selected
 * record for update. Each list change (the initial load, onResume, a year pick, the sort button,
 * the search button) builds a new LazyCursorAdapterSamagra and passes its cursor to
 * swapListCursor, which closes the cursor shown before. The subcenter, village and ASHA spinners
 * form a chain through the shared cursor field c: a subcenter refills the village spinner, and a
 * village refills the ASHA spinner. These spinners also update the location codes that a row tap
 * passes to UpdateSamagraVisit. A row opens only when its rch_id is set, is not "0", and has no
 * pending records.
 */
package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.norvotro.anmol.R;

public class RejectSamagraList extends SuperListActivity {

    private static final String TAG = RejectSamagraList.class.getSimpleName();

	/**
	 * Location and user codes read from the launching intent; the subcenter and village listeners
	 * overwrite some of them, and the row tap sends their current values on.
	 */
	String state_code,district_code,healthblock_code,healthsubfacility_code,healthfacility_code,village_code,taluka_code,anm_id,language;
	String subcenter1;

    String HealthFacility_Type;
    ToggleButton internet_status;
    /**
     * Static, so the last connectivity result is shared by every instance of this screen; onResume
     * refreshes it before setting the internet icon.
     */
    static boolean radio_on = false;
    
	Spinner subcenter,village,asha,year;
	/**
	 * 1 when the intent asks to keep its village; getInt gives 0 if the key is missing, and the
	 * first subcenter selection resets it to 0.
	 */
	Integer workplan = 0;
	EditText search;
	ImageView atozsort,search_button;
    ListView lst;

	String financial_year,asha_id,village_name;
	TextView total_record;
	/**
	 * Scratch cursor reused by the spinner listeners and getAllVillageList; each user closes the
	 * previous one before reassigning it, and onDestroy closes the last one.
	 */
	Cursor c;
	/**
	 * Cursor behind the list adapter now on screen, owned by swapListCursor and closed in
	 * onDestroy.
	 */
	Cursor listCursor;
	List<String> Asha_lables = new ArrayList<String>();
	
    private DBAdapter mydb;
    
	/**
	 * Paired by index with to: column "name" fills R.id.name_entry, "child" fills R.id.edd_entry,
	 * "_id" fills R.id.slno and "resources" fills R.id.dob_entry.
	 */
	final String from[] = new String[] { "name","child","_id","resources" };
	final int to[] = new int[] { R.id.name_entry, R.id.edd_entry, R.id.slno, R.id.dob_entry };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.anc_list);
        Log.v(TAG, "********* " + TAG + " *********");

        setLocale("");
        mydb = DBAdapter.getInstance(getApplicationContext());
        Bundle bd = getIntent().getExtras();
		if (bd != null) {
			bd.getString("arep_id");
			state_code = bd.getString("state_code");
			district_code = bd.getString("district_code");
			healthblock_code = bd.getString("healthblock_code");
			healthfacility_code = bd.getString("healthfacility_code");
			healthsubfacility_code = bd.getString("healthsubfacility_code");
			village_code = bd.getString("village_code");
			taluka_code = bd.getString("taluka_code");
			anm_id = bd.getString("anm_id");
	    	language = bd.getString("language");
	    	subcenter1 = bd.getString("subcenter");

            HealthFacility_Type = bd.getString("HealthFacility_Type");
            village_name = bd.getString("village");
            workplan = bd.getInt("workplan");
		}
		
		subcenter = (Spinner) findViewById(R.id.subcenter);
		List<String> lables = mydb.getAllSubCentersVillageDetsAll();
		
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item, lables);
        
		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// attaching data adapter to spinner
		subcenter.setAdapter(dataAdapter);
		// Finds the subcenter's code by name, then tries a second lookup; if the second one
		// matches, its first column replaces the code, and if not, sc becomes "all" and the
		// village spinner shows just "All".
		subcenter.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id) {
                String sc;
            	// On selecting a spinner item
                String item = parent.getItemAtPosition(pos).toString();
	               
                // SubCenter code finding from DB
				if (c != null) c.close();
				c = mydb.getSubcenterCode(item);
				if (c.moveToFirst()) {
					subcenter1 = item;
					healthsubfacility_code = (c.getString(c.getColumnIndex("HealthSubFacility_Code")));
				}
				
				c.close();
				c = mydb.getSubcenterCodeVillageDets(item);
				if (c.moveToFirst()) {
					sc = (c.getString(0));
					subcenter1 = item;
                    healthsubfacility_code =c.getString(0);
				} else {
					sc ="all";
				}
				// With workplan 1 this first call leaves the preselected village from the intent
				// in place; later selections rebuild the village list.
				if (workplan == 1) {
					// The first selection keeps the village list and the village passed in the intent.
					workplan = 0;
					return;
				}
				List<String> lables = getAllVillageList(sc);
		        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
		    			RejectSamagraList.this, android.R.layout.simple_spinner_item,
		    			lables);
		         
		        // Drop down layout style - list view with radio button
		        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		         
		        // attaching data adapter to spinner
		        village.setAdapter(dataAdapter);	
            }

            public void onNothingSelected(AdapterView<?> arg0)
            {
            	//DO nothing here
            }
        });
		asha = (Spinner) findViewById(R.id.asha);
		
		village = (Spinner) findViewById(R.id.village);

	  	// The empty code is not "all", so this takes the query branch of getAllVillageList, not
	  	// the "All" placeholder.
	  	List<String> lables12 = getAllVillageList("");
      	
        ArrayAdapter<String> dataAdapter1= new ArrayAdapter<String>(RejectSamagraList.this,
        		android.R.layout.simple_spinner_item,
                lables12);
         
        // Drop down layout style - list view with radio button
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         
        // attaching data adapter to spinner
        village.setAdapter(dataAdapter1);	
        
        // Preselects the village named in the intent; this only works if that name is among the
        // loaded labels.
        if (workplan == 1) {
        	village.setSelection(dataAdapter1.getPosition(village_name));
        } 	

		village.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id)
            {
            	// On selecting a spinner item
                String item = parent.getItemAtPosition(pos).toString();
               
                // "All" clears village_code but leaves the ASHA spinner and healthfacility_code as
                // they were.
                if(item.equalsIgnoreCase("All")){
	            	village_code = "";
	            }else {
					// Village code finding from DB
					if (c != null) c.close();
					c = mydb.getVillageCode(item);
					if (c.moveToFirst()) {
						village_code = (c.getString(c.getColumnIndex("village_code")));
					}
					
					c.close();
					// If the village name found no row, village_code still holds the previous
					// value, so the ASHA list and facility code come from that village.
					c = mydb.getSelectAsha1(village_code);

                    healthfacility_code = mydb.getHealthFacilityCode(village_code);

					if (c.moveToFirst()) {
						// drop the ASHA names of the previously selected village
						Asha_lables.clear();
		           		do {
		           			String asha_name = (c.getString(c.getColumnIndex("asha_name")));
	
		           			// adding to Asha name list
		           			Asha_lables.add(asha_name);
	
		           		} while (c.moveToNext());
	            
		            	// Creating adapter for spinner
		                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RejectSamagraList.this,
		        			android.R.layout.simple_spinner_item,Asha_lables);
		             
		                // Drop down layout style - list view with radio button
		                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		                dataAdapter.notifyDataSetChanged();
		                // attaching data adapter to spinner
		                asha.setAdapter(dataAdapter);
		           	}
	            }
			}			
            public void onNothingSelected(AdapterView<?> arg0)
            {
                // Do nothing here
            	
            }
  
        });
		// Stores the chosen ASHA code in the asha_id field; the row tap sends the row's own
		// asha_id column instead.
		asha.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id)
            {
            	// On selecting a spinner item
                String item = parent.getItemAtPosition(pos).toString();

				if (c != null) c.close();
				c = mydb.getAshaCode(item);
				if (c.moveToFirst()) {
					asha_id = (c.getString(c.getColumnIndex("asha_code")));
				}
            }
            public void onNothingSelected(AdapterView<?> arg0)
            {
            	//DO nothing here
            }
  
        });		

		year = (Spinner) findViewById(R.id.year);

		List<String> lables1 = AppUtils.getFinancialYearList();
		
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(RejectSamagraList.this,
        		android.R.layout.simple_spinner_item,lables1);
     
        // Drop down layout style - list view with radio button
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         
        // attaching data adapter to spinner
        year.setAdapter(dataAdapter2);
        year.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id) {
            	// On selecting a spinner item
                String item = parent.getItemAtPosition(pos).toString();
                // "All" becomes an empty financial_year, which is what the year query receives.
                if(item.equalsIgnoreCase("All")){
                	financial_year = "";
	            }else {
	            	financial_year = item;
	            }
                mydb = DBAdapter.getInstance(getApplicationContext());
            	// The list cursor also supplies both counts, so
            	// both numbers in the text are equal.
            	Cursor c= mydb.getAllPregListForYear1(financial_year);
            	total_record.setText(getResources().getString(R.string.lb_ab_total)+c.getCount()+getResources().getString(R.string.lb_ab_of)+
            	c.getCount()+getResources().getString(R.string.lb_ab_records));
            	// create a cursor adapter from the year's records
            	LazyCursorAdapterSamagra ca = new LazyCursorAdapterSamagra(RejectSamagraList.this, R.layout.list_row_samagra, c, from, to);
    			setListAdapter(ca); // set the adapter as this ListActivity's adapter
    			swapListCursor(c);
            }

            public void onNothingSelected(AdapterView<?> arg0)
            {
            	//DO nothing here
            }
        });

	    internet_status = (ToggleButton) findViewById(R.id.internet_status);

	    radio_on=Connectivity.isConnectingToInternet(getApplicationContext());

	    TextView tv = (TextView) findViewById(R.id.tvheading);
	    tv.setText(getResources().getString(R.string.reject));
	    total_record = (TextView) findViewById(R.id.total_record);
	    // Both numbers come from getECRecount, so the initial text reads, for example, "Total 12
	    // of 12 records".
	    total_record.setText(getResources().getString(R.string.lb_ab_total)+mydb.getECRecount()+getResources().getString(R.string.lb_ab_of)+
	    		mydb.getECRecount()+getResources().getString(R.string.lb_ab_records));
	   	Cursor cursor = mydb.getAllRejectSamagra();

	   	// create a cursor adapter from the rejected records
	   	LazyCursorAdapterSamagra ca = new LazyCursorAdapterSamagra(this, R.layout.list_row_samagra, cursor, from, to);
	   	setListAdapter(ca); // set the adapter as this ListActivity's adapter

	   	swapListCursor(cursor);
	   	search = (EditText) findViewById(R.id.search);

	    mydb = DBAdapter.getInstance(getApplicationContext());
	   	atozsort = (ImageView) findViewById(R.id.atozsort);
	    atozsort.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
            	mydb = DBAdapter.getInstance(getApplicationContext());
            	// Shows the alphabetically ordered records, with the count of that cursor used for
            	// both numbers.
            	Cursor c= mydb.getAllPregListAlpha1();
            	total_record.setText(getResources().getString(R.string.lb_ab_total)+c.getCount()+getResources().getString(R.string.lb_ab_of)+
            	c.getCount()+getResources().getString(R.string.lb_ab_records));
				
				// create a cursor adapter from the sorted records
				LazyCursorAdapterSamagra ca = new LazyCursorAdapterSamagra(RejectSamagraList.this, R.layout.list_row_samagra, c, from, to);
				setListAdapter(ca); // set the adapter as this ListActivity's adapter
				swapListCursor(c);
            }

        });			   	
		search_button = (ImageView) findViewById(R.id.search_button);
		search_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
	    		mydb = DBAdapter.getInstance(getApplicationContext());
	    		// Matches are counted against the full alphabetical list, giving e.g. "Total 3 of
	    		// 40 records"; the full cursor is needed only for its count, so it is closed at
	    		// once.
	    		Cursor c= mydb.getAllPregListCustom1(search.getText().toString());
	    		Cursor all = mydb.getAllPregListAlpha1();
	    		int allCount = all.getCount();
	    		all.close();
            	total_record.setText(getResources().getString(R.string.lb_ab_total)+c.getCount()+getResources().getString(R.string.lb_ab_of)+
            	allCount+getResources().getString(R.string.lb_ab_records));
	    		// create a cursor adapter from the search results
	    		LazyCursorAdapterSamagra ca = new LazyCursorAdapterSamagra(RejectSamagraList.this, R.layout.list_row_samagra, c, from, to);

	    		// set the adapter as this ListActivity's adapter
	    		setListAdapter(ca); 
	    		swapListCursor(c);
            }

        });			
		
	    lst = (ListView) findViewById(android.R.id.list);
		
	    // Listview on item click listener
	    lst.setOnItemClickListener(new OnItemClickListener() {
	       public void onItemClick(AdapterView<?> arg0, View arg1,int position, long id)
	       {
	    	   // The adapter's item is its cursor, already moved to the tapped row.
	    	   Cursor cu = (Cursor) arg0.getItemAtPosition(position);
	    	   
	    	   // The null test comes first so equalsIgnoreCase is never called on null; a missing
	    	   // id, an id of "0", or any pending record for this _id and rch_id shows an alert
	    	   // instead of opening the record.
	    	   if (cu.getString(cu.getColumnIndex("rch_id")) == null || cu.getString(cu.getColumnIndex("rch_id")).equalsIgnoreCase("0") || 
	    		   mydb.pendingResordCountByID(cu.getString(cu.getColumnIndex("_id")), cu.getString(cu.getColumnIndex("rch_id"))) != 0) {
					showAlert(getResources().getString(R.string.pending_records));			   
	    	   } else {
				 	Intent i = new Intent(RejectSamagraList.this, UpdateSamagraVisit.class);
				  	
					String ec_no = cu.getString(cu.getColumnIndex("_id"));
	            	String name = cu.getString(cu.getColumnIndex("name"));   
	            	String hname = cu.getString(cu.getColumnIndex("hname"));   
					String mcts_id = cu.getString(cu.getColumnIndex("mcts_id"));
					String mobile = cu.getString(cu.getColumnIndex("mobile"));
					cu.getString(cu.getColumnIndex("when_"));
					cu.getString(cu.getColumnIndex("family_planning"));
					cu.getString(cu.getColumnIndex("resources"));
					cu.getString(cu.getColumnIndex("id"));
					String age = cu.getString(cu.getColumnIndex("age"));
					cu.getString(cu.getColumnIndex("survey_date"));
					cu.getString(cu.getColumnIndex("ex_text2"));
					cu.getInt(cu.getColumnIndex("visit_no"));
					String rch_id1 = cu.getString(cu.getColumnIndex("rch_id"));
					String rchSrNo = cu.getString(cu.getColumnIndex("rchSrNo"));
					String asha_id = cu.getString(cu.getColumnIndex("asha_id"));
					cu.getString(cu.getColumnIndex("case_no"));
					cu.getString(cu.getColumnIndex("financial_year"));
					cu.getString(cu.getColumnIndex("address"));
					cu.getString(cu.getColumnIndex("hage"));
					cu.getString(cu.getColumnIndex("adhar"));
					cu.getString(cu.getColumnIndex("hadhar"));
					cu.getInt(cu.getColumnIndex("religion"));
					cu.getInt(cu.getColumnIndex("caste"));
					cu.getInt(cu.getColumnIndex("bpl"));
					cu.getString(cu.getColumnIndex("whose_mobile"));
					i.putExtra("ec_no", ec_no);
					// EC_RCH_ID and rch_id carry the same row value under two keys.
					i.putExtra("EC_RCH_ID", cu.getString(cu.getColumnIndex("rch_id")));
					i.putExtra("rch_id", rch_id1);
					i.putExtra("name", name);	
					i.putExtra("hname", hname);	
					i.putExtra("mcts_id", mcts_id);
					i.putExtra("age", age);
	            	i.putExtra("rchSrNo", rchSrNo);
					i.putExtra("mobile", mobile);
					i.putExtra("asha_id", asha_id);
					// village_name comes from the intent and is not updated by the village
					// spinner; subcenter1 and the codes reflect the latest spinner choices.
					i.putExtra("village", village_name);
					i.putExtra("subcenter", subcenter1);
					i.putExtra("anm_id", anm_id);
					i.putExtra("language", language);
					i.putExtra("state_code", state_code);
					i.putExtra("district_code", district_code);
					i.putExtra("healthblock_code", healthblock_code);
					i.putExtra("healthfacility_code", healthfacility_code);
					i.putExtra("healthsubfacility_code", healthsubfacility_code);
					i.putExtra("village_code", village_code);
					i.putExtra("taluka_code", taluka_code);
	                i.putExtra("HealthFacility_Type", HealthFacility_Type);
	                i.putExtra("language",language);
	                // Resources are reset to the app's locale before the next screen starts.
	                setLocale(language);
	                startActivity(i);
            	}
			}
		});
    }

    /**
     * Closes the scratch cursor, the displayed list cursor, and the shared database instance
     * before the activity goes away.
     */
    @Override
    public void onDestroy() {
    	
    	if (c != null) {
    		c.close();
    	}
    	if (listCursor != null) listCursor.close();
    	mydb.close();
        super.onDestroy();
    }
    
    /**
     * Also runs right after onCreate, so the rejected list is queried a second time;
     * swapListCursor closes the first cursor. Returning from UpdateSamagraVisit reloads the list
     * the same way, replacing any year, sort or search view.
     */
    protected void onResume(){
	    super.onResume();
		radio_on=Connectivity.isConnectingToInternet(getApplicationContext());
		if(radio_on == true){
			internet_status.setBackgroundResource(R.drawable.btn_internet2);
		} else {
			internet_status.setBackgroundResource(R.drawable.btn_internet1);
		}

	    setLocale("");
	   	Cursor cursor = mydb.getAllRejectSamagra();
	   	// create a cursor adapter from the rejected records
	   	LazyCursorAdapterSamagra ca = new LazyCursorAdapterSamagra(this, R.layout.list_row_samagra, cursor, from, to);
	   	setListAdapter(ca); // set the adapter as this ListActivity's adapter
	   	swapListCursor(cursor);

    }
     
    /**
     * The lang argument is ignored; the locale always comes from the application's GlobalVariable,
     * and writing it into the resource configuration makes later getString calls use it.
     */
    public void setLocale(String lang) {
        String lang1 = ((GlobalVariable)this.getApplication()).getLocale();
        Locale locale = new Locale(lang1);

    	Resources res = getResources();
    	DisplayMetrics dm = res.getDisplayMetrics();
    	Configuration conf = res.getConfiguration();
		conf.locale = locale;
		res.updateConfiguration(conf,dm);
    }  
	
 	@Override
    public void Pback(View v) {
  		finish();
    }
  	
  	/**
  	 * CLEAR_TOP with SINGLE_TOP brings an existing Home to the front and removes the activities
  	 * above it, this one included; finish_all is passed for Home to read.
  	 */
  	@Override
    public void Phome(View v) {
    	Intent i = new Intent(getApplicationContext(),Home.class);
    	i.putExtra("finish_all", true);
    	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	startActivity(i);
  	}

    /**
     * Returns ["All"] for "all" (any case); otherwise it returns the village names of that
     * subcenter code, which may be an empty list. It reuses and leaves open the shared cursor c.
     */
    public List<String> getAllVillageList(String scp)
    {
    	List<String> labels = new ArrayList<String>();
      	if (!scp.equalsIgnoreCase("all")) {
         	if (c != null) c.close();
         	c = mydb.getSelectVillageNewVillageDets(scp);
         	if (c.moveToFirst()) {
             	do {
            	   String name = (c.getString(c.getColumnIndex("village_name")));
            	   labels.add(name);
             	} while (c.moveToNext());
         	}
    	} else {
    		labels.add("All");
    	}  		
      	
      	return labels;
    }
    
	/**
	 * Callers set the new adapter first, so the old cursor is no longer shown when it is closed;
	 * the same cursor passed twice is kept open.
	 */
	private void swapListCursor(Cursor cur) {
		if (listCursor != null && listCursor != cur) {
			listCursor.close();
		}
		listCursor = cur;
	}

	/**
	 * Dialog titled with the app name; its OK handler does nothing beyond the default dismiss.
	 */
	public void showAlert(String msg){
		int	res = R.string.app_name;

	    new AlertDialog.Builder(this)
	        .setTitle(getResources().getString(res))
	        .setMessage(msg)
	        .setPositiveButton(getResources().getString(R.string.lb_bw_ok), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            }
	         })
	        .show();
	}
    
}
