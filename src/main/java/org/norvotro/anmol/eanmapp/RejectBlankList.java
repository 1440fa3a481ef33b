/*
 * Shows a screen of tappable tiles, each with a record count read from the local database, and
 * opens a list or form screen when a tile is tapped. The int extra arep_id picks which tiles stay
 * visible. With 0 or 100 only the reject and blank tiles remain, under different headings. With 1
 * the pregnancy-related tiles remain, with 2 the child-related tiles, and any other value leaves
 * the layout's own visibility untouched. onCreate copies the caller's location and identity extras
 * into fields, binds the views, fills counts and totals, applies the visibility for arep_id and
 * sends every tile click to onClick. onClick forwards those extras to the chosen screen, and
 * onResume repeats the connectivity, total and count work each time this screen comes back to the
 * front, so changes made in other screens show up.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Locale;

import org.norvotro.anmol.R;

/**
 * Acts as its own click listener, so all tiles share one onClick. onClick tells them apart by
 * comparing the clicked view with the fields below by reference, so a view not stored in one of
 * those fields cannot be routed.
 */
public class RejectBlankList extends ParentActivity implements View.OnClickListener  {
    /**
     * Log tag taken from the class name and used for the banner that onCreate logs on each
     * creation.
     */
    private static final String TAG = RejectBlankList.class.getSimpleName();
    /**
     * Strings received as intent extras in onCreate and passed on, under the same keys, to every
     * screen opened from onClick. Each stays null when the extras bundle is missing or lacks that
     * key, and a null is forwarded as a null extra.
     */
    String language,block1,chc1,village1,distt1,asha_id,subcenter1,anm_id,state_code,healthblock_code,district_code,healthfacility_code,healthsubfacility_code,village_code,taluka_code,HealthFacility_Type;
    /**
     * Chooses the tile group that onCreate shows and the totals that onResume refreshes. The -1
     * start value survives only when the intent carries no extras at all. If extras exist but have
     * no arep_id key, Bundle.getInt returns 0 and the screen takes the 0 branch.
     */
    int arep_id=-1;
    /**
     * Two summary lines whose label and number depend on arep_id. For 100 they are written only in
     * onCreate, because onResume refreshes totals just for 0, 1 and 2.
     */
    private TextView total_record,total_record_financial_year;

    /**
     * Each line pairs a tile (btn prefix) with, where one exists, a container of a related name.
     * The arep_id branches in onCreate usually set both halves together so that a whole group
     * appears or vanishes.
     */
    LinearLayout btnecsreg,ecsreg;
    LinearLayout btnecstracking,ecstracking;
    LinearLayout btnAnc,Anc;
    LinearLayout btnPregReg,PregReg;
    LinearLayout btnChildPnc,ChildPnc;
    LinearLayout btnDelivery,Delivery;
    LinearLayout btnPncVisit,PncVisit;
    LinearLayout btnMaternalDeath;
    LinearLayout btnAbortion;
    LinearLayout btnChilddeath;
    LinearLayout btnInfantDeath;
    LinearLayout btnInfant,Infant;
    LinearLayout btnChildReg,ChildReg;
    LinearLayout btnImnci,Imnci;
    LinearLayout btnVillageProfile,VillageProfile;
    LinearLayout btnInfantTracking,InfantTracking;
    LinearLayout btnChildMedical,ChildMedical;
    LinearLayout validateSamagra,btnvalidateSamagra;
    LinearLayout rejectSamagra,btnRejectSamagra;
    LinearLayout updateSamagra,btnUpdateSamagra;
    LinearLayout btnReject;
    LinearLayout btnBlank;
    LinearLayout btnDirectPregReg;
    LinearLayout btnAdharDetails;
    LinearLayout btnECreReg,ReRegistration;
    LinearLayout btnECDeleted,Deleted;
    LinearLayout btnCHDeleted,CHDeleted;
    /**
     * Used only as a status icon. Its background drawable switches between two images according to
     * the connectivity check in onCreate and onResume.
     */
    ToggleButton internet_status;
    /**
     * Static, so the latest connectivity result is shared by every instance of this class and
     * overwritten on each onCreate and onResume.
     */
    static boolean radio_on=false;

    /**
     * Count labels. Most are written in both onCreate and onResume. countDeleted and
     * countCHDeleted are written only in onResume, which Android runs right after onCreate.
     * countReject and countBlank are written only in onCreate.
     */
    TextView countecstracking,countecsreg,countAnc,countPregReg,countChildPnc,countDelivery,countPncVisit,
            countMaternalDeath,countAbortion,countChilDdeath,countInfantDeath,countInfant,countChildReg,
            countImnci,countInfantTracking,countReject,countBlank,countDirectPregReg,
            countAdharDetails,countReRegistration,countDeleted,countCHDeleted;
    /**
     * Heading text, chosen from string resources by each arep_id branch.
     */
    TextView tvheading;
    /**
     * Back and home icons. Both go through onClick, which calls finish() for back and Phome for
     * home.
     */
    ImageView  tvback,tvhome;

    /**
     * Database handle. onResume fetches DBAdapter.getInstance again and reassigns it here before
     * its queries.
     */
    private DBAdapter mydb;

