/*
 * Supplies the dashboard pager with one DashBoardTabFragment per page, numbering the tabs from 1
 * at page position 0. The page count is fixed when the adapter is built.
 */
package org.norvotro.anmol.dashboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class FragmentAdapterClass extends FragmentStatePagerAdapter {

    /**
     * Number of pages reported to the pager, set once by the constructor.
     */
    int TabCount;
    /**
     * Holds the last fragment built by getItem.
     */
    DashBoardTabFragment dashBoardTabFragment =null;

    public FragmentAdapterClass(FragmentManager supportFragmentManager, int tabCount) {
        super(supportFragmentManager);
        this.TabCount=tabCount;
    }

    @Override
    public Fragment getItem(int position) {

        // Positions 0 to 7 map to tab numbers 1 to 8. A position outside that range matches no
        // case and returns the previous fragment, or null on a first call, so TabCount must stay
        // at 8 or below.
        switch (position) {
            case 0:
                dashBoardTabFragment=new DashBoardTabFragment(1);

                break;
            case 1:
                dashBoardTabFragment=new DashBoardTabFragment(2);

                break;
            case 2:
                dashBoardTabFragment=new DashBoardTabFragment(3);

                break;
            case 3:
                dashBoardTabFragment=new DashBoardTabFragment(4);

                break;
            case 4:
                dashBoardTabFragment=new DashBoardTabFragment(5);

                break;
            case 5:
                dashBoardTabFragment=new DashBoardTabFragment(6);

                break;
            case 6:
                dashBoardTabFragment=new DashBoardTabFragment(7);

                break;
            case 7:
                dashBoardTabFragment=new DashBoardTabFragment(8);

                break;



        }
        return dashBoardTabFragment;
    }

    @Override
    public int getCount() {
        return TabCount;
    }
}
