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

// Pregnancy registration screen. The radio-button handler shows dialogs for past illness and
// pregnancy complications, updates visibility of form sections, and sets the date of birth from an age.
public class Preg_regtest extends SuperActivity {

    RadioGroup past_health, preg_comp, vdrl_result, hiv_result;
    RadioButton first_pregn, hivy, vdrly;
    RadioButton preg_comp_yes, preg_comp1_yes, vdrlp, vdrlne, hivp, hivne, blood_testy;
    RadioButton abnormal;
    EditText compother, lcompother, vdrl_date, hiv_date, illother, preg_dob;
    Spinner total_preg, result_preg, blood_group;
    TextView tpast_health, tpreg_comp, tpreg_comp1;
    LinearLayout lay5, lay6, lay39, lay40, lay41, lay42, lay43, lay44, lay45, lay_compother;
    LinearLayout lay1, lay2, lay3, lay4, layLiveBirth, lay_lcompother, lay_tpreg_comp, lay_tpreg_comp1, lay_tpast_health;
    View view_1, view_2, view_3, view_4, view_5, view_6, view_7, view_8;
    NumberPickerAge age;
    Dialog myDialog;
    List<String> lastPregnancyOutcome;
    LinearLayout lay_age, lay_preg_dob, lay_illother, lay_blood_group;
    /**
     * Date derived from the age picker in sagey. month9 is zero-based, as from Calendar.
     */
    private int year9;
    private int month9;
    private int day9;

    DataSetter ds = new DataSetter();
    /**
     * Unselected blood group and test results default to "0", while dates and illness text default
     * to "".
     */
    String past_health1 = "", strpreg_dob = "", blood_group1 = "0", vdrl_result1 = "0", hiv_result1 = "0", ltol_health1 = "", StrAPH, strPreviousCeserean, strConceptionpostInfertility, strHypertension, strDiabetes;
    String strvdrl_date = "", strhiv_date = "";
    /**
     * Collects the label of every ticked item with a ", " separator across all dialogs. Each OK
     * press appends, and nothing in this handler clears it.
     */
    StringBuilder hrpStringBuilder=new StringBuilder();

