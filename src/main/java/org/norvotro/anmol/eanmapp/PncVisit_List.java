/*
 * Lists PNC visit records from the local database and lets the user filter, sort, search and open
 * them. onCreate builds four spinners (subcenter, village, ASHA, year), where choosing a subcenter
 * refills the village spinner, and choosing a village or year, tapping the A-to-Z button or the
 * search button each runs a new query and rebinds the list. onResume reloads the unfiltered list
 * every time the screen comes back. One shared `cursor` field serves every short lookup and is
 * closed before each reuse, while `listCursor` holds the cursor behind the visible list and
 * changes only through swapListCursor. Tapping a row checks its flags and opens PncVisit with that
 * row's details as extras.
 */
package org.norvotro.anmol.eanmapp;

import android.annotation.SuppressLint;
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.norvotro.anmol.R;

public class PncVisit_List extends SuperListActivity  {
	private static final String TAG = PncVisit_List.class.getSimpleName();
	/**
	 * Obtained from DBAdapter.getInstance in onCreate and again in onResume, and closed in
	 * onDestroy.
	 */
	private DBAdapter mydb;
	ListView lst;
	EditText search;
	ImageView atozsort, search_button;
	/**
	 * Shared lookup cursor used by every spinner listener, getAllVillageList and getAllAshaList;
	 * each of them closes the previous cursor before assigning a new one, so a value must be read
	 * out of it before the next lookup runs.
	 */
	Cursor cursor;
	/**
	 * Cursor currently bound to the list adapter; it is set only through swapListCursor so the
	 * cursor it replaces gets closed.
	 */
	private Cursor listCursor;
	 /**
	  * Static, so the value is shared by all instances; it is refreshed in onCreate and in every
	  * onResume.
	  */
	 static  boolean  radio_on  = false;
	 ToggleButton internet_status;
	 TextView total_record;
	 /**
	  * Set by the village spinner: a single space for "All", otherwise the looked-up code; if the
	  * lookup finds no row, the previous value stays.
	  */
	 String village_code;
	 String asha_id1;
	 /**
	  * Empty string when the year spinner shows "All", otherwise the selected label exactly as
	  * shown.
	  */
	 String financial_year;
	 Spinner village, asha, year, subcenter;
	 String language;
	 String healthfacility_code;
	 /**
	  * Holds the name of the last subcenter whose code lookup found a row; a failed lookup leaves
	  * it unchanged.
	  */
	 String subcenter1;
	 
	       	@SuppressLint("DefaultLocale")
	       	@Override
	           public void onCreate(Bundle savedInstanceState) {
	           	super.onCreate(savedInstanceState);
	           	requestWindowFeature(Window.FEATURE_NO_TITLE);
	           	setContentView(R.layout.anc_list);
	       		Log.v(TAG, "********* " + TAG +" *********");
	     		String locale1 = ""; 
	         	// The argument is ignored; setLocale always applies the locale held by the
	         	// application object.
	         	setLocale(locale1);
	         	Bundle b1 = getIntent().getExtras();
	         	if(b1!=null){
	         		// Stays null when the intent has no extras, and is then passed on as null to
	         		// PncVisit.
	         		language = b1.getString("language");
	         		b1.getString("subcenter");
	         	}
	         	
	         	
	         //////////////////...Start Subcenter SPINNER
	        	mydb = DBAdapter.getInstance(getApplicationContext());
	        	// The subcenter spinner is set up first; its listener replaces the village
	        	// spinner's adapter, so every subcenter change resets the village choice and,
	        	// through the village listener, the list.
	        	subcenter = (Spinner) findViewById(R.id.subcenter);
	        	List<String> list_assign_subcenterlist = new ArrayList<String>();
	        	list_assign_subcenterlist = mydb.getAllSubCentersVillageDetsAll();
	        	ArrayAdapter<String> dataAdapter_village = new ArrayAdapter<String>(this,
	        	android.R.layout.simple_spinner_item, list_assign_subcenterlist);
	        	dataAdapter_village.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        	subcenter.setAdapter(dataAdapter_village);
	        	
	        	  subcenter.setOnItemSelectedListener(new OnItemSelectedListener() {

	                  @Override
	                  public void onItemSelected(AdapterView<?> parent, View view,
	                          int position, long id) {
	                      String Subcenter_Name  = parent.getItemAtPosition(position).toString();
	                      if (cursor != null)
	                      	cursor.close();
	                      cursor =  mydb.getSubcenterCodeVillageDets(Subcenter_Name);
	                      String Subcenter_Code = "";
	                      // When no code is found, "all" is used, which makes getAllVillageList
	                      // return only the single entry "All", so the list falls back to the
	                      // village "All" query.
	                      if(cursor.moveToFirst())
	                      {
	                    	  Subcenter_Code = cursor.getString(0);
	                    	  subcenter1 = Subcenter_Name; 
	                      }
	                      else
	                      {
	                    	  Subcenter_Code = "all";
	                      }
	                      
	                      List<String> list_village = new ArrayList<String>();
	                      // Subcenter_Code has already been read, which matters because
	                      // getAllVillageList closes and replaces the shared cursor opened at the
	                      // lookup above.
	                      list_village = getAllVillageList(Subcenter_Code); //Select Village according to Subcenter Code
	                      
	                      ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(PncVisit_List.this,
	                      android.R.layout.simple_spinner_item, list_village);
	                      dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	                      // Uses the village field, which onCreate assigns further down; the
	                      // selection callback reaches it only after onCreate has finished.
	                      village.setAdapter(dataAdapter1);  
	                  }

	                  @Override
	                  public void onNothingSelected(AdapterView<?> arg0) {
	                  }  
	              });
	         	
	         //////////////////...  END Subcenter SPINNER
	             
	 /////////...//////Start Village_Name Speinner
	             
	     	village = (Spinner) findViewById(R.id.village);
    		List<String> list_village = new ArrayList<String>();
    		// An empty code is not "all", so this runs the village query with an empty subcenter
    		// code instead of returning the single "All" entry.
    		list_village = getAllVillageList(""); 
    		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
    		android.R.layout.simple_spinner_item, list_village);
    		dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    		village.setAdapter(dataAdapter1);  
    		
