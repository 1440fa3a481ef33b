package org.norvotro.anmol.dashboard;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.HashMap;
import org.norvotro.anmol.R;
import org.norvotro.anmol.eanmapp.DBAdapter;

/**
 * Lint's fragment check is suppressed; the framework still needs the implicit no-argument
 * constructor to recreate this fragment.
 */
@SuppressLint("ValidFragment")
public class DashBoardTabFragment extends Fragment {
	private static final String TAG = DashBoardTabFragment.class.getSimpleName();
	DBAdapter mydb;
	private ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> locationListVillageWise;
	private String villageCode = "", subCenterCode = "", ashaCode = "";
	private String financialYear2 = "All";
	long estimatedEc;
	long estimatedPw;
	/**registration*/
	View indicatorView;
	private CardView card_view;
	LinearLayout linearLayout_registration_main;
	LinearLayout linearLayout_registration_main2;
	/**
	 * Must equal the number of switch cases below (0 to 5); a larger value adds cards with no text
	 * or listener.
	 */
	int registrationItemSize = 6;

	/**Registration*/
	private void bindDataRegistration() {
		card_view.setVisibility(View.VISIBLE);
		int totalRegisteredEc = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2, "ecs", FilterQuery.barChartFor_ecs_estimated_selection,"").getCount();
		int totalRegisteredPw = mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode, financialYear2, "preg_reg", " *", FilterQuery.totalRegisteredPw).getCount();
		int totalRegisteredChild = mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode, financialYear2, "preg_reg", " *", FilterQuery.totalRegisteredChild).getCount();

		// Runs before the loop, which reads estimatedEc and estimatedPw for the first two cards.
		setEstimatedAndRegisteredCountsWithTitles();

		Log.d(TAG, "bindDataRegistration: "+totalRegisteredEc +"--"+totalRegisteredPw+"--"+totalRegisteredChild);

		// Cleared first so a failing lookup cannot leave the previous bind's view in place.
		indicatorView = null;
		indicatorView = findSubViewIds(linearLayout_registration_main,linearLayout_registration_main2);
		callBarChart(indicatorView);

		TextView textView_heading = indicatorView.findViewById(R.id.textView_heading);
		textView_heading.setText(R.string.lb_dmenu_registration);

		for (int i = 0; i < registrationItemSize; i++) {
			// Inflated with no parent, so the layout params of the item root are dropped and the
			// card takes the container's defaults when added.
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.dashboard_item_main_sub, null);
			CardView cardViewItem = view.findViewById(R.id.card_view_item);

			TextView textViewTitleFound = view.findViewById(R.id.textView_title_found);
			TextView textViewTotalFound = view.findViewById(R.id.textView_total_found);

			ProgressBar progressBar = view.findViewById(R.id.pregress_title_found);

			TextView textView_Percentage = view.findViewById(R.id.textView_total_found_percentage);

			// A failure while filling one card is only printed, and that card is still added below
			// half-filled, so one bad query does not stop the other cards.
			try {
				switch (i) {
					case 0:
						cardViewItem.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CriticalIndicatorDialog cDailog =  new CriticalIndicatorDialog();
								// The first query set passed to the dialog matches the count on
								// this card; the second is a separate related query set.
								cDailog.initParam(getActivity(),mydb,locationListVillageWise,subCenterCode,villageCode,ashaCode, financialYear2, 6, "ecs", FilterQuery.barChartFor_ecs_estimated_selection,"","ecs", FilterQuery.barChartFor_ecs_estimated_selection, FilterQuery.activeEc, getResources().getString(R.string.Eligible_Couple_Registration));
								// Uses the activity's platform fragment manager, not this
								// fragment's child or support manager.
								cDailog.show(getActivity().getFragmentManager(), null);
							}
						});
						// A zero estimate would throw ArithmeticException in the long division, so
						// "-" and an empty bar are shown instead.
						if(estimatedEc != 0) {
							// The int count is widened by the long estimate, so division is long
							// and truncates; 37 of 150 gives 3700 / 150 = 24, shown as "24%". A
							// count above the estimate gives over 100%, and setProgress clamps the
							// bar to its max.
							textView_Percentage.setText(((int) ((totalRegisteredEc * 100) / estimatedEc)) +"%");
							progressBar.setProgress((int) ((totalRegisteredEc * 100) / estimatedEc));
						}else{
							textView_Percentage.setText("-");
							progressBar.setProgress(0);
						}
						textViewTitleFound.setText(R.string.Eligible_Couple_Registration);
						textViewTotalFound.setText(String.valueOf(totalRegisteredEc));
						progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.linear_progress_green));
						break;
					case 1:
						cardViewItem.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CriticalIndicatorDialog cDailog =  new CriticalIndicatorDialog();
								cDailog.initParam(getActivity(),mydb,locationListVillageWise,subCenterCode,villageCode,ashaCode, financialYear2, 7, "preg_reg", " *", FilterQuery.totalRegisteredPw,"preg_reg", " *", FilterQuery.activePw, getResources().getString(R.string.Pregnant_Woman_Registered));
								cDailog.show(getActivity().getFragmentManager(), null);
							}
						});
						if(estimatedPw != 0) {
							textView_Percentage.setText(((int) ((totalRegisteredPw * 100) / estimatedPw)) +"%");
							progressBar.setProgress((int) ((totalRegisteredPw * 100) / estimatedPw));
						}else{
							textView_Percentage.setText("-");
							progressBar.setProgress(0);
						}
						textViewTitleFound.setText(R.string.Pregnant_Woman_Registered);
						textViewTotalFound.setText(String.valueOf(totalRegisteredPw));
						progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.linear_progress_red));
						break;
					case 2:
						cardViewItem.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CriticalIndicatorDialog cDailog =  new CriticalIndicatorDialog();
								cDailog.initParam(getActivity(),mydb,locationListVillageWise,subCenterCode,villageCode,ashaCode, financialYear2, 40, "preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.directBirthReg,"preg_reg", " crch_id mcts_id, village_code, mobile, cname name, name hname", FilterQuery.totalRegisteredChild, getResources().getString(R.string.lb_registration_dbr));
								cDailog.show(getActivity().getFragmentManager(), null);
							}
						});
						// Queried only inside its own case, so this count runs only when this card
						// is built.
						int totalRegisteredDBR = mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode, financialYear2, "preg_reg", " *", FilterQuery.directBirthReg).getCount();
						// The ratio is taken against total registered children, not against an
						// estimate.
						setAndCalculatePercentage(textView_Percentage,totalRegisteredDBR,totalRegisteredChild,progressBar,textViewTitleFound,getResources().getString(R.string.lb_registration_dbr),textViewTotalFound);
						break;

					case 3:
						cardViewItem.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CriticalIndicatorDialog cDailog =  new CriticalIndicatorDialog();
								cDailog.initParam(getActivity(),mydb,locationListVillageWise,subCenterCode,villageCode,ashaCode, financialYear2, 8, "preg_reg", " *", FilterQuery.pwRegisteredWithAccountNumber,"preg_reg", " *", FilterQuery.totalRegisteredPw, getResources().getString(R.string.PW_Registered_with_account_number));
								cDailog.show(getActivity().getFragmentManager(), null);
							}
						});
						int totalRegisteredPwRegisteredWithAccountNumber = mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode, financialYear2, "preg_reg", " *", FilterQuery.pwRegisteredWithAccountNumber).getCount();
						// The denominator is total registered pregnant women; cards 4 and 5 use
						// the same base.
						setAndCalculatePercentage(textView_Percentage,totalRegisteredPwRegisteredWithAccountNumber,totalRegisteredPw,progressBar,textViewTitleFound,getResources().getString(R.string.PW_Registered_with_account_number),textViewTotalFound);
						break;
					case 4:
						cardViewItem.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CriticalIndicatorDialog cDailog =  new CriticalIndicatorDialog();
								cDailog.initParam(getActivity(),mydb,locationListVillageWise,subCenterCode,villageCode,ashaCode, financialYear2, 9, "preg_reg", " *", FilterQuery.pwRegisteredWithSelfNumber,"preg_reg", " *", FilterQuery.totalRegisteredPw, getResources().getString(R.string.Pregnant_woman_registered_with_self_mobile_number));
								cDailog.show(getActivity().getFragmentManager(), null);
							}
						});
						int totalRegisteredPwWithSelfNumber = mydb.getTotalCountFromQuery(subCenterCode,villageCode,ashaCode, financialYear2, "preg_reg", " *", FilterQuery.pwRegisteredWithSelfNumber).getCount();
						setAndCalculatePercentage(textView_Percentage,totalRegisteredPwWithSelfNumber,totalRegisteredPw,progressBar,textViewTitleFound,getResources().getString(R.string.Pregnant_woman_registered_with_self_mobile_number),textViewTotalFound);
						break;
					case 5:
						cardViewItem.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CriticalIndicatorDialog cDailog =  new CriticalIndicatorDialog();
								cDailog.initParam(getActivity(),mydb,locationListVillageWise,subCenterCode,villageCode,ashaCode, financialYear2, 10, "preg_reg", " *", FilterQuery.pwRegisteredWithAadharOrAccountNumber,"preg_reg", " *", FilterQuery.totalRegisteredPw, getResources().getString(R.string.Pregnant_woman_registered_with_Aadhar_and_account_number));
								cDailog.show(getActivity().getFragmentManager(), null);
							}
						});
						int totalRegisteredPwWithAadharOrAccountNumber = mydb.getTotalCountFromQuery(subCenterCode, villageCode, ashaCode, financialYear2,"preg_reg", " *", FilterQuery.pwRegisteredWithAadharOrAccountNumber).getCount();
						setAndCalculatePercentage(textView_Percentage,totalRegisteredPwWithAadharOrAccountNumber,totalRegisteredPw,progressBar,textViewTitleFound,getResources().getString(R.string.Pregnant_woman_registered_with_Aadhar_and_account_number),textViewTotalFound);
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Kept outside the try so every inflated card is added, in case order, even after an
			// exception.
			linearLayout_registration_main2.addView(view);
		}
		// Attached only after all cards are in the inner layout, so the section appears already
		// filled.
		linearLayout_registration_main.addView(indicatorView);
		callOnClickAuto();
	}
}
