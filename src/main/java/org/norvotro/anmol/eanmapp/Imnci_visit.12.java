package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.norvotro.anmol.R;
import org.norvotro.anmol.control.NumberPickerBirth;

/**
 * Visit screen for a child record; the item-selection callbacks are required by the interface and
 * do nothing here.
 */
public class Imnci_visit extends ParentActivity implements AdapterView.OnItemSelectedListener {
    EditText vname,vbatch,vdetail,remark,nonserious_reason,death_cother;
    private DBAdapter mydb;
    Cursor c;
    ImageButton vitk_date,hepb0_date,opv0_date,date_tt10,date_mr1,date_tt16,date_death,date_ttMr2,date_ttPcv1,date_ttPcv2,date_ttPcvB,date_ex;
    /**
     * Each numbered year/month/day triple belongs to one date button; month is zero-based as
     * Calendar.MONTH returns it, so March is held as 2.
     */
    private int year31,year32,year33,year34,year35,year36,year37,month31,month32,month33, month34, month35, month36, month37, day31, day32, day33,day34, day35, day36, day37;
    private int yearmr1,monthmr1, daymr1;
    private int yearMr2,monthMr2, dayMr2;
    private int yearPcv1,monthPcv1, dayPcv1;
    private int yearPcv2,monthPcv2, dayPcv2;
    private int yearPcvB,monthPcvB, dayPcvB;

    NumberPickerBirth cweight,cHeight;
    /**
     * These defaults go into the record unchanged when the user never sets the related fields, so
     * the XML always carries a value for them.
     */
    String death_cause1="0",death_date1="";
    String clouser_reason1="0",place_death1="0",adverse1="3",vreason1="0";
    String case_clouser1="false";
    String HealthFacility_Type,anm_id,village_code,asha_id,state_code,district_code,taluka_code,healthblock_code,healthfacility_code,healthsubfacility_code,_id,mobile_id,strexdate,ChildRchId;
    /**
     * Static, so the last weight written here is shared by every instance of this screen and
     * outlives it.
     */
    public static float f_weight;
    /**
     * Only an activity result with this request code updates the weight in onActivityResult.
     */
    private int mRequestCode = 100;
    AndroidPermissions androidContactPermissions;