    		village.setOnItemSelectedListener(new OnItemSelectedListener() {

	                @Override
	                public void onItemSelected(AdapterView<?> parent, View view,
	                        int position, long id) {
	                    String village_name  = parent.getItemAtPosition(position).toString();
	                    if (cursor != null)
	                    	cursor.close();
	                    cursor =  mydb.getVillageCode(village_name);
	                    // The code lookup above still runs for "All"; its result is simply ignored
	                    // in that case and the single-space code is used instead.
	                    if (village_name.equalsIgnoreCase("All"))
	                    {
	                   	 village_code = " ";
	                    }
	                    else
	                    {
	                    if (cursor.moveToFirst()) {
	                   	 village_code =  cursor.getString(cursor.getColumnIndex("village_code"));
	                   	 healthfacility_code = mydb.getHealthFacilityCode(village_code);
	                     } }
	                    // Queries with the current village_code, which can be left over from an
	                    // earlier selection if the lookup found no row.
	                    Cursor cursor1 = mydb.getAllPncVisitListVillageWise(village_code);
	                    String[] from = new String[] { "hname",  "name", "_id" };
	                    int[] to = new int[] {  R.id.name_entry, R.id.edd_entry,R.id.slno };
	             	// Uses the lb_cpncl_ strings; the year filter below builds the same label from
	             	// the lb_ab_ strings.
	             	total_record.setText(getResources().getString(R.string.lb_cpncl_total) + cursor1.getCount()
	                	    + getResources().getString(R.string.lb_cpncl_of) + cursor1.getCount() + getResources().getString(R.string.lb_cpncl_records));
	            	    	// The new adapter is installed before swapListCursor closes the old
	            	    	// cursor, so the list is never left bound to a closed cursor.
	            	    	LazyCursorAdapterDelivery customersViewAdapter = new LazyCursorAdapterDelivery(PncVisit_List.this, R.layout.list_row, cursor1, from, to);
	            	    	setListAdapter(customersViewAdapter);
	            	    	swapListCursor(cursor1);
	                }

	                @Override
	                public void onNothingSelected(AdapterView<?> arg0) {
	                }  
	            });

	 /////////...////////...//// END Village_Name Speinner
	           
