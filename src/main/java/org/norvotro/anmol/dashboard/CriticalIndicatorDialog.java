/*
 * Shows a bottom-sheet dialog with a per-village table for one dashboard indicator, where each row
 * holds a denominator count, a reported count and an integer percentage. The caller first hands in
 * the database helper, the filter values and two query triples through initParam, then shows the
 * fragment. onCreateDialog builds the dialog, and bindCriticalIndicatorList picks column headings
 * from the indicator number. It then fills the shared records list through one of the two village
 * methods and attaches an AnmDashBoardAdapter built from those rows. Indicators 6 and 7 take the
 * denominator from preloaded estimate lists in AllConstants, and every other indicator takes it
 * from a registered-count query.
 */
package org.norvotro.anmol.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.norvotro.anmol.R;
import org.norvotro.anmol.eanmapp.AllConstants;
import org.norvotro.anmol.eanmapp.CustomBottomDialog;
import org.norvotro.anmol.eanmapp.DBAdapter;

/**
 * The fragment holds no data until initParam runs, and all its rows are computed at once while the
 * dialog is being created. Nothing is loaded later or in the background.
 */
public class CriticalIndicatorDialog extends DialogFragment {

    /**
     * lv_villages is static, so it points at the list view of whichever instance last ran
     * bindCriticalIndicatorList. Another open copy of this dialog would overwrite it.
     */
    Activity activity;    public static ListView lv_villages;
    /**
     * The header cells are static as well and are reassigned on every bind. tv_head_2 always gets
     * the village label, tv_head_3 to tv_head_5 get per-indicator text, and tv_head_6 is hidden in
     * every handled case.
     */
    public static TextView tv_head_2, tv_head_3, tv_head_4,
            tv_head_5, tv_head_6;
    /**
     * subCenterCode, ashaCode and financialYear go into every count query. village_Code is used
     * only to pick which villages the cursor returns, and each row is then counted by that row's
     * own village code.
     */
    String subCenterCode,village_Code,ashaCode,financialYear;
    /**
     * Selects the switch branch in bindCriticalIndicatorList. The estimated method also checks it
     * to choose between the EC list (6) and the PW list (7).
     */
    int whichIndicator;
    DBAdapter helper;
    /**
     * The rows shown in the table. The village methods clear and refill this list, and the same
     * list object is handed to the adapter, so the adapter sees whatever the last fill produced.
     */
    ArrayList<RecordsListItem> records;
    ImageView btnCancel, btnDownload;
    TextView textView_heading;
    /**
     * Kept as a field because the cancel listener and the view lookups in
     * bindCriticalIndicatorList both reach the dialog through it after onCreateDialog returns.
     */
    Dialog dialog;
    /**
     * tableName, selection and queryCondition give the reported (numerator) count. The registered*
     * triple gives the denominator for every indicator except 6 and 7. headerTitle becomes the
     * dialog's heading text.
     */
    private String tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery, headerTitle;

