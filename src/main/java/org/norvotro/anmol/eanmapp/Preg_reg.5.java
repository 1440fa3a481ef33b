package org.norvotro.anmol.eanmapp;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.Calendar;
import java.util.List;

import org.norvotro.anmol.R;
import org.norvotro.anmol.control.NumberPickerAge;

/**
 * Registration screen whose radio buttons show or hide form sections. The three multi-select
 * dialogs store their choices in ds as strings of letter codes, one code per ticked box.
 */
public class Preg_reg extends SuperActivity {
    LinearLayout lay_age, lay_tpast_health, lay_compother, lay_lcompother, lay_preg_dob, lay_blood_group, lay_tpreg_comp, lay_illother, lay_tpreg_comp1;
    TextView tpast_health, tpreg_comp, tpreg_comp1;
    LinearLayout lay1, lay2, lay3, lay4, lay5, lay6, lay39, lay42, lay43, lay44, lay45, lay40, lay41, layLiveBirth;
    NumberPickerAge age;
    RadioButton first_pregn, preg_comp_yes, abnormal, preg_comp1_yes, blood_testy, hivy, hivp, hivne, vdrly, vdrlp, vdrlne;
    Spinner total_preg, result_preg, blood_group;
    RadioGroup preg_comp, hiv_result, vdrl_result, past_health;
    DataSetter ds = new DataSetter();
    Dialog myDialog;
    EditText compother, lcompother, vdrl_date, hiv_date, illother, preg_dob;
    StringBuilder hrpStringBuilder = new StringBuilder();
    /**
     * The string "0" in blood_group1, hiv_result1 and vdrl_result1 means no answer. The "not done"
     * branches below reset these fields back to "0". strpreg_dob is stored as yyyy-MM-dd.
     */
    String past_health1 = "", strpreg_dob = "", blood_group1 = "0", strvdrl_date = "", strDiabetes, strHypertension, strPreviousCeserean, strhiv_date = "", ltol_health1 = "", hiv_result1 = "0", vdrl_result1 = "0",
            strConceptionpostInfertility;
    String StrAPH;
    /**
     * year9, month9 and day9 hold the date of birth estimated from age. month9 is zero-based, as
     * Calendar returns it.
     */
    private int year9;
    private int month9;
    private int day9;
    List<String> lastPregnancyOutcome;
    View view_1, view_2, view_3, view_4, view_5, view_6, view_7, view_8;

