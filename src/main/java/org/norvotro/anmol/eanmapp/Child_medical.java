/*
 * Shows one child's details with a medical follow-up form (feeding, diarrhoea with ORS, fever with
 * antibiotics, remarks) and queues the answers as an XML record through DBAdapter. onCreate reads
 * the child and its location codes from the launching intent, lets a PNC visit row from the
 * database replace those codes, and wires three cascading spinners: a sub-center choice refills
 * the village list, and a village choice refills the ASHA list and preselects the child's ASHA.
 * The location codes and asha_id are shared fields that these listeners and the save handler
 * overwrite in turn, so the record carries whatever the last writer left. A photo of the child is
 * written by the camera app under the ejan folder and shown as a thumbnail that opens full size on
 * tap.
 */
package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.norvotro.anmol.R;
import org.norvotro.anmol.control.MyTextView;

/**
 * Overrides setLocale, Pback and Phome from ParentActivity; the form is built entirely in onCreate
 * and submitted from the save button's listener.
 */
public class Child_medical extends ParentActivity {

    private static final String TAG = Child_medical.class.getSimpleName();
    LinearLayout lay7,lay9;
    Cursor c;
    Spinner subcenter,breast_feed_age,asha,village;
    String meeting;
    String rchSrNo;
    MyTextView bname,dob,gender,mobile,rchID,mname,infant_no,tvheading;
    String title = "e-Anmapp",cname,cweight,cdate;
    ImageView bimage,child_medical_phone,child_medical_chat;
    public ImageLoader imageLoader;
    /**
     * Static, so the connection state read in onCreate is shared by every instance; here it only
     * picks the toggle's background.
     */
    static boolean radio_on=false;
    /**
     * mobile_id is built in onCreate as _id followed by infant_no1, for example "15" and "2" give
     * "152". The location codes start from the intent and are then overwritten by the PNC lookup,
     * the spinner listeners and the save handler.
     */
    String mobile_id,_id,childrch_id,asha_id,strdob,cesx1,infant_no1,mname1,mobile1,district_code,healthfacility_code,healthblock_code,taluka_code,healthsubfacility_code,village_code,anm_id,state_code,immu_medical;
    Button save;
    EditText bweight,rch_srno,remark,visit_date;
    private DBAdapter mydb;
    RadioGroup breast_feeding,comp_feed,fever,antibiotic,diarrahea,ors;
    /**
     * Request code for the camera intent; onActivityResult reacts only to this value.
     */
    private static int TAKE_PICTURE = 0;
    private int yearmc,monthmc,daymc;
    AndroidPermissions androidContactPermissions;
    /**
     * Answer codes written to the record: "1" for the Yes button, "2" for No, and "0" while no
     * button of that group has been found checked at save time.
     */
    String subcenter1,breast_feeding1="0",comp_feed1="0",diarrahea1="0",ors1="0",fever1="0",antibiotic1="0";
    /**
     * Month without padding and day with two digits, so a date in March parses as "<year>-3-05" or
     * "<year>-3-5".
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
    RadioButton radiobutton;
    ToggleButton internet_status;
    /**
     * Reused list behind the asha spinner; cleared on each village selection before being
     * refilled.
     */
    List<String> Asha_lables = new ArrayList<String>();
    /**
     * Name of the ASHA matching asha_id, used to preselect the asha spinner; an empty value
     * selects the "ASHA Not Available" entry instead.
     */
    String GetAsha_Name="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.child_medical);
        Log.v(TAG, "********* " + TAG + " *********");
        setLocale("");
        internet_status = (ToggleButton) findViewById(R.id.internet_status);