    /**
     * Must be called before the fragment is shown. onCreateDialog reads these fields straight
     * away, and a null helper makes the village lookup throw inside the case's try block, leaving
     * the list without an adapter. records starts as a new empty list on each call, so data from
     * an earlier configuration is dropped.
     */
    public void initParam(Activity activity, DBAdapter helper, ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> criticalIndicatorItemsList, String subCenterCode,String village_Code, String ashaCode, String financialYear, int whichIndicator, String tableName, String selection,String queryCondition, String registeredTableName, String registeredSelection, String registeredSelectionQuery, String headerTitle) {
        this.activity = activity;
        this.helper = helper;
        this.subCenterCode = subCenterCode;
        this.ashaCode = ashaCode;
        this.village_Code = village_Code;
        this.financialYear = financialYear;
        this.whichIndicator = whichIndicator;
        this.records = new ArrayList<>();
        this.tableName = tableName;
        this.selection = selection;
        this.queryCondition = queryCondition;
        this.registeredTableName = registeredTableName;
        this.registeredSelection = registeredSelection;
        this.registeredSelectionQuery = registeredSelectionQuery;
        this.headerTitle = headerTitle;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Falls back to the host activity when initParam was given null or was never called. In
        // that case the other fields stay null and only the dialog frame will build cleanly.
        if (activity == null) {
            activity = getActivity();
        }
        // Fraction of the screen height the bottom dialog takes up.
        float y = 0.78F;
        // The cast truncates. For example, 1920 px × 0.78 = 1497.6, which becomes 1497 px, and a
        // 2000 px screen gives 1560 px.
        int dialogHeight = (int) (activity.getResources().getDisplayMetrics().heightPixels * y);
        // Every findViewById below goes through this dialog, so the dialog must be built with the
        // list layout first. The context passed is getActivity(), not the activity field.
        dialog = new CustomBottomDialog(R.layout.critical_indicator_list_screen, dialogHeight, getActivity());
        // The heading view is found here, but its text is set later by the village methods. The
        // adapter constructors then read that text back.
        textView_heading = dialog.findViewById(R.id.textView_heading);
        btnCancel = (ImageView) dialog.findViewById(R.id.btnCancel);
        // The download icon is looked up only so it can be hidden right after the cancel listener
        // is attached. This dialog never offers a download.
        btnDownload = (ImageView) dialog.findViewById(R.id.btnDownload);
        // Cancel only dismisses the dialog and keeps no result.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }); btnDownload.setVisibility(View.GONE);
        // All count queries run here, synchronously, before the dialog is returned. A sub-centre
        // with many villages means two queries per village plus two for the Direct Entry row
        // before anything shows.
        bindCriticalIndicatorList(whichIndicator);
        return dialog;
    }

