/*
 * Shows a beneficiary's EDD details taken from the intent extras and lets the user pick a delivery
 * place and then a facility in that place, before queuing an XML facility record for sending.
 * onCreate reads the state code, fills the first spinner from getAllreferList and wires both
 * spinners and the save button. Choosing a place stores its id in referral_facility1 and refills
 * the second spinner. Choosing a facility stores its code in refferal_loc. The save button calls
 * submitHrpData, which reads both fields and the parcelled EventModel. The second choice therefore
 * only counts after the first, and the save uses whatever values were picked last.
 */
package org.norvotro.anmol.eanmapp;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.norvotro.anmol.R;
import org.norvotro.anmol.eddCalender.EventModel;

public class EddCalenderDetailsActivity extends SuperActivity {

    private static final String TAG = EddCalenderDetailsActivity.class.getSimpleName();
    private EditText editTextName, editTextMpID, editTextVillage, editTextEDD, editTextLastVisitDate, editTextAshaName;
    private Button buttonSave;
    private Spinner spinnerPlaceMarkedForDelivery,spinnerPreferredPlaceForAnc;
    private DBAdapter mydb;
    /**
     * Facility code picked in the second spinner. It is reset to empty on every selection in
     * either spinner, so a place change without a new facility pick sends an empty FacilityCode.
     */
    private String refferal_loc ="";


