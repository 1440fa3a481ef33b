package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import org.norvotro.anmol.R;
import org.norvotro.anmol.control.MyTextView;

/**
 * Visit form whose death, exit and adverse-event rows are shown or hidden by radio choices in
 * onRadioButtonClicked.
 */
public class Imnci_visit extends ParentActivity implements AdapterView.OnItemSelectedListener {

	RadioGroup adverse;
	Spinner death_cause;
	EditText death_cother;
	MyTextView death_date;
	MyTextView exdate;
	LinearLayout lay_adverse;
	LinearLayout lay_cause_other;
	LinearLayout lay_death_cause;
	LinearLayout lay_death_date;
	LinearLayout lay_exdate;
	LinearLayout lay_nonserious_reason;
	LinearLayout lay_otherreason;
	LinearLayout lay_place;
	LinearLayout lay_vbatch;
	LinearLayout lay_vdetails;
	LinearLayout lay_vname;
	LinearLayout lay_vreason;
	EditText nonserious_reason;
	EditText otherreason;
	RadioGroup place_death;
	EditText vbatch;
	EditText vdetail;
	EditText vname;
	Spinner vreason;

	/**
	 * Pairs run in the listed order, not numeric order, and each pair calls setCurrentDateOnView
	 * before addListenerOnButton with the same suffix.
	 */
	private void initlizeAllCalendarButtons() {
		setCurrentDateOnView1();
		addListenerOnButton1();
		
		setCurrentDateOnView2();
		addListenerOnButton2();
		
		setCurrentDateOnView3();
		addListenerOnButton3();
		
		setCurrentDateOnView4();
		addListenerOnButton4();
		
		setCurrentDateOnView5();
		addListenerOnButton5();
		
		setCurrentDateOnView6();
		addListenerOnButton6();
		
		setCurrentDateOnView7();
		addListenerOnButton7();
		
		setCurrentDateOnView8();
		addListenerOnButton8();
		
		setCurrentDateOnView9();
		addListenerOnButton9();
		
		setCurrentDateOnView10();
		addListenerOnButton10();
		
		setCurrentDateOnView11();
		addListenerOnButton11();
		
		setCurrentDateOnView12();
		addListenerOnButton12();
		
		setCurrentDateOnView13();
		addListenerOnButton13();
		
		setCurrentDateOnView14();
		addListenerOnButton14();
		
		setCurrentDateOnView15();
		addListenerOnButton15();
		
		setCurrentDateOnView16();
		addListenerOnButton16();
		
		setCurrentDateOnView17();
		addListenerOnButton17();
		
		setCurrentDateOnView18();
		addListenerOnButton18();
		
		setCurrentDateOnView19();
		addListenerOnButton19();
		
		setCurrentDateOnView20();
		addListenerOnButton20();
		
		setCurrentDateOnView21();
		addListenerOnButton21();
		
		setCurrentDateOnView32();
		addListenerOnButton32();
		
		setCurrentDateOnView31();
		addListenerOnButton31();
		
		setCurrentDateOnView30();
		addListenerOnButton30();
		
		setCurrentDateOnView23();
		addListenerOnButton23();
		
		setCurrentDateOnView24();
		addListenerOnButton24();
		
		setCurrentDateOnView25();
		addListenerOnButton25();
		
		setCurrentDateOnView26();
		addListenerOnButton26();
		
		setCurrentDateOnView27();
		addListenerOnButton27();
		
		setCurrentDateOnView28();
		addListenerOnButton28();
		
		setCurrentDateOnView29();
		addListenerOnButton29();
		
		setCurrentDateOnView33();
		addListenerOnButton33();
		
		setCurrentDateOnView34();
		addListenerOnButton34();
		
		setCurrentDateOnView35();
		addListenerOnButton35();
		
		setCurrentDateOnView36();
		addListenerOnButton36();
		
		
		setCurrentDateOnViewMr();
		addListenerOnButtonMr();
		
		setCurrentDateOnViewRota1();
		addListenerOnButtonRota1();
		
		setCurrentDateOnViewRota2();
		addListenerOnButtonRota2();
		
		setCurrentDateOnViewRota3();
		addListenerOnButtonRota3();
		
		setCurrentDateOnViewIpv1();
		addListenerOnButtonIpv1();
		
		setCurrentDateOnViewIpv2();
		addListenerOnButtonIpv2();
		
		setCurrentDateOnView37();
		addListenerOnButton37();
		
		setCurrentDateOnViewmr1();
		addListenerOnButtonmr1();
		
		setCurrentDateOnViewMr2();
		addListenerOnButtonMr2();
		
		setCurrentDateOnViewPcv1();
		addListenerOnButtonPcv1();
		
		setCurrentDateOnViewPcv2();
		addListenerOnButtonPcv2();
		
		setCurrentDateOnViewPcvB();
		addListenerOnButtonPcvB();
		
		// The referral date and time buttons get listeners only, with no preset value.
		addListenerOnRefDateBtn();
		addListenerOnRefTimeBtn();
	}