    /**
     * Seeds the picker for date_tt10 with today; run it before the dialog opens, or the fields
     * stay at zero.
     */
    public void setCurrentDateOnView31() {
        final Calendar c = Calendar.getInstance();
        year31 = c.get(Calendar.YEAR);
        month31 = c.get(Calendar.MONTH);
        day31 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton31() {
        date_tt10 = (ImageButton) findViewById(R.id.date_tt10);
        date_tt10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The id given to showDialog is the one onCreateDialog receives, so every date
                // button needs its own id.
                showDialog(31);
            }

        });
    }

    public void setCurrentDateOnViewmr1() {
        final Calendar c = Calendar.getInstance();
        yearmr1 = c.get(Calendar.YEAR);
        monthmr1 = c.get(Calendar.MONTH);
        daymr1 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButtonmr1() {
        date_mr1 = (ImageButton) findViewById(R.id.date_mr1);
        date_mr1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The MR and PCV buttons use 123 to 127 rather than the 3x series; keep them clear
                // of the other ids.
                showDialog(123);
            }

        });
    }

    public void setCurrentDateOnViewMr2() {
        final Calendar c = Calendar.getInstance();
        yearMr2 = c.get(Calendar.YEAR);
        monthMr2 = c.get(Calendar.MONTH);
        dayMr2 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButtonMr2() {
        date_ttMr2 = (ImageButton) findViewById(R.id.date_ttMr2);
        date_ttMr2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(124);
            }

        });
    }

    public void setCurrentDateOnViewPcv1() {
        final Calendar c = Calendar.getInstance();
        yearPcv1 = c.get(Calendar.YEAR);
        monthPcv1 = c.get(Calendar.MONTH);
        dayPcv1 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButtonPcv1() {
        date_ttPcv1 = (ImageButton) findViewById(R.id.date_Pcv1);
        date_ttPcv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(125);
            }

        });
    }

    public void setCurrentDateOnViewPcv2() {
        final Calendar c = Calendar.getInstance();
        yearPcv2 = c.get(Calendar.YEAR);
        monthPcv2 = c.get(Calendar.MONTH);
        dayPcv2 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButtonPcv2() {
        date_ttPcv2 = (ImageButton) findViewById(R.id.date_Pcv2);
        date_ttPcv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(126);
            }

        });
    }

    public void setCurrentDateOnViewPcvB() {
        final Calendar c = Calendar.getInstance();
        yearPcvB = c.get(Calendar.YEAR);
        monthPcvB = c.get(Calendar.MONTH);
        dayPcvB = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButtonPcvB() {
        date_ttPcvB = (ImageButton) findViewById(R.id.date_PcvB);
        date_ttPcvB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(127);
            }

        });
    }

    public void setCurrentDateOnView32() {
        final Calendar c = Calendar.getInstance();
        year32 = c.get(Calendar.YEAR);
        month32 = c.get(Calendar.MONTH);
        day32 = c.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton32() {
        date_tt16 = (ImageButton) findViewById(R.id.date_tt16);
        date_tt16.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(32);
            }

        });
    }


    public void setCurrentDateOnView33() {
        final Calendar c1 = Calendar.getInstance();
        year33 = c1.get(Calendar.YEAR);
        month33 = c1.get(Calendar.MONTH);
        day33 = c1.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton33() {
        date_death = (ImageButton) findViewById(R.id.date_death);
        date_death.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(33);
            }

        });
    }
    /**
     * Maps an upper-case three-letter month to a zero-based month number as text, matching
     * Calendar.MONTH. The match is case-sensitive, so "Jan" or any unknown value also returns "0",
     * the same as "JAN". A null argument throws.
     */
    private String getIntMonthFromString(String month) {
        String monthInt = "0";
        if (month.equals("JAN"))
            monthInt = "0";
        else if (month.equals("FEB"))
            monthInt = "1";
        else if (month.equals("MAR"))
            monthInt = "2";
        else if (month.equals("APR"))
            monthInt = "3";
        else if (month.equals("MAY"))
            monthInt = "4";
        else if (month.equals("JUN"))
            monthInt = "5";
        else if (month.equals("JUL"))
            monthInt = "6";
        else if (month.equals("AUG"))
            monthInt = "7";
        else if (month.equals("SEP"))
            monthInt = "8";
        else if (month.equals("OCT"))
            monthInt = "9";
        else if (month.equals("NOV"))
            monthInt = "10";
        else if (month.equals("DEC"))
            monthInt = "11";
        return monthInt;
    }
    public void setCurrentDateOnView34() {
        final Calendar c2 = Calendar.getInstance();
        year34 = c2.get(Calendar.YEAR);
        month34 = c2.get(Calendar.MONTH);
        day34 = c2.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton34() {
        hepb0_date = (ImageButton) findViewById(R.id.hepb0_date);
        hepb0_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(34);
            }

        });
    }
    public void setCurrentDateOnView35() {
        final Calendar c3 = Calendar.getInstance();
        year35 = c3.get(Calendar.YEAR);
        month35 = c3.get(Calendar.MONTH);
        day35 = c3.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton35() {
        opv0_date = (ImageButton) findViewById(R.id.opv0_date);
        opv0_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(35);
            }

        });
    }
    public void setCurrentDateOnView36() {
        final Calendar c4 = Calendar.getInstance();
        year36 = c4.get(Calendar.YEAR);
        month36 = c4.get(Calendar.MONTH);
        day36 = c4.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton36() {
        vitk_date = (ImageButton) findViewById(R.id.vitk_date);
        vitk_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(36);
            }

        });
    }
    public void setCurrentDateOnView37() {
        final Calendar c5 = Calendar.getInstance();
        year37 = c5.get(Calendar.YEAR);
        month37 = c5.get(Calendar.MONTH);
        day37 = c5.get(Calendar.DAY_OF_MONTH);
    }

    public void addListenerOnButton37() {
        date_ex = (ImageButton) findViewById(R.id.date_ex);
        date_ex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(37);
            }

        });
    }
    /**
     * Suffix for the localized column names read below; the query helpers build the column from
     * it, so it must name a column those tables have before they are called.
     */
    String language=" ";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and any other request, so a back-out leaves f_weight as it
        // was.
        if(requestCode==mRequestCode && resultCode==RESULT_OK)
        {
            // Re-reads the picker's own value and writes it back, keeping the static copy in step
            // with the picker.
            float f=(float)cweight.getValue();
            f_weight=f;
            cweight.setValue(f);
        }
    }

    public void onBackPressed() {
        // Not cancellable, so the user must answer; "No" has no listener and only closes the
        // dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.msgExit)).setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                }).setNegativeButton(getResources().getString(R.string.no), null).show();
    }
    public List<String> getAllcauseInfant() {
        List<String> labels = new ArrayList<String>();
        c = mydb.getSelectCauseInfant();
        // The cursor is kept in the shared field c, replacing whatever query it held; an empty
        // result gives an empty list.
        if (c.moveToFirst()) {
            do {
                // The label column is "cause_" plus the current language suffix.
                labels.add(c.getString(c.getColumnIndex("cause_"+language)));
            } while (c.moveToNext());
        }
        return labels;
    }
    public List<String> getAllVreason() {
        List<String> labels = new ArrayList<String>();
        c = mydb.getSelectvreason();
        if (c.moveToFirst()) {
            do {
                labels.add(c.getString(c.getColumnIndex("value_"+language)));
            } while (c.moveToNext());
        }
        return labels;
    }
    public List<String> getAllVillageList(String village_code_list) {
        List<String> labels = new ArrayList<String>();
        String vilcode=village_code_list;
        // "all" in any letter case yields the single label "All" without touching the database.
        if (vilcode.equalsIgnoreCase("all")) {
            labels.add("All");
        } else {
            c = mydb.getSelectVillageNewVillageDets(vilcode);
            if (c.moveToFirst()) {
                do {
                    labels.add(c.getString(c.getColumnIndex("village_name")));
                } while (c.moveToNext());
            }
        }
        return labels;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The argument is not used; the locale is always taken from the application object, and
        // running it on every resume applies a change made while another screen was open.
        setLocale("");
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
    @Override
    public void Pback(View v) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.msgExit)).setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                }).setNegativeButton(getResources().getString(R.string.no), null).show();
    }
    @Override
    public void Phome(View v) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.msgExit)).setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent Pintent = new Intent(getApplicationContext(),Home.class);
                        Pintent.putExtra("finish_all",true);
                        // CLEAR_TOP removes every activity above an existing Home, this one
                        // included; SINGLE_TOP makes that Home receive the intent instead of being
                        // created again.
                        Pintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(Pintent);
                    }
                }).setNegativeButton(getResources().getString(R.string.no), null).show();
    }
    @Override
    public void setLocale(String lang) {
        // The language code comes from GlobalVariable, so changing it there is what switches the
        // strings on this screen.
        String langcode = ((GlobalVariable) this.getApplication()).getLocale();
        Locale myLocale = new Locale(langcode);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

    }

    private void loadPhoto(final ImageView imageView, final int width, final int height) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        View layout = ((LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_fullimage_dialog,
                        (ViewGroup)findViewById(R.id.layout_root));

        ImageView image = (ImageView)layout.findViewById(R.id.fullimage);
        image.setImageDrawable(imageView.getDrawable());

        alertDialog.setView(layout);
        alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private void allPermission() {
        androidContactPermissions = new AndroidPermissions(this);
        androidContactPermissions.requestCameraAndGalleryPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Needs allPermission to have run first, since that is where androidContactPermissions is
        // set. A denial only shows a toast; nothing else is blocked here.
        if (!androidContactPermissions.areAllRequiredPermissionsGranted(grantResults)) {
            Toast.makeText(Imnci_visit.this, R.string.permission_message, Toast.LENGTH_SHORT).show();
        }
    }
    // The record XML is built in two parts, split around the Registration_no value,
    // and both parts are handed to sendGPRSNIC.
    private void saveChildVaccination(boolean imunization, String code_immu, String date_immu) {
        // With imunization set, the passed code and date are ignored: the record is sent with
        // Immu_code 0, an empty Immu_date and a blank NonSerious_Reason.
        String H_serializer1;
        String H_serializer2;
        if (imunization) {
            H_serializer1 = "<NewDataSet><Records><State_Code>"+state_code+"</State_Code><District_Code>"+district_code+"</District_Code><Rural_Urban>R</Rural_Urban>" +
                    "<HealthBlock_Code>"+healthblock_code+"</HealthBlock_Code><Taluka_Code>"+taluka_code+"</Taluka_Code><HealthFacility_Type>"+HealthFacility_Type+"</HealthFacility_Type>" +
                    "<HealthFacility_Code>"+healthfacility_code+"</HealthFacility_Code><HealthSubFacility_Code>"+healthsubfacility_code+"</HealthSubFacility_Code><Village_Code>"+village_code+"</Village_Code>" +
                    "<Registration_no>";
            // Only free-text fields go through htmlEncode; the code fields and IDs are inserted as
            // they are, so they must not contain markup characters.
            H_serializer2 = "</Registration_no><Immu_code>0</Immu_code><Immu_date></Immu_date><Immu_Source>0</Immu_Source>" +
                    "<AEFI_Serious>"+adverse1+"</AEFI_Serious><Serious_Reason>"+vreason1+"</Serious_Reason><Weight>"+cweight.getValue()+"</Weight><height>"+cHeight.getValue()+"</height><Vac_Name>"+TextUtils.htmlEncode(vname.getText().toString())+"</Vac_Name>" +
                    "<Vac_batch>"+TextUtils.htmlEncode(vbatch.getText().toString())+"</Vac_batch><Vac_exp_date>"+strexdate+"</Vac_exp_date><Vac_manuf>"+TextUtils.htmlEncode(vdetail.getText().toString())+"</Vac_manuf>" +
                    "<ANM_ID>"+anm_id+"</ANM_ID><ASHA_ID>"+asha_id+"</ASHA_ID><IP_address>0</IP_address><Created_By>"+anm_id+"</Created_By><Remarks>"+TextUtils.htmlEncode(remark.getText().toString())+"</Remarks>" +
                    "<Reason_closure>"+clouser_reason1+"</Reason_closure><Death_reason>"+death_cause1+"</Death_reason><Other_Death_reason>"+TextUtils.htmlEncode(death_cother.getText().toString())+"</Other_Death_reason>" +
                    "<Closure_Remarks>0</Closure_Remarks><NonSerious_Reason> </NonSerious_Reason><Fully_Immunized>0</Fully_Immunized>" +
                    "<Received_AllVaccines>2</Received_AllVaccines><Mobile_ID>"+_id+"</Mobile_ID><DeathDate>"+death_date1+"</DeathDate><DeathPlace>"+place_death1+"</DeathPlace>" +
                    "<Case_closure>"+case_clouser1+"</Case_closure><Reason_closure_Other></Reason_closure_Other></Records></NewDataSet>";
        } else {
            H_serializer1 = "<NewDataSet><Records><State_Code>"+state_code+"</State_Code><District_Code>"+district_code+"</District_Code><Rural_Urban>R</Rural_Urban>" +
                    "<HealthBlock_Code>"+healthblock_code+"</HealthBlock_Code><Taluka_Code>"+taluka_code+"</Taluka_Code><HealthFacility_Type>"+HealthFacility_Type+"</HealthFacility_Type>" +
                    "<HealthFacility_Code>"+healthfacility_code+"</HealthFacility_Code><HealthSubFacility_Code>"+healthsubfacility_code+"</HealthSubFacility_Code><Village_Code>"+village_code+"</Village_Code>" +
                    "<Registration_no>";
            // Here the caller's code and date go straight into Immu_code and Immu_date, and
            // NonSerious_Reason takes the typed text.
            H_serializer2 = "</Registration_no><Immu_code>"+code_immu+"</Immu_code><Immu_date>"+date_immu+"</Immu_date><Immu_Source>0</Immu_Source>" +
                    "<AEFI_Serious>"+adverse1+"</AEFI_Serious><Serious_Reason>"+vreason1+"</Serious_Reason><Weight>"+cweight.getValue()+"</Weight><height>"+cHeight.getValue()+"</height><Vac_Name>"+TextUtils.htmlEncode(vname.getText().toString())+"</Vac_Name>" +
                    "<Vac_batch>"+TextUtils.htmlEncode(vbatch.getText().toString())+"</Vac_batch><Vac_exp_date>"+strexdate+"</Vac_exp_date><Vac_manuf>"+TextUtils.htmlEncode(vdetail.getText().toString())+"</Vac_manuf>" +
                    "<ANM_ID>"+anm_id+"</ANM_ID><ASHA_ID>"+asha_id+"</ASHA_ID><IP_address>0</IP_address><Created_By>"+anm_id+"</Created_By><Remarks>"+TextUtils.htmlEncode(remark.getText().toString())+"</Remarks>" +
                    "<Reason_closure>"+clouser_reason1+"</Reason_closure><Death_reason>"+death_cause1+"</Death_reason><Other_Death_reason>"+TextUtils.htmlEncode(death_cother.getText().toString())+"</Other_Death_reason>" +
                    "<Closure_Remarks>0</Closure_Remarks><NonSerious_Reason>"+TextUtils.htmlEncode(nonserious_reason.getText().toString())+"</NonSerious_Reason><Fully_Immunized>0</Fully_Immunized>" +
                    "<Received_AllVaccines>2</Received_AllVaccines><Mobile_ID>"+_id+"</Mobile_ID><DeathDate>"+death_date1+"</DeathDate><DeathPlace>"+place_death1+"</DeathPlace>" +
                    "<Case_closure>"+case_clouser1+"</Case_closure><Reason_closure_Other></Reason_closure_Other></Records></NewDataSet>";
        }
        // Unset String fields concatenate as the text "null"; this strips every occurrence,
        // including any inside entered text, so a remark "nullify" is sent as "ify".
        H_serializer1 = H_serializer1.replace("null", "");
        H_serializer2 = H_serializer2.replace("null", "");
        // Both parts go to sendGPRSNIC together with the child's RCH id, which is kept as a
        // separate argument from the two XML parts.
        mydb.sendGPRSNIC(H_serializer1, H_serializer2, 0, mobile_id, ChildRchId, state_code, "SetXmlChildren_tracking_new", "11");
    }
}