        // Checked once at creation; the toggle background is not updated again in this class.
        radio_on=Connectivity.isConnectingToInternet(getApplicationContext());

        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        tvheading = (MyTextView) findViewById(R.id.tvheading);
        tvheading.setText(getResources().getString(R.string.lb_cml_childmedical));
        child_medical_phone=(ImageView) findViewById(R.id.child_medical_phone);
        child_medical_chat=(ImageView) findViewById(R.id.child_medical_chat);
		/* *************************************************************   */
			/* Get Data From Intent   */
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			asha_id = extras.getString("asha_id");
			// String.valueOf turns a missing _id into the text "null" rather than null, and that
			// text then feeds mobile_id and the photo path.
			_id =String.valueOf(extras.getString("_id"));
			extras.getString("arep_id");
			rchSrNo= extras.getString("rchSrNO");
			state_code= extras.getString("state_code");
			district_code=extras.getString("district_code");
			healthblock_code=extras.getString("healthblock_code");
			healthfacility_code= extras.getString("healthfacility_code");
			healthsubfacility_code= extras.getString("healthsubfacility_code");
			village_code= extras.getString("village_code");
			taluka_code= extras.getString("taluka_code");
			anm_id= extras.getString("anm_id");
			asha_id= extras.getString("asha_id");
			extras.getString("language");
			cweight=extras.getString("cweight");
			cname=extras.getString("cname");
			mname1=extras.getString("mname");
			mobile1=extras.getString("mobile");
			meeting=extras.getString("meeting");
			cesx1=extras.getString("csex1");
			infant_no1=extras.getString("infant_no");
			strdob=extras.getString("dob");
			childrch_id=extras.getString("ChildRchId");
			extras.getString("rchID");
			immu_medical=extras.getString("immu_medical");
		}
		/* *************************************************************   */

        mobile_id=_id+infant_no1;
        mydb = DBAdapter.getInstance(getApplicationContext());

		/* *************************************************************   */
			/* View Present on layout    */

		LinearLayout lay1 = (LinearLayout) findViewById(R.id.lay1);
		LinearLayout lay2 = (LinearLayout) findViewById(R.id.lay2);
		LinearLayout lay3 = (LinearLayout) findViewById(R.id.lay3);
		LinearLayout lay4 = (LinearLayout) findViewById(R.id.lay4);
		LinearLayout lay5 = (LinearLayout) findViewById(R.id.lay5);
		LinearLayout lay6 = (LinearLayout) findViewById(R.id.lay6);
        lay7 = (LinearLayout) findViewById(R.id.lay7);
        lay7 = (LinearLayout) findViewById(R.id.lay7);
        LinearLayout lay8 = (LinearLayout) findViewById(R.id.lay8);
        lay9 = (LinearLayout) findViewById(R.id.lay9);
        LinearLayout lay10 = (LinearLayout) findViewById(R.id.lay10);
        LinearLayout lay11 = (LinearLayout) findViewById(R.id.lay11);

        // The ORS and antibiotic rows start hidden; onRadioButtonClicked shows them once diarrhoea
        // or fever is answered Yes.
        lay7.setVisibility(View.GONE);
        lay9.setVisibility(View.GONE);

		/* *************************************************************   */
        bname = (MyTextView) findViewById(R.id.bname);
        dob = (MyTextView) findViewById(R.id.dob);
        gender = (MyTextView) findViewById(R.id.gender);
        gender.setText(cesx1);
        mobile = (MyTextView) findViewById(R.id.mobile);
        rchID = (MyTextView) findViewById(R.id.rchID);
        rchID.setText("RCH ID:- "+ childrch_id);
        mname = (MyTextView) findViewById(R.id.mname);
        infant_no = (MyTextView) findViewById(R.id.infant_no);

        tvheading = (MyTextView) findViewById(R.id.tvheading);
        tvheading.setText(getResources().getString(R.string.lb_cml_childmedical));

        rch_srno=(EditText) findViewById(R.id.rch_srno);
        // Limits the serial number box to whole numbers from 1 to 999; see InputFilterMinMax for
        // how each keystroke is checked.
        rch_srno.setFilters(new InputFilter[]{ new InputFilterMinMax("1", "999")});

        breast_feeding = (RadioGroup) findViewById(R.id.breast_feeding);
        comp_feed = (RadioGroup) findViewById(R.id.comp_feed);
        diarrahea = (RadioGroup) findViewById(R.id.diarrahea);
        ors = (RadioGroup) findViewById(R.id.ors);
        fever = (RadioGroup) findViewById(R.id.fever);
        antibiotic = (RadioGroup) findViewById(R.id.antibiotic);

        remark = (EditText) findViewById(R.id.remark);

        bweight = (EditText) findViewById(R.id.bweight);
        // Weight and visit date boxes are prefilled from the intent values cweight and meeting,
        // which are also the values written to the record.
        bweight.setText(cweight);
        visit_date= (EditText) findViewById(R.id.visit_date);
        visit_date.setText(meeting);

        mobile.setText(getResources().getString(R.string.tvMobile) + mobile1);
        bname.setText(cname);
        dob.setText(getResources().getString(R.string.lb_cml_dob) + DBAdapter.strtodate(strdob));
        mname.setText(getResources().getString(R.string.lb_cml_mother)+ mname1);
        infant_no.setText(getResources().getString(R.string.lb_cml_srno)+ rchSrNo);

        child_medical_phone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try
                {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    String tempmobileno="";
                    // Trimmed and URI-encoded so symbols such as + or # survive inside the tel:
                    // URI; ACTION_DIAL only opens the dialer with the number filled in and does
                    // not place the call.
                    tempmobileno=mobile1.trim();
                    tempmobileno=Uri.encode(tempmobileno);
                    callIntent.setData(Uri.parse("tel:"+tempmobileno));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callIntent);
                }

                catch(ActivityNotFoundException activityException)
                {
                    // Raised when no app handles ACTION_DIAL; the same message appears both as a
                    // toast and as an alert dialog.
                    Toast.makeText(getApplicationContext(), R.string.no_sim, Toast.LENGTH_LONG).show();
                    GlobalVariable.showAlert(Child_medical.this,R.string.no_sim);
                }
            }
        });

        child_medical_chat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the system chooser for any app that accepts plain text, with fixed subject
                // and detail text.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Subject : ");
                shareIntent.putExtra(Intent.EXTRA_TEXT,"Detail : ");
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)));
            }
        });

		/* *************************************************************   */
			/* Set Sub Center Spinner    */
		mydb = DBAdapter.getInstance(getApplicationContext());
		subcenter = (Spinner) findViewById(R.id.subcenter);
		// Names of all sub-centers from the database; the same list backs the spinner and the
		// index lookups below.
		List<String> subcenterList = mydb.getAllSubCentersVillageDets();
		ArrayAdapter<String> subcenterdataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, subcenterList);
		subcenterdataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subcenter.setAdapter(subcenterdataAdapter);

		try{
			// indexOf gives -1 when the name is not in the list; any exception from the selection
			// is printed and creation continues.
			int subcenterPos=subcenterList.indexOf(subcenter1);
			subcenter.setSelection(subcenterPos);
		}
		catch (Exception ex){
			ex.printStackTrace();
		}

		final LinearLayout llRow2=(LinearLayout) findViewById(R.id.llRow2);
		llRow2.setVisibility(View.GONE);

		subcenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1,
									   int position, long id) {
                // Runs when the spinner reports its selection after layout, so village, which is
                // assigned further down in onCreate, is set by the time this body executes.
                String SelectSubCenterName =parent.getItemAtPosition(position).toString();// get subcentername
                subcenter1=SelectSubCenterName;
                c=mydb.getSubcenterCode(SelectSubCenterName);
                if (c.moveToFirst())
                {
                    healthsubfacility_code=c.getString(c.getColumnIndex("HealthSubFacility_Code"));
                }
                // The second lookup wins: when it returns a row, its first column replaces the
                // code from the first lookup and becomes the filter for the village list; with no
                // row the filter stays "all" and the village list holds only "All".
                c=mydb.getSubcenterCodeVillageDets(SelectSubCenterName);
                String StrSelectSubCenterCode="all";
                if (c.moveToFirst())
                {
                    StrSelectSubCenterCode=c.getString(0);
                    healthsubfacility_code= c.getString(0);
                }

                List<String> villageList = getAllVillageList(StrSelectSubCenterCode);
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Child_medical.this,android.R.layout.simple_spinner_item, villageList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                village.setAdapter(dataAdapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		/* *************************************************************   */
			/* Set Breast Feeding Parent Spinner    */
		breast_feed_age = (Spinner) findViewById(R.id.breast_feed_age);
		List<String> breast_feed_age_list = new ArrayList<String>();

		// The list was just created, so this branch always runs and the placeholder sits at
		// position 0, ahead of the fourteen month values 3 to 16.
		if(breast_feed_age_list.size() == 0)
		{
			breast_feed_age_list.add("-----Select-----");
		}
		breast_feed_age_list.add("3");
		breast_feed_age_list.add("4");
		breast_feed_age_list.add("5");
		breast_feed_age_list.add("6");
		breast_feed_age_list.add("7");
		breast_feed_age_list.add("8");
		breast_feed_age_list.add("9");
		breast_feed_age_list.add("10");
		breast_feed_age_list.add("11");
		breast_feed_age_list.add("12");
		breast_feed_age_list.add("13");
		breast_feed_age_list.add("14");
		breast_feed_age_list.add("15");
		breast_feed_age_list.add("16");

		ArrayAdapter<String> breast_feed_age_listdataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, breast_feed_age_list);
		breast_feed_age_listdataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		breast_feed_age.setAdapter(breast_feed_age_listdataAdapter);

			/* *************************************************************  */

		final Calendar calendar = Calendar.getInstance();
		yearmc = calendar.get(Calendar.YEAR);
		monthmc = calendar.get(Calendar.MONTH);
		daymc = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH counts from 0, hence the +1; parts are not zero-padded, so March 5
        // becomes "<year>-3-5". cdate is sent as created_on.
        cdate = yearmc +"-"+ (monthmc+1) +"-"+ daymc;
        String cccdate=yearmc +"-"+ (monthmc+1) +"-"+ daymc;
        try{
            // Checks the string against the pattern; the parsed date is not kept, and a
            // ParseException is only printed.
            formatter.parse(cccdate);

        }catch(ParseException e){
            e.printStackTrace();
        }
            /* *************************************************************   */
        c=mydb.getPncVisit(asha_id,_id);
        if(c.moveToFirst()){
            state_code=c.getString(c.getColumnIndex("state_code"));
            district_code=c.getString(c.getColumnIndex("district_code"));
            healthblock_code= c.getString(c.getColumnIndex("healthblock_code"));
            healthfacility_code=c.getString(c.getColumnIndex("healthfacility_code"));
            healthsubfacility_code=c.getString(c.getColumnIndex("healthsubfacility_code"));
            village_code= c.getString(c.getColumnIndex("village_code"));
            taluka_code=c.getString(c.getColumnIndex("taluka_code"));
            c.getString(c.getColumnIndex("crch_id"));
        }

			/* *************************************************************   */
			/* ASHA and Village Spinner SELECT   */
		asha = (Spinner) findViewById(R.id.asha);
		village = (Spinner) findViewById(R.id.village);
		// An empty code is not "all", so this takes the database branch of getAllVillageList
		// rather than the single "All" entry.
		List<String> villageList = getAllVillageList("");
		ArrayAdapter<String> villagedataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, villageList);
		villagedataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		village.setAdapter(villagedataAdapter);

		try {
			String SelectSubCenterCode=village_code;
			// Looks up the village name for the current village and sub-center codes to preselect
			// it; a null or empty name leaves the spinner where it is, and any exception is
			// printed.
			SelectSubCenterCode=mydb.getVillageNameFromVillageCodeAndSubCenter(SelectSubCenterCode, healthsubfacility_code);
			if(SelectSubCenterCode != null && SelectSubCenterCode.length()>0){
				village.setSelection(subcenterList.indexOf(SelectSubCenterCode));// Get And set Villag Name Accroding to VIllag Code

			}
		}
		catch(Exception e){
			e.printStackTrace();
		}

		/* *************************************************************   */
			/* village Spinner Selection Operation  */
		village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1,int position, long id) {
                // Resolves the chosen name to village_code and its health facility code, then
                // rebuilds the ASHA list for that village.
                String SelectVillageName = parent.getItemAtPosition(position).toString(); // get villag Name
                c = mydb.getVillageCode(SelectVillageName);
                Asha_lables.clear();
                if (c.moveToFirst())
                {
                    village_code=c.getString(c.getColumnIndex("village_code"));
                    healthfacility_code=mydb.getHealthFacilityCode(village_code);
                }
                c = mydb.getSelectAsha1(village_code);
                // asha_id here is the intent value, or the code of an earlier asha spinner choice,
                // since the asha listener below overwrites it.
                Cursor mCursor=mydb.getSelectedAshaName(asha_id);
                healthfacility_code=mydb.getHealthFacilityCode(village_code);
                // GetAsha_Name is a field, so when this cursor has no row the name from an earlier
                // village selection is kept.
                if (mCursor != null && mCursor.moveToFirst())
                {
                    GetAsha_Name=mCursor.getString(mCursor.getColumnIndex("asha_name"));// get asha name accroding to asha id
                }
                // When the village has no ASHA rows, the asha spinner keeps its previous adapter
                // and selection.
                if (c.moveToFirst()) 		// Check the cursor for first object
                {
                    do
                    {
                        Asha_lables.add(c.getString(c.getColumnIndex("asha_name")));// populate  asha_name in spinner

                    } while (c.moveToNext());// Move cursor to next raw.

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Child_medical.this, android.R.layout.simple_spinner_item, Asha_lables);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dataAdapter.notifyDataSetChanged();
                    asha.setAdapter(dataAdapter);
                    // getPosition returns -1 when the requested name is not in the list.
                    if(GetAsha_Name.equalsIgnoreCase(""))
                    {
                        int spinnerPosition = dataAdapter.getPosition("ASHA Not Available");
                        asha.setSelection(spinnerPosition);
                    }
                    else
                    {
                        int spinnerPosition = dataAdapter.getPosition(GetAsha_Name);
                        asha.setSelection(spinnerPosition);
                    }
                }
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
                // Clears the ASHA choices while the village spinner has nothing selected.
                asha.setAdapter(null);
			}
		});
		/* *************************************************************   */

		/* *************************************************************  */
			/* ASHA Spinner Selection Operation  */
		asha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1,
									   int position, long id) {
				String SelectAshaName = parent.getItemAtPosition(position).toString();// get asha Name

				// Turns the chosen name back into asha_code; this becomes the asha_id written to
				// the record, replacing the intent value.
				c=mydb.getAshaCode(SelectAshaName); 	//Get AshaId from AshaName

				if (c.moveToFirst()) {
					asha_id= c.getString(c.getColumnIndex("asha_code"));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		/* *************************************************************  */
		mydb = DBAdapter.getInstance(getApplicationContext());
		bimage = (ImageView) findViewById(R.id.bimage);

		imageLoader = new ImageLoader(this);
		String path;
		// The photo lives at a fixed path keyed by _id; the long press, the tap and
		// onActivityResult all rebuild the same path.
		path = Environment.getExternalStorageDirectory()+ "/ejan/"+_id+".jpg";

		imageLoader.DisplayThumbnail(path, bimage);

		bimage.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				// Starts the permission request, whose answer arrives later in
				// onRequestPermissionsResult; the camera intent below is sent without waiting for
				// it.
				allPermission();
				// Create the capture image intent
				Intent camera_intent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File file = new File(Environment.getExternalStorageDirectory() + "/ejan/", _id + ".jpg");
				// A photo already exists and the capture writes to the same file; the toast only
				// informs and does not stop the capture.
				if(file.exists())
				{
					Toast.makeText(v.getContext(), getResources().getString(R.string.lb_cr_op), Toast.LENGTH_SHORT).show();
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//if SDK version =>Nougat then provide the uri by it's new method
					Uri contentUri = FileProvider.getUriForFile(Child_medical.this,"org.norvotro.anmol.provider",file);
					camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
				} else {
					Uri photoUri = Uri.fromFile(file);
					camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				}

				// onActivityResult matches this request code and reloads the thumbnail from the
				// file.
				startActivityForResult(camera_intent, TAKE_PICTURE);
				return true;
			}
		});

		bimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// decodeFile returns null when the file is missing or unreadable, in which case
				// the dialog shows an empty image.
				ImageView file = new ImageView(getApplicationContext());
				Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+ "/ejan/"+_id+".jpg");
				file.setImageBitmap(bitmap);
				loadPhoto(file, 100, 100);
			}

		});

		/* *************************************************************  */
			/* Save Button Click Operation */
		save = (Button) findViewById(R.id.save);
		save.setOnClickListener(new View.OnClickListener() {

			/**
			 * on Save Button Click This is used to check validation
			 * and queue the record for sending
			 */
			public void onClick(View v) {

				/* *************************************************************  */
				//   get state_code district_code healthblock_code TalukaCode
				SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
				// anm_id comes from the saved subid preference, or "" when it is absent, replacing
				// the intent value.
				anm_id = settings.getString("subid", "");
				// A row found here replaces the state, district, block and taluka codes; facility,
				// sub-facility and village codes keep the values left by the spinners.
				Cursor cursor2 = mydb.getVillageDetails1();

				if (cursor2.moveToFirst()) {
					state_code = cursor2.getString(cursor2.getColumnIndex("State_Code"));
					district_code = cursor2.getString(cursor2.getColumnIndex("District_Code"));
					healthblock_code = cursor2.getString(cursor2.getColumnIndex("HealthBlock_Code"));
					taluka_code = cursor2.getString(cursor2.getColumnIndex("Taluka_Code"));
				}
				/* *************************************************************  */
				int selectedId = breast_feeding.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(selectedId);

				switch (selectedId) {
					case R.id.breast_feedingy:
						breast_feeding1 = "1";
						break;
					case R.id.breast_feedingn:
						breast_feeding1 = "2";
						break;
				}
				/* *************************************************************  */
				int selectedId2 = comp_feed.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(selectedId2);

				switch (selectedId2) {
					case R.id.comp_feedy:
						comp_feed1 = "1";
						break;
					case R.id.comp_feedn:
						comp_feed1 = "2";
						break;
				}
				/* *************************************************************  */
				int selectedId3 = diarrahea.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(selectedId3);

				switch (selectedId3) {
					case R.id.diarraheay:
						diarrahea1 = "1";
						break;
					case R.id.diarrahean:
						diarrahea1 = "2";
						break;
				}
				/* *************************************************************  */
				int selectedId4 = ors.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(selectedId4);

				switch (selectedId4) {
					case R.id.orsy:
						ors1 = "1";
						break;
					case R.id.orsn:
						ors1 = "2";
						break;
				}
				/* *************************************************************  */
				int selectedId5 = fever.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(selectedId5);

				switch (selectedId5) {
					case R.id.fevery:
						fever1 = "1";
						break;
					case R.id.fevern:
						fever1 = "2";
						break;
				}

				int selectedId6 = antibiotic.getCheckedRadioButtonId();
				radiobutton = (RadioButton) findViewById(selectedId6);

				switch (selectedId6) {
					case R.id.antibioticy:
						antibiotic1 = "1";
						break;
					case R.id.antibioticn:
						antibiotic1 = "2";
						break;
				}

				// Save is refused while the month spinner still shows the placeholder; answering
				// complementary feeding No also resets the spinner to that placeholder, so a month
				// must be picked afterwards.
				if(breast_feed_age.getSelectedItem().equals("-----Select-----")){
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.lb_cm_pstacwcfi), Toast.LENGTH_SHORT).show();
				}
				else {
					// While a failed record exists for this _id no new one is queued; the user
					// sees the sync failure message and stays on the form.
					if (!mydb.isRecordFailed(_id)) {
						// The first part carries the location codes and ends with the opening
						// Registration_no tag; a blank serial number is sent as 0.
						String xml = "<NewDataSet><Records>" +
								"<SNo>"  + xmlText( rchSrNo.equalsIgnoreCase("")? 0:rchSrNo) + "</SNo>" +
								"<State_Code>"  + xmlText(state_code) + "</State_Code>" +
								"<District_Code>"  + xmlText(district_code) + "</District_Code>" +
								"<Rural_Urban>R</Rural_Urban>" +
								"<HealthBlock_Code>"  + xmlText(healthblock_code) + "</HealthBlock_Code>" +
								"<Taluka_Code>"  + xmlText(taluka_code) + "</Taluka_Code>" +
								"<HealthFacility_Type>1</HealthFacility_Type>" +
								"<HealthFacility_Code>"  + xmlText(healthfacility_code) + "</HealthFacility_Code>" +
								"<HealthSubFacility_Code>"  + xmlText(healthsubfacility_code) + "</HealthSubFacility_Code>" +
								"<Village_Code>"  + xmlText(village_code) + "</Village_Code>" +

								"<Registration_no>";
						// Starts with the closing Registration_no tag, so the two parts reach
						// sendGPRSNIC separately with nothing between them here.
						String xml2=
								"</Registration_no>"+
										"<Immu_code>"  + xmlText(immu_medical) + "</Immu_code>" +
										"<Breastfeeding>"  + xmlText(breast_feeding1) + "</Breastfeeding>" +
										"<Complentary_Feeding>"  + xmlText(comp_feed1) + "</Complentary_Feeding>" +
										"<Month_Complentary_Feeding>"  + xmlText(breast_feed_age.getSelectedItem()) + "</Month_Complentary_Feeding>" +
										"<Visit_Date>"  + xmlText(meeting) + "</Visit_Date>" +
										"<Child_Weight>"  + xmlText(cweight) + "</Child_Weight>" +
										"<Diarrhoea>"  + xmlText(diarrahea1) + "</Diarrhoea>" +
										"<ORS_Given>"  + xmlText(ors1) + "</ORS_Given>" +
										"<Pneumonia>"  + xmlText(fever1) + "</Pneumonia>" +
										"<Antibiotics_Given>"  + xmlText(antibiotic1) + "</Antibiotics_Given>" +
										"<Remarks>"  + xmlText(remark.getText().toString()) + "</Remarks>" +

										"<ANM_ID>"  + xmlText(anm_id) + "</ANM_ID>" +
										"<ASHA_ID>"  + xmlText(asha_id) + "</ASHA_ID>" +
										"<IP_address>0</IP_address>" +
										"<Created_by>"  + xmlText(anm_id) + "</Created_by>" +
										"<Mobile_ID>"  + xmlText(_id) + "</Mobile_ID>" +
										"<created_on>"  + xmlText(cdate) + "</created_on>" +
										"</Records></NewDataSet>";
						// Removes the text "null" that xmlText writes for unset values; only this
						// first part goes through the replace, and xml2 is passed as built.
						xml = xml.replace("null", "");
						Log.e("Message", xml);
						Log.e("Message1", xml);
						// Passes both parts, the mobile_id key, the child RCH id and the state
						// code together with the service method name; finish() follows directly,
						// so the form closes once this call returns.
						mydb.sendGPRSNIC(xml,xml2,0,mobile_id,childrch_id,state_code,"SetXmlChildren_tracking_Medical","12");
						finish();
					} else {
						showAlert(getString(R.string.sync_failed_msg));
					}
				}
			}
		});
    }

    /**
     * Shows or hides the dependent rows when a Yes or No radio button is clicked
     * @param view
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.diarraheay:
                if (checked) {     //show the ORS row
                    lay7.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.diarrahean:
                if (checked) {    //hide the ORS row and clear its answer
                    lay7.setVisibility(View.GONE);
                    // Clearing makes the ors group report -1 at save time, so ors1 is not set from
                    // a hidden row.
                    ors.clearCheck();
                }
                break;
            case R.id.fevery:
                if (checked) {    //show the antibiotic row
                    lay9.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.fevern:
                if (checked) {    //hide the antibiotic row and clear its answer
                    lay9.setVisibility(View.GONE);
                    antibiotic.clearCheck();
                }
                break;
            case R.id.comp_feedn:
                if (checked) {    //reset the complementary feeding month
                    // Position 0 is the placeholder, which the save check rejects.
                    breast_feed_age.setSelection(0);
                }
                break;
        }
    }

	/**
	 * Shows a message dialog
	 * @param sms
	 */

    public void showAlert(String sms) {
        // Titled with the app title field; the OK button only dismisses the dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);
        alert.setMessage(sms);
        alert.setPositiveButton(getResources().getString(R.string.lb_wst_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alert.show();
    }

    @Override
    public void onBackPressed() {
        // Not cancelable, so back or an outside tap cannot close it; No dismisses the dialog and
        // keeps the form open.
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.msgExit))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        }).setNegativeButton(getResources().getString(R.string.no), null)

                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to the camera request; the camera app writes directly to the file passed as
        // EXTRA_OUTPUT, so the returned intent is not read.
        if (requestCode == TAKE_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                String path = Environment.getExternalStorageDirectory()+ "/ejan/"+_id+".jpg";
                File file = new File(path);
                if (file.exists())
                {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    bimage.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Copies the drawable of the given view into the full-image dialog, so the tap handler can
     * pass a freshly decoded bitmap.
     */
    private void loadPhoto(ImageView imageView, int height, int width) {

		/* *************************************************************  */
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //get the view from the layout
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_fullimage_dialog,
                (ViewGroup) findViewById(R.id.layout_root));

        ImageView image = (ImageView) layout.findViewById(R.id.fullimage);
        image.setImageDrawable(imageView.getDrawable());

        builder.setView(layout);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // handle OK button press here


                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

	/*
	 * This method is Used for get All AddNewVillage List
	 * @param str_subCenterCode it is type of String
	 */
    public List<String> getAllVillageList(String str_subCenterCode) {
        List<String> villageList = new ArrayList<String>();
        // Any code other than "all", with case ignored and including an empty code, queries the
        // villages of that sub-center; an empty cursor gives an empty list.
        if (!str_subCenterCode.equalsIgnoreCase("all")) {
            c=mydb.getSelectVillageNewVillageDets(str_subCenterCode);
            if (c.moveToFirst()) 		// Check the cursor for first object
            {
                do
                {
                    villageList.add(c.getString(c.getColumnIndex("village_name")));// populate  villag Name in spinner

                } while (c.moveToNext());// Move cursor to next raw.

            }
        }
        else
        {
            // Used when the sub-center lookup found no code, so the village spinner still has one
            // entry.
            villageList.add("All");// for the "all" sub center code the only item of the spinner is All.
        }


        return villageList;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        setLocale("");
    }

	/*
	 * This method is Used for getting the language which user selected from home activity
	 * */
    @Override
    public void setLocale(String lang) {

        // The lang argument is not read; the language kept on the application object is applied to
        // this activity's resources, and onResume reapplies it whenever the activity returns to
        // the foreground.
        String languageToLoad=((GlobalVariable) getApplication()).getLocale();
        Locale myLocale = new Locale(languageToLoad);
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
                .setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        }).setNegativeButton(getResources().getString(R.string.no), null)

                .show();
    }

    @Override
    public void Phome(View v) {
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.msgExit))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(getApplicationContext(),
                                        Home.class);
                                intent.putExtra("finish_all", true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        }).setNegativeButton(getResources().getString(R.string.no), null)

                .show();
    }

    /**
     * String.valueOf turns null into the text "null", and htmlEncode then escapes ampersands,
     * angle brackets and quotes so a value cannot break the markup. Example: "A&B" is sent as
     * "A&amp;B".
     */
    private static String xmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Keeps the helper in a field because onRequestPermissionsResult asks the same object to check
     * the grant results.
     */
    private void allPermission() {

        androidContactPermissions = new AndroidPermissions(this);
        androidContactPermissions.requestCameraAndGalleryPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only shows a message when any required permission is denied; nothing is retried.
        boolean areAllGranted = androidContactPermissions.areAllRequiredPermissionsGranted(grantResults);
        if (!areAllGranted)
        {
            Toast.makeText(Child_medical.this, R.string.permission_message, Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Android calls filter for every edit; returning null accepts the change as typed, and
     * returning "" drops the inserted text.
     */
    public class InputFilterMinMax implements InputFilter {
        private int min;
        int max;
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Append the new input to the current text and check the result
                String newVal = dest.toString() + source.toString();
                int input = Integer.parseInt(newVal);
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) { }
            // Reached for out-of-range values and for text that is not an integer, such as a
            // pasted letter; both are dropped.
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // Accepts the bounds in either order; with (1, 999) and 500 the first branch checks 1
            // <= 500 <= 999 and returns true.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }
}
