package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import org.norvotro.anmol.R;

public class MainActivity extends SuperActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {


    private DBAdapter mydb;
    private String messagePnc;
    class PNC extends AsyncTask<Void, Void, Void> {

        /**
         * The dialog is shown when the task object is constructed, not when it executes, so the
         * task must be created on the UI thread.
         */
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");

        @Override
        protected void onPostExecute(Void result) {
            // If the dialog was already dismissed, nothing further runs, neither ChildPnc nor the
            // summary alert.
            if (dl != null && dl.isShowing()) {
                dl.dismiss();
                // A null message chains straight to ChildPnc; any message ends the run with a
                // summary instead.
                if (messagePnc == null) {
                    new ChildPnc().execute();
                }else{
                    stopTimerTask();
                    // A count of zero is shown as 1 in the summary.
                    int ecCount = (mydb.getTotalVillageBasedECCount("").getCount()==0)?1:mydb.getTotalVillageBasedECCount("").getCount();
                    int pwCount = (mydb.getTotalVillageBasedPwCount("").getCount()==0)?1:mydb.getTotalVillageBasedPwCount("").getCount();
                    int childCount = (mydb.getTotalVillageBasedChildCount("").getCount()==0)?1:mydb.getTotalVillageBasedChildCount("").getCount();
                    showAlert(getResources().getString(R.string.lb_ma_more1)+"\n"+getResources().getString(R.string.lb_ma_more1)+"\n"+getResources().getString(R.string.lb_ma_more3)+ecCount+"\n"+getResources().getString(R.string.lb_ma_more4)+pwCount+"\n"+getResources().getString(R.string.lb_ma_more5)+childCount);
                    // Cleared so the next run chains to ChildPnc again.
                    messagePnc = null;
                }
            }
        }

    }
    TextView textView_time,textView_service_count;
    class Infant extends AsyncTask<Void, Void, Void> {

        int villageCount = 0, villageCountTemp=0,totalCount=0;
        ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
        ProgressBar progressBar;
        TextView tv_villageName;

        protected void onPreExecute() {
            // The custom layout must be set before the view lookups below, which search the
            // dialog's content.
            dl.setContentView(R.layout.village_wise_progress_dialog);
            TextView tv = (TextView) dl.findViewById(R.id.pro_textView1);
            tv_villageName = (TextView) dl.findViewById(R.id.pro_textView2);
            progressBar = (ProgressBar)dl.findViewById(R.id.progressBar1);
            textView_time = (TextView) dl.findViewById(R.id.textView_time);
            textView_service_count = (TextView) dl.findViewById(R.id.textView_service_count);
            textView_service_count.setText("25 / 34");
            totalCount = mydb.getAllInfantCount();
            progressBar.setMax(totalCount);
            progressBar.setProgress(0);
            tv.setText(getResources().getString(R.string.lb_ma_lid));
            dl.show();
        }

    }

}
