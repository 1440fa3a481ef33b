/*
 * Turns each row of a database cursor about a pregnancy record into a list item, writing labelled
 * values into text views of a row layout. The constructor looks up every column index once from
 * the cursor it is given, and those indexes are reused for every row, so any cursor this adapter
 * later reads must have the same columns. newView and bindView both hand the view to bindData,
 * which clears the fields and then fills those whose column is non-null. getHighRiskNames splits a
 * packed symptom code string into codes and maps each through getHighRiskName to a string
 * resource, joining the results with commas.
 */
package org.norvotro.anmol.eanmapp;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.norvotro.anmol.R;

public class LazyCursorAdapterHRP extends SimpleCursorAdapter {

    private int layout;
    private LayoutInflater inflater = null;
    Activity context;
    int nameColHrp;
    int ageColHrp;
    int hnameHrp;
    int mobileColHrp;
    int eddColHrp;
    int ashaNameColHrp;
    int villageNameHrp;
    int rchColHrp;
    int sysColHrp;
    int diasColHrp;
    int hbColHrp;
    int weightColHrp;
    int highRiskSymptomColHrp;
    int lastVisitDateColHrp;
    int pregOutComeColHrp;
    int reg_date;
    int hrp;
    int hrp_anc;

    public LazyCursorAdapterHRP(Context appCtx, int layout, Cursor c, String[] from,
                            int[] to) {
        super(appCtx, layout, c, from, to);
        this.layout = layout;
        inflater = LayoutInflater.from(appCtx);
        // The constructor requires an Activity: any other Context makes this cast throw
        // ClassCastException. The Activity is kept so getHighRiskName can read string resources.
        context = (Activity) appCtx;

        // getColumnIndex returns -1 for a column the cursor lacks; getString(-1) then throws
        // inside bindData, which ends binding for that row at that point.
        nameColHrp = c
                .getColumnIndex("name");
        ageColHrp = c
                .getColumnIndex("age");

        hnameHrp = c
                .getColumnIndex("hname");

        mobileColHrp = c
                .getColumnIndex("mobile");
        eddColHrp = c
                .getColumnIndex("edd");

        ashaNameColHrp = c.getColumnIndex("asha_name");
        villageNameHrp = c.getColumnIndex("village_name");
        rchColHrp = c
                .getColumnIndex("mcts_id");
        sysColHrp = c
                .getColumnIndex("sys");
        diasColHrp = c
                .getColumnIndex("dia");
        hbColHrp = c
                .getColumnIndex("hb");
        weightColHrp = c
                .getColumnIndex("weight");
        highRiskSymptomColHrp = c
                .getColumnIndex("high_risk_symptoms");
        lastVisitDateColHrp = c
                .getColumnIndex("anc_date");
        pregOutComeColHrp = c.getColumnIndex("preg_comp");
        reg_date = c.getColumnIndex("reg_date");
        hrp = c.getColumnIndex("hrp");
        hrp_anc = c.getColumnIndex("hrp_anc");
    }

    @Override
    public View newView(Context appCtx, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list adds the returned view to its parent itself;
        // parent is passed only so the layout parameters resolve.
        View view = inflater.inflate(layout, parent, false);

        Cursor myCursor = this.getCursor();

        // The new view is filled from the adapter's own cursor (getCursor) rather than the cursor
        // parameter, so both newView and bindView fill rows through the same bindData path.
        bindData(view, appCtx, myCursor);

        return view;
    }

    @Override
    public void bindView(View v, Context appCtx, Cursor c) {
        bindData(v, appCtx, c);

    }

