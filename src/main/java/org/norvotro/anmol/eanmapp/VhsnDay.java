/*
 * Menu screen for the VHSN day that opens one of three screens and forwards the location and user
 * context it received. onCreate copies the incoming extras into fields and registers this activity
 * as the click listener of the three buttons. onClick matches the clicked view and builds an
 * Intent from those fields. The internet toggle shows connectivity as checked at creation, and the
 * locale is reapplied from the application object on create, on resume and before two of the
 * launches.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import java.util.Locale;

import org.norvotro.anmol.R;
import org.norvotro.anmol.control.MyTextView;

public class VhsnDay extends ParentActivity implements View.OnClickListener {
    /**
     * Location codes received from the launching screen and passed on unchanged.
     */
    String state_code,district_code,healthblock_code;
    String healthfacility_code,healthsubfacility_code,village_code,taluka_code;

    String language;
    /**
     * Static, so the connectivity result is shared across instances of this screen.
     */
    static boolean radio_on = false;
    ToggleButton internet_status;
    private static final String TAG = VhsnDay.class.getSimpleName();
    /**
     * Read with getInt, so a missing key gives 0; it stays null only when the Intent carries no
     * extras at all.
     */
    Integer asha_id;
    String village1, subId;
    String chc1;
    String block1;
    String distt1;
    String subcenter1;
    LinearLayout btnDownload, btnDue, btnLogistic;
    MyTextView tvheading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vhsnd_day);
        Log.v(TAG, "********* " + TAG + " *********");

        setLocale(""); //langchange

        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        // Checked once here; onResume does not recheck it, so the background reflects the state at
        // creation.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);

        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        Bundle extras = getIntent().getExtras();
        // check if extras is null
        if (extras != null) {
            asha_id = extras.getInt("asha_id");
            village1 = extras.getString("village");
            chc1 = extras.getString("chc");
            subcenter1 = extras.getString("subcenter");
            block1 = extras.getString("block");
            distt1 = extras.getString("distt");
            subId = extras.getString("anm_id");
            language = extras.getString("language");
            state_code = extras.getString("state_code");
            district_code = extras.getString("district_code");
            healthblock_code = extras.getString("healthblock_code");
            healthfacility_code = extras.getString("healthfacility_code");
            healthsubfacility_code = extras.getString("healthsubfacility_code");
            village_code = extras.getString("village_code");
            taluka_code = extras.getString("taluka_code");
        }
        btnDownload = (LinearLayout) findViewById(R.id.btnDownload);
        btnDue = (LinearLayout) findViewById(R.id.btnDue);
        btnLogistic= (LinearLayout) findViewById(R.id.btnLogistic);

        tvheading = (MyTextView) findViewById(R.id.tvheading);
        tvheading.setText(getResources().getString(R.string.lb_mnact_vhnd));
        // All three buttons share this activity's onClick.
        btnDownload.setOnClickListener(this);
        btnDue.setOnClickListener(this);
        btnLogistic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

         // Views are compared by identity; the three checks are independent, and a given view
         // matches at most one.
         if (v == btnDownload) {
            // The Download button opens Logistic_used; asha_id is sent as a string and no village
            // name is included.
            Intent i = new Intent(getApplicationContext(), Logistic_used.class);
            i.putExtra("asha_id", asha_id.toString());
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", subId);
            i.putExtra("state_code", state_code);
            i.putExtra("district_code", district_code);
            i.putExtra("healthblock_code", healthblock_code);
            i.putExtra("healthfacility_code", healthfacility_code);
            i.putExtra("healthsubfacility_code", healthsubfacility_code);
            i.putExtra("village_code", village_code);
            i.putExtra("taluka_code", taluka_code);

            i.putExtra("language", language);
            // The language argument has no effect, because setLocale applies the app-wide locale
            // instead.
            setLocale(language); //langchange
            startActivity(i);
        }
         if (v == btnDue) {
            // Due opens the VHSN work plan menu with arep_id 1 and the village name, which the
            // other two launches leave out; String.valueOf formats asha_id here.
            Intent i = new Intent(getApplicationContext(), WorkPlan_menu_vhsn.class);
            i.putExtra("arep_id", 1);
            i.putExtra("asha_id", String.valueOf(asha_id));
            i.putExtra("village", village1);
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", subId);
            i.putExtra("language", language);
            i.putExtra("state_code", state_code);
            i.putExtra("district_code", district_code);
            i.putExtra("healthblock_code", healthblock_code);
            i.putExtra("healthfacility_code", healthfacility_code);
            i.putExtra("healthsubfacility_code", healthsubfacility_code);
            i.putExtra("village_code", village_code);
            i.putExtra("taluka_code", taluka_code);
            startActivity(i);
        }
         if (v == btnLogistic) {
            // Logistic receives the same extras as the Download launch.
            Intent i = new Intent(getApplicationContext(), Logistic.class);
            i.putExtra("asha_id", asha_id.toString());
            i.putExtra("chc", chc1);
            i.putExtra("subcenter", subcenter1);
            i.putExtra("block", block1);
            i.putExtra("distt", distt1);
            i.putExtra("anm_id", subId);
            i.putExtra("state_code", state_code);
            i.putExtra("district_code", district_code);
            i.putExtra("healthblock_code", healthblock_code);
            i.putExtra("healthfacility_code", healthfacility_code);
            i.putExtra("healthsubfacility_code", healthsubfacility_code);
            i.putExtra("village_code", village_code);
            i.putExtra("taluka_code", taluka_code);

            i.putExtra("language", language);

            setLocale(language); //langchange
            startActivity(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the app-wide language each time the screen returns.
        setLocale(""); //langchange
    }

    @Override
    public void setLocale(String val) {
        // Ignores val and writes the locale stored in GlobalVariable into the shared Resources
        // configuration, so strings fetched afterwards use that language.
        String locale = ((GlobalVariable) this.getApplication()).getLocale();
        Locale myLocale = new Locale(locale);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }


    @Override
    public void Pback(View v) {
        // Returns to the previous screen by finishing this one.
        finish();

    }


    @Override
    public void Phome(View v) {
        // Brings an existing Home to the top and clears the activities above it; finish_all is
        // passed for Home to act on.
        Intent i = new Intent(getApplicationContext(), Home.class);
        i.putExtra("finish_all", true);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }


}