    /**
     * Click handler for the radio buttons on this form. The view is cast to RadioButton, so only
     * radio buttons may be wired to it. Every branch except vd_done and vd_not_done acts only when
     * the button became checked.
     */
    public void onRadioButtonClicked(View view) {

        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.blood_testy:
                if (checked) {
                    lay_blood_group.setVisibility(View.VISIBLE);
                    // The blood-group spinner restarts at its first entry on every Yes click;
                    // blood_group1 is only reset to "0" on No.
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
            case R.id.vdrly:
                if (checked) {
                    lay42.setVisibility(View.VISIBLE);
                    lay43.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.vdrln:
                if (checked) {
                    // Hides the date and result rows. The fields below are then reset to the same
                    // defaults the class starts with: empty date and result "0".
                    lay42.setVisibility(View.GONE);
                    lay43.setVisibility(View.GONE);
                    vdrl_date.setText("");
                    vdrlp.setChecked(false);
                    vdrlne.setChecked(false);
                    strvdrl_date = "";
                    vdrl_result1 = "0";
                    vdrl_result.clearCheck();
                }
                break;
            case R.id.hivy:
                if (checked) {
                    lay44.setVisibility(View.VISIBLE);
                    lay45.setVisibility(View.GONE);
                }
                break;
            case R.id.hivn:
                if (checked) {
                    // lay45 stays hidden on both Yes and No; only lay44 follows the answer.
                    lay45.setVisibility(View.GONE);
                    lay44.setVisibility(View.GONE);
                    hiv_date.setText("");
                    hivp.setChecked(false);
                    hivne.setChecked(false);
                    // Result and date go back to their initial defaults, "0" and "", as at 81 and
                    // 82.
                    hiv_result1 = "0";
                    strhiv_date = "";
                    hiv_result.clearCheck();
                }
                break;
            case R.id.abnormal:
                if (checked) {
                    // Each click on "abnormal" builds a new dialog into the shared myDialog field.
                    // The OK listener dismisses whichever dialog myDialog refers to at that
                    // moment.
                    myDialog = new Dialog(Preg_regtest.this);
                    myDialog.setContentView(R.layout.past_illness);
                    // Not cancelable, so the dialog can only be closed through OK, which always
                    // rewrites ds.setPast_illness.
                    myDialog.setCancelable(false);



                    final CheckBox check1 = (CheckBox) myDialog.findViewById(R.id.check1),
                            check2 = (CheckBox) myDialog.findViewById(R.id.check2),
                            check3 = (CheckBox) myDialog.findViewById(R.id.check3),
                            check4 = (CheckBox) myDialog.findViewById(R.id.check4),
                            check5 = (CheckBox) myDialog.findViewById(R.id.check5),
                            check6 = (CheckBox) myDialog.findViewById(R.id.check6),
                            check7 = (CheckBox) myDialog.findViewById(R.id.check7),
                            check8 = (CheckBox) myDialog.findViewById(R.id.check8),
                            check9 = (CheckBox) myDialog.findViewById(R.id.check9),
                            check10 = (CheckBox) myDialog.findViewById(R.id.check10),
                            check11 = (CheckBox) myDialog.findViewById(R.id.check11),
                            check12 = (CheckBox) myDialog.findViewById(R.id.check12),
                            check13 = (CheckBox) myDialog.findViewById(R.id.check13);

                    // Stored codes are matched with contains(), so their order does not matter.
                    // Note the box/code pairing is not numeric: check10 is "Z", check11 is "J1",
                    // check12 is "K" and check13 is "L".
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
                    // Past illness uses the two-character code "J1" and never a bare "J", so this
                    // contains() check cannot collide with another letter in this list.
                    if (ds.getPast_illness().contains("J1")) {
                        check11.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("K")) {
                        check12.setChecked(true);
                    }
                    if (ds.getPast_illness().contains("L")) {
                        check13.setChecked(true);
                    }
                    // On load, a stored "Z" wins over every other code: check10 is ticked and all
                    // the rest are cleared, even if their letters also appear.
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

                            // values gets the short codes; past_ill2 gets each label as " label,",
                            // so two entries read " <label1>, <label2>,".
                            StringBuffer values = new StringBuffer("");
                            StringBuffer past_ill2 = new StringBuffer("");

                            if (check1.isChecked()) {
                                values.append("A");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_tb) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_tb)+", ");
                            }
                            if (check2.isChecked()) {
                                values.append("B");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_db) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_db)+", ");
                                // strDiabetes, strHypertension, StrAPH, strPreviousCeserean and
                                // strConceptionpostInfertility are only assigned when their box is
                                // ticked; this handler never sets them back.
                                strDiabetes = getResources().getString(R.string.lb_pi_db);
                            }
                            if (check3.isChecked()) {
                                values.append("C");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_hp) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hp)+", ");
                                strHypertension = getResources().getString(R.string.lb_pi_hp);
                            }
                            if (check4.isChecked()) {
                                values.append("D");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_hd) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hd)+", ");
                            }
                            if (check5.isChecked()) {
                                values.append("E");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_ep) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_ep)+", ");
                            }
                            if (check6.isChecked()) {
                                values.append("F");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_sr) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_sr)+", ");
                            }
                            if (check7.isChecked()) {
                                values.append("G");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_hv) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hv)+", ");
                            }
                            if (check8.isChecked()) {
                                values.append("H");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_hb) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hb)+", ");
                            }
                            if (check9.isChecked()) {
                                values.append("I");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_as) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_as)+", ");
                            }
                            if (check11.isChecked()) {
                                values.append("J1");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_cpit) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_cpit)+", ");
                                strConceptionpostInfertility = getResources().getString(R.string.lb_pi_cpit);
                            }
                            if (check12.isChecked()) {
                                values.append("K");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_hgfm) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hgfm)+", ");
                            }
                            if (check13.isChecked()) {
                                values.append("L");
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_hypoth) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_hypoth)+", ");
                            }

                            // "Z" is exclusive. Any codes and labels collected above are
                            // discarded, so ticking check10 with others yields exactly "Z" and one
                            // label. This mirrors the load step at 162.
                            if (check10.isChecked()) {
                                // The free-text other-illness field is emptied on every OK with
                                // "Z" ticked, including when "Z" was already stored.
                                illother.getText().clear();
                                values.delete(0, values.length());
                                past_ill2.delete(0, past_ill2.length());
                                values.append("Z");
                                // The "Z" label is appended with a leading space and no trailing
                                // comma, unlike the other entries.
                                past_ill2.append(" " + getResources().getString(R.string.lb_pi_ao));
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pi_ao)+", ");
                                lay_illother.setVisibility(View.VISIBLE);
                            }

                            if (!check10.isChecked()) {
                                lay_illother.setVisibility(View.GONE);
                            }

                            // Codes are appended in box order. For example, ticking check2 and
                            // check3 stores "BC"; ticking check10 stores "Z".
                            ds.setPast_illness(values.toString());

                            lay_tpast_health.setVisibility(View.VISIBLE);
                            tpast_health.setText(past_ill2.toString());

                            // An empty selection undoes the "abnormal" choice: the group is
                            // cleared so neither option stays checked, and the summary and
                            // other-illness rows are hidden.
                            if (values.toString().equals("")) {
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

            case R.id.normal:
                if (checked) {
                    lay_tpast_health.setVisibility(View.GONE);
                    lay_illother.setVisibility(View.GONE);
                    ds.getPast_illness().contains(" ");
                    tpast_health.setText("");
                    // Only the "normal" path sets past_health1 here; the stored illness codes are
                    // emptied to match.
                    past_health1 = "N";
                    ds.setPast_illness("");

                }
                break;
            // Only hides the previous-pregnancy sections. The stored codes in ds.getPreg_comp and
            // ds.getPreg_comp1 and the summary texts keep their values.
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

            case R.id.first_pregn:

                if (checked) {
                    // Reveals only lay1 and layLiveBirth; lay6 and lay39 to lay41 stay hidden.
                    lay1.setVisibility(View.VISIBLE);
                    layLiveBirth.setVisibility(View.VISIBLE);
                    lay6.setVisibility(View.GONE);
                    lay39.setVisibility(View.GONE);
                    lay40.setVisibility(View.GONE);
                    lay41.setVisibility(View.GONE);
                    view_2.setVisibility(View.VISIBLE);
                    // Resets the total spinner to its first entry and clears the complication
                    // group, so that answer must be given again.
                    total_preg.setSelection(0);
                    preg_comp.clearCheck();
                }
                break;


            case R.id.preg_comp_no:
                if (checked) {
                    // Answering No clears the other-complication text and hides its rows.
                    // ds.getPreg_comp is not touched here.
                    compother.getText().clear();
                    lay_compother.setVisibility(View.GONE);
                    lay_tpreg_comp.setVisibility(View.GONE);
                }
                break;
            case R.id.preg_comp_yes:

                if (checked) {
                    myDialog = new Dialog(Preg_regtest.this);
                    myDialog.setContentView(R.layout.preg_comp);
                    // Not cancelable, so only OK closes the dialog and rewrites ds.setPreg_comp.
                    myDialog.setCancelable(false);

                    final CheckBox check1 = (CheckBox) myDialog.findViewById(R.id.check1),
                            check2 = (CheckBox) myDialog.findViewById(R.id.check2),
                            check3 = (CheckBox) myDialog.findViewById(R.id.check3),
                            check4 = (CheckBox) myDialog.findViewById(R.id.check4),
                            check5 = (CheckBox) myDialog.findViewById(R.id.check5),
                            check6 = (CheckBox) myDialog.findViewById(R.id.check6),
                            check7 = (CheckBox) myDialog.findViewById(R.id.check7),
                            check8 = (CheckBox) myDialog.findViewById(R.id.check8),
                            check9 = (CheckBox) myDialog.findViewById(R.id.check9),
                            check10 = (CheckBox) myDialog.findViewById(R.id.check10),
                            check11 = (CheckBox) myDialog.findViewById(R.id.check11),
                            check12 = (CheckBox) myDialog.findViewById(R.id.check12),
                            check15 = (CheckBox) myDialog.findViewById(R.id.check15);

                    // Codes map to boxes with a shift: check7 is "Z", check8 to check12 are "G" to
                    // "K", and check15 is "M". Code "L" is not read in this dialog.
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

                            StringBuffer values = new StringBuffer("");
                            StringBuffer past_ill3 = new StringBuffer("");

                            if (check1.isChecked()) {
                                values.append("A");
                                // The check1 label is appended without a trailing comma, unlike
                                // the other entries in this builder.
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_con));
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_con)+", ");
                            }
                            if (check2.isChecked()) {
                                values.append("B");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_aph) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_aph)+", ");
                                StrAPH = getResources().getString(R.string.lb_pc_aph);
                                Log.d("StrAPH",StrAPH);
                            }
                            if (check3.isChecked()) {
                                values.append("C");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_pih) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_pih)+", ");
                            }
                            if (check4.isChecked()) {
                                values.append("D");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_rpa) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_rpa)+", ");
                            }
                            if (check5.isChecked()) {
                                values.append("E");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_stb) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_stb)+", ");
                            }
                            if (check6.isChecked()) {
                                values.append("F");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_cna) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_cna)+", ");
                            }
                            if (check8.isChecked()) {
                                values.append("G");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_cas) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_cas)+", ");
                                strPreviousCeserean = getResources().getString(R.string.lb_pc_cas);
                            }
                            if (check9.isChecked()) {
                                values.append("H");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_blt) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_blt)+", ");
                                // check9 (code "H") also controls lay_no_of_unit_last_preg; OK
                                // without it ticked hides that row again.
                                findViewById(R.id.lay_no_of_unit_last_preg).setVisibility(View.VISIBLE);
                            } else findViewById(R.id.lay_no_of_unit_last_preg).setVisibility(View.GONE);
                            if (check10.isChecked()) {
                                values.append("I");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_tns) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_tns)+", ");
                            }
                            if (check11.isChecked()) {
                                values.append("J");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_obl) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_obl)+", ");
                            }
                            if (check12.isChecked()) {
                                values.append("K");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_pph) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_pph)+", ");
                            }
                            if (check15.isChecked()) {
                                values.append("M");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_gdm) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_gdm)+", ");
                            }
                            if (check7.isChecked()) {
                                values.delete(0, values.length());
                                past_ill3.delete(0, past_ill3.length());
                                values.append("Z");
                                lay_compother.setVisibility(View.VISIBLE);
                                past_ill3.append(getResources().getString(R.string.lb_pc_ano));
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_ano)+", ");

                            }

                            if (!check7.isChecked()) {
                                lay_compother.setVisibility(View.GONE);
                            }

                            // Stored as codes only; the trimmed label text is stored separately at
                            // 514.
                            ds.setPreg_comp(values.toString());

                            lay_tpreg_comp.setVisibility(View.VISIBLE);
                            try {
                                // The dialog is dismissed first inside the try so it closes even
                                // when the substring step below throws on an empty selection.
                                myDialog.dismiss();
                                // Drop the trailing separator; throws on an empty selection, which is caught below
                                String spastill= past_ill3.toString();
                                String desiredSubstring = spastill.substring(0, spastill.length() - 1);
                                // The trimmed string is both stored in ds and shown in tpreg_comp,
                                // so both hold the same text.
                                ds.setPreg_comp_values(desiredSubstring);
                                tpreg_comp.setText(desiredSubstring);
                                if (values.toString().equals("")) {
                                    preg_comp_yes.setChecked(false);
                                    lay_tpreg_comp.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs after the try, so the summary row is hidden on an empty
                            // selection even when the substring above threw before reaching the
                            // check at 516.
                            if(past_ill3.length()==0){
                                lay_tpreg_comp.setVisibility(View.GONE);
                            }

                            // The outcome spinner follows the stillbirth label. If it is selected,
                            // the stillbirth entry of lastPregnancyOutcome is chosen; otherwise
                            // the spinner resets to its first entry on every OK.
                            if(past_ill3.toString().contains(getResources().getString(R.string.lb_pc_stb))){
                                result_preg.setSelection(lastPregnancyOutcome.indexOf(getResources().getString(R.string.stillbirth)));
                            }else {
                                result_preg.setSelection(0);
                            }
                            // Only one alert is shown, with priority: first any of the
                            // rpa/stb/cna/cas/obl labels, then aph, then pih. Matching uses
                            // contains() on the shown label text, not on the codes.
                            if(past_ill3.toString().contains(getResources().getString(R.string.lb_pc_rpa))
                                    || past_ill3.toString().contains(getResources().getString(R.string.lb_pc_stb))
                                    || past_ill3.toString().contains(getResources().getString(R.string.lb_pc_cna))
                                    || past_ill3.toString().contains(getResources().getString(R.string.lb_pc_cas))
                                    || past_ill3.toString().contains(getResources().getString(R.string.lb_pc_obl))){
                                showAlert(getString(R.string.complication_last_pregnancy_selected_alert_msg_first));
                            } else if(past_ill3.toString().contains(getResources().getString(R.string.lb_pc_aph))){
                                showAlert(getString(R.string.complication_last_pregnancy_selected_alert_msg_second));
                            }else if(past_ill3.toString().contains(getResources().getString(R.string.lb_pc_pih))){
                                showAlert(getString(R.string.complication_last_pregnancy_selected_alert_msg_third));

                            }

                        }
                    });

                    myDialog.show();
                }
                break;
            case R.id.preg_comp1_no:

                if (checked) {
                    // Same as preg_comp_no, but for the earlier-pregnancy fields.
                    lcompother.getText().clear();
                    lay_lcompother.setVisibility(View.GONE);
                    lay_tpreg_comp1.setVisibility(View.GONE);
                }
                break;
            case R.id.preg_comp1_yes:

                if (checked) {

                    myDialog = new Dialog(Preg_regtest.this);
                    myDialog.setContentView(R.layout.preg_comp);
                    myDialog.setCancelable(false);

                    final CheckBox check1 = (CheckBox) myDialog.findViewById(R.id.check1),
                            check2 = (CheckBox) myDialog.findViewById(R.id.check2),
                            check3 = (CheckBox) myDialog.findViewById(R.id.check3),
                            check4 = (CheckBox) myDialog.findViewById(R.id.check4),
                            check5 = (CheckBox) myDialog.findViewById(R.id.check5),
                            check6 = (CheckBox) myDialog.findViewById(R.id.check6),
                            check7 = (CheckBox) myDialog.findViewById(R.id.check7),
                            check8 = (CheckBox) myDialog.findViewById(R.id.check8),
                            check9 = (CheckBox) myDialog.findViewById(R.id.check9),
                            check10 = (CheckBox) myDialog.findViewById(R.id.check10),
                            check11 = (CheckBox) myDialog.findViewById(R.id.check11),
                            check12 = (CheckBox) myDialog.findViewById(R.id.check12);

                    // This dialog reuses the preg_comp layout but wires no check15, so code "M" is
                    // never read or written for preg_comp1.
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

                            StringBuffer values = new StringBuffer("");
                            StringBuffer past_ill3 = new StringBuffer("");

                            if (check1.isChecked()) {
                                values.append("A");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_con));
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_con)+", ");
                            }
                            if (check2.isChecked()) {
                                values.append("B");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_aph) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_aph)+", ");
                                StrAPH = getResources().getString(R.string.lb_pc_aph);
                            }
                            if (check3.isChecked()) {
                                values.append("C");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_pih) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_pih)+", ");
                            }
                            if (check4.isChecked()) {
                                values.append("D");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_rpa) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_rpa)+", ");
                            }
                            if (check5.isChecked()) {
                                values.append("E");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_stb) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_stb)+", ");
                            }
                            if (check6.isChecked()) {
                                values.append("F");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_cna) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_cna)+", ");
                            }
                            if (check8.isChecked()) {
                                values.append("G");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_cas) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_cas)+", ");
                                strPreviousCeserean = getResources().getString(R.string.lb_pc_cas);
                            }
                            if (check9.isChecked()) {
                                values.append("H");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_blt) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_blt)+", ");
                                // As at 470, but for lay_no_of_unit_lat_to_last_preg, which
                                // belongs to the earlier-pregnancy dialog.
                                findViewById(R.id.lay_no_of_unit_lat_to_last_preg).setVisibility(View.VISIBLE);
                            } else findViewById(R.id.lay_no_of_unit_lat_to_last_preg).setVisibility(View.GONE);
                            if (check10.isChecked()) {
                                values.append("I");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_tns) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_tns)+", ");
                            }
                            if (check11.isChecked()) {
                                values.append("J");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_obl) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_obl)+", ");
                            }
                            if (check12.isChecked()) {
                                values.append("K");
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_pph) + ",");
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_pph)+", ");
                            }

                            if (check7.isChecked()) {
                                values.delete(0, values.length());
                                past_ill3.delete(0, past_ill3.length());
                                values.append("Z");
                                lay_lcompother.setVisibility(View.VISIBLE);
                                past_ill3.append(" " + getResources().getString(R.string.lb_pc_ano));
                                hrpStringBuilder.append(getResources().getString(R.string.lb_pc_ano)+", ");
                            }

                            if (!check7.isChecked()) {
                                lay_lcompother.setVisibility(View.GONE);
                            }

                            ds.setPreg_comp1(values.toString());
                            // Unlike the last-pregnancy dialog, the label string is stored as
                            // built, with its trailing comma, and without trimming.
                            ds.setPreg_comp1_values(past_ill3.toString());
                            // ltol_health1 mirrors the codes just stored in ds.setPreg_comp1.
                            ltol_health1 = values.toString();

                            // Shown first, then hidden again if no label was built, so an empty
                            // selection leaves the row hidden.
                            lay_tpreg_comp1.setVisibility(View.VISIBLE);
                            if(past_ill3.length()==0){
                                lay_tpreg_comp1.setVisibility(View.GONE);
                            }
                            tpreg_comp1.setText(past_ill3.toString());

                            myDialog.dismiss();

                        }
                    });

                    myDialog.show();
                }
                break;

            // vd_done and vd_not_done drive the same row in opposite senses, so
            // lay_screening_result is visible exactly when vd_done is the chosen one.
            case R.id.vd_done:
                if (checked) {
                    findViewById(R.id.lay_screening_result).setVisibility(View.VISIBLE);
                } else findViewById(R.id.lay_screening_result).setVisibility(View.GONE);
                break;
            case R.id.vd_not_done:
                // Acts on both checked and unchecked states, unlike the other branches.
                if (!checked) {
                    findViewById(R.id.lay_screening_result).setVisibility(View.VISIBLE);
                } else findViewById(R.id.lay_screening_result).setVisibility(View.GONE);
                break;
            case R.id.sagey:
                // Entering a date of birth swaps the age picker for the date field and fills it
                // from the current age value.
                if (checked) {
                    lay_preg_dob.setVisibility(View.VISIBLE);
                    lay_age.setVisibility(View.GONE);
                    final Calendar c = Calendar.getInstance();
                    // The date of birth is today shifted back by the rounded age; day and month
                    // stay today's. For example, an age value of 23.6 rounds to 24, giving today's
                    // day and month 24 years back.
                    c.add(Calendar.YEAR, (int) -Math.round(age.getValue()));
                    year9 = c.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based (0 to 11). It indexes DBAdapter.hmstr directly
                    // for display, and needs +1 for the stored form.
                    month9 = c.get(Calendar.MONTH);
                    day9 = c.get(Calendar.DAY_OF_MONTH);

                    // Display form is unpadded day, a month string from DBAdapter.hmstr, then
                    // year.
                    preg_dob.setText(String.format("%d-%s-%d", day9, DBAdapter.hmstr[month9], year9));
                    // Stored form is zero-padded year-month-day. For example, month9 = 0 and day9
                    // = 5 give "-01-05" after the four-digit year.
                    strpreg_dob = String.format("%04d-%02d-%02d", year9, month9 + 1, day9);
                }
                break;
            case R.id.sagen:
                // Switching back only swaps visibility; strpreg_dob keeps the last derived value.
                if (checked) {
                    lay_preg_dob.setVisibility(View.GONE);
                    lay_age.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;

        }
    }

}
