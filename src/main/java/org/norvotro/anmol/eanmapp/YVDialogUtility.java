package org.norvotro.anmol.eanmapp;

import android.view.View;

public class YVDialogUtility {

	/**
	 * Fills the given dialog with the specified parameters and shows it. <br>
	 * <br>
	 * 
	 * @param dialog
	 *            Dialog to fill and show.
	 * @param strMessage
	 *            Text set as the dialog title.
	 * @param anTag
	 *            Not used.
	 * @param strTitle
	 *            Text set as the dialog message.
	 * @param mIsCancelable
	 *            set it as cancelable or not.
	 * @param mPositiveResId
	 *            Positive button string resource.
	 * @param mPositiveClickListener
	 *            On click listener for positive button.
	 * @param mNegativeResId
	 *            Negative button string resource, -1 for no negative button.
	 * @param mNegativeClickListener
	 *            On click listener for negative button. <br>
	 *            <br>
	 */

	public static void showAlert(YVDialog dialog, String strMessage,
			int anTag, String strTitle, boolean mIsCancelable, int mPositiveResId, 
			View.OnClickListener mPositiveClickListener,
			int mNegativeResId, View.OnClickListener mNegativeClickListener) {

		// strMessage becomes the title and strTitle the message, as the parameter docs state.
		dialog.setTitle(strMessage);
		dialog.setMessage(strTitle);
		dialog.setCancelable(mIsCancelable);
		dialog.setPositiveButton(mPositiveResId, mPositiveClickListener);
		// -1 means no negative button. anTag and the neutral button are never used here.
		if (mNegativeResId != -1) {
			dialog.setNegativeButton(mNegativeResId,
					mNegativeClickListener);
		}
		try {
			// show can throw, for example when the owning activity's window is gone. The exception
			// is swallowed and the caller is not told.
			dialog.show();
		} catch (Exception e) {
			// Ignored: the dialog is simply not shown
		}
	}
}
