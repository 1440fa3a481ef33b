/*
 * Shows a list of RecordsListItem rows in a bottom dialog and can export the same rows as a PDF. A
 * caller passes the activity, database helper, codes, financial year, rows, two view positions and
 * a heading through initParam. The framework then calls onCreateDialog, which inflates the layout,
 * sets the heading and builds a new AnmSubDashBoardAdapter over the rows. The list view, the
 * header TextViews and the adapter are static fields, so they always point at the views of the
 * dialog created last. The download button copies the heading, codes and four header texts into
 * PdfValueConstants before constructing FirstPdf.
 */
package org.norvotro.anmol.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.norvotro.anmol.R;
import org.norvotro.anmol.eanmapp.CustomBottomDialog;
import org.norvotro.anmol.eanmapp.DBAdapter;

public class IndicatorSubListDialog extends DialogFragment {
    Dialog dialog;
    Activity activity;
    DBAdapter helper;
    ArrayList<RecordsListItem> records;
    TextView textView_heading;
    ImageView btnCancel, btnDownload;
    public static ListView lv_villages;
    String headTitle, subCenterCode, ashaCode, financialYear;
    public static TextView tv_head_2, tv_head_3, tv_head_4, tv_head_5, tv_head_6;
     public static   AnmSubDashBoardAdapter anmSubDashBoardAdapter;
     int setViewPost = 0;
     int setSubViewPost = 0;

    /**
     * Must run before the dialog is created, because onCreateDialog reads these fields.
     * villageCode is accepted here but not stored.
     */
    public void initParam(Activity activity, DBAdapter helper,String subCenterCode, String villageCode, String ashaCode, String financialYear, ArrayList<RecordsListItem> records, int setViewPost,int setSubViewPost,String headTitle) {
        this.activity = activity;
        this.helper = helper;
        this.headTitle=headTitle;
        this.records = new ArrayList<>();
        this.records = records;
        this.subCenterCode = subCenterCode;
        this.ashaCode = ashaCode;
        this.financialYear = financialYear;
        this.setViewPost=setViewPost;
        this.setSubViewPost=setSubViewPost;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Falls back to the host activity when initParam was not called, such as when the
        // framework recreates the fragment, which does not restore these fields.
        if (activity == null) {
            activity = getActivity();
        }
        if (records == null) {
            records = new ArrayList<>();
        }
        // The dialog height is 78% of the screen height in pixels. For a 2000-pixel display that
        // is (int)(2000 * 0.78f) = 1560.
        dialog = new CustomBottomDialog(R.layout.critical_indicator_list_screen, (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.78f), getActivity());

        textView_heading = dialog.findViewById(R.id.textView_heading);
        btnCancel = dialog.findViewById(R.id.btnCancel);
        btnDownload = dialog.findViewById(R.id.btnDownload);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_head_2 = dialog.findViewById(R.id.tv_head_2);
        tv_head_3 = dialog.findViewById(R.id.tv_head_3);
        tv_head_4 = dialog.findViewById(R.id.tv_head_4);
        tv_head_5 = dialog.findViewById(R.id.tv_head_5);
        tv_head_6 = dialog.findViewById(R.id.tv_head_6);
        lv_villages = dialog.findViewById(R.id.lv_villages);
        // Only headers 2 to 5 are used. The sixth is hidden, and the PDF export reads the same
        // four.
        tv_head_6.setVisibility(View.GONE);

        textView_heading.setText(headTitle);


        if (anmSubDashBoardAdapter != null) {
            anmSubDashBoardAdapter.notifyDataSetChanged();
        }

        anmSubDashBoardAdapter = new AnmSubDashBoardAdapter(activity, records,setViewPost,setSubViewPost);
        lv_villages.setAdapter(anmSubDashBoardAdapter);


        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The PDF settings are static, so they keep the values this dialog wrote until
                // another screen overwrites them.
                PdfValueConstants.pdfTitle=headTitle;
                PdfValueConstants.pdfTitleSaved=headTitle;
                PdfValueConstants.pdfSubCenterName=subCenterCode;
                PdfValueConstants.pdfAshaName=ashaCode;
                PdfValueConstants.pdfFinancialYearName=financialYear;
                PdfValueConstants.pdfHeader1=tv_head_2.getText().toString();
                PdfValueConstants.pdfHeader2=tv_head_3.getText().toString();
                PdfValueConstants.pdfHeader3=tv_head_4.getText().toString();
                PdfValueConstants.pdfHeader4=tv_head_5.getText().toString();

                FirstPdf firstPdf = new FirstPdf(getActivity(), PdfValueConstants.pdfTitle, records,"XYZ");

            }
        });

        return dialog;
    }


}
