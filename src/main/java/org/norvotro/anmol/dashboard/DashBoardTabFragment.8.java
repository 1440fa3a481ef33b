package org.norvotro.anmol.dashboard;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.HashMap;
import org.norvotro.anmol.R;
import org.norvotro.anmol.eanmapp.AllConstants;
import org.norvotro.anmol.eanmapp.DBAdapter;

/**
 * Dashboard tab listing immunization indicators as tiles. Each tile shows a count against a
 * matching child denominator and opens a drill-down dialog when tapped. The annotation turns off
 * Android lint's check on how fragments are declared.
 */
@SuppressLint("ValidFragment")
public class DashBoardTabFragment extends Fragment {
	/**
	 * Must equal the number of switch cases below (0 to 9). A larger value adds blank tiles,
	 * because an unmatched index still inflates and adds a view. A smaller value drops the last
	 * indicators.
	 */
	int immunizationItemSize = 10;
	private CardView  card_view;
	DBAdapter mydb;
	/**
	 * financialYear2 starts as "All". These four values go into every count query and every
	 * dialog.
	 */
	private String villageCode = "", subCenterCode = "",
			ashaCode = "", financialYear2 = "All";
	/**
	 * Passed unchanged to each drill-down dialog.
	 */
	private ArrayList<HashMap<String,ArrayList<HashMap<String,String>>>> locationListVillageWise;
	LinearLayout linearLayout_immunization_main, linearLayout_immunization_main2;
	View indicatorView;

