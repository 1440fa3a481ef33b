/*
 * Shows one expected-delivery record passed in by its caller and hands an updated facility record
 * to the database layer for sending. onCreate reads the EventModel extra and the string extras,
 * fills the form fields and wires two spinners. The first spinner lists referral places from the
 * database. On selection it sets referral_facility1 and may refill the second spinner. The second
 * spinner resolves the chosen name to a code in refferal_loc. The save button calls submitHrpData,
 * which wraps those two fields, the model and the extras into XML for DBAdapter.sendGPRSNIC, so
 * what is sent is whatever the last spinner selections left in the fields.
 */
package org.norvotro.anmol.eddCalender;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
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
import org.norvotro.anmol.eanmapp.DBAdapter;
import org.norvotro.anmol.eanmapp.SuperActivity;

public class EddCalenderDetailsActivity extends SuperActivity {

    private static final String TAG = EddCalenderDetailsActivity.class.getSimpleName();
    private Button buttonSave;
    private EditText editTextName, editTextMedicalhistory, editTextMpID, editTextVillage,
            editTextEDD, editTextLastVisitDate, editTextAshaName, editTextHRPIndicatore;
    private Spinner spinnerPlaceMarkedForDelivery, spinnerPreferredPlaceForAnc;
    private DBAdapter mydb;
    /**
     * Id of the chosen delivery place, read from the "id" column and sent as FacilityType. It
     * starts empty, and a selection with no matching row leaves the previous value in place.
     */
    String referral_facility1 = "";
    /**
     * Code of the place chosen in the second spinner, sent as FacilityCode. Both spinner listeners
     * clear it on every selection, so it stays empty until the second spinner reports a choice
     * after the first.
     */
    private String refferal_loc = "";
    EventModel eventModel;
    /**
     * Only read in submitHrpData and never reassigned, so FacilityMode is always sent as 1.
     */
    private String FacilityMode = "1";
    String anmName;
    String anmMobileNumber;
    String beneficiaryMobNumber;
    String otherHRP;
    String state_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edd_calender_detals_activity);
        Log.v(TAG, "********* " + TAG + " *********");
        Bundle bundle = getIntent().getExtras();

        // Supplies the location codes, ids, EDD and mobile id that submitHrpData sends.
        eventModel = getIntent().getParcelableExtra("Data");

        // Appending "" turns a missing extra into the text "null" rather than a null reference.
        // These four values go into the XML as they are.
        anmName = bundle.getString("anmName") + "";
        anmMobileNumber = bundle.getString("anmMobileNumber") + "";
        beneficiaryMobNumber = bundle.getString("beneficiaryMobNumber") + "";
        otherHRP = bundle.getString("otherHRP") + "";

        mydb = DBAdapter.getInstance(getApplicationContext());

        // Only the first row's State_Code is used. With no rows, state_code stays null and is
        // passed that way to sendGPRSNIC.
        Cursor vill = mydb.getVillageDetails1();
        if (vill.moveToFirst()) {
            state_code = vill.getString(vill.getColumnIndex("State_Code"));
        }
        vill.close();

        editTextName = (EditText) findViewById(R.id.et_name);
        editTextMpID = (EditText) findViewById(R.id.et_mpid);
        editTextVillage = (EditText) findViewById(R.id.et_village);
        editTextEDD = (EditText) findViewById(R.id.et_edd);
        editTextLastVisitDate = (EditText) findViewById(R.id.et_last_visit_date);
        editTextAshaName = (EditText) findViewById(R.id.et_asha_name);
        editTextMedicalhistory = findViewById(R.id.et_medical_history);
        editTextHRPIndicatore = findViewById(R.id.et_hrp_indicatore);
        spinnerPlaceMarkedForDelivery = (Spinner) findViewById(R.id.lb_lr_place_marked_for_delivery);
        spinnerPreferredPlaceForAnc = (Spinner) findViewById(R.id.lb_lr_preferred_place_for_anc);
        buttonSave = (Button) findViewById(R.id.save);
        final LinearLayout lay20 = (LinearLayout) findViewById(R.id.lay20);
        // lay20 starts hidden. The first spinner's listener shows it for ids 99 and 21 or when the
        // place has entries for the second spinner, and hides it otherwise.
        lay20.setVisibility(View.GONE);
        ImageView tvback = findViewById(R.id.tvback);
        tvback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // An empty list leaves nothing to choose, so both referral fields keep their empty
        // starting values.
        List<String> categories1 = getAllreferList();
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, categories1);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinnerPlaceMarkedForDelivery.setAdapter(dataAdapter1);
        spinnerPlaceMarkedForDelivery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       final int position, long id) {
                final String item = parent.getItemAtPosition(position).toString();
                // Clearing the code here means a new delivery place drops any code resolved for
                // the previous one.
                refferal_loc = "";
                Cursor cursor = mydb.getReferralPNCCode(item);
                if (cursor.moveToFirst()) {
                    referral_facility1 = cursor.getString(cursor.getColumnIndex("id"));
                }
                cursor.close();


                // Visibility set here can be overridden further down unless the early return is
                // taken. A non-empty entry cursor shows lay20, and an empty or null one hides it,
                // whatever the id was.
                if (referral_facility1.equalsIgnoreCase("99")) {
                    lay20.setVisibility(View.VISIBLE);

                } else if (referral_facility1.equalsIgnoreCase("21")) {
                    lay20.setVisibility(View.VISIBLE);
                } else {
                    lay20.setVisibility(View.GONE);

                }

                List<String> fac1 = new ArrayList<>();
                fac1.clear();

                // An id of "0" or a blank label stops here, leaving the second spinner's adapter
                // and lay20 as they were just set.
                if (referral_facility1.equalsIgnoreCase("0") || item == null || item.trim().length() == 0) {

                    return;
                }

                // Each row's name_e becomes an entry after a leading "Select" placeholder, so rows
                // A and B give ["Select", "A", "B"] and position 0 is never a real place. With no
                // rows, the second spinner keeps its old adapter and a message is shown.
                Cursor phc = getPHCCode(item);
                if (phc != null) {
                    if (phc.getCount() != 0) {
                        lay20.setVisibility(View.VISIBLE);

                        if (fac1.size() == 0) {
                            fac1.add("Select");
                        }
                        while (phc.moveToNext()) {
                            String no = phc.getString(phc.getColumnIndex("name_e"));
                            fac1.add(no);
                        }
                        phc.close();

                        ArrayAdapter<String> dataAdater = new ArrayAdapter<>(
                                EddCalenderDetailsActivity.this, android.R.layout.simple_spinner_item, fac1);
                        dataAdater
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerPreferredPlaceForAnc.setAdapter(dataAdater);

                    } else {
                        phc.close();
                        lay20.setVisibility(View.GONE);
                        Toast.makeText(EddCalenderDetailsActivity.this, getResources().getString(R.string.lb_ancv_cal), Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    lay20.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinnerPreferredPlaceForAnc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       final int position, long id) {
                // Reads both spinners' current items rather than the position argument, so the
                // category comes from the first spinner and the name from this one.
                final String item = spinnerPlaceMarkedForDelivery.getSelectedItem().toString();
                final String item1 = spinnerPreferredPlaceForAnc.getSelectedItem().toString();
                refferal_loc = "";

                // The lower-cased category picks the lookup. "village" queries village codes,
                // "subcentre" queries subcentre ids, and any other category uses the pid lookup.
                switch (item.toLowerCase()) {
                    case "village":

                        Cursor getVilCD = mydb.getVillageCodebasedName(item1);
                        // Keeps the code from the last matching row. With no match, refferal_loc
                        // is left empty.
                        while (getVilCD.moveToNext()) {
                            refferal_loc = getVilCD.getString(getVilCD
                                    .getColumnIndex("VILLAGE_CD"));
                        }
                        getVilCD.close();
                        break;

                    case "subcentre":

                        Cursor subcod = mydb.getSubCodebasedName(item1);
                        while (subcod.moveToNext()) {
                            refferal_loc = subcod.getString(subcod.getColumnIndex("sid"));
                        }
                        subcod.close();

                        break;
                    default: {
                        Cursor getPHCid = mydb.getPID(item1);
                        while (getPHCid.moveToNext()) {
                            refferal_loc = getPHCid.getString(getPHCid
                                    .getColumnIndex("pid"));
                        }
                        getPHCid.close();
                    }
                }

                // Shows the category and the resolved code. A name with no match shows nothing
                // after the dashes.
                Toast.makeText(EddCalenderDetailsActivity.this, item + "----" + refferal_loc, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // These texts come from the row labels stripped by EventListAdapter, not from the
        // EventModel.
        editTextName.setText(bundle.getString("name"));
        editTextMpID.setText(bundle.getString("mpId"));
        editTextVillage.setText(bundle.getString("village"));
        editTextEDD.setText(bundle.getString("edd"));
        editTextLastVisitDate.setText(bundle.getString("date"));
        // The adapter renders a missing ASHA name as the text "null", which arrives here and is
        // replaced by a readable label.
        if (bundle.getString("asha_name").equalsIgnoreCase("null")) {
            editTextAshaName.setText("ASHA Not Available");
        } else {
            editTextAshaName.setText(bundle.getString("asha_name"));
        }
        editTextHRPIndicatore.setText(bundle.getString("mother_or_child"));
        editTextMedicalhistory.setText(bundle.getString("medical_history"));
        // This second setText replaces the mother_or_child text, so the field shows the hrp extra,
        // and submitHrpData sends that text as HRP.
        editTextHRPIndicatore.setText(bundle.getString("hrp"));

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitHrpData();
            }
        });
    }

    /**
     * Both overrides are empty. All setup for this screen happens in onCreate.
     */
    @Override
    protected void onCreation() {

    }

    @Override
    protected void loadInfotoViews(String str, int captureMode) {

    }

    /**
     * Every value passes through xmlText before concatenation. FacilityType and FacilityCode are
     * read from the spinner fields as they stand at click time, so saving without choosing in the
     * second spinner sends an empty FacilityCode.
     */
    private void submitHrpData() {

        // The payload is split at the BeneficiaryID element, whose value is passed separately
        String body_other = "<NewDataSet><ANMFacilityDetail>" +
                "<Beneficiary_Name>" + xmlText(eventModel.getStrName()) + "</Beneficiary_Name>" +
                "<State_Code>" + xmlText(eventModel.getStateCode()) + "</State_Code>" +
                "<District_Code>" + xmlText(eventModel.getDistrictCode()) + "</District_Code>" +
                "<Rural_Urban>R</Rural_Urban>" +
                "<HealthBlock_Code>" + xmlText(eventModel.getHealthBlockCode()) + "</HealthBlock_Code>" +
                "<Taluka_Code>" + xmlText(eventModel.getTalukaCode()) + "</Taluka_Code>" +
                "<HealthFacility_Type>" + xmlText(eventModel.getHealthFacilityType()) + "</HealthFacility_Type>" +
                "<HealthFacility_Code>" + xmlText(eventModel.getHealthFacilityCode()) + "</HealthFacility_Code>" +
                "<HealthSubFacility_Code>" + xmlText(eventModel.getHealthSubfacilityCode()) + "</HealthSubFacility_Code>" +
                "<Village_Code>" + xmlText(eventModel.getVillageCode()) + "</Village_Code>" +
                "<ANM_ID>" + xmlText(eventModel.getAnmId()) + "</ANM_ID>" +
                "<BeneficiaryID>";
        String body_local = "</BeneficiaryID>" +
                "<BeneficiaryEDDDate>" + xmlText(eventModel.getBeneficiaryEddDate()) + "</BeneficiaryEDDDate>" +
                "<FacilityType>" + xmlText(referral_facility1) + "</FacilityType>" +
                "<FacilityCode>" + xmlText(refferal_loc) + "</FacilityCode>" +
                "<Otherfacility></Otherfacility>" +
                "<Deliverydate></Deliverydate>" +
                "<HRP>" + xmlText(editTextHRPIndicatore.getText().toString()) + "</HRP>" +
                "<HRPOther>" + xmlText(otherHRP) + "</HRPOther>" +
                "<FacilityMode>" + xmlText(FacilityMode) + "</FacilityMode>" +
                "<ANM_Name>" + xmlText(anmName) + "</ANM_Name>" +
                "<ANM_MobNo>" + xmlText(anmMobileNumber) + "</ANM_MobNo>" +
                "<Beneficiary_MobNo>" + xmlText(beneficiaryMobNumber) + "</Beneficiary_MobNo>" +
                "</ANMFacilityDetail></NewDataSet>";

        // The screen stays open when the record could not be queued.
        if (!mydb.sendGPRSNIC(body_other, body_local, 0, eventModel.getMobileId(), eventModel.getBeneficiaryId(), state_code, "SetANMFacilitydetail", "4")) {
            Toast.makeText(EddCalenderDetailsActivity.this, "Data not saved", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(EddCalenderDetailsActivity.this, "Data Saved", Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * String.valueOf turns null into "null", and htmlEncode escapes markup characters, so "A&B" is
     * sent as "A&amp;B" and a value cannot open or close a tag.
     */
    private static String xmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Labels come from the facility column in cursor order. The first spinner's listener looks
     * each label up again by name, not by position.
     */
    public List<String> getAllreferList() {
        List<String> labels = new ArrayList<>();

        Cursor cursor = mydb.getSelectReferralPNC();
        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getString(cursor.getColumnIndex("facility")));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return labels;
    }
}
