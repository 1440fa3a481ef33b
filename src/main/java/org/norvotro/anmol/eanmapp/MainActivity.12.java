package org.norvotro.anmol.eanmapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import org.norvotro.anmol.R;

public class MainActivity extends SuperActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	private DBAdapter mydb;

	TextView textView_service_count;
	TextView textView_time;
	private String messageDelivery;

	class Delivery extends AsyncTask<Void, Void, Void> {
		/**
		 * The dialog is shown as soon as the task is constructed, before execute(), so the task
		 * must be created on the UI thread.
		 */
		ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");

		@Override
		protected void onPostExecute(Void result) {
			// If the dialog was already dismissed, this run does nothing: no follow-up task and no
			// alert.
			if (dl.isShowing()) {
				dl.dismiss();
				if (messageDelivery == null) {
					// With no pending delivery message, the Infant task runs next instead of the
					// summary alert.
					new Infant().execute(new Void[0]);
				} else {
					stopTimerTask();
					
					int childBasedECCount = 0;
					childBasedECCount = mydb
							.getTotalVillageBasedECCount("")
							.getCount();
					// A count of 0 is reported as 1, so the alert never shows zero; the same rule
					// applies to the two counts below.
					if (childBasedECCount == 0) {
						childBasedECCount = 1;
					}
					int childBasedPwCount = 0;
					childBasedPwCount = mydb
							.getTotalVillageBasedPwCount("")
							.getCount();
					if (childBasedPwCount == 0) {
						childBasedPwCount = 1;
					}
					int childBasedChildCount = 0;
					childBasedChildCount = mydb
							.getTotalVillageBasedChildCount("")
							.getCount();
					if (childBasedChildCount == 0) {
						childBasedChildCount = 1;
					}

					String logMessage = getResources().getString(
							R.string.lb_ma_more1)
							+ "\n"
							+ getResources()
									.getString(R.string.lb_ma_more1)

							+ "\n"
							+ getResources().getString(R.string.lb_ma_more3)
							+ childBasedECCount
							+ "\n"
							+ getResources().getString(R.string.lb_ma_more4)
							+ childBasedPwCount
							+ "\n"
							+ getResources().getString(R.string.lb_ma_more5)
							+ childBasedChildCount;

					showAlert(logMessage);
						
					// Cleared after the alert so the next run chains to Infant again.
					messageDelivery = null;
				}
			}
		}

		// Rethrows any throwable without requiring it to be declared
		@SuppressWarnings("unchecked")
		private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
			// The cast is erased at runtime, so the original throwable propagates unchanged and
			// this never returns.
			throw (T) thrown;
		}
	}

	class ANC extends AsyncTask<Void, Void, Void> {

		ProgressBar progressBar;
		ProgressDialog dl = ProgressDialog.show(MainActivity.this, "", "");
		TextView tv_villageName;
		int villageCount = 0;
		int villageCountTemp = 0;
		int totalCount = 0;

		@Override
		protected void onPreExecute() {

			{
				// The layout must be set before the findViewById lookups below, which resolve
				// inside it.
				dl.setContentView(R.layout.village_wise_progress_dialog);

				TextView tv = (TextView) dl.findViewById(R.id.pro_textView1);
				tv_villageName = (TextView) dl.findViewById(R.id.pro_textView2);
				progressBar = (ProgressBar) dl.findViewById(R.id.progressBar1);

				// These activity fields now point at views inside this dialog.
				textView_time = (TextView) dl.findViewById(R.id.textView_time);
				textView_service_count = (TextView) dl
						.findViewById(R.id.textView_service_count);
				textView_service_count.setText("23 / 34");
				totalCount = mydb.getAllAncCount();
				// Progress runs from 0 up to the total ANC count.
				progressBar.setMax(totalCount);
				progressBar.setProgress(0);
				tv.setText(getResources().getString(R.string.lb_ma_lancd));

				dl.show();

			}
		}

	}

}
