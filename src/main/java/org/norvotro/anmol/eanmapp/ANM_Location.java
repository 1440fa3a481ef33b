/*
 * Links three spinners through DBAdapter lookups so that each choice narrows the next. A sub
 * center choice resolves its code and reloads the village list. A village choice saves the name in
 * GlobalVariable, resolves the village code and reloads the ASHA list. An ASHA choice resolves its
 * code and saves the name. Earlier choices kept in GlobalVariable are reselected whenever they
 * appear in a new list. The single Cursor field c is opened and closed by each step in turn. The
 * two buttons and the back control close the screen, and the home control returns to Home.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import org.norvotro.anmol.R;

/**
 * Shows the ANM's name and block and lets the sub center, village and ASHA be chosen.
 */
 
public class ANM_Location extends ParentActivity{
 	  EditText name, block;
 	  Spinner village, asha,subcenter ;
 	  RadioButton hacc_detailsn,hacc_detailsy;
 	  ToggleButton internet_status;
 	  Button log_send, feed_cancel;
 	  /**
 	   * Shared by every listener and by getAllVillageList. Each user opens, reads and closes it
 	   * before the next one runs, which holds because all of them run on the main thread.
 	   */
 	  Cursor c;
 	  private DBAdapter mydb;
 	  String name1, block1,village1,asha_id,healthsubfacility_code;
 	  List<String> Asha_lables = new ArrayList<String>();
 	 private static final String TAG = ANM_Location.class.getSimpleName();
 	 /**
 	  * Static, so the last connectivity result is shared by every instance of this screen.
 	  */
 	 static boolean radio_on=false;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.location);

 	Log.v(TAG, "********* " + TAG + " *********");
    mydb=DBAdapter.getInstance(this.getApplicationContext());

 	Bundle bundle = getIntent().getExtras();
 	// Without extras, name1 and block1 stay null and the two fields show empty.
 	if (bundle != null) {
 		name1 = bundle.getString("name");
 		block1 = bundle.getString("block");
 		String subId =bundle.getString("subId");
 		String cDate=bundle.getString("cdate");
 		String LANG = bundle.getString("language");
 		}

 	final GlobalVariable globalVariable = ((GlobalVariable)getApplicationContext());

   hacc_detailsn = (RadioButton) findViewById(R.id.hacc_detailsn);
   hacc_detailsy = (RadioButton) findViewById(R.id.hacc_detailsy);
  RadioGroup radioGroup_hacc_detail = (RadioGroup) findViewById(R.id.hacc_details);

   // The yes option is preselected and both options are disabled, so this group only displays a
   // fixed answer.
   hacc_detailsy.setChecked(true);
   hacc_detailsy.setEnabled(false);
   hacc_detailsn.setEnabled(false);

   internet_status = (ToggleButton) findViewById(R.id.internet_status);
   // Connectivity is checked once, when the screen is created, and the toggle's background shows
   // that result.
   radio_on=Connectivity.isConnectingToInternet(this.getApplicationContext());
	if(radio_on){
   			  internet_status.setBackgroundResource(R.drawable.btn_internet2);
    }
	else {
   			  internet_status.setBackgroundResource(R.drawable.btn_internet1);
   		}

    TextView textReg = (TextView) findViewById(R.id.tvheading);
 	textReg.setText(getResources().getString(R.string.lb_anmloc_loc));
 	name = (EditText) findViewById(R.id.name);
 	name.setText(name1);
 	name.setEnabled(false);

   	block = (EditText) findViewById(R.id.block);
   	block.setText(block1);
   	block.setEnabled(false);

   	subcenter = (Spinner) findViewById(R.id.subcenter);
 	village = (Spinner) findViewById(R.id.village);
 	asha = (Spinner) findViewById(R.id.asha);

 	subcenter = (Spinner) findViewById(R.id.subcenter);

 	List<String> listSubCenterNames = mydb.getAllSubCentersVillageDets();
 	ArrayAdapter<String> subCenterNamesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,listSubCenterNames);
 	subCenterNamesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 	subcenter.setAdapter(subCenterNamesAdapter);

 	 subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
     {
  		  			@Override
		      		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		      		// Takes HealthSubFacility_Code from the first matching row. If there is no
		      		// row, the previous code is kept.
		      		String subCenterName = parent.getItemAtPosition(pos).toString();
		      		    	c = mydb.getSubcenterCode(subCenterName);
		      		    	if (c.moveToFirst()) {
		      		    		healthsubfacility_code = c.getString(c.getColumnIndex("HealthSubFacility_Code"));
		      		    		}
						c.close();
						// This second lookup overwrites the code with its first column, and the
						// same value selects the villages. With no row, selectVillage is "all", so
						// the village list becomes the single entry "All".
						c = mydb.getSubcenterCodeVillageDets(subCenterName);
						String selectVillage="";
						if(c.moveToFirst()){
						selectVillage=c.getString(0);
						healthsubfacility_code=c.getString(0);
						}
						else{selectVillage="all";}
						c.close();

						 List<String> listVillageNames = getAllVillageList(selectVillage);
		      		    	ArrayAdapter<String> villageNamesAdapter = new ArrayAdapter<String>(ANM_Location.this, android.R.layout.simple_spinner_item,listVillageNames);
		      		    	villageNamesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		      		       village.setAdapter(villageNamesAdapter);
		      		    	}

		      		          @Override
		      		          public void onNothingSelected(AdapterView<?> arg0) {
		      		          }});

	   // Reselects the saved sub center only if it is still in the list. The selection listener
	   // then loads that sub center's villages once the spinner is laid out.
	   if (globalVariable.getSubcenter()!= null && listSubCenterNames.indexOf(globalVariable.getSubcenter())!=-1){
	   subcenter.setSelection(listSubCenterNames.indexOf(globalVariable.getSubcenter()));
	   }

	   asha = (Spinner) findViewById(R.id.asha);
	   village = (Spinner) findViewById(R.id.village);
	    // This first list fills the village spinner until the sub center listener replaces its
	    // adapter.
	    List<String> listVillageNames = getAllVillageList("");
   	    ArrayAdapter<String> villageNamesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,listVillageNames);
   	    villageNamesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
   	    village.setAdapter(villageNamesAdapter);

	   if (globalVariable.getVillage() != null && listVillageNames.indexOf(globalVariable.getVillage())!=-1){
   	        village.setSelection(listVillageNames.indexOf(globalVariable.getVillage()));
	   }
   	 village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
   		 @Override
   		 public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
   			// Cleared first because the same list backs each new ASHA adapter. Without this, names
   			// from the previous village would pile up.
   			Asha_lables.clear();
   		 	String village_name = parent.getItemAtPosition(pos).toString();
   		 	globalVariable.setVillage(village_name);
   		 	c = mydb.getVillageCode(village_name);
   		 	// If the name has no matching row, the previous village1 is used for the ASHA query.
   		 	if (c.moveToFirst()) {
   		      village1 = c.getString(c.getColumnIndex("village_code")); }
     		c.close();
     		c = mydb.getSelectAsha1(village1);
      	 // Builds a new ASHA adapter only when the query returns rows, then restores the saved
      	 // ASHA if it is in the new list.
      	 if (c.moveToFirst()) {
         do{
                    String lable = c.getString(c.getColumnIndex("asha_name"));
                              Asha_lables.add(lable); }
            while(c.moveToNext());
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ANM_Location.this,android.R.layout.simple_spinner_item, Asha_lables);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            dataAdapter.notifyDataSetChanged();
            asha.setAdapter(dataAdapter);
			if (globalVariable.getAsha()!= null && Asha_lables.indexOf(globalVariable.getAsha())!= -1) {
			asha.setSelection(Asha_lables.indexOf(globalVariable.getAsha()));
				}
            }
            c.close();
            }

          @Override
          public void onNothingSelected(AdapterView<?> arg0) {
       // With no village selected, the ASHA spinner is emptied.
       asha.setAdapter(null);
          }});

  asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
          String asha_name = parent.getItemAtPosition(pos).toString();
          // The lookup is by name alone, so two ASHAs with the same name resolve to the first row
          // returned.
          c = mydb.getAshaCode(asha_name);
          if (c.moveToFirst()) {
            asha_id = c.getString(c.getColumnIndex("asha_code"));
              }
          c.close();
		globalVariable.setAsha(asha_name);
          }

          @Override
          public void onNothingSelected(AdapterView<?> arg0) {
          }});


