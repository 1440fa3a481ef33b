package org.norvotro.anmol.eanmapp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.norvotro.anmol.R;

/**
 * Dialog with a custom layout. Every button and the close image dismiss it unless a listener
 * replaces that behaviour.
 */
public class YVDialog extends Dialog {
	private Button buttonPositive, buttonNegative, buttonNeutral;
	ImageView buttonCancel;
	private TextView title, message;
	private View.OnClickListener defaultClickListener;
	private static final String TAG = YVDialog.class.getSimpleName();

	public YVDialog(Context context) {
		super(context);
		init();
	}

	private void init() {
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		// Colour 0 is fully transparent, so only the layout's own background shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.yv_custom_dialog_layout);
		Log.v(TAG, "********* " + TAG + " *********");
		buttonPositive = (Button) findViewById(R.id.button1);
		buttonNegative = (Button) findViewById(R.id.button2);
		buttonNeutral = (Button) findViewById(R.id.button3);
		buttonCancel = (ImageView) findViewById(R.id.close_dialog);
		title = (TextView) findViewById(R.id.alertTitle);
		message = (TextView) findViewById(R.id.dialog_message);
		defaultClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		};
		buttonPositive.setOnClickListener(defaultClickListener);
		buttonNegative.setOnClickListener(defaultClickListener);
		buttonNeutral.setOnClickListener(defaultClickListener);
		buttonCancel.setOnClickListener(defaultClickListener);
	}

	@Override
	public void setTitle(int resId) {
		title.setText(resId);
	}

	@Override
	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	public void setMessage(CharSequence messageText) {
		// A null or empty message changes nothing and leaves the message view as it was.
		if (!TextUtils.isEmpty(messageText)) {
			message.setVisibility(View.VISIBLE);
			message.setText(messageText);
		}
	}

	/**
	 * Set a listener to be invoked when positive button of the dialog is
	 * pressed. if listener is null dismiss the dialog when positive button is
	 * pressed
	 */
	public void setPositiveButton(int resId,
			android.view.View.OnClickListener Listener) {
		buttonPositive.setVisibility(View.VISIBLE);
		buttonPositive.setText(resId);
		// A null listener keeps the default dismiss. A non-null one replaces it and must call
		// dismiss itself if the dialog should close.
		if (Listener != null) {
			buttonPositive.setOnClickListener(Listener);
		}
	}

	/**
	 * Set a listener to be invoked when negative button of the dialog is
	 * pressed. if listener is null dismiss the dialog when negative button is
	 * pressed
	 */
	public void setNegativeButton(int resId,
			android.view.View.OnClickListener Listener) {
		buttonNegative.setVisibility(View.VISIBLE);
		buttonNegative.setText(resId);
		if (Listener != null) {
			buttonNegative.setOnClickListener(Listener);
		}
	}

	@Override
	public void onBackPressed() {
		// Dismisses even after setCancelable(false), because the base class check is skipped.
		dismiss();
	}

}
