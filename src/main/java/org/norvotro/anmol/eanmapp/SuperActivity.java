/*
 * Serves as the shared base for the app's screens: onCreate obtains the DBAdapter singleton before
 * calling the subclass hook onCreation, the locale stored in the GlobalVariable application is
 * applied on create and on every resume, and onStart refreshes the header through HeaderUtil.
 * Subclasses get a row of numbered page buttons whose clicks call back into loadInfotoViews and
 * can scroll to and highlight the chosen button. Most remaining methods turn stored codes, letter
 * strings and cursor columns into display labels, with "NA" (or "-" in getValueFromCursor2)
 * standing for anything unrecognised or blank. A few methods query dbAdapter for cause, movement,
 * worker and facility rows, and a static helper saves a JPEG of the current window and opens
 * FeedBack with its path.
 */
package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.norvotro.anmol.R;
import org.norvotro.anmol.utils.HeaderUtil;

/**
 * Concrete screens must implement onCreation and loadInfotoViews; everything else here is
 * inherited ready to use.
 */
public abstract class SuperActivity extends ParentActivity implements ComponentCallbacks2 {

    /**
     * Assigned in onCreate from DBAdapter.getInstance before onCreation runs; getMotherDeathCause
     * and getAshaName fetch it again when it is null, and getFoetalMoment reassigns it on every
     * call.
     */
    public DBAdapter dbAdapter;
    /**
     * Holds the scroll view from the latest scrollViews call; the click listeners read this field
     * rather than their own parameter, so after a second scrollViews call every existing button
     * scrolls within the newer scroll view.
     */
    HorizontalScrollView hs_layout;