   /////////...//////Start ASHA_Name Speinner
    		 asha = (Spinner) findViewById(R.id.asha);
    		 List<String> list_asha = new ArrayList<String>();
    		 list_asha = getAllAshaList();  
    		 // The LinkedHashSet drops repeated names and keeps first-seen order, e.g. [A, B, A]
    		 // becomes [A, B]; getAllAshaList itself keeps duplicates.
    		 Set<String> set = new LinkedHashSet <String>(list_asha); ArrayList<String> mynewList = new ArrayList<String>(set);           
    		 ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, mynewList);         		
    		 dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    		 asha.setAdapter(dataAdapter2); 
    		 
    		 asha.setOnItemSelectedListener(new OnItemSelectedListener() {

	                @Override
	                public void onItemSelected(AdapterView<?> parent, View view,
	                        int position, long id) {
	                    String asha_name  = parent.getItemAtPosition(position).toString();
	                    if (cursor != null)
	                    	cursor.close();
	                    cursor =  mydb.getAshaCode(asha_name);
	                    // If no row matches, asha_id1 keeps its previous value.
	                    if (cursor.moveToFirst()) {
	                   	 asha_id1 =  cursor.getString(cursor.getColumnIndex("asha_code"));
	                     }
	                }

	                @Override
	                public void onNothingSelected(AdapterView<?> arg0) {
	                }  
	            });
    		 
		           /////////...//////END ASHA_Name Speinner
    		 internet_status = (ToggleButton) findViewById(R.id.internet_status);
    		 // Connectivity is checked once here to pick the button image; onResume checks again
    		 // whenever the screen returns.
    		 radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
    		 if (radio_on == true) {
    			      	      	   internet_status.setBackgroundResource(R.drawable.btn_internet2);
    			      	         }
    		 else {
    			      	   internet_status.setBackgroundResource(R.drawable.btn_internet1);
    			         }
			
    	final TextView heading =  (TextView) findViewById(R.id.tvheading);
    	heading.setText(getResources().getString(R.string.lb_pvl_pncvisitlist));
      	total_record = (TextView) findViewById(R.id.total_record);
    	search = (EditText) findViewById(R.id.search);
    	// Maps hname to name_entry, name to edd_entry and _id to slno; the click listeners below
    	// capture these arrays and reuse them for each rebuild.
    	String[] from = new String[] { "hname", "name", "_id" };   
        int[] to = new int[] {  R.id.name_entry, R.id.edd_entry, R.id.slno};
   	
   	atozsort = (ImageView) findViewById(R.id.atozsort);
   	atozsort.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
          	 // Takes no filter arguments, so the sorted list ignores the current village, year and
          	 // search choices.
          	 final Cursor cursor1 = mydb.getAllPncVisitListAlpha();
          	 total_record.setText(getResources().getString(R.string.lb_cpncl_total) + cursor1.getCount()
          		   	    	    + getResources().getString(R.string.lb_cpncl_of) + cursor1.getCount() + getResources().getString(R.string.lb_cpncl_records));
          	 LazyCursorAdapterDelivery customersViewAdapter1 = new LazyCursorAdapterDelivery(PncVisit_List.this, R.layout.list_row, cursor1, from, to );
        	   	setListAdapter(customersViewAdapter1);
        	   	swapListCursor(cursor1);
          }
   	});
   	
   	     search_button = (ImageView) findViewById(R.id.search_button);
   	     search_button.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
          	 // The search text is passed exactly as typed, including an empty string.
          	 final Cursor cursor1 = mydb.getAllPncVisitListCustom(search.getText().toString());
          	total_record.setText(getResources().getString(R.string.lb_cpncl_total) + cursor1.getCount()
   	    	    	+ getResources().getString(R.string.lb_cpncl_of) + cursor1.getCount() + getResources().getString(R.string.lb_cpncl_records));        	 
          	 LazyCursorAdapterDelivery customersViewAdapter1 = new LazyCursorAdapterDelivery(PncVisit_List.this, R.layout.list_row, cursor1, from, to );
        	   	setListAdapter(customersViewAdapter1);
        	   	swapListCursor(cursor1);
          }});
   	     
   	  lst = (ListView)findViewById(android.R.id.list);
   	  lst.setOnItemClickListener(new OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			 // The cast expects the list adapter to return its cursor, moved to the tapped row, as
			 // the item.
			 Cursor cr = (Cursor)arg0.getItemAtPosition(arg2);
             String deleted_from_server = cr.getString(cr.getColumnIndex("Deleted_From_Server"));
             // Rows flagged "1" stop here with an alert before any lookup or navigation happens.
             if (deleted_from_server.equalsIgnoreCase("1"))
             {
          	   AppUtils.showAlertDialog(PncVisit_List.this,getString(R.string.record_deleted_from_Server));
           	   return;
             }
             
             String Dob = cr.getString(cr.getColumnIndex("dob"));
             // These locals shadow the fields of the same names, so tapping a row never changes
             // the values set by the spinners.
             String village_code = ""; 
             String healthfacility_code = "";
             String subcenter_code ="";
             String subcenter_name = "";
             // On any exception the remaining values keep their "" defaults and are still sent as
             // extras.
             try
             {
               village_code= cr.getString(cr.getColumnIndex("village_code"));
               healthfacility_code = mydb.getHealthFacilityCode(village_code);
               subcenter_code = cr.getString(cr.getColumnIndex("healthsubfacility_code"));
               subcenter_name = mydb.getSubCenterNameFromSubFacilityCode(subcenter_code,village_code);
             }catch(Exception e)
             {
            	 e.printStackTrace();
             }
          	      // Without a date of birth the visit screen is not opened; only the dob_null
          	      // alert is shown.
          	      if (Dob != null)  {
          		        Intent intent = new Intent(getApplicationContext(), PncVisit.class);
         				long _id = cr.getLong(cr.getColumnIndex("_id"));
         					cr.getLong(cr.getColumnIndex("ec_no"));
         				 String asha_id = cr.getString(cr.getColumnIndex("asha_id"));
       				String Name = cr.getString(cr.getColumnIndex("name"));
       				String HName = cr.getString(cr.getColumnIndex("hname"));
       				// Builds the display name as name, the lb_lc_wo text, then hname, e.g. name X
       				// and hname Y give "X <lb_lc_wo> Y".
       				String  b_name =  Name + " " + getResources().getString(R.string.lb_lc_wo) + " " + HName;
         				intent.putExtra("asha_id", asha_id);
                     intent.putExtra("_id", _id);
                     intent.putExtra("language", language);
                     intent.putExtra("subcenter",subcenter_name);
                     intent.putExtra("healthfacility_code", healthfacility_code);
                     intent.putExtra("healthsubfacility_code",subcenter_code);
                     intent.putExtra("village_code",village_code);
                     intent.putExtra("b_name",b_name);
                     // The argument is ignored here as well; this reapplies the application locale
                     // just before PncVisit starts.
                     setLocale(language);
         				startActivity(intent);
          	      } else {
       					showAlert(getString(R.string.dob_null));
          	      	    }
			
		}});
   	  year = (Spinner) findViewById(R.id.year);
   	  List<String> list_year = new ArrayList<String>();
   	  list_year = AppUtils.getFinancialYearList();
		ArrayAdapter<String> dataAdapter_year = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, list_year);
		dataAdapter_year.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		year.setAdapter(dataAdapter_year);  
		
		year.setOnItemSelectedListener(new OnItemSelectedListener() {

              @Override
              public void onItemSelected(AdapterView<?> parent, View view,
                      int position, long id) {
                  String year  = parent.getItemAtPosition(position).toString();
                  // "All" becomes an empty year, which is passed to getAllPncVisitList_ForYear as
                  // the no-year case.
                  if (year.equalsIgnoreCase("All"))
                  {
                 	 financial_year = "";
                  }
                  else
                  {
                 	 financial_year = year;
                  }
                  Cursor cursor1 = mydb.getAllPncVisitList_ForYear(financial_year);
           	// The label shows the same count twice, for example "Total 12 of 12 records".
           	total_record.setText(getResources().getString(R.string.lb_ab_total) + cursor1.getCount()
              	    + getResources().getString(R.string.lb_ab_of) + cursor1.getCount() + getResources().getString(R.string.lb_ab_records));
               	// Same rebinding order as the other filters: new adapter first, then the old list
               	// cursor is closed.
               	LazyCursorAdapterDelivery customersViewAdapter = new LazyCursorAdapterDelivery(PncVisit_List.this, R.layout.list_row, cursor1, from, to);
               	setListAdapter(customersViewAdapter);
               	swapListCursor(cursor1);
              }

              @Override
              public void onNothingSelected(AdapterView<?> arg0) {
              }  
          });
		
		
   	  
   	  }  
	
	        @Override
	        public void onDestroy() {
				// Only the most recent lookup cursor is closed here. Cursors handed to list
				// adapters are closed when a newer list replaces them.
				if (cursor != null)
					cursor.close();
				// Closes the adapter obtained from getInstance; onResume fetches an instance again
				// if this activity is reused.
				mydb.close();
				super.onDestroy();
			}
	         
		@Override
		protected void onResume() {
			// Runs after onCreate and on every return to this screen, so the full list always
			// replaces any filtered or searched list shown before.
			super.onResume();
		     radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
		     if (radio_on == true) {
		     	      	   internet_status.setBackgroundResource(R.drawable.btn_internet2);
		     	         }
		     else {
		     	      	   internet_status.setBackgroundResource(R.drawable.btn_internet1);
		     	         }
			
			String locale1 = ""; 
	     	setLocale(locale1);
			// The adapter is fetched again here instead of relying only on the instance from
			// onCreate.
			mydb = DBAdapter.getInstance(getApplicationContext());
			Cursor cursor1 = mydb.getAllPncVisitList();
			// The result of moveToFirst is not checked; an empty cursor still gives a count of 0
			// and an empty list.
			cursor1.moveToFirst();
	  		// getColumnIndex returns -1 when no column has that name; the index is only printed to
	  		// standard output.
	  		int id = cursor1.getColumnIndex("Case_no");
	  		System.out.print(id);
			String[] from = new String[] { "hname",  "name", "_id" };
			total_record.setText(getResources().getString(R.string.lb_cpncl_total) + cursor1.getCount()
		    	    + getResources().getString(R.string.lb_cpncl_of) + cursor1.getCount() + getResources().getString(R.string.lb_cpncl_records));
			int[] to = new int[] { R.id.name_entry, R.id.edd_entry, R.id.slno };
			LazyCursorAdapterDelivery customersViewAdapter = new LazyCursorAdapterDelivery(PncVisit_List.this, R.layout.list_row, cursor1, from, to);
			setListAdapter(customersViewAdapter); 
			swapListCursor(cursor1);
		}
		

	      /**
	       * Reads the locale from GlobalVariable, ignoring lang, and writes it into the shared
	       * Resources configuration so later string lookups use it.
	       */
	      public void setLocale(String lang){
	    	  String language = ((GlobalVariable) this.getApplication()).getLocale();
	    	        	Locale myLocale = new Locale(language);
	    	        	Resources res = getResources();
	    	        	DisplayMetrics dm = res.getDisplayMetrics();
	    	        	Configuration conf = res.getConfiguration();
	    	        	conf.locale = myLocale;
	    	        	res.updateConfiguration(conf, dm);
	    	        	
	    	        }
	      /**
	       * Returns village names for a subcenter code; a code equal to "all" in any case gives
	       * just ["All"], and a code with no villages gives an empty list. The query cursor stays
	       * in the shared field until the next lookup or onDestroy closes it.
	       */
	      public List<String> getAllVillageList(String Subcenter_Code){
  		  	    	List<String> list1 = new ArrayList<String>();
  		  	    	if (!Subcenter_Code.equalsIgnoreCase("all"))
  		  	    	{
  		  		if (cursor != null)
  		  			cursor.close();
  		  		cursor = mydb.getSelectVillageNewVillageDets(Subcenter_Code);
  		  	    	    if (cursor.moveToFirst()) {
  		  	    	      do{
  		  	                list1.add( cursor.getString( cursor.getColumnIndex("village_name") ) );
  		  	    	       } while(cursor.moveToNext());
  		  		       }
  		  	    		}
  		  	    	else
  		  	    	{
  		  	    		list1.add("All");
  		  	    	}
  		  	    	     
  		  	    	    return list1;
  		  	    	}
	      /**
	       * Collects every asha_name row in query order, duplicates included; an empty result
	       * gives an empty list, and the cursor remains in the shared field.
	       */
	      public List<String> getAllAshaList(){
		  	    	List<String> list_a = new ArrayList<String>();
		  	    	if (cursor != null)
		  	    		cursor.close();
		  	    	cursor = mydb.getSelectAsha();
		  	    	if (cursor.moveToFirst()) {
		  	    	      do{
		  	                list_a.add( cursor.getString( cursor.getColumnIndex("asha_name") ) );
		  	    	       } while(cursor.moveToNext());
		  		       }
		  	    	    return list_a;
		  	    	} 
	      /**
	       * Closes the previous list cursor unless it is the same object as the new one, so
	       * passing the current cursor again changes nothing.
	       */
	      private void swapListCursor(Cursor current) {
	    	  if (listCursor != null && listCursor != current)
	    		  listCursor.close();
	    	  listCursor = current;
	      }
	      @Override
	      public void Pback(View v)
	      {
	      	// Closes only this screen and returns to the previous one on the back stack.
	      	this.finish();  
	      }
	      @Override
	      public void Phome(View v)
	      {
	      	Intent i = new Intent(getApplicationContext(), Home.class);
	      	i.putExtra("finish_all", true);
	      	// With CLEAR_TOP and SINGLE_TOP an existing Home in the task is reused and every
	      	// activity above it, this one included, is finished.
	      	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	      	startActivity(i);
	      }
	      public void showAlert(String message)
	      {
	      	// The OK button's listener is empty; clicking it only dismisses the dialog, which
	      	// carries the app name as its title.
	      	new AlertDialog.Builder(this).setTitle(getString(R.string.app_name)).setMessage(message).setPositiveButton(getResources().getString(R.string.lb_anmloc_oak),
	      	        new DialogInterface.OnClickListener() {
	      	            public void onClick(DialogInterface dialog, int whichButton) {
	      	            }}).show();
	      }	
 }