    /**
     * Sets the five header cells for the chosen indicator, then builds the village rows and
     * attaches the adapter. Every case 1 to 56 follows the same three steps: set headings, fill
     * records and a village list, set an adapter carrying the indicator number. Any other number
     * leaves the layout's default headings and no adapter.
     */
    private void bindCriticalIndicatorList(int whichIndicator) {

        // These lookups must come before either village method runs, because both methods write
        // tv_head_2 through the static field.
        tv_head_2 = dialog.findViewById(R.id.tv_head_2);
        tv_head_3 = dialog.findViewById(R.id.tv_head_3);
        tv_head_4 = dialog.findViewById(R.id.tv_head_4);
        tv_head_5 = dialog.findViewById(R.id.tv_head_5);
        tv_head_6 = dialog.findViewById(R.id.tv_head_6);
        lv_villages = dialog.findViewById(R.id.lv_villages);

        // Case labels do not need to be in order, and 55 appears among the forties without effect.
        // Only 6 and 7 use the estimated method, while all other handled numbers use
        // registered-count queries.
        switch (whichIndicator) {
            // The generic heading set: column 3 is the registered count, column 4 the reported
            // count, column 5 the integer percentage. These match the third, fourth and fifth
            // values stored in each RecordsListItem.
            case 1:

                // Each case has its own try, so a failing query or a missing resource only prints
                // a stack trace. The list then has no adapter, and the headings set before the
                // failure stay on screen.
                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    // Hidden because each row carries only three values under the village name.
                    tv_head_6.setVisibility(View.GONE);
                    // The method fills this list with one entry per village plus the Direct Entry
                    // entry, in the same order as records. The adapter gets both lists and can
                    // pair them by position.
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    // Besides filling the lists, this call sets textView_heading to headerTitle.
                    // It must therefore run before the adapter is constructed, or the adapter
                    // would read the layout's placeholder heading.
                    getAllVillageListBySubCenterCode(helper, villageList);
                    // The fifth argument is the heading text at this moment, which headerTitle has
                    // just set. The query fields are passed through unchanged, and the literal 1
                    // tells the adapter which indicator it is showing.
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList,1,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    // Only logged: the user sees the dialog with headings but an empty list.
                    e.printStackTrace();
                }
                break;
            // Same as case 1 except for the number passed to the adapter. The counts do not depend
            // on the number, because the village method uses only the query fields given to
            // initParam.
            case 2:

                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 2,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same headings and registered-count method as case 1. Only the adapter's indicator
            // number differs.
            case 3:
                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 3,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same generic layout as case 1, with the adapter told it is indicator 4.
            case 4:
                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 4,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same as case 1 with indicator 5. Any difference in the counts must come from the
            // tableName, selection and queryCondition the caller supplied.
            case 5:

                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 5,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 6://Estimated EC

                try {
                    // Column 3 holds the estimated figure instead of a registered count, and
                    // column 4 the registered records counted by the reported query. The
                    // percentage is therefore registered as a share of estimated.
                    tv_head_3.setText("Estimated EC");
                    tv_head_4.setText("Registered");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    // Uses the estimated method, which ignores the registered* query fields and
                    // reads AllConstants.estimatedEcCounts because whichIndicator is 6.
                    getAllVillageListBySubCenterCodeForEstimated(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 6,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same headings pattern as case 6. Because whichIndicator is 7, the estimated method
            // reads AllConstants.estimatedPwCounts instead of the EC list.
            case 7://Estimated PW
                try {
                    tv_head_3.setText("Estimated PW");
                    tv_head_4.setText("Registered");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    // For indicator 7 the EC list check fails on the indicator number, so only the
                    // PW list can supply the denominator.
                    getAllVillageListBySubCenterCodeForEstimated(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 7,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Cases 8 to 10 go back to the generic registered/reported layout of case 1.
            case 8:

                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 8,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9:

                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 9,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10:
                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 10,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // From here, headings come from string resources. Column 5 is built by prefixing "% of
            // " to the column 4 label, so it always names the same measure as column 4.
            case 11:

                try {
                    // getResources() comes from the fragment, so this case needs the fragment
                    // attached to an activity. If it is not, the call throws and the catch below
                    // leaves the list empty.
                    tv_head_3.setText(getResources().getString(R.string.lb_constants_4));
                    tv_head_4.setText(getResources().getString(R.string.Early_initiation_of_breast));
                    tv_head_5.setText("% of " + getResources().getString(R.string.Early_initiation_of_breast));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 11,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Cases 12 to 19 share lb_dkf_trec as the column 3 label and differ only in the column
            // 4 measure and the indicator number.
            case 12:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_trec));
                    tv_head_4.setText(getResources().getString(R.string.EC_Registered_with_Aadhar_Enrolment_number));
                    tv_head_5.setText("% of " + getResources().getString(R.string.EC_Registered_with_Aadhar_Enrolment_number));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 12,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The column 4 label here comes from lb_dashboard_56. The rows still come from the
            // same registered/reported computation.
            case 13:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_trec));
                    tv_head_4.setText(getResources().getString(R.string.lb_dashboard_56));
                    tv_head_5.setText("% of " + getResources().getString(R.string.lb_dashboard_56));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 13,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same lb_dkf_trec denominator heading as cases 12 to 19, with EC_with_no_Children as
            // the measured count.
            case 14:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_trec));
                    tv_head_4.setText(getResources().getString(R.string.EC_with_no_Children));
                    tv_head_5.setText("% of " + getResources().getString(R.string.EC_with_no_Children));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 14,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 15:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_trec));
                    tv_head_4.setText(getResources().getString(R.string.EC_with_one_living_Child));
                    tv_head_5.setText("% of " + getResources().getString(R.string.EC_with_one_living_Child));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 15,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same pattern, with the column 4 label taken from EC_with_2_or_more_living_children.
            case 16:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_trec));
                    tv_head_4.setText(getResources().getString(R.string.EC_with_2_or_more_living_children));
                    tv_head_5.setText("% of " + getResources().getString(R.string.EC_with_2_or_more_living_children));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 16,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 17:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_trec));
                    tv_head_4.setText(getResources().getString(R.string.usage_of_contraceptive));
                    tv_head_5.setText("% of " + getResources().getString(R.string.usage_of_contraceptive));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 17,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same pattern. The adapter is constructed with indicator 18.
            case 18:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_trec));
                    tv_head_4.setText(getResources().getString(R.string.Usage_of_spacing_methods));
                    tv_head_5.setText("% of " + getResources().getString(R.string.Usage_of_spacing_methods));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList,18,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 19:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_trec));
                    tv_head_4.setText(getResources().getString(R.string.Usage_of_Emergency_methods));
                    tv_head_5.setText("% of " + getResources().getString(R.string.Usage_of_Emergency_methods));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 19,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Cases 20 and 21 use lb_constants_4 for column 3, like case 11, rather than
            // lb_dkf_trec.
            case 20:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_constants_4));
                    tv_head_4.setText(getResources().getString(R.string.Usage_of_IUCD_methods));
                    tv_head_5.setText("% of " + getResources().getString(R.string.Usage_of_IUCD_methods));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 20,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 21:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_constants_4));
                    tv_head_4.setText(getResources().getString(R.string.Usage_of_Post_Partum));
                    tv_head_5.setText("% of " + getResources().getString(R.string.Usage_of_Post_Partum));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 21,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Case 22 and cases 34 to 39 use lb_dkf_tcp as the column 3 label.
            case 22:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_tcp));
                    tv_head_4.setText(getResources().getString(R.string.Newborns_who_were_visited));
                    tv_head_5.setText("% of " + getResources().getString(R.string.Newborns_who_were_visited));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 22,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Cases 23 to 32 use lb_dkf_tdr as the column 3 label. The numbers come from whichever
            // queries the caller passed, not from this label.
            case 23:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_tdr));
                    tv_head_4.setText(getResources().getString(R.string.lb_dashboard_54));
                    tv_head_5.setText("% of " + getResources().getString(R.string.lb_dashboard_54));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 23,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 24:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_tdr));
                    tv_head_4.setText(getResources().getString(R.string.Mothers_who_did_not_receive_any_PNC_service));
                    tv_head_5.setText("% of " + getResources().getString(R.string.Mothers_who_did_not_receive_any_PNC_service));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 24,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 25:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_tdr));
                    tv_head_4.setText(getResources().getString(R.string.Full_ANC_Services_given_to_PW));
                    tv_head_5.setText("% of " + getResources().getString(R.string.Full_ANC_Services_given_to_PW));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 25,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Unlike its neighbours, column 4 is the plain "Reported" text. Column 5 is a resource
            // label on its own, without the "% of " prefix.
            case 26:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_tdr));
                    tv_head_4.setText("Reported");
                    tv_head_5.setText(getResources().getString(R.string.lb_dashboard_59));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 26,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Back to the resource-label pattern: column 4 is lb_dcri_hrpwp and column 5 is its "%
            // of " form.
            case 27:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_tdr));
                    tv_head_4.setText(getResources().getString(R.string.lb_dcri_hrpwp));
                    tv_head_5.setText("% of " + getResources().getString(R.string.lb_dcri_hrpwp));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 27,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 28:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_tdr));
                    tv_head_4.setText(getResources().getString(R.string.lb_dcri_sapwp));
                    tv_head_5.setText("% of " + getResources().getString(R.string.lb_dcri_sapwp));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 28,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 29:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_tdr));
                    tv_head_4.setText(getResources().getString(R.string.lb_dcri_mdr));
                    tv_head_5.setText("% of " + getResources().getString(R.string.lb_dcri_mdr));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 29,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Column 4 counts Total_Deliveries_reported against the lb_dkf_tdr denominator.
            case 30:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_tdr));
                    tv_head_4.setText(getResources().getString(R.string.Total_Deliveries_reported));
                    tv_head_5.setText("% of " + getResources().getString(R.string.Total_Deliveries_reported));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 30,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 31:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_tdr));
                    tv_head_4.setText(getResources().getString(R.string.Total_Still_Births_reported));
                    tv_head_5.setText("% of " + getResources().getString(R.string.Total_Still_Births_reported));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 31,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 32:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_tdr));
                    tv_head_4.setText(getResources().getString(R.string.Preterm_Deliveries_Reported));
                    tv_head_5.setText("% of " + getResources().getString(R.string.Preterm_Deliveries_Reported));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 32,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Case 33 uses lb_constants_4 for column 3, like cases 11, 20 and 21.
            case 33:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_constants_4));
                    tv_head_4.setText(getResources().getString(R.string.Institutional_Deliveries));
                    tv_head_5.setText("% of " + getResources().getString(R.string.Institutional_Deliveries));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 33,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Cases 34 to 39 return to the lb_dkf_tcp denominator label used by case 22.
            case 34:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_tcp));
                    tv_head_4.setText(getResources().getString(R.string.C_Section_Deliveries_Reported));
                    tv_head_5.setText("% of " + getResources().getString(R.string.C_Section_Deliveries_Reported));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 34,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The public-sector variant of case 34. The query fields supplied by the caller are
            // what separate the two counts.
            case 35:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_tcp));
                    tv_head_4.setText(getResources().getString(R.string.C_Section_Deliveries_Reported_in_public_sector_health_facilities));
                    tv_head_5.setText("% of " + getResources().getString(R.string.C_Section_Deliveries_Reported_in_public_sector_health_facilities));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 35,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The private-sector variant of case 34, with the same heading structure.
            case 36:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_tcp));
                    tv_head_4.setText(getResources().getString(R.string.C_Section_Deliveries_Reported_in_private_sector_health_facilities));
                    tv_head_5.setText("% of " + getResources().getString(R.string.C_Section_Deliveries_Reported_in_private_sector_health_facilities));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 36,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 37:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_tcp));
                    tv_head_4.setText(getResources().getString(R.string.Deliveries_conducted_by_Skilled_Birth_Attendant));
                    tv_head_5.setText("% of " + getResources().getString(R.string.Deliveries_conducted_by_Skilled_Birth_Attendant));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 37,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 38:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_tcp));
                    tv_head_4.setText(getResources().getString(R.string.Home_Delivery_Reported));
                    tv_head_5.setText("% of " + getResources().getString(R.string.Home_Delivery_Reported));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 38,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 39:
                try {
                    tv_head_3.setText(getResources().getString(R.string.lb_dkf_tcp));
                    tv_head_4.setText(getResources().getString(R.string.Discharge_after_48_hours_of_delivery));
                    tv_head_5.setText("% of " + getResources().getString(R.string.Discharge_after_48_hours_of_delivery));
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 39,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Cases 40 to 56 all use the generic headings of case 1 and the registered-count
            // method. They differ only in the number handed to the adapter.
            case 40:
                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 40,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 41:
                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 41,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 42:
                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 42,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Placed before 43 in the source, which changes nothing because a switch jumps
            // straight to the matching label.
            case 55:

                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 55,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 43:
                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 43,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 44:
                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 44,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 45:
                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 45,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 46:
                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 46,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 47:
                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 47,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 48:
                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 48,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 49:
                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 49,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 50:
                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 50,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 51:
                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 51,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Same generic layout. Indicator 52 is passed to the adapter.
            case 52:
                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 52,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 53:
                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 53,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 54:
                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 54,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The highest handled indicator, again with the generic layout.
            case 56:
                try {
                    tv_head_3.setText("Registered");
                    tv_head_4.setText("Reported");
                    tv_head_5.setText("(%) Percentage");
                    tv_head_6.setVisibility(View.GONE);
                    ArrayList<VillagePojo> villageList = new ArrayList<>();
                    getAllVillageListBySubCenterCode(helper, villageList);
                    AnmDashBoardAdapter means = new AnmDashBoardAdapter(getActivity(), records, villageList, 56,textView_heading.getText().toString(),tableName, selection,queryCondition, registeredTableName, registeredSelection,registeredSelectionQuery);
                    lv_villages.setAdapter(means);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Unhandled numbers, including 0 when initParam never set the field, leave the
            // headings and list exactly as the layout defines them.
            default:
                break;
        }
    }


    /**
     * Builds one row per village returned for village_Code, then adds a final Direct Entry row
     * under village code "0". Each row runs two count queries with the shared filters: the
     * registered triple for the denominator and the reported triple for the numerator. It returns
     * the same list it was given, now filled. An empty cursor yields just the Direct Entry row.
     */
    public List<VillagePojo> getAllVillageListBySubCenterCode(DBAdapter helper,
                                                              List<VillagePojo> villagePojos) {
        // This side effect sets the heading the adapter later reads, which is why each case calls
        // this method before building its adapter.
        textView_heading.setText(headerTitle);
        tv_head_2.setText(getResources().getString(R.string.lb_dashboard_village));
        // Clearing first means a second call replaces the rows instead of appending duplicates.
        // records is the list the adapter is given.
        records.clear();
        // The village set comes from village_Code, not from subCenterCode. The cursor is expected
        // to have village_name and village_code columns; getColumnIndex returns -1 for a missing
        // column.
        Cursor cursor = helper.getVillagesNewList(village_Code);
        // A new cursor starts before the first row, so moveToNext visits each row once and returns
        // false at the end.
        while (cursor.moveToNext()) {
            VillagePojo villagePojo = new VillagePojo();
            String villageName = cursor.getString(cursor.getColumnIndex("village_name"));
            // Each row's counts are filtered by this per-row code, not by the village_Code field
            // used to choose the cursor.
            String villageCode = cursor.getString(cursor.getColumnIndex("village_code"));
            villagePojo.setVillageCode(villageCode);
            villagePojo.setVillageName(villageName);
            villagePojos.add(villagePojo);
            // Denominator: the number of rows the registered query returns for this village and
            // the shared sub-centre, worker and year filters.
            int registeredCount = DBAdapter.rowCount(helper.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear,
                    registeredTableName, registeredSelection, registeredSelectionQuery));
            // Numerator: the same filters with the reported table, selection and condition.
            int reportedCount = DBAdapter.rowCount(helper.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear,
                    tableName, selection, queryCondition));
            // A zero denominator is swapped for 1 only for the division, so it cannot throw
            // ArithmeticException. The stored registered value stays 0, and reported 5 over
            // registered 0 shows as 500%.
            int registeredCount1 = registeredCount == 0 ? 1 : registeredCount;
            // Integer arithmetic truncates: reported 3 over registered 8 gives 300 / 8 = 37.
            // Reported 6 over registered 4 gives 150, because nothing caps the result at 100. The
            // product overflows int only above 21,474,836 reported.
            int percentage = (reportedCount * 100) / registeredCount1;
            // Counts and percentage are stored as strings, in the order registered, reported,
            // percentage. Year, sub-centre, village code and worker code are kept on each row
            // alongside them.
            records.add(new RecordsListItem("", villageName, "" + registeredCount, "" + reportedCount,
                    "" + percentage, "", financialYear, subCenterCode, villageCode,
                    ashaCode));
        }
        // Closed once the loop ends, before the Direct Entry queries, which open their own results
        // through the helper.
        cursor.close();
        // The Direct Entry row covers records saved under village code "0" with the same
        // sub-centre, worker and year. It is always added, even when every count is zero.
        VillagePojo villagePojo = new VillagePojo();
        villagePojo.setVillageCode("0");
        villagePojo.setVillageName("Direct Entry");
        villagePojos.add(villagePojo);
        // Same two-query computation as in the loop, with "0" as the village code.
        int registeredCount = DBAdapter.rowCount(helper.getTotalCountFromQuery(subCenterCode, "0", ashaCode, financialYear, registeredTableName,
                registeredSelection, registeredSelectionQuery));
        int reportedCount = DBAdapter.rowCount(helper.getTotalCountFromQuery(subCenterCode, "0", ashaCode, financialYear, tableName,
                selection, queryCondition));
        // Same zero guard: both counts zero show as 0%, and registered 0 with reported 2 shows as
        // 200%.
        int registeredCount1 = registeredCount == 0 ? 1 : registeredCount;
        int percentage = (reportedCount * 100) / registeredCount1;
        records.add(new RecordsListItem("", "Direct Entry", "" + registeredCount, "" + reportedCount, "" + percentage,
                "", financialYear, subCenterCode, "0", ashaCode));
        // This is the list passed in, now holding every village plus Direct Entry. The callers
        // ignore the return value and use their own reference.
        return villagePojos;
    }

    /**
     * Same row building as getAllVillageListBySubCenterCode, but the denominator is not queried.
     * It is read by row position from AllConstants.estimatedEcCounts for indicator 6 or
     * estimatedPwCounts for indicator 7. The lists are matched to rows only by position, so their
     * order must follow the cursor's village order. The Direct Entry row reads the index just
     * after the last village.
     */
    public List<VillagePojo> getAllVillageListBySubCenterCodeForEstimated(DBAdapter helper, List<VillagePojo> villagePojos) {
        textView_heading.setText(headerTitle);
        tv_head_2.setText(getResources().getString(R.string.lb_dashboard_village));
        records.clear();
        Cursor cursor = helper.getVillagesNewList(village_Code);
        // Row position into the estimate list. It starts at 0 for the first cursor row and ends
        // equal to the number of villages.
        int count = 0;
        while (cursor.moveToNext()) {
            VillagePojo villagePojo = new VillagePojo();
            String villageName = cursor.getString(cursor.getColumnIndex("village_name"));
            String villageCode = cursor.getString(cursor.getColumnIndex("village_code"));
            villagePojo.setVillageCode(villageCode);
            villagePojo.setVillageName(villageName);
            villagePojos.add(villagePojo);

            // Only one query per village here, giving the reported numerator.
            int reportedCount = DBAdapter.rowCount(helper.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear,
                    tableName, selection, queryCondition));

            // Stays 0 when neither estimate list applies or the lookup fails. That makes the
            // stored estimate 0 and the divisor 1.
            int estimatedCount = 0;
            try {
                // An empty list skips the lookup. The indicator check keeps the EC list from being
                // read for indicator 7.
                if (AllConstants.estimatedEcCounts.size() != 0 && whichIndicator == 6) {
                    // Any exception from this lookup, such as a position past the end of a shorter
                    // list, is caught below and the estimate falls back to 0.
                    estimatedCount = AllConstants.estimatedEcCounts.get(count);
                }
            } catch (Exception e) {
                estimatedCount = 0;
                e.printStackTrace();
            }
            // A separate try so a failure in the EC lookup cannot stop this one. Since
            // whichIndicator cannot be both 6 and 7, at most one of the two blocks assigns a
            // value.
            try {
                if (AllConstants.estimatedPwCounts.size() != 0 && whichIndicator == 7) {
                    estimatedCount = AllConstants.estimatedPwCounts.get(count);
                }
            } catch (Exception e) {
                estimatedCount = 0;
                e.printStackTrace();
            }
            // Same zero guard as the registered version. Estimated 40 with 30 registered gives
            // 3000 / 40 = 75, and estimated 0 with 12 registered gives 1200%.
            int estimatedCount1 = estimatedCount == 0 ? 1 : estimatedCount;
            int percentage = (reportedCount * 100) / estimatedCount1;
            // The third value is the estimate, matching the "Estimated EC" or "Estimated PW"
            // heading set in cases 6 and 7.
            records.add(new RecordsListItem("", villageName, "" + estimatedCount, "" + reportedCount,
                    "" + percentage, "", financialYear, subCenterCode, villageCode,
                    ashaCode));
            // Advanced after the row is added, so the next village reads the next position. After
            // the loop it equals the village count, which is the index the Direct Entry row then
            // uses.
            count++;
        }
        // Closed before the Direct Entry row, whose query does not use this cursor.
        cursor.close();
        // Direct Entry uses village code "0", as in the registered version, and is always the last
        // row.
        VillagePojo villagePojo = new VillagePojo();
        villagePojo.setVillageCode("0");
        villagePojo.setVillageName("Direct Entry");
        villagePojos.add(villagePojo);
        // Reported count for records saved without a village, under the same filters.
        int reportedCount = DBAdapter.rowCount(helper.getTotalCountFromQuery(subCenterCode, "0", ashaCode, financialYear, tableName,
                selection, queryCondition));

        // With three villages, count is 3 here, so the estimate list needs a fourth entry to give
        // Direct Entry a non-zero estimate. Otherwise the lookup fails, is caught, and the value
        // stays 0.
        int estimatedCount = 0;
        try {
            if (AllConstants.estimatedEcCounts.size() != 0 && whichIndicator == 6) {
                estimatedCount = AllConstants.estimatedEcCounts.get(count);
            }
        } catch (Exception e) {
            estimatedCount = 0;
            e.printStackTrace();
        }
        try {
            if (AllConstants.estimatedPwCounts.size() != 0 && whichIndicator == 7) {
                estimatedCount = AllConstants.estimatedPwCounts.get(count);
            }
        } catch (Exception e) {
            estimatedCount = 0;
            e.printStackTrace();
        }
        // Same guard and truncation as the village rows. With no estimate entry, the percentage
        // equals reported × 100.
        int estimatedCount1 = estimatedCount == 0 ? 1 : estimatedCount;
        int percentage = (reportedCount * 100) / estimatedCount1;
        // Added last, so Direct Entry always follows every village in records, as it does in the
        // village list.
        records.add(new RecordsListItem("", "Direct Entry", "" + estimatedCount, "" + reportedCount, "" + percentage,
                "", financialYear, subCenterCode, "0", ashaCode));
        // Returns the filled list that was passed in, as the registered version does.
        return villagePojos;
    }


}