    /**
     * Captures the whole window of the given context, which has to be an Activity because of the
     * cast below. Any failure, whether from that cast, file access or running out of memory, is
     * caught as a Throwable and only printed, so the caller gets no signal and FeedBack is not
     * opened. The file name is the current time in yyyy-MM-dd_hh_mm_ss form, where hh is the 1-12
     * hour, inside an ejan folder in external storage.
     */
    public static void takeScreenshot(Context context) {
        String date = new SimpleDateFormat("yyyy-MM-dd_hh_mm_ss").format(new Date());

        try {
            // image naming and path  to include sd card  appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().getAbsolutePath().toString() + "/ejan" + "/" + date + ".jpg";

            // create bitmap screen capture
            View v1 = ((Activity) context).getWindow().getDecorView().getRootView();
            // The decor view's drawing cache is switched on only long enough to copy it;
            // createBitmap makes a separate bitmap, so the capture does not depend on the cache
            // once it is disabled on the next line.
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);
            // If the folder cannot be made, the FileOutputStream constructor below throws and the
            // outer catch handles it.
            imageFile.getParentFile().mkdirs();

            // FileOutputStream does not create the ejan folder, so it is created above when it is
            // missing.
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // 100 is the top of the 0-100 quality range that compress accepts, giving the least
            // lossy JPEG at the largest file size.
            int quality = 100;
            // The inner try/finally closes the stream even when compress or flush throws; that
            // exception then still reaches the outer catch.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }

            // Reached only when no step above threw.
            sendScreenShot(mPath, context);
        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
        }
    }

    /**
     * Opens FeedBack through the same context, passing the absolute JPEG path under the "filePath"
     * extra key.
     */
    private static void sendScreenShot(String mPath, Context context) {
        Intent i = new Intent(context, FeedBack.class);
        i.putExtra("filePath", mPath);
        context.startActivity(i);
    }

    /**
     * Subclass setup hook, called once from onCreate after super.onCreate and after dbAdapter is
     * assigned, so implementations can query the database right away; setLocale runs only after it
     * returns.
     */
    protected abstract void onCreation();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbAdapter = DBAdapter.getInstance(this);
        onCreation();
        // setLocale ignores its argument and reads the language from the GlobalVariable
        // application; onResume repeats the same call.
        setLocale("");

    }

    /**
     * Rebuilds the page strip: existing children of layout are removed, then size buttons labelled
     * 1 to size are added. layout may be null only when size is 0, because addView below is called
     * on it without a check. pageNo is captured by each listener; when it is 0 a click loads the
     * page but does not scroll or highlight. Example: size 3 yields buttons with ids 0, 1, 2 and
     * tags and texts 1, 2, 3.
     */
    public void scrollViews(final int size, LinearLayout layout, final HorizontalScrollView hs_layout, int pageNo) {
        // Logged at error level under the tag "Pos" with the requested page number and the button
        // count.
        Log.e("Pos", pageNo + "::::::::::::::::::::::" + size);
        if (layout != null) {
            layout.removeAllViews();

        }
        // Stored in the field so the listeners created below reach the current scroll view through
        // SuperActivity.this.
        this.hs_layout = hs_layout;

        for (int i = 0; i < size; i++) {

            LinearLayout.LayoutParams mllp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins and padding are raw pixel values, while text size 26 is in scaled pixels,
            // the default unit of setTextSize.
            mllp.setMargins(5, 2, 2, 2);
            final Button btnPage = new Button(this);
            btnPage.setPadding(15, 15, 15, 15);
            btnPage.setTextColor(Color.RED);
            btnPage.setTextSize(26);
            // The id is zero-based while tag and text are one-based; only the tag is sent to
            // loadInfotoViews, so the subclass receives page numbers starting at 1.
            btnPage.setId(i);
            btnPage.setTag(i + 1);
            btnPage.setText(String.valueOf(i + 1));
            btnPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Concatenating with "" turns the Integer tag into its decimal string, so
                    // clicking the third button calls loadInfotoViews("3", size).
                    loadInfotoViews("" + v.getTag(), size);

                    // The page is loaded first; only then, for a non-zero pageNo, is the clicked
                    // button scrolled to and recoloured.
                    if (pageNo != 0)
                        adjustToCenter(btnPage, SuperActivity.this.hs_layout);

                }
            });
            layout.addView(btnPage, mllp);
        }
    }

    /**
     * smoothScrollTo(getLeft(), 0) animates the scroll view so the button's left edge lines up
     * with the left of the visible area; a button whose left is 240 pixels into the row moves the
     * scroll x to 240. The button then takes the bright background and white text colours from
     * resources.
     */
    public void adjustToCenter(Button btnPage, HorizontalScrollView hs_layout) {
        hs_layout.smoothScrollTo(btnPage.getLeft(), 0);


        btnPage.setBackgroundColor(getResources().getColor(R.color.layout_bright_background));
        btnPage.setTextColor(getResources().getColor(R.color.clrWhite));
    }

    /**
     * Receives the one-based page number as a string and the total number of page buttons.
     */
    protected abstract void loadInfotoViews(String s, int size);


    /**
     * Maps stored category codes "1", "2" and "99" to SC, ST and Others. Matching is exact, so "
     * 1" or any other string gives "NA", and a null value throws NullPointerException from the
     * string switch; the single-code lookups below follow the same rules.
     */
    public String getCaste(String value) {
        String newValue = "";

        switch (value) {
            case "1":
                newValue = "SC";
                break;
            case "2":
                newValue = "ST";
                break;
            case "99":
                newValue = "Others";
                break;

            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * Same shape as getCaste for closure reasons: exact codes "1", "2" and "99", everything else
     * "NA".
     */
    public String getClosure(String value) {
        String newValue = "";

        switch (value) {
            case "1":
                newValue = "Death";
                break;
            case "2":
                newValue = "Migrated Out(Left)";
                break;
            case "99":
                newValue = "Other";
                break;

            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * Decodes a string where each character is one sign, compared ignoring case, and joins the
     * labels in input order, each followed by a comma. Example: "ad" gives "Jaundice,Fever,"; a
     * repeated letter repeats its label. A single unknown character, even after valid ones,
     * discards the partial text and returns "NA", while an empty string returns "" because the
     * loop never runs.
     */
    public String getDangerSignChild(String value) {

        String temp = "";
        for (int i = 0; i < value.length(); i++) {
            // Each char is turned into a one-letter String so it can be matched by a string switch
            // after upper-casing.
            switch (Character.toString(value.charAt(i)).toUpperCase()) {
                case "A":
                    temp = temp + "Jaundice,";
                    break;
                case "B":
                    temp = temp + "Diarrohea,";
                    break;
                case "C":
                    temp = temp + "Vomiting,";
                    break;
                case "D":
                    temp = temp + "Fever,";
                    break;
                case "E":
                    temp = temp + "Hypothermia (Cold Body),";
                    break;
                case "F":
                    temp = temp + "Convulsions,";
                    break;
                case "G":
                    temp = temp + "Chest - in \u2013 drawing (fast breathing),";
                    break;
                case "H":
                    temp = temp + "Difficulity in feeding / Unable to Suck / Decreased Movements,";
                    break;
                case "Y":
                    temp = temp + "Nil,";
                    break;
                case "Z":
                    temp = temp + "Any Other (Sepecify),";
                    break;

                default:
                    return "NA";

            }
        }

        return temp;
    }

    /**
     * Same per-character decoding as getDangerSignChild with the mother's sign list; Y appends
     * "None" without the comma the other labels carry.
     */
    public String getDangerSignMother(String value) {

        Log.e("vass", value);
        String temp = "";
        for (int i = 0; i < value.length(); i++) {
            switch (Character.toString(value.charAt(i)).toUpperCase()) {
                case "A":
                    temp = temp + "PPH,";
                    break;
                case "B":
                    temp = temp + "Fever,";
                    break;
                case "C":
                    temp = temp + "Sepsis,";
                    break;
                case "D":
                    temp = temp + "Severe Abdominal Pain,";
                    break;
                case "E":
                    temp = temp + "Severe Headache or Blurred Vision,";
                    break;
                case "F":
                    temp = temp + "Difficult Breathing,";
                    break;
                case "G":
                    temp = temp + "Fever / Chills,";
                    break;
                case "Y":
                    temp = temp + "None";
                    break;
                case "Z":
                    temp = temp + "Any Other (Specify),";
                    break;

                default:
                    return "NA";

            }
        }

        return temp;
    }


    /**
     * Per-character like the danger-sign decoders but with no Y entry, so "Y" gives "NA" here;
     * "ag" gives "High BP,Twins,".
     */
    public String getHighRisk(String value) {
        Log.e("vass", value);
        String temp = "";
        for (int i = 0; i < value.length(); i++) {
            switch (Character.toString(value.charAt(i)).toUpperCase()) {
                case "A":
                    temp = temp + "High BP,";
                    break;
                case "B":
                    temp = temp + "Convulsions,";
                    break;
                case "C":
                    temp = temp + "Vaginal Bleeding,";
                    break;
                case "D":
                    temp = temp + "Foul Smelling Discharge,";
                    break;
                case "E":
                    temp = temp + "Severe Anaemia,";
                    break;
                case "F":
                    temp = temp + "Diabetes,";
                    break;
                case "G":
                    temp = temp + "Twins,";
                    break;
                case "Z":
                    temp = temp + "Others,";
                    break;

                default:
                    return "NA";

            }
        }

        return temp;
    }



    /**
     * Unlike the per-character decoders, the whole upper-cased string must be one letter, so "AB"
     * gives "NA". "F" maps to an empty string, which a caller sees as blank rather than "NA".
     */
    public String getInfantDeathCause(String value) {
        String newValue = "";

        switch (value.toUpperCase()) {
            case "A":
                newValue = "Asphaxia";
                break;
            case "B":
                newValue = "Low Birth Weight";
                break;
            case "C":
                newValue = "High Fever";
                break;
            case "D":
                newValue = "Diarrhoea";
                break;
            case "E":
                newValue = "Pneumonia";
                break;
            case "F":
                newValue = "";
                break;
            case "Z":
                newValue = "Any Other Specify";
                break;

            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * Compares case-sensitively, so only the exact strings "true" and "false" map; "TRUE" gives
     * "NA" here, whereas getMotherDeath lower-cases first and maps it to "Yes".
     */
    public String getDeathType(String value) {

        String newValue = "";

        switch (value) {
            case "true":
                newValue = "Yes";
                break;
            case "false":
                newValue = "No";
                break;
            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * The order is "2" for APL and "1" for BPL.
     */
    public String getEconomic(String value) {
        String newValue = "";

        switch (value) {
            case "2":
                newValue = "APL";
                break;
            case "1":
                newValue = "BPL";
                break;
            case "99":
                newValue = "Others";
                break;

            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * Uses its own code set, where "5" is HOME; getDeliveryPlace gives "5" a different label, so
     * the two do not decode the same field.
     */
    public String getFacilityName(String value) {
        String newValue = "";

        switch (value) {
            case "1":
                newValue = "PHC";
                break;
            case "2":
                newValue = "CHC";
                break;
            case "3":
                newValue = "DISTRICT HOSP.";
                break;
            case "4":
                newValue = "PVT. HOSP";
                break;
            case "5":
                newValue = "HOME";
                break;
            case "99":
                newValue = "Other";
                break;

            default:
                return "NA";

        }

        return newValue;
    }

    public String getDeliveryType(String value) {
        String newValue = "";

        switch (value) {
            case "1":
                newValue = "Normal";
                break;
            case "2":
                newValue = "Cesarian";
                break;
            case "3":
                newValue = "Assissted";
                break;

            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * Codes are not contiguous: 1-5, 17, 19-25 and 99 map, and anything else, including 6-16 and
     * 18, returns "NA". Several labels here, lower-cased, are names getPHCCode accepts, such as
     * "District Hospital", "Village" and "SubCentre".
     */
    public String getDeliveryPlace(String value) {
        String newValue = "";

        switch (value) {
            case "99":
                newValue = "Other";
                break;
            case "1":
                newValue = "Primary Health Centre";
                break;
            case "2":
                newValue = "Community Health Centre";
                break;
            case "3":
                newValue = "Urban Health Centre";
                break;
            case "4":
                newValue = "SubDistrict Hospital";
                break;
            case "20":
                newValue = "Accredited Private Hospital";
                break;
            case "21":
                newValue = "Other Private Hospital";
                break;
            case "22":
                newValue = "Home";
                break;
            case "19":
                newValue = "Other Public Facility";
                break;
            case "5":
                newValue = "District Hospital";
                break;
            case "17":
                newValue = "Medical College Hospital";
                break;
            case "23":
                newValue = "InTransit";
                break;
            case "24":
                newValue = "SubCentre";
                break;
            case "25":
                newValue = "Village";
                break;
            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * A single letter, M or F, in either case.
     */
    public String getChildSex(String value) {
        String newValue = "";

        switch (value.toUpperCase()) {
            case "M":
                newValue = "Male";
                break;

            case "F":
                newValue = "Female";
                break;


            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * "1" is Hospital and "2" Home here, the reverse of getDeathPlaceMotherName.
     */
    public String getDeathPlaceChildName(String value) {
        String newValue = "";

        switch (value) {
            case "1":
                newValue = "Hospital";
                break;

            case "2":
                newValue = "Home";
                break;

            case "3":
                newValue = "In Transit";
                break;


            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * "1" is Home and "2" Hospital here, the reverse of getDeathPlaceChildName; "3" is In Transit
     * in both.
     */
    public String getDeathPlaceMotherName(String value) {
        String newValue = "";

        switch (value) {
            case "2":
                newValue = "Hospital";
                break;

            case "1":
                newValue = "Home";
                break;

            case "3":
                newValue = "In Transit";
                break;


            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * Severity codes "1" to "3"; "3" is the no-reaction entry.
     */
    public String getAEFI(String value) {
        String newValue = "";

        switch (value) {
            case "1":
                newValue = "Serious";
                break;

            case "2":
                newValue = "Non-Serious";
                break;

            case "3":
                newValue = "Nil";
                break;


            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * Exact codes "1" to "4"; anything else gives "NA".
     */
    public String getAEFISeriousReason(String value) {
        String newValue = "";

        switch (value) {
            case "1":
                newValue = "Hospitalization";
                break;

            case "2":
                newValue = "Clustering of Cases";
                break;

            case "3":
                newValue = "Disability";
                break;

            case "4":
                newValue = "Death";
                break;


            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * "7" is the no-defect entry and "99" the catch-all; "1" to "6" name specific defects.
     */
    public String getInfantDefectSeen(String value) {

        String newValue = "";

        switch (value) {
            case "7":
                newValue = "Nill";
                break;

            case "99":
                newValue = "Any Other";
                break;

            case "1":
                newValue = "Cleft lip/ Cleft palate";
                break;

            case "2":
                newValue = "Club foot";
                break;

            case "3":
                newValue = "Downs Syndrome";
                break;

            case "4":
                newValue = "Hydrocephalus";
                break;


            case "5":
                newValue = "Imperforate anus";
                break;

            case "6":
                newValue = "Neural tube defect (Spina bifida)";
                break;

            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * Lower-cased first, so "F" and "f" both give Full Term.
     */
    public String getInfantTerm(String value) {

        String newValue = "";

        switch (value.toLowerCase()) {
            case "f":
                newValue = "Full Term";
                break;

            case "p":
                newValue = "Premature";
                break;


            default:
                return "NA";

        }

        return newValue;
    }

    public String getFetalPosition(String value) {
        String newValue = "";

        switch (value) {
            case "1":
                newValue = "Normal";
                break;

            case "2":
                newValue = "Abnormal";
                break;


            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * Looks up the cause row by id through dbAdapter, fetching the singleton again if it is still
     * null. Only the first row's "cause" column is read, and "NA" is returned when no row matches;
     * the cursor is closed on both paths before returning.
     */
    public String getMotherDeathCause(String causeId) {
        String deathValue = "NA";
        if (dbAdapter == null)
            dbAdapter = DBAdapter.getInstance(this);
        Cursor cur = dbAdapter.getDeathCausePnc(causeId);

        if (cur.moveToNext()) {
            deathValue = cur.getString((cur.getColumnIndex("cause")));
        }
        cur.close();

        return deathValue;
    }

    /**
     * Only "5" and "6" map; lower codes give "NA".
     */
    public String getAbortionType(String value) {
        String newValue = "";

        switch (value) {
            case "5":
                newValue = "Induced";
                break;

            case "6":
                newValue = "Spontaneous";
                break;


            default:
                return "NA";

        }

        return newValue;
    }

    public String getAbortionInducedType(String value) {

        String newValue = "";

        switch (value) {
            case "1":
                newValue = "Govt. Hospital";
                break;

            case "2":
                newValue = "Pvt. Hospital";
                break;


            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * A single letter from A to J in either case; the letters differ from getComplicationName,
     * where PPH is K rather than A.
     */
    public String getDeliveryComplication(String value) {

        String newValue = "";

        switch (value.toUpperCase()) {
            case "A":
                newValue = "PPH";
                break;

            case "B":
                newValue = "Retained Placenta";
                break;

            case "C":
                newValue = "Obstructed Delivery";
                break;

            case "D":
                newValue = "Prolapsed Cord";
                break;

            case "E":
                newValue = "Twins Pregnancy";
                break;

            case "F":
                newValue = "Convulsions";
                break;

            case "G":
                newValue = "Death";
                break;

            case "H":
                newValue = "Other";
                break;

            case "I":
                newValue = "Dont Know";
                break;

            case "J":
                newValue = "None";
                break;


            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * Per-character decoding as in getDangerSignChild, except that Z inserts the caller's illness
     * text instead of a fixed label. Example: "az" with illness "Anaemia" gives "TB,Anaemia,". The
     * raw value is logged before decoding.
     */
    public String getPastIllness(String value, String illness) {
        Log.e("Past Illness", value + "_______________");
        String temp = "";
        for (int i = 0; i < value.length(); i++) {

            String chr = Character.toString(value.charAt(i)).toUpperCase();
            switch (chr) {
                case "A":
                    temp = temp + "TB,";
                    break;
                case "B":
                    temp = temp + "Diabetes,";
                    break;
                case "C":
                    temp = temp + "Hypertension,";
                    break;
                case "D":
                    temp = temp + "Heart Disease,";
                    break;
                case "E":
                    temp = temp + "Epileptic (convulsion),";
                    break;
                case "F":
                    temp = temp + "STI / RTI,";
                    break;
                case "G":
                    temp = temp + "HIV+VE,";
                    break;
                case "H":
                    temp = temp + "Hepatitis B,";
                    break;
                case "I":
                    temp = temp + "Asthma,";
                    break;
                case "Z":
                    temp = temp + illness + ",";
                    break;
                case "J":
                    temp = temp + "None,";

                    break;

                default:
                    return "NA";

            }
        }

        return temp;
    }

    /**
     * A single letter from A to F in either case.
     */
    public String getPPC(String value) {
        String newValue = "";

        switch (value.toUpperCase()) {
            case "A":
                newValue = "POST- PARTUM IUCD (PPIUCD-WITHIN 48 HR OF DELIVERY)";
                break;

            case "B":
                newValue = "CONDOM";
                break;

            case "C":
                newValue = "MALE  STERILIZATION";
                break;

            case "D":
                newValue = "POST PARTUM STERILIZATION (PPS-WITHIN 7 DAYS OF DELIVERY)";
                break;

            case "E":
                newValue = "NONE";
                break;

            case "F":
                newValue = "ANY OTHER SPECIFY";
                break;


            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * "1" to "8" name the blood groups and "9" is not known.
     */
    public String getBloodGroup(String value) {
        String newValue = "";

        switch (value) {
            case "1":
                newValue = "A+ve";
                break;

            case "2":
                newValue = "B+ve";
                break;

            case "3":
                newValue = "AB+ve";
                break;

            case "4":
                newValue = "O+ve";
                break;

            case "5":
                newValue = "A-ve";
                break;

            case "6":
                newValue = "B-ve";
                break;

            case "7":
                newValue = "AB-ve";
                break;

            case "8":
                newValue = "O-ve";
                break;

            case "9":
                newValue = "Not Known";
                break;


            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * "0" maps to the placeholder "---" rather than "NA", so a stored zero displays differently
     * from an unknown code.
     */
    public String getDelevieryConducted(String value) {
        String newValue = "";

        switch (value) {
            case "0":
                newValue = "---";
                break;

            case "1":
                newValue = "ANM";
                break;

            case "2":
                newValue = "LHV";
                break;

            case "3":
                newValue = "Doctor";
                break;

            case "4":
                newValue = "Staff Nurse";
                break;

            case "5":
                newValue = "Relative";
                break;

            case "6":
                newValue = "SBA";
                break;

            case "7":
                newValue = "NON SBA";
                break;

            case "99":
                newValue = "Other";
                break;


            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * Single letters A to L and Z in either case.
     */
    public String getComplicationName(String value) {

        String newValue = "";

        switch (value.toUpperCase()) {
            case "A":
                newValue = "Convulsion";
                break;

            case "B":
                newValue = "Aph";
                break;

            case "C":
                newValue = "Pregnancy Induced Hypertension (PIH)";
                break;

            case "D":
                newValue = "Repeated Abortion";
                break;

            case "E":
                newValue = "Stillbirth";
                break;

            case "F":
                newValue = "Congenital Anomaly";
                break;

            case "G":
                newValue = "Caesarean - Section";
                break;

            case "H":
                newValue = "Blood Transfusion";
                break;


            case "I":
                newValue = "Twins";
                break;
            case "J":
                newValue = "Obstructed Labour";
                break;
            case "K":
                newValue = "PPH";
                break;
            case "L":
                newValue = "None";
                break;
            case "Z":
                newValue = "Any Other (Specify)";
                break;

            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * A null value returns "NA" without a query. Otherwise the adapter is fetched again and the
     * loop reads the "type" column of the first row only, because of the break; no rows leaves
     * "NA".
     */
    public String getFoetalMoment(String value) {
        String movement = "NA";
        if (value != null) {
            dbAdapter = DBAdapter.getInstance(this);
            Cursor cur = (dbAdapter.getMovementType(value));
            while (cur.moveToNext()) {
                movement = cur.getString(cur.getColumnIndex("type"));
                break;
            }
            cur.close();

        }
        return movement;
    }

    /**
     * Lower-cased first; "p" is Positive and "n" Absent.
     */
    public String getUrine(String value) {
        String newValue = "";

        switch (value.toLowerCase()) {
            case "p":
                newValue = "Positive";
                break;

            case "n":
                newValue = "Absent";
                break;


            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * Same letters as getUrine, with "n" meaning Negative.
     */
    public String getVRDL(String value) {
        String newValue = "";

        switch (value.toLowerCase()) {
            case "p":
                newValue = "Positive";
                break;

            case "n":
                newValue = "Negative";
                break;


            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * Returns "Not Done" only when both arguments are "NA", or both are "0", ignoring case; any
     * other pair, including one "NA" and one "0", gives "Done". test_result is checked first, and
     * test is read only when test_result is "NA" or "0".
     */
    public String getTestStatus(String test, String test_result) {

        String newValue = "Done";

        if(test_result.equalsIgnoreCase("NA") && test.equalsIgnoreCase("NA"))
        {
            newValue="Not Done";
        }
        else if(test_result.equalsIgnoreCase("0") && test.equalsIgnoreCase("0"))
        {
            newValue="Not Done";
        }
        return newValue;
    }

    /**
     * Lower-cased first; "r" maps to the referral label and "n" to Negative.
     */
    public String getHIV(String value) {
        String newValue = "";

        switch (value.toLowerCase()) {
            case "r":
                newValue = "Refer ICTC";
                break;

            case "n":
                newValue = "Negative";
                break;


            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * Upper-cased first; W, H, N, R and O name who owns the phone.
     */
    public String getWhoseMobileOfChild(String value) {
        String newValue = "";

        switch (value.toUpperCase()) {
            case "W":
                newValue = "Mother";
                break;

            case "H":
                newValue = "Father";
                break;

            case "N":
                newValue = "Neighbour";
                break;

            case "R":
                newValue = "Relative";
                break;
            case "O":
                newValue = "Others";
                break;

            default:
                return "NA";

        }

        return newValue;
    }

    public String getBabyCriedstatus(String value) {
        String newValue = "";

        switch (value.toLowerCase()) {
            case "y":
                newValue = "Yes";
                break;

            case "n":
                newValue = "No";
                break;


            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * Lower-cases first, unlike getDeathType.
     */
    public String getMotherDeath(String value) {

        String newValue = "";

        switch (value.toLowerCase()) {
            case "true":
                newValue = "Yes";
                break;
            case "false":
                newValue = "No";
                break;
            default:
                return "NA";

        }

        return newValue;
    }

    /**
     * Reads the named column from the cursor's current row, which must already be positioned, and
     * formats it with "NA" as the placeholder. A blank fieldName returns "NA" before the column is
     * read, although the log line above still touches the cursor. Fields in the list below come
     * back raw; pregnant_test maps P, N and D; every other field maps Y, N and D. Example: a field
     * outside the list holding "y" gives "Yes", while "ppc" holding "y" gives "y".
     */
    public String getValueFromCursor(String fieldName, Cursor cur) {

        Log.e("Value EC", fieldName + cur.getPosition() + cur.getCount());
        if (fieldName.trim().length() == 0)
            return "NA";

        String value = "NA";
        // A SQL NULL and the literal text "null" both leave the "NA" default.
        if (cur.getString(cur.getColumnIndex(fieldName)) != null && !cur.getString(cur.getColumnIndex(fieldName)).equals("null")) {
            value = (cur.getString(cur.getColumnIndex(fieldName)));
        }
        // Fields named here bypass every mapping; a blank value still becomes "NA".
        List<String> EcOptionslist = Arrays.asList("whose_mobile", "urine_albumin", "urine_sugar", "danger_sign",
                "hiv_test_result", "vdrl_test_result", "baby_cried", "mother_death", "method", "ppc","weight_infant");
        if (EcOptionslist.contains(fieldName)) {
            if (value.trim().length() != 0)
                return value;
            else return "NA";
        } else if (fieldName.equalsIgnoreCase("pregnant_test")) {
            // Matched ignoring case: "p" becomes Positive, "n" Negative and "d" Not Done.
            switch (value.toUpperCase()) {
                case "P":
                    value = "Positive";
                    break;
                case "N":
                    value = "Negative";
                    break;
                case "D":
                    value = "Not Done";
                    break;
                default:
                    if (value.trim().length() != 0)
                        return value;
                    else return "NA";
            }
        } else {
            // The generic mapping; a value of "NA" from an empty column falls to the default and
            // comes back as "NA" because it is not blank.
            switch (value.toUpperCase()) {
                case "Y":
                    value = "Yes";
                    break;
                case "N":
                    value = "No";
                    break;
                case "D":
                    value = "Dont Know";
                    break;
                default:
                    // Whitespace-only values such as " " become "NA" here, while any other
                    // unmatched value is returned as stored.
                    if (value.trim().length() != 0)
                        return value;
                    else return "NA";
            }
        }
        return value;

    }

    /**
     * Same rules as getValueFromCursor but with "-" as the placeholder, and a stored "0" also
     * becomes "-" for pregnant_test and the Y/N/D fields, where getValueFromCursor returns "0"
     * unchanged. Listed fields still return "0" as stored.
     */
    public String getValueFromCursor2(String fieldName, Cursor cur) {

        Log.e("Value EC", fieldName + cur.getPosition() + cur.getCount());
        if (fieldName.trim().length() == 0)
            return "-";

        String value = "-";
        if (cur.getString(cur.getColumnIndex(fieldName)) != null && !cur.getString(cur.getColumnIndex(fieldName)).equals("null")) {
            value = (cur.getString(cur.getColumnIndex(fieldName)));
        }
        List<String> EcOptionslist = Arrays.asList("whose_mobile", "urine_albumin", "urine_sugar", "danger_sign",
                "hiv_test_result", "vdrl_test_result", "baby_cried", "mother_death", "method", "ppc","weight_infant");
        if (EcOptionslist.contains(fieldName)) {
            if (value.trim().length() != 0)
                return value;
            else return "-";
        } else if (fieldName.equalsIgnoreCase("pregnant_test")) {
            switch (value.toUpperCase()) {
                case "P":
                    value = "Positive";
                    break;
                case "N":
                    value = "Negative";
                    break;
                case "D":
                    value = "Not Done";
                    break;
                case "0":
                    value = "-";
                    break;
                default:
                    if (value.trim().length() != 0)
                        return value;
                    else return "-";
            }
        } else {
            switch (value.toUpperCase()) {
                case "Y":
                    value = "Yes";
                    break;
                case "N":
                    value = "No";
                    break;
                case "D":
                    value = "Dont Know";
                    break;
                case "0":
                    value = "-";
                    break;
                default:
                    if (value.trim().length() != 0)
                        return value;
                    else return "-";
            }
        }
        return value;

    }

    /**
     * Returns a cursor of facilities for a facility-type name. "village" and "subcentre", in any
     * case, go straight to their own adapter queries. Other names are lower-cased and mapped to a
     * type id; an unrecognised name leaves the id empty and the method returns null, so callers
     * must check for null. For a recognised name the district code and born_at are passed to
     * getHealthFacilities.
     */
    public Cursor getPHCCode(String value, String born_at) {
        String locId = "";
        if (value.equalsIgnoreCase("village"))
            return dbAdapter.getVillageBasedLoc();
        else if (value.equalsIgnoreCase("subcentre"))
            return dbAdapter.getSubcentreBasedLoc();

        // short facility codes are not mapped and leave locId empty
        switch (value.toLowerCase()) {
            case "primary health centre":
                locId = "1";
                break;
            case "community health centre":
                locId = "2";
                break;
            case "urban health centre":
                locId = "3";
                break;
            case "subdistrict hospital":
                locId = "4";
                break;
            case "district hospital":
                locId = "5";
                break;
            case "civil hospital/general hospital":
                locId = "6";
                break;
            case "referral hospital":
                locId = "7";
                break;
            case "dispensaries":
                locId = "8";
                break;
            case "ayush dispensaries":
                locId = "9";
                break;
            case "maternity home":
                locId = "10";
                break;
            case "others":
                locId = "100";
                break;
            case "post partum unit":
                locId = "11";
                break;
            case "m&cw center":
                locId = "12";
                break;
            case "<100 bedded hospital":
                locId = "13";
                break;
            case "100-500 bedded hospital":
                locId = "14";
                break;
            case ">500 bedded hospital":
                locId = "15";
                break;
            case "urban health posts":
                locId = "16";
                break;
            case "medical college hospital":
                locId = "17";
                break;
            case "women hospital":
                locId = "18";
                break;
        }
        // The district query is read to its end and the last row's District_Code wins; with no
        // rows, code stays null and is passed on as null.
        Cursor districtCode = dbAdapter.getVillageDetails1();
        String code = null;

        while (districtCode.moveToNext()) {
            code = (districtCode.getString(districtCode.getColumnIndex("District_Code")));

        }
        districtCode.close();

        if (dbAdapter != null && locId.trim().length() != 0) {
            Cursor phc = dbAdapter.getHealthFacilities(locId, code, born_at);
            // For type ids 1-5, 17 and 18 an empty result is closed and replaced with a
            // MatrixCursor that has no columns and no rows; other ids return their cursor as is,
            // even when empty. Example: "District Hospital" maps to "5", and if the district has
            // none the caller gets the empty MatrixCursor.
            if(locId.equalsIgnoreCase("1") || locId.equalsIgnoreCase("2") ||locId.equalsIgnoreCase("3")
                    || locId.equalsIgnoreCase("4")||locId.equalsIgnoreCase("5")
                    ||locId.equalsIgnoreCase("17") ||locId.equalsIgnoreCase("18")) {
                if(phc.getCount()==0) {
                    phc.close();
                    // The replacement has no columns, so getColumnIndex on it returns -1; callers
                    // need to test getCount before reading.
                    return new MatrixCursor(new String[]{});
                }
            }
            return phc;
        }
        return null;
    }
    /**
     * Same mapping, district lookup and empty-result handling as the two-argument overload, but
     * getHealthFacilities is called without born_at.
     */
    public Cursor getPHCCode(String value) {
        String locId = "";
        if (value.equalsIgnoreCase("village"))
            return dbAdapter.getVillageBasedLoc();
        else if (value.equalsIgnoreCase("subcentre"))
            return dbAdapter.getSubcentreBasedLoc();

        // short facility codes are not mapped and leave locId empty
        switch (value.toLowerCase()) {
            case "primary health centre":
                locId = "1";
                break;
            case "community health centre":
                locId = "2";
                break;
            case "urban health centre":
                locId = "3";
                break;
            case "subdistrict hospital":
                locId = "4";
                break;
            case "district hospital":
                locId = "5";
                break;
            case "civil hospital/general hospital":
                locId = "6";
                break;
            case "referral hospital":
                locId = "7";
                break;
            case "dispensaries":
                locId = "8";
                break;
            case "ayush dispensaries":
                locId = "9";
                break;
            case "maternity home":
                locId = "10";
                break;
            case "others":
                locId = "100";
                break;
            case "post partum unit":
                locId = "11";
                break;
            case "m&cw center":
                locId = "12";
                break;
            case "<100 bedded hospital":
                locId = "13";
                break;
            case "100-500 bedded hospital":
                locId = "14";
                break;
            case ">500 bedded hospital":
                locId = "15";
                break;
            case "urban health posts":
                locId = "16";
                break;
            case "medical college hospital":
                locId = "17";
                break;
            case "women hospital":
                locId = "18";
                break;
        }
        Cursor districtCode = dbAdapter.getVillageDetails1();
        String code = null;

        while (districtCode.moveToNext()) {
            code = (districtCode.getString(districtCode.getColumnIndex("District_Code")));

        }
        districtCode.close();

        if (dbAdapter != null && locId.trim().length() != 0) {
            Cursor phc = dbAdapter.getHealthFacilities(locId, code);
            if(locId.equalsIgnoreCase("1") || locId.equalsIgnoreCase("2") ||locId.equalsIgnoreCase("3") ||locId.equalsIgnoreCase("4")||locId.equalsIgnoreCase("5")
                    ||locId.equalsIgnoreCase("17") ||locId.equalsIgnoreCase("18")) {
                if(phc.getCount()==0) {
                    phc.close();
                    return  new MatrixCursor(new String[]{});
                }
            }
            return phc;
        }
        return null;
    }

    /**
     * A blank lmp_by returns "NA" with no query, and a null cursor is tolerated; lmp_by itself
     * must be non-null because trim is called on it. Only the first row's asha_name is used.
     */
    public String getAshaName(String lmp_by) {

        String ashaName = "NA";
        if (lmp_by.trim().length() != 0) {
            if (dbAdapter == null)
                dbAdapter = DBAdapter.getInstance(this);

            Cursor cur = dbAdapter.getAshaName(lmp_by);
            if (cur != null) {
                while (cur.moveToNext()) {
                    ashaName = cur.getString(cur.getColumnIndex("asha_name"));
                    break;

                }
                cur.close();
            }
        }
        return ashaName;
    }

    /**
     * Returns the whole number of weeks between two dates regardless of which comes first; "NA" in
     * either argument or a parse failure gives 0. Anything from a "T" onwards is cut off so
     * date-time strings parse as plain dates.
     */
    public Long getNoOfWeeks(String str_date, String end_date) {
        if (!str_date.equalsIgnoreCase("NA") && !end_date.equalsIgnoreCase("NA")) {
            Date date1 = null;
            Date date2 = null;
            try {
                if (str_date.contains("T"))
                    str_date = str_date.split("T")[0];
                if (end_date.contains("T"))
                    end_date = end_date.split("T")[0];

                // When parsing, SimpleDateFormat ignores the letter count of a numeric field
                // unless it is needed to separate adjacent fields, so "M" accepts one- and
                // two-digit months; the default time zone is used.
                SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-M-dd");
                date1 = myFormat.parse(str_date);
                date2 = myFormat.parse(end_date);

            } catch (ParseException e) {
                e.printStackTrace();
                return 0l;
            }

            // 1000*60*60*24 is 86,400,000 milliseconds per day, which fits in an int. The day
            // count is truncated, divided by 7 with integer division, and the sign is dropped
            // last. Example: dates 20 days apart give 20 / 7 = 2 weeks, and the same pair swapped
            // gives -20 / 7 = -2, then 2.
            long diff = date1.getTime() - date2.getTime();
            long pregWeeks = Math.abs((diff / (1000 * 60 * 60 * 24)) / 7);

            return pregWeeks;
        }
        return 0l;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on each resume, so a language stored in GlobalVariable since the last call
        // reaches this activity's resources when it returns to the foreground.
        setLocale("");
    }

    /**
     * The lang parameter is not used; the language always comes from the application, which must
     * be a GlobalVariable or the cast throws ClassCastException. The new Locale is written into
     * the Resources configuration, which affects strings loaded after this call rather than views
     * already shown.
     */
    @Override
    public void setLocale(String lang) {
        String language = ((GlobalVariable) this.getApplication()).getLocale();
        Locale myLocale = new Locale(language);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Runs on every start, including coming back from another screen, so the header is refreshed
     * through HeaderUtil each time this activity becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        HeaderUtil.setMobileAppVersionAndLastSync(SuperActivity.this);
    }


    /**
     * Empty override: trim levels are received but nothing is released here.
     */
    @Override
    public void onTrimMemory(int level) {

    }
}
