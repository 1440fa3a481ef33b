/*
 * Shows one of four count dashboards, picked by the integer arep_id extra, and sends each tile tap
 * on to a list or form screen. onCreate copies the caller's identity and location extras into
 * fields, shows the tiles for the chosen mode and hides the rest. It then starts two background
 * tasks: one posts a delivery-outcome figure fetched over SOAP into tvoutcomecount, and the other
 * reads per-mode totals from the local DBAdapter and writes them into the count views. onClick
 * passes the same stored extras to whichever screen a tile opens. onResume re-checks connectivity
 * and clicks the refresh button, so the counts reload each time the screen comes back to the
 * foreground.
 */
package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.HashMap;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Acts as its own click listener for most tiles. onClick matches the clicked view against the
 * stored fields by identity, so a tile only works if its field holds the same view that was wired
 * with setOnClickListener(this).
 */
public class Registration extends ParentActivity implements View.OnClickListener {
    private static final String TAG = Registration.class.getSimpleName();
    /**
     * Local database adapter, fetched here in onCreate and again in MyAsync.onPreExecute. Every
     * tile count and the url row come from it.
     */
    private DBAdapter mydb;
    ImageView tvhome, tvback;
    /**
     * Tiles come in pairs: a btn-prefixed layout that gets a click listener, and a layout with the
     * bare name (Anc, PregReg, Delivery and so on). The mode branches in onCreate set the
     * visibility of both separately, so showing a tile may need both changed.
     */
    LinearLayout btnDelivery, btnPncVisit, btnPregReg, Delivery, PncVisit, PregReg, btnecsreg, ecsreg, Anc, btnAnc;
    LinearLayout btnChildPnc, ChildPnc, btnImnci, Imnci, Infant, btnInfant, btnInfantTracking, InfantTracking, btnChildReg, ChildReg, btnVillageProfile, VillageProfile, btnChilddeath;
    private LinearLayout btn_post_facto_anc;
    LinearLayout btnECreReg, ecstracking, ReRegistration, Deleted, btnecstracking, btnChildMedical, ChildMedical, btnAdharDetails, btnCHDeleted, CHDeleted, btnECDeleted, btnsrnozero,btnDirectPregReg;
    LinearLayout btnPendingSamagra, btnvalidateSamagra, btnRejectSamagra, btnUpdateSamagra, btnReject, btnBlank, updateSamagra, validateSamagra, rejectSamagra;
    LinearLayout btnMaternalDeath, btnAbortion, btnInfantDeath;
    /**
     * Copied from the launching intent's extras. Each one stays null when the launcher sent no
     * extras bundle, and onClick forwards them all unchanged to the next screen.
     */
    String asha_id, village1, chc1, subcenter1, block1, distt1, anm_id;
    String language;
    String state_code, district_code, healthblock_code, healthfacility_code, healthsubfacility_code, village_code, taluka_code, HealthFacility_Type;
    /**
     * Header lines: total_record gets a mode-specific label plus the overall count, and
     * total_record_financial_year gets the matching financial-year label plus its count.
     */
    private TextView total_record ,tv_post_facto_anc_count;
    private TextView total_record_financial_year;
    /**
     * Refresh button. Any click starts a new MyAsync, whether it comes from the user or from
     * performClick in onResume.
     */
    private ImageButton fab;
    /**
     * Raw SOAP response text from the latest UpdateSamagraAndBankAsync run; it is parsed right
     * away inside that same method.
     */
    private String resultString;
    /**
     * Count labels that MyAsync.onPostExecute fills. Only the labels for the current mode get
     * text; the rest keep whatever the layout gives them.
     */
    TextView countecsreg, countReg, countAnc, countDelivery, countPncVisit, countChilDdeath, countReject, countBlank;
    TextView countInfant, countChildReg, countChildPnc, countInfantDeath, countInfantTracking, countImnci, countecstracking, countMaternalDeath, countAbortion;
    TextView countReRegistration, countDeleted, countCHDeleted, countAdharDetails, countPendingSamagra, countValidateSamagra, countRejectSamagra, countUpdateSamagra;
    TextView tvheading;
    /**
     * Used only as a status icon: its background drawable switches to btn_internet2 when connected
     * and btn_internet1 when not.
     */
    ToggleButton internet_status;
    /**
     * Static, so the latest connectivity result is shared by every instance of this activity.
     * onCreate and onResume overwrite it just before they read it.
     */
    static boolean radio_on = false;
    /**
     * Set from the "url" column of the first getVillageDetails1 row in onCreate; stays empty when
     * that query returns no rows.
     */
    private String URL1 = "";
    /**
     * Mode selector: 0, 1, 2 and 4 each pick a tile set and a set of count queries, and any other
     * value matches no branch. The -1 default only survives when the intent has no extras at all.
     * If extras exist but lack an arep_id key, Bundle.getInt returns 0 and the screen opens in
     * mode 0.
     */
    int arep_id = -1;
    /**
     * Receives the Delivery_Outcomes value from the SOAP call. It is written from the background
     * thread through runOnUiThread.
     */
    TextView tvoutcomecount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content is added; keep this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.registration);
        Log.v(TAG, "********* " + TAG + " *********");
        // Looked up before UpdateSamagraAndBankAsync starts below, because that task writes to
        // this view as soon as its response arrives.
        tvoutcomecount = (TextView) findViewById(R.id.tvoutcomecount);
        mydb = DBAdapter.getInstance(getApplicationContext());
        // Only the first row of the village details is read, and the cursor is closed right after
        // so it is not held for the life of the activity.
        Cursor cursor3 = mydb.getVillageDetails1();
        if (cursor3.moveToFirst()) {
            URL1 = cursor3.getString(cursor3.getColumnIndex("url"));
            Log.e("url11", URL1 + "");
        }
        cursor3.close();
        // The argument is ignored. setLocale applies the locale stored in GlobalVariable, so this
        // aligns this activity's resources with it before any text is set below.
        setLocale("");
        // Starts the SOAP fetch behind a "Please wait!" dialog. With the default serial AsyncTask
        // executor, the MyAsync started later in onCreate waits until this network call has
        // finished.
        new UpdateSamagraAndBankAsync().execute("");
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        // Connectivity is checked only here and in onResume; the icon does not change while the
        // screen stays open.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on)
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        else
            internet_status.setBackgroundResource(R.drawable.btn_internet1);

        // Extras are read only when a bundle is present. Without one, every string field stays
        // null and arep_id stays -1, so no mode branch runs and MyAsync loads no counts.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            asha_id = b.getString("asha_id");
            village1 = b.getString("village");
            chc1 = b.getString("chc");
            subcenter1 = b.getString("subcenter");
            block1 = b.getString("block");
            distt1 = b.getString("distt");
            anm_id = b.getString("anm_id");
            // getInt returns 0 for a missing key, so a bundle without arep_id selects mode 0, the
            // first branch below.
            arep_id = b.getInt("arep_id");
            Log.d("arep_id", String.valueOf(arep_id));
            language = b.getString("language");
            state_code = b.getString("state_code");
            district_code = b.getString("district_code");
            healthblock_code = b.getString("healthblock_code");
            healthfacility_code = b.getString("healthfacility_code");
            healthsubfacility_code = b.getString("healthsubfacility_code");
            village_code = b.getString("village_code");
            taluka_code = b.getString("taluka_code");
            HealthFacility_Type = b.getString("HealthFacility_Type");
        }
        btnecsreg = (LinearLayout) findViewById(R.id.btnecsreg);

        countecstracking = (TextView) findViewById(R.id.countecstracking);
        countecsreg = (TextView) findViewById(R.id.countecsreg);
        countReg = (TextView) findViewById(R.id.countPregReg);
        countAnc = (TextView) findViewById(R.id.countAnc);
        countDelivery = (TextView) findViewById(R.id.countDelivery);
        countPncVisit = (TextView) findViewById(R.id.countPncVisit);
        countInfant = (TextView) findViewById(R.id.countInfant);
        countChildPnc = (TextView) findViewById(R.id.countChildPnc);
        countChildReg = (TextView) findViewById(R.id.countChildReg);
        countInfantTracking = (TextView) findViewById(R.id.countInfantTracking);
        countImnci = (TextView) findViewById(R.id.countImnci);
        countReRegistration = (TextView) findViewById(R.id.countReRegistration);
        countDeleted = (TextView) findViewById(R.id.countDeleted);

        countPendingSamagra = (TextView) findViewById(R.id.countPendingSamagra);
        countValidateSamagra = (TextView) findViewById(R.id.countValidatesamagra);
        countRejectSamagra = (TextView) findViewById(R.id.countrejectSamagra);
        countUpdateSamagra = (TextView) findViewById(R.id.countUpdateSamagra);
        countReject = (TextView) findViewById(R.id.countreject);
        countBlank = (TextView) findViewById(R.id.countBlank);

        countMaternalDeath = (TextView) findViewById(R.id.countMaternalDeath);
        countAbortion = (TextView) findViewById(R.id.countAbortion);
        countInfantDeath = (TextView) findViewById(R.id.countInfantDeath);
        countChilDdeath = (TextView) findViewById(R.id.countChilDdeath);

        btnDirectPregReg = (LinearLayout)findViewById(R.id.btnDirectPregReg);
        TextView countDirectPregReg = (TextView)findViewById(R.id.countDirectPregReg);
        countCHDeleted = (TextView) findViewById(R.id.CHCountDeleted);

        btnsrnozero = (LinearLayout) findViewById(R.id.btnsrnozero);
        // This tile starts hidden, and each of the four mode branches below keeps it hidden, while
        // its click route to SrNoUpdateActivity stays wired.
        btnsrnozero.setVisibility(View.GONE);

        countAdharDetails = (TextView) findViewById(R.id.countAadharDetails);
        TextView countsrnozero = (TextView) findViewById(R.id.countsrnozero);
        btn_post_facto_anc = findViewById(R.id.btn_post_facto_anc);
        LinearLayout ll_post_facto_anc = findViewById(R.id.ll_post_facto_anc);
        tv_post_facto_anc_count = findViewById(R.id.tv_post_facto_anc_count);
        // The post-facto anc tile is made visible and wired only in mode 1. In any other mode it
        // keeps its layout visibility and has no listener, and MyAsync fills its count only in
        // mode 1.
        if (arep_id == 1) {
            btn_post_facto_anc.setVisibility(View.VISIBLE);
            btn_post_facto_anc.setOnClickListener(this);
        }
        total_record = (TextView) findViewById(R.id.total_record);
        total_record_financial_year=findViewById(R.id.total_record_financial_year);
        fab = (ImageButton) findViewById(R.id.fab);

        // Each tap plays view_anim and starts a fresh MyAsync. Rapid taps therefore queue several
        // reloads, each with its own non-cancelable dialog.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(Registration.this, R.anim.view_anim));
                new MyAsync().execute();
            }
        });
        btnecstracking = (LinearLayout) findViewById(R.id.btnecstracking);
        btnAnc = (LinearLayout) findViewById(R.id.btnAnc);
        btnPregReg = (LinearLayout) findViewById(R.id.btnPregReg);
        btnChildPnc = (LinearLayout) findViewById(R.id.btnChildPnc);
        btnDelivery = (LinearLayout) findViewById(R.id.btnDelivery);
        btnPncVisit = (LinearLayout) findViewById(R.id.btnPncVisit);
        btnInfant = (LinearLayout) findViewById(R.id.btnInfant);

        btnChildReg = (LinearLayout) findViewById(R.id.btnChildReg);
        btnImnci = (LinearLayout) findViewById(R.id.btnImnci);

        btnVillageProfile = (LinearLayout) findViewById(R.id.btnVillageProfile);
        btnInfantTracking = (LinearLayout) findViewById(R.id.btnInfantTracking);
        btnChildMedical = (LinearLayout) findViewById(R.id.btnChildMedical);
        btnECreReg = (LinearLayout) findViewById(R.id.btnECreReg);
        btnECDeleted = (LinearLayout) findViewById(R.id.btnECDeleted);
        btnPendingSamagra = (LinearLayout) findViewById(R.id.btnPendingSamagra);
        btnvalidateSamagra = (LinearLayout) findViewById(R.id.btnValidateSamagra);
        btnRejectSamagra = (LinearLayout) findViewById(R.id.btnrejectSamagra);
        btnUpdateSamagra = (LinearLayout) findViewById(R.id.btnUpdateSamagra);
        btnReject = (LinearLayout) findViewById(R.id.btnReject);
        btnBlank = (LinearLayout) findViewById(R.id.btnBlank);
        btnCHDeleted = (LinearLayout) findViewById(R.id.btnCHDeleted);

        btnMaternalDeath = (LinearLayout) findViewById(R.id.btnMaternalDeath);
        btnAbortion = (LinearLayout) findViewById(R.id.btnAbortion);
        btnInfantDeath = (LinearLayout) findViewById(R.id.btnInfantDeath);
        btnChilddeath = (LinearLayout) findViewById(R.id.btnChilddeath);

        btnAdharDetails = (LinearLayout) findViewById(R.id.btn_aadhar_bank);
        tvheading = (TextView) findViewById(R.id.tvheading);
        tvback = (ImageView) findViewById(R.id.tvback);
        tvhome = (ImageView) findViewById(R.id.tvhome);

        ecsreg = (LinearLayout) findViewById(R.id.ecsreg);
        ecstracking = (LinearLayout) findViewById(R.id.ecstracking);
        Anc = (LinearLayout) findViewById(R.id.Anc);
        PregReg = (LinearLayout) findViewById(R.id.PregReg);
        ChildPnc = (LinearLayout) findViewById(R.id.ChildPnc);
        Delivery = (LinearLayout) findViewById(R.id.Delivery);
        PncVisit = (LinearLayout) findViewById(R.id.PncVisit);

        LinearLayout MaternalDeath = (LinearLayout) findViewById(R.id.MaternalDeath);
        LinearLayout Abortion = (LinearLayout) findViewById(R.id.Abortion);
        LinearLayout InfantDeath = (LinearLayout) findViewById(R.id.InfantDeath);
        Infant = (LinearLayout) findViewById(R.id.Infant);
        ChildReg = (LinearLayout) findViewById(R.id.ChildReg);
        Imnci = (LinearLayout) findViewById(R.id.Imnci);
        VillageProfile = (LinearLayout) findViewById(R.id.VillageProfile);
        InfantTracking = (LinearLayout) findViewById(R.id.InfantTracking);
        ChildMedical = (LinearLayout) findViewById(R.id.ChildMedical);
        ReRegistration = (LinearLayout) findViewById(R.id.ReRegistration);
        Deleted = (LinearLayout) findViewById(R.id.Deleted);

        updateSamagra = (LinearLayout) findViewById(R.id.updateSamagra);
        validateSamagra = (LinearLayout) findViewById(R.id.validatesamagra);
        rejectSamagra = (LinearLayout) findViewById(R.id.rejectSamagra);
        LinearLayout reject = (LinearLayout) findViewById(R.id.reject);
        LinearLayout Blank = (LinearLayout) findViewById(R.id.Blank);
        CHDeleted = (LinearLayout) findViewById(R.id.CHDeleted);

        // Mode 0: the heading comes from R.string.eligible_couple. It shows the ecs registration,
        // re-registration, tracking and deleted tiles plus the ReRegistration, Deleted and update,
        // validate and reject samagra containers, and hides every mother and child tile. Samagra
        // btn tiles that this branch does not touch keep their layout visibility.
        if (arep_id == 0) {
            tvheading.setText(getResources().getString(R.string.eligible_couple));
            btnecsreg.setVisibility(View.VISIBLE);
            btnECreReg.setVisibility(View.VISIBLE);
            btnecstracking.setVisibility(View.VISIBLE);
            btnECDeleted.setVisibility(View.VISIBLE);
            // Hidden here and in the other three branches. Mode 4 still computes and writes
            // countAdharDetails.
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

            ecsreg.setVisibility(View.VISIBLE);
            ReRegistration.setVisibility(View.VISIBLE);
            Deleted.setVisibility(View.VISIBLE);
            updateSamagra.setVisibility(View.VISIBLE);
            validateSamagra.setVisibility(View.VISIBLE);
            rejectSamagra.setVisibility(View.VISIBLE);
            ecstracking.setVisibility(View.VISIBLE);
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
        } else if (arep_id == 1) {
            tvheading.setText(getResources().getString(R.string.pregnant_woman));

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
            btnDirectPregReg.setVisibility(View.GONE);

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
            btnCHDeleted.setVisibility(View.GONE);

        } else if (arep_id == 2) {
            tvheading.setText(getResources().getString(R.string.child_care));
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
            CHDeleted.setVisibility(View.VISIBLE);

        } else if (arep_id == 4) {
            tvheading.setText(getResources().getString(R.string.samagraandaccount_));
            btnUpdateSamagra.setVisibility(View.GONE);
            btnPendingSamagra.setVisibility(View.VISIBLE);
            btnvalidateSamagra.setVisibility(View.VISIBLE);
            btnReject.setVisibility(View.VISIBLE);
            btnBlank.setVisibility(View.VISIBLE);
            updateSamagra.setVisibility(View.GONE);
            validateSamagra.setVisibility(View.VISIBLE);

            btnecsreg.setVisibility(View.GONE);
            btnECreReg.setVisibility(View.GONE);
            btnecstracking.setVisibility(View.GONE);
            btnECDeleted.setVisibility(View.GONE);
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
        }

        // Loads counts for the chosen mode. onResume runs right after onCreate and clicks fab, so
        // on first launch the counts are loaded twice.
        new MyAsync().execute();
        // Every tile is wired to onClick, hidden ones included. A GONE view gets no taps, so the
        // visibility set above decides which routes can actually fire.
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

        btnPendingSamagra.setOnClickListener(this);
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
        // A method reference to onClick, which behaves the same as passing this.
        btnECDeleted.setOnClickListener(this::onClick);
        btnCHDeleted.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // The animation plays on every tap, including back and home, before the matching branch
        // runs.
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.view_anim));

        // Branches are tested in order by view identity and at most one runs. Each navigation
        // branch builds an intent with the same identity and location extras taken from the fields
        // that onCreate filled.
        if (v == btnecsreg) {
            Intent i = new Intent(getApplicationContext(), EC_reg.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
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
            // "language" is put a second time with the same value; the second put replaces the
            // first, so the receiver sees one entry.
            i.putExtra("language", language);
            // setLocale ignores this argument and re-applies the GlobalVariable locale to this
            // activity before the next screen starts. The "language" extra and that locale are
            // therefore independent values.
            setLocale(language);
            startActivity(i);
        } else if (v == btnECreReg) {

            Intent i = new Intent(getApplicationContext(), ECReReg_list.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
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
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        } else if (v == btnvalidateSamagra || v == btnPendingSamagra) {
            Intent i = new Intent(getApplicationContext(), v == btnvalidateSamagra ? ValidateSamagraList.class : PendingSamagraList.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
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
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        } else if (v == btnUpdateSamagra) {
            Intent i = new Intent(getApplicationContext(), BlankSamagraList.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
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
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        } else if (v == btnRejectSamagra) {
            Intent i = new Intent(getApplicationContext(), RejectSamagraList.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            // Sent as the String "100", not an int, and only on this route. A receiver that reads
            // it with getInt would not see it as an int value.
            i.putExtra("arep_id", "100");
            i.putExtra("language", language);
            i.putExtra("state_code", state_code);
            i.putExtra("district_code", district_code);
            i.putExtra("healthblock_code", healthblock_code);
            i.putExtra("healthfacility_code", healthfacility_code);
            i.putExtra("healthsubfacility_code", healthsubfacility_code);
            i.putExtra("village_code", village_code);
            i.putExtra("taluka_code", taluka_code);
            i.putExtra("HealthFacility_Type", HealthFacility_Type);
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        } else if (v == btnReject) {
            Intent i = new Intent(getApplicationContext(), RejectSamagraList.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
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
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        } else if (v == btnBlank) {
            Intent i = new Intent(getApplicationContext(), BlankSamagraList.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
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
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        } else if (v == btnECDeleted) {

            Intent i = new Intent(getApplicationContext(), ECDeleted_list.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("language", language);
            i.putExtra("state_code", state_code);
            i.putExtra("district_code", district_code);
            i.putExtra("healthblock_code", healthblock_code);
            i.putExtra("healthfacility_code", healthfacility_code);
            i.putExtra("healthsubfacility_code", healthsubfacility_code);
            // This is the only route that sends village_code empty; every other route passes the
            // stored code.
            i.putExtra("village_code", "");
            i.putExtra("taluka_code", taluka_code);
            i.putExtra("HealthFacility_Type", HealthFacility_Type);
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        } else if (v == btnCHDeleted) {
            Intent i = new Intent(getApplicationContext(), CHDeleted_list.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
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
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        } else if (v == btnAbortion) {
            Intent i = new Intent(getApplicationContext(), Abortion_list.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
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
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        } else if (v == btnMaternalDeath) {
            Intent i = new Intent(getApplicationContext(), MaternalDeath_list.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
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
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        } else if (v == btnInfantDeath) {
            Intent i = new Intent(getApplicationContext(), InfantDeath_list.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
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
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        } else if (v == btnecstracking) {
            Intent i = new Intent(getApplicationContext(), EcList.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("state_code", state_code);
            i.putExtra("district_code", district_code);
            i.putExtra("healthblock_code", healthblock_code);
            i.putExtra("healthfacility_code", healthfacility_code);
            i.putExtra("healthsubfacility_code", healthsubfacility_code);
            i.putExtra("village_code", village_code);
            i.putExtra("taluka_code", taluka_code);
            i.putExtra("HealthFacility_Type", HealthFacility_Type);
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        } else if (v == btnPregReg) {
            Intent i = new Intent(getApplicationContext(), Preg_List.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("state_code", state_code);
            i.putExtra("district_code", district_code);
            i.putExtra("healthblock_code", healthblock_code);
            i.putExtra("healthfacility_code", healthfacility_code);
            i.putExtra("healthsubfacility_code", healthsubfacility_code);
            i.putExtra("village_code", village_code);
            i.putExtra("taluka_code", taluka_code);
            i.putExtra("HealthFacility_Type", HealthFacility_Type);
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        } else if (v == btnAnc || v == btn_post_facto_anc) {
            Intent i = new Intent(getApplicationContext(), v == btnAnc ? Anc_List.class : PostFactoANCList.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("state_code", state_code);
            i.putExtra("district_code", district_code);
            i.putExtra("healthblock_code", healthblock_code);
            i.putExtra("healthfacility_code", healthfacility_code);
            i.putExtra("healthsubfacility_code", healthsubfacility_code);
            i.putExtra("village_code", village_code);
            i.putExtra("taluka_code", taluka_code);
            i.putExtra("HealthFacility_Type", HealthFacility_Type);
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        } else if (v == btnChildReg) {
            Intent i = new Intent(getApplicationContext(), Child_reg.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("state_code", state_code);
            i.putExtra("district_code", district_code);
            i.putExtra("healthblock_code", healthblock_code);
            i.putExtra("healthfacility_code", healthfacility_code);
            i.putExtra("healthsubfacility_code", healthsubfacility_code);
            i.putExtra("village_code", village_code);
            i.putExtra("taluka_code", taluka_code);
            i.putExtra("HealthFacility_Type", HealthFacility_Type);
            i.putExtra("language", language);
            i.putExtra("case_no", "1");
            setLocale(language);
            startActivity(i);
        } else if (v == btnImnci) {
            Intent i = new Intent(getApplicationContext(), Imnci_List.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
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
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        } else if (v == btnChildPnc) {
            Intent i = new Intent(getApplicationContext(), ChildPnc_List.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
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
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        } else if (v == btnDelivery) {
            Intent i = new Intent(getApplicationContext(), Delivery_List.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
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
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        } else if (v == btnPncVisit) {
            Intent i = new Intent(getApplicationContext(), PncVisit_List.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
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
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        } else if (v == btnInfant) {
            Intent i = new Intent(getApplicationContext(), Infant_List.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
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
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        } else if (v == btnInfantTracking) {
            Intent i = new Intent(getApplicationContext(), ChildReg_List.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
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
            i.putExtra("language", language);
            setLocale(language);
            // rep_ind is added after setLocale. The order does not matter, because setLocale only
            // touches this activity's resources, not the intent.
            i.putExtra("rep_ind", 1);
            startActivity(i);
        } else if (v == btnVillageProfile) {
            Intent i = new Intent(getApplicationContext(), Village_profile.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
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
            i.putExtra("language", language);
            i.putExtra("rep_ind", 1);
            setLocale(language);
            startActivity(i);
        } else if (v == btnChildMedical) {
            Intent i = new Intent(getApplicationContext(), Child_medical.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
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
            i.putExtra("language", language);
            i.putExtra("rep_ind", 1);
            setLocale(language);
            startActivity(i);
        } else if (v == tvback) {
            finish();
        } else if (v == tvhome) {
            Phome(v);
        } else if (v == btnChilddeath) {
            Intent i = new Intent(getApplicationContext(), ChildDeath.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", anm_id);
            i.putExtra("state_code", state_code);
            i.putExtra("district_code", district_code);
            i.putExtra("healthblock_code", healthblock_code);
            i.putExtra("healthfacility_code", healthfacility_code);
            i.putExtra("healthsubfacility_code", healthsubfacility_code);
            i.putExtra("village_code", village_code);
            i.putExtra("taluka_code", taluka_code);
            i.putExtra("HealthFacility_Type", HealthFacility_Type);
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        } else if (v == btnDirectPregReg) {
            Intent i = new Intent(getApplicationContext(), Advance_search_Portal.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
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
            i.putExtra("language", language);
            i.putExtra("finish_all", true);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            setLocale(language);
            startActivity(i);
        } else if (v == btnAdharDetails) {
            Intent i = new Intent(getApplicationContext(), Update_Aadhar_Bank.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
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
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        } else if (v == btnsrnozero) {
            Intent i = new Intent(getApplicationContext(), SrNoUpdateActivity.class);
            i.putExtra("asha_id", asha_id);
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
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
            i.putExtra("language", language);
            setLocale(language);
            startActivity(i);
        }


    }

    /**
     * Ignores lang and applies the locale held by GlobalVariable. It builds a Locale from that
     * string, sets it on the current Configuration and passes it to updateConfiguration, so later
     * getString calls in this activity resolve in that language.
     */
    @Override
    public void setLocale(String lang) {
        // This local shadows the field of the same name, so the language received from the intent
        // is not read here.
        String language = ((GlobalVariable) getApplication()).getLocale();
        Locale myLocale = new Locale(language);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Only resources fetched after this point change. Text already set on views stays in the
        // old language until it is set again, which is why onResume calls this before MyAsync
        // rewrites the headers.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Runs after onCreate and after every return from a screen opened by onClick. It re-applies
     * the stored locale, refreshes the connectivity icon, then reloads counts through the refresh
     * button so they reflect changes made on the other screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setLocale("");
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on)
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        else
            internet_status.setBackgroundResource(R.drawable.btn_internet1);


        // performClick runs fab's listener, so this reload also plays the button animation and
        // shows a new dialog.
        fab.performClick();
    }

    /**
     * Override from ParentActivity; back only finishes this screen.
     */
    @Override
    public void Pback(View v) {
        finish();
    }

    /**
     * Opens Home with finish_all set and CLEAR_TOP | SINGLE_TOP. If Home is already in the task,
     * every activity above it is closed and the existing Home receives this intent instead of a
     * new instance being created.
     */
    @Override
    public void Phome(View v) {
        Intent i = new Intent(getApplicationContext(), Home.class);
        i.putExtra("finish_all", true);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    /**
     * Background SOAP call that reads one delivery-outcome figure for the id in shared preferences
     * and shows it in tvoutcomecount. Its result map starts as a failure message and is not read
     * by onPostExecute, which only closes the dialog.
     */
    private class UpdateSamagraAndBankAsync extends AsyncTask<String, Void, HashMap<String, String>> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute, both of which run on the UI
         * thread.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // ProgressDialog.show creates the dialog and shows it in one call.
            dialog = ProgressDialog.show(Registration.this, "Please wait!",
                    "loading...");
            dialog.show();
        }

        @Override
        protected HashMap<String, String> doInBackground(String... params) {
            HashMap<String, String> returnMap = new HashMap<>();
            returnMap.put("success", "false");
            returnMap.put("message", "Please try again later!");
            // The "subid" value stored under MyPrefs is sent as ANM_id, falling back to an empty
            // string when it was never saved.
            SharedPreferences sp = getSharedPreferences("MyPrefs", MODE_PRIVATE);
            try {
                // The namespace and method name must match the ASMX service. The SOAP action
                // passed to call below is built from the host, the service path and the same
                // method name.
                SoapObject request = new SoapObject("http://tempuri.org/", "GetDeliveryOutcomesANM");
                // Service credentials come from the application object, not from the intent
                // extras.
                request.addProperty("id", ((GlobalVariable) getApplication()).getWebserviceId());
                request.addProperty("pwd", ((GlobalVariable) getApplication()).getWebservicePwd());
                request.addProperty("ANM_id", sp.getString("subid", ""));
                Log.e(TAG, "Request: sync GetDeliveryOutcomesANM");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
                // dotNet makes ksoap2 serialize properties the way an ASP.NET ASMX service
                // expects.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                // No proxy is given. The endpoint is ConstantsUrls.SERVICE_HOST plus the service
                // path, using the shared URLConstants.TIMEOUT.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebRCH/WebService_RCH.asmx",URLConstants.TIMEOUT);
                // Needs to stay on, because ksoap2 fills responseDump only in debug mode, and the
                // parsing below reads that raw dump rather than the envelope's parsed response.
                androidHttpTransport.debug = true;
                androidHttpTransport.call(ConstantsUrls.SERVICE_HOST + "/WebRCH/WebService_RCH.asmx/GetDeliveryOutcomesANM", envelope);
                resultString = androidHttpTransport.responseDump;
                Log.e(TAG, "Response \n" + resultString);
                XMLParser parser = new XMLParser();
                // The raw XML becomes a DOM through XMLParser, and every NewDataSet element is
                // visited. With several of them, each posts its own value in turn, and the last
                // one posted stays on screen.
                Document doc = parser.getDomElement(resultString);
                NodeList nl = doc.getElementsByTagName("NewDataSet");
                Log.e(TAG, "Check : Update Samagra & Bank Details no. of node " + nl.getLength());
                for (int i = 0; i < nl.getLength(); i++) {
                    Element mainElement = (Element) nl.item(i);
                    Log.e("countcheck", parser.getValue(mainElement, "Delivery_Outcomes").trim().toString() + "");
                    // Copied into a final local so the lambda below can capture it.
                    final String outcomeCount = parser.getValue(mainElement, "Delivery_Outcomes").trim().toString() + "";
                    // views may only be touched on the UI thread
                    runOnUiThread(() -> tvoutcomecount.setText(outcomeCount));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return returnMap;
        }

        @Override
        protected void onPostExecute(HashMap<String, String> result) {
            super.onPostExecute(result);
            // Runs on the UI thread once doInBackground returns, including after an error caught
            // there, so the dialog closes.
            dialog.dismiss();
        }
    }

    /**
     * Reloads the tile counts for the current arep_id. The queries run off the UI thread in
     * doInBackground and land in long fields, then onPostExecute writes them into the views for
     * the same mode. A new instance is made for every reload, so counts for other modes stay 0 and
     * are never shown.
     */
    class MyAsync extends AsyncTask<Void, Void, Void> {

        ProgressDialog dialog;
        /**
         * Per-task count holders. Each one is filled and shown only in the mode whose branch names
         * it.
         */
        long tRegEC, tecsreg, tecstracking, tReRegistration, tDeleted;
        long tActiveChild, tInfantTracking, tImnci, tChildReg, tChilDdeath, tCHDeleted;
        long tActivePW, tPregReg, tAnc, tPncVisit, tDelivery, tInfant, tChildPnc, tMaternalDeath, tAbortion, tInfantDeath,tPostFactoANC;
        long tPendingSamagra, tValidateSamagra, tRejectSamagra, tUpdateSamagra, tReject, tBlank, tAdharDetails;
        long tActivePWInFinYear,tRegECFinYear,tActiveChildFinYear;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // If the dialog cannot be shown, the error is only printed and the queries still run.
            // onPostExecute later calls dismiss on this same field.
            try {
                dialog = new ProgressDialog(Registration.this);
                // Not cancelable, so the back key cannot close it; it stays up until onPostExecute
                // dismisses it.
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // mydb is re-fetched from DBAdapter.getInstance on the UI thread before doInBackground
            // reads it.
            mydb = DBAdapter.getInstance(getApplicationContext());

        }

        @Override
        protected Void doInBackground(Void... params) {
            // arep_id is set only in onCreate, so this background read always matches the mode the
            // tiles were built for.
            if (arep_id == 0) {
                // Mode 0 reads the overall and financial-year registration totals for the header,
                // plus one count for each visible tile.
                tRegEC = mydb.getTotalRegisteredEC();
                tRegECFinYear=mydb.getTotalRegisteredECFinanCialYear();
                tecsreg = mydb.getAllEcsRegListAlpha();
                tecstracking = mydb.getAllEcsListCount();
                tReRegistration = mydb.getECRecount();
                tDeleted = mydb.getECDeleted();
            } else if (arep_id == 1) {
                tPregReg = mydb.getPregCount();
                tAnc = mydb.getAncCount();
                tPncVisit = mydb.getPncCount();
                tPostFactoANC = mydb.getPostFactoANCCount();
                // Active pregnant women = registrations + anc + pnc counts, e.g. 5 + 12 + 3 = 20.
                // Delivery, infant, death and post-facto counts are not part of this total.
                tActivePW = tPregReg + tAnc + tPncVisit;
                // The financial-year total adds the three matching financial-year counts the same
                // way, e.g. 2 + 4 + 1 = 7.
                tActivePWInFinYear=mydb.getPregCountFinancialYear()+mydb.getAncCountFinancialYear()+mydb.getPncCountFinancialYear();
                tDelivery = mydb.getDeliveryCount();
                tInfant = mydb.getAllInfantListAlphaCount();
                tChildPnc = mydb.getChildPncCount();
                tMaternalDeath = mydb.getMaternalDeathListCount();
                // The abortion tile's number comes from getLiveBirthsBasedVillageCount with an
                // empty village argument.
                tAbortion = mydb.getLiveBirthsBasedVillageCount("");
                tInfantDeath = mydb.getInfantDeathCount();
            } else if (arep_id == 2) {

                tInfantTracking = mydb.getInfantTrackingCount();
                tImnci = mydb.getImnciCount();
                // The active child total is the Imnci count alone. Infant tracking is counted for
                // its tile but not added to this total.
                tActiveChild = tImnci;
                // The adapter returns these two financial-year counts as strings, so each must be
                // a plain integer for parseInt; e.g. "7" and "4" give 11. Unlike the overall
                // total, this one includes infant tracking.
                tActiveChildFinYear =Integer.parseInt( mydb.getInfantTrackingCountFinancialYear())+
                        Integer.parseInt(mydb.getImnciCountFinancialYear());
                tChildReg = mydb.getDirectChildRegCount();
                // Child deaths and most samagra lists are counted by handing a query cursor to
                // DBAdapter.rowCount instead of using a count method.
                tChilDdeath = DBAdapter.rowCount(mydb.getChildDeathCount());
                tCHDeleted = mydb.getChildDeleteCount();

            } else if (arep_id == 4) {

                // Mode 4 reuses the mode 0 registration totals, so its header shows the same
                // figures as the mode 0 screen.
                tRegEC = mydb.getTotalRegisteredEC();
                tRegECFinYear=mydb.getTotalRegisteredECFinanCialYear();
                tPendingSamagra = DBAdapter.rowCount(mydb.getAllPendingSamagra());
                tValidateSamagra = mydb.getAllValidateSamagraCount();
                // tRejectSamagra and tReject both come from getAllRejectSamagra, so the two reject
                // labels show the same number as long as the data does not change between the two
                // calls.
                tRejectSamagra = DBAdapter.rowCount(mydb.getAllRejectSamagra());
                tUpdateSamagra = DBAdapter.rowCount(mydb.getAllUpdateSamagra(""));
                tReject = DBAdapter.rowCount(mydb.getAllRejectSamagra());
                tBlank = DBAdapter.rowCount(mydb.getAllBlankSamagra());
                // Written to countAdharDetails even though every mode hides that tile.
                tAdharDetails = mydb.getECAadharPendingRecordsCount("");
            }

            // The results travel in the fields rather than the Void result, so null is returned.
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread. Any exception while setting text is printed, and the finally
            // block dismisses the dialog either way.
            super.onPostExecute(result);
            try {

                if (arep_id == 0) {
                    //ec
                    total_record.setText(getString(R.string.total_registered_ec)+tRegEC);
                    // Each header is the localized label with the number appended directly, e.g.
                    // label + 20. This code adds no space or separator between them.
                    total_record_financial_year.setText(getString(R.string.total_registered_ec_financial_year)+tRegECFinYear);
                    // A long becomes text by concatenation with an empty string, e.g. 12 gives
                    // "12".
                    countecsreg.setText(tecsreg + "");
                    countecstracking.setText(tecstracking + "");
                    countReRegistration.setText(tReRegistration + "");
                    countDeleted.setText(tDeleted + "");
                } else if (arep_id == 1) {
                    //mother
                    total_record.setText(getString(R.string.total_active_pw)+tActivePW);
                    // Shows the sum computed in doInBackground, not a separate query.
                    total_record_financial_year.setText(getString(R.string.total_active_pw_financial_year)+tActivePWInFinYear);
                    countReg.setText(tPregReg + "");
                    countAnc.setText(tAnc + "");
                    countDelivery.setText(tDelivery + "");
                    countPncVisit.setText(tPncVisit + "");
                    // Filled only in mode 1, the one mode where onCreate shows this tile.
                    tv_post_facto_anc_count.setText(tPostFactoANC + "");
                    countInfant.setText(tInfant + "");
                    countChildPnc.setText(tChildPnc + "");
                    countMaternalDeath.setText(tMaternalDeath + "");
                    // Shows the getLiveBirthsBasedVillageCount result read for this tile.
                    countAbortion.setText(tAbortion + "");
                    countInfantDeath.setText(tInfantDeath + "");


                } else if (arep_id == 2) {
                    //child
                    total_record.setText(getString(R.string.total_active_child)+tActiveChild);
                    // Shows the parsed financial-year sum, which includes infant tracking, while
                    // the line above shows the Imnci count alone.
                    total_record_financial_year.setText(getString(R.string.total_active_child_financial_year)+tActiveChildFinYear);
                    countChildReg.setText(tChildReg + "");
                    countInfantTracking.setText(tInfantTracking + "");
                    countImnci.setText(tImnci + "");
                    countChilDdeath.setText(tChilDdeath + "");
                    // The child deleted count is shown in mode 2 only, where its tile is visible.
                    countCHDeleted.setText(tCHDeleted + "");


                } else if (arep_id == 4) {
                    //samagra
                    total_record.setText(getString(R.string.total_registered_ec)+tRegEC);
                    // Uses the same header strings and totals as mode 0.
                    total_record_financial_year.setText(getString(R.string.total_registered_ec_financial_year)+tRegECFinYear);
                    countPendingSamagra.setText(tPendingSamagra + "");
                    countValidateSamagra.setText(tValidateSamagra + "");
                    countRejectSamagra.setText(tRejectSamagra + "");
                    countUpdateSamagra.setText(tUpdateSamagra + "");
                    countReject.setText(tReject + "");
                    countBlank.setText(tBlank + "");
                    // This tile is hidden in mode 4, but its label is updated all the same.
                    countAdharDetails.setText(tAdharDetails + "");
                }

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                // Closes the dialog shown in onPreExecute. Every reload opens its own dialog, so
                // each task closes only the one it created.
                dialog.dismiss();
            }
        }
    }
}
