/*
 * Help screen with two expandable question rows and several entries that only show the
 * shortly_available_msg alert. It also reflects connectivity on the toggle button and offers back
 * and home navigation.
 */
package org.norvotro.anmol.eanmapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.norvotro.anmol.R;
import org.norvotro.anmol.control.MyTextView;

public class Help_MainActivity extends ParentActivity implements OnClickListener {
    private static final String TAG = Help_MainActivity.class.getSimpleName();
    ToggleButton internet_status;
    /**
     * Static and set once in onCreate; here it only chooses the toggle's background.
     */
    static boolean radio_on = false;
    View mview;
    TextView tv;
    MyTextView Ques1, Ques2;
    MyTextView question1, question2;
    MyTextView ans1, ans2;
    Button help_contact;
    /**
     * One flag per question row (click for the first, click2 for the second): a tap shows that
     * row's question and answer when its flag is false, hides them when true, then flips it.
     */
    boolean click = false;
    boolean click2 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.help_help);
        Log.v(TAG, "********* " + TAG + " *********");
        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        // Checked once at creation; the toggle image does not follow later connectivity changes.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);

        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }
        Ques1 = (MyTextView) findViewById(R.id.ques_label1);
        question1 = (MyTextView) findViewById(R.id.question1);
        ans1 = (MyTextView) findViewById(R.id.ans1);

        Ques2 = (MyTextView) findViewById(R.id.ques_label2);
        question2 = (MyTextView) findViewById(R.id.question2);
        ans2 = (MyTextView) findViewById(R.id.ans2);

        TextView helpTitle = (TextView) findViewById(R.id.help_title);
        TextView helpText3 = (TextView) findViewById(R.id.help_label3);

        // The title, the third label and the contact button all lead to the same alert through
        // showAlert.
        helpTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlert(R.string.shortly_available_msg);
            }
        });

        helpText3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlert(R.string.shortly_available_msg);
            }
        });

        // The heading lives inside the included header layout, so it is looked up within that
        // view.
        mview = findViewById(R.id.help_include);
        tv = (TextView) mview.findViewById(R.id.tvheading);
        help_contact = findViewById(R.id.help_contact);
        // This activity is the listener; onClick below filters by view id.
        help_contact.setOnClickListener(this);
        tv.setText(getResources().getString(R.string.lb_mnact_help));
        Ques1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!click) {
                    click = true;
                    question1.setVisibility(View.VISIBLE);
                    ans1.setVisibility(View.VISIBLE);
                } else {
                    click = false;
                    question1.setVisibility(View.GONE);
                    ans1.setVisibility(View.GONE);
                }
            }
        });
        Ques2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!click2) {
                    click2 = true;
                    question2.setVisibility(View.VISIBLE);
                    ans2.setVisibility(View.VISIBLE);
                } else {
                    click2 = false;
                    question2.setVisibility(View.GONE);
                    ans2.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Only help_contact is handled; a click from any other view using this listener does
        // nothing.
        int id = v.getId();
        if (id == R.id.help_contact) {
            showAlert(R.string.shortly_available_msg);
        }
    }

    @Override
    public void Pback(View v) {
        finish();
    }

    @Override
    public void Phome(View view) {
        // CLEAR_TOP with SINGLE_TOP brings back the existing Home instance and removes the screens
        // above it; the finish_all extra is delivered to that instance.
        Intent intent = new Intent(getApplicationContext(), Home.class);
        intent.putExtra("finish_all", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Takes a string resource id for the message; the OK button has no action beyond dismissing
     * the dialog.
     */
    public void showAlert(int id) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Help_MainActivity.this);
        // Setting Dialog Title
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        // Setting Dialog Message
        alertDialog.setMessage(id);
        // Setting OK Button
        alertDialog.setPositiveButton(getResources().getString(R.string.lb_bw_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialog.show();
    }
}
