/*
 * Shows the dashboard: eight titled tabs over a ViewPager whose pages come from
 * FragmentAdapterClass, with the tab strip and pager kept in step in both directions. The first
 * page can be chosen by the "tab_position" intent extra. Network state is read through
 * Connectivity and drawn twice: once on the internet_status toggle at creation and once on the
 * options-menu icon once the menu exists. The inflated menu is shared through the static mainMenu
 * so setOnlineStatus can refresh the icon from outside, and onDestroy releases it only if this
 * instance still owns it.
 */
package org.norvotro.anmol.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.norvotro.anmol.R;
import org.norvotro.anmol.eanmapp.Connectivity;
import org.norvotro.anmol.eanmapp.Home;
import org.norvotro.anmol.eanmapp.SuperActivity;

public class DashboardAct extends AppCompatActivity {

    FragmentAdapterClass fragmentAdapter;
    ViewPager viewPager;
    TabLayout tabLayout;
    private static final String TAG = DashboardAct.class.getSimpleName();

    ImageView tvback;
    TextView tvheading;
    ToggleButton internet_status;
    /**
     * Static so setOnlineStatus can be called without an instance; it holds the menu last inflated
     * by onCreateOptionsMenu, and is null before that and after that screen is destroyed.
     */
    public static Menu mainMenu;
    private Menu ownMenu;
    /**
     * Static, so it holds the result of the connectivity check from the most recent onCreate of
     * any instance.
     */
    static boolean radio_on = false;

    /**
     * Status 0 gives the btn_internet1 icon and any other value gives btn_internet2, the same
     * mapping onCreate uses for the toggle background. Before a menu is inflated, or after its
     * owner is destroyed, the call does nothing.
     */
    public static void setOnlineStatus(int status) {

        if (mainMenu != null) {
            if (status == 0) {
                mainMenu.findItem(R.id.action_online).setIcon(R.drawable.btn_internet1);
            } else {
                mainMenu.findItem(R.id.action_online).setIcon(R.drawable.btn_internet2);
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity_main);
        Log.v(TAG, "********* " + TAG + " *********");

        internet_status = (ToggleButton) findViewById(R.id.internet_status);
        // Read once here; the toggle background is not refreshed later by this class.
        radio_on = Connectivity.isConnectingToInternet(getApplicationContext());
        if (radio_on) {
            internet_status.setBackgroundResource(R.drawable.btn_internet2);
        } else {
            internet_status.setBackgroundResource(R.drawable.btn_internet1);
        }

        tvback = (ImageView) findViewById(R.id.tvback);
        tvheading = (TextView) findViewById(R.id.tvheading);
        tvheading.setText(R.string.dashboard);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout1);
        viewPager = (ViewPager) findViewById(R.id.pager1);

        tvheading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The order of these addTab calls fixes each tab's position, and the pager and the
        // tab_position extra use those same positions.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.Critical_Indicator));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.Registration));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.Family_Planning));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.lb_dashboard_57));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.Delivery_Outcome));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.lb_dashboard_58));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.Immunization));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.KPI_Fact_Sheet));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));

        // The tab count (eight here) is passed so the adapter's page count follows the tabs added
        // above.
        fragmentAdapter = new FragmentAdapterClass(getSupportFragmentManager(),
                tabLayout.getTabCount());
        viewPager.setAdapter(fragmentAdapter);
        // Pager swipes move the tab indicator here, and the listener below turns tab taps into
        // page changes; the two together keep both views in step.
        viewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        Intent intent = getIntent();
        // Without the extra, position 0 (the first tab) is shown.
        int tab_position = intent.getIntExtra("tab_position", 0);
        viewPager.setCurrentItem(tab_position);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.toolbarmenu, menu);
        // Both references are kept so onDestroy can tell whether the shared static still points at
        // this instance's menu.
        mainMenu = menu;
        ownMenu = menu;
        boolean isConnected = Connectivity.isConnectingToInternet(getApplicationContext());
        if (isConnected) {
            // The connectivity check is repeated here because the toggle in onCreate and this menu
            // icon are separate views.
            setOnlineStatus(1);
        } else {
            setOnlineStatus(0);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        menuItem.getItemId();
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // Clears the shared menu only when it is this instance's own, so a newer instance that has
        // since inflated its menu keeps its icon updates.
        if (mainMenu == ownMenu) {
            mainMenu = null;
        }
        ownMenu = null;
        super.onDestroy();
    }

    /**
     * Closes only this screen and returns to whatever is under it on the back stack.
     */
    public void Pback(View v) {

        finish();
    }

    public void Phome(View v) {

        // CLEAR_TOP with SINGLE_TOP brings an existing Home instance forward and removes the
        // activities above it instead of stacking a new Home, and finish_all is passed along for
        // Home to read.
        Intent i = new Intent(getApplicationContext(), Home.class);
        i.putExtra("finish_all", true);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    public void captureScreen(View v) {
        SuperActivity.takeScreenshot(this);
    }

}