	/**
	 * Builds the immunization section. It computes the shared denominators once and fills one tile
	 * per indicator into linearLayout_immunization_main2. Then it attaches the indicator view to
	 * linearLayout_immunization_main. Each call appends a new indicatorView and new tiles; nothing
	 * here removes ones added earlier.
	 */
	private void bindDataImmunization() {
		// Made visible before any query runs, so the card stays shown even if a later step throws.
		card_view.setVisibility(View.VISIBLE);
		// Denominators are queried once and reused across tiles. Each tile must divide by the same
		// denominator its dialog re-queries, or the dialog list and the tile percentage disagree.
		// BCG and the AEFI tiles use totalRegisteredChild. Measles and Penta use child9Months. The
		// drop-out rates and 0 to 1 full immunization use child1Year, and 1 to 2 full immunization
		// uses child2Years.
		int totalRegisteredChild = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.totalRegisteredChild).getCount();//all registered child in preg_reg table
		// Today's date is spliced between the two filter parts, so these age-bounded counts can
		// change from one day to the next with no change in data.
		int child9Months = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *",  FilterQuery.childDenominatorPart1 + AllConstants.getCurrentDate() + FilterQuery.child9Months).getCount();
		int child1Year = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *",   FilterQuery.childDenominatorPart1 + AllConstants.getCurrentDate() + FilterQuery.child1Year).getCount();
		int child2Years = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *",  FilterQuery.childDenominatorPart1 + AllConstants.getCurrentDate() + FilterQuery.child2Years).getCount();
		setEstimatedAndRegisteredCountsWithTitles();
		indicatorView = findSubViewIds(linearLayout_immunization_main, linearLayout_immunization_main2);
		callBarChart(indicatorView);
		((TextView) indicatorView.findViewById(R.id.textView_heading)).setText(getResources().getString(R.string.lb_dmenu_im));
		// One tile per index. The index picks the indicator, its filter, its denominator and its
		// title.
		for(int i=0;i<immunizationItemSize;i++){
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.dashboard_item_main_sub, null);
			CardView card_view_item = (CardView) view.findViewById(R.id.card_view_item);
			TextView textView_title_found = (TextView) view.findViewById(R.id.textView_title_found);
			TextView textView_total_found = (TextView) view.findViewById(R.id.textView_total_found);
			ProgressBar pregress_title_found = (ProgressBar) view.findViewById(R.id.pregress_title_found);
			TextView textView_total_found_percentage = (TextView) view.findViewById(R.id.textView_total_found_percentage);
			// Stays 0 if the query for this tile throws before assigning it.
			int totalfound = 0;
			// A failing indicator is printed and skipped. The loop goes on to the next index, and
			// this tile's view is still added with whatever was set before the exception.
			try {
				switch (i) {
				case 0: 
					//Birth dose BCG coverage
					card_view_item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
							// This listener reads the filter fields and the current date when
							// tapped, not when bound. If those fields change after this method
							// runs, the dialog uses the new values while the tile keeps its old
							// count; this holds for every tile. The numerator filter passed here
							// must stay identical to the one used for totalfound below, so the
							// dialog lists the same children the tile counts. Both column lists
							// alias to mcts_id, village_code, mobile, name and hname, the same
							// names every tile uses.
							criticalIndicatorDialog.initParam(
									getActivity(), 
									mydb, 
									locationListVillageWise, 
									subCenterCode, 
									villageCode, 
									ashaCode, 
									financialYear2, 
									43,  // Birth dose BCG coverage
									"preg_reg", 
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for first searching
									FilterQuery.birthDoseBcgCoverage,//FilterQuery
									"preg_reg", 
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for denominator searching
									FilterQuery.totalRegisteredChild,
									getResources().getString(R.string.Birth_dose_BCG_coverage));//TITLE
							// No tag is given, so the dialog cannot be found by tag later. Each
							// tap creates and shows a new instance.
							criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
						}
					});
					// BCG coverage is measured against all registered children, not an age band.
					totalfound = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.birthDoseBcgCoverage).getCount();
					setAndCalculatePercentage(textView_total_found_percentage, totalfound, totalRegisteredChild, pregress_title_found, textView_title_found,  getResources().getString(R.string.Birth_dose_BCG_coverage), textView_total_found);
					break;
				case 1: 
					// Measles coverage
					card_view_item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
							criticalIndicatorDialog.initParam(
									getActivity(),
									mydb,
									locationListVillageWise,
									subCenterCode,
									villageCode,
									ashaCode,
									financialYear2,
									44,  // MEASLES COVERAGE
									"preg_reg", 
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for first searching
									FilterQuery.measlesCoverage,//FilterQuery
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for denominator searching
									FilterQuery.childDenominatorPart1 + AllConstants.getCurrentDate() + FilterQuery.child9Months,
									getResources().getString(R.string.Measles_coverage));//TITLE
							criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
						}
					});
					totalfound = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.measlesCoverage).getCount();
					// Measles coverage uses child9Months, the same denominator its dialog queries.
					setAndCalculatePercentage(textView_total_found_percentage, totalfound, child9Months, pregress_title_found, textView_title_found,  getResources().getString(R.string.Measles_coverage), textView_total_found);
					break;

				case 2: //child1Year
					// Bcg Measles Drop Out Rate
					card_view_item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
							criticalIndicatorDialog.initParam(
									getActivity(),
									mydb,
									locationListVillageWise,
									subCenterCode,
									villageCode,
									ashaCode,
									financialYear2,
									45,  // bcgMeaslesDropOutRate 
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for first searching
									FilterQuery.bcgMeaslesDropOutRatePart1 + AllConstants.getCurrentDate() + FilterQuery.bcgMeaslesDropOutRatePart2,//FilterQuery
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for denominator searching
									FilterQuery.childDenominatorPart1 + AllConstants.getCurrentDate() + FilterQuery.child1Year,
									getResources().getString(R.string.lb_dashboard_66));//TITLE
							criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
						}
					});
					// Counted against child1Year, matching the dialog's denominator for this tile.
					totalfound = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.bcgMeaslesDropOutRatePart1 + AllConstants.getCurrentDate() + FilterQuery.bcgMeaslesDropOutRatePart2).getCount();
					setAndCalculatePercentage(textView_total_found_percentage, totalfound, child1Year, pregress_title_found, textView_title_found,  getResources().getString(R.string.lb_dashboard_66), textView_total_found);
					break;
				case 3: 
					// Measles1 measles2 Drop Out Rate
					card_view_item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
							criticalIndicatorDialog.initParam(
									getActivity(),
									mydb,
									locationListVillageWise,
									subCenterCode,
									villageCode,
									ashaCode,
									financialYear2,
									46,  // Measles1 measles2 Drop Out Rate
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for first searching
									FilterQuery.measles1ToMeasles2DropOutRatePart1 + AllConstants.getCurrentDate() +FilterQuery. measles1ToMeasles2DropOutRatePart2,//FilterQuery
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for denominator searching
									FilterQuery.childDenominatorPart1 + AllConstants.getCurrentDate() + FilterQuery.child1Year,
									getResources().getString(R.string.lb_dashboard_67));//TITLE
							criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
						}
					});
					// Same date-spliced filter as the dialog above. Edit both together.
					totalfound = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.measles1ToMeasles2DropOutRatePart1 + AllConstants.getCurrentDate() +FilterQuery. measles1ToMeasles2DropOutRatePart2).getCount();
					setAndCalculatePercentage(textView_total_found_percentage, totalfound, child1Year, pregress_title_found, textView_title_found,  getResources().getString(R.string.lb_dashboard_67), textView_total_found);
					break;
				case 4: 
					//  Penta 1 Penta 3 Drop Out Rate
					card_view_item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
							criticalIndicatorDialog.initParam(
									getActivity(),
									mydb,
									locationListVillageWise,
									subCenterCode,
									villageCode,
									ashaCode,
									financialYear2,
									47,  // penta1ToPenta3DropOutRate
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for first searching
									FilterQuery.penta1ToPenta3DropOutRatePart1 + AllConstants.getCurrentDate() + FilterQuery.penta1ToPenta3DropOutRatePart2,//FilterQuery
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for denominator searching
									FilterQuery.childDenominatorPart1 + AllConstants.getCurrentDate() + FilterQuery.child9Months,
									getResources().getString(R.string.lb_dashboard_62));//TITLE
							criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
						}
					});
					// Penta drop-out pairs with child9Months both here and in the dialog. Keep the
					// two in step.
					totalfound = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.penta1ToPenta3DropOutRatePart1 + AllConstants.getCurrentDate() + FilterQuery.penta1ToPenta3DropOutRatePart2).getCount();
					setAndCalculatePercentage(textView_total_found_percentage, totalfound, child9Months, pregress_title_found, textView_title_found,  getResources().getString(R.string.lb_dashboard_62), textView_total_found);
					break;
				case 5: 
					// Full Immunization 0 to 1 year
					card_view_item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
							criticalIndicatorDialog.initParam(
									getActivity(),
									mydb,
									locationListVillageWise,
									subCenterCode,
									villageCode,
									ashaCode,
									financialYear2,
									48,  // fullImmunization0To1
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for first searching
									FilterQuery.fullImmunization0To1Part1 + AllConstants.getCurrentDate() + FilterQuery.fullImmunization0To1Part2,//FilterQuery
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for denominator searching
									FilterQuery.childDenominatorPart1 + AllConstants.getCurrentDate() + FilterQuery.child1Year,
									getResources().getString(R.string.lb_dashboard_70));//TITLE
							criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
						}
					});
					// Full immunization 0 to 1 year is measured against child1Year.
					totalfound = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.fullImmunization0To1Part1+AllConstants.getCurrentDate()+FilterQuery.fullImmunization0To1Part2).getCount();
					setAndCalculatePercentage(textView_total_found_percentage, totalfound, child1Year, pregress_title_found, textView_title_found,  getResources().getString(R.string.lb_dashboard_70), textView_total_found);
					break;
				case 6: 
					// Full Immunization 1 to 2 years
					card_view_item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
							criticalIndicatorDialog.initParam(
									getActivity(),
									mydb,
									locationListVillageWise,
									subCenterCode,
									villageCode,
									ashaCode,
									financialYear2,
									49,  // fullImmunization1To2
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for first searching
									FilterQuery.fullImmunization1To2Part1 + AllConstants.getCurrentDate() + FilterQuery.fullImmunization1To2Part2,//FilterQuery
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for denominator searching
									FilterQuery.childDenominatorPart1 + AllConstants.getCurrentDate() + FilterQuery.child2Years,
									getResources().getString(R.string.lb_dashboard_71));//TITLE
							criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
						}
					});
					totalfound = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg", " *", FilterQuery.fullImmunization1To2Part1+AllConstants.getCurrentDate()+FilterQuery.fullImmunization1To2Part2).getCount();
					// The only tile measured against child2Years.
					setAndCalculatePercentage(textView_total_found_percentage, totalfound, child2Years, pregress_title_found, textView_title_found,  getResources().getString(R.string.lb_dashboard_71), textView_total_found);
					break;
				case 7: // 	AEFI cases reported
					card_view_item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
							// The AEFI tiles join child_tracking, so the selected columns are
							// qualified with p. to take them from preg_reg. They are aliased to
							// the names the other tiles use. The denominator side still queries
							// preg_reg alone.
							criticalIndicatorDialog.initParam(
									getActivity(),
									mydb,
									locationListVillageWise,
									subCenterCode,
									villageCode,
									ashaCode,
									financialYear2,
									50,  // totalAefiCases
									"preg_reg p LEFT JOIN child_tracking ct",
									" p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname",  // Table columns for first searching
									FilterQuery.totalAefiCases,//FilterQuery
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for denominator searching
									FilterQuery.totalRegisteredChild,
									getResources().getString(R.string.lb_dashboard_65));//TITLE
							criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
						}
					});
					// AEFI cases reported
					String queryAefiReport = " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname";
					// The column string duplicates the dialog's first column list. Keep them equal
					// so the count and the list come from the same select.
					totalfound = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg p LEFT JOIN child_tracking ct", queryAefiReport, FilterQuery.totalAefiCases).getCount();
					// AEFI counts are shown as a share of all registered children.
					setAndCalculatePercentage(textView_total_found_percentage, totalfound, totalRegisteredChild, pregress_title_found, textView_title_found,  getResources().getString(R.string.lb_dashboard_65), textView_total_found);
					break;
				case 8: 
					//Serious AEFI cases reported at present
					card_view_item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
							criticalIndicatorDialog.initParam(
									getActivity(),
									mydb,
									locationListVillageWise,
									subCenterCode,
									villageCode,
									ashaCode,
									financialYear2,
									51,  // seriousAefiAtPresent
									"preg_reg p LEFT JOIN child_tracking ct",
									" p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname",  // Table columns for first searching
									FilterQuery.seriousAefiAtPresent,//FilterQuery
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for denominator searching
									FilterQuery.totalRegisteredChild,
									getResources().getString(R.string.Serious_AEFI_cases_reported));//TITLE
							criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
						}
					});
					// Serious AEFI cases reported
					String querySeriousAefiReport = " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname";
					// Same joined table and column form as case 7. Only the filter differs.
					totalfound = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg p LEFT JOIN child_tracking ct", querySeriousAefiReport, FilterQuery.seriousAefiAtPresent).getCount();
					setAndCalculatePercentage(textView_total_found_percentage, totalfound, totalRegisteredChild, pregress_title_found, textView_title_found,  getResources().getString(R.string.Serious_AEFI_cases_reported), textView_total_found);
					break;
				case 9: // 	Non Serious AEFI cases reported
					card_view_item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CriticalIndicatorDialog criticalIndicatorDialog = new CriticalIndicatorDialog();
							criticalIndicatorDialog.initParam(
									getActivity(),
									mydb,
									locationListVillageWise,
									subCenterCode,
									villageCode,
									ashaCode,
									financialYear2,
									52,  // nonSeriousAefiAtPresent
									"preg_reg p LEFT JOIN child_tracking ct",
									" p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname",  // Table columns for first searching
									FilterQuery.nonSeriousAefiAtPresent,//FilterQuery
									"preg_reg",
									" crch_id mcts_id, village_code, mobile, cname name, name hname",  // Table columns for denominator searching
									FilterQuery.totalRegisteredChild,
									getResources().getString(R.string.Non_Serious_AEFI_cases_reported));//TITLE
							criticalIndicatorDialog.show(getActivity().getFragmentManager(), null);
						}
					});
					// Non Serious AEFI cases reported
					String queryNonSeriousAefiReport = " p.mcts_id mcts_id, p.village_code village_code, p.mobile mobile, p.cname name, p.name hname";
					// Same joined table and column form as case 7. Only the filter differs.
					totalfound = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "preg_reg p LEFT JOIN child_tracking ct", queryNonSeriousAefiReport, FilterQuery.nonSeriousAefiAtPresent).getCount();
					setAndCalculatePercentage(textView_total_found_percentage, totalfound, totalRegisteredChild, pregress_title_found, textView_title_found,  getResources().getString(R.string.Non_Serious_AEFI_cases_reported), textView_total_found);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Added even when the switch throws or matches no case.
			linearLayout_immunization_main2.addView(view);
		}
		// The indicator view is attached only after every tile is in
		// linearLayout_immunization_main2.
		linearLayout_immunization_main.addView(indicatorView);
		// Runs last, after every tile and the indicator view are attached.
		callOnClickAuto();
	}
}
