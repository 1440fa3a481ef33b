package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import org.norvotro.anmol.R;

/**
 * Screen listing each queued web-service record with its sync status; the adapter below binds one
 * row per cursor record.
 */
public class BeneficiarySync extends ParentActivity {

	private DBAdapter mydb;
	/**
	 * Set to true by any row bound as pending; nothing in this class sets it back to false.
	 */
	private boolean isPAnyRecrdPending;
	/**
	 * Every row bound overwrites this, so it reflects the last row bound, not the whole list.
	 */
	boolean retryButtonVisibleOrNot;
	/**
	 * A failed row adds its name each time it is bound, so the same service can appear more than
	 * once.
	 */
	ArrayList<String> failedService = new ArrayList<String>();

	private Cursor c;
	String mobile_id;

	public class BeneficiarySyncAdapter extends SimpleCursorAdapter {
		Context context;
		String serviceName = "";

		/**
		 * Following method is used to set data on adapter.
		 **/
		private void setDataOnAdapterPW(final Cursor cursor, final int position,
				final View view) {
			final TextView txt_srno = (TextView) view
					.findViewById(R.id.titleForSrNo);
			final TextView txt_ws = (TextView) view
					.findViewById(R.id.titleForWebService);
			final TextView txt_status = (TextView) view
					.findViewById(R.id.titleForStatus);
			final ImageView imgview_delete = (ImageView) view
					.findViewById(R.id.titleForDelete);
			txt_srno.setText((position + 1) + "");

			// Underscores become spaces before the other replacements run, e.g. "Mother_ANC_new"
			// becomes "Mother ANC new" and then "Mother ANC ".
			serviceName = cursor.getString(cursor.getColumnIndex("url")).toString()
					.replace("_", " ");
			serviceName = serviceName.replace("new", "");
			serviceName = serviceName.replace("SetXml", "");
			serviceName = serviceName.replace("_Entry", "");
			serviceName = serviceName.replace("EligibleCouple", "Eligible Couple");
			serviceName = serviceName.replace("PWDirectData","PW Direct Data\n");

			// -->Code for displaying proper service name starts
			String[] servicename1 = serviceName.split(" ");
			StringBuilder sb_serviceName = new StringBuilder();
			for (String arr : servicename1) {
				// Upper-cases only the first letter of each word and leaves the rest unchanged.
				// Every word gets a trailing space, so the names compared below are trimmed first.
				arr = arr.substring(0, 1).toUpperCase() + arr.substring(1);
				sb_serviceName.append(arr + " ");
			}
			String displayName = sb_serviceName.toString();

			// Known names are matched case-insensitively and mapped to string resources. Any other
			// name is shown as the derived text.
			if (displayName.trim().equalsIgnoreCase("Eligible Couple")) {
				txt_ws.setText(R.string.lb_dar_ec);
			} else if (displayName.trim().equalsIgnoreCase(
					"Eligible Couple Tracking")) {
				txt_ws.setText(R.string.ecstracking);
			} else if (displayName.trim().equalsIgnoreCase(
					"Mother Registration")) {
				txt_ws.setText(R.string.mother_registration);
			}else if (displayName.trim().equalsIgnoreCase(
					"Mother Medical")) {
				txt_ws.setText(R.string.lb_update_mm);
			}

			else if (displayName.trim().equalsIgnoreCase("Mother ANC")) {
				txt_ws.setText(R.string.mother_anc);
			} else if (displayName.trim().equalsIgnoreCase("Mother Pnc")) {
				txt_ws.setText(R.string.lb_ect_mpc);

			} else if (displayName.trim().equalsIgnoreCase("Mother Delivery")) {
				txt_ws.setText(R.string.mother_delivery);
			} else if (displayName.trim().equalsIgnoreCase("Mother Infant")) {
				txt_ws.setText(R.string.mother_infant);
			} else if (displayName.trim().equalsIgnoreCase("Children Pnc")) {
				txt_ws.setText(R.string.child_pnc);
			} else if (displayName.trim().equalsIgnoreCase("Child Registration")) {
				txt_ws.setText(R.string.InfantTracking);
			} else if (displayName.trim()
					.equalsIgnoreCase("Children Tracking")) {
				txt_ws.setText(R.string.lb_child_tracking);
			} else if (displayName.trim()
					.equalsIgnoreCase("SetSamagradetails")) {
				txt_ws.setText(R.string.samagra);
			}else {
				txt_ws.setText(displayName);
			}

			// Runs after the chain, so it overrides it. The line break added for "PWDirectData" is
			// removed first, e.g. "PWDirectData_Entry" gives "PW Direct Data\n Entry ", which
			// matches once cleaned.
			if (displayName.replace("\n","").trim().equalsIgnoreCase("PW Direct Data Entry"))
				txt_ws.setText(R.string.mother_registration);
			// <-------- code ends here...

			txt_status.setTag(c.getString(c.getColumnIndex("message")));
			// Both labels keep the row's message as their tag, and the click handlers below read
			// it.
			txt_ws.setTag(c.getString(c.getColumnIndex("message")));

			// Status rules: a non-blank message means failed. If sent is "1", download_status "1"
			// shows the download label, and any other value shows synced. Any other case shows
			// pending.
			if (c.getString(c.getColumnIndex("sent")).equals("0")) {
				if (c.getString(c.getColumnIndex("message")) != null) {
					if (c.getString(c.getColumnIndex("message"))
							.trim().length() > 0) {
						txt_status.setText(R.string.failed);

						// The delete icon appears only on the last row, e.g. with 5 rows only
						// position 4 shows it.
						if (cursor.getCount() == (position + 1)) {
							imgview_delete.setVisibility(View.VISIBLE);
						} else
							imgview_delete.setVisibility(View.GONE);

						retryButtonVisibleOrNot = true;
						failedService.add(sb_serviceName.toString());
						txt_status
								.setBackgroundColor(context.getResources()
										.getColor(R.color.clrRed));
					} else {
						txt_status.setText(R.string.lb_home_pending);
						isPAnyRecrdPending = true;
						if (cursor.getCount() == (position + 1)) {
							imgview_delete.setVisibility(View.VISIBLE);
						} else {
							imgview_delete.setVisibility(View.GONE);
						}
						retryButtonVisibleOrNot = false;
						txt_status.setBackgroundColor(context.getResources()
								.getColor(R.color.clrYellow));
					}
				} else {
					txt_status.setText(R.string.lb_home_pending);
					isPAnyRecrdPending = true;
					if (cursor.getCount() == (position + 1)) {
						imgview_delete.setVisibility(View.VISIBLE);
					} else {
						imgview_delete.setVisibility(View.GONE);
					}
					retryButtonVisibleOrNot = false;
					txt_status.setBackgroundColor(context.getResources()
							.getColor(R.color.clrYellow));
				}
			} else if (c.getString(c.getColumnIndex("sent")).equals(
					"1")
					&& c.getString(c.getColumnIndex("message")) != null) {
				if (c.getString(c.getColumnIndex("message")).trim()
						.length() > 0) {
					txt_status.setText(R.string.failed);
					if (cursor.getCount() == (position + 1)) {
						imgview_delete.setVisibility(View.VISIBLE);
					} else
						imgview_delete.setVisibility(View.GONE);

					retryButtonVisibleOrNot = true;
					failedService.add(sb_serviceName.toString());
					txt_status
							.setBackgroundColor(context.getResources().getColor(
									R.color.clrRed));
				} else {
					// The message is blank here, so download_status picks the label.
					if (!c.getString(c.getColumnIndex("download_status")).
							equals("1")) {

						txt_status.setText(R.string.synced);
						txt_status.setBackgroundColor(context.getResources()
								.getColor(R.color.clrGreen));
						imgview_delete.setVisibility(View.INVISIBLE);
						retryButtonVisibleOrNot = false;
					}else if (c.getString(c.getColumnIndex("sent")).equals(
							"1") && c.getString(c.getColumnIndex("download_status")).
							equals("1")){

						txt_status.setText(R.string.download_from_server_label);
						txt_status.setBackgroundColor(context.getResources()
								.getColor(R.color.clrGreen));
						imgview_delete.setVisibility(View.INVISIBLE);
						retryButtonVisibleOrNot = false;
					}
				}
			} else if (c.getString(c.getColumnIndex("sent")).equals(
					"1")
					&& !c.getString(c.getColumnIndex("download_status")).
							equals("1")){
				txt_status.setText(R.string.synced);
				txt_status.setBackgroundColor(context.getResources().getColor(
						R.color.clrGreen));
				imgview_delete.setVisibility(View.INVISIBLE);
				retryButtonVisibleOrNot = false;
			}else if (c.getString(c.getColumnIndex("sent")).equals(
					"1") && c.getString(c.getColumnIndex("download_status")).
					equals("1")){
				txt_status.setText(R.string.download_from_server_label);
				txt_status.setBackgroundColor(context.getResources().getColor(
						R.color.clrGreen));
				imgview_delete.setVisibility(View.INVISIBLE);
				retryButtonVisibleOrNot = false;
			} else {
				isPAnyRecrdPending = true;
				txt_status.setText(R.string.lb_home_pending);
				if (cursor.getCount() == (position + 1))
					imgview_delete.setVisibility(View.VISIBLE);
				else {
					imgview_delete.setVisibility(View.GONE);
					retryButtonVisibleOrNot = false;
				}
				txt_status.setBackgroundColor(context.getResources().getColor(
						R.color.clrYellow));
			}

			/** To show error message **/
			txt_ws.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The alert appears only when the tag holds text and ErrorCodeList returns a
					// non-empty message for it.
					if ((String) v.getTag() != null
							&& ((String) v.getTag()).length() > 0) {
						ErrorCodeList errorCodeList = new ErrorCodeList();
						final String error = errorCodeList
								.getMessageFromErrorCode((String) v.getTag());
						if (error != null && error.length() > 0) {
							showAlert(error);
						}
					}
				}
			});

			txt_status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ((String) v.getTag() != null
							&& ((String) v.getTag()).length() > 0) {
						ErrorCodeList errorCodeList = new ErrorCodeList();
						final String error = errorCodeList
								.getMessageFromErrorCode((String) v.getTag());
						if (error != null && error.length() > 0) {
							showAlert(error);
						}
					}
				}
			});

			imgview_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Picks the delete call from serviceName as read at click time, before
					// capitalisation, matched case-insensitively.
					if (serviceName.trim().equalsIgnoreCase("Eligible Couple")) {
						mydb.DeleteECRecord(mobile_id);
					} else if (serviceName.trim().equalsIgnoreCase(
							"Eligible Couple Tracking")) {
						mydb.DeleteECTrackingRecord(mobile_id, mobile_id,
								mobile_id);
					} else if (serviceName.trim().equalsIgnoreCase(
							"Mother registration")) {
						mydb.DeletePWRecord(mobile_id);
					} else if (serviceName.trim().equalsIgnoreCase(
							"Mother medical")) {
						mydb.DeletePWRecord(mobile_id);
					} else if (serviceName.trim().equalsIgnoreCase("Mother ANC")) {
						mydb.DeleteANCRecord(mobile_id);
					} else if (serviceName.trim().equalsIgnoreCase("Mother pnc")) {
						mydb.DeleteMotherPNCRecord(mobile_id);
					} else if (serviceName.trim().equalsIgnoreCase(
							"Mother delivery")) {
						mydb.DeleteDeliveryRecord(mobile_id);
					} else if (serviceName.trim().equalsIgnoreCase(
							"Mother infant")) {
						mydb.DeleteInfantRecord(mobile_id);
					} else if (serviceName.trim().equalsIgnoreCase("Children pnc")) {
						String mobile_id2=mobile_id;
						mobile_id2.substring(0, mobile_id.length()-1);
						mydb.DeleteInfantPNCRecord(mobile_id);
					} else if (serviceName.trim().equalsIgnoreCase("Child registration")) {
						mydb.DeleteChildRecord(mobile_id);
					} else if (serviceName.trim().equalsIgnoreCase(
							"Children tracking")) {
						mydb.DeleteChildTrackingRecord(mobile_id);
					} else if (serviceName.trim().equalsIgnoreCase(
							"Children tracking Medical")) {
						mydb.DeleteChildTrackingMedicalRecord(mobile_id);
					}
					// Reloads the list so the removed record's row disappears.
					fetchOrRefreshData();
				}
			});

            // Samagra rows never offer delete. This runs last, so it overrides any visibility set
            // above.
            if ("SetSamagradetails".equalsIgnoreCase(serviceName))
                imgview_delete.setVisibility(View.GONE);
		}

	}

}
