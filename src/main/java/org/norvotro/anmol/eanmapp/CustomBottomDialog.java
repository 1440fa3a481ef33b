/*
 * Provides a dialog with no shadow or animation that shows itself as soon as it is constructed. It
 * appears either full width at the bottom of the screen or at content width in the centre. The two
 * constructors differ only in argument order, so putting the Context first or last picks the
 * placement. The dismiss and cancel callbacks ask for the soft keyboard to stay hidden.
 */
package org.norvotro.anmol.eanmapp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;

import org.norvotro.anmol.R;

public class CustomBottomDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {

	// Full-width dialog anchored to the bottom of the screen
	public CustomBottomDialog(int layout, int height, Context context) {
		super(context, R.style.DialogWithoutShadowAndAnimation);

        setContentView(layout);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = height ;
        params.gravity = Gravity.BOTTOM;
        // show() runs before setAttributes, so the size and gravity are applied to a window that
        // already exists. Height may be a pixel count or a LayoutParams constant.
        show();
        getWindow().setAttributes(params);
    }

    // Content-width dialog centered on the screen
    public CustomBottomDialog(Context context, int layout, int height) {
        super(context, R.style.DialogWithoutShadowAndAnimation);

        setContentView(layout);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());

        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = height ;
        params.gravity = Gravity.CENTER;
        show();
        getWindow().setAttributes(params);
    }

	@Override
	public void onDismiss(DialogInterface dialog) {
		// When this runs as a dismiss listener, it asks that the keyboard stay hidden for this
		// dialog's window.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

}