// Both buttons only close the screen. The listeners have already saved the choices in
// GlobalVariable.
log_send = (Button) findViewById(R.id.log_send);
log_send.setOnClickListener(new View.OnClickListener()
   {
 	 @Override
   	 public void onClick(View v)
     {
 		finish();
   	 }
   });
feed_cancel = (Button) findViewById(R.id.feed_cancel);
feed_cancel.setOnClickListener(new View.OnClickListener()
  {
	   @Override
	   public void onClick(View v)
   	  {
		   finish();
   	   }
   });
  }

  @Override
  public void Pback(View v) {
  finish();
  }

  @Override
  public void Phome(View v) {
  // CLEAR_TOP with SINGLE_TOP brings an existing Home to the front and removes the activities
  // above it. The finish_all extra is delivered with the intent for Home to read.
  Intent c= new Intent(getApplicationContext(),Home.class);
  c.putExtra("finish_all", true);
  c.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                  Intent.FLAG_ACTIVITY_CLEAR_TOP);
  startActivity(c);
  }

    public void onRadioButtonClicked(View view) {
  	    ((RadioButton) view).isChecked();
  	    view.getId();
  	}

    /**
     * The value "all", in any letter case, returns just the entry "All" without a query. Any other
     * value returns the village_name column of every matching row, in query order.
     */
    public List<String> getAllVillageList(String subcode){
 	    List<String> listVillages = new ArrayList<String>();
 	         if(!subcode.equalsIgnoreCase("all")){
  		     c = mydb.getSelectVillageNewVillageDets(subcode);
  		           if (c.moveToFirst()){ do {
                 String village12 = c.getString(c.getColumnIndex("village_name"));
                 listVillages.add(village12); }
                 while(c.moveToNext());
   	                }
  		     c.close();
 	         }
 	         else{  listVillages.add("All");
 	         }
  		return listVillages ;
 	 }
}