	/**
	 * A click on an already checked button still arrives here, so each branch acts only while its
	 * button is checked.
	 */
	public void onRadioButtonClicked(View view) {
		// Is the view now checked?
		boolean checked = ((RadioButton) view).isChecked();

		// Check which radio button was clicked
		switch (view.getId()) {
		// Death resets the death fields first so values typed under another choice are not kept,
		// then shows date, place and cause.
		case R.id.death:
			if (checked) {
				// for death
				death_date.setText("");
				death_cause.setSelection(0);
				place_death.clearCheck();
				death_cother.getText().clear();
				otherreason.getText().clear();

				lay_death_date.setVisibility(View.VISIBLE);
				lay_place.setVisibility(View.VISIBLE);
				lay_death_cause.setVisibility(View.VISIBLE);
				lay_otherreason.setVisibility(View.GONE);
				lay_cause_other.setVisibility(View.GONE);
			}
			break;
		// Other shows only the free-text reason row and hides every death row.
		case R.id.other:
			if (checked) {
				// for Other
				death_date.setText("");
				death_cause.setSelection(0);
				place_death.clearCheck();
				lay_death_date.setVisibility(View.GONE);
				lay_place.setVisibility(View.GONE);
				lay_death_cause.setVisibility(View.GONE);
				lay_otherreason.setVisibility(View.VISIBLE);
				lay_cause_other.setVisibility(View.GONE);
			}
			break;

		// Migrated clears all death and reason fields and hides every row in this group.
		case R.id.migrated:
			if (checked) {
				// for Migrated
				death_date.setText("");
				death_cause.setSelection(0);
				place_death.clearCheck();
				death_cother.getText().clear();
				otherreason.getText().clear();

				lay_death_date.setVisibility(View.GONE);
				lay_place.setVisibility(View.GONE);
				lay_death_cause.setVisibility(View.GONE);
				lay_otherreason.setVisibility(View.GONE);
				lay_cause_other.setVisibility(View.GONE);
			}
			break;
		// vaccination details
		case R.id.nonserious:
			// Non-serious and serious reset the same fields and differ only in showing the
			// non-serious reason row or the reason spinner.
			if (checked) {
				// for Non Serious
				vreason.setSelection(0);
				vname.getText().clear();
				vbatch.getText().clear();
				nonserious_reason.getText().clear();
				exdate.setText("");
				vdetail.getText().clear();
				lay_vdetails.setVisibility(View.VISIBLE);
				lay_vreason.setVisibility(View.GONE);
				lay_vbatch.setVisibility(View.VISIBLE);
				lay_vname.setVisibility(View.VISIBLE);
				lay_exdate.setVisibility(View.VISIBLE);
				lay_nonserious_reason.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.serious:
			if (checked) {
				// for Serious Adverse Incident
				vreason.setSelection(0);
				vname.getText().clear();
				vbatch.getText().clear();
				nonserious_reason.getText().clear();
				exdate.setText("");
				vdetail.getText().clear();
				lay_vdetails.setVisibility(View.VISIBLE);
				lay_vreason.setVisibility(View.VISIBLE);
				lay_vbatch.setVisibility(View.VISIBLE);
				lay_vname.setVisibility(View.VISIBLE);
				lay_exdate.setVisibility(View.VISIBLE);
				lay_nonserious_reason.setVisibility(View.GONE);
			}
			break;
		// Only the section container is shown here; the detail rows stay hidden until a severity
		// button is checked.
		case R.id.adverse_signy:
			if (checked) {
				// adverse sign present: show the adverse section
				lay_adverse.setVisibility(View.VISIBLE);
			}
			break;
		// The severity choice is cleared too, so reopening the section starts with no severity and
		// no detail rows.
		case R.id.adverse_signn:
			if (checked) {
				// no adverse sign: reset and hide the adverse section
				adverse.clearCheck();
				vreason.setSelection(0);
				vname.getText().clear();
				vbatch.getText().clear();
				nonserious_reason.getText().clear();
				exdate.setText("");
				vdetail.getText().clear();
				lay_vdetails.setVisibility(View.GONE);
				lay_vreason.setVisibility(View.GONE);
				lay_vbatch.setVisibility(View.GONE);
				lay_vname.setVisibility(View.GONE);
				lay_exdate.setVisibility(View.GONE);
				lay_nonserious_reason.setVisibility(View.GONE);
				lay_adverse.setVisibility(View.GONE);
			}
			break;

		}
	}

	
	/**
	 * The OK listener is empty; pressing OK only closes the dialog.
	 */
	public void showAlert(String msg) {

		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.app_name))
				.setMessage(msg)
				.setPositiveButton(
						getResources().getString(R.string.lb_bw_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).show();

	}
}
