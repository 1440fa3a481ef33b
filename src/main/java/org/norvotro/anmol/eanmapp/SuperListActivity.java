/*
 * Base list screen that handles the back, home and screenshot buttons and refreshes the header's
 * version and last-sync text on every start.
 */
package org.norvotro.anmol.eanmapp;

import android.app.ListActivity;
import android.content.Intent;
import android.view.View;

import org.norvotro.anmol.utils.HeaderUtil;

public class SuperListActivity extends ListActivity {

    public void Pback(View v) {
        finish();
    }

    public void Phome(View v) {
        Intent intent = new Intent(getApplicationContext(),
                Home.class);
        intent.putExtra("finish_all", true);
        // CLEAR_TOP with SINGLE_TOP reuses an existing Home and closes the screens above it;
        // finish_all goes with the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void captureScreen(View v){
        SuperActivity.takeScreenshot(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        HeaderUtil.setMobileAppVersionAndLastSync(this);
    }
}