    /**
     * Single handler for every radio button on the screen. Each case acts only when its button has
     * just become checked, except vd_done and vd_not_done, which handle both states.
     */
    public void onRadioButtonClicked(View view) {

        // The cast throws if this is wired to any view that is not a RadioButton.
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.first_pregn:
                if (checked) {
                    lay1.setVisibility(View.VISIBLE);
                    layLiveBirth.setVisibility(View.VISIBLE);
                    lay6.setVisibility(View.GONE);
                    lay39.setVisibility(View.GONE);
                    lay40.setVisibility(View.GONE);
                    lay41.setVisibility(View.GONE);

                    view_2.setVisibility(View.VISIBLE);
                    // Resets the total-pregnancy spinner to its first entry and clears the
                    // complication radio group, so answers from an earlier pass are not kept.
                    total_preg.setSelection(0);
                    preg_comp.clearCheck();
                }
                break;

            // Hides every pregnancy-history row and divider, including the summary and free-text
            // rows for both complication dialogs.
            case R.id.first_pregy:

                if (checked) {
                    lay1.setVisibility(View.GONE);
                    layLiveBirth.setVisibility(View.GONE);
                    lay2.setVisibility(View.GONE);
                    lay3.setVisibility(View.GONE);
                    lay4.setVisibility(View.GONE);
                    lay5.setVisibility(View.GONE);
                    lay6.setVisibility(View.GONE);

                    lay39.setVisibility(View.GONE);
                    lay40.setVisibility(View.GONE);
                    lay41.setVisibility(View.GONE);

                    view_1.setVisibility(View.GONE);
                    view_2.setVisibility(View.GONE);
                    view_3.setVisibility(View.GONE);
                    view_4.setVisibility(View.GONE);
                    view_5.setVisibility(View.GONE);
                    view_6.setVisibility(View.GONE);
                    view_7.setVisibility(View.GONE);
                    view_8.setVisibility(View.GONE);

                    lay_lcompother.setVisibility(View.GONE);
                    lay_compother.setVisibility(View.GONE);
                    lay_tpreg_comp.setVisibility(View.GONE);
                    lay_tpreg_comp1.setVisibility(View.GONE);

                }
                break;
            case R.id.normal:

                if (checked) {
                    lay_tpast_health.setVisibility(View.GONE);
                    lay_illother.setVisibility(View.GONE);
                    ds.getPast_illness().contains(" ");
                    tpast_health.setText("");
                    // "N" records the normal choice. Clearing ds also means the abnormal dialog
                    // opens with nothing ticked next time.
                    past_health1 = "N";
                    ds.setPast_illness("");
                }

                break;
            case R.id.abnormal:
                if (checked) {
                    myDialog = new Dialog(this);
                    myDialog.setContentView(R.layout.past_illness);
                    // Not cancelable, so the dialog can only close through OK. The code string in
                    // ds is therefore rewritten every time the dialog closes.
                    myDialog.setCancelable(false);
                    final CheckBox check1 = (CheckBox) myDialog.findViewById(R.id.check1);
                    final CheckBox check2 = (CheckBox) myDialog.findViewById(R.id.check2);
                    final CheckBox check3 = (CheckBox) myDialog.findViewById(R.id.check3);
                    final CheckBox check4 = (CheckBox) myDialog.findViewById(R.id.check4);
                    final CheckBox check5 = (CheckBox) myDialog.findViewById(R.id.check5);
                    final CheckBox check6 = (CheckBox) myDialog.findViewById(R.id.check6);
                    final CheckBox check7 = (CheckBox) myDialog.findViewById(R.id.check7);
                    final CheckBox check8 = (CheckBox) myDialog.findViewById(R.id.check8);
                    final CheckBox check9 = (CheckBox) myDialog.findViewById(R.id.check9);
                    final CheckBox check10 = (CheckBox) myDialog.findViewById(R.id.check10);
                    final CheckBox check11 = (CheckBox) myDialog.findViewById(R.id.check11);
                    final CheckBox check12 = (CheckBox) myDialog.findViewById(R.id.check12);

                    final CheckBox check13 = (CheckBox) myDialog.findViewById(R.id.check13);

                    // The dialog is rebuilt on every click, so the ticks are restored from the
                    // code string saved in ds. Each letter here must match the letter appended for
                    // the same box in onClick below. "J1" is the two-character code for check11.
                    if (ds.getPast_illness().contains("A")) {
                        check1.setChecked(true);
                    }

                    if (ds.getPast_illness().contains("B")) {
                        check2.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("C")) {
                        check3.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("D")) {
                        check4.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("E")) {
                        check5.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("F")) {
                        check6.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("G")) {
                        check7.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("H")) {
                        check8.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("I")) {
                        check9.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("J1")) {
                        check11.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("K")) {
                        check12.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("L")) {
                        check13.setChecked(true);
                    }
                    // "Z" (check10) stands for the other-illness choice and excludes the rest.
                    // Reopening the dialog with "Z" stored unticks the other boxes that were
                    // restored above.
                    if (ds.getPast_illness().contains("Z")) {
                        check10.setChecked(true);
                        check1.setChecked(false);
                        check2.setChecked(false);
                        check3.setChecked(false);
                        check4.setChecked(false);
                        check5.setChecked(false);
                        check6.setChecked(false);
                        check8.setChecked(false);
                        check9.setChecked(false);

                        check7.setChecked(false);

                        check12.setChecked(false);
                        check13.setChecked(false);

                    }
                    Button ok = (Button) myDialog.findViewById(R.id.ok);

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuffer past_illness = new StringBuffer("");
                            StringBuffer labels = new StringBuffer("");

                            if (check1.isChecked()) {
                                past_illness.append("A");
                                labels.append(" " + getResources().getString(R.string.lb_pi_tb) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_tb) + ", ");
                            }
                            if (check2.isChecked()) {
                                past_illness.append("B");
                                labels.append(" " + getResources().getString(R.string.lb_pi_db) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_db) + ", ");
                                strDiabetes = getResources().getString(R.string.lb_pi_db);
                            }
                            if (check3.isChecked()) {
                                past_illness.append("C");
                                labels.append(" " + getResources().getString(R.string.lb_pi_hp) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hp) + ", ");
                                strHypertension = getResources().getString(R.string.lb_pi_hp);
                            }
                            if (check4.isChecked()) {
                                past_illness.append("D");
                                labels.append(" " + getResources().getString(R.string.lb_pi_hd) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hd) + ", ");
                            }
                            if (check5.isChecked()) {
                                past_illness.append("E");
                                labels.append(" " + getResources().getString(R.string.lb_pi_ep) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_ep) + ", ");
                            }

                            if (check6.isChecked()) {
                                past_illness.append("F");
                                labels.append(" " + getResources().getString(R.string.lb_pi_sr) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_sr) + ", ");
                            }
                            if (check7.isChecked()) {
                                past_illness.append("G");
                                labels.append(" " + getResources().getString(R.string.lb_pi_hv) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hv) + ", ");
                            }
                            if (check8.isChecked()) {
                                past_illness.append("H");
                                labels.append(" " + getResources().getString(R.string.lb_pi_hb) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hb) + ", ");
                            }
                            if (check9.isChecked()) {
                                past_illness.append("I");
                                labels.append(" " + getResources().getString(R.string.lb_pi_as) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_as) + ", ");
                            }
                            if (check11.isChecked()) {
                                past_illness.append("J1");
                                labels.append(" " + getResources().getString(R.string.lb_pi_cpit) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_cpit) + ", ");
                                strConceptionpostInfertility = getResources().getString(R.string.lb_pi_cpit);
                            }
                            if (check12.isChecked()) {
                                past_illness.append("K");
                                labels.append(" " + getResources().getString(R.string.lb_pi_hgfm) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hgfm) + ", ");
                            }
                            if (check13.isChecked()) {
                                past_illness.append("L");
                                labels.append(" " + getResources().getString(R.string.lb_pi_hypoth) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hypoth) + ", ");
                            }
                            // When check10 is ticked, the codes and labels already collected are
                            // discarded and only "Z" is stored. The free-text field for other
                            // illness is cleared on each such OK, so any text in it has to be
                            // entered again.
                            if (check10.isChecked()) {
                                illother.getText().clear();
                                past_illness.delete(0, past_illness.length());
                                labels.delete(0, labels.length());
                                past_illness.append("Z");

                                labels.append(" " + getResources().getString(R.string.lb_pi_ao));
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_ao) + ", ");
                                lay_illother.setVisibility(View.VISIBLE);
                            }
                            if (!check10.isChecked()) {
                                lay_illother.setVisibility(View.GONE);
                            }

                            // tpast_health shows the labels with a leading space and trailing
                            // comma per item, because no trimming is done here.
                            ds.setPast_illness(past_illness.toString());
                            lay_tpast_health.setVisibility(View.VISIBLE);
                            tpast_health.setText(labels.toString());
                            // An empty selection unticks both past_health choices, leaving neither
                            // normal nor abnormal checked, and hides the summary rows.
                            if (past_illness.toString().equals("")) {
                                past_health.clearCheck();
                                lay_tpast_health.setVisibility(View.GONE);
                                lay_illother.setVisibility(View.GONE);
                            }
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();
                }
                break;
            case R.id.preg_comp1_yes:
                if (checked) {
                    myDialog = new Dialog(this);
                    myDialog.setContentView(R.layout.preg_comp);
                    myDialog.setCancelable(false);
                    final CheckBox check1 = (CheckBox) myDialog.findViewById(R.id.check1);
                    final CheckBox check2 = (CheckBox) myDialog.findViewById(R.id.check2);
                    final CheckBox check3 = (CheckBox) myDialog.findViewById(R.id.check3);
                    final CheckBox check4 = (CheckBox) myDialog.findViewById(R.id.check4);
                    final CheckBox check5 = (CheckBox) myDialog.findViewById(R.id.check5);
                    final CheckBox check6 = (CheckBox) myDialog.findViewById(R.id.check6);
                    final CheckBox check7 = (CheckBox) myDialog.findViewById(R.id.check7);
                    final CheckBox check8 = (CheckBox) myDialog.findViewById(R.id.check8);
                    final CheckBox check9 = (CheckBox) myDialog.findViewById(R.id.check9);
                    final CheckBox check10 = (CheckBox) myDialog.findViewById(R.id.check10);
                    final CheckBox check12 = (CheckBox) myDialog.findViewById(R.id.check12);
                    final CheckBox check11 = (CheckBox) myDialog.findViewById(R.id.check11);

                    // Both complication dialogs use R.layout.preg_comp. This one never reads
                    // check15, so code "M" is not produced for preg_comp1. As in the other dialog,
                    // check8 maps to "G" and check7 to "Z".
                    if (ds.getPreg_comp1().contains("A")) {
                        check1.setChecked(true);
                    }

                    if (ds.getPreg_comp1().contains("B")) {
                        check2.setChecked(true);
                    }
                    if (ds.getPreg_comp1().contains("C")) {
                        check3.setChecked(true);
                    }
                    if (ds.getPreg_comp1().contains("D")) {
                        check4.setChecked(true);
                    }
                    if (ds.getPreg_comp1().contains("E")) {
                        check5.setChecked(true);
                    }
                    if (ds.getPreg_comp1().contains("F")) {
                        check6.setChecked(true);
                    }
                    if (ds.getPreg_comp1().contains("G")) {
                        check8.setChecked(true);
                    }
                    if (ds.getPreg_comp1().contains("H")) {
                        check9.setChecked(true);
                    }
                    if (ds.getPreg_comp1().contains("I")) {
                        check10.setChecked(true);
                    }
                    if (ds.getPreg_comp1().contains("J")) {
                        check11.setChecked(true);
                    }
                    if (ds.getPreg_comp1().contains("K")) {
                        check12.setChecked(true);
                    }

                    // "Z" (check7) stands for the other-complication choice. It unticks every
                    // restored box, in the same way as the other dialogs.
                    if (ds.getPreg_comp1().contains("Z")) {
                        check7.setChecked(true);
                        check1.setChecked(false);
                        check2.setChecked(false);
                        check3.setChecked(false);
                        check4.setChecked(false);
                        check5.setChecked(false);
                        check6.setChecked(false);
                        check8.setChecked(false);
                        check9.setChecked(false);
                        check10.setChecked(false);
                        check11.setChecked(false);
                        check12.setChecked(false);

                    }
                    Button ok = (Button) myDialog.findViewById(R.id.ok);

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuffer preg_comp1 = new StringBuffer("");
                            StringBuffer lables = new StringBuffer("");

                            if (check1.isChecked()) {
                                preg_comp1.append("A");
                                lables.append(" " + getResources().getString(R.string.lb_pc_con));
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_con) + ", ");
                            }
                            if (check2.isChecked()) {
                                preg_comp1.append("B");
                                lables.append(" " + getResources().getString(R.string.lb_pc_aph) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_aph) + ", ");
                                StrAPH = getResources().getString(R.string.lb_pc_aph);
                            }

                            if (check3.isChecked()) {
                                preg_comp1.append("C");
                                lables.append(" " + getResources().getString(R.string.lb_pc_pih) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_pih) + ", ");
                            }

                            if (check4.isChecked()) {
                                preg_comp1.append("D");
                                lables.append(" " + getResources().getString(R.string.lb_pc_rpa) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_rpa) + ", ");
                            }
                            if (check5.isChecked()) {
                                preg_comp1.append("E");
                                lables.append(" " + getResources().getString(R.string.lb_pc_stb) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_stb) + ", ");
                            }

                            if (check6.isChecked()) {
                                preg_comp1.append("F");
                                lables.append(" " + getResources().getString(R.string.lb_pc_cna) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_cna) + ", ");
                            }
                            if (check8.isChecked()) {
                                preg_comp1.append("G");
                                lables.append(" " + getResources().getString(R.string.lb_pc_cas) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_cas) + ", ");

                                strPreviousCeserean = getResources().getString(R.string.lb_pc_cas);
                            }
                            if (check9.isChecked()) {
                                preg_comp1.append("H");
                                lables.append(" " + getResources().getString(R.string.lb_pc_blt) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_blt) + ", ");

                                // The row for the number of units is shown only while check9 (code
                                // "H") is ticked. Any other confirmation hides it again.
                                findViewById(R.id.lay_no_of_unit_lat_to_last_preg).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.lay_no_of_unit_lat_to_last_preg).setVisibility(View.GONE);
                            }
                            if (check10.isChecked()) {
                                preg_comp1.append("I");
                                lables.append(" " + getResources().getString(R.string.lb_pc_tns) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_tns) + ", ");
                            }
                            if (check11.isChecked()) {
                                preg_comp1.append("J");
                                lables.append(" " + getResources().getString(R.string.lb_pc_obl) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_obl) + ", ");
                            }

                            if (check12.isChecked()) {
                                preg_comp1.append("K");
                                lables.append(" " + getResources().getString(R.string.lb_pc_pph) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_pph) + ", ");
                            }

                            // Ticking check7 replaces all collected codes and labels with "Z"
                            // alone and shows the free-text row for other complications.
                            if (check7.isChecked()) {
                                preg_comp1.delete(0, preg_comp1.length());
                                lables.delete(0, lables.length());
                                preg_comp1.append("Z");
                                lay_lcompother.setVisibility(View.VISIBLE);
                                lables.append(" " + getResources().getString(R.string.lb_pc_ano));
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_ano) + ", ");
                            }
                            if (!check7.isChecked()) {
                                lay_lcompother.setVisibility(View.GONE);
                            }


                            ds.setPreg_comp1(preg_comp1.toString());
                            ds.setPreg_comp1_values(lables.toString());

                            // ltol_health1 keeps the same code string that was just saved in ds.
                            ltol_health1 = preg_comp1.toString();

                            lay_tpreg_comp1.setVisibility(View.VISIBLE);
                            // Unlike preg_comp, these labels are not trimmed, so the saved values
                            // and shown text keep each item's trailing comma.
                            if (lables.length() == 0) {
                                lay_tpreg_comp1.setVisibility(View.GONE);
                            }
                            tpreg_comp1.setText(lables.toString());
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();


                }

                break;


            case R.id.preg_comp1_no:
                if (checked) {
                    // Choosing no clears the free text and hides its row and the summary row. The
                    // codes stored in ds stay as they are, so the dialog opens with the same ticks
                    // next time.
                    lcompother.getText().clear();
                    lay_lcompother.setVisibility(View.GONE);
                    lay_tpreg_comp1.setVisibility(View.GONE);
                }


                break;


            case R.id.preg_comp_yes:
                if (checked) {
                    myDialog = new Dialog(this);
                    myDialog.setContentView(R.layout.preg_comp);
                    myDialog.setCancelable(false);
                    final CheckBox check1 = (CheckBox) myDialog.findViewById(R.id.check1);
                    final CheckBox check2 = (CheckBox) myDialog.findViewById(R.id.check2);
                    final CheckBox check3 = (CheckBox) myDialog.findViewById(R.id.check3);
                    final CheckBox check4 = (CheckBox) myDialog.findViewById(R.id.check4);
                    final CheckBox check5 = (CheckBox) myDialog.findViewById(R.id.check5);
                    final CheckBox check6 = (CheckBox) myDialog.findViewById(R.id.check6);
                    final CheckBox check7 = (CheckBox) myDialog.findViewById(R.id.check7);
                    final CheckBox check8 = (CheckBox) myDialog.findViewById(R.id.check8);
                    final CheckBox check9 = (CheckBox) myDialog.findViewById(R.id.check9);
                    final CheckBox check10 = (CheckBox) myDialog.findViewById(R.id.check10);
                    final CheckBox check12 = (CheckBox) myDialog.findViewById(R.id.check12);
                    final CheckBox check11 = (CheckBox) myDialog.findViewById(R.id.check11);
                    // check15 exists only in this dialog and maps to code "M".
                    final CheckBox check15 = (CheckBox) myDialog.findViewById(R.id.check15);
                    if (ds.getPreg_comp().contains("A")) {
                        check1.setChecked(true);
                    }

                    if (ds.getPreg_comp().contains("B")) {
                        check2.setChecked(true);
                    }
                    if (ds.getPreg_comp().contains("C")) {
                        check3.setChecked(true);
                    }
                    if (ds.getPreg_comp().contains("D")) {
                        check4.setChecked(true);
                    }
                    if (ds.getPreg_comp().contains("E")) {
                        check5.setChecked(true);
                    }
                    if (ds.getPreg_comp().contains("F")) {
                        check6.setChecked(true);
                    }
                    if (ds.getPreg_comp().contains("G")) {
                        check8.setChecked(true);
                    }
                    if (ds.getPreg_comp().contains("H")) {
                        check9.setChecked(true);
                    }
                    if (ds.getPreg_comp().contains("I")) {
                        check10.setChecked(true);
                    }
                    if (ds.getPreg_comp().contains("J")) {
                        check11.setChecked(true);
                    }
                    if (ds.getPreg_comp().contains("K")) {
                        check12.setChecked(true);
                    }
                    // A stored "M" ticks check15. The "Z" block below unticks it along with the
                    // other boxes.
                    if (ds.getPreg_comp().contains("M")) {
                        check15.setChecked(true);
                    }
                    if (ds.getPreg_comp().contains("Z")) {
                        check7.setChecked(true);
                        check1.setChecked(false);
                        check2.setChecked(false);
                        check3.setChecked(false);
                        check4.setChecked(false);
                        check5.setChecked(false);
                        check6.setChecked(false);
                        check8.setChecked(false);
                        check9.setChecked(false);
                        check10.setChecked(false);
                        check11.setChecked(false);
                        check12.setChecked(false);
                        check15.setChecked(false);

                    }
                    Button ok = (Button) myDialog.findViewById(R.id.ok);

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuffer preg_comp = new StringBuffer("");
                            StringBuffer lables = new StringBuffer("");

                            if (check1.isChecked()) {
                                preg_comp.append("A");
                                lables.append(" " + getResources().getString(R.string.lb_pc_con));
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_con) + ", ");
                            }
                            if (check2.isChecked()) {
                                preg_comp.append("B");
                                lables.append(" " + getResources().getString(R.string.lb_pc_aph) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_aph) + ", ");
                                StrAPH = getResources().getString(R.string.lb_pc_aph);
                                Log.d("StrAPH", StrAPH);
                            }

                            if (check3.isChecked()) {
                                preg_comp.append("C");
                                lables.append(" " + getResources().getString(R.string.lb_pc_pih) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_pih) + ", ");
                            }

                            if (check4.isChecked()) {
                                preg_comp.append("D");
                                lables.append(" " + getResources().getString(R.string.lb_pc_rpa) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_rpa) + ", ");
                            }
                            if (check5.isChecked()) {
                                preg_comp.append("E");
                                lables.append(" " + getResources().getString(R.string.lb_pc_stb) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_stb) + ", ");
                            }

                            if (check6.isChecked()) {
                                preg_comp.append("F");
                                lables.append(" " + getResources().getString(R.string.lb_pc_cna) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_cna) + ", ");
                            }
                            if (check8.isChecked()) {
                                preg_comp.append("G");
                                lables.append(" " + getResources().getString(R.string.lb_pc_cas) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_cas) + ", ");
                                strPreviousCeserean = getResources().getString(R.string.lb_pc_cas);
                            }
                            if (check9.isChecked()) {
                                preg_comp.append("H");
                                lables.append(" " + getResources().getString(R.string.lb_pc_blt) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_blt) + ", ");
                                // This row is separate from lay_no_of_unit_lat_to_last_preg, which
                                // belongs to the other complication dialog.
                                findViewById(R.id.lay_no_of_unit_last_preg).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.lay_no_of_unit_last_preg).setVisibility(View.GONE);
                            }
                            if (check10.isChecked()) {
                                preg_comp.append("I");
                                lables.append(" " + getResources().getString(R.string.lb_pc_tns) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_tns) + ", ");
                            }

                            if (check11.isChecked()) {
                                preg_comp.append("J");
                                lables.append(" " + getResources().getString(R.string.lb_pc_obl) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_obl) + ", ");
                            }


                            if (check12.isChecked()) {
                                preg_comp.append("K");
                                lables.append(" " + getResources().getString(R.string.lb_pc_pph) + ",");

                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_pph) + ", ");
                            }
                            if (check15.isChecked()) {
                                preg_comp.append("M");
                                lables.append(" " + getResources().getString(R.string.lb_pc_gdm) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_gdm) + ", ");
                            }

                            // "Z" replaces the other codes. Its label is appended without a
                            // leading space or trailing comma, so the substring at 650 trims its
                            // final character.
                            if (check7.isChecked()) {

                                preg_comp.delete(0, preg_comp.length());
                                lables.delete(0, lables.length());
                                preg_comp.append("Z");
                                lay_compother.setVisibility(View.VISIBLE);
                                lables.append(getResources().getString(R.string.lb_pc_ano));
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_ano) + ", ");
                            }
                            if (!check7.isChecked()) {
                                lay_compother.setVisibility(View.GONE);
                            }

                            ds.setPreg_comp(preg_comp.toString());

                            lay_tpreg_comp.setVisibility(View.VISIBLE);
                            try {
                                // The dialog is dismissed before the substring, so it closes even
                                // when that call throws.
                                myDialog.dismiss();

                                String lables_string = lables.toString();
                                String string = lables_string.substring(0, lables_string.length() - 1);
                                ds.setPreg_comp_values(string);
                                tpreg_comp.setText(string);
                                // An empty code string also unchecks preg_comp_yes. This runs only
                                // when the substring above did not throw.
                                if (preg_comp.toString().equals("")) {
                                    preg_comp_yes.setChecked(false);
                                    lay_tpreg_comp.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Runs outside the try, so the summary row is hidden even when the
                            // substring above failed on an empty selection.
                            if (lables.length() == 0) {
                                lay_tpreg_comp.setVisibility(View.GONE);
                            }

                            // The spinner is located by matching the R.string.stillbirth text
                            // inside lastPregnancyOutcome, so that list must hold exactly the same
                            // string. Without that label the selection is reset to index 0, which
                            // replaces any earlier manual choice.
                            if (lables.toString().contains(getResources().getString(R.string.lb_pc_stb))) {
                                result_preg.setSelection(lastPregnancyOutcome.indexOf(getResources().getString(R.string.stillbirth)));
                            } else {
                                result_preg.setSelection(0);
                            }

                            // Only one alert is shown. The first group takes priority over
                            // lb_pc_aph, and lb_pc_aph takes priority over lb_pc_pih. The check
                            // runs on the label text, so it follows the current resource strings
                            // rather than the letter codes.
                            if (lables.toString().contains(getResources().getString(R.string.lb_pc_rpa)) ||
                                    lables.toString().contains(getResources().getString(R.string.lb_pc_stb)) ||
                                    lables.toString().contains(getResources().getString(R.string.lb_pc_cna)) ||
                                    lables.toString().contains(getResources().getString(R.string.lb_pc_cas)) || lables.toString().contains(getResources().getString(R.string.lb_pc_obl))) {

                                showAlert(getString(R.string.complication_last_pregnancy_selected_alert_msg_first));
                            } else if (lables.toString().contains(getResources().getString(R.string.lb_pc_aph))) {
                                showAlert(getString(R.string.complication_last_pregnancy_selected_alert_msg_second));

                            } else if (lables.toString().contains(getResources().getString(R.string.lb_pc_pih))) {

                                showAlert(getString(R.string.complication_last_pregnancy_selected_alert_msg_third));

                            }
                        }

                    });
                    myDialog.show();
                }


                break;

            case R.id.preg_comp_no:
                if (checked) {
                    // Choosing no clears the free text for other complications and hides both
                    // rows. ds.getPreg_comp() is left unchanged.
                    compother.getText().clear();
                    lay_compother.setVisibility(View.GONE);
                    lay_tpreg_comp.setVisibility(View.GONE);
                }


                break;

            case R.id.blood_testy:
                if (checked) {
                    lay_blood_group.setVisibility(View.VISIBLE);
                    // The spinner starts at index 0 both when the rows are shown and when they are
                    // hidden. blood_group1 is reset to "0" only on the hide path.
                    blood_group.setSelection(0);
                }

                break;
            case R.id.blood_testn:
                if (checked) {
                    lay_blood_group.setVisibility(View.GONE);
                    blood_group.setSelection(0);
                    blood_group1 = "0";
                }

                break;
            case R.id.sagey:
                if (checked) {
                    lay_preg_dob.setVisibility(View.VISIBLE);
                    lay_age.setVisibility(View.GONE);
                    /**
                     *
                     * Estimate the date of birth from the entered age
                     * */
                    final Calendar c = Calendar.getInstance();
                    // Age is rounded and negated so the year can be subtracted from today. For
                    // example, age 25 on 15 March of year Y gives year Y-25, month9 2 and day 15,
                    // so strpreg_dob is "(Y-25)-03-15". When today is 29 February, Calendar.add
                    // moves the date to 28 February in a non-leap target year.
                    int value = (int) -Math.round(age.getValue());

                    c.add(Calendar.YEAR, value);
                    year9 = c.get(Calendar.YEAR);
                    month9 = c.get(Calendar.MONTH);
                    day9 = c.get(Calendar.DAY_OF_MONTH);
                    /** Display the date in label */
                    preg_dob.setText(String.format("%d-%s-%d", day9, DBAdapter.hmstr[month9],
                            year9));
                    // Adds 1 to turn the zero-based Calendar month into a calendar month for
                    // storage.
                    strpreg_dob = String.format("%04d-%02d-%02d", year9, (month9 + 1),
                            day9);

                }

                break;

            case R.id.sagen:
                if (checked) {
                    lay_preg_dob.setVisibility(View.GONE);
                    lay_age.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.vdrly:
                if (checked) {
                    lay42.setVisibility(View.VISIBLE);
                    lay43.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.vdrln:
                if (checked) {
                    lay42.setVisibility(View.GONE);
                    lay43.setVisibility(View.GONE);
                    // Hiding the VDRL rows also clears their date, result and stored values, so
                    // saving will not pick up values from rows that are no longer shown.
                    vdrl_date.setText("");
                    vdrlp.setChecked(false);
                    vdrlne.setChecked(false);
                    strvdrl_date = "";
                    vdrl_result1 = "0";
                    vdrl_result.clearCheck();
                }
                break;
            case R.id.vd_done:
                if (checked) {
                    findViewById(R.id.lay_screening_result).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.lay_screening_result).setVisibility(View.GONE);
                }
                break;
            case R.id.vd_not_done:
                // The logic is the reverse of vd_done: checking not-done hides the screening
                // result, and unchecking it shows the result again.
                if (!checked) {
                    findViewById(R.id.lay_screening_result).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.lay_screening_result).setVisibility(View.GONE);
                }
                break;
            case R.id.vdrlp:
                if (checked) {
                    Log.e("akjfasf", "hajsgfhakslf;'");
                    // A red background marks a positive result. Choosing negative restores the
                    // normal background, and the color otherwise stays as set.
                    lay43.setBackgroundColor(getResources().getColor(R.color.holo_red_dark));
                }
                break;
            case R.id.vdrlne:
                if (checked) {
                    lay43.setBackgroundColor(getResources().getColor(R.color.layout_lite_background));

                }
                break;

            case R.id.hivy:
                if (checked) {
                    lay44.setVisibility(View.VISIBLE);
                    lay45.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.hivn:
                if (checked) {
                    lay45.setVisibility(View.GONE);
                    lay44.setVisibility(View.GONE);
                    // Mirrors the VDRL reset: the date text, result buttons, stored date and
                    // result, and radio group are all cleared.
                    hiv_date.setText("");
                    hivp.setChecked(false);
                    hivne.setChecked(false);
                    hiv_result1 = "0";
                    strhiv_date = "";
                    hiv_result.clearCheck();
                }
                break;
        }
    }

}
