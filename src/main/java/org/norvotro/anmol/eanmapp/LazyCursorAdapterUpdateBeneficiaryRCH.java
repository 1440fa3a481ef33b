/*
 * Binds mother or child beneficiary rows from a local database cursor into list items, each with
 * an update button that downloads that beneficiary's records again from a SOAP web service and
 * writes them into the local database. A click saves the IDs stored on the button, reads the
 * service login and state code from the village details table, and starts a chain of AsyncTasks:
 * section 1 runs eight numbered steps for mother data and section 12 runs four for child data.
 * Each fetch task keeps its raw XML response and an error flag in adapter fields. It starts the
 * next task only on success, and any failure shows an alert and ends the chain. After the last
 * fetch succeeds, one parse method turns every stored response into local inserts, updates and
 * deletes, and later tasks recompute statuses and show a success alert.
 */
package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.norvotro.anmol.R;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Extends SimpleCursorAdapter but fills each row itself in bindView, so the from/to mapping passed
 * to super does not decide what text appears. All fetch results, error flags and looked-up IDs
 * live in fields of this one adapter instance. Only one update chain should therefore run at a
 * time: a second click mid-chain overwrites rchID, crchID and the shared cursor field that the
 * first chain is still using.
 */
public class LazyCursorAdapterUpdateBeneficiaryRCH extends SimpleCursorAdapter {

    /**
     * Log tag written by each fetch task just before it sends its request, so the log shows which
     * step was reached.
     */
    private static final String TAG = LazyCursorAdapterUpdateBeneficiaryRCH.class.getSimpleName();

    /**
     * Used to inflate rows, read string resources and own every ProgressDialog and AlertDialog.
     * PregregSatus and ChildTracking1 cast it to Activity for runOnUiThread, so the adapter must
     * be built with an Activity context or those casts throw.
     */
    private Context context;
    private int layout;
    private LayoutInflater inflater = null;
    /**
     * Cursor field reused by the click handler's tasks and both parse methods for every lookup. It
     * is separate from the constructor's cursor parameter, and each use reassigns it before
     * reading, so no block can rely on what an earlier block left in it.
     */
    Cursor c;
    /**
     * IDs found in local lookups, carried in fields between records and between blocks. The child
     * tracking block stores every record under the _id and infant_no left by the child
     * registration block, so those two blocks must keep their order.
     */
    String _id, ec_id, infant_no;
    /**
     * Selects the binding logic and the fetch chain: 1 binds mother columns and starts the
     * eight-step mother chain, 12 binds child columns and starts the four-step child chain. The
     * same number is put in the button's update_label tag.
     */
    int whichSection = 1;
    /**
     * Database helper shared by binding, the progress maximum of each fetch task, all parsing
     * writes and the final status tasks.
     */
    DBAdapter mydb;
    /**
     * Column indexes resolved once in the constructor from the first cursor, so any cursor swapped
     * in later must have the same columns in the same positions. rchId is the index of rch_id for
     * mothers but of mcts_id for children.
     */
    int nameCol, hnamecol, mobileCol, rchId, crch_idcol, cnameCol;
    /**
     * Vaccine column name chosen for each row in ChildTracking1. It is reset to null before each
     * row, so an unmapped code passes null instead of the previous row's name.
     */
    String immu_name = null;

