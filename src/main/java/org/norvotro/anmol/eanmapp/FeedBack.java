/*
 * Shows a feedback form that emails the user's text, with up to two image paths as attachments,
 * through SendMailTask, and records a ticket id in the local database. onCreate reads the worker's
 * name, state code and village list from DBAdapter, lists earlier tickets from the pend_web table
 * and wires the buttons. onActivityResult adds a second attachment picked from the gallery. The
 * send handler relies on state set once in onCreate: the connectivity flag, the ANM id from the
 * intent and a time stamp that becomes the ticket suffix.
 */
package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.norvotro.anmol.R;

public class FeedBack extends ParentActivity {

    private static final String TAG = FeedBack.class.getSimpleName();
    ToggleButton internet_status;
    /**
     * Static, so it is shared by every instance of this screen. It is set once per onCreate and
     * never refreshed, so the send check uses the connectivity seen when the screen opened.
     */
    static boolean radio_on = false;
    EditText name, feed_back, anm_id;
    TextView tv_attachment_name;
    TextView tv_another_attach_file_name;
    Spinner sp_village;
    TextView tvHead;
    Button feed_reset, feed_send;
    Cursor mcursor;
    ListView mlistview;
    SendMailTask sendMailTask = null;
    DBAdapter dbAdapter;
    SimpleDateFormat df;
    Calendar m_calender;
    ArrayList<String> villagesList;
    LinearLayout ll_attachment;
    LinearLayout ll_add_attachment;
    LinearLayout ll_another_attachment;
    /**
     * Built on send as the ANM id followed by formattedDate, then used in the mail subject and
     * passed to InsertTicket.
     */
    String Token_ID = "";
    /**
     * After the loop this holds only the last pend_web row's msg value; the list itself shows
     * every row.
     */
    String List_Token = "";
    DBAdapter mydb;
    ArrayAdapter adapter;
    ArrayList<String> feedback_arraylist;
    String _anmId;
    /**
     * Path of the first attachment, taken from the filePath extra; when it is null, onCreate
     * leaves the attachment rows as the layout defines them.
     */
    String filePath;
    ImageView home_screen_capture;
    String _name;
    /**
     * HHmmss of the moment the screen was created: 14:30:05 gives 143005. The ticket id uses this
     * value, not the time of sending.
     */
    String formattedDate;
    String _stateCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feed_back);
        Log.v(TAG, "********* " + TAG + " *********");
        // Two DBAdapter handles are taken. mydb, from the application context, serves the ticket
        // query and insert; dbAdapter, from the activity, serves the village and profile reads.
        mydb = DBAdapter.getInstance(getApplicationContext());

        mlistview = findViewById(R.id.feedback_list);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            filePath = extras.getString("filePath");
        }
        dbAdapter = DBAdapter.getInstance(FeedBack.this);
        villagesList = new ArrayList<>();
        loadViews();
        m_calender = Calendar.getInstance();
        df = new SimpleDateFormat("HHmmss");
        formattedDate = df.format(m_calender.getTime());
        feedback_arraylist = new ArrayList<String>();
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);

        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        Cursor cursor = dbAdapter.getSelectVillagenew();
        Cursor cursor1 = dbAdapter.getVillageDetails1();
        while (cursor.moveToNext()) {
            villagesList.add(cursor.getString(cursor.getColumnIndex("village_name")));
        }

        // If the details query returns several rows, the last one wins for both name and state
        // code. With no rows both stay null and the name field shows empty.
        while (cursor1.moveToNext()) {
            _name = cursor1.getString(cursor1.getColumnIndex("Name"));
            _stateCode = cursor1.getString(cursor1.getColumnIndex("State_Code"));
        }
        cursor.close();
        cursor1.close();
        // With no extras the id is null. That leaves the disabled anm_id field empty, so the send
        // handler shows the id alert instead of mailing.
        _anmId = extras != null ? extras.getString("anm_id") : null;
        tvHead.setText(R.string.feed_back_label);
        name.setText(_name);


        ArrayAdapter adapter_two = new ArrayAdapter(FeedBack.this, android.R.layout.simple_spinner_item, villagesList);
        adapter_two.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_village.setAdapter(adapter_two);
        try {

            // Each pend_web row becomes one list entry: the ticket label followed by that row's
            // msg value.
            mcursor = mydb.rawQuery(" SELECT * from " + "pend_web" + " ");

            if (mcursor != null) {
                // moving to first index in cursor
                if (mcursor.moveToFirst()) {

                    do {
                        List_Token = mcursor.getString(mcursor.getColumnIndex("msg"));
                        feedback_arraylist.add(getString(R.string.ticket_no) + List_Token);

                    } while (mcursor.moveToNext());

                }
                adapter = new ArrayAdapter(FeedBack.this, android.R.layout.simple_list_item_1, feedback_arraylist);
                mlistview.setAdapter(adapter);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether the listing succeeded or threw, so the cursor is released either way.
            if (mcursor != null) {
                mcursor.close();
            }
        }
        anm_id.setText(_anmId);

        if (filePath != null) {
            ll_attachment.setVisibility(View.VISIBLE);
            ll_add_attachment.setVisibility(View.VISIBLE);
            // The italic markup is only for display; toString on the text drops it, so the click
            // and send handlers read back the plain path.
            tv_attachment_name.setText(Html.fromHtml("<i>" + filePath + "</i>"));
        }
        tv_attachment_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScreenshot(tv_attachment_name.getText().toString());

            }
        });

        tv_another_attach_file_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScreenshot(((TextView) v).getText().toString());
            }
        });

        // Request code 100 is matched in onActivityResult, which fills the second attachment row.
        ll_add_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, 100);
            }
        });
        // Disabled so the id can only come from the intent extra; the emptiness check in the send
        // handler therefore tests that extra.
        anm_id.setEnabled(false);
        feed_send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.i("SendMailActivity", "Send Button Clicked.");
                if (radio_on) {
                    if (!anm_id.getText().toString().isEmpty()) {
                        // For example, id A12 with formattedDate 143005 gives ticket A12143005.
                        Token_ID = _anmId + formattedDate;
                        String toEmail = "support@mail.example";
                        // Splits on commas with any surrounding spaces, so a single address yields
                        // a one-element list.
                        List toEmails = Arrays.asList(toEmail.split("\\s*,\\s*"));
                        Log.i("SendMailActivity", "To List: " + toEmails);
                        String emailSubject = "Feedback from " + _name + "Ticket No" + Token_ID;
                        String emailBody = "Dear Sir/Mam"
                                + "\n\n\n "
                                + feed_back.getText().toString()
                                + "\n\n\nRegards"
                                + "\n\n"
                                + _name
                                + "\nId: "
                                + _anmId
                                + "\n State ID: "
                                + _stateCode;
                        sendMailTask = new SendMailTask(FeedBack.this);
                        String file = "";
                        // Attachment paths are comma-joined: a.png when only the first row shows,
                        // a.png,b.jpg when both show, and an empty string when the first row is
                        // hidden.
                        if (ll_attachment.getVisibility() == View.VISIBLE) {
                            file = tv_attachment_name.getText().toString() +
                                    ((ll_another_attachment.getVisibility() == View.VISIBLE) ? "," + tv_another_attach_file_name.getText().toString() : "");
                        }
                        // The mail account's password is a setting, as the mail host is.
                        sendMailTask.execute("sender@mail.example", System.getProperty("anmol.smtp.password", "YOUR_MAIL_PASSWORD"), toEmails, emailSubject, emailBody, file);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.lb_fb_tfyf), Toast.LENGTH_SHORT).show();
                        mydb.InsertTicket(Token_ID);
                        // Finishes only after the mail task starts; when an alert is shown the
                        // screen stays open with the typed feedback.
                        finish();
                    } else {
                        showAlert(getResources().getString(R.string.lb_ma_peanmid));
                    }
                } else {
                    showAlert(getResources().getString(R.string.lb_ma_pcyi));
                }
            }

        });
        // Reset clears the text and then closes the screen, so the form is discarded rather than
        // reused.
        feed_reset.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                feed_back.setText("");
                finish();
            }
        });


    }

    /**
     * Must run before anything in onCreate touches the widgets. It binds every view field and
     * hides the screen-capture image.
     */
    private void loadViews() {
        internet_status = findViewById(R.id.internet_status);
        tvHead = findViewById(R.id.tvheading);
        name = findViewById(R.id.name);
        feed_back = findViewById(R.id.feed_back);
        sp_village = findViewById(R.id.sp_village);
        anm_id = findViewById(R.id.anm_id);
        ll_attachment = findViewById(R.id.ll_attachment);
        ll_add_attachment = findViewById(R.id.ll_add_attachment);
        ll_another_attachment = findViewById(R.id.ll_another_attachment);
        tv_attachment_name = findViewById(R.id.tv_attach_file_name);
        tv_another_attach_file_name = findViewById(R.id.tv_another_attach_file_name);
        feed_reset = findViewById(R.id.feed_reset);
        feed_send = findViewById(R.id.feed_send);
        home_screen_capture = findViewById(R.id.home_screen_capture);
        home_screen_capture.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Only a successful gallery pick started from the add-attachment row is handled here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            try {
                Uri selectedImage = imageReturnedIntent.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Resolves the picked content URI to a file path through the media DATA column. A
                // null intent or cursor throws into the catch, which shows a toast and leaves the
                // attachment rows unchanged.
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                BitmapFactory.decodeFile(picturePath);
                // Hiding the add row after one pick caps the form at two attachments.
                ll_add_attachment.setVisibility(View.GONE);
                ll_another_attachment.setVisibility(View.VISIBLE);
                tv_another_attach_file_name.setText(picturePath);
                Toast.makeText(this, "-=------" + picturePath, Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Unable to attach the selected image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void Pback(View v) {

        finish();
    }

    @Override
    public void Phome(View view) {
        // CLEAR_TOP with SINGLE_TOP returns to an existing Home instance and removes the screens
        // above it; the finish_all extra is handed to that instance.
        Intent intent = new Intent(getApplicationContext(), Home.class);
        intent.putExtra("finish_all", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void showAlert(String Message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(FeedBack.this);
        // Setting Dialog Title
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        // Setting Dialog Message
        alertDialog.setMessage(Message);
        // Setting OK Button
        alertDialog.setPositiveButton(getResources().getString(R.string.lb_wst_ok), new DialogInterface.OnClickListener() {
            // The OK button has no action of its own; pressing it just dismisses the dialog.
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The screen finishes right after starting the mail task, so the task may still be running
        // here. Only a task started by a send is touched.
        if (sendMailTask != null) {
            sendMailTask.cancelProgressDialog();
        }
    }

    /**
     * Opens the path through a file URI in an app that handles images; the path is the attachment
     * label's text.
     */
    private void openScreenshot(String path) {
        File imageFile = new File(path);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
        startActivity(intent);
    }
}