    /**
     * Parcelled record under the "Data" extra. Every field of the saved XML except FacilityType
     * and FacilityCode comes from it, so it must be present before save is pressed.
     */
    EventModel eventModel;
    /**
     * Stays null when the village details cursor has no rows. It is passed to sendGPRSNIC, while
     * the XML body uses eventModel's own state code.
     */
    String state_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edd_calender_detals_activity);

        Log.v(TAG, "********* " + TAG + " *********");

        // These extras feed only the read-only text fields below. The same extras also carry the
        // "Data" parcel read on the next line.
        Bundle bundle = getIntent().getExtras();
        eventModel = getIntent().getParcelableExtra("Data");
        mydb = DBAdapter.getInstance(getApplicationContext());
        Cursor ci1 = mydb.getVillageDetails1();
        // Only the first row's State_Code is used.
        if (ci1.moveToFirst()) {
            state_code = ci1.getString(ci1.getColumnIndex("State_Code"));
        }
        ci1.close();


        editTextName = (EditText) findViewById(R.id.et_name);
        editTextMpID = (EditText) findViewById(R.id.et_mpid);
        editTextVillage = (EditText) findViewById(R.id.et_village);
        editTextEDD = (EditText) findViewById(R.id.et_edd);
        editTextLastVisitDate = (EditText) findViewById(R.id.et_last_visit_date);
        editTextAshaName = (EditText) findViewById(R.id.et_asha_name);
        EditText etHRPIndicatare = findViewById(R.id.et_hrp_indicatore);
        spinnerPlaceMarkedForDelivery = (Spinner)findViewById(R.id.lb_lr_place_marked_for_delivery);
        spinnerPreferredPlaceForAnc = (Spinner)findViewById(R.id.lb_lr_preferred_place_for_anc);
        buttonSave = (Button) findViewById(R.id.save);
        LinearLayout lay20 = findViewById(R.id.lay20);
        // The extra facility section stays hidden until a place selection decides whether it is
        // needed.
        lay20.setVisibility(View.GONE);
        ImageView imageView = findViewById(R.id.tvback);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<String> labels =  getAllreferList();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, labels);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPlaceMarkedForDelivery.setAdapter(dataAdapter);
        spinnerPlaceMarkedForDelivery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                refferal_loc = "";
                // With no matching row, referral_facility1 keeps its previous value. For example,
                // it stays "" on the very first selection.
                Cursor cursor = mydb.getReferralPNCCode(selectedItem);
                if (cursor.moveToFirst()) {
                    referral_facility1 = cursor.getString(cursor.getColumnIndex("id"));
                }
                cursor.close();
                // Ids "99" and "21" show the facility section and every other id hides it. The
                // cursor check below can still override this choice.
                if(referral_facility1.equalsIgnoreCase("99")){
                    lay20.setVisibility(View.VISIBLE);
                }
                else if(referral_facility1.equalsIgnoreCase("21")){
                    lay20.setVisibility(View.VISIBLE);
                }
                else{
                    lay20.setVisibility(View.GONE);
                }
                List<String> list = new ArrayList<>();
                list.clear();

                // Id "0" or a blank label stops here, leaving the section as set above and the
                // second spinner's old list in place.
                if (referral_facility1.equalsIgnoreCase("0") || selectedItem == null || selectedItem.trim().length() == 0)
                    return;
                Cursor cursor1 = getPHCCode(selectedItem);

                if (cursor1 != null) {
                    // A place with no facilities hides the section and shows a toast instead of an
                    // empty spinner.
                    if (cursor1.getCount() == 0) {
                        cursor1.close();
                        lay20.setVisibility(View.GONE);
                        Toast.makeText(EddCalenderDetailsActivity.this, getResources().getString(R.string.lb_ancv_cal), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else {
                        lay20.setVisibility(View.VISIBLE);
                        // The list is always new here, so "Select" always sits at position 0 as a
                        // placeholder ahead of the facility names.
                        if(list.size() == 0){
                            list.add("Select");
                        }
                        // The cursor starts before the first row, so moveToNext alone reads every
                        // row.
                        while (cursor1.moveToNext()) {
                            list.add(cursor1.getString(cursor1.getColumnIndex("name_e")));
                        }
                        cursor1.close();
                        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(EddCalenderDetailsActivity.this,
                                android.R.layout.simple_spinner_item, list);
                        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerPreferredPlaceForAnc.setAdapter(dataAdapter1);
                    }
                }else
                {
                    lay20.setVisibility(View.GONE);
                }



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerPreferredPlaceForAnc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String place = spinnerPlaceMarkedForDelivery.getSelectedItem().toString();
                String place1 = spinnerPreferredPlaceForAnc.getSelectedItem().toString();
                Cursor VillageAdditionalCursor;
                // The lowercased delivery-place label picks the lookup. "village" reads
                // VILLAGE_CD, "subcentre" reads sid, and any other label reads pid. The loop keeps
                // the last row's code. With no rows, refferal_loc is left empty.
                refferal_loc = "";
                switch (place.toLowerCase()) {
                    case "village":
                        VillageAdditionalCursor = mydb.getVillageCodebasedName(place1);
                        while (VillageAdditionalCursor.moveToNext()) {
                            refferal_loc = VillageAdditionalCursor.getString(VillageAdditionalCursor.getColumnIndex("VILLAGE_CD"));
                        }
                        break;
                    case "subcentre":
                        VillageAdditionalCursor = mydb.getSubCodebasedName(place1);
                        while (VillageAdditionalCursor.moveToNext()) {
                            refferal_loc = VillageAdditionalCursor.getString(VillageAdditionalCursor.getColumnIndex("sid"));
                        }
                        break;
                    default:
                        VillageAdditionalCursor = mydb.getPID(place1);
                        while (VillageAdditionalCursor.moveToNext()) {
                            refferal_loc = VillageAdditionalCursor.getString(VillageAdditionalCursor.getColumnIndex("pid"));
                        }
                        break;
                }
                // Only the cursor opened by the chosen branch exists at this point, so closing it
                // once here covers all three cases.
                VillageAdditionalCursor.close();
                Toast.makeText(EddCalenderDetailsActivity.this,place+"----"+refferal_loc,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Each value is shown as passed. A missing key gives null, which leaves the field empty.
        editTextName.setText(bundle.getString("name"));
        editTextMpID.setText(bundle.getString("mpId"));
        editTextVillage.setText(bundle.getString("village"));
        editTextEDD.setText(bundle.getString("edd"));
        editTextLastVisitDate.setText(bundle.getString("date"));
        editTextAshaName.setText(bundle.getString("asha_name"));


        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitHrpData();
            }
        });
    }

    @Override
    protected void onCreation() {

    }

    @Override
    protected void loadInfotoViews(String str, int flag) {

    }


    /**
     * Place id chosen in the first spinner. It decides the facility section's visibility and is
     * sent as FacilityType.
     */
    String referral_facility1 = "";

    /**
     * Reads the "facility" column of every row in order. The do-while runs only after moveToFirst
     * succeeds, so an empty cursor gives an empty list and an empty spinner.
     */
    public List<String> getAllreferList(){
        List<String> labels = new ArrayList<>();
        Cursor cr = mydb.getSelectReferralPNC();
        if (cr.moveToFirst()) {
            do {
                labels.add(cr.getString(cr.getColumnIndex("facility")));
            } while (cr.moveToNext());
        }
        cr.close();
        return labels;
    }
    private void submitHrpData() {
        // Only the name, HRP and HRPOther values pass through xmlEscape. Every other value is
        // placed in the markup unchanged, and a null one becomes the text "null".
        String str = "<NewDataSet><ANMFacilityDetail><Beneficiary_Name>" + xmlEscape(eventModel.getStrName()) + "</Beneficiary_Name><State_Code>" + eventModel.getStateCode() + "</State_Code><District_Code>" + eventModel.getDistrictCode() + "</District_Code><Rural_Urban>" + "R" + "</Rural_Urban><HealthBlock_Code>" + eventModel.getHealthBlockCode() + "</HealthBlock_Code><Taluka_Code>" + eventModel.getTalukaCode() + "</Taluka_Code><HealthFacility_Type>" + eventModel.getHealthFacilityType() + "</HealthFacility_Type><HealthFacility_Code>" + eventModel.getHealthFacilityCode() + "</HealthFacility_Code><HealthSubFacility_Code>" + eventModel.getHealthSubfacilityCode() + "</HealthSubFacility_Code><Village_Code>" + eventModel.getVillageCode() + "</Village_Code><ANM_ID>" + eventModel.getAnmId() + "</ANM_ID><BeneficiaryID>";

        // Together, str and str1 split the record at the BeneficiaryID element: str ends with its
        // opening tag and str1 starts with its closing tag. The two strings form one complete
        // document only once a value goes between them. The beneficiary id is passed separately as
        // rch_id.
        String str1 = "</BeneficiaryID><BeneficiaryEDDDate>" + eventModel.getBeneficiaryEddDate() + "</BeneficiaryEDDDate><FacilityType>" + referral_facility1 +
                "</FacilityType><FacilityCode>"+refferal_loc+"</FacilityCode><Otherfacility></Otherfacility><Deliverydate>" +
                (eventModel.getDeliveryDate() == null ? eventModel.getBeneficiaryEddDate() : eventModel.getDeliveryDate()) + "</Deliverydate><HRP>" + xmlEscape(eventModel.getHrp())
                + "</HRP><HRPOther>" + xmlEscape(eventModel.getHrpOther()) + "</HRPOther><ANM_Name>" + eventModel.getAnmName() + "</ANM_Name><ANM_MobNo>" +
                eventModel.getAnmMobileNumber() + "</ANM_MobNo><Beneficiary_MobNo>" + eventModel.getBeneficiaryMobileNumber() + "</Beneficiary_MobNo></ANMFacilityDetail></NewDataSet>";

        Log.d("bhaio", str);
        Log.d("bhaio2", str1);
        Log.d("rch id", eventModel.getBeneficiaryId());

        String mac_id = eventModel.getMobileId();
        String rch_id = eventModel.getBeneficiaryId();

        // The result says only whether the record was stored for sending. Nothing is sent to the
        // server from this screen.
        boolean isSaved = mydb.sendGPRSNIC(str, str1, 0, mac_id, rch_id, state_code, "SetANMFacilitydetail", "4");

        Log.d("", "HRP isSaved --- \n" + isSaved);

        // The screen stays open when the record could not be queued.
        if (!isSaved) {
            Toast.makeText(EddCalenderDetailsActivity.this, "Data not saved.", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(EddCalenderDetailsActivity.this, "Data Saved.", Toast.LENGTH_LONG).show();



        // Closing the screen here means a second tap cannot queue the same record twice.
        finish();



    }

    /**
     * Replaces "&" first so the entities added next are not escaped again. For example, "A&B<C"
     * becomes "A&amp;B&lt;C". Quotes stay as they are, which is valid inside element text.
     */
    private static String xmlEscape(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }



}
