package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import org.norvotro.anmol.R;

public class BeneficiarySync extends ParentActivity {
    private Cursor c;
    String mobile_id;
    private DBAdapter mydb;
    private boolean isPAnyRecrdPending;
    boolean retryButtonVisibleOrNot;

    ArrayList<String> failedService = new ArrayList<String>();

    /**
     * List adapter that fills each sync row with its serial number, service label, status and delete control,
     * and wires the row's click handlers.
     */
    public class BeneficiarySyncAdapter extends SimpleCursorAdapter {
        String serviceName = "";
        Context context;

        public BeneficiarySyncAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to,
                                      int flags) {
            super(context, layout, cursor, from, to, flags);
            this.context = context;
        }

        /**
         * Binds one row: it sets the serial, label, status colour and delete visibility, and
         * records failed services and pending state on the activity.
         */
        private void setDataOnAdapterChild(final Cursor cursor, int yy,
                                           View convertView) {

            TextView text_sr_no = (TextView) convertView
                    .findViewById(R.id.titleForSrNo);
            TextView text_service_name = (TextView) convertView
                    .findViewById(R.id.titleForWebService);
            TextView text_status = (TextView) convertView
                    .findViewById(R.id.titleForStatus);
            ImageView imageDelete = (ImageView) convertView
                    .findViewById(R.id.titleForDelete);
            LinearLayout row_layout = (LinearLayout) convertView
                    .findViewById(R.id.layoutFirst);

            // yy is the 0-based row position and the serial shown is 1-based: position 0 shows
            // "1".
            int sr = yy + 1;
            text_sr_no.setText("" + (sr));

            // Derives the display name from the url column. Each replace applies to every
            // occurrence, so "new" is removed even inside a longer word. For example, "Mother_ANC"
            // becomes "Mother ANC".
            serviceName = cursor.getString(cursor.getColumnIndex("url")).toString();
            serviceName = serviceName.replace("_", " ");
            serviceName = serviceName.replace("new", "");
            serviceName = serviceName.replace("SetXml", "");
            serviceName = serviceName.replace("PWDirectData", "PW Direct Data\n");



            // capitalise each word of the service name for display
            String[] temp;
            String a = "";
            temp = serviceName.split(" ");
            for (String str : temp) {
                // Every space-separated piece must be non-empty, since substring(0, 1) needs at
                // least one character. Consecutive or leading spaces after the underscore
                // replacement would break this.
                str = str.substring(0, 1).toUpperCase() + str.substring(1);
                // Each word is followed by a space, which leaves a trailing space on a, so every
                // comparison below trims first.
                a += str + " ";
            }

            // Comparisons ignore case, so the capitalisation only shows in the fallback text set
            // when no label matches.
            if (a.trim().equalsIgnoreCase("Eligible Couple")) {

                text_service_name.setText(R.string.lb_dar_ec);
            } else if (a.trim().equalsIgnoreCase(
                    "Eligible Couple Tracking")) {

                text_service_name.setText(R.string.ecstracking);
            } else if (a.trim().equalsIgnoreCase(
                    "Mother Registration")) {
                text_service_name.setText(R.string.mother_registration);
            } else if (a.trim().equalsIgnoreCase("Mother Medical")) {
                text_service_name.setText(R.string.lb_update_mm);
            } else if (a.trim().equalsIgnoreCase("Mother ANC")) {
                text_service_name.setText(R.string.mother_anc);
            } else if (a.trim().equalsIgnoreCase("Mother Pnc")) {

                text_service_name.setText(R.string.lb_ect_mpc);
            } else if (a.trim().equalsIgnoreCase("Mother Delivery")) {
                text_service_name.setText(R.string.mother_delivery);
            } else if (a.trim().equalsIgnoreCase("Mother Infant")) {
                text_service_name.setText(R.string.mother_infant);
            } else if (a.trim().equalsIgnoreCase("Children Pnc")) {
                text_service_name.setText(R.string.child_pnc);
            } else if (a.trim().equalsIgnoreCase("Child Registration")) {
                text_service_name.setText(R.string.InfantTracking);
            } else if (a.trim().equalsIgnoreCase("Children Tracking")) {
                text_service_name.setText(R.string.lb_child_tracking);

            } else if (a.trim().equalsIgnoreCase("SetSamagradetails")) {
                text_service_name.setText(R.string.samagra);
            } else {
                text_service_name.setText(a);
            }

            // This check runs after the chain above, so it overrides whatever label was set. The
            // newline is stripped because the PWDirectData replace inserts one.
            if (a.replace("\n", "").trim().equalsIgnoreCase("PW Direct Data Entry")) {
                text_service_name.setText(R.string.InfantTracking);
            }

            // The tags and status checks read the activity's cursor c, not the cursor parameter,
            // so both must sit on the same row when this runs.
            text_status.setTag(c.getString(c
                    .getColumnIndex("message")));
            text_service_name.setTag(c.getString(c
                    .getColumnIndex("message")));
            // record created but not yet sent
            if (c.getString(c.getColumnIndex("sent")).equals("0")) {
                if (c.getString(c.getColumnIndex("message")) != null) {

                    if (c.getString(c.getColumnIndex("message"))
                            .trim().length() > 0) {
                        text_status.setText(R.string.failed);
                        // The delete icon appears only on the last row, where the 1-based serial
                        // equals the row count.
                        if (cursor.getCount() == sr) {
                            imageDelete.setVisibility(View.VISIBLE);
                        } else {
                            imageDelete.setVisibility(View.GONE);
                        }
                        // This flag is overwritten on every bind, so it reflects the last row
                        // bound, not the list as a whole.
                        retryButtonVisibleOrNot = true;
                        // failedService is only ever appended to here, so a row bound more than
                        // once adds its name again.
                        failedService.add(a);
                        text_status.setBackgroundColor(context.getResources()
                                .getColor(R.color.clrRed));
                    } else {

                        // isPAnyRecrdPending is only ever set to true in this adapter, never
                        // cleared.
                        isPAnyRecrdPending = true;
                        text_status.setText(R.string.lb_home_pending);
                        if (cursor.getCount() == sr) {
                            imageDelete.setVisibility(View.VISIBLE);
                        } else {
                            imageDelete.setVisibility(View.GONE);
                        }
                        retryButtonVisibleOrNot = false;
                        text_status.setBackgroundColor(context.getResources()
                                .getColor(R.color.clrYellow));
                    }
                } else {
                    isPAnyRecrdPending = true;
                    text_status.setText(R.string.lb_home_pending);
                    if (cursor.getCount() == sr) {
                        imageDelete.setVisibility(View.VISIBLE);
                    } else {
                        imageDelete.setVisibility(View.GONE);

                        retryButtonVisibleOrNot = false;
                    }
                    text_status.setBackgroundColor(context.getResources()
                            .getColor(R.color.clrYellow));
                }

            }
            // record already sent
            else if (c.getString(c.getColumnIndex("sent")).equals("1")) {
                // sent, with a message from the server
                if (c.getString(c.getColumnIndex("message")) != null) {

                    // A non-blank server message marks the row failed even though sent is "1".
                    if (c.getString(c.getColumnIndex("message")).trim().length() > 0) {
                        text_status.setText(R.string.failed);
                        if (cursor.getCount() == sr) {
                            imageDelete.setVisibility(View.VISIBLE);
                        } else {
                            imageDelete.setVisibility(View.GONE);
                        }

                        retryButtonVisibleOrNot = true;
                        failedService.add(a);
                        text_status.setBackgroundColor(context.getResources()
                                .getColor(R.color.clrRed));
                    } else if (!c.getString(c.getColumnIndex("download_status")).equals("1")) {
                        text_status.setText(R.string.synced);
                        text_status.setBackgroundColor(context.getResources()
                                .getColor(R.color.clrGreen));
                        imageDelete.setVisibility(View.INVISIBLE);
                        retryButtonVisibleOrNot = false;
                    } else if (c.getString(c.getColumnIndex("sent")).equals("1")
                            && c.getString(c.getColumnIndex("download_status")).equals("1")) {
                        text_status.setText(R.string.download_from_server_label);
                        text_status.setBackgroundColor(context.getResources()
                                .getColor(R.color.clrGreen));
                        imageDelete.setVisibility(View.INVISIBLE);
                        retryButtonVisibleOrNot = false;

                    }
                } else if (c.getString(c.getColumnIndex("sent")).equals("1") && !c.getString(c.getColumnIndex("download_status")).equals("1")) {
                    text_status.setText(R.string.synced);
                    text_status.setBackgroundColor(context.getResources()
                            .getColor(R.color.clrGreen));
                    imageDelete.setVisibility(View.INVISIBLE);
                    retryButtonVisibleOrNot = false;
                } else if (c.getString(c.getColumnIndex("sent")).equals("1") && c.getString(c.getColumnIndex("download_status")).equals("1")) {
                    text_status.setText(R.string.download_from_server_label);
                    text_status.setBackgroundColor(context.getResources()
                            .getColor(R.color.clrGreen));
                    imageDelete.setVisibility(View.INVISIBLE);

                }
            } else {
                isPAnyRecrdPending = true;
                text_status.setText(R.string.lb_home_pending);
                if (cursor.getCount() == sr) {
                    imageDelete.setVisibility(View.VISIBLE);
                } else {
                    imageDelete.setVisibility(View.GONE);

                    retryButtonVisibleOrNot = false;
                }
                text_status.setBackgroundColor(context.getResources().getColor(
                        R.color.clrYellow));
            }

            text_service_name.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An empty tag, or an error code with no mapped text, shows nothing.
                    if (v.getTag() != null
                            && ((String) v.getTag()).length() > 0) {
                        String error = new ErrorCodeList()
                                .getMessageFromErrorCode((String) v.getTag());
                        if (error != null && error.length() > 0) {
                            showAlert(error);
                        }
                    }
                }
            });

            text_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null
                            && ((String) v.getTag()).length() > 0) {
                        String error = new ErrorCodeList()
                                .getMessageFromErrorCode((String) v.getTag());
                        if (error != null && error.length() > 0) {
                            showAlert(error);
                        }
                    }
                }
            });

            imageDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // serviceName is one field shared by every row and holds the name from the
                    // most recent bind, so the match uses that value rather than this row's own.
                    // It is matched case-insensitively in its pre-capitalised form.
                    if (serviceName.trim().equalsIgnoreCase("Eligible Couple")) {
                        mydb.DeleteECRecord(mobile_id);
                    } else if (serviceName.trim().equalsIgnoreCase(
                            "Eligible Couple Tracking")) {
                        mydb.DeleteECTrackingRecord(mobile_id, mobile_id,
                                mobile_id);
                    } else if (serviceName.trim().equalsIgnoreCase("Mother registration")) {
                        mydb.DeletePWRecord(mobile_id);
                    } else if (serviceName.trim().equalsIgnoreCase("Mother medical")) {
                        mydb.DeletePWRecord(mobile_id);
                    } else if (serviceName.trim().equalsIgnoreCase("Mother ANC")) {
                        mydb.DeleteANCRecord(mobile_id);
                    } else if (serviceName.trim().equalsIgnoreCase("Mother pnc")) {
                        mydb.DeleteMotherPNCRecord(mobile_id);
                    } else if (serviceName.trim().equalsIgnoreCase("Mother delivery")) {
                        mydb.DeleteDeliveryRecord(mobile_id);
                    } else if (serviceName.trim().equalsIgnoreCase("Mother infant")) {
                        mydb.DeleteInfantRecord(mobile_id);
                    } else if (serviceName.trim().equalsIgnoreCase("Children pnc")) {
                        // Child PNC records are keyed by mobile_id minus its last character, e.g.
                        // "12345" deletes "1234". An empty mobile_id would make length() - 1
                        // negative.
                        String madid = mobile_id.substring(0, mobile_id.length() - 1);
                        mydb.DeleteInfantPNCRecord(madid);
                    } else if (serviceName.trim().equalsIgnoreCase("Child registration")) {
                        mydb.DeleteChildRecord(mobile_id);
                    } else if (serviceName.trim().equalsIgnoreCase("Children tracking")) {
                        mydb.DeleteChildTrackingRecord(mobile_id);
                    } else if (serviceName.trim().equalsIgnoreCase("Children tracking Medical")) {
                        mydb.DeleteChildTrackingMedicalRecord(mobile_id);
                    }

                    // The list is reloaded after a delete so the removed row disappears.
                    fetchOrRefreshData();

                }
            });

        }

    }


}
