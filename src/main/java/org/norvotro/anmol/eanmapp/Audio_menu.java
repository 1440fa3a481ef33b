/*
 * Shows a menu of the four counselling audio categories, each with a count of the stored items for
 * that category, and opens AudioList for the chosen one. The counts come from the same
 * shared-preferences JSON list that AudioList reads. They use the same language and tag tests that
 * AudioList uses to filter its rows. Each tile sends an arep_id from 0 to 3 to select its
 * category, together with the state_code this screen received.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.norvotro.anmol.R;
import org.norvotro.anmol.counsling.CounsellingVideosApi;

public class Audio_menu extends ParentActivity {
    private static final String TAG = Audio_menu.class.getSimpleName();

    static boolean radio_on = false;
    LinearLayout Immunization, maternal_health, child_health, family_planning;
    ToggleButton internet_status;
    /**
     * The " " default is used only when the intent has no extras; with extras but no "state_code"
     * key, getString returns null.
     */
    String state_code = " ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.audio_menu);
        Log.v(TAG, "********* " + TAG + " *********");
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            state_code = extras.getString("state_code");

        this.internet_status = (ToggleButton) findViewById(R.id.internet_status);
        // Sets the toggle background to show whether the device is online, btn_internet2 when
        // connected and btn_internet1 when not.
        this.radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (this.radio_on == true) {
            this.internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            this.internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        Immunization = findViewById(R.id.Immunization);
        maternal_health = findViewById(R.id.maternal_health);
        child_health = findViewById(R.id.child_health);
        family_planning = findViewById(R.id.family_planning);

        ImageView home_screen_capture = (ImageView) findViewById(R.id.home_screen_capture);
        home_screen_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuperActivity.takeScreenshot(Audio_menu.this);
                Toast.makeText(getApplicationContext(), R.string.screen_captured, Toast.LENGTH_SHORT).show();
            }

        });

        // Counters start at zero, so a missing or unparsable list shows "0" on every tile.
        int immunizationCount = 0, childCount = 0, familyCount = 0, maternalCount = 0;
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // An empty stored string makes the JSONArray constructor throw, which skips straight
            // to the catch with every counter still zero.
            String json = preferences.getString(ConstantsUrls.AUDIO_SHARED_PREFERENCE_NAME, "");
            json.replace("\n", "");
            JSONArray jsonArray = new JSONArray(json);
            Gson gson = new Gson();
            List<CounsellingVideosApi> feedsList = gson.fromJson(jsonArray.toString(), new TypeToken<List<CounsellingVideosApi>>() {
            }.getType());

            for (CounsellingVideosApi item : feedsList) {
                String language = ((GlobalVariable) getApplication()).getLocale();
                // Only items whose language matches the app locale, ignoring case, are counted at
                // all.
                if (language.equalsIgnoreCase(item.getMedia_language())) {

                    // The else-if chain counts each item at most once. For example, three matching
                    // items tagged "Child Health", "Child Related" and "Immunization" give
                    // childCount 2 and immunizationCount 1; unrecognised tags are ignored.
                    if (item.getFile_tag().equalsIgnoreCase("Maternal Health")) {
                        maternalCount++;
                    } else if (item.getFile_tag().equalsIgnoreCase("Child Health") || item.getFile_tag().equalsIgnoreCase("Child Related")) {
                        childCount++;
                    } else if (item.getFile_tag().equalsIgnoreCase("Family Planning")) {
                        familyCount++;
                    } else if (item.getFile_tag().equalsIgnoreCase("Immunization")) {
                        immunizationCount++;
                    }
                }
            }
        } catch (Exception e) {
            // If an item throws inside the loop, for instance with a null tag, counts already
            // added stay and the rest are lost.
            e.printStackTrace();
        }

        TextView textViewCountPW = (TextView) findViewById(R.id.textViewCountPW);
        TextView textViewCountChild = (TextView) findViewById(R.id.textViewCountChild);
        TextView textViewCountFamily = (TextView) findViewById(R.id.textViewCountFamily);
        TextView textViewCountImmunization = (TextView) findViewById(R.id.textViewCountImmunization);

        // Concatenating with "" turns each int into text, so setText takes the string itself
        // rather than reading the int as a resource id.
        textViewCountPW.setText("" + maternalCount);
        textViewCountChild.setText("" + childCount);
        textViewCountFamily.setText("" + familyCount);
        textViewCountImmunization.setText("" + immunizationCount);

        maternal_health.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // arep_id 0 is the maternal health code that AudioList matches against "Maternal
                // Health".
                Intent intent = new Intent(getApplicationContext(), AudioList.class);
                intent.putExtra("arep_id", 0);
                intent.putExtra("state_code", state_code);
                startActivity(intent);
            }
        });
        child_health.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // arep_id 1 makes AudioList keep both "Child Health" and "Child Related" items,
                // matching childCount.
                Intent intent = new Intent(getApplicationContext(), AudioList.class);
                intent.putExtra("arep_id", 1);
                intent.putExtra("state_code", state_code);
                startActivity(intent);
            }
        });
        family_planning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AudioList.class);
                // arep_id 2 selects "Family Planning" items in AudioList.
                intent.putExtra("arep_id", 2);
                intent.putExtra("state_code", state_code);
                startActivity(intent);
            }
        });
        Immunization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AudioList.class);
                // arep_id 3 selects "Immunization" items in AudioList.
                intent.putExtra("arep_id", 3);
                intent.putExtra("state_code", state_code);
                startActivity(intent);
            }
        });
    }

    @Override
    public void Pback(View view) {
        // Pback closes just this menu.
        finish();
    }

    @Override
    public void Phome(View view) {
        Intent intent = new Intent(this.getApplicationContext(), Home.class);
        intent.putExtra("finish_all", true);
        // CLEAR_TOP with SINGLE_TOP returns to an existing Home and drops the screens above it;
        // the finish_all extra is handed to Home.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent); // go to main menu
    }
}
