/*
 * Shows a title, an internet indicator and eight tappable tiles, and turns a tap into a Dashboard
 * launch. onCreate labels each tile from the two parallel arrays and makes this activity its click
 * listener. onClick finds the tapped tile's index in TILES and sends that index plus one.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.norvotro.anmol.R;

/**
 * The dashboard menu: one tile per indicator group. A tile opens Dashboard with "dash" and
 * "arep_id" set to its number: 1 registration, 2 family planning, 3 ANC services, 4 delivery
 * outcome, 5 PNC services, 6 immunization, 7 critical indicators, 8 KPI. The location extras
 * received are passed on.
 */
public class Dashboard_menu extends ParentActivity implements View.OnClickListener {
    /**
     * TILES and LABELS are read by the same index, so their orders must match. Moving an entry
     * changes the number its tile sends: the entry at index 2 sends 3.
     */
    static final int[] TILES = {R.id.dmenu_registration, R.id.dmenu_fp, R.id.dmenu_anc, R.id.dmenu_delivery,
            R.id.dmenu_pnc, R.id.dmenu_immunization, R.id.dmenu_ci, R.id.dmenu_kpi};
    static final int[] LABELS = {R.string.lb_dmenu_registration, R.string.lb_dmenu_fp, R.string.lb_dashboard_ancscs,
            R.string.lb_dmenu_do, R.string.lb_dashboard_pncc, R.string.lb_dmenu_im, R.string.lb_dmenu_ci, R.string.lb_ad_kpi_fs};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dashboard_menu);
        ToggleButton internet_status = (ToggleButton) findViewById(R.id.internet_status);
        // Connectivity is checked only once here, and the indicator is not redrawn later.
        if (Connectivity.isConnectingToInternet(getApplicationContext()))
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        else
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        ((TextView) findViewById(R.id.tvheading)).setText(getString(R.string.lb_dashboard_db));
        for (int i = 0; i < TILES.length; i++) {
            TextView tile = (TextView) findViewById(TILES[i]);
            tile.setText(getString(LABELS[i]));
            tile.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TILES.length; i++) {
            if (v.getId() == TILES[i]) {
                Intent intent = new Intent(getApplicationContext(), Dashboard.class);
                // The caller's extras are copied first, so the two puts below replace any values
                // of the same name that they carried.
                if (getIntent().getExtras() != null)
                    intent.putExtras(getIntent().getExtras());
                // The same number goes out twice, as a String and as an int. The tile at index 4
                // sends "5" and 5.
                intent.putExtra("dash", String.valueOf(i + 1));
                intent.putExtra("arep_id", i + 1);
                startActivity(intent);
            }
        }
    }
}