    public LazyCursorAdapterUpdateBeneficiaryRCH(Context context, int layout, Cursor c,
            String[] from, int[] to, int whichSection, DBAdapter mydb) {
        // Flags 0 passes neither auto-requery nor content-observer registration to
        // SimpleCursorAdapter, so the list changes only when a new cursor is supplied.
        super(context, layout, c, from, to, 0);
        this.whichSection = whichSection;
        this.context = context;
        this.layout = layout;
        inflater = LayoutInflater.from(this.context);
        new ImageLoader(context);
        this.mydb = mydb;

        // Only sections 1 and 12 resolve columns, and any other value leaves every index at 0. The
        // bare getColumnIndex calls throw their results away, so only the assigned indexes matter
        // for binding.
        if (this.whichSection == 1) {
            nameCol = c.getColumnIndex("name");
            hnamecol = c.getColumnIndex("hname");
            c.getColumnIndex("_id");
            c.getColumnIndex("child");
            c.getColumnIndex("resources");
            c.getColumnIndex("visit_no");
            mobileCol = c.getColumnIndex("mobile");
            rchId = c.getColumnIndex("rch_id");
            c.getColumnIndex("ex_text2");
            c.getColumnIndex("id");
        } else if (this.whichSection == 12) {
            nameCol = c.getColumnIndex("name");
            c.getColumnIndex("dob");
            c.getColumnIndex("_id");
            c.getColumnIndex("infant_no");
            mobileCol = c.getColumnIndex("mobile");
            // For child rows the rchId index points at mcts_id. bindView stores that column under
            // the rch_id tag, and the child PNC request later sends it as Registration_no.
            rchId = c.getColumnIndex("mcts_id");
            // crch_id becomes the child button's default tag and, after a click, crchID. The child
            // registration and child tracking requests send it, and the child parse blocks use it
            // as their delete key.
            crch_idcol = c.getColumnIndex("crch_id");
            c.getColumnIndex("infant_no");
            cnameCol = c.getColumnIndex("cname");
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list view adds the returned row itself. bindView fills
        // the row afterwards, both for new rows and for recycled ones.
        return inflater.inflate(layout, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor c) {
        // All binding is delegated. On a recycled view only text and tags change, because newView
        // is not called again for it.
        bindDataInTabularView(view, context, c);
    }

    /**
     * Points at the step counter of whichever progress dialog opened last. Each task's
     * onPreExecute sets it again to the view in its own dialog before writing the counter text.
     */
    TextView textView_service_count;

    /**
     * Fills one row from the current cursor position and puts on the update button the IDs and
     * section that the click handler needs. Tag R.string.rch_id holds the mother's rch_id column
     * or, for children, mcts_id. The default tag holds an empty string for mothers or crch_id for
     * children, and R.string.update_label holds the section as an Integer. For sections 1 and 12
     * every tag is rewritten on each bind, so a recycled button does not keep the previous row's
     * IDs.
     */
    private void bindDataInTabularView(View row, Context context, Cursor c) {
        c.getPosition();

        TextView fN = (TextView)row.findViewById(R.id.serial_no);
        // The serial number view is hidden, yet the static counters below still advance on every
        // bind, including the rebinds that happen while scrolling.
        fN.setVisibility(View.GONE);
        TextView flatno = (TextView)row.findViewById(R.id.beneficiary_name);
        TextView community_name = (TextView)row.findViewById(R.id.rch_id);
        TextView addressDetail = (TextView)row.findViewById(R.id.mobile);

        Button children = (Button)row.findViewById(R.id.update);

        if (whichSection == 1) {
            // Mother details
            fN.setText(String.valueOf(++SearchFunctionality.motherSerialNumber));
            // Mother name, then a separator string resource, then the husband's name.
            flatno.setText(c.getString(nameCol) + context.getResources().getString(R.string.lb_lc_wo) + c.getString(hnamecol));
            // Provisional text that the null/"0" branch below always replaces.
            community_name.setText(context.getResources().getString(R.string.lb_av_rchid) + c.getString(rchId));
            addressDetail
                    .setText(context.getResources().getString(R.string.lb_lc_mob) + c.getString(mobileCol));
            // Mothers get an empty default tag, so crchID becomes an empty string on click. The
            // mother chain sends only rchID.
            children.setTag("");
            children.setTag(R.string.update_label, Integer.valueOf(whichSection));
            children.setTag(R.string.rch_id, c.getString(rchId));

            // A null or "0" rch_id shows the awaited label with the lb_av_rchid prefix, and any
            // other value shows the ID with the lb_cml_rchid prefix. equalsIgnoreCase is reached
            // only when the value is non-null, so a missing ID cannot throw here.
            if (c.getString(rchId) == null) {
                community_name.setText(context.getResources().getString(R.string.lb_av_rchid)
                        + context.getResources().getString(R.string.id_awaited));
            } else if (c.getString(rchId).equalsIgnoreCase("0")) {
                community_name.setText(context.getResources().getString(R.string.lb_av_rchid)
                        + context.getResources().getString(R.string.id_awaited));
            } else {
                community_name.setText(context.getResources().getString(R.string.lb_cml_rchid)
                        + c.getString(rchId));
            }
        } else if (whichSection == 12) { // Child details
            // Child rows use their own static counter, separate from the mother counter, and it
            // also advances on every bind.
            fN.setText(String.valueOf(++SearchFunctionality.childSerialNumber));
            // crch_id goes into the default tag, which the click handler reads back with
            // view.getTag() and passes as crchID.
            children.setTag(c.getString(crch_idcol));
            children.setTag(R.string.update_label, Integer.valueOf(whichSection));
            children.setTag(R.string.rch_id, c.getString(rchId));
            community_name.setText(context.getResources().getString(R.string.lb_pv_rchid) + c.getString(crch_idcol));

            // Read once so the checks and the final text use the same value. The two setText calls
            // before the branch are provisional, and the branch always replaces them.
            String crchValue = c.getString(crch_idcol);
            community_name.setText(context.getResources().getString(R.string.lb_pv_rchid) + c.getString(crch_idcol));
            // Null, "0" and "" all show the awaited label. For example, a crch_id of "0" shows the
            // lb_pv_rchid prefix followed by the id_awaited text, and "123" shows the prefix
            // followed by 123.
            if (crchValue == null) {
                community_name.setText(context.getResources().getString(R.string.lb_pv_rchid)
                        + context.getResources().getString(R.string.id_awaited));
            } else if (crchValue.equals("0") || crchValue.equals("")) {
                community_name.setText(context.getResources().getString(R.string.lb_pv_rchid)
                        + context.getResources().getString(R.string.id_awaited));
            } else {
                community_name.setText(context.getResources().getString(R.string.lb_pv_rchid) + crchValue);
            }

            // Child name, a literal " c/o ", then the mother's name from the name column.
            flatno.setText(c.getString(cnameCol) + " c/o " + c.getString(nameCol));
            addressDetail
                    .setText(context.getResources().getString(R.string.lb_lc_mob) + c.getString(mobileCol));
        }

        // A new listener is set on every bind, but it reads the IDs from the clicked view's tags
        // at click time instead of capturing cursor values, so it stays right on recycled rows.
        children.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The casts match the tag types set above: String for both IDs and Integer for the
                // section, which is unboxed to int for the call.
                updateDataFromRCH((String)view.getTag(R.string.rch_id), (String)view.getTag(),
                        (Integer)view.getTag(R.string.update_label));
            }
        });
    }

    /**
     * IDs of the beneficiary being updated, set on each click and read by every fetch task and
     * parse block. rchID is the key for the mother requests and the mother-side deletes, and
     * crchID for the child registration and tracking requests.
     */
    String rchID = "", crchID = "";
    /**
     * Filled from the first village details row on each click. state_code goes into every request,
     * and webserviceId and webservicePwd are sent as the id and pwd properties.
     */
    String state_code, webserviceId, webservicePwd;
    /**
     * Raw SOAP response text for each mother step. Each is written on a background thread and read
     * later on the UI thread by updateAllDataOfBeneficiary, which skips a section whose string is
     * null.
     */
    String resultStringEC, resultStringECTacking, resultStringPregReg,
            resultStringMotherMedical, resultStringAnc, resultStringDelivery, resultStringPnc,
            resultStringInfantReg;

    /**
     * Starts an update for one beneficiary: it saves both IDs into fields, loads the state code
     * and login from the first village details row, then launches the first task of the mother
     * chain for section 1 or of the child chain for section 12. Any other section only stores the
     * IDs and login. If the village table returns no rows, state_code and the login keep their
     * earlier values, which are null before the first successful read.
     */
    private void updateDataFromRCH(final String rchIDd, final String crch_idd, int section) {
        rchID = rchIDd;
        crchID = crch_idd;

        // Reuses the helper's village query. Only the state code and login read from it are used
        // by the requests.
        Cursor c = mydb.getVillageDetails1();
        // Only the first row is read, and the cursor is closed right after whatever the result.
        if (c.moveToFirst()) {
            state_code = c.getString(c.getColumnIndex("State_Code"));
            String District_Code = c.getString(c.getColumnIndex("District_Code"));
            String HealthBlock_Code = c.getString(c.getColumnIndex("HealthBlock_Code"));
            String Taluka_Code = c.getString(c.getColumnIndex("Taluka_Code"));
            String HealthFacilty_Code = c.getString(c
                    .getColumnIndex("HealthFacilityCode"));
            String HealthSubFacility_Code = c.getString(c
                    .getColumnIndex("HealthSubFacility_Code"));
            webserviceId = c.getString(c.getColumnIndex("user_name"));
            webservicePwd = c.getString(c.getColumnIndex("pwd"));
        }
        // Closed before any task starts, so no task depends on this cursor.
        c.close();

        // Each task constructor shows its progress dialog at once. That is allowed here because
        // the click listener runs on the UI thread.
        if (section == 1) {
            new ECReg().execute();
        } else if (section == 12) {
            new ChildPnc().execute();
        }

    }

    // Stores the downloaded mother records in the local database

    private void updateAllDataOfBeneficiary() {
        // Runs on the UI thread from PNC's onPostExecute. If any mother-chain error flag is still
        // set, nothing is written. Otherwise each non-null response is parsed in this order: EC
        // registration, EC tracking, pregnancy registration, medical, ANC, delivery, PNC, infant.
        // PregregSatus starts last. Each response is split into Records elements, and every record
        // is written on its own, mostly inside a per-record try so one bad record does not stop
        // the rest.
        if (messageEC != null || messageECTracking != null || messagePregReg != null
                || messageMedical != null || messageANC != null || messageDelivery != null
                || messagePnc != null || messageInfant != null) {

        } else {
            // EC registration rows are not deleted first. A registration missing locally is
            // inserted whole, while an existing one only has its case number, pregnant value,
            // registration date and delete flag moved forward.
            if (resultStringEC != null) {
                XMLParser xParser = new XMLParser();
                NodeList nl = xParser.getDomElement(resultStringEC).getElementsByTagName("Records");
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element)nl.item(i);
                    // A null or blank husband age is stored as "0", and any other value passes
                    // through unchanged. The reassignment in the else branch gives the same value
                    // that was read first.
                    String weekH = xParser.getValue(e, "Hus_current_age");
                    if (xParser.getValue(e, "Hus_current_age") == null
                            || xParser.getValue(e, "Hus_current_age").equalsIgnoreCase("")) {
                        weekH = "0";
                    } else {
                        weekH = xParser.getValue(e, "Hus_current_age");
                    }
                    // Keeps the part before the first T, so a value shaped yyyy-mm-ddThh:mm:ss
                    // becomes yyyy-mm-dd. A value with no T is kept whole.
                    String[] dateRegis = xParser.getValue(e, "Date_regis").split("T");
                    String ReRegDone = xParser.getValue(e, "ReRegDone");
                    try {
                        // The local case number for this registration number decides between
                        // insert and update, and "0" means no local row.
                        String caseno = mydb.getCaseNoFromEcs(xParser.getValue(e, "Registration_no"));
                        if (caseno.equalsIgnoreCase("0")) {
                            mydb.ServerUpdateECreg(xParser.getValue(e, "State_Code"),
                                    xParser.getValue(e, "District_Code"),
                                    xParser.getValue(e, "Rural_Urban"),
                                    xParser.getValue(e, "HealthBlock_Code"),
                                    xParser.getValue(e, "Taluka_Code"),
                                    xParser.getValue(e, "HealthFacility_Type"),
                                    xParser.getValue(e, "HealthFacilty_Code"),
                                    xParser.getValue(e, "HealthSubFacility_Code"),
                                    xParser.getValue(e, "Village_Code"),
                                    xParser.getValue(e, "Registration_no"),
                                    xParser.getValue(e, "Financial_Yr"),
                                    xParser.getValue(e, "Financial_Year"),
                                    xParser.getValue(e, "Register_srno"),
                                    xParser.getValue(e, "Name_wife"),
                                    xParser.getValue(e, "Name_husband"),
                                    xParser.getValue(e, "Whose_mobile"),
                                    xParser.getValue(e, "Mobile_no"),
                                    xParser.getValue(e, "Wife_current_age"),
                                    xParser.getValue(e, "Wife_marry_age"), weekH,
                                    xParser.getValue(e, "Hus_marry_age"),
                                    xParser.getValue(e, "Address"),
                                    xParser.getValue(e, "Religion_Code"),
                                    xParser.getValue(e, "Caste"),
                                    xParser.getValue(e, "Male_child_born"),
                                    xParser.getValue(e, "Female_child_born"),
                                    xParser.getValue(e, "Male_child_live"),
                                    xParser.getValue(e, "Female_child_live"),
                                    xParser.getValue(e, "Young_child_gender"),
                                    xParser.getValue(e, "Young_child_age_month"),
                                    xParser.getValue(e, "Young_child_age_year"),
                                    xParser.getValue(e, "Infertility_status"),
                                    xParser.getValue(e, "Infertility_refer"),
                                    xParser.getValue(e, "Pregnant"),
                                    xParser.getValue(e, "Pregnant_test"),
                                    xParser.getValue(e, "ANM_ID"),
                                    xParser.getValue(e, "ASHA_ID"),
                                    xParser.getValue(e, "Aadhar_No"),
                                    xParser.getValue(e, "BPL_APL"),
                                    xParser.getValue(e, "HusbandAadhaar_no"), dateRegis[0], "",
                                    xParser.getValue(e, "Case_no"),
                                    xParser.getValue(e, "Delete_Mother"));
                        } else {
                            // Check with latest case no
                            try {
                                // The server case wins when it is equal or greater. With local
                                // "2", a server "3" or "2" updates the row, and a server "1"
                                // leaves it alone. A non-numeric case number throws here, and the
                                // inner catch prints it and moves on.
                                int c1 = Integer.parseInt(caseno.trim());
                                if (Integer.parseInt(xParser.getValue(e, "Case_no").trim()) < c1) {

                                } else {
                                    mydb.updateCaseNoEcs(xParser.getValue(e, "Registration_no"),
                                            xParser.getValue(e, "Case_no"),
                                            xParser.getValue(e, "Pregnant"), dateRegis[0],
                                            xParser.getValue(e, "Delete_Mother"));
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    } catch (Exception e2) {
                        // Any other failure for this record is printed, and the loop continues
                        // with the next record.
                        e2.printStackTrace();
                    }

                }
            }
            // ================ec tracking ====================//
            if (resultStringECTacking != null) {
                // All EC tracking for this RCH ID is removed before every downloaded visit is
                // inserted again, so the local visits match the server's list instead of piling
                // up.
                mydb.deleteEcsTracking(rchID);
                XMLParser xParser = new XMLParser();
                NodeList nl = xParser.getDomElement(resultStringECTacking).getElementsByTagName("Records");
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element)nl.item(i);
                    // Visit date cut to its date part, as with the registration date above.
                    String[] visitdate = xParser.getValue(e, "VisitDate").split("T");
                    String pregnantt = xParser.getValue(e, "Pregnant");
                    // These locals hide the field ec_id, so values found here do not carry into
                    // the later sections.
                    String ec_no = null, ec_id = null;
                    try {
                        // When a local EC row exists, its ec_no, id and pregnant value replace the
                        // defaults. pregnantt therefore holds the local value if a row is found
                        // and the server's Pregnant otherwise.
                        c = mydb.getEcId(xParser.getValue(e, "Registration_no"));
                        if (c.moveToFirst()) {
                            ec_no = c.getString(c.getColumnIndex("ec_no"));
                            ec_id = c.getString(c.getColumnIndex("id"));
                            pregnantt = c.getString(c.getColumnIndex("pregnant"));
                        }
                        c.close();

                        // When pregnantt is not "S" (case-insensitive), ServerECTracking gets the
                        // server's Pregnant. When it is "S", it gets pregnantt instead. Both
                        // branches then insert the same InsertEcsTrackingOld row with the server's
                        // Pregnant. A null pregnantt throws here, and the catch below skips the
                        // record.
                        if (!pregnantt.equalsIgnoreCase("S")) {
                            mydb.ServerECTracking(xParser.getValue(e, "State_Code"),
                                    xParser.getValue(e, "District_Code"),
                                    xParser.getValue(e, "Rural_Urban"),
                                    xParser.getValue(e, "HealthBlock_Code"),
                                    xParser.getValue(e, "Taluka_Code"),
                                    xParser.getValue(e, "HealthFacility_Type"),
                                    xParser.getValue(e, "HealthFacilty_Code"),
                                    xParser.getValue(e, "HealthSubFacility_Code"),
                                    xParser.getValue(e, "Village_Code"),
                                    xParser.getValue(e, "Registration_no"),
                                    xParser.getValue(e, "Financial_Yr"),
                                    xParser.getValue(e, "Financial_Year"), visitdate[0],
                                    xParser.getValue(e, "Visit_No"), xParser.getValue(e, "Method"),
                                    xParser.getValue(e, "Other"), xParser.getValue(e, "Pregnant"),
                                    xParser.getValue(e, "Mobile_ID"),
                                    xParser.getValue(e, "Case_no"),
                                    xParser.getValue(e, "Pregnant_test"),
                                    xParser.getValue(e, "SourceID"),
                                    xParser.getValue(e, "Date_regis"),
                                    xParser.getValue(e, "Name_wife"),
                                    xParser.getValue(e, "Wife_current_Age"),
                                    xParser.getValue(e, "Sterilization"),
                                    xParser.getValue(e, "Ecstatus"));

                            // Local tracking row keyed by the ec_no and ec_id found above. Both
                            // are null when no local EC row matched.
                            mydb.InsertEcsTrackingOld(ec_no,
                                    xParser.getValue(e, "Registration_no"),
                                    xParser.getValue(e, "Case_no"), ec_id, visitdate[0],
                                    xParser.getValue(e, "Pregnant"),
                                    xParser.getValue(e, "Pregnant_test"),
                                    xParser.getValue(e, "Method"), xParser.getValue(e, "Other"),
                                    xParser.getValue(e, "Visit_No"),
                                    xParser.getValue(e, "ASHA_ID"),
                                    xParser.getValue(e, "ANM_ID"),
                                    xParser.getValue(e, "Village_Code"),
                                    xParser.getValue(e, "Pregnant_test"));
                        } else {
                            mydb.ServerECTracking(xParser.getValue(e, "State_Code"),
                                    xParser.getValue(e, "District_Code"),
                                    xParser.getValue(e, "Rural_Urban"),
                                    xParser.getValue(e, "HealthBlock_Code"),
                                    xParser.getValue(e, "Taluka_Code"),
                                    xParser.getValue(e, "HealthFacility_Type"),
                                    xParser.getValue(e, "HealthFacilty_Code"),
                                    xParser.getValue(e, "HealthSubFacility_Code"),
                                    xParser.getValue(e, "Village_Code"),
                                    xParser.getValue(e, "Registration_no"),
                                    xParser.getValue(e, "Financial_Yr"),
                                    xParser.getValue(e, "Financial_Year"), visitdate[0],
                                    xParser.getValue(e, "Visit_No"), xParser.getValue(e, "Method"),
                                    xParser.getValue(e, "Other"), pregnantt,
                                    xParser.getValue(e, "Mobile_ID"),
                                    xParser.getValue(e, "Case_no"),
                                    xParser.getValue(e, "Pregnant_test"),
                                    xParser.getValue(e, "SourceID"),
                                    xParser.getValue(e, "Date_regis"),
                                    xParser.getValue(e, "Name_wife"),
                                    xParser.getValue(e, "Wife_current_Age"),
                                    xParser.getValue(e, "Sterilization"),
                                    xParser.getValue(e, "Ecstatus"));

                            mydb.InsertEcsTrackingOld(ec_no,
                                    xParser.getValue(e, "Registration_no"),
                                    xParser.getValue(e, "Case_no"), ec_id, visitdate[0],
                                    xParser.getValue(e, "Pregnant"),
                                    xParser.getValue(e, "Pregnant_test"),
                                    xParser.getValue(e, "Method"), xParser.getValue(e, "Other"),
                                    xParser.getValue(e, "Visit_No"),
                                    xParser.getValue(e, "ASHA_ID"),
                                    xParser.getValue(e, "ANM_ID"),
                                    xParser.getValue(e, "Village_Code"),
                                    xParser.getValue(e, "Pregnant_test"));
                        }
                    } catch (Exception e1) {
                        // A failure in the lookup or either write is printed, and only this record
                        // is skipped.
                        e1.printStackTrace();
                    }

                }
            }

            // =============== Pregnancy =================//
            if (resultStringPregReg != null) {
                // Pregnancy registration has no delete by RCH ID. Each record goes through
                // ServerUpdatePregReg, and its short row is then replaced by serial number. This
                // loop has no per-record try.
                String registration_date, dob;
                XMLParser xParser = new XMLParser();
                NodeList nl = xParser.getDomElement(resultStringPregReg).getElementsByTagName("Records");
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element)nl.item(i);

                    // When a local EC row exists, ec_id becomes its id and _id is built by string
                    // concatenation: id "15" with Case_no "2" gives "152". When none exists, both
                    // fields keep their earlier values.
                    c = (mydb.getEcId(xParser.getValue(e, "Registration_no")));
                    if (c.moveToFirst()) {
                        String csno = c.getString(c.getColumnIndex("case_no"));
                        ec_id = c.getString(c.getColumnIndex("id"));
                        _id = ec_id + xParser.getValue(e, "Case_no");

                    }
                    c.close();

                    // Records whose Registration_Date equals this exact text are skipped
                    // completely, with no write and no deletion queued. The comparison ignores
                    // case but needs the full string, including the offset.
                    if (xParser.getValue(e, "Registration_Date").equalsIgnoreCase(
                            "1990-01-01T00:00:00+05:30") == false) {
                        // Registration date and birth date are both cut to their date part before
                        // use.
                        String splitdate[] = xParser.getValue(e, "Registration_Date").split("T");
                        registration_date = splitdate[0];

                        String availableDate[] = xParser.getValue(e, "Birth_Date").split("T");
                        dob = availableDate[0];

                        // Registrations flagged Delete_Mother "1" are queued for
                        // MaternalDeathcases, which marks them after all steps. The row is still
                        // written below.
                        if (xParser.getValue(e, "Delete_Mother").equalsIgnoreCase("1")) {
                            deleted_PWBeneficiaryList.add(xParser.getValue(e, "Registration_no"));
                        }

                        // Server copy of the registration, carrying the built _id, the ec_id and
                        // the raw Delete_Mother flag.
                        mydb.ServerUpdatePregReg(xParser.getValue(e, "Register_srno"),
                                xParser.getValue(e, "State_Code"),
                                xParser.getValue(e, "District_Code"),
                                xParser.getValue(e, "Rural_Urban"),
                                xParser.getValue(e, "HealthBlock_Code"),
                                xParser.getValue(e, "Taluka_Code"),
                                xParser.getValue(e, "HealthFacility_Type"),
                                xParser.getValue(e, "HealthFacility_Code"),
                                xParser.getValue(e, "HealthSubFacility_Code"),
                                xParser.getValue(e, "Village_Code"),
                                xParser.getValue(e, "Registration_no"),
                                xParser.getValue(e, "Financial_Yr"),
                                xParser.getValue(e, "Financial_Year"),
                                xParser.getValue(e, "Name_PW"), xParser.getValue(e, "Name_H"),
                                xParser.getValue(e, "Address"), registration_date,
                                xParser.getValue(e, "Mobile_No"),
                                xParser.getValue(e, "Mobile_Relates_To"),
                                xParser.getValue(e, "Religion_Code"), xParser.getValue(e, "Caste"),
                                xParser.getValue(e, "BPL_APL"), dob, xParser.getValue(e, "Age"),
                                xParser.getValue(e, "ANM_ID"), xParser.getValue(e, "ASHA_ID"),
                                xParser.getValue(e, "JSY_Beneficiary"),
                                xParser.getValue(e, "Mobile_ID"), _id, ec_id,
                                xParser.getValue(e, "Case_no"),
                                xParser.getValue(e, "Delete_Mother"));

                        // Delete then insert by Register_srno, so running the update again leaves
                        // one short row per serial number.
                        mydb.deletePregReg1(xParser.getValue(e, "Register_srno"));

                        mydb.insertPregReg1(xParser.getValue(e, "ASHA_ID"), _id,
                                xParser.getValue(e, "Registration_no"), registration_date,
                                xParser.getValue(e, "Register_srno"),
                                xParser.getValue(e, "Name_PW"), xParser.getValue(e, "Age"), dob,
                                xParser.getValue(e, "Address"), xParser.getValue(e, "Name_H"),
                                xParser.getValue(e, "Religion_code"), xParser.getValue(e, "Caste"),
                                xParser.getValue(e, "Mobile_Relates_To"),
                                xParser.getValue(e, "Mobile_No"), xParser.getValue(e, "ANM_ID"),
                                xParser.getValue(e, "Village_Code"), xParser.getValue(e, "BPL_APL"));

                    }

                }
            }

            // ###*****************Medical**********************###//
            if (resultStringMotherMedical != null) {
                // Medical records are written with no delete first. LMP, EDD, HIV and VDRL dates
                // are cut to their date part beforehand.
                XMLParser xParser = new XMLParser();
                NodeList nl = xParser.getDomElement(resultStringMotherMedical).getElementsByTagName("Records");
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element)nl.item(i);

                    String[] splitdate_Donor = xParser.getValue(e, "LMP_Date").split("T");
                    String lmp_date = splitdate_Donor[0];
                    String[] splitdate1_Donor = xParser.getValue(e, "EDD_Date").split("T");
                    String EDD_Date = splitdate1_Donor[0];
                    String[] splitdate2_Donor = xParser.getValue(e, "HIV_Date").split("T");
                    String HIV_Date = splitdate2_Donor[0];
                    String[] splitdate3_Donor = xParser.getValue(e, "VDRL_Date").split("T");
                    String VDRL_Date = splitdate3_Donor[0];

                    // NewServerMedical gets the trimmed VDRL date and the raw VDRL_Date next to
                    // each other, plus two empty values at the end.
                    mydb.NewServerMedical(xParser.getValue(e, "SNo"),
                            xParser.getValue(e, "State_Code"),
                            xParser.getValue(e, "District_Code"),
                            xParser.getValue(e, "Rural_Urban"),
                            xParser.getValue(e, "HealthBlock_Code"),
                            xParser.getValue(e, "Taluka_Code"),
                            xParser.getValue(e, "HealthFacility_Type"),
                            xParser.getValue(e, "HealthFacilty_Code"),
                            xParser.getValue(e, "HealthSubFacility_Code"),
                            xParser.getValue(e, "Village_Code"),
                            xParser.getValue(e, "Registration_no"),
                            xParser.getValue(e, "Financial_Yr"),
                            xParser.getValue(e, "Financial_Year"), lmp_date,
                            xParser.getValue(e, "Reg_12Weeks"), EDD_Date,
                            xParser.getValue(e, "Blood_Group"),
                            xParser.getValue(e, "Past_Illness"),
                            xParser.getValue(e, "OtherPast_Illness"),
                            xParser.getValue(e, "No_Of_Pregnancy"),
                            xParser.getValue(e, "Last_Preg_Complication"),
                            xParser.getValue(e, "Other_Last_Complication"),
                            xParser.getValue(e, "Outcome_Last_Preg"),
                            xParser.getValue(e, "L2L_Preg_Complication"),
                            xParser.getValue(e, "Outcome_L2L_Preg"),
                            xParser.getValue(e, "Expected_delivery_place"),
                            xParser.getValue(e, "Place_name"), VDRL_Date,
                            xParser.getValue(e, "VDRL_Date"), xParser.getValue(e, "VDRL_Result"),
                            xParser.getValue(e, "HIV_Test"), HIV_Date, xParser.getValue(e, "ANM_ID"),
                            xParser.getValue(e, "ASHA_ID"), xParser.getValue(e, "HIV_Result"),
                            xParser.getValue(e, "Mobile_ID"), xParser.getValue(e, "BloodGroup_Test"),
                            xParser.getValue(e, "Case_no"), "", "");

                    // insertPregReg2 gets the registration number, the trimmed LMP and EDD dates,
                    // and the VDRL and HIV dates as the server sent them.
                    mydb.insertPregReg2(xParser.getValue(e, "Registration_no"), lmp_date,
                            xParser.getValue(e, "Reg_12Weeks"), EDD_Date,
                            xParser.getValue(e, "Past_Illness"),
                            xParser.getValue(e, "OtherPast_Illness"),
                            xParser.getValue(e, "Blood_Group"),
                            xParser.getValue(e, "No_Of_Pregnancy"),
                            xParser.getValue(e, "Last_Preg_Complication"),
                            xParser.getValue(e, "Outcome_Last_Preg"),
                            xParser.getValue(e, "Other_Last_Complication"),
                            xParser.getValue(e, "L2L_Preg_Complication"),
                            xParser.getValue(e, "Other_L2L_Complication"),
                            xParser.getValue(e, "Outcome_L2L_Preg"),
                            xParser.getValue(e, "Expected_delivery_place"),
                            xParser.getValue(e, "VDRL_Date"), xParser.getValue(e, "VDRL_Result"),
                            xParser.getValue(e, "HIV_Date"), xParser.getValue(e, "HIV_Result"),
                            xParser.getValue(e, "ANM_ID"), xParser.getValue(e, "Village_Code"));
                }
            }

            // =============== ANC =================//
            if (resultStringAnc != null) {
                // All ANC rows for this RCH ID are removed first, then each downloaded visit is
                // inserted again.
                mydb.deleteANC(rchID);
                XMLParser xParser = new XMLParser();
                NodeList nl = xParser.getDomElement(resultStringAnc).getElementsByTagName("Records");
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element)nl.item(i);
                    // Visit number to store. It starts at 0, takes the local anc_checkup when a
                    // pregnancy is found, and is raised to the server's ANC_No if that is greater.
                    int condition = 0;
                    try {
                        // ANC date cut to its date part. It is used for both the server and the
                        // local row.
                        String[] splitdate_pref_contac = xParser.getValue(e, "ANC_Date").split("T");
                        String anc_date = splitdate_pref_contac[0];
                        // TT_Date is kept in the slot of its TT code (13, 14 or 17)
                        String split1[] = new String[2];
                        String split2[] = new String[2];
                        String split3[] = new String[2];

                        // Only codes 13, 14 and 17 fill a slot. With any other code no branch runs
                        // and all three slots stay null, because a new String array holds nulls.
                        // Example: code "14" with TT_Date yyyy-mm-ddThh:mm:ss gives yyyy-mm-dd in
                        // split2[0] and null in the other two.
                        if (xParser.getValue(e, "TT_Code").equals("13")) {
                            split1 = xParser.getValue(e, "TT_Date").split("T");
                            split2[0] = null;
                            split3[0] = null;
                        } else if (xParser.getValue(e, "TT_Code").equals("14")) {
                            split2 = xParser.getValue(e, "TT_Date").split("T");
                            split1[0] = null;
                            split3[0] = null;
                        } else if (xParser.getValue(e, "TT_Code").equals("17")) {
                            split3 = xParser.getValue(e, "TT_Date").split("T");
                            split2[0] = null;
                            split1[0] = null;
                        }

                        if (split2 != null) {
                            if (split2[0] != null) {

                            } else {
                                split2[0] = null;
                            }
                        } else {

                        }

                        if (split3[0] != null) {

                        } else {
                            split3[0] = null;
                        }

                        // Maternal death and abortion dates cut the same way. Only element 0 of
                        // each result is passed on.
                        String[] splitdate_maternaldeath = xParser.getValue(e, "Maternal_Death")
                                .split("T");
                        String[] splitdate_abortion_date = xParser.getValue(e, "Abortion_date")
                                .split("T");
                        // Holds the ASHA_ID value and is passed as the first argument of
                        // insertAncVisit1.
                        String anm_id = xParser.getValue(e, "ASHA_ID");

                        // Looks up the local pregnancy by registration and case number. A match
                        // gives _id and the stored anc_checkup, and no match gives _id "" with
                        // condition still 0.
                        c = mydb.getBeneficiaryIdANC(xParser.getValue(e, "Registration_no"),
                                xParser.getValue(e, "Case_no"));

                        if (c.moveToFirst()) {

                            _id = c.getString(c.getColumnIndex("_id"));
                            condition = c.getInt(c.getColumnIndex("anc_checkup"));
                        } else {
                            _id = "";
                        }
                        c.close();

                        // Called for every record, including when _id is the empty string.
                        mydb.deleteANCWITHMOBILEID(_id);

                        int anc_visit = 0;
                        // A blank ANC_No counts as 0. Non-numeric text throws, and the catch at
                        // the end skips the record.
                        if (!xParser.getValue(e, "ANC_No").equalsIgnoreCase("")) {
                            anc_visit = Integer.parseInt(xParser.getValue(e, "ANC_No"));
                        }

                        Log.d("***** visitNumber", "" + condition);
                        Log.d("***** anc_visit", "" + anc_visit);
                        // Debug logs of the local value, the server value and whether the server
                        // value is higher.
                        Log.d("***** condition", "" + (condition < anc_visit));

                        // Example: local anc_checkup 2 with ANC_No 3 gives 3, and local 4 with
                        // ANC_No 3 keeps 4. The result never drops below either input.
                        if (condition < anc_visit) {
                            condition = anc_visit;
                        }

                        // A first visit also replaces the visit-1 summary, with blood pressure
                        // joined as systolic/diastolic: 120 and 80 give "120/80".
                        if (anc_visit == 1) {
                            mydb.deleteAncVisit1(_id);
                            mydb.insertAncVisit1(anm_id, _id, xParser.getValue(e, "Weight"),
                                    xParser.getValue(e, "BP_Systolic") + "/"
                                            + xParser.getValue(e, "BP_Distolic"),
                                    xParser.getValue(e, "Hb_gm"), xParser.getValue(e, "Urine_Test"),
                                    xParser.getValue(e, "IFA_Given"));

                        }

                        // Stores condition, not the raw ANC_No, as the visit number. The date
                        // column name comes from ANC_No, so "3" gives anc3_date and a blank gives
                        // anc_date.
                        mydb.ServerANC(xParser.getValue(e, "SNo"), xParser.getValue(e, "State_Code"),
                                xParser.getValue(e, "District_Code"),
                                xParser.getValue(e, "Rural_Urban"),
                                xParser.getValue(e, "HealthBlock_Code"),
                                xParser.getValue(e, "Taluka_Code"),
                                xParser.getValue(e, "HealthFacility_Type"),
                                xParser.getValue(e, "HealthFacilty_Code"),
                                xParser.getValue(e, "HealthSubFacility_Code"),
                                xParser.getValue(e, "Village_Code"),
                                xParser.getValue(e, "Registration_no"),
                                xParser.getValue(e, "Financial_Yr"),
                                xParser.getValue(e, "Financial_Year"), String.valueOf(condition),
                                xParser.getValue(e, "ANC_Type"), anc_date,
                                xParser.getValue(e, "Pregnancy_Month"),
                                xParser.getValue(e, "Abortion_IfAny"),
                                xParser.getValue(e, "Abortion_Type"),
                                xParser.getValue(e, "Abortion_Preg_Weeks"),
                                xParser.getValue(e, "Weight"), xParser.getValue(e, "BP_Systolic"),
                                xParser.getValue(e, "BP_Distolic"), xParser.getValue(e, "Odema_Feet"),
                                xParser.getValue(e, "Hb_gm"), xParser.getValue(e, "Urine_Albumin"),
                                xParser.getValue(e, "Urine_Sugar"),
                                xParser.getValue(e, "Blood_Sugar_Fasting"),
                                xParser.getValue(e, "Blood_Sugar_Post_Prandial"), split1[0],
                                split2[0], split3[0], xParser.getValue(e, "FA_Given"),
                                xParser.getValue(e, "IFA_Given"), xParser.getValue(e, "Abdoman_FH"),
                                xParser.getValue(e, "Abdoman_FHS"),
                                xParser.getValue(e, "Abdoman_FP"),
                                xParser.getValue(e, "Foetal_Movements"),
                                xParser.getValue(e, "Symptoms_High_Risk"),
                                xParser.getValue(e, "Referral_Date"),
                                xParser.getValue(e, "Referral_facility"),
                                xParser.getValue(e, "Referral_location"),
                                xParser.getValue(e, "Maternal_Death"),

                                splitdate_maternaldeath[0], xParser.getValue(e, "Death_Reason"),
                                xParser.getValue(e, "ANM_ID"), xParser.getValue(e, "ASHA_ID"),

                                splitdate_abortion_date[0], xParser.getValue(e, "Urine_Test"),
                                xParser.getValue(e, "BloodSugar_Test"),
                                xParser.getValue(e, "TT_Date"), xParser.getValue(e, "TT_Code"),
                                xParser.getValue(e, "PPMC"), xParser.getValue(e, "Other"),
                                xParser.getValue(e, "Mobile_ID"),
                                "anc" + xParser.getValue(e, "ANC_No") + "_date",
                                xParser.getValue(e, "Case_no"), "");

                        // Only a record matched to a local pregnancy gets the detailed local row.
                        // Unmatched records reach only the server copy above.
                        if (!_id.equals("")) {
                            mydb.insertANCOld(xParser.getValue(e, "ASHA_ID"), _id,
                                    xParser.getValue(e, "Registration_no"),
                                    xParser.getValue(e, "Village_Code"),
                                    xParser.getValue(e, "ANM_ID"),
                                    xParser.getValue(e, "FacilityPlaceANCDone"), anc_date,
                                    String.valueOf(condition), "",
                                    xParser.getValue(e, "ANC_Type"),
                                    xParser.getValue(e, "Abortion_IfAny"),
                                    xParser.getValue(e, "Abortion_Type"),
                                    xParser.getValue(e, "Induced_Indicate_Facility"),
                                    xParser.getValue(e, "Abortion_date"),
                                    xParser.getValue(e, "Weight"),
                                    xParser.getValue(e, "BP_Distolic"),
                                    xParser.getValue(e, "BP_Systolic"),
                                    xParser.getValue(e, "Hb_gm"),
                                    xParser.getValue(e, "Urine_Sugar"),
                                    xParser.getValue(e, "Urine_Albumin"),
                                    xParser.getValue(e, "Blood_Sugar_Fasting"),
                                    xParser.getValue(e, "Blood_Sugar_Post_Prandial"), split1[0],
                                    split2[0], split3[0], xParser.getValue(e, "FA_Given"),
                                    xParser.getValue(e, "IFA_Given"),
                                    xParser.getValue(e, "Abdoman_FH"),
                                    xParser.getValue(e, "Abdoman_FHS"),
                                    xParser.getValue(e, "Abdoman_FP"),
                                    xParser.getValue(e, "Foetal_Movements"),
                                    xParser.getValue(e, "Symptoms_High_Risk"), "",
                                    xParser.getValue(e, "Referral_facility"),
                                    xParser.getValue(e, "Referral_location"),
                                    xParser.getValue(e, "Maternal_Death"),
                                    xParser.getValue(e, "Death_Reason"),
                                    splitdate_maternaldeath[0],
                                    xParser.getValue(e, "InjectionIron"),
                                    xParser.getValue(e, "IronSucroseDose1_Date"),
                                    xParser.getValue(e, "IronSucroseDose2_Date"),
                                    xParser.getValue(e, "IronSucroseDose3_Date"),
                                    xParser.getValue(e, "IronSucroseDose4_Date"),
                                    xParser.getValue(e, "IronSucroseDose5_Date"),
                                    xParser.getValue(e, "TransfusionDate"),
                                    xParser.getValue(e, "HepatitisResult"),
                                    xParser.getValue(e, "HepatitisScreening"));

                        }
                    } catch (Exception e1) {

                        // A parse or write failure is printed, and only this record is skipped.
                        e1.printStackTrace();
                    }

                }
            }

            // =============== Delivery =================//
            if (resultStringDelivery != null) {
                // Delivery rows are replaced per registration: each record deletes by
                // Registration_no, then inserts again.
                XMLParser xParser = new XMLParser();
                NodeList nl = xParser.getDomElement(resultStringDelivery).getElementsByTagName("Records");
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element)nl.item(i);
                    // A match sets _id and, from the ec_no column, ec_id. No match sets _id to ""
                    // and leaves ec_id as it was.
                    c = (mydb.getBeneficiaryIdANC(xParser.getValue(e, "Registration_no"),
                            xParser.getValue(e, "Case_no")));
                    if (c.moveToFirst()) {
                        c.getInt(c.getColumnIndex("case_no"));
                        _id = c.getString(c.getColumnIndex("_id"));
                        ec_id = c.getString(c.getColumnIndex("ec_no"));
                    } else {
                        _id = "";
                    }
                    c.close();

                    try {
                        // Delivery, discharge and JSY paid dates cut to their date part.
                        // ServerDelivery below still receives the raw discharge and paid values.
                        String[] splitdate_delivery = xParser.getValue(e, "Delivery_date").split(
                                "T");
                        String delivery_date = splitdate_delivery[0];
                        String[] splitdate_delivery1 = xParser.getValue(e, "Discharge_Date").split(
                                "T");
                        String Discharge_Date = splitdate_delivery1[0];
                        String[] splitdate_delivery_paid = xParser.getValue(e, "JSY_Paid_Date")
                                .split("T");
                        String ReRegDone = xParser.getValue(e, "ReRegDone");
                        if (ReRegDone.equalsIgnoreCase("0")) {

                        }

                        mydb.ServerDelivery(xParser.getValue(e, "SNo"),
                                xParser.getValue(e, "State_Code"),
                                xParser.getValue(e, "District_Code"),
                                xParser.getValue(e, "Rural_Urban"),
                                xParser.getValue(e, "HealthBlock_Code"),
                                xParser.getValue(e, "Taluka_Code"),
                                xParser.getValue(e, "HealthFacility_Type"),
                                xParser.getValue(e, "HealthFacilty_Code"),
                                xParser.getValue(e, "HealthSubFacility_Code"),
                                xParser.getValue(e, "Village_Code"),
                                xParser.getValue(e, "Registration_no"), delivery_date,
                                xParser.getValue(e, "Delivery_Place"),
                                xParser.getValue(e, "Delivery_Location"),
                                xParser.getValue(e, "Delivery_Conducted_By"),
                                xParser.getValue(e, "Delivery_Conducted_Other"),
                                xParser.getValue(e, "Delivery_Type"),
                                xParser.getValue(e, "Delivery_Comp1"),
                                xParser.getValue(e, "Delivery_Comp2"),
                                xParser.getValue(e, "Delivery_Comp3"),
                                xParser.getValue(e, "Delivery_Comp4"),
                                xParser.getValue(e, "Death_Cause"),
                                xParser.getValue(e, "Death_Other"),
                                xParser.getValue(e, "Delivery_Outcomes"),
                                xParser.getValue(e, "Discharge_Date"),
                                xParser.getValue(e, "JSY_Benificiary"),
                                xParser.getValue(e, "JSY_Paid_Date"),
                                xParser.getValue(e, "JSY_Cheque_no"),
                                xParser.getValue(e, "ANM_ID"), xParser.getValue(e, "ASHA_ID"),
                                xParser.getValue(e, "Delivery_Time"),
                                xParser.getValue(e, "Discharge_Time"),
                                xParser.getValue(e, "LiveBirth"), xParser.getValue(e, "StillBirth"),
                                xParser.getValue(e, "Delivery_Complication"),
                                xParser.getValue(e, "Mobile_ID"), xParser.getValue(e, "Case_no"),
                                xParser.getValue(e, "IsSkipForDelivery"));

                        // isFromMP defaults to 1. A blank value gives 1, a number is used as it
                        // is, and text that fails to parse is printed and leaves 1.
                        int isFromMp = 1;
                        try {
                            if (TextUtils.isEmpty(xParser.getValue(e, "isFromMP"))) {
                                isFromMp = 1;
                            } else {
                                isFromMp = Integer.parseInt(xParser.getValue(e, "isFromMP"));
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        // Delete before insert, so repeated updates keep one local delivery row
                        // per registration.
                        mydb.deleteDelivery(xParser.getValue(e, "Registration_no"));
                        // The local row gets the trimmed dates, the delivery location ID, the
                        // sub-facility code and the isFromMp value worked out above.
                        mydb.insertDeliveryOld(xParser.getValue(e, "ASHA_ID"), _id,
                                xParser.getValue(e, "Registration_no"),
                                xParser.getValue(e, "Village_Code"),
                                xParser.getValue(e, "ANM_ID"), delivery_date,
                                xParser.getValue(e, "Delivery_Time"),
                                xParser.getValue(e, "Delivery_Place"),
                                xParser.getValue(e, "Delivery_Location"),
                                xParser.getValue(e, "Delivery_Conducted_By"),
                                xParser.getValue(e, "Delivery_Conducted_Other"),
                                xParser.getValue(e, "Delivery_Type"),
                                xParser.getValue(e, "Delivery_Complication"), "", "0",
                                xParser.getValue(e, "Death_Cause"), "",
                                xParser.getValue(e, "LiveBirth"),
                                xParser.getValue(e, "StillBirth"), Discharge_Date,
                                xParser.getValue(e, "Discharge_Time"),
                                xParser.getValue(e, "JSY_Benificiary"), splitdate_delivery_paid[0],
                                xParser.getValue(e, "JSY_Cheque_no"),
                                xParser.getValue(e, "DeliveryLocationID"),
                                xParser.getValue(e, "HealthSubFacility_Code"), isFromMp);

                    } catch (Exception e2) {
                        // A failure for one delivery record is printed, and the loop goes on.
                        e2.printStackTrace();
                    }

                }

            }

            // =============== PNC =================//
            if (resultStringPnc != null) {
                // All PNC rows for this RCH ID are removed first. This call and the lookup below
                // sit outside the per-record try.
                mydb.deletePnc(rchID);
                XMLParser xParser = new XMLParser();
                NodeList nl = xParser.getDomElement(resultStringPnc).getElementsByTagName("Records");
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element)nl.item(i);
                    String pnc_no_date;

                    // A blank PNC_No becomes "0" before parsing, so it reaches the fallback below.
                    Integer p = Integer.parseInt(xParser.getValue(e, "PNC_No")
                            .equalsIgnoreCase("") ? "0" : xParser.getValue(e, "PNC_No"));
                    // Numbers 1 to 5 name their own date column, and 6, 7, 0 and any other number
                    // fall back to pnc1_date. Example: PNC_No "4" gives pnc4_date, and "7" gives
                    // pnc1_date.
                    if (p == 1) {
                        pnc_no_date = "pnc1_date";
                    } else if (p == 2) {
                        pnc_no_date = "pnc2_date";
                    } else if (p == 3) {
                        pnc_no_date = "pnc3_date";
                    } else if (p == 4) {
                        pnc_no_date = "pnc4_date";
                    } else if (p == 5) {
                        pnc_no_date = "pnc5_date";
                    } else if (p == 6) {
                        pnc_no_date = "pnc1_date";
                    } else if (p == 7) {
                        pnc_no_date = "pnc1_date";
                    } else {
                        pnc_no_date = "pnc1_date";
                    }

                    // A match gives _id and ec_id. No match gives _id "", and the local PNC row
                    // below is then written with an empty _id.
                    c = (mydb.getBeneficiaryIdANC(xParser.getValue(e, "Registration_no"),
                            xParser.getValue(e, "Case_no")));
                    if (c.moveToFirst()) {
                        c.getInt(c.getColumnIndex("case_no"));
                        _id = c.getString(c.getColumnIndex("_id"));
                        ec_id = c.getString(c.getColumnIndex("ec_no"));
                    } else {
                        _id = "";
                    }
                    c.close();
                    try {
                        // PNC date and mother death date cut to their date part before both
                        // writes.
                        String[] splitdate_preg = xParser.getValue(e, "PNC_Date").split("T");
                        String pnc_date = splitdate_preg[0];
                        String[] splitdate_maternal = xParser.getValue(e, "Mother_Death_Date")
                                .split("T");
                        String Mother_Death_Date = splitdate_maternal[0];

                        // ServerPNC receives both the raw PNC_No and the column name chosen above.
                        mydb.ServerPNC(xParser.getValue(e, "SNo"),
                                xParser.getValue(e, "State_Code"),
                                xParser.getValue(e, "District_Code"),
                                xParser.getValue(e, "Rural_Urban"),
                                xParser.getValue(e, "HealthBlock_Code"),
                                xParser.getValue(e, "Taluka_Code"),
                                xParser.getValue(e, "HealthFacility_Type"),
                                xParser.getValue(e, "HealthFacilty_Code"),
                                xParser.getValue(e, "HealthSubFacility_Code"),
                                xParser.getValue(e, "Village_Code"),
                                xParser.getValue(e, "Registration_no"),
                                xParser.getValue(e, "Financial_Yr"),
                                xParser.getValue(e, "Financial_Year"),
                                xParser.getValue(e, "PNC_No"), pnc_no_date,
                                xParser.getValue(e, "PNC_Type"), pnc_date,
                                xParser.getValue(e, "No_of_IFA_Tabs_given_to_mother"),
                                xParser.getValue(e, "DangerSign_Mother"),
                                xParser.getValue(e, "DangerSign_Mother_Other"),
                                xParser.getValue(e, "ReferralFacility_Mother"),
                                xParser.getValue(e, "PPC"), xParser.getValue(e, "OtherPPC_Method"),
                                xParser.getValue(e, "Mother_Death"),
                                xParser.getValue(e, "Place_of_death"), Mother_Death_Date,
                                xParser.getValue(e, "Mother_Death_Reason"),
                                xParser.getValue(e, "Mother_Death_Reason_Other"),
                                xParser.getValue(e, "Female_child_live"),
                                xParser.getValue(e, "Young_child_gender"),
                                xParser.getValue(e, "Young_child_age_month"),
                                xParser.getValue(e, "Young_child_age_year"),
                                xParser.getValue(e, "Infertility_status"),
                                xParser.getValue(e, "Remarks"), xParser.getValue(e, "ANM_ID"),
                                xParser.getValue(e, "ASHA_ID"), xParser.getValue(e, "Mobile_ID"),
                                xParser.getValue(e, "Case_no"));

                        // Local PNC row keyed by _id and registration number, with the trimmed
                        // dates.
                        mydb.updateInsertPncOld(xParser.getValue(e, "ASHA_ID"), _id,
                                xParser.getValue(e, "Village_Code"),
                                xParser.getValue(e, "ANM_ID"),
                                xParser.getValue(e, "Registration_no"), "",
                                xParser.getValue(e, "PNC_Type"), xParser.getValue(e, "PNC_No"),
                                pnc_date, xParser.getValue(e, "No_of_IFA_Tabs_given_to_mother"),
                                xParser.getValue(e, "PPC"), xParser.getValue(e, "OtherPPC_Method"),
                                xParser.getValue(e, "DangerSign_Mother"),
                                xParser.getValue(e, "DangerSign_Mother_Other"),
                                xParser.getValue(e, "ReferralFacility_Mother"),
                                xParser.getValue(e, "ReferralLoationOther_Mother"),
                                xParser.getValue(e, "Mother_Death"), Mother_Death_Date,
                                xParser.getValue(e, "Mother_Death_Reason"),
                                xParser.getValue(e, "Mother_Death_Reason_Other"),
                                xParser.getValue(e, "Place_of_death"), "");

                    } catch (Exception e2) {
                        // A failed record is printed and skipped, and continue moves on to the
                        // next one.
                        e2.printStackTrace();
                        continue;
                    }
                }

            }

            // =============== Infant =================//
            if (resultStringInfantReg != null) {
                // All infant rows for this RCH ID are removed first, then each record is inserted
                // again.
                mydb.deleteInfantDetails(rchID);
                XMLParser xParser = new XMLParser();
                NodeList nl = xParser.getDomElement(resultStringInfantReg).getElementsByTagName("Records");
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element)nl.item(i);
                    String opv_date, bcg_date, hep_b_date, vit_k_date;
                    try {
                        // Each vaccine date is cut to its date part, and a blank result becomes
                        // null, so the database gets null instead of an empty string.
                        opv_date = xParser.getValue(e, "OPV_Date").split("T")[0];
                        bcg_date = xParser.getValue(e, "BCG_Date").split("T")[0];
                        hep_b_date = xParser.getValue(e, "HEP_B_Date").split("T")[0];
                        vit_k_date = xParser.getValue(e, "Vit_K_Date").split("T")[0];
                        if (opv_date.equalsIgnoreCase("")) {
                            opv_date = null;
                        }
                        if (bcg_date.equalsIgnoreCase("")) {
                            bcg_date = null;
                        }
                        if (hep_b_date.equalsIgnoreCase("")) {
                            hep_b_date = null;
                        }
                        if (vit_k_date.equalsIgnoreCase("")) {
                            vit_k_date = null;
                        }

                        // The lookup is inside the try, so a failing lookup skips only this infant
                        // record.
                        c = (mydb.getBeneficiaryIdANC(xParser.getValue(e, "Registration_no"),
                                xParser.getValue(e, "Case_no")));
                        if (c.moveToFirst()) {
                            c.getInt(c.getColumnIndex("case_no"));
                            _id = c.getString(c.getColumnIndex("_id"));
                            ec_id = c.getString(c.getColumnIndex("ec_no"));
                        } else {
                            _id = "";
                        }
                        c.close();

                        // The second-to-last argument joins _id and Infant_No: "152" and "1" give
                        // "1521". With no local match it is just Infant_No.
                        mydb.ServerInfant(xParser.getValue(e, "SNo"),
                                xParser.getValue(e, "State_Code"),
                                xParser.getValue(e, "District_Code"),
                                xParser.getValue(e, "Rural_Urban"),
                                xParser.getValue(e, "HealthBlock_Code"),
                                xParser.getValue(e, "Taluka_Code"),
                                xParser.getValue(e, "HealthFacility_Type"),
                                xParser.getValue(e, "HealthFacilty_Code"),
                                xParser.getValue(e, "HealthSubFacility_Code"),
                                xParser.getValue(e, "Village_Code"),
                                xParser.getValue(e, "Registration_no"),
                                xParser.getValue(e, "Financial_Yr"),
                                xParser.getValue(e, "Financial_Year"),
                                xParser.getValue(e, "Infant_No"), xParser.getValue(e, "Infant_Id"),
                                xParser.getValue(e, "Infant_Name"),
                                xParser.getValue(e, "Infant_Term"),
                                xParser.getValue(e, "Baby_Cried_Immediately_At_Birth"),
                                xParser.getValue(e, "Resucitation_Done"),
                                xParser.getValue(e, "Any_Defect_Seen_At_Birth"),
                                xParser.getValue(e, "Gender_Infant"), xParser.getValue(e, "Weight"),
                                xParser.getValue(e, "Breast_Feeding"), opv_date, bcg_date,
                                hep_b_date, vit_k_date, xParser.getValue(e, "ANM_ID"),
                                xParser.getValue(e, "ASHA_ID"),
                                xParser.getValue(e, "Inj_Corticosteriods_Given"),
                                xParser.getValue(e, "Mobile_ID"), _id + xParser.getValue(e,
                                        "Infant_No"), xParser.getValue(e, "Case_no"));

                        // Local infant row, including the newborn vitals and referral fields and
                        // the trimmed vaccine dates.
                        mydb.insertInfantDetails(xParser.getValue(e, "ASHA_ID"), _id,
                                xParser.getValue(e, "Registration_no"),
                                xParser.getValue(e, "Infant_Id"),
                                xParser.getValue(e, "Village_Code"),
                                xParser.getValue(e, "ANM_ID"), xParser.getValue(e, "Infant_Term"),
                                xParser.getValue(e, "Inj_Corticosteriods_Given"),
                                xParser.getValue(e, "Gender_Infant"),
                                xParser.getValue(e, "Baby_Cried_Immediately_At_Birth"),
                                xParser.getValue(e, "Resucitation_Done"),
                                xParser.getValue(e, "Higher_Facility"),
                                xParser.getValue(e, "Any_Defect_Seen_At_Birth"), "",
                                xParser.getValue(e, "Weight"),
                                xParser.getValue(e, "Breast_Feeding"), opv_date, bcg_date,
                                hep_b_date, vit_k_date, xParser.getValue(e, "Infant_Name"),
                                xParser.getValue(e, "Infant_No"), xParser.getValue(e, "Step"),
                                xParser.getValue(e, "SpO2"), xParser.getValue(e, "Temperature"),
                                xParser.getValue(e, "Referral_Place"),
                                xParser.getValue(e, "Referral_Date"),
                                xParser.getValue(e, "Referral_Time"),
                                xParser.getValue(e, "Respiration_rate"),
                                xParser.getValue(e, "Heart_rate"),
                                xParser.getValue(e, "Vitamin_K_Given"));

                    } catch (Exception e2) {
                        // A failure for one infant record is printed, and the loop goes on.
                        e2.printStackTrace();
                    }

                }
            }
            // Started only when no error flag was set and after every section above has been
            // written. It leads to the status and deletion steps.
            new PregregSatus().execute();

        }
    }

    /**
     * Child version of the mother parse. It runs on the UI thread from ChildTracking's
     * onPostExecute and writes nothing if any child-chain error flag is set. Otherwise it parses
     * child PNC, child registration and child tracking, in that order, and then starts
     * ChildTracking1. The order matters because tracking records are stored under the _id and
     * infant_no left by the registration block.
     */
    private void updateAllDataOfChild() {
        if (messageInfantPnc != null || messageChild != null || messageChildTrack2012 != null) {

        } else {
            // ======================== Child Pnc =======================//
            if (resultStringChildPnc != null) {
                // Child PNC rows for this crch ID are removed first, then inserted again from the
                // response.
                mydb.deletePncInfantByCrchId(crchID);
                XMLParser xParser = new XMLParser();
                NodeList nl = xParser.getDomElement(resultStringChildPnc).getElementsByTagName("Records");
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element)nl.item(i);
                    try {
                        String Infant__no;

                        // A match gives _id, ec_id and the local infant number. No match gives
                        // infant number "0" and leaves _id and ec_id unchanged.
                        c = mydb.getBeneficiaryIdANC(xParser.getValue(e, "Registration_no"),
                                xParser.getValue(e, "Case_no"));

                        if (c.moveToFirst()) {

                            c.getInt(c.getColumnIndex("case_no"));
                            _id = c.getString(c.getColumnIndex("_id"));
                            ec_id = c.getString(c.getColumnIndex("ec_no"));
                            Infant__no = c.getString(c.getColumnIndex("infant_no"));
                        } else {
                            Infant__no = "0";
                        }
                        c.close();

                        // PNC date cut to its date part. The infant death date is passed as the
                        // server sent it.
                        String[] splitpnc_date = xParser.getValue(e, "PNC_Date").split("T");
                        String pnc_date = splitpnc_date[0];

                        // Server copy of the child PNC visit, keyed by registration number and
                        // InfantRegistration.
                        mydb.ServerChildPnc(xParser.getValue(e, "SNo"),
                                xParser.getValue(e, "State_Code"),
                                xParser.getValue(e, "District_Code"),
                                xParser.getValue(e, "Rural_Urban"),
                                xParser.getValue(e, "HealthBlock_Code"),
                                xParser.getValue(e, "Taluka_Code"),
                                xParser.getValue(e, "HealthFacility_Type"),
                                xParser.getValue(e, "HealthFacilty_Code"),
                                xParser.getValue(e, "HealthSubFacility_Code"),
                                xParser.getValue(e, "Village_Code"),
                                xParser.getValue(e, "Registration_no"),
                                xParser.getValue(e, "Financial_Yr"),
                                xParser.getValue(e, "Financial_Year"),
                                xParser.getValue(e, "InfantRegistration"),
                                xParser.getValue(e, "PNC_No"), xParser.getValue(e, "PNC_Type"),
                                pnc_date, xParser.getValue(e, "Infant_Weight"),
                                xParser.getValue(e, "DangerSign_Infant"),
                                xParser.getValue(e, "DangerSign_Infant_Other"),
                                xParser.getValue(e, "ReferralFacility_Infant"),
                                xParser.getValue(e, "ReferralLoationOther_Infant"),
                                xParser.getValue(e, "Infant_Death"),
                                xParser.getValue(e, "Place_of_death"),
                                xParser.getValue(e, "Infant_Death_Date"),
                                xParser.getValue(e, "Infant_Death_Reason"),
                                xParser.getValue(e, "Infant_Death_Reason_Other"),
                                xParser.getValue(e, "Remarks"), xParser.getValue(e, "ANM_ID"),
                                xParser.getValue(e, "ASHA_ID"), xParser.getValue(e, "Mobile_ID"));

                        // The local PNC infant row also gets the infant number found above and the
                        // newborn danger-sign and vitals fields.
                        mydb.updateInsertPncInfant(xParser.getValue(e, "ASHA_ID"), _id,
                                xParser.getValue(e, "Village_Code"),
                                xParser.getValue(e, "ANM_ID"),
                                xParser.getValue(e, "Registration_no"),
                                xParser.getValue(e, "InfantRegistration"),
                                xParser.getValue(e, "PNC_Type"), xParser.getValue(e, "PNC_No"),
                                pnc_date, xParser.getValue(e, "Infant_Weight"),
                                xParser.getValue(e, "DangerSign_Infant"),
                                xParser.getValue(e, "DangerSign_Infant_Other"),
                                xParser.getValue(e, "ReferralFacility_Infant"),
                                xParser.getValue(e, "ReferralLoationOther_Infant"),
                                xParser.getValue(e, "Infant_Death"),
                                xParser.getValue(e, "Infant_Death_Date"),
                                xParser.getValue(e, "Infant_Death_Reason"),
                                xParser.getValue(e, "Infant_Death_Reason_Other"),
                                xParser.getValue(e, "Place_of_death"),
                                xParser.getValue(e, "Remarks"), Infant__no,
                                xParser.getValue(e, "InfantLive"),
                                xParser.getValue(e, "HeadCircumference"),
                                xParser.getValue(e, "Length"), xParser.getValue(e, "Temperature"),
                                xParser.getValue(e, "Temp_Unit"), xParser.getValue(e, "Heart_rate"),
                                xParser.getValue(e, "IS_HeartRatehigh"),
                                xParser.getValue(e, "Respiration_rate"),
                                xParser.getValue(e, "SpO2"), xParser.getValue(e, "IS_Spo2High"),
                                xParser.getValue(e, "Is_Unable_Breastfeed"),
                                xParser.getValue(e, "Is_Dull_Faint"),
                                xParser.getValue(e, "Is_Convulsions"),
                                xParser.getValue(e, "Is_DifficultyBreathing"),
                                xParser.getValue(e, "Is_Diarrhea"), xParser.getValue(e, "IS_Jaundice"),
                                xParser.getValue(e, "VisibleBirthDefect"),
                                xParser.getValue(e, "CommunityVisibleBirthDefect"),
                                xParser.getValue(e, "Referral_Place"),
                                xParser.getValue(e, "Referral_Date"),
                                xParser.getValue(e, "Referral_Time"),
                                xParser.getValue(e, "IsHBNCCheckAsha"),
                                xParser.getValue(e, "HBNCDays"),
                                xParser.getValue(e, "Infant_Death_Time"),
                                xParser.getValue(e, "Is_Fast_breath"),
                                xParser.getValue(e, "IS_Visible"), xParser.getValue(e, "HBNC"),
                                xParser.getValue(e, "HBYC"),
                                xParser.getValue(e, "InfantDeathReferral"),
                                xParser.getValue(e, "isWeight"));

                    } catch (Exception e2) {
                        // A failure for one child PNC record is printed, and the loop goes on.
                        e2.printStackTrace();
                    }

                }
            }

            // ====================== Child Reg : birth ===================== //
            if (resultStringChildReg != null) {
                // Birth registration rows matching both IDs are removed first.
                mydb.deleteBirtreg(rchID, crchID);
                XMLParser xParser = new XMLParser();
                NodeList nl = xParser.getDomElement(resultStringChildReg).getElementsByTagName("Records");
                for (int i = 0; i < nl.getLength(); i++) {
                    Element ee = (Element)nl.item(i);
                    try {
                        // Birth date, registration date and creation date are each cut to their
                        // date part.
                        String iftaStr1[] = xParser.getValue(ee, "Birth_Date").split("T");
                        String brith_date = iftaStr1[0];

                        String[] splitdate_id = xParser.getValue(ee, "Registration_Date")
                                .split("T");
                        String child_reg_date = splitdate_id[0];
                        String[] splitdate_id1 = xParser.getValue(ee, "Created_On").split("T");
                        String created_on = splitdate_id1[0];

                        // count is 1 only when the query returns a row whose first column is above
                        // 0, and 0 otherwise. It picks the insert or the update call below.
                        c = mydb.getCheckChild(xParser.getValue(ee, "Registration_no"));
                        int count = c.moveToFirst()
                                && Integer.valueOf(c.getInt(0)) > 0 ? 1 : 0;
                        c.close();

                        // Sets _id and infant_no when the child exists locally. Otherwise they
                        // keep their earlier values.
                        c = mydb.getChildId(xParser.getValue(ee, "Registration_no"));
                        if (c.moveToFirst()) {
                            c.getInt(c.getColumnIndex("case_no"));
                            _id = c.getString(c.getColumnIndex("_id"));
                            infant_no = c.getString(c.getColumnIndex("infant_no"));
                        }
                        c.close();

                        // Children flagged Delete_mother "1" are queued in
                        // deleted_CHBeneficiaryList. That list is applied only in
                        // MaternalDeathcases, which is part of the mother chain, not this one.
                        if (xParser.getValue(ee, "Delete_mother").equalsIgnoreCase("1")) {
                            deleted_CHBeneficiaryList.add(xParser.getValue(ee, "Registration_no"));
                        }
                        // ServerInsertBirthReg receives Registration_no as its second-to-last
                        // argument, and ServerBirthReg receives "" in that place.
                        if (count == 0) {
                            mydb.ServerInsertBirthReg(xParser.getValue(ee, "Register_srno"),
                                    xParser.getValue(ee, "State_Code"),
                                    xParser.getValue(ee, "District_Code"),
                                    xParser.getValue(ee, "Rural_Urban"),
                                    xParser.getValue(ee, "HealthBlock_Code"),
                                    xParser.getValue(ee, "Taluka_Code"),
                                    xParser.getValue(ee, "HealthFacility_Type"),
                                    xParser.getValue(ee, "HealthFacility_Code"),
                                    xParser.getValue(ee, "HealthSubFacility_Code"),
                                    xParser.getValue(ee, "Village_Code"),
                                    xParser.getValue(ee, "Registration_no"),
                                    xParser.getValue(ee, "Financial_Yr"),
                                    xParser.getValue(ee, "Financial_Year"),
                                    xParser.getValue(ee, "Register_srno"), child_reg_date,
                                    xParser.getValue(ee, "Name_Child"),
                                    xParser.getValue(ee, "Gender"),
                                    xParser.getValue(ee, "Mother_Reg_no"),
                                    xParser.getValue(ee, "Mother_ID_No"),
                                    xParser.getValue(ee, "ID_No"),
                                    xParser.getValue(ee, "Name_Mother"),
                                    xParser.getValue(ee, "Mobile_no"),
                                    xParser.getValue(ee, "Address"),
                                    xParser.getValue(ee, "Religion_code"),
                                    xParser.getValue(ee, "Caste"), xParser.getValue(ee, "ANM_ID"),
                                    xParser.getValue(ee, "ASHA_ID"),
                                    xParser.getValue(ee, "Name_Father"),
                                    xParser.getValue(ee, "Mobile_Relates_To"),
                                    xParser.getValue(ee, "Weight"), xParser.getValue(ee, "Mobile_ID"),
                                    xParser.getValue(ee, "Child_Aadhar_No"),
                                    xParser.getValue(ee, "Birth_CertificateNo"), brith_date,
                                    xParser.getValue(ee, "Birth_Place"), created_on,
                                    xParser.getValue(ee, "Registration_no"),
                                    xParser.getValue(ee, "Delete_mother"));

                        } else {
                            // Logs that the child already exists before the update call.
                            Log.e("Child id Present", "Child id Presnet");
                            mydb.ServerBirthReg(xParser.getValue(ee, "Register_srno"),
                                    xParser.getValue(ee, "State_Code"),
                                    xParser.getValue(ee, "District_Code"),
                                    xParser.getValue(ee, "Rural_Urban"),
                                    xParser.getValue(ee, "HealthBlock_Code"),
                                    xParser.getValue(ee, "Taluka_Code"),
                                    xParser.getValue(ee, "HealthFacility_Type"),
                                    xParser.getValue(ee, "HealthFacility_Code"),
                                    xParser.getValue(ee, "HealthSubFacility_Code"),
                                    xParser.getValue(ee, "Village_Code"),
                                    xParser.getValue(ee, "Registration_no"),
                                    xParser.getValue(ee, "Financial_Yr"),
                                    xParser.getValue(ee, "Financial_Year"),
                                    xParser.getValue(ee, "Register_srno"), child_reg_date,
                                    xParser.getValue(ee, "Name_Child"),
                                    xParser.getValue(ee, "Gender"),
                                    xParser.getValue(ee, "Mother_Reg_no"),
                                    xParser.getValue(ee, "Mother_ID_No"),
                                    xParser.getValue(ee, "ID_No"),
                                    xParser.getValue(ee, "Name_Mother"),
                                    xParser.getValue(ee, "Mobile_no"),
                                    xParser.getValue(ee, "Address"),
                                    xParser.getValue(ee, "Religion_code"),
                                    xParser.getValue(ee, "Caste"), xParser.getValue(ee, "ANM_ID"),
                                    xParser.getValue(ee, "ASHA_ID"),
                                    xParser.getValue(ee, "Name_Father"),
                                    xParser.getValue(ee, "Mobile_Relates_To"),
                                    xParser.getValue(ee, "Weight"),
                                    xParser.getValue(ee, "Mobile_ID"),
                                    xParser.getValue(ee, "Child_Aadhar_No"),
                                    xParser.getValue(ee, "Birth_CertificateNo"), brith_date,
                                    xParser.getValue(ee, "Birth_Place"), created_on, "",
                                    xParser.getValue(ee, "Delete_mother"));

                        }
                        // Read again after the write so _id and infant_no reflect a row that may
                        // just have been inserted. These are the values the tracking block below
                        // uses.
                        c = mydb.getChildId(xParser.getValue(ee, "Registration_no"));
                        if (c.moveToFirst()) {
                            c.getInt(c.getColumnIndex("case_no"));
                            _id = c.getString(c.getColumnIndex("_id"));
                            infant_no = c.getString(c.getColumnIndex("infant_no"));
                        }
                        c.close();

                        // Extra birth details packed as JSON text under five keys. A JSON error is
                        // printed, and the object keeps whatever was put in before it.
                        JSONObject health_service = new JSONObject();
                        try {
                            health_service.put("deliveryLocationId",
                                    xParser.getValue(ee, "DeliveryLocationID"));
                            health_service.put("deliveryLocation",
                                    xParser.getValue(ee, "Delivery_Location"));
                            health_service.put("childEidt", xParser.getValue(ee, "Child_EIDT"));
                            health_service.put("birthCert",
                                    xParser.getValue(ee, "Birth_Certificate_No"));
                            health_service.put("enNumber", xParser.getValue(ee, "Child_EID"));

                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        // Local birth registration row, stored with a literal "1" and the JSON
                        // string as its last argument.
                        mydb.insertBirtregUpdate(xParser.getValue(ee, "ASHA_ID"),
                                xParser.getValue(ee, "Village_Code"), _id,
                                xParser.getValue(ee, "Mother_Reg_no"),
                                xParser.getValue(ee, "Registration_no"),
                                xParser.getValue(ee, "Register_srno"), child_reg_date,
                                xParser.getValue(ee, "Name_Child"), xParser.getValue(ee, "Gender"),
                                xParser.getValue(ee, "Name_Mother"),
                                xParser.getValue(ee, "Name_Father"),
                                xParser.getValue(ee, "Address"),
                                xParser.getValue(ee, "Mobile_Relates_To"),
                                xParser.getValue(ee, "Mobile_no"),
                                xParser.getValue(ee, "Child_Aadhar_No"), brith_date,
                                xParser.getValue(ee, "Weight"),
                                xParser.getValue(ee, "Birth_Place"),
                                xParser.getValue(ee, "Religion_code"),
                                xParser.getValue(ee, "Caste"), "1",
                                xParser.getValue(ee, "SNo"), health_service.toString());

                    } catch (Exception e) {
                        // A failure for one child registration record is printed, and the loop
                        // goes on.
                        e.printStackTrace();
                    }
                }
            }

            // ===================== Child tracking ====================//
            if (resultStringChildTracking != null) {
                // Immunisation rows for this crch ID are removed first. This loop has no
                // per-record try.
                mydb.deleteImnci(crchID);
                XMLParser xParser = new XMLParser();
                NodeList nl = xParser.getDomElement(resultStringChildTracking).getElementsByTagName("Records");
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element)nl.item(i);
                    // Date part of Immu_date, stored as the immunisation date.
                    String[] Immu_date = xParser.getValue(e, "Immu_date").split("T");
                    String date_dob = Immu_date[0];

                    // Every record is stored under the same _id and infant_no, the last ones set
                    // during child registration parsing, along with its Immu_code.
                    mydb.InsertImnciUpdate(xParser.getValue(e, "ASHA_ID"), _id,
                            xParser.getValue(e, "AEFI_Serious"),
                            xParser.getValue(e, "Serious_Reason"),
                            xParser.getValue(e, "Vac_Name"), xParser.getValue(e, "Vac_batch"),
                            xParser.getValue(e, "Vac_exp_date"),
                            xParser.getValue(e, "Vac_manuf"),
                            xParser.getValue(e, "Reason_closure"),
                            xParser.getValue(e, "DeathDate"),
                            xParser.getValue(e, "Death_reason"), infant_no,
                            xParser.getValue(e, "ANM_ID"), "",
                            xParser.getValue(e, "Registration_no"),
                            xParser.getValue(e, "Immu_code"), date_dob);

                }
            }

            // Starts the final child step, which maps stored immunisation codes to column names.
            new ChildTracking1().execute();

        }
    }

    /**
     * Error flags, one per fetch. Each is set to "Exception" when its call throws and reset to
     * null after the failure alert, so the next click does not start with a stale failure.
     */
    String messageEC, messageECTracking, messagePregReg, messageMedical, messagePnc;
    /**
     * messageChild and messageChildTrack2012 belong to the child chain, and
     * resultStringChildTracking holds the Mode 10 response.
     */
    String messageDelivery, messageChild, messageChildTrack2012, messageInfant,
            resultStringChildTracking;
    /**
     * Child registration (Mode 9) and child PNC (Mode 12) responses, plus the flags set by
     * ChildPnc and ANC.
     */
    String resultStringChildReg, resultStringChildPnc, messageInfantPnc, messageANC;

    /**
     * Step 1 of 8 in the mother chain: fetches Mode 1 for rchID. On success it marks the download
     * status for this RCH ID and starts ECTracking. On failure it shows the alert and clears its
     * flag. Nothing is parsed here; all parsing waits for the end of the chain.
     */
    class ECReg extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl;
        ProgressBar progressBar;
        int totalCount = 0;

        public ECReg() {
            // ProgressDialog.show displays the dialog immediately, so the task must be built on
            // the UI thread. onPreExecute then replaces the dialog's content with the progress
            // layout.
            dl = ProgressDialog.show(context, "", "");
        }

        /**
         * Runs on the UI thread before the fetch. It sets the step counter, a progress maximum
         * from the local EC registration count, and the label. Progress stays at 0 for this step.
         */
        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView)dl.findViewById(R.id.pro_textView1);
            TextView pro_textView2 = (TextView)dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar)dl.findViewById(R.id.progressBar1);
            textView_service_count = (TextView)dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("1 / 8");
            totalCount = mydb.getAllECRegCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            pro_textView1.setText(context.getResources().getString(R.string.lb_ma_lecd));

            dl.show();

        }

        /**
         * Runs off the UI thread and only sets fields. The request carries the login, the state
         * code, "0" for every other area field and the financial year, and rchID as
         * Registration_no.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/",
                        "GetServerRegistrationDetails_Test");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", "0");
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", "0");
                request.addProperty("Rural_Urban", "0");
                request.addProperty("HealthBlock_Code", "0");
                request.addProperty("Taluka_Code", "0");
                request.addProperty("HealthFacility_Code", "0");
                request.addProperty("HealthSubFacility_Code", "0");
                request.addProperty("Village_Code", "0");
                request.addProperty("Mode", "1");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", rchID);
                Log.e(TAG, "Request: ec reg");
                // Version constant 120 selects SOAP 1.2, and dotNet = true sets ksoap2's
                // serialisation style for a .NET service.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // Endpoint is the configured service host plus the service path, with the shared
                // timeout. The null first argument means no proxy.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                // debug must stay true, because ksoap2 fills responseDump, the raw XML stored
                // below, only in debug mode.
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                // The whole envelope text is kept, not a parsed object. The parse methods later
                // search it for Records elements.
                resultStringEC = androidHttpTransport.responseDump;
            } catch (Exception e1) {
                e1.printStackTrace();
                // Any failure, including a timeout, marks the step failed and leaves the response
                // field as it was.
                messageEC = "Exception";
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The chain continues only while this task's dialog is still showing. If the dialog
            // was dismissed elsewhere, the chain stops with no alert.
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                if (messageEC == null) {
                    // Called only on success, before the next step starts.
                    mydb.updateDownloadStatusPendWeb(rchID);
                    new ECTracking().execute();
                } else {
                    showAlert(context.getResources().getString(R.string.lb_ma_more1));
                    messageEC = null;
                }
            }

        }
    }

    /**
     * Step 2 of 8: fetches Mode 2 for rchID, then starts PregReg. The progress maximum comes from
     * the local EC tracking count.
     */
    class ECTracking extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl;
        ProgressBar progressBar;
        int totalCount = 0;

        public ECTracking() {
            dl = ProgressDialog.show(context, "", "");
        }

        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView)dl.findViewById(R.id.pro_textView1);
            TextView pro_textView2 = (TextView)dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar)dl.findViewById(R.id.progressBar1);
            textView_service_count = (TextView)dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("2 / 8");
            // Progress maximum from the local EC tracking count. The bar is never moved past 0.
            totalCount = mydb.getAllECTrackingCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            pro_textView1.setText(context.getResources().getString(R.string.lb_ma_lectd));

            dl.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/",
                        "GetServerRegistrationDetails_Test");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", "0");
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", "0");
                request.addProperty("Rural_Urban", "0");
                request.addProperty("HealthBlock_Code", "0");
                request.addProperty("Taluka_Code", "0");
                request.addProperty("HealthFacility_Code", "0");
                request.addProperty("HealthSubFacility_Code", "0");
                request.addProperty("Village_Code", "0");
                // Mode 2 is the only difference from the ECReg request. The response goes to
                // resultStringECTacking.
                request.addProperty("Mode", "2");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", rchID);
                Log.e(TAG, "Request: ec tracking");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                resultStringECTacking = androidHttpTransport.responseDump;
            } catch (Exception e1) {
                e1.printStackTrace();
                messageECTracking = "Exception";
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            // On success goes straight to PregReg. Unlike ECReg, it makes no status update.
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                if (messageECTracking == null) {
                    new PregReg().execute();
                } else {
                    showAlert(context.getResources().getString(R.string.lb_ma_more1));
                    messageECTracking = null;
                }
            }

        }
    }

    /**
     * Step 3 of 8: makes two calls in one background run, Mode 3 into resultStringPregReg and Mode
     * 4 into resultStringMotherMedical. Each call has its own flag.
     */
    class PregReg extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl;
        ProgressBar progressBar;
        int totalCount = 0;

        public PregReg() {
            dl = ProgressDialog.show(context, "", "");
        }

        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView)dl.findViewById(R.id.pro_textView1);
            TextView pro_textView2 = (TextView)dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar)dl.findViewById(R.id.progressBar1);
            textView_service_count = (TextView)dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("3 / 8");
            // Progress maximum from the local pregnancy registration count.
            totalCount = mydb.getAllPWRegCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            pro_textView1.setText(context.getResources().getString(R.string.lb_ma_lprd));
            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/",
                        "GetServerRegistrationDetails_Test");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", "0");
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", "0");
                request.addProperty("Rural_Urban", "0");
                request.addProperty("HealthBlock_Code", "0");
                request.addProperty("Taluka_Code", "0");
                request.addProperty("HealthFacility_Code", "0");
                request.addProperty("HealthSubFacility_Code", "0");
                request.addProperty("Village_Code", "0");
                request.addProperty("Mode", "3");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", rchID);
                Log.e(TAG, "Request: preg reg");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                resultStringPregReg = androidHttpTransport.responseDump;
            } catch (Exception e1) {
                e1.printStackTrace();
                messagePregReg = "Exception";
            }

            // Second request in its own try, so a Mode 3 failure does not stop the Mode 4 call.
            try {
                SoapObject request = new SoapObject("http://tempuri.org/",
                        "GetServerRegistrationDetails_Test");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", "0");
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", "0");
                request.addProperty("Rural_Urban", "0");
                request.addProperty("HealthBlock_Code", "0");
                request.addProperty("Taluka_Code", "0");
                request.addProperty("HealthFacility_Code", "0");
                request.addProperty("HealthSubFacility_Code", "0");
                request.addProperty("Village_Code", "0");
                request.addProperty("Mode", "4");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", rchID);
                Log.e(TAG, "Request: preg reg 2");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                resultStringMotherMedical = androidHttpTransport.responseDump;
            } catch (Exception e1) {
                e1.printStackTrace();
                messageMedical = "Exception";
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                // Both calls must succeed before ANC starts. On failure both flags are cleared
                // together, whichever one was set.
                if (messageMedical == null && messagePregReg == null) {
                    new ANC().execute();
                } else {
                    showAlert(context.getResources().getString(R.string.lb_ma_more1));
                    messageMedical = null;
                    messagePregReg = null;
                }
            }

        }
    }

    /**
     * Step 4 of 8: fetches Mode 5 for rchID into resultStringAnc, then starts Delivery.
     */
    class ANC extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl;
        ProgressBar progressBar;
        int totalCount = 0;

        public ANC() {
            dl = ProgressDialog.show(context, "", "");
        }

        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView)dl.findViewById(R.id.pro_textView1);
            TextView pro_textView2 = (TextView)dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar)dl.findViewById(R.id.progressBar1);
            textView_service_count = (TextView)dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("4 / 8");
            // Progress maximum from the local ANC count.
            totalCount = mydb.getAllAncCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            pro_textView1.setText(context.getResources().getString(R.string.lb_ma_lancd));
            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/",
                        "GetServerRegistrationDetails_Test");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", "0");
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", "0");
                request.addProperty("Rural_Urban", "0");
                request.addProperty("HealthBlock_Code", "0");
                request.addProperty("Taluka_Code", "0");
                request.addProperty("HealthFacility_Code", "0");
                request.addProperty("HealthSubFacility_Code", "0");
                request.addProperty("Village_Code", "0");
                request.addProperty("Mode", "5");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", rchID);
                Log.e(TAG, "Request: anc");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                resultStringAnc = androidHttpTransport.responseDump;
            } catch (Exception e1) {
                e1.printStackTrace();
                messageANC = "Exception";
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                // Only messageANC decides whether the chain continues to Delivery.
                if (messageANC == null) {
                    new Delivery().execute();
                } else {
                    showAlert(context.getResources().getString(R.string.lb_ma_more1));
                    messageANC = null;
                }
            }

        }
    }

    /**
     * Step 5 of 8: fetches Mode 6 for rchID into resultStringDelivery, then starts Infant.
     */
    class Delivery extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl;
        ProgressBar progressBar;
        int totalCount = 0;

        public Delivery() {
            dl = ProgressDialog.show(context, "", "");
        }

        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView)dl.findViewById(R.id.pro_textView1);
            TextView pro_textView2 = (TextView)dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar)dl.findViewById(R.id.progressBar1);
            textView_service_count = (TextView)dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("5 / 8");
            // Progress maximum from the local delivery count.
            totalCount = mydb.getAllDeliveryCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            pro_textView1.setText(context.getResources().getString(R.string.lb_ma_ldd));
            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/",
                        "GetServerRegistrationDetails_Test");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", "0");
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", "0");
                request.addProperty("Rural_Urban", "0");
                request.addProperty("HealthBlock_Code", "0");
                request.addProperty("Taluka_Code", "0");
                request.addProperty("HealthFacility_Code", "0");
                request.addProperty("HealthSubFacility_Code", "0");
                request.addProperty("Village_Code", "0");
                request.addProperty("Mode", "6");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", rchID);
                Log.e(TAG, "Request: delivery");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                resultStringDelivery = androidHttpTransport.responseDump;
            } catch (Exception e1) {
                e1.printStackTrace();
                messageDelivery = "Exception";
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                if (messageDelivery == null) {
                    new Infant().execute();
                } else {
                    showAlert(context.getResources().getString(R.string.lb_ma_more1));
                    messageDelivery = null;
                }
            }

        }
    }

    /**
     * Runs after Delivery and before PNC with Mode 7. Its counter reads 7 / 8, while PNC, which
     * runs after it, reads 6 / 8.
     */
    class Infant extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl;
        ProgressBar progressBar;
        int totalCount = 0;

        public Infant() {
            dl = ProgressDialog.show(context, "", "");
        }

        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView)dl.findViewById(R.id.pro_textView1);
            TextView pro_textView2 = (TextView)dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar)dl.findViewById(R.id.progressBar1);
            textView_service_count = (TextView)dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("7 / 8");
            // Progress maximum from the local infant count.
            totalCount = mydb.getAllInfantCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            pro_textView1.setText(context.getResources().getString(R.string.lb_ma_lid));
            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/",
                        "GetServerRegistrationDetails_Test");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", "0");
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", "0");
                request.addProperty("Rural_Urban", "0");
                request.addProperty("HealthBlock_Code", "0");
                request.addProperty("Taluka_Code", "0");
                request.addProperty("HealthFacility_Code", "0");
                request.addProperty("HealthSubFacility_Code", "0");
                request.addProperty("Village_Code", "0");
                request.addProperty("Mode", "7");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", rchID);
                Log.e(TAG, "Request: infant");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                resultStringInfantReg = androidHttpTransport.responseDump;
            } catch (Exception e1) {
                e1.printStackTrace();
                messageInfant = "Exception";
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                // On success goes to PNC, the last fetch of the mother chain.
                if (messageInfant == null) {
                    new PNC().execute();
                } else {
                    showAlert(context.getResources().getString(R.string.lb_ma_more1));
                    messageInfant = null;
                }
            }

        }
    }

    /**
     * Last fetch of the mother chain, Mode 8. On success it calls updateAllDataOfBeneficiary,
     * which parses all the stored mother responses.
     */
    class PNC extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl;
        ProgressBar progressBar;
        int totalCount = 0;

        public PNC() {
            dl = ProgressDialog.show(context, "", "");
        }

        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView)dl.findViewById(R.id.pro_textView1);
            TextView pro_textView2 = (TextView)dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar)dl.findViewById(R.id.progressBar1);
            textView_service_count = (TextView)dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("6 / 8");
            // Progress maximum from the local PNC count.
            totalCount = mydb.getAllPncCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            pro_textView1.setText(context.getResources().getString(R.string.lb_ma_lpd));
            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                SoapObject request = new SoapObject("http://tempuri.org/",
                        "GetServerRegistrationDetails_Test");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", "0");
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", "0");
                request.addProperty("Rural_Urban", "0");
                request.addProperty("HealthBlock_Code", "0");
                request.addProperty("Taluka_Code", "0");
                request.addProperty("HealthFacility_Code", "0");
                request.addProperty("HealthSubFacility_Code", "0");
                request.addProperty("Village_Code", "0");
                request.addProperty("Mode", "8");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", rchID);
                Log.e(TAG, "Request: pnc");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                resultStringPnc = androidHttpTransport.responseDump;
            } catch (Exception e1) {
                e1.printStackTrace();
                messagePnc = "Exception";
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                // The parse runs inside onPostExecute, so every mother-record database write
                // happens on the UI thread after this dialog has been dismissed.
                if (messagePnc == null) {
                    updateAllDataOfBeneficiary();
                } else {
                    showAlert(context.getResources().getString(R.string.lb_ma_more1));
                    messagePnc = null;
                }
            }

        }
    }

    /**
     * Shown as step 8 / 8: for every row from getRecordPregReg it calls pregRegStatus1 with that
     * row's rch_id, then fills the bar and starts MaternalDeathcases.
     */
    class PregregSatus extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl;
        ProgressBar progressBar;
        /**
         * Used only as the value that fills the 100-step bar once the loop ends.
         */
        int totalCount = 100;

        public PregregSatus() {
            dl = ProgressDialog.show(context, "", "");
        }

        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView)dl.findViewById(R.id.pro_textView1);
            TextView pro_textView2 = (TextView)dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar)dl.findViewById(R.id.progressBar1);
            textView_service_count = (TextView)dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("8 / 8");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            pro_textView1.setText(context.getResources().getString(R.string.lb_ma_lrcs));
            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Walks every returned row with do/while after moveToFirst, so an empty result makes
            // no calls.
            c = mydb.getRecordPregReg();
            if (c.moveToFirst()) {
                do {
                    String rch_id = c.getString(c.getColumnIndex("rch_id"));
                    mydb.pregRegStatus1(rch_id);

                } while (c.moveToNext());

            }

            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Progress views may be touched only on the UI thread, hence runOnUiThread.
                    // The dialog check avoids updating one already dismissed.
                    if (dl != null && dl.isShowing()) {
                        progressBar.setProgress(totalCount);
                    }
                }
            });
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                // The deletion and maternal death step starts only if this dialog is still
                // showing.
                new MaternalDeathcases().execute();
            }

        }
    }

    /**
     * Step 1 of 4 in the child chain: Mode 12 with rchID, which for child rows holds the mcts_id
     * tag. On success it starts ChildReg.
     */
    class ChildPnc extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl;
        ProgressBar progressBar;
        int totalCount = 0;

        public ChildPnc() {
            dl = ProgressDialog.show(context, "", "");
        }

        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView)dl.findViewById(R.id.pro_textView1);
            TextView pro_textView2 = (TextView)dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar)dl.findViewById(R.id.progressBar1);
            textView_service_count = (TextView)dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("1 / 4");
            // Progress maximum from the local infant PNC count.
            totalCount = mydb.getAllInfantPncCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            pro_textView1.setText(context.getResources().getString(R.string.lb_ma_lcpd));
            dl.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/",
                        "GetServerRegistrationDetails_Test");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", "0");
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", "0");
                request.addProperty("Rural_Urban", "0");
                request.addProperty("HealthBlock_Code", "0");
                request.addProperty("Taluka_Code", "0");
                request.addProperty("HealthFacility_Code", "0");
                request.addProperty("HealthSubFacility_Code", "0");
                request.addProperty("Village_Code", "0");
                request.addProperty("Mode", "12");
                request.addProperty("Financial_Year", "0");
                // Child PNC is requested by rchID, while the next two child steps use crchID.
                request.addProperty("Registration_no", rchID);
                Log.e(TAG, "Request: child pnc");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                resultStringChildPnc = androidHttpTransport.responseDump;

            } catch (Exception e1) {
                e1.printStackTrace();
                messageInfantPnc = "Exception";
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                if (messageInfantPnc == null) {
                    new ChildReg().execute();
                } else {
                    showAlert(context.getResources().getString(R.string.lb_ma_more1));
                    messageInfantPnc = null;
                }
            }

        }
    }

    /**
     * Step 2 of 4: Mode 9 with crchID into resultStringChildReg. On success it starts
     * ChildTracking.
     */
    class ChildReg extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl;
        ProgressBar progressBar;
        int totalCount = 0;

        public ChildReg() {
            dl = ProgressDialog.show(context, "", "");
        }

        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView)dl.findViewById(R.id.pro_textView1);
            TextView pro_textView2 = (TextView)dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar)dl.findViewById(R.id.progressBar1);
            textView_service_count = (TextView)dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("2 / 4");
            // Progress maximum from the local child registration count.
            totalCount = mydb.getAllChildRegCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            pro_textView1.setText(context.getResources().getString(R.string.lb_ma_lcrd));
            dl.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/",
                        "GetServerRegistrationDetails_Test");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", "0");
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", "0");
                request.addProperty("Rural_Urban", "0");
                request.addProperty("HealthBlock_Code", "0");
                request.addProperty("Taluka_Code", "0");
                request.addProperty("HealthFacility_Code", "0");
                request.addProperty("HealthSubFacility_Code", "0");
                request.addProperty("Village_Code", "0");
                request.addProperty("Mode", "9");
                request.addProperty("Financial_Year", "0");
                // The child's own ID, not the mother-side ID, is sent for this request.
                request.addProperty("Registration_no", crchID);
                Log.e(TAG, "Request: child reg");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                resultStringChildReg = androidHttpTransport.responseDump;

            } catch (Exception e1) {
                e1.printStackTrace();
                messageChild = "Exception";
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                if (messageChild == null) {
                    new ChildTracking().execute();
                } else {
                    showAlert(context.getResources().getString(R.string.lb_ma_more1));
                    messageChild = null;
                }
            }

        }
    }

    /**
     * Step 3 of 4: Mode 10 with crchID. On success it calls updateAllDataOfChild, which parses the
     * three child responses.
     */
    class ChildTracking extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl;
        ProgressBar progressBar;
        int totalCount = 0;

        public ChildTracking() {
            dl = ProgressDialog.show(context, "", "");
        }

        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView)dl.findViewById(R.id.pro_textView1);
            TextView pro_textView2 = (TextView)dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar)dl.findViewById(R.id.progressBar1);
            textView_service_count = (TextView)dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("3 / 4");
            // Progress maximum from the local vaccination count.
            totalCount = mydb.getAllVaccinationCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            pro_textView1.setText(context.getResources().getString(R.string.lb_ma_lct));
            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/",
                        "GetServerRegistrationDetails_Test");
                request.addProperty("id", webserviceId);
                request.addProperty("pwd", webservicePwd);
                request.addProperty("ANM_ID", "0");
                request.addProperty("State_Code", state_code);
                request.addProperty("District_Code", "0");
                request.addProperty("Rural_Urban", "0");
                request.addProperty("HealthBlock_Code", "0");
                request.addProperty("Taluka_Code", "0");
                request.addProperty("HealthFacility_Code", "0");
                request.addProperty("HealthSubFacility_Code", "0");
                request.addProperty("Village_Code", "0");
                request.addProperty("Mode", "10");
                request.addProperty("Financial_Year", "0");
                request.addProperty("Registration_no", crchID);
                Log.e(TAG, "Request: c track 12");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(null, ConstantsUrls.SERVICE_HOST + "/WebService_RCH.asmx", URLConstants.TIMEOUT);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/GetServerRegistrationDetails_Test", envelope);
                resultStringChildTracking = androidHttpTransport.responseDump;

            } catch (Exception e1) {
                e1.printStackTrace();
                messageChildTrack2012 = "Exception";
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                if (messageChildTrack2012 == null) {
                    // Parsing and all child writes run here on the UI thread.
                    updateAllDataOfChild();
                } else {
                    showAlert(context.getResources().getString(R.string.lb_ma_more1));
                    messageChildTrack2012 = null;
                }
            }

        }
    }

    /**
     * Registration numbers flagged for deletion during parsing. Both lists are applied in
     * MaternalDeathcases.onPostExecute.
     */
    ArrayList<String> deleted_PWBeneficiaryList = new ArrayList<String>();
    ArrayList<String> deleted_CHBeneficiaryList = new ArrayList<String>();

    /**
     * Final mother step: calls ECMaternalDeathStatus for every mcts_id from getMaternalDeathList,
     * then applies the queued deletions and shows the success alert. Unlike the fetch steps, its
     * onPostExecute does these even if the dialog is already gone.
     */
    class MaternalDeathcases extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl;
        ProgressBar progressBar;

        public MaternalDeathcases() {
            dl = ProgressDialog.show(context, "", "");
        }

        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView)dl.findViewById(R.id.pro_textView1);
            TextView pro_textView2 = (TextView)dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar)dl.findViewById(R.id.progressBar1);
            textView_service_count = (TextView)dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("8 / 8");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            pro_textView1.setText(context.getResources().getString(R.string.lb_ma_lrcs));
            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Every row of the maternal death list is handled. An empty list makes no calls.
            c = mydb.getMaternalDeathList();
            if (c.moveToFirst()) {
                do {
                    String mcts_id = c.getString(c.getColumnIndex("mcts_id"));
                    mydb.ECMaternalDeathStatus(mcts_id);
                } while (c.moveToNext());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
            }
            // Deletions are applied after the status updates, mothers first, then children, each
            // by registration number.
            for (String deletedId : deleted_PWBeneficiaryList) {
                mydb.updateDeleteBeneficiaryState_PW(deletedId);
            }
            for (String deletedId : deleted_CHBeneficiaryList) {
                mydb.updateDeleteBeneficiaryState_CH(deletedId);
            }
            // Success message that ends the mother chain.
            showAlert(context.getString(R.string.update_beneficiary_successfully_label));
        }
    }

    /**
     * Last child step: maps each stored immunisation code to a vaccine column name and writes it
     * back through Serverimmu inside one database transaction, then shows the success alert.
     */
    class ChildTracking1 extends AsyncTask<Void, Void, Void> {
        ProgressDialog dl;
        ProgressBar progressBar;
        int totalCount = 100;

        public ChildTracking1() {
            dl = ProgressDialog.show(context, "", "");
        }

        protected void onPreExecute() {
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView pro_textView1 = (TextView)dl.findViewById(R.id.pro_textView1);
            TextView pro_textView2 = (TextView)dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar)dl.findViewById(R.id.progressBar1);
            textView_service_count = (TextView)dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("4 / 4");
            progressBar.setMax(100);
            progressBar.setProgress(0);
            pro_textView1.setText(context.getResources().getString(R.string.lb_ma_lrcs));
            dl.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The begin call comes before the try, so the finally block always pairs it with
            // endTransaction, even when a row's call throws.
            mydb.beginTransaction(mydb.getSQLiteDataBaseObject());
            try {
            c = mydb.getImmuDetails();
            if (c.moveToFirst()) {
                do {
                    // Codes map one to one to names. 32, 34, 36 and any code outside 1 to 44 match
                    // no branch and pass null. Example: code 44 gives mr1 and code 33 gives mr2.
                    Integer immuCode = c.getInt(c.getColumnIndex("immu_code"));
                    String immuDate = c.getString(c.getColumnIndex("immu_date"));
                    String crchId = c.getString(c.getColumnIndex("crch_id"));
                    String closurereason = c.getString(c.getColumnIndex("clouser_reason"));
                    immu_name = null;
                    if (immuCode == 1) {
                        immu_name = "bcg0";
                    } else if (immuCode == 2) {
                        immu_name = "opv0";
                    } else if (immuCode == 3) {
                        immu_name = "opv1";
                    } else if (immuCode == 4) {
                        immu_name = "opv2";
                    } else if (immuCode == 5) {
                        immu_name = "opv3";
                    } else if (immuCode == 6) {
                        immu_name = "pbooster1";
                    } else if (immuCode == 7) {
                        immu_name = "dpt1";
                    } else if (immuCode == 8) {
                        immu_name = "dpt2";
                    } else if (immuCode == 9) {
                        immu_name = "dpt3";
                    } else if (immuCode == 10) {
                        immu_name = "dbooster1";
                    } else if (immuCode == 11) {
                        immu_name = "dbooster2";
                    } else if (immuCode == 12) {
                        immu_name = "hepb0";
                    } else if (immuCode == 13) {
                        immu_name = "hepb1";
                    } else if (immuCode == 14) {
                        immu_name = "hepb2";
                    } else if (immuCode == 15) {
                        immu_name = "hepb3";
                    } else if (immuCode == 16) {
                        immu_name = "pentavelent1";
                    } else if (immuCode == 17) {
                        immu_name = "pentavalent2";
                    } else if (immuCode == 18) {
                        immu_name = "pentavalent3";
                    } else if (immuCode == 19) {
                        immu_name = "khasra";
                    } else if (immuCode == 20) {
                        immu_name = "khasra2";
                    } else if (immuCode == 21) {
                        immu_name = "tt10";
                    } else if (immuCode == 22) {
                        immu_name = "tt16";
                    } else if (immuCode == 23) {
                        immu_name = "vitamina";
                    } else if (immuCode == 24) {
                        immu_name = "vitamina2";
                    } else if (immuCode == 25) {
                        immu_name = "vitamina3";
                    } else if (immuCode == 26) {
                        immu_name = "vitamina4";
                    } else if (immuCode == 27) {
                        immu_name = "vitamina5";
                    } else if (immuCode == 28) {
                        immu_name = "vitamina6";
                    } else if (immuCode == 29) {
                        immu_name = "vitamina7";
                    } else if (immuCode == 30) {
                        immu_name = "vitamina8";
                    } else if (immuCode == 31) {
                        immu_name = "vitamina9";
                    } else if (immuCode == 35) {
                        immu_name = "rota1";
                    } else if (immuCode == 37) {
                        immu_name = "rota2";
                    } else if (immuCode == 38) {
                        immu_name = "rota3";
                    } else if (immuCode == 39) {
                        immu_name = "ipv1";
                    } else if (immuCode == 40) {
                        immu_name = "ipv2";
                    } else if (immuCode == 33) {
                        immu_name = "mr2";
                    } else if (immuCode == 44) {
                        immu_name = "mr1";
                    } else if (immuCode == 41) {
                        immu_name = "pcv1";
                    } else if (immuCode == 42) {
                        immu_name = "pcv2";
                    } else if (immuCode == 43) {
                        immu_name = "pcv_b";
                    }

                    // Written for every row, with the row's crch_id, immunisation date and closure
                    // reason, even when immu_name is null.
                    mydb.Serverimmu(crchId, immu_name, immuDate, closurereason);
                } while (c.moveToNext());
                // Reached only when the cursor has at least one row. With no rows, the transaction
                // ends without this call.
                mydb.successFullTransaction(mydb.getSQLiteDataBaseObject());
            }
            } finally {
                mydb.endTransaction(mydb.getSQLiteDataBaseObject());
            }

            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sets the bar to its maximum of 100 on the UI thread, with no dialog check
                    // here.
                    progressBar.setProgress(totalCount);
                }
            });

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
            }
            // Shown whether or not the dialog was still up. It ends the child chain.
            showAlert(context.getString(R.string.update_beneficiary_successfully_label));

        }
    }

    /**
     * Shows a titled message dialog whose OK button only closes it. It is used both for the
     * failure message that ends a chain and for the final success messages. It must be called on
     * the UI thread with a context that can host a dialog.
     */
    public void showAlert(String messageAlert) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.app_name)).setMessage(messageAlert)
                .setPositiveButton(context.getResources().getString(R.string.lb_wst_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

    }
}
