/*
 * Lets a health worker look up a pregnant woman or eligible couple record, either in the local
 * database through DBAdapter or on the RCH SOAP web service, and then open or import that record.
 * onCreate reads location codes from the launching intent and wires cascading subcenter, village,
 * ASHA and financial year spinners whose listeners keep the chosen codes in fields. Both search
 * buttons share one field check. validateAndSearch then queries the database and shows a
 * cursor-backed dialog, while validateAndSearchOnline runs Searchpw and shows a dialog backed by a
 * list of maps. Tapping an entry that is not stored locally starts FetchData, which pulls eight
 * record modes from the service, stores each through the parse methods, and opens the matching
 * detail screen.
 */
package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Advance_search_pw extends ParentActivity implements OnClickListener {
    private static final String TAG = Advance_search_pw.class.getSimpleName();
    EditText state_id_edit, anm_id_edit, mpid_edit, pname_edit, hname_edit, mobile_edit, samagra_edit, bank_edit;
    Spinner sp_asha, sp_village, sp_subcenter, sp_financialYear;
    /**
     * Location and identity codes, mostly copied from the launching intent. The spinner listeners
     * later overwrite healthsubfacility_code, healthfacility_code, village1 and asha_id. All of
     * them are forwarded to DirectPWReg when a new registration is started, so a change here
     * changes what the registration screen receives.
     */
    String chc, subcenter, block, distt, anm_id, language, village1 = "",
            state_code, district_code, healthblock_code, healthfacility_code,
            healthsubfacility_code, village_code, taluka_code, asha_id, healthFacility_Type;

    Button ad_search_create, search, search_online;
    /**
     * Result of the latest offline search. Beneficiary binds its list adapter to this cursor, so
     * it must stay open while the dialog is shown. It is closed only when the next offline search
     * replaces it.
     */
    Cursor cursor;
    /**
     * Scratch cursor shared by the subcenter listener and getAllVillageList; each use closes it
     * before moving on.
     */
    Cursor c;
    private DBAdapter mydb;
    ToggleButton internet_status;
    /**
     * Count of optional search fields that are filled in. searchInDB and Searchpw.onPostExecute
     * add to it, and both set it back to 0 when they refuse a search.
     */
    int val = 0;
    /**
     * Static connectivity flag, set once in onCreate from Connectivity. validateAndSearchOnline
     * refuses to start Searchpw when it is false, and Searchpw.onPostExecute uses it to choose
     * between the online and offline result dialogs.
     */
    static boolean radio_on = false;
    SearchAdapter sa;
    /**
     * Backing list for the ASHA spinner. The village listener rebuilds it on each selection and
     * puts a leading Select entry in front of the names.
     */
    List<String> Asha_lables = new ArrayList<>();
    GlobalVariable globalVariable;
    /**
     * Text of the chosen financial year spinner item, set by that spinner's listener and passed to
     * both the offline and the online search.
     */
    String financialYear;
    /**
     * Parser shared by every parse method to read the child values of one Records element.
     * FetchData and Searchpw use their own local parsers to split the raw response.
     */
    XMLParser parser = new XMLParser();

    /**
     * Builds the search form. It reads the hierarchy codes from the intent, shows the connectivity
     * state, binds the form views, fills the ANM and state boxes from the intent values, wires
     * both search buttons and finally fills the spinners. loadSpinners runs after the views are
     * found because its listeners write into sp_village and sp_asha.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if a feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pw__direct_reg);
        Log.v(TAG, "********* "+TAG+" *********");

        mydb = DBAdapter.getInstance(getApplicationContext());
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        globalVariable = (GlobalVariable) getApplicationContext();

        ImageView screenCaptureBtn = (ImageView) findViewById(R.id.home_screen_capture);
        // Captures the current screen through SuperActivity and confirms it with a short toast.
        screenCaptureBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SuperActivity.takeScreenshot(Advance_search_pw.this);
                Toast.makeText(getApplicationContext(), R.string.screen_captured, Toast.LENGTH_SHORT).show();
            }
        });

        //bundle use to get data from intent.....
        Bundle extras = getIntent().getExtras();

        // Without extras every code field stays null, and the later lookups and intents carry
        // those nulls.
        if (extras != null) {
            extras.getString("village");
            taluka_code = extras.getString("taluka_code");
            chc = extras.getString("chc");
            subcenter = extras.getString("subcenter");
            block = extras.getString("block");
            distt = extras.getString("distt");
            anm_id = extras.getString("anm_id");
            language = extras.getString("language");

            state_code = extras.getString("state_code");
            district_code = extras.getString("district_code");
            healthblock_code = extras.getString("healthblock_code");
            healthfacility_code = extras.getString("healthfacility_code");
            healthsubfacility_code = extras.getString("healthsubfacility_code");
            village_code = extras.getString("village_code");
            // The facility type is read under the key HealthFacility_Type, and the same key is
            // used when it is forwarded to DirectPWReg.
            healthFacility_Type = extras.getString("HealthFacility_Type");

        }

        // Connectivity is sampled only here. radio_on and the toggle background therefore reflect
        // the state at creation, and nothing in this class refreshes them later.
        if (Connectivity.isConnectingToInternet(getApplicationContext())) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
            radio_on = true;
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
            radio_on = false;
        }

        ((TextView) findViewById(R.id.tvheading)).setText(getResources().getString(
                R.string.lb_asp_ads));
        ad_search_create = (Button) findViewById(R.id.ad_search_create);
        // The create button starts hidden, and every search path below keeps it hidden.
        ad_search_create.setVisibility(View.GONE);
        search = (Button) findViewById(R.id.ad_search_save);
        sp_subcenter = (Spinner) findViewById(R.id.subcenter);
        sp_asha = (Spinner) findViewById(R.id.asha);
        sp_village = (Spinner) findViewById(R.id.village);
        mpid_edit = (EditText) findViewById(R.id.mcts_id);
        pname_edit = (EditText) findViewById(R.id.wife_name);
        hname_edit = (EditText) findViewById(R.id.husband_name);
        mobile_edit = (EditText) findViewById(R.id.mobile);
        samagra_edit = (EditText) findViewById(R.id.samagra);
        bank_edit = (EditText) findViewById(R.id.acc_no);
        sp_financialYear = (Spinner) findViewById(R.id.sp_financial_year);
        // The financial year choices come from AllConstants; the listener in loadSpinners copies
        // the chosen text into financialYear.
        sp_financialYear.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, AllConstants.getFinanciialYeayList()));
        state_id_edit = (EditText) findViewById(R.id.state_id);
        anm_id_edit = (EditText) findViewById(R.id.anm_id);
        LinearLayout lay9 = (LinearLayout) findViewById(R.id.lay9);
        // The ANM id and state code are shown read-only. Searchpw sends the anm_id and state_code
        // fields themselves, not the text of these boxes.
        anm_id_edit.setText(anm_id);
        anm_id_edit.setFocusable(false);
        state_id_edit.setText(state_code);
        state_id_edit.setFocusable(false);
        search_online = (Button) findViewById(R.id.search_online);
        // The online button runs the same three field checks as the offline button in onClick. It
        // then hands the values to validateAndSearchOnline instead of validateAndSearch.
        search_online.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // val1 counts how many of the four weaker fields are filled: mobile, wife name,
                // husband name and account. A search needs an RCH id or a Samagra id, or at least
                // three of these four. For example, mobile and wife name alone give val1 = 2 and
                // raise the lb_asp_perchidam3f alert. The financial year does not count here.
                int val1 = 0;
                if (mobile_edit.getText().toString().length() > 0) {
                    val1 = val1 + 1;
                }
                if (pname_edit.getText().toString().length() > 0) {
                    val1 = val1 + 1;
                }
                if (hname_edit.getText().toString().length() > 0) {
                    val1 = val1 + 1;
                }
                if (bank_edit.getText().toString().length() > 0) {
                    val1 = val1 + 1;
                }
                if (mpid_edit.getText().toString().trim().length() == 0
                        && samagra_edit.getText().toString().length() == 0
                        && val1 < 3) {
                    showAlert(getResources().getString(R.string.lb_asp_perchidam3f));
                } else if (mpid_edit.getText().toString().trim().length() > 0 && mpid_edit.getText().toString().trim().length() < 4) {
                    showAlert(getString(R.string.correct_mpid));
                } else if (samagra_edit.getText().toString().length() > 0 && samagra_edit.getText().toString().length() < 8) {
                    showAlert(getString(R.string.correct_samagra));
                } else {
                    // Only the RCH id is trimmed before the call. The other values go on as typed,
                    // and validateAndSearchOnline trims them only for its own length checks.
                    validateAndSearchOnline(mpid_edit.getText().toString().trim(),
                            samagra_edit.getText().toString(),
                            mobile_edit.getText().toString(),
                            pname_edit.getText().toString(),
                            hname_edit.getText().toString(),
                            bank_edit.getText().toString(), financialYear);
                }

            }
        });

        loadSpinners();
        search.setOnClickListener(this);

    }

    /**
     * Fills the subcenter and village spinners and installs the cascade. The chosen subcenter
     * decides the village list, the village decides the ASHA list and the health facility code,
     * and the ASHA decides asha_id. Each listener writes its result into activity fields that the
     * search and registration intents read later.
     */
    public void loadSpinners() {

        List<String> lables1 = mydb.getAllSubCentersVillageDetsAll();
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, lables1);
        dataAdapter2
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_subcenter.setAdapter(dataAdapter2);
        /* ----------------------------- Subcenter On Item Selection ------------------------- */
        sp_subcenter
                .setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {

                        // The subcenter name is looked up twice. getSubcenterCode sets
                        // healthsubfacility_code from its HealthSubFacility_Code column.
                        // getSubcenterCodeVillageDets then overwrites it with its own first column
                        // when that query returns a row, and the same value keys the village list.
                        String level = parent.getItemAtPosition(position)
                                .toString();
                        c = mydb.getSubcenterCode(level);
                        if (c.moveToFirst()) {
                            healthsubfacility_code = c.getString(c
                                    .getColumnIndex("HealthSubFacility_Code"));
                        }
                        c.close();
                        c = mydb.getSubcenterCodeVillageDets(level);
                        // If the second lookup returns no row, CursorName stays all and the
                        // village spinner gets the single entry All instead of a queried list.
                        String CursorName = "all";
                        if (c.moveToFirst()) {
                            CursorName = c.getString(0);
                            healthsubfacility_code = c.getString(0);
                        }
                        c.close();
                        // Replacing the village adapter resets that spinner's selection, and the
                        // village listener then rebuilds the ASHA list for the new first village.
                        List<String> lables = getAllVillageList(CursorName);
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(
                                Advance_search_pw.this,
                                android.R.layout.simple_spinner_item, lables);
                        dataAdapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_village.setAdapter(dataAdapter);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });


        /* --------------------------- Get Village List ---------------------------*/

        List<String> lables = getAllVillageList("");
        // The first village list comes from getAllVillageList with an empty string. That value
        // takes the query branch, not the All placeholder. The subcenter listener replaces this
        // adapter once a subcenter is selected.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, lables);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_village.setAdapter(dataAdapter);
        // Preselects the village stored in GlobalVariable, matched by its display text through
        // getPosition.
        sp_village.setSelection(dataAdapter.getPosition(globalVariable.getVillage()));

        sp_village
                .setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {

                        // The ASHA list is rebuilt for each village. Select is added before the
                        // first name, so the spinner opens on that entry rather than on a real
                        // ASHA.
                        Asha_lables.clear();
                        String vname = parent.getItemAtPosition(position)
                                .toString();

                        // If the village name finds no row, village1 keeps its previous value, and
                        // the ASHA and facility lookups below use that earlier code.
                        Cursor crs = mydb.getVillageCode(vname);
                        if (crs.moveToFirst()) {
                            village1 = crs.getString(crs
                                    .getColumnIndex("village_code"));
                        }
                        crs.close();

                        /*-----------------------------Get ASHA List based on Selected Village -------*/
                        crs = mydb.getSelectAsha1(village1);
                        // healthfacility_code follows the selected village and is later forwarded
                        // to DirectPWReg.
                        healthfacility_code = mydb.getHealthFacilityCode(village1);

                        if (crs.moveToFirst()) {
                            do {
                                if (Asha_lables.size() == 0) {
                                    Asha_lables.add("Select");
                                }
                                String Asha = crs.getString(crs
                                        .getColumnIndex("asha_name"));
                                Asha_lables.add(Asha);
                            } while (crs.moveToNext());

                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(Advance_search_pw.this,
                                    android.R.layout.simple_spinner_item,
                                    Asha_lables);
                            dataAdapter
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            dataAdapter.notifyDataSetChanged();
                            sp_asha.setAdapter(dataAdapter);
                        }
                        crs.close();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                        // With no village selected, the ASHA spinner is emptied by removing its
                        // adapter.
                        sp_asha.setAdapter(null);
                    }
                });

        sp_financialYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The year is read from the spinner rather than the parent argument; both name the
                // same view here.
                financialYear = sp_financialYear.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        /*-------------------------- Get Asha Code ----------------------*/

        sp_asha
                .setOnItemSelectedListener(new OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        // asha_id is looked up by the chosen ASHA name. When no row matches,
                        // asha_id keeps its last value.
                        String level = parent.getItemAtPosition(position)
                                .toString();
                        Cursor crs = mydb.getAshaCode(level);
                        if (crs.moveToFirst()) {
                            asha_id = crs.getString(crs
                                    .getColumnIndex("asha_code"));
                        }
                        crs.close();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
    }

    /**
     * Returns the village names for a subcenter code. The word all, in any case, returns a
     * one-entry list holding All without a query. Any other value, the empty string included, runs
     * getSelectVillageNewVillageDets and collects village_name from every row, so no match gives
     * an empty list. It uses and closes the shared field c.
     */
    public List<String> getAllVillageList(String CursorName) {
        List<String> lables = new ArrayList<>();

        if (!CursorName.equalsIgnoreCase("all")) {

            c = mydb.getSelectVillageNewVillageDets(CursorName);
            if (c.moveToFirst()) {
                do {
                    String village = c.getString(c
                            .getColumnIndex("village_name"));
                    lables.add(village);
                } while (c.moveToNext());
            }
            c.close();
        } else {

            lables.add("All");
        }
        return lables;
    }

    /**
     * Handles the offline search button and the hidden create button. The search branch applies
     * the same field rules as the online button and then calls validateAndSearch.
     */
    @SuppressWarnings("unused")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ad_search_save:
                // Same count as the online button: mobile, wife name, husband name and account
                // each add one, and three are needed when there is no RCH or Samagra id.
                int val1 = 0;
                if (mobile_edit.getText().toString().length() > 0) {
                    val1 = val1 + 1;
                }
                if (pname_edit.getText().toString().length() > 0) {
                    val1 = val1 + 1;
                }
                if (hname_edit.getText().toString().length() > 0) {
                    val1 = val1 + 1;
                }
                if (bank_edit.getText().toString().length() > 0) {
                    val1 = val1 + 1;
                }
                if (mpid_edit.getText().toString().trim().length() == 0
                        && samagra_edit.getText().toString().length() == 0
                        && val1 < 3) {
                    showAlert(getResources().getString(R.string.lb_asp_perchidam3f));
                } else if (mpid_edit.getText().toString().trim().length() > 0 && mpid_edit.getText().toString().trim().length() < 4) {
                    showAlert(getString(R.string.correct_mpid));
                } else if (samagra_edit.getText().toString().length() > 0 && samagra_edit.getText().toString().length() < 8) {
                    showAlert(getString(R.string.correct_samagra));
                } else {
                    validateAndSearch(mpid_edit.getText().toString().trim(),
                            samagra_edit.getText().toString(),
                            mobile_edit.getText().toString(),
                            pname_edit.getText().toString(),
                            hname_edit.getText().toString(),
                            bank_edit.getText().toString(), financialYear);
                }
                break;

            // Starts direct registration with the hierarchy codes from the intent plus the ASHA,
            // village and facility codes picked in the spinners, then finishes this screen.
            case R.id.ad_search_create:
                Intent i = new Intent(Advance_search_pw.this,
                        DirectPWReg.class);
                i.putExtra("asha_id", asha_id);
                // The village extra carries village1, the code looked up from the selected village
                // name, not the village extra this screen received.
                i.putExtra("village", village1);
                i.putExtra("chc", chc);
                i.putExtra("subcenter", subcenter);
                i.putExtra("block", block);
                i.putExtra("distt", distt);
                i.putExtra("anm_id", anm_id);
                i.putExtra("language", language);
                i.putExtra("state_code", state_code);
                i.putExtra("district_code", district_code);
                i.putExtra("healthblock_code", healthblock_code);
                i.putExtra("healthfacility_code", healthfacility_code);
                i.putExtra("healthsubfacility_code", healthsubfacility_code);
                i.putExtra("village_code", village_code);
                i.putExtra("taluka_code", taluka_code);
                i.putExtra("HealthFacility_Type", healthFacility_Type);

                i.putExtra("finish_all", true);
                // setFlags replaces the whole flag set instead of adding to it, so only the last
                // setFlags call before startActivity decides the flags.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.putExtra("finish_all", true);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(i);
                finish();
                break;
            default:
        }

    }

    /**
     * Shows a modal message titled with the app name. Its OK button does nothing beyond closing
     * the dialog. Every validation and network error on this screen goes through here.
     */
    public void showAlert(String alertMsg) {
        AlertDialog.Builder a_builder = new AlertDialog.Builder(
                this);
        a_builder
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(
                        alertMsg)
                .setPositiveButton(getResources().getString(
                        R.string.lb_asp_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        });
        AlertDialog alert = a_builder.create();
        alert.show();
    }

    /**
     * Second validation stage for the offline search, run after onClick's checks. A non-empty
     * mobile number must be exactly 10 characters, start with 6, 7, 8 or 9, and not be one of
     * those digits repeated ten times. For example, 98765 fails on length, 5123456789 on its first
     * digit and 7777777777 as a repeat. A failure marks the mobile field with an error and focuses
     * it; otherwise the remaining id checks run before searchInDB.
     */
    private void validateAndSearch(String mp_id, String sam_id, String mbl, String wife, String hus, String bank_acc, String finaialYear) {

        // Emptiness is tested on the trimmed number, but the prefix and length tests use the raw
        // text. A number typed with a leading space therefore fails on both.
        if (mbl.trim().length() != 0
                && (!(mbl.startsWith("6") || (mbl.startsWith("7") || mbl.startsWith("8") || mbl
                .startsWith("9")))
                || mbl.length() != 10
                || mbl.equalsIgnoreCase("6666666666")
                || mbl.equalsIgnoreCase("7777777777")
                || mbl.equalsIgnoreCase("8888888888") || mbl
                .equalsIgnoreCase("9999999999"))) {

            // The error text is wrapped in a black font tag so it is readable inside the field's
            // error popup.
            mobile_edit.setError(Html
                    .fromHtml("<font color='black'>"
                            + getResources().getString(
                            R.string.MobileMsg) + "</font>"));
            mobile_edit.requestFocus();
        } else if (mp_id.trim().length() > 0 && mp_id.trim().length() < 4) {

            showAlert(getResources().getString(
                    R.string.lb_asp_pecri));

        } else if (sam_id.trim().length() > 0 && sam_id.trim().length() < 8) {

            showAlert(getResources().getString(
                    R.string.correct_samagra));

        } else if (bank_acc.trim().length() > 0 && bank_acc.trim().length() < 2) {

            showAlert(getResources().getString(
                    R.string.lb_asp_pecacn));

        } else {
            searchInDB(mp_id, sam_id, mbl, wife, hus, bank_acc, finaialYear);
        }
    }

    /**
     * Runs the same checks as validateAndSearch. On success it starts Searchpw instead of a
     * database query, but only when radio_on was true at screen creation; otherwise the lb_ma_pcyi
     * alert is shown.
     */
    private void validateAndSearchOnline(String mp_id, String sam_id, String mbl, String wife, String hus, String bank_acc, String finaialYear) {

        if (mbl.trim().length() != 0
                && (!(mbl.startsWith("6") || (mbl.startsWith("7") || mbl.startsWith("8") || mbl
                .startsWith("9")))
                || mbl.length() != 10
                || mbl.equalsIgnoreCase("6666666666")
                || mbl.equalsIgnoreCase("7777777777")
                || mbl.equalsIgnoreCase("8888888888") || mbl
                .equalsIgnoreCase("9999999999"))) {

            mobile_edit.setError(Html
                    .fromHtml("<font color='black'>"
                            + getResources().getString(
                            R.string.MobileMsg) + "</font>"));
            mobile_edit.requestFocus();

        } else if (mp_id.trim().length() > 0 && mp_id.trim().length() < 4) {

            showAlert(getResources().getString(
                    R.string.lb_asp_pecri));

        } else if (sam_id.trim().length() > 0 && sam_id.trim().length() < 8) {

            showAlert(getResources().getString(
                    R.string.correct_samagra));

        } else if (bank_acc.trim().length() != 0 && bank_acc.trim().length() < 2) {

            showAlert(getResources().getString(
                    R.string.lb_asp_pecacn));

        } else {
            if (radio_on) {
                new Searchpw(mp_id, sam_id, mbl, wife, hus, bank_acc, finaialYear).execute();
            } else {
                showAlert(getString(R.string.lb_ma_pcyi));
            }
        }
    }

    /**
     * Runs the local search. val gains one for each filled mobile, wife name, husband name and
     * account number, and for a financial year other than Select; All counts as a choice. Without
     * an RCH or Samagra id, at least three are needed. For example, wife name, husband name and a
     * chosen year give 3, and the search goes ahead.
     */
    public void searchInDB(String mp_id, String sam_id, String mobile, String wife, String hus, String acc_no, String finaialYear) {

        if (mobile.trim().length() != 0) {
            val = val + 1;
        }
        if (finaialYear.length() != 0 && !finaialYear.equalsIgnoreCase("select")) {
            val = val + 1;
        }
        if (wife.trim().length() != 0) {
            val = val + 1;
        }

        if (hus.trim().length() != 0) {
            val = val + 1;
        }
        if (acc_no.trim().length() != 0) {
            val = val + 1;
        }

        // The ids are tested untrimmed here, and unlike the button checks the financial year
        // counts toward the three.
        if (mp_id.length() <= 0 && sam_id.length() <= 0 && val < 3) {
            val = 0;
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_asp_perchidam3f), Toast.LENGTH_SHORT).show();
        } else {
            // The previous result cursor is closed only now, because the last results dialog may
            // still have been bound to it.
            if (cursor != null) {
                cursor.close();
            }
            // searchRecords gets every field, blank ones included, plus the raw year text, and
            // decides the matching itself.
            cursor = mydb.searchRecords(mp_id, sam_id, mobile, wife, hus, acc_no, finaialYear);
            Log.e("advanced cursor", cursor.getCount() + "");
            // A non-empty cursor opens the results dialog; an empty one only shows the lb_asp_nbe
            // toast.
            if (cursor.getCount() > 0) {
                Beneficiary();
                ad_search_create.setVisibility(View.GONE);
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_asp_nbe), Toast.LENGTH_SHORT).show();
                ad_search_create.setVisibility(View.GONE);
            }
        }
    }

    /*----------------------------------ADAPTER FOR LIST SHOWN OFFLINE ------------------*/
    public void Beneficiary() {

        // Shows the offline results in a dialog bound to the cursor field through
        // LazyCursorAdapterAdvPW. Tapping a row opens the stored record or imports it, and the
        // next button starts a fresh direct registration.
        final Dialog dialog = new Dialog(Advance_search_pw.this);
        dialog.setTitle(getResources().getString(R.string.lb_asp_asr));
        dialog.setContentView(R.layout.search_item);
        dialog.show();
        Button next = (Button) dialog
                .findViewById(R.id.ad_searchitem_directpw);
        Button cancel = (Button) dialog
                .findViewById(R.id.ad_searchitem_cancel);
        ListView search_list = (ListView) dialog
                .findViewById(R.id.pw_direct_list);

		/*---------------------------------OFFLINE RECORDS --------------------------*/
        String[] from = new String[]{"name", "child", "_id", "resources"};

        // The from and to arrays pair up by position: name goes to name_entry, child to edd_entry,
        // _id to slno and resources to dob_entry.
        int[] to = new int[]{R.id.name_entry, R.id.edd_entry,
                R.id.slno, R.id.dob_entry};

        LazyCursorAdapterAdvPW records_list = new LazyCursorAdapterAdvPW(
                this, R.layout.advanced_single_item, cursor, from, to);

        search_list.setAdapter(records_list);

		/*------------------------------------Implement Onclick on ListView----------------*/
        search_list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter's item is the cursor moved to the tapped row, so mcts_id is read
                // from that row directly.
                Cursor row = (Cursor) parent.getItemAtPosition(position);
                String rch_id = row.getString(row.getColumnIndex("mcts_id"));
                String res_id = "";

                // An RCH id that is missing from the local tables is downloaded by FetchData,
                // which opens the detail screen when it finishes. A known id shows the lb_asp_ae
                // toast and opens at once: the pregnancy detail screen when the id is in the
                // pregnancy data, otherwise the EC detail screen.
                if (!mydb.isRCHIDExist(rch_id)) {
                    parstDataforRCH(rch_id);
                } else {
                    Toast.makeText(
                            Advance_search_pw.this,
                            getResources().getString(
                                    R.string.lb_asp_ae), Toast.LENGTH_SHORT).show();
                    if (mydb.isRCHIDExistInPreg(rch_id)) {
                        Cursor crs_rch_id = mydb.getPWId(rch_id);
                        // The loop keeps the _id of the last matching row. With no rows, res_id
                        // stays empty and the detail screen receives an empty id.
                        while (crs_rch_id.moveToNext()) {
                            res_id = crs_rch_id.getString(crs_rch_id
                                    .getColumnIndex("_id"));
                        }

                        startActivity(new Intent(Advance_search_pw.this, ListPWDetailActivity.class).putExtra("id", res_id));
                    } else {
                        // EC rows are keyed by the id column, while pregnancy rows use _id.
                        Cursor crs_rch_id = mydb.getEcId(rch_id);
                        while (crs_rch_id.moveToNext()) {
                            res_id = crs_rch_id.getString(crs_rch_id
                                    .getColumnIndex("id"));
                        }


                        startActivity(new Intent(Advance_search_pw.this, ListEcDetailActivity.class).putExtra("id", res_id));
                    }
                }

            }
        });

        // cancel Button Onclick
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();
            }
        });

        // next Button Onclick
        next.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Same registration launch as the create button, but the dialog is closed first.
                Intent i = new Intent(Advance_search_pw.this,
                        DirectPWReg.class);
                i.putExtra("asha_id", asha_id);
                i.putExtra("village", village1);
                i.putExtra("chc", chc);
                i.putExtra("subcenter", subcenter);
                i.putExtra("block", block);
                i.putExtra("distt", distt);
                i.putExtra("anm_id", anm_id);
                i.putExtra("language", language);
                i.putExtra("state_code", state_code);
                i.putExtra("district_code", district_code);
                i.putExtra("healthblock_code", healthblock_code);
                i.putExtra("healthfacility_code", healthfacility_code);
                i.putExtra("healthsubfacility_code", healthsubfacility_code);
                i.putExtra("village_code", village_code);
                i.putExtra("taluka_code", taluka_code);
                i.putExtra("HealthFacility_Type", healthFacility_Type);

                i.putExtra("finish_all", true);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The dialog is dismissed before finish so it is not left showing on a finishing
                // activity.
                dialog.dismiss();
                i.putExtra("finish_all", true);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(i);
                finish();
            }
        });
    }

    /*----------------------------------ADAPTER FOR LIST SHOWN ONLINE ------------------*/
    public void onlineBeneficiary(final List<HashMap<String, String>> myList) {
        // Online counterpart of Beneficiary. It shows the maps built by Searchpw through
        // SearchAdapter, and the tap handler and both buttons follow the offline dialog's rules.
        final Dialog dialog = new Dialog(Advance_search_pw.this);
        dialog.setTitle(getResources().getString(R.string.lb_asp_asro));
        dialog.setContentView(R.layout.search_item_mother);
        dialog.show();
        Button next = (Button) dialog
                .findViewById(R.id.ad_searchitem_directpw);
        Button cancel = (Button) dialog
                .findViewById(R.id.ad_searchitem_cancel);

        ListView search_list = (ListView) dialog
                .findViewById(R.id.searchpw_direct_list);

		/*---------------------------------ONLINE RECORDS --------------------------*/
        sa = new SearchAdapter(Advance_search_pw.this, myList);
        search_list.setAdapter(sa);

		/*------------------------------------Implement Onclick on ListView----------------*/
        search_list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // The tapped position indexes myList, and the RCH id is read from the
                // Registration_no key that Searchpw filled.
                String rch_id = myList.get(arg2).get("Registration_no");
                String res_id = "";

                if (!mydb.isRCHIDExist(rch_id)) {
                    parstDataforRCH(rch_id);
                } else {
                    Toast.makeText(Advance_search_pw.this, getResources().getString(R.string.lb_asp_ae), Toast.LENGTH_SHORT).show();

                    if (mydb.isRCHIDExistInPreg(rch_id)) {
                        Cursor crs_rch_id = mydb.getPWId(rch_id);
                        while (crs_rch_id.moveToNext()) {
                            res_id = crs_rch_id.getString(crs_rch_id
                                    .getColumnIndex("_id"));
                        }
                        startActivity(new Intent(Advance_search_pw.this, ListPWDetailActivity.class)
                                .putExtra("id", res_id));
                    } else {
                        Cursor crs_rch_id = mydb.getEcId(rch_id);
                        while (crs_rch_id.moveToNext()) {
                            res_id = crs_rch_id.getString(crs_rch_id
                                    .getColumnIndex("id"));
                        }

                        startActivity(new Intent(Advance_search_pw.this, ListEcDetailActivity.class)
                                .putExtra("id", res_id));
                    }
                }

            }
        });

        // cancel Button Onclick
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();
            }
        });

        // next Button Onclick
        next.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Starts DirectPWReg with the same extras as the create button and the offline
                // dialog, then finishes this screen.
                Intent i = new Intent(Advance_search_pw.this,
                        DirectPWReg.class);
                i.putExtra("asha_id", asha_id);
                i.putExtra("village", village1);
                i.putExtra("chc", chc);
                i.putExtra("subcenter", subcenter);
                i.putExtra("block", block);
                i.putExtra("distt", distt);
                i.putExtra("anm_id", anm_id);
                i.putExtra("language", language);
                i.putExtra("state_code", state_code);
                i.putExtra("district_code", district_code);
                i.putExtra("healthblock_code", healthblock_code);
                i.putExtra("healthfacility_code", healthfacility_code);
                i.putExtra("healthsubfacility_code", healthsubfacility_code);
                i.putExtra("village_code", village_code);
                i.putExtra("taluka_code", taluka_code);
                i.putExtra("HealthFacility_Type", healthFacility_Type);
                i.putExtra("finish_all", true);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                dialog.dismiss();
                i.putExtra("finish_all", true);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Starts the import of one beneficiary's records. FetchData's constructor shows its progress
     * dialog at once, on the calling thread.
     */
    private void parstDataforRCH(String s) {
        new FetchData(s).execute();
    }

    /**
     * Downloads every record kind for one RCH id and stores each through the parse methods. mode
     * ends as the kind of the last stored record: pregnancy modes run after EC modes, so any
     * pregnancy-side record makes it pw, EC-only results make it ec, and no records leave it
     * empty. onPostExecute uses mode to choose the detail screen, and failed to show an error
     * instead.
     */
    class FetchData extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl;
        /**
         * Loop counter for the service modes, kept as a field because the switch below reads it
         * for each record.
         */
        int _mode;
        String mode = "";
        String rchId, stateCode;
        boolean failed = false;

        public FetchData(String id) {

            dl = ProgressDialog.show(Advance_search_pw.this, "", "");
            rchId = id;
            // The state code sent to the service is the two characters at positions 1 and 2 of the
            // id, so an id such as X23… yields 23. An id shorter than three characters throws
            // here, on the caller's thread, before the task starts.
            stateCode = id.substring(1, 3);
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog's default content is replaced with the progress_dialog layout so
            // its text view can carry the lb_asp_ld message.
            dl.setContentView(R.layout.progress_dialog);
            TextView pro_text = (TextView) dl.findViewById(R.id.pro_textView1);
            pro_text.setText(getResources().getString(R.string.lb_asp_ld));
            dl.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // modes 1..8 fetch EC, EC tracking, pregnancy, medical, ANC, delivery and PNC records
                for (_mode = 1; _mode < 9; _mode++) {
                    // Each mode is a separate SOAP call. All hierarchy filters are sent as 0, so
                    // only the state code, mode and RCH id narrow the query.
                    SoapObject request = new SoapObject("http://tempuri.org/","GetServerRegistrationDetails_Test");
                    request.addProperty("ANM_ID", 0);
                    request.addProperty("State_Code", stateCode);
                    request.addProperty("District_Code", 0);
                    request.addProperty("Rural_Urban", "R");
                    request.addProperty("HealthBlock_Code", 0);
                    request.addProperty("Taluka_Code", 0);
                    request.addProperty("HealthFacility_Code", 0);
                    request.addProperty("HealthSubFacility_Code", 0);
                    request.addProperty("Village_Code", "0");
                    request.addProperty("Mode", _mode);
                    request.addProperty("Financial_Year", "0");
                    request.addProperty("Registration_no", rchId);
                    request.addProperty("SourceID", "1");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                    // dotNet makes ksoap2 build the envelope in the form an ASP.NET asmx service
                    // expects.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                    // ksoap2 fills responseDump only when debug is on, and the raw XML below is
                    // read from it.
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call("http://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                    String resultString = androidHttpTransport.responseDump;

                    NodeList nl;
                    XMLParser parser = new XMLParser();

                    // Each Records element in the response is one row for the current mode.
                    nl = parser.getDomElement(resultString).getElementsByTagName("Records");


                    for (int i = 0; i < nl.getLength(); i++) {

                        HashMap<String, String> map = new HashMap<>();
                        Element e = (Element) nl.item(i);

                        // Mode 7 has no case, so records returned for it are not stored and do not
                        // change mode.
                        switch (_mode) {
                            case 1:
                                mode = "ec";
                                parseEcData(e);
                                break;
                            case 2:
                                mode = "ec";
                                parseEcTrackingData(e);
                                break;
                            case 3:
                                mode = "pw";
                                parsePregRegData(e);
                                break;
                            case 4:
                                mode = "pw";
                                parsePregreg1Data(e);
                                break;
                            case 5:
                                mode = "pw";
                                parseANCData(e);
                                break;
                            case 6:
                                mode = "pw";
                                parseDeliveryData(e);
                                break;

                            case 8:
                                mode = "pw";
                                parsePNCData(e);
                                break;
                        }

                    }
                }
            } catch (Exception e) {
                // Any failure, network or parsing, skips the remaining modes. Records stored by
                // earlier modes stay in the database, and onPostExecute shows the lb_ma_pcyi alert
                // instead of opening a screen.
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            // The progress dialog is closed before any alert or screen change.
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
            }
            if (failed) {
                showAlert(getString(R.string.lb_ma_pcyi));
                return;
            }
            String res_id = "";
            // The stored id is looked up again after import, and the last matching row's id is the
            // one passed on.
            if (mode.equalsIgnoreCase("pw")) {
                Cursor crs_rch_id = mydb.getPWId(rchId);
                while (crs_rch_id.moveToNext()) {
                    res_id = crs_rch_id.getString(crs_rch_id
                            .getColumnIndex("_id"));
                }
                startActivity(new Intent(
                        Advance_search_pw.this, ListPWDetailActivity.class).putExtra("id", res_id));
            } else if (mode.equalsIgnoreCase("ec")) {
                Cursor crs_rch_id = mydb.getEcId(rchId);
                while (crs_rch_id.moveToNext()) {
                    res_id = crs_rch_id.getString(crs_rch_id
                            .getColumnIndex("id"));

                }
                startActivity(new Intent(
                        Advance_search_pw.this, ListEcDetailActivity.class).putExtra("id", res_id));
            } else {
                // No stored records for any handled mode shows the data_not_found toast and stays
                // on this screen.
                Toast.makeText(
                        Advance_search_pw.this,
                        getResources().getString(
                                R.string.data_not_found), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stores one PNC record twice: ServerPNC keeps the server fields, and updateInsertPncOld
     * writes the local PNC entry linked to the beneficiary row. Dates are cut at the T separator,
     * so a value with no T stays whole and an empty value stays empty.
     */
    private void parsePNCData(Element e) {

        String rowId = "";
        // An empty PNC_No becomes 0 and so maps to pnc1_date, as does any number outside 2 to 5;
        // for example, PNC_No 4 selects pnc4_date. A non-numeric value throws
        // NumberFormatException, which ends the whole FetchData run as failed.
        String pncNo = parser.getValue(e, "PNC_No").equalsIgnoreCase("") ? "0" : parser.getValue(e, "PNC_No");
        Integer pnc = Integer.parseInt(pncNo);
        // any other PNC number falls back to the first PNC date column
        String pncDateColumn = "pnc1_date";
        if (pnc == 2) {
            pncDateColumn = "pnc2_date";
        } else if (pnc == 3) {
            pncDateColumn = "pnc3_date";
        } else if (pnc == 4) {
            pncDateColumn = "pnc4_date";
        } else if (pnc == 5) {
            pncDateColumn = "pnc5_date";
        }


        // rowId stays empty when the beneficiary is not found locally, and that empty id is passed
        // on unchanged.
        Cursor cursor = mydb.getBeneficiaryId(parser
                .getValue(e, "Registration_no"));
        if (cursor.moveToFirst()) {
            rowId = cursor.getString(cursor
                    .getColumnIndex("_id"));

        }
        cursor.close();

        // ServerPNC receives PNC_No as sent, not the 0 default used only for choosing the column.
        mydb.ServerPNC(parser.getValue(e, "SNo"), parser.getValue(e, "State_Code"),
                parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"),
                parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"),
                parser.getValue(e, "HealthFacility_Type"), parser.getValue(e, "HealthFacilty_Code"),
                parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"),
                parser.getValue(e, "Registration_no"), parser.getValue(e, "Financial_Yr"),
                parser.getValue(e, "Financial_Year"), parser.getValue(e, "PNC_No"),
                pncDateColumn, parser.getValue(e, "PNC_Type"),
                parser.getValue(e, "PNC_Date").split("T")[0], parser.getValue(e, "No_of_IFA_Tabs_given_to_mother"),
                parser.getValue(e, "DangerSign_Mother"), parser.getValue(e, "DangerSign_Mother_Other"),
                parser.getValue(e, "ReferralFacility_Mother"), parser.getValue(e, "PPC"),
                parser.getValue(e, "OtherPPC_Method"), parser.getValue(e, "Mother_Death"),
                parser.getValue(e, "Place_of_death"), parser.getValue(e, "Mother_Death_Date").split("T")[0],
                parser.getValue(e, "Mother_Death_Reason"), parser.getValue(e, "Mother_Death_Reason_Other"),
                parser.getValue(e, "Female_child_live"), parser.getValue(e, "Young_child_gender"),
                parser.getValue(e, "Young_child_age_month"), parser.getValue(e, "Young_child_age_year"),
                parser.getValue(e, "Infertility_status"), parser.getValue(e, "Remarks"),
                parser.getValue(e, "ANM_ID"), parser.getValue(e, "ASHA_ID"),
                parser.getValue(e, "Mobile_ID"), parser.getValue(e, "Case_no"));

        mydb.updateInsertPncOld(parser.getValue(e, "ASHA_ID"), rowId, parser.getValue(e, "Village_Code"),
                parser.getValue(e, "ANM_ID"), parser.getValue(e, "Registration_no"),
                "", parser.getValue(e, "PNC_Type"), parser.getValue(e, "PNC_No"),
                parser.getValue(e, "PNC_Date").split("T")[0], parser.getValue(e, "No_of_IFA_Tabs_given_to_mother"),
                parser.getValue(e, "PPC"), parser.getValue(e, "OtherPPC_Method"),
                parser.getValue(e, "DangerSign_Mother"), parser.getValue(e, "DangerSign_Mother_Other"),
                parser.getValue(e, "ReferralFacility_Mother"), parser.getValue(e, "ReferralLoationOther_Mother"),
                parser.getValue(e, "Mother_Death"), parser.getValue(e, "Mother_Death_Date").split("T")[0],
                parser.getValue(e, "Mother_Death_Reason"), parser.getValue(e, "Mother_Death_Reason_Other"),
                parser.getValue(e, "Place_of_death"), "");
    }

    /**
     * Stores one delivery record. It reads the local beneficiary's case_no, _id and ec_no,
     * advances the status through updatePancstatus with case_no + 1, then writes ServerDelivery
     * and insertDeliveryOld. With no local row, caseNO is 0, so updatePancstatus receives 1
     * together with an empty ec_no.
     */
    private void parseDeliveryData(Element e) {

        Cursor crs = mydb.getBeneficiaryId(parser.getValue(e, "Registration_no"));

        int caseNO = 0;
        String rowID = "";
        String ecNo = "";

        if (crs.moveToFirst()) {
            caseNO = crs.getInt(crs.getColumnIndex("case_no"));
            rowID = crs.getString(crs.getColumnIndex("_id"));
            ecNo = crs.getString(crs.getColumnIndex("ec_no"));
        }
        crs.close();
        // Each date keeps only the part before T; an empty value gives a one-element array holding
        // an empty string, so index 0 is always present.
        String[] date = parser.getValue(e, "Delivery_date").split("T");
        String[] dischage = parser.getValue(e, "Discharge_Date").split("T");
        String[] jsyDate = parser.getValue(e, "JSY_Paid_Date").split("T");

        mydb.updatePancstatus(ecNo, caseNO + 1);

        // ServerDelivery gets the discharge and JSY paid dates as sent, time part included.
        // insertDeliveryOld below gets them cut at T.
        mydb.ServerDelivery(parser.getValue(e, "SNo"), parser.getValue(e, "State_Code"),
                parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"),
                parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"),
                parser.getValue(e, "HealthFacility_Type"), parser.getValue(e, "HealthFacilty_Code"),
                parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"),
                parser.getValue(e, "Registration_no"),
                date[0], parser.getValue(e, "Delivery_Place"),
                parser.getValue(e, "Delivery_Location"), parser.getValue(e, "Delivery_Conducted_By"),
                parser.getValue(e, "Delivery_Conducted_Other"), parser.getValue(e, "Delivery_Type"),
                parser.getValue(e, "Delivery_Comp1"), parser.getValue(e, "Delivery_Comp2"),
                parser.getValue(e, "Delivery_Comp3"), parser.getValue(e, "Delivery_Comp4"),
                parser.getValue(e, "Death_Cause"), parser.getValue(e, "Death_Other"),
                parser.getValue(e, "Delivery_Outcomes"), parser.getValue(e, "Discharge_Date"),
                parser.getValue(e, "JSY_Benificiary"), parser.getValue(e, "JSY_Paid_Date"),
                parser.getValue(e, "JSY_Cheque_no"), parser.getValue(e, "ANM_ID"),
                parser.getValue(e, "ASHA_ID"), parser.getValue(e, "Delivery_Time"),
                parser.getValue(e, "Discharge_Time"), parser.getValue(e, "LiveBirth"),
                parser.getValue(e, "StillBirth"), parser.getValue(e, "Delivery_Complication"),
                parser.getValue(e, "Mobile_ID"), parser.getValue(e, "Case_no"),
                parser.getValue(e, "IsSkipForDelivery"));


        int isFromMp;

        try {

            // An empty isFromMP becomes 1, as does a value that fails to parse (after logging); a
            // value of 0 is kept as 0.
            isFromMp = TextUtils.isEmpty(parser.getValue(e, "isFromMP")) ? 1
                    : Integer.parseInt(parser.getValue(e, "isFromMP"));
        } catch (Exception ex) {
            ex.printStackTrace();
            isFromMp = 1;
        }

        mydb.insertDeliveryOld(parser.getValue(e, "ASHA_ID"), rowID,
                parser.getValue(e, "Registration_no"),
                parser.getValue(e, "Village_Code"), parser.getValue(e, "ANM_ID"),
                date[0], parser.getValue(e, "Delivery_Time"),
                parser.getValue(e, "Delivery_Place"), parser.getValue(e, "Delivery_Location"),
                parser.getValue(e, "Delivery_Conducted_By"), parser.getValue(e, "Delivery_Conducted_Other"),
                parser.getValue(e, "Delivery_Type"), parser.getValue(e, "Delivery_Complication"), "", "0",
                parser.getValue(e, "Death_Cause"), "", parser.getValue(e, "LiveBirth"),
                parser.getValue(e, "StillBirth"), dischage[0],
                parser.getValue(e, "Discharge_Time"), parser.getValue(e, "JSY_Benificiary"),
                jsyDate[0], parser.getValue(e, "JSY_Cheque_no"), parser.getValue(e, "DeliveryLocationID"),
                parser.getValue(e, "HealthSubFacility_Code"), isFromMp);
    }

    /**
     * Stores one ANC visit. It fills the three TT date slots from TT_Code and finds the local
     * beneficiary row. It records first-visit vitals for ANC 1, writes the server copy through
     * ServerANC and, only when the beneficiary exists locally, the local visit through
     * insertANCOld.
     */
    private void parseANCData(Element e) {

        /*-----------------For Insert into anc_tt_chart table --------*/
        String[] res = parser.getValue(e, "ANC_Date").split("T");
        // TT_Code chooses which single TT date slot receives the date part of TT_Date: 13 fills
        // the first, 14 the second and 17 the third. Any other code leaves all three null, because
        // new String[2] starts with null elements.
        String tt_code = parser.getValue(e, "TT_Code");
        String tt_1_date[] = new String[2];
        String tt_2_date[] = new String[2];
        String tt_3_date[] = new String[2];
        if (tt_code.equals("13")) {
            tt_1_date = parser.getValue(e, "TT_Date").split("T");
        } else if (tt_code.equals("14")) {
            tt_2_date = parser.getValue(e, "TT_Date").split("T");
        } else if (tt_code.equals("17")) {
            tt_3_date = parser.getValue(e, "TT_Date").split("T");
        }

        if (tt_1_date[0] == null) {
            tt_1_date[0] = null;
        }
        if (tt_2_date[0] == null) {
            tt_2_date[0] = null;
        }
        if (tt_3_date[0] == null) {
            tt_3_date[0] = null;
        }

        String[] abortionDate = parser.getValue(e, "Abortion_date").split("T");
        String ancNo = "";
        String matDeathDate[] = parser.getValue(e, "Maternal_Death").split("T");
        String id = "";
        String ashaId = parser.getValue(e, "ASHA_ID");
        String regNo = parser.getValue(e, "Registration_no");

        // id stays empty when the registration number has no local beneficiary row; that case
        // skips insertANCOld below.
        Cursor crs = mydb.getBeneficiaryId(regNo);
        if (crs.moveToFirst()) {
            id = crs.getString(crs.getColumnIndex("_id"));
        }
        crs.close();

        // An empty ANC_No is treated as 0 and skips the first-visit insert; a non-numeric value
        // throws and fails the whole import.
        ancNo = (parser.getValue(e, "ANC_No").equalsIgnoreCase("") ? "0"
                : parser.getValue(e, "ANC_No"));
        Integer aNo = Integer.parseInt(ancNo);

        // Only the first ANC visit feeds insertAncVisit1. Blood pressure is joined as
        // systolic/diastolic, so 120 and 80 become 120/80.
        if (aNo == 1) {
            String weight = parser.getValue(e, "Weight");
            String bp = parser.getValue(e, "BP_Systolic") + "/" + parser.getValue(e, "BP_Distolic");
            String hb = parser.getValue(e, "Hb_gm");
            String ur = parser.getValue(e, "Urine_Test");
            String ifaGiven = parser.getValue(e, "IFA_Given");
            mydb.insertAncVisit1(ashaId, id, weight, bp, hb, ur, ifaGiven);

        }

        // The date column name is built from ANC_No as sent; for example, ANC_No 2 gives
        // anc2_date.
        mydb.ServerANC(parser.getValue(e, "SNo"), parser.getValue(e, "State_Code"),
                parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"),
                parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"),
                parser.getValue(e, "HealthFacility_Type"), parser.getValue(e, "HealthFacilty_Code"),
                parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"),
                parser.getValue(e, "Registration_no"), parser.getValue(e, "Financial_Yr"), parser.getValue(e, "Financial_Year"),
                parser.getValue(e, "ANC_No"), parser.getValue(e, "ANC_Type"),
                res[0], parser.getValue(e, "Pregnancy_Month"),
                parser.getValue(e, "Abortion_IfAny"), parser.getValue(e, "Abortion_Type"),
                parser.getValue(e, "Abortion_Preg_Weeks"), parser.getValue(e, "Weight"),
                parser.getValue(e, "BP_Systolic"), parser.getValue(e, "BP_Distolic"),
                parser.getValue(e, "Odema_Feet"), parser.getValue(e, "Hb_gm"),
                parser.getValue(e, "Urine_Albumin"), parser.getValue(e, "Urine_Sugar"),
                parser.getValue(e, "Blood_Sugar_Fasting"), parser.getValue(e, "Blood_Sugar_Post_Prandial"),
                tt_1_date[0], tt_2_date[0], tt_3_date[0],
                parser.getValue(e, "FA_Given"), parser.getValue(e, "IFA_Given"),
                parser.getValue(e, "Abdoman_FH"), parser.getValue(e, "Abdoman_FHS"),
                parser.getValue(e, "Abdoman_FP"), parser.getValue(e, "Foetal_Movements"),
                parser.getValue(e, "Symptoms_High_Risk"), parser.getValue(e, "Referral_Date"),
                parser.getValue(e, "Referral_facility"), parser.getValue(e, "Referral_location"),
                parser.getValue(e, "Maternal_Death"), matDeathDate[0],
                parser.getValue(e, "Death_Reason"), parser.getValue(e, "ANM_ID"),
                parser.getValue(e, "ASHA_ID"), abortionDate[0], parser.getValue(e, "Urine_Test"),
                parser.getValue(e, "BloodSugar_Test"), parser.getValue(e, "TT_Date"),
                parser.getValue(e, "TT_Code"), parser.getValue(e, "PPMC"),
                parser.getValue(e, "Other"), parser.getValue(e, "Mobile_ID"),
                "anc" + parser.getValue(e, "ANC_No") + "_date", parser.getValue(e, "Case_no"), "");

        if (!id.equals("")) {
            mydb.insertANCOld(parser.getValue(e, "ASHA_ID"), id, parser.getValue(e, "Registration_no"),
                    parser.getValue(e, "Village_Code"), parser.getValue(e, "ANM_ID"),
                    parser.getValue(e, "FacilityPlaceANCDone"), res[0], parser.getValue(e, "ANC_No"), "",
                    parser.getValue(e, "ANC_Type"), parser.getValue(e, "Abortion_IfAny"),
                    parser.getValue(e, "Abortion_Type"), parser.getValue(e, "Induced_Indicate_Facility"),
                    parser.getValue(e, "Abortion_date"), parser.getValue(e, "Weight"),
                    parser.getValue(e, "BP_Distolic"), parser.getValue(e, "BP_Systolic"),
                    parser.getValue(e, "Hb_gm"), parser.getValue(e, "Urine_Sugar"),
                    parser.getValue(e, "Urine_Albumin"), parser.getValue(e, "Blood_Sugar_Fasting"),
                    parser.getValue(e, "Blood_Sugar_Post_Prandial"), tt_1_date[0], tt_2_date[0], tt_3_date[0],
                    parser.getValue(e, "FA_Given"), parser.getValue(e, "IFA_Given"),
                    parser.getValue(e, "Abdoman_FH"), parser.getValue(e, "Abdoman_FHS"),
                    parser.getValue(e, "Abdoman_FP"), parser.getValue(e, "Foetal_Movements"),
                    parser.getValue(e, "Symptoms_High_Risk"), "", parser.getValue(e, "Referral_facility"),
                    parser.getValue(e, "Referral_location"), parser.getValue(e, "Maternal_Death"),
                    parser.getValue(e, "Death_Reason"), matDeathDate[0],
                    parser.getValue(e, "InjectionIron"), parser.getValue(e, "IronSucroseDose1_Date"),
                    parser.getValue(e, "IronSucroseDose2_Date"), parser.getValue(e, "IronSucroseDose3_Date"),
                    parser.getValue(e, "IronSucroseDose4_Date"), parser.getValue(e, "IronSucroseDose5_Date"),
                    parser.getValue(e, "TransfusionDate"), parser.getValue(e, "HepatitisResult"), parser.getValue(e, "HepatitisScreening"));
        }
    }

    /**
     * Stores a pregnancy medical-history record. ServerMedical gets the server fields with the
     * LMP, EDD, VDRL and HIV dates cut at T, and insertPregReg2 writes the local history keyed by
     * Registration_no. Unlike the other parsers, it does not look up a local row id first.
     */
    private void parsePregreg1Data(Element e) {

        String[] lmp_date = parser.getValue(e, "LMP_Date").split("T");
        String[] edd_date = parser.getValue(e, "EDD_Date").split("T");
        String[] vdrl_date = parser.getValue(e, "VDRL_Date").split("T");
        String[] hiv_date = parser.getValue(e, "HIV_Date").split("T");


        mydb.ServerMedical(parser.getValue(e, "SNo"), parser.getValue(e, "State_Code"),
                parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"),
                parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"),
                parser.getValue(e, "HealthFacility_Type"), parser.getValue(e, "HealthFacilty_Code"),
                parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"),
                parser.getValue(e, "Registration_no"), parser.getValue(e, "Financial_Yr"),
                parser.getValue(e, "Financial_Year"), lmp_date[0], parser.getValue(e, "Reg_12Weeks"),
                edd_date[0], parser.getValue(e, "Blood_Group"), parser.getValue(e, "Past_Illness"),
                parser.getValue(e, "OtherPast_Illness"), parser.getValue(e, "No_Of_Pregnancy"),
                parser.getValue(e, "Last_Preg_Complication"), parser.getValue(e, "Other_Last_Complication"),
                parser.getValue(e, "Outcome_Last_Preg"), parser.getValue(e, "L2L_Preg_Complication"),
                parser.getValue(e, "Outcome_L2L_Preg"), parser.getValue(e, "Expected_delivery_place"),
                parser.getValue(e, "Place_name"), vdrl_date[0], parser.getValue(e, "VDRL_Date"),
                parser.getValue(e, "VDRL_Result"), parser.getValue(e, "HIV_Test"),
                hiv_date[0], parser.getValue(e, "ANM_ID"),
                parser.getValue(e, "ASHA_ID"), parser.getValue(e, "HIV_Result"),
                parser.getValue(e, "Mobile_ID"), parser.getValue(e, "BloodGroup_Test"));

        // insertPregReg2 receives the VDRL and HIV dates as sent, time part included.
        mydb.insertPregReg2(parser.getValue(e, "Registration_no"), lmp_date[0], parser.getValue(e, "Reg_12Weeks"),
                edd_date[0], parser.getValue(e, "Past_Illness"), parser.getValue(e, "OtherPast_Illness"),
                parser.getValue(e, "Blood_Group"), parser.getValue(e, "No_Of_Pregnancy"),
                parser.getValue(e, "Last_Preg_Complication"), parser.getValue(e, "Outcome_Last_Preg"),
                parser.getValue(e, "Other_Last_Complication"), parser.getValue(e, "L2L_Preg_Complication"),
                parser.getValue(e, "Other_L2L_Complication"), parser.getValue(e, "Outcome_L2L_Preg"),
                parser.getValue(e, "Expected_delivery_place"), parser.getValue(e, "VDRL_Date"),
                parser.getValue(e, "VDRL_Result"), parser.getValue(e, "HIV_Date"),
                parser.getValue(e, "HIV_Result"), parser.getValue(e, "ANM_ID"),
                parser.getValue(e, "Village_Code"));
    }

    /**
     * Stores a pregnancy registration linked to its eligible couple row through ServerPregReg and
     * insertPregReg1.
     */
    private void parsePregRegData(Element e) {

        String rowId = "";
        String caseNo = "";
        String ec_no = "";

		/*-----------------Retrieving Data From EC Table--------*/
        Cursor crs = mydb.getEcId(parser.getValue(e, "Registration_no"));
        // ec_no is the EC row id and case number joined as text; for example, id 15 and case 2
        // give 152. With no EC row, all three stay empty.
        if (crs.moveToFirst()) {
            caseNo = crs.getString(crs.getColumnIndex("case_no"));
            rowId = crs.getString(crs.getColumnIndex("id"));
            ec_no = rowId + caseNo;
        }
        crs.close();

        // Records with an empty LMP_Date, or one containing the fixed date tested here, are
        // skipped entirely, so neither table receives them.
        if (!parser.getValue(e, "LMP_Date").contains("1990-01-01") && !TextUtils.isEmpty(parser.getValue(e, "LMP_Date"))) {

            String[] reg_date = parser.getValue(e, "Registration_Date").split("T");
            String[] lmp = parser.getValue(e, "LMP_Date").split("T");
            String[] edd = parser.getValue(e, "EDD_Date").split("T");
            String[] birth = parser.getValue(e, "Birth_Date").split("T");
            String lmp_date = lmp[0];

            mydb.ServerPregReg(parser.getValue(e, "SNo"), parser.getValue(e, "State_Code"),
                    parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"),
                    parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"),
                    parser.getValue(e, "HealthFacility_Type"), parser.getValue(e, "HealthFacility_Code"),
                    parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"),
                    parser.getValue(e, "Registration_no"), parser.getValue(e, "Financial_Yr"),
                    parser.getValue(e, "Financial_Year"), parser.getValue(e, "Name_PW"),
                    parser.getValue(e, "Name_H"), parser.getValue(e, "Address"),
                    reg_date[0], lmp_date, edd[0], parser.getValue(e, "Mobile_No"),
                    parser.getValue(e, "Mobile_Relates_To"), parser.getValue(e, "Religion_Code"),
                    parser.getValue(e, "Caste"), parser.getValue(e, "BPL_APL"),
                    birth[0], parser.getValue(e, "Age"),
                    parser.getValue(e, "ANM_ID"), parser.getValue(e, "ASHA_ID"),
                    parser.getValue(e, "JSY_Beneficiary"), parser.getValue(e, "Mobile_ID"),
                    ec_no, rowId, caseNo, "", "");
            mydb.insertPregReg1(parser.getValue(e, "ASHA_ID"),
                    ec_no, parser.getValue(e, "Registration_no"),
                    reg_date[0], parser.getValue(e, "Register_srno"), parser.getValue(e, "Name_PW"),
                    parser.getValue(e, "Age"), birth[0], parser.getValue(e, "Address"), parser.getValue(e, "Name_H"),
                    parser.getValue(e, "Religion_Code"), parser.getValue(e, "Caste"), parser.getValue(e, "Mobile_Relates_To"),
                    parser.getValue(e, "Mobile_No"), parser.getValue(e, "ANM_ID"),
                    parser.getValue(e, "Village_Code"), parser.getValue(e, "BPL_APL"));

        }

    }

    /**
     * Stores one EC follow-up visit. The loop over getEcId keeps ec_no and id from the last
     * matching row. Both stay null when the couple is not stored locally, and InsertEcsTrackingOld
     * receives those nulls.
     */
    private void parseEcTrackingData(Element e) {

        String ecNo = null;
        String ecRowId = null;
        String method = parser.getValue(e, "Method");

        // Only the date part of VisitDate, before T, is stored in both tables.
        String[] visitdate = parser.getValue(e, "VisitDate").split("T");

        Cursor cursor = mydb.getEcId(parser
                .getValue(e, "Registration_no"));
        while (cursor.moveToNext()) {
            ecNo = cursor.getString(cursor
                    .getColumnIndex("ec_no"));
            ecRowId = cursor.getString(cursor
                    .getColumnIndex("id"));
        }
        cursor.close();

        mydb.ServerECTracking(parser.getValue(e, "State_Code"),
                parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"),
                parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"),
                parser.getValue(e, "HealthFacility_Type"), parser.getValue(e, "HealthFacilty_Code"),
                parser.getValue(e, "HealthSubFacility_Code"), parser.getValue(e, "Village_Code"),
                parser.getValue(e, "Registration_no"), parser.getValue(e, "Financial_Yr"),
                parser.getValue(e, "Financial_Year"), visitdate[0],
                parser.getValue(e, "Visit_No"), parser.getValue(e, "Method"),
                parser.getValue(e, "Other"), parser.getValue(e, "Pregnant"),
                parser.getValue(e, "Mobile_ID"), parser.getValue(e, "Case_no"),
                parser.getValue(e, "Pregnant_test"), parser.getValue(e, "SourceID"),
                parser.getValue(e, "Date_regis"), parser.getValue(e, "Name_wife"), parser.getValue(e, "Wife_current_Age"),
                parser.getValue(e, "Sterilization"), parser.getValue(e, "Ecstatus"));

        mydb.InsertEcsTrackingOld(ecNo, parser.getValue(e, "Registration_no"), "1", ecRowId, visitdate[0], parser.getValue(e, "Pregnant"), parser.getValue(e, "Pregnant_test"), method, parser.getValue(e, "Other"), parser.getValue(e, "Visit_No"), parser.getValue(e, "ASHA_ID"), parser.getValue(e, "ANM_ID"), parser.getValue(e, "Village_Code"), parser.getValue(e, "Pregnant_test"));
    }

    /**
     * Stores an eligible couple registration through ServerECreg. A missing or empty husband age
     * is sent as 0, and the registration date is cut at T. The local EC number is whatever
     * mydb.getECNo returns at the moment of the call.
     */
    private void parseEcData(Element e) {

        String husCurrentAge = parser.getValue(e, "Hus_current_age") != null &&
				!parser.getValue(e, "Hus_current_age").equalsIgnoreCase("") ? parser.getValue(e, "Hus_current_age") : "0";

        String[] date1 = parser.getValue(e, "Date_regis").split("T");

        mydb.ServerECreg(parser.getValue(e, "State_Code"),
                parser.getValue(e, "District_Code"), parser.getValue(e, "Rural_Urban"),
                parser.getValue(e, "HealthBlock_Code"), parser.getValue(e, "Taluka_Code"),
                parser.getValue(e, "HealthFacility_Type"),
                parser.getValue(e, "HealthFacility_Code"), parser.getValue(e, "HealthSubFacility_Code"),
                parser.getValue(e, "Village_Code"), parser.getValue(e, "Registration_no"),
                parser.getValue(e, "Financial_Yr"),
                parser.getValue(e, "Financial_Year"),
                parser.getValue(e, "Register_srno"), parser.getValue(e, "Name_wife"), parser.getValue(e, "Name_husband"),
                parser.getValue(e, "Whose_mobile"), parser.getValue(e, "Mobile_no"), parser.getValue(e, "Wife_current_age"),
                parser.getValue(e, "Wife_marry_age"), husCurrentAge, parser.getValue(e, "Hus_marry_age"),
                parser.getValue(e, "Address"), parser.getValue(e, "Religion"), parser.getValue(e, "Caste"),
                parser.getValue(e, "Male_child_born"), parser.getValue(e, "Female_child_born"),
                parser.getValue(e, "Male_child_live"), parser.getValue(e, "Female_child_live"),
                parser.getValue(e, "Young_child_gender"), parser.getValue(e, "Young_child_age_month"),
                parser.getValue(e, "Young_child_age_year"), parser.getValue(e, "Infertility_status"),
                parser.getValue(e, "EC_infertile_Ref_to"),
                parser.getValue(e, "Pregnant"), parser.getValue(e, "Pregnant_test"),
                parser.getValue(e, "ANM_ID"), parser.getValue(e, "ASHA_ID"),
                "0", parser.getValue(e, "BPL_APL"),
                "0", date1[0],
                mydb.getECNo() + "", parser.getValue(e, "Case_no"),
                parser.getValue(e, "Delete_Mother"), parser.getValue(e, "SamagrahID_W"),
                parser.getValue(e, "SamagrahID_H"), parser.getValue(e, "Family_SamagraID"),
                parser.getValue(e, "CentralRCHID"), parser.getValue(e, "CentralCRCHID"),
                parser.getValue(e, "Samagra_Name"), parser.getValue(e, "Samagra_NameHusband"),
                parser.getValue(e, "Samagra_HID"), parser.getValue(e, "Samagra_FID"),
                parser.getValue(e, "VerifyPercent"), parser.getValue(e, "status1"),
                parser.getValue(e, "Samagra_Isvalid_Wife"), parser.getValue(e, "Samagra_Isvalid_Husband"),
                parser.getValue(e, "IsValid_Account"), parser.getValue(e, "PW_BankID"),
                parser.getValue(e, "PW_AccNo"), parser.getValue(e, "PW_BranchName"),
                parser.getValue(e, "PW_IFSCCode"), parser.getValue(e, "MPID"));
    }

    /**
     * Back simply closes this screen, returning to whatever launched it.
     */
    @Override
    public void Pback(View v) {
        finish();
    }

    /**
     * Opens Home with finish_all set. CLEAR_TOP closes the activities above an existing Home in
     * the task, this one included, but this method does not call finish itself.
     */
    @Override
    public void Phome(View v) {
        Intent i = new Intent(getApplicationContext(), Home.class);
        i.putExtra("finish_all", true);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    /**
     * Runs the online search on a background thread. It sends the form values, the state and ANM
     * ids and the web service credentials to GetAdvanceSearchMother, then turns each returned
     * Records element into a map. onPostExecute shows the results dialog. The form values are
     * copied in the constructor, so later edits do not affect a running search.
     */
    class Searchpw extends AsyncTask<Void, Void, Void> {
        List<HashMap<String, String>> searchResult = new ArrayList<>();
        String rchId = "";
        String samagraId = "";
        String mobile = "";
        String wifeName = "";
        String husName = "";
        String accNo = "";
        String financialYear = "";
        String resultString = "";
        boolean failed = false;
        /**
         * The progress dialog is created in the field initializer, so it appears as soon as the
         * task object is constructed on the UI thread, before execute is called.
         */
        ProgressDialog dl = ProgressDialog.show(Advance_search_pw.this, "", "");

        public Searchpw(String rchId, String samagraId, String mobile, String wifeName, String husName, String accNo,
                        String financialYear) {
            this.rchId = rchId;
            this.samagraId = samagraId;
            this.mobile = mobile;
            this.wifeName = wifeName;
            this.husName = husName;
            this.accNo = accNo;
            this.financialYear = financialYear;
            // Select and All are both sent to the service as 0 rather than as year text.
            if (financialYear.equalsIgnoreCase("Select") || financialYear.equalsIgnoreCase("All")) {
                this.financialYear = "0";
            }
        }

        @Override
        protected void onPreExecute() {
            dl.setContentView(R.layout.progress_dialog);
            TextView pro_text = (TextView) dl.findViewById(R.id.pro_textView1);
            pro_text.setText("Loading search Details");
            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // searchResult is cleared so a reused task never mixes old rows with new ones.
            searchResult.clear();
            try {
                // The service id and password come from GlobalVariable for each call.
                GlobalVariable app = (GlobalVariable) getApplication();
                SoapObject request = new SoapObject("http://tempuri.org/", "GetAdvanceSearchMother");
                request.addProperty("id", app.getWebserviceId());
                request.addProperty("pwd", app.getWebservicePwd());
                request.addProperty("registration_no", rchId.trim());
                request.addProperty("name_wife", wifeName.trim());
                request.addProperty("name_husband", husName.trim());
                request.addProperty("mobile_no", mobile.trim());
                // The Samagra id from the form is sent under the aadhar_no property.
                request.addProperty("aadhar_no", samagraId.trim());
                request.addProperty("Account_No", accNo.trim());
                request.addProperty("financial_yr", financialYear.trim());
                // state_code and anm_id are read from the activity fields on the background
                // thread; if either is null, trim throws and the search ends as failed.
                request.addProperty("state_id", state_code.trim());
                request.addProperty("anm_id", anm_id.trim());
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/GetAdvanceSearchMother", envelope);
                // responseDump holds the raw XML only because debug was switched on above.
                resultString = androidHttpTransport.responseDump;

                XMLParser parser = new XMLParser();
                NodeList nl = parser.getDomElement(resultString).getElementsByTagName("Records");

                for (int i = 0; i < nl.getLength(); i++) {
                    HashMap<String, String> map = new HashMap<>();
                    Element e = (Element) nl.item(i);
                    // Each value is read in its own try, so a failure on one tag still keeps the
                    // others. A map is added for every Records element even when some keys are
                    // missing.
                    try {
                        map.put("Registration_no", parser.getValue(e, "Registration_no"));
                    } catch (Exception m) {
                        m.printStackTrace();
                    }
                    try {
                        // The display keys differ from the response tags: Name is stored as
                        // Name_wife, and below Benificiary_UID becomes Aadhar_No.
                        map.put("Name_wife", parser.getValue(e, "Name"));
                    } catch (Exception m) {
                        m.printStackTrace();
                    }
                    try {
                        map.put("Address", parser.getValue(e, "Benificiary_Address"));
                    } catch (Exception m) {
                        m.printStackTrace();
                    }
                    try {
                        map.put("Mobile_no", parser.getValue(e, "MobileNo"));
                    } catch (Exception m) {
                        m.printStackTrace();
                    }
                    try {
                        map.put("name_husband", parser.getValue(e, "name_husband"));
                        map.put("Aadhar_No", parser.getValue(e, "Benificiary_UID"));
                    } catch (Exception m) {
                        m.printStackTrace();
                    }
                    searchResult.add(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A network or parsing failure leaves searchResult with whatever rows were added
                // before it. onPostExecute then shows the lb_ma_pcyi alert instead of the results.
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            try {
                if (dl != null && dl.isShowing()) {
                    dl.dismiss();
                }
                if (failed) {
                    showAlert(getString(R.string.lb_ma_pcyi));
                    return;
                }
                // The same field count as searchInDB is applied after the call returns. A refused
                // search shows only the toast, and the downloaded rows are discarded.
                if (mobile.trim().length() != 0) {
                    val = val + 1;
                }
                if (financialYear.length() != 0 && !financialYear.equalsIgnoreCase("select")) {
                    val = val + 1;
                }
                if (wifeName.trim().length() != 0) {
                    val = val + 1;
                }
                if (husName.trim().length() != 0) {
                    val = val + 1;
                }
                if (accNo.trim().length() != 0) {
                    val = val + 1;
                }
                if (rchId.length() == 0 && samagraId.length() == 0 && val < 3) {
                    val = 0;
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_asp_perchidam3f), Toast.LENGTH_SHORT).show();
                } else {
                    // With radio_on false, the offline dialog is shown over the cursor from the
                    // last local search instead of the downloaded rows.
                    if (radio_on) {
                        onlineBeneficiary(searchResult);
                        ad_search_create.setVisibility(View.GONE);
                    } else {
                        Beneficiary();
                        ad_search_create.setVisibility(View.GONE);
                    }
                    // The empty-result toast comes after the dialog has already been opened, so an
                    // empty results dialog still appears behind it.
                    if (searchResult.isEmpty()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_asp_nbe), Toast.LENGTH_SHORT).show();
                        ad_search_create.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // errors while showing the results are ignored
            } finally {
                // dl is cleared in finally, so it is released on the failure return and after any
                // error while the results are shown.
                dl = null;
            }
        }
    }
}