    /**
     * Tile and count for records without a serial number. onCreate hides the tile right after
     * lookup and hides it again in all four arep_id branches, yet still computes its count and
     * wires its click.
     */
    LinearLayout btnsrnozero;
    TextView countsrnozero;
    /**
     * Builds the screen in a fixed order: window feature, layout, locale, connectivity icon,
     * extras, database, view lookups, counts, arep_id visibility, then listeners. Views must be
     * looked up after setContentView and before counts or listeners use them. Otherwise
     * findViewById returns null and the later calls throw NullPointerException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base activity setup has to run first. Skipping super.onCreate makes Android throw
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Removing the title bar must come before setContentView, because requesting a window
        // feature after content is added throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.registration);
        Log.v(TAG, "********* " + TAG + " *********");
        // Writes the application-wide locale into this activity's Resources so the getString calls
        // further down return text in that language.
        setLocale("");

        internet_status=findViewById(R.id.internet_status);


        // The connectivity result picks the icon: btn_internet2 when connected, btn_internet1
        // otherwise. onResume repeats the same check.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }

        // Every value read here is optional. getString yields null for a missing key and getInt
        // yields 0, so a caller that leaves out arep_id gets the 0 layout.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            asha_id = extras.getString("asha_id");
            village1 = extras.getString("village");
            chc1 = extras.getString("chc");
            subcenter1=extras.getString("subcenter");
            block1=extras.getString("block");
            distt1=extras.getString("distt");
            anm_id = extras.getString("anm_id");
            arep_id=extras.getInt("arep_id");
            // Logs the received arep_id under its own tag, which shows in the log which tile group
            // was requested.
            Log.d("arep_id", String.valueOf(arep_id));
            language=extras.getString("language");
            state_code=extras.getString("state_code");
            district_code=extras.getString("district_code");
            healthblock_code=extras.getString("healthblock_code");
            healthfacility_code=extras.getString("healthfacility_code");
            healthsubfacility_code=extras.getString("healthsubfacility_code");
            village_code=extras.getString("village_code");
            taluka_code=extras.getString("taluka_code");
            HealthFacility_Type=extras.getString("HealthFacility_Type");
        }

        // Gets the shared DBAdapter before any count is read, since every count call below goes
        // through it.
        mydb=DBAdapter.getInstance(getApplicationContext());

        btnecsreg =findViewById(R.id.btnecsreg);
        countecstracking = (TextView)findViewById(R.id.countecstracking);
        countecsreg = (TextView)findViewById(R.id.countecsreg);
        countPregReg = (TextView)findViewById(R.id.countPregReg);
        countAnc = (TextView)findViewById(R.id.countAnc);
        countDelivery = (TextView)findViewById(R.id.countDelivery);
        countPncVisit = (TextView)findViewById(R.id.countPncVisit);
        countInfant = (TextView)findViewById(R.id.countInfant);
        countChildPnc = (TextView)findViewById(R.id.countChildPnc);
        countChildReg = (TextView)findViewById(R.id.countChildReg);
        countInfantTracking = (TextView)findViewById(R.id.countInfantTracking);
        countImnci = (TextView)findViewById(R.id.countImnci);
        countReRegistration = (TextView) findViewById(R.id.countReRegistration);
        countDeleted = (TextView) findViewById(R.id.countDeleted);
        TextView countValidateSamagra = (TextView)findViewById(R.id.countValidatesamagra);
        TextView countRejectSamagra= (TextView)findViewById(R.id.countrejectSamagra);
        TextView countUpdateSamagra= (TextView)findViewById(R.id.countUpdateSamagra);
        countReject = (TextView)findViewById(R.id.countreject);
        countBlank = (TextView)findViewById(R.id.countBlank);
        countMaternalDeath=(TextView)findViewById(R.id.countMaternalDeath);
        countAbortion=(TextView)findViewById(R.id.countAbortion);
        countInfantDeath=(TextView)findViewById(R.id.countInfantDeath);
        countChilDdeath=(TextView)findViewById(R.id.countChilDdeath);
        btnDirectPregReg=(LinearLayout)findViewById(R.id.btnDirectPregReg);
        countDirectPregReg = (TextView)findViewById(R.id.countDirectPregReg);
        countCHDeleted = (TextView)findViewById(R.id.CHCountDeleted);
        // The serial-number tile is hidden as soon as it is found, and every arep_id branch hides
        // it again, so onCreate never leaves it visible.
        btnsrnozero=findViewById(R.id.btnsrnozero);
        btnsrnozero.setVisibility(View.GONE);
        countAdharDetails = (TextView)findViewById(R.id.countAadharDetails);
        countsrnozero=findViewById(R.id.countsrnozero);
        total_record=findViewById(R.id.total_record);
        total_record_financial_year=findViewById(R.id.total_record_financial_year);


        // Each count is prefixed with an empty string to turn it into text. An int passed straight
        // to TextView.setText would be taken as a string resource id. Queries that return a Cursor
        // go through DBAdapter.rowCount to become a number.
        countsrnozero.setText("" + DBAdapter.rowCount(mydb.getAllWithoutSrNo("")));
        countAdharDetails.setText(""+mydb.getECAadharPendingRecordsCount(""));
        countecsreg.setText("" + mydb.getAllEcsListCount());
        countecstracking.setText(""+mydb.getAllEcsListCount());
        countAbortion.setText(""+mydb.getLiveBirthsBasedVillageCount(""));
        countMaternalDeath.setText(""+DBAdapter.rowCount(mydb.getMaternalDeathCount()));
        // countReject and countBlank are written only here and not in onResume, so they show the
        // database as it was when this screen was created.
        countReject.setText(""+DBAdapter.rowCount(mydb.getAllRejectSamagra()));
        countBlank.setText(""+DBAdapter.rowCount(mydb.getAllRejectSamagra()));

        countChildReg.setText(""+mydb.getDirectChildRegCount());
        // The infant-death cursor is held in a local only so that rowCount can count its rows.
        Cursor curinfantdeth = mydb.getInfantDeathList();
        countInfantDeath.setText(""+DBAdapter.rowCount(curinfantdeth));
        countDirectPregReg.setText(""+mydb.getDirectPWcount());
        countPregReg.setText("" + mydb.getPregCount());
        countAnc.setText("" + mydb.getAncCount());
        countDelivery.setText("" + mydb.getDeliveryCount());
        countPncVisit.setText(""+  mydb.getPncCount());
        Cursor curinf = mydb.getAllInfantListAlpha();
        countInfant.setText(""+DBAdapter.rowCount(curinf));
        countChildPnc.setText("" + mydb.getChildPncCount());
        countInfantTracking.setText("" + mydb.getInfantTrackingCount());
        countImnci.setText("" + mydb.getImnciCount());
        countReRegistration.setText("" + mydb.getECRecount());
        Cursor curChildDeth = mydb.getChildDeathCount();
        countChilDdeath.setText(""+DBAdapter.rowCount(curChildDeth));

        // The remaining tiles are looked up after the counts, because the counts needed only their
        // labels. Each must still be bound before the arep_id branches and the listener wiring use
        // it.
        btnecstracking =findViewById(R.id.btnecstracking);
        btnAnc = findViewById(R.id.btnAnc);
        btnPregReg = findViewById(R.id.btnPregReg);
        btnChildPnc= findViewById(R.id.btnChildPnc);
        btnDelivery= findViewById(R.id.btnDelivery);
        btnPncVisit= findViewById(R.id.btnPncVisit);
        btnInfant= findViewById(R.id.btnInfant);
        btnChildReg= findViewById(R.id.btnChildReg);
        btnImnci= findViewById(R.id.btnImnci);
        btnVillageProfile= findViewById(R.id.btnVillageProfile);
        btnInfantTracking= findViewById(R.id.btnInfantTracking);
        btnChildMedical= findViewById(R.id.btnChildMedical);
        btnECreReg= findViewById(R.id.btnECreReg);
        btnECDeleted= findViewById(R.id.btnECDeleted);

        // Samagra-related tiles plus the reject and blank tiles. The 0 and 100 branches keep only
        // btnReject and btnBlank of this group.
        btnvalidateSamagra=findViewById(R.id.btnValidateSamagra);
        btnRejectSamagra=findViewById(R.id.btnrejectSamagra);
        btnUpdateSamagra=findViewById(R.id.btnUpdateSamagra);
        btnReject=findViewById(R.id.btnReject);
        btnBlank=findViewById(R.id.btnBlank);

        btnCHDeleted=findViewById(R.id.btnCHDeleted);

        btnMaternalDeath = findViewById(R.id.btnMaternalDeath);
        btnAbortion = findViewById(R.id.btnAbortion);
        btnInfantDeath = findViewById(R.id.btnInfantDeath);
        btnChilddeath = findViewById(R.id.btnChilddeath);
        // This field is bound to the view id btn_aadhar_bank, not an id that matches the field
        // name.
        btnAdharDetails = findViewById(R.id.btn_aadhar_bank);

        tvheading=(TextView)findViewById(R.id.tvheading);

        tvback=findViewById(R.id.tvback);
        tvhome=findViewById(R.id.tvhome);


        // Containers paired with the tiles. The branches below change their visibility alongside
        // the tiles.
        ecsreg=findViewById(R.id.ecsreg);
        ecstracking=findViewById(R.id.ecstracking);
        Anc=findViewById(R.id.Anc);
        PregReg=findViewById(R.id.PregReg);
        ChildPnc=findViewById(R.id.ChildPnc);
        Delivery=findViewById(R.id.Delivery);
        PncVisit=findViewById(R.id.PncVisit);
        LinearLayout MaternalDeath=findViewById(R.id.MaternalDeath);
        LinearLayout Abortion=findViewById(R.id.Abortion);
        LinearLayout InfantDeath=findViewById(R.id.InfantDeath);
        Infant=findViewById(R.id.Infant);
        ChildReg=findViewById(R.id.ChildReg);
        Imnci=findViewById(R.id.Imnci);
        VillageProfile=findViewById(R.id.VillageProfile);
        InfantTracking=findViewById(R.id.InfantTracking);
        ChildMedical=findViewById(R.id.ChildMedical);
        ReRegistration=findViewById(R.id.ReRegistration);
        Deleted=findViewById(R.id.Deleted);

        updateSamagra=findViewById(R.id.updateSamagra);
        validateSamagra=findViewById(R.id.validatesamagra);
        rejectSamagra=findViewById(R.id.rejectSamagra);
        LinearLayout reject=findViewById(R.id.reject);
        LinearLayout blank=findViewById(R.id.Blank);

        CHDeleted=findViewById(R.id.CHDeleted);

        // Branch for arep_id 0. Both totals come from getTotalRegisteredEC and its financial-year
        // variant, appended to their labels. Every tile except btnReject and btnBlank is set GONE.
        if(arep_id==0){
            total_record.setText(getString(R.string.total_registered_ec)+mydb.getTotalRegisteredEC());
            total_record_financial_year.setText(getString(R.string.total_registered_ec_financial_year)+mydb.getTotalRegisteredECFinanCialYear());
            tvheading.setText(getResources().getString(R.string.rejectSamagra));
            btnecsreg.setVisibility(View.GONE);
            btnECreReg.setVisibility(View.GONE);
            btnecstracking.setVisibility(View.GONE);
            btnECDeleted.setVisibility(View.GONE);
            btnUpdateSamagra.setVisibility(View.GONE);
            btnRejectSamagra.setVisibility(View.GONE);
            btnvalidateSamagra.setVisibility(View.GONE);
            btnAdharDetails.setVisibility(View.GONE);
            btnAnc.setVisibility(View.GONE);
            btnPregReg.setVisibility(View.GONE);
            btnChildPnc.setVisibility(View.GONE);
            btnDelivery.setVisibility(View.GONE);
            btnPncVisit.setVisibility(View.GONE);
            btnInfant.setVisibility(View.GONE);
            btnChildReg.setVisibility(View.GONE);
            btnImnci.setVisibility(View.GONE);
            btnChilddeath.setVisibility(View.GONE);
            btnCHDeleted.setVisibility(View.GONE);

            btnVillageProfile.setVisibility(View.GONE);
            btnInfantTracking.setVisibility(View.GONE);
            btnChildMedical.setVisibility(View.GONE);
            btnMaternalDeath.setVisibility(View.GONE);
            btnAbortion.setVisibility(View.GONE);
            btnInfantDeath.setVisibility(View.GONE);
            btnDirectPregReg.setVisibility(View.GONE);



            // Containers of the hidden tiles are removed as well so they leave no empty space.
            // ecstracking and CHDeleted are not changed in this branch.
            ecsreg.setVisibility(View.GONE);
            ReRegistration.setVisibility(View.GONE);

            Deleted.setVisibility(View.GONE);

            updateSamagra.setVisibility(View.GONE);
            validateSamagra.setVisibility(View.GONE);
            rejectSamagra.setVisibility(View.GONE);
            // The two remaining tiles are set VISIBLE outright, so they show even if the layout
            // hides them by default.
            btnReject.setVisibility(View.VISIBLE);
            btnBlank.setVisibility(View.VISIBLE);
            Anc.setVisibility(View.GONE);
            PregReg.setVisibility(View.GONE);
            ChildPnc.setVisibility(View.GONE);
            Delivery.setVisibility(View.GONE);
            PncVisit.setVisibility(View.GONE);
            Infant.setVisibility(View.GONE);
            ChildReg.setVisibility(View.GONE);
            Imnci.setVisibility(View.GONE);
            VillageProfile.setVisibility(View.GONE);
            InfantTracking.setVisibility(View.GONE);
            ChildMedical.setVisibility(View.GONE);

            btnChilddeath.setVisibility(View.GONE);
            btnsrnozero.setVisibility(View.GONE);
        } else if(arep_id==100){
            total_record.setText(getString(R.string.total_registered_ec)+mydb.getTotalRegisteredEC());
            total_record_financial_year.setText(getString(R.string.total_registered_ec_financial_year)+mydb.getTotalRegisteredECFinanCialYear());
            tvheading.setText(getResources().getString(R.string.samagraandaccount_));
            btnReject.setVisibility(View.VISIBLE);
            btnBlank.setVisibility(View.VISIBLE);
            btnecsreg.setVisibility(View.GONE);
            btnECreReg.setVisibility(View.GONE);
            btnecstracking.setVisibility(View.GONE);
            btnECDeleted.setVisibility(View.GONE);
            btnUpdateSamagra.setVisibility(View.GONE);
            btnRejectSamagra.setVisibility(View.GONE);
            btnvalidateSamagra.setVisibility(View.GONE);
            btnAdharDetails.setVisibility(View.GONE);
            btnAnc.setVisibility(View.GONE);
            btnPregReg.setVisibility(View.GONE);
            btnChildPnc.setVisibility(View.GONE);
            btnDelivery.setVisibility(View.GONE);
            btnPncVisit.setVisibility(View.GONE);
            btnInfant.setVisibility(View.GONE);
            btnChildReg.setVisibility(View.GONE);
            btnImnci.setVisibility(View.GONE);
            btnChilddeath.setVisibility(View.GONE);
            btnCHDeleted.setVisibility(View.GONE);

            btnVillageProfile.setVisibility(View.GONE);
            btnInfantTracking.setVisibility(View.GONE);
            btnChildMedical.setVisibility(View.GONE);
            btnMaternalDeath.setVisibility(View.GONE);
            btnAbortion.setVisibility(View.GONE);
            btnInfantDeath.setVisibility(View.GONE);
            btnDirectPregReg.setVisibility(View.GONE);

            ecsreg.setVisibility(View.GONE);
            ReRegistration.setVisibility(View.GONE);

            Deleted.setVisibility(View.GONE);

            updateSamagra.setVisibility(View.GONE);
            validateSamagra.setVisibility(View.GONE);
            rejectSamagra.setVisibility(View.GONE);

            ecstracking.setVisibility(View.GONE);
            Anc.setVisibility(View.GONE);
            PregReg.setVisibility(View.GONE);
            ChildPnc.setVisibility(View.GONE);
            Delivery.setVisibility(View.GONE);
            PncVisit.setVisibility(View.GONE);
            Infant.setVisibility(View.GONE);
            ChildReg.setVisibility(View.GONE);
            Imnci.setVisibility(View.GONE);
            VillageProfile.setVisibility(View.GONE);
            InfantTracking.setVisibility(View.GONE);
            ChildMedical.setVisibility(View.GONE);

            btnChilddeath.setVisibility(View.GONE);
            btnsrnozero.setVisibility(View.GONE);
        }else if(arep_id==1){
            total_record.setText(getString(R.string.total_active_pw)+(mydb.getPregCount()+mydb.getAncCount()+mydb.getPncCount()));
            total_record_financial_year.setText(getString(R.string.total_active_pw_financial_year)+(mydb.getPregCountFinancialYear()+mydb.getAncCountFinancialYear()+mydb.getPncCountFinancialYear()));
            tvheading.setText(getResources().getString(R.string.pregnant_woman));
            // Shows the Anc, PregReg, ChildPnc, Delivery, PncVisit, Infant, MaternalDeath,
            // Abortion and InfantDeath tiles. btnReject, btnBlank, btnECDeleted and the three
            // Samagra tiles are not set here, so they keep whatever visibility the layout gives
            // them.
            btnecsreg.setVisibility(View.GONE);
            btnECreReg.setVisibility(View.GONE);
            btnecstracking.setVisibility(View.GONE);
            btnAdharDetails.setVisibility(View.GONE);
            btnAnc.setVisibility(View.VISIBLE);
            btnPregReg.setVisibility(View.VISIBLE);
            btnChildPnc.setVisibility(View.VISIBLE);
            btnDelivery.setVisibility(View.VISIBLE);
            btnPncVisit.setVisibility(View.VISIBLE);
            btnInfant.setVisibility(View.VISIBLE);
            btnChildReg.setVisibility(View.GONE);
            btnImnci.setVisibility(View.GONE);
            btnVillageProfile.setVisibility(View.GONE);
            btnInfantTracking.setVisibility(View.GONE);
            btnChildMedical.setVisibility(View.GONE);
            btnMaternalDeath.setVisibility(View.VISIBLE);
            btnAbortion.setVisibility(View.VISIBLE);
            btnInfantDeath.setVisibility(View.VISIBLE);

            btnCHDeleted.setVisibility(View.GONE);
            btnDirectPregReg.setVisibility(View.GONE);


            // Containers follow their tiles: the six pregnancy-related containers are shown and
            // the others named here are hidden.
            ecsreg.setVisibility(View.GONE);
            ReRegistration.setVisibility(View.GONE);
            ecstracking.setVisibility(View.GONE);
            Anc.setVisibility(View.VISIBLE);
            PregReg.setVisibility(View.VISIBLE);
            ChildPnc.setVisibility(View.VISIBLE);
            Delivery.setVisibility(View.VISIBLE);
            PncVisit.setVisibility(View.VISIBLE);
            Infant.setVisibility(View.VISIBLE);
            ChildReg.setVisibility(View.GONE);
            Imnci.setVisibility(View.GONE);
            VillageProfile.setVisibility(View.GONE);
            InfantTracking.setVisibility(View.GONE);
            ChildMedical.setVisibility(View.GONE);

            btnChilddeath.setVisibility(View.GONE);
            btnsrnozero.setVisibility(View.GONE);

        }else if(arep_id==2){
            total_record.setText(getString(R.string.total_active_child)+mydb.getImnciCount());
            // The two financial-year counts arrive as Strings and are turned into ints with
            // Integer.parseInt before adding, so "4" and "6" give 10. A value that is not a plain
            // integer string makes parseInt throw NumberFormatException and stops onCreate.
            total_record_financial_year.setText(getString(R.string.total_active_child_financial_year)+(Integer.parseInt(mydb.getInfantTrackingCountFinancialYear())+Integer.parseInt(mydb.getImnciCountFinancialYear())));
            tvheading.setText(getResources().getString(R.string.child_care));
            // Like branch 1, this branch does not set btnReject, btnBlank, btnECDeleted,
            // btnChildMedical or the Samagra tiles, so those keep their layout visibility.
            btnecsreg.setVisibility(View.GONE);
            btnECreReg.setVisibility(View.GONE);
            btnecstracking.setVisibility(View.GONE);
            btnAdharDetails.setVisibility(View.GONE);
            btnAnc.setVisibility(View.GONE);
            btnPregReg.setVisibility(View.GONE);
            btnChildPnc.setVisibility(View.GONE);
            btnDelivery.setVisibility(View.GONE);
            btnPncVisit.setVisibility(View.GONE);
            btnInfant.setVisibility(View.GONE);
            btnChildReg.setVisibility(View.VISIBLE);
            btnImnci.setVisibility(View.VISIBLE);
            btnVillageProfile.setVisibility(View.GONE);
            btnInfantTracking.setVisibility(View.VISIBLE);
            btnMaternalDeath.setVisibility(View.GONE);
            btnAbortion.setVisibility(View.GONE);
            btnInfantDeath.setVisibility(View.GONE);
            btnChilddeath.setVisibility(View.VISIBLE);
            btnDirectPregReg.setVisibility(View.GONE);
            btnCHDeleted.setVisibility(View.VISIBLE);
            btnsrnozero.setVisibility(View.GONE);

            ecsreg.setVisibility(View.GONE);
            ReRegistration.setVisibility(View.GONE);

            ecstracking.setVisibility(View.GONE);
            Anc.setVisibility(View.GONE);
            PregReg.setVisibility(View.GONE);
            ChildPnc.setVisibility(View.GONE);
            Delivery.setVisibility(View.GONE);
            PncVisit.setVisibility(View.GONE);
            Infant.setVisibility(View.GONE);
            ChildReg.setVisibility(View.VISIBLE);
            Imnci.setVisibility(View.VISIBLE);
            VillageProfile.setVisibility(View.GONE);
            InfantTracking.setVisibility(View.VISIBLE);
            ChildMedical.setVisibility(View.VISIBLE);

            // The child-deleted container is shown together with its tile, which is set VISIBLE
            // above.
            CHDeleted.setVisibility(View.VISIBLE);


        }

        // Listeners are attached to every tile whatever branch ran. A GONE view takes no touches,
        // so only the tiles left visible can reach onClick.
        btnecstracking.setOnClickListener(this);
        btnecsreg.setOnClickListener(this);
        btnAnc.setOnClickListener(this);
        btnPregReg.setOnClickListener(this);
        btnDirectPregReg.setOnClickListener(this);
        btnChildReg.setOnClickListener(this);
        btnImnci.setOnClickListener(this);
        btnChildPnc.setOnClickListener(this);
        btnDelivery.setOnClickListener(this);
        btnPncVisit.setOnClickListener(this);
        btnInfant.setOnClickListener(this);
        btnInfantTracking.setOnClickListener(this);
        btnVillageProfile.setOnClickListener(this);
        btnChildMedical.setOnClickListener(this);
        tvback.setOnClickListener(this);
        tvhome.setOnClickListener(this);
        btnECreReg.setOnClickListener(this);
        btnvalidateSamagra.setOnClickListener(this);
        btnRejectSamagra.setOnClickListener(this);
        btnUpdateSamagra.setOnClickListener(this);
        btnReject.setOnClickListener(this);
        btnBlank.setOnClickListener(this);
        btnMaternalDeath.setOnClickListener(this);
        btnAbortion.setOnClickListener(this);
        btnInfantDeath.setOnClickListener(this);
        btnChilddeath.setOnClickListener(this);
        btnAdharDetails.setOnClickListener(this);
        btnsrnozero.setOnClickListener(this);
        // The method reference this::onClick behaves the same as passing this: the click still
        // lands in onClick below.
        btnECDeleted.setOnClickListener(this::onClick);
        btnCHDeleted.setOnClickListener(this);

    }
    /**
     * Finds the tapped tile by comparing src with each stored field by reference. The checks are
     * separate if statements, so all of them run, but only a branch whose field is src starts
     * anything. Each such branch builds an explicit Intent for its target class and copies the
     * stored extras under the same keys onCreate read them from. It then applies the locale again
     * and calls startActivity, which leaves this screen on the back stack.
     */
    @Override
    public void onClick(View src) {

        if(src==btnecsreg){
            // language is put twice with the same value; the second put just replaces the first
            // under the same key.
            Intent i = new Intent(getApplicationContext(), EC_reg.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            // setLocale runs just before startActivity, so this activity's Resources carry the
            // application locale when the next screen is launched.
            setLocale(language);
            startActivity(i);

        }

        // The re-registration tile opens ECReReg_list with the usual full set of extras.
        if(src==btnECreReg){
            Intent i = new Intent(getApplicationContext(), ECReReg_list.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }

        // The validate-Samagra tile opens ValidateSamagraList.
        if(src==btnvalidateSamagra){
            Intent i = new Intent(getApplicationContext(), ValidateSamagraList.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }
        // The update-Samagra tile opens BlankSamagraList.
        if(src==btnUpdateSamagra){
            Intent i = new Intent(getApplicationContext(), BlankSamagraList.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }
        // Starts a new instance of this same class on top of this one. Because arep_id is 100, the
        // new screen shows the reject and blank tiles under the samagraandaccount_ heading, and
        // pressing back returns here.
        if(src==btnRejectSamagra){
            Intent i = new Intent(getApplicationContext(), RejectBlankList.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            // Read back with getInt in onCreate, so it has to be an int extra
            i.putExtra("arep_id",100);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }
        // The reject tile opens RejectSamagraList with the standard extras.
        if(src==btnReject){
            Intent i = new Intent(getApplicationContext(), RejectSamagraList.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }
        if(src==btnBlank){
            Intent i = new Intent(getApplicationContext(), RejectSamagraList.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }
        // Opens ECDeleted_list. Unlike the other branches, village_code is sent here as an empty
        // string.
        if(src==btnECDeleted){
            Intent i = new Intent(getApplicationContext(), ECDeleted_list.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code","");
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }

        // The child-deleted tile opens CHDeleted_list.
        if(src==btnCHDeleted){
            Intent i = new Intent(getApplicationContext(), CHDeleted_list.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }

        // The abortion tile shows the count from getLiveBirthsBasedVillageCount, and tapping it
        // opens Abortion_list.
        if(src==btnAbortion){
            Intent i = new Intent(getApplicationContext(), Abortion_list.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }
        // The maternal-death tile opens MaternalDeath_list.
        if(src==btnMaternalDeath){
            Intent i = new Intent(getApplicationContext(), MaternalDeath_list.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }
        // The infant-death tile opens InfantDeath_list.
        if(src==btnInfantDeath){
            Intent i = new Intent(getApplicationContext(), InfantDeath_list.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }
        // The tracking tile opens EcList. Here language is put only once, after the location
        // codes.
        if(src==btnecstracking){
            Intent i = new Intent(getApplicationContext(), EcList.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }
        // The pregnancy-registration tile opens Preg_List.
        if(src==btnPregReg){
            Intent i = new Intent(getApplicationContext(), Preg_List.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }
        // The Anc tile opens Anc_List.
        if(src==btnAnc){
            Intent i = new Intent(getApplicationContext(), Anc_List.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }
        // Child_reg also receives case_no as the String "1". The receiver has to read it with
        // getString, because getInt on a String value returns the default 0.
        if(src==btnChildReg){
            Intent i = new Intent(getApplicationContext(), Child_reg.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            i.putExtra("case_no","1");
            setLocale(language);
            startActivity(i);

        }
        // The Imnci tile opens Imnci_List.
        if(src==btnImnci){
            Intent i = new Intent(getApplicationContext(), Imnci_List.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }
        // The child PNC tile opens ChildPnc_List.
        if(src==btnChildPnc){
            Intent i = new Intent(getApplicationContext(), ChildPnc_List.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }
        // The delivery tile opens Delivery_List.
        if(src==btnDelivery){
            Intent i = new Intent(getApplicationContext(), Delivery_List.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }
        // The PNC visit tile opens PncVisit_List.
        if(src==btnPncVisit){
            Intent i = new Intent(getApplicationContext(), PncVisit_List.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }
        // The infant tile opens Infant_List.
        if(src==btnInfant){
            Intent i = new Intent(getApplicationContext(), Infant_List.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }
        // The infant-tracking tile opens ChildReg_List and adds rep_ind as the int 1. Putting it
        // after setLocale changes nothing, because the Intent is read only when startActivity
        // sends it.
        if(src==btnInfantTracking){
            Intent i = new Intent(getApplicationContext(), ChildReg_List.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            i.putExtra("rep_ind",1);
            startActivity(i);

        }
        // Village_profile also receives rep_ind as the int 1.
        if(src==btnVillageProfile){
            Intent i = new Intent(getApplicationContext(), Village_profile.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            i.putExtra("rep_ind",1);
            setLocale(language);
            startActivity(i);

        }
        // Child_medical also receives rep_ind as the int 1.
        if(src==btnChildMedical){
            Intent i = new Intent(getApplicationContext(), Child_medical.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            i.putExtra("rep_ind",1);
            setLocale(language);
            startActivity(i);

        }
        // The back icon finishes this activity and returns to whatever lies beneath it in the
        // task; Pback does the same.
        if(src==tvback){
            finish();
        }
        // The home icon delegates to Phome, passing the icon as the view argument, which Phome
        // does not use.
        if(src==tvhome){
            Phome(tvhome);
        }
        // The child-death tile opens ChildDeath with the standard extras.
        if(src==btnChilddeath){
            Intent i = new Intent(getApplicationContext(), ChildDeath.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);

            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }
        // Opens Advance_search_Portal with CLEAR_TOP and SINGLE_TOP. If an instance already exists
        // in the task, every activity above it, this one included, is finished and that instance
        // gets the intent through onNewIntent; otherwise a new one starts. finish_all is sent as
        // true.
        if(src==btnDirectPregReg){
            Intent i = new Intent(getApplicationContext(), Advance_search_Portal.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);

            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            i.putExtra("finish_all", true);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            setLocale(language);
            startActivity(i);

        }
        // The Aadhar/bank tile opens Update_Aadhar_Bank.
        if(src==btnAdharDetails){
            Intent i = new Intent(getApplicationContext(), Update_Aadhar_Bank.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }

        // Opens SrNoUpdateActivity. onCreate hides this tile, so the branch runs only if something
        // else makes btnsrnozero visible.
        if(src==btnsrnozero){
            Intent i = new Intent(getApplicationContext(), SrNoUpdateActivity.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter",subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language",language);
            i.putExtra("state_code",state_code);
            i.putExtra("district_code",district_code);
            i.putExtra("healthblock_code",healthblock_code);
            i.putExtra("healthfacility_code",healthfacility_code);
            i.putExtra("healthsubfacility_code",healthsubfacility_code);
            i.putExtra("village_code",village_code);
            i.putExtra("taluka_code",taluka_code);
            i.putExtra("HealthFacility_Type",HealthFacility_Type);
            i.putExtra("language",language);
            setLocale(language);
            startActivity(i);

        }
    }


    /**
     * Builds a Locale from the locale string stored on the GlobalVariable application object and
     * writes it into this activity's Resources configuration, so later getString calls use that
     * language. onCreate and onResume call it with an empty string, and onClick calls it before
     * each launch.
     */
    @Override
    public void setLocale(String lang) {
        // The locale always comes from the application, the argument is ignored
        String locale_value=((GlobalVariable) this.getApplication()).getLocale();
        // Locale(String) treats the stored value as a language code, with no country or variant.
        Locale myLocale = new Locale(locale_value);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // The Configuration from getConfiguration is changed in place, then handed back with the
        // current display metrics so the Resources take the new locale.
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Runs after onCreate and again each time the user returns from a screen opened by onClick, so
     * it redoes the locale, connectivity, total and count work. It relies on onCreate having bound
     * every view and read arep_id. Only arep_id 0, 1 and 2 refresh totals; for any other value the
     * total lines keep their earlier text.
     */
    @Override
    protected void onResume() {
        // Android requires super.onResume, or it throws SuperNotCalledException.
        super.onResume();

        // Applies the application locale again, since the value stored on the application object
        // may have changed while another screen was in front.
        setLocale("");

        // Connectivity may have changed while this screen was in the background, so the status
        // icon is checked again.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on)
        {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        }
        else
        {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }

        // Fetches the shared adapter again and reassigns mydb before the refreshed queries run.
        mydb=DBAdapter.getInstance(getApplicationContext());
        // Same total formulas as the matching onCreate branches. For arep_id 1 with counts 5, 3
        // and 2, total_record ends in 10 again.
        if(arep_id==0){
            total_record.setText(getString(R.string.total_registered_ec)+mydb.getTotalRegisteredEC());
            total_record_financial_year.setText(getString(R.string.total_registered_ec_financial_year)+mydb.getTotalRegisteredECFinanCialYear());
        }else if(arep_id==1){
            total_record.setText(getString(R.string.total_active_pw)+(mydb.getPregCount()+mydb.getAncCount()+mydb.getPncCount()));
            total_record_financial_year.setText(getString(R.string.total_active_pw_financial_year)+(mydb.getPregCountFinancialYear()+mydb.getAncCountFinancialYear()+mydb.getPncCountFinancialYear()));
        }else if(arep_id==2){
            total_record.setText(getString(R.string.total_active_child)+mydb.getImnciCount());
            total_record_financial_year.setText(getString(R.string.total_active_child_financial_year)+(Integer.parseInt(mydb.getInfantTrackingCountFinancialYear())+Integer.parseInt(mydb.getImnciCountFinancialYear())));
        }
        // Here the ecsreg count comes from getAllEcsRegListAlpha, while onCreate used
        // getAllEcsListCount. Since onResume follows onCreate at once, this is the value the user
        // sees.
        countecsreg.setText("" + mydb.getAllEcsRegListAlpha());
        countecstracking.setText(""+mydb.getAllEcsListCount());
        countAbortion.setText(""+mydb.getLiveBirthsBasedVillageCount(""));
        // Maternal deaths use getMaternalDeathListCount here instead of a cursor row count, and
        // this value replaces the one from onCreate.
        countMaternalDeath.setText(""+mydb.getMaternalDeathListCount());
        countAdharDetails.setText(""+mydb.getECAadharPendingRecordsCount(""));

        Cursor curinfantdeth = mydb.getInfantDeathList();
        countInfantDeath.setText(""+DBAdapter.rowCount(curinfantdeth));
        countDirectPregReg.setText(""+mydb.getDirectPWcount());
        countPregReg.setText("" + mydb.getPregCount());
        countAnc.setText("" + mydb.getAncCount());
        countDelivery.setText("" + mydb.getDeliveryCount());
        countPncVisit.setText(""+  mydb.getPncCount());
        Cursor curinf = mydb.getAllInfantListAlpha();
        countInfant.setText(""+DBAdapter.rowCount(curinf));
        countChildPnc.setText("" + mydb.getChildPncCount());
        countInfantTracking.setText("" + mydb.getInfantTrackingCount());
        countImnci.setText("" + mydb.getImnciCount());
        countReRegistration.setText("" + mydb.getECRecount());
        // countDeleted and countCHDeleted get their only values here.
        countDeleted.setText("" + mydb.getECDeleted());
        countCHDeleted.setText("" + mydb.getChildDeleteCount());
        // The serial-number count is refreshed even though its tile stays hidden.
        countsrnozero.setText("" + DBAdapter.rowCount(mydb.getAllWithoutSrNo("")));
        Cursor curChildDeth = mydb.getChildDeathCount();
        countChilDdeath.setText(""+DBAdapter.rowCount(curChildDeth));

    }
    /**
     * Closes this screen with finish(), the same as the back-icon branch in onClick.
     */
    @Override
    public void Pback(View v) {
        finish();
    }
    /**
     * Starts Home with CLEAR_TOP and SINGLE_TOP. When Home already sits lower in the task, every
     * activity above it, this one included, is removed and the existing Home gets the intent
     * through onNewIntent. finish_all true is passed for Home to read, and no location extras are
     * forwarded.
     */
    @Override
    public void Phome(View v)
    {
        Intent go_home=new Intent(getApplicationContext(),Home.class);
        go_home.putExtra("finish_all", true);
        go_home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(go_home);
    }
}