    private void bindData(View v, Context appCtx, Cursor c) {
        try {
            TextView nameTxtVw = (TextView) v.findViewById(R.id.name_entry);
            TextView ageTxtVw = (TextView) v.findViewById(R.id.age);
            TextView mobileTxtVw = (TextView) v
                    .findViewById(R.id.mobile_number);
            TextView hnameTxtVw = (TextView) v.findViewById(R.id.edd_entry);
            TextView rchIdTxtVw = (TextView) v.findViewById(R.id.rch_id_entry);
            TextView eddTxtVw = (TextView) v.findViewById(R.id.edd);
            TextView lastVisitDateTxtVw = (TextView) v
                    .findViewById(R.id.last_visit_date);
            TextView hrpIndTxtVw = (TextView) v
                    .findViewById(R.id.hrp_indicator);
            TextView ashaNameTxtVw = (TextView) v
                    .findViewById(R.id.asha_name);

            TextView villageNameTxtVw = (TextView) v
                    .findViewById(R.id.village);

            TextView markedDeliveryTxtVw = (TextView) v
                    .findViewById(R.id.place_marked_for_delivery);

            TextView placeAncTxtVw = (TextView) v
                    .findViewById(R.id.preferred_place_for_anc);

            TextView medicalHistoryTxtVw = (TextView) v
                    .findViewById(R.id.medical_history);

            TextView countTxtVw = (TextView) v
                    .findViewById(R.id.count);

            // Text is set only for non-null values, so fields are cleared first and a recycled
            // row shows nothing wherever this row has null.
            nameTxtVw.setText("");
            ageTxtVw.setText("");
            mobileTxtVw.setText("");
            hnameTxtVw.setText("");
            rchIdTxtVw.setText("");
            eddTxtVw.setText("");
            medicalHistoryTxtVw.setText("");
            hrpIndTxtVw.setText("");
            ashaNameTxtVw.setText("");
            villageNameTxtVw.setText("");
            if (c.getString(nameColHrp) != null) {
                nameTxtVw.setText("Name : " + c.getString(nameColHrp));
            }

            if (c.getString(ageColHrp) != null) {
                ageTxtVw.setText("Age :" + c.getString(ageColHrp));
            }
            if (c.getString(mobileColHrp) != null) {
                mobileTxtVw.setText("Mobile Number :"
                        + c.getString(mobileColHrp));
            }
            if (c.getString(hnameHrp) != null) {
                hnameTxtVw.setText("Husband Name :" + c.getString(hnameHrp));
            }
            // The count field is set on every row, so it needs no clearing: it shows the 1-based
            // cursor position, so the row at position 0 shows "1".
            String str = c.getPosition() + 1 + "";
            countTxtVw.setText(str);
            if (c.getString(rchColHrp) != null) {
                rchIdTxtVw.setText("MP ID : " + c.getString(rchColHrp));
            }
            if (c.getString(eddColHrp) != null) {
                eddTxtVw.setText("EDD :" + c.getString(eddColHrp));
            }

            // The last visit date falls back in order. If anc_date is non-null it is shown.
            // Otherwise reg_date is shown if non-null, and if both are null the text is "NA". For
            // example, anc_date null with reg_date present shows the registration date under the
            // "Last Visit date" label.
            if (c.getString(lastVisitDateColHrp) == null) {
                if (c.getString(reg_date) != null) {
                    lastVisitDateTxtVw.setText("Last Visit date :"
                            + c.getString(reg_date));
                } else {
                    lastVisitDateTxtVw.setText("Last Visit date :"
                            + "NA");
                }
            } else {
                if (c.getString(lastVisitDateColHrp) != null) {
                    lastVisitDateTxtVw.setText("Last Visit date :"
                            + c.getString(lastVisitDateColHrp));
                } else {
                    lastVisitDateTxtVw.setText("Last Visit date :"
                            + "NA");
                }
            }

            String highRiskSym = c
                    .getString(highRiskSymptomColHrp);
            // The decoded symptom labels are written only to the log here, while the text views
            // below show the hrp and hrp_anc columns as stored.
            String hrSymptoms = getHighRiskNames(highRiskSym);
            Log.v("lazyCursorAdapterHRP", "highRiskSym   " + hrSymptoms);

            if (c.getString(hrp) != null) {
                medicalHistoryTxtVw.setText("Medical History : " + c.getString(hrp));
            }

            if (c.getString(hrp_anc) != null) {
                hrpIndTxtVw.setText("HRP Indicators : " + c.getString(hrp_anc));
            }

            if (c.getString(ashaNameColHrp) != null) {
                ashaNameTxtVw.setText("Asha Name :"
                        + c.getString(ashaNameColHrp));
            }

            if (c.getString(villageNameHrp) != null) {
                villageNameTxtVw.setText("Village name :"
                        + c.getString(villageNameHrp));
            }

            // These two views are hidden on every row regardless of the data, so a recycled row
            // never shows them.
            markedDeliveryTxtVw.setVisibility(View.GONE);
            placeAncTxtVw.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" for null or blank input. Commas are stripped first, so "A,H1,Z" becomes "AH1Z",
     * then splits into ["A","H1","Z"]. Each code's label is joined with commas, and empty labels
     * are skipped so no doubled or leading commas appear. A string whose first character is a
     * digit makes set(-1, …) throw IndexOutOfBoundsException, which this method does not catch.
     */
    public String getHighRiskNames(String symptoms) {
        String highName = "";
        if (symptoms != null && !symptoms.trim().isEmpty()) {
            symptoms = symptoms.replaceAll(",", "");
            // Digits belong to the preceding letter code (e.g. "H1")
            ArrayList<String> highRiskSymbols = new ArrayList<>();
            for (int i = 0; i < symptoms.length(); i++) {
                // A digit is appended to the previous code instead of starting a new one, which is
                // how "H2" stays one code. Multi-digit runs such as "H12" also stay attached.
                if ("0123456789".contains("" + symptoms.charAt(i))) {
                    highRiskSymbols.set(highRiskSymbols.size() - 1, highRiskSymbols.get(highRiskSymbols.size() - 1) + symptoms.charAt(i));
                } else {
                    highRiskSymbols.add("" + symptoms.charAt(i));
                }
            }
            System.out.println("highRiskSymbols " + highRiskSymbols.toString());
            if (highRiskSymbols.size() > 0) {
                for (String sym : highRiskSymbols) {

                    String name = getHighRiskName(sym);
                    // The first non-empty label starts the result. Every later non-empty label is
                    // added after a comma.
                    if (highName.trim().length() == 0) {
                        if (name.trim().length() > 0) {
                            highName = name;
                        }
                    } else {
                        if (name.trim().length() > 0) {
                            if (name.trim().length() > 0) {
                                highName = highName + "," + name;
                            }
                        }
                    }
                }
            }
        }
        return highName;
    }

    /**
     * Matches the whole code exactly, so "H" alone, "H4" or a lowercase letter match no branch.
     * Such codes, and "Y", yield "", which getHighRiskNames then leaves out of its joined result.
     * Labels come from the Activity's resources, so they follow the device locale.
     */
    public String getHighRiskName(String symbol) {
        if ("A".equals(symbol)) {
            return context.getResources().getString(R.string.lb_hr_hbp);
        } else if ("B".equals(symbol)) {
            return context.getResources().getString(R.string.lb_hr_conv);
        } else if ("C".equals(symbol)) {
            return context.getResources().getString(R.string.lb_hr_vb);
        } else if ("D".equals(symbol)) {
            return context.getResources().getString(R.string.lb_hr_fsd);
        } else if ("E".equals(symbol)) {
            return context.getResources().getString(R.string.lb_hr_sa);
        } else if ("F".equals(symbol)) {
            return context.getResources().getString(R.string.lb_hr_dia);
        } else if ("G".equals(symbol)) {
            return context.getResources().getString(R.string.lb_hr_twins);
        } else if ("H1".equals(symbol)) {
            return context.getResources().getString(R.string.lb_hr_muac);
        } else if ("H2".equals(symbol)) {
            return context.getResources().getString(R.string.lb_hr_ja);
        } else if ("H3".equals(symbol)) {
            return context.getResources().getString(R.string.lb_hr_pc);
        } else if ("Y".equals(symbol)) {
            return "";
        } else if ("Z".equals(symbol)) {
            return context.getResources().getString(R.string.lb_hr_ao);
        } else {
            return "";
        }
    }
}
