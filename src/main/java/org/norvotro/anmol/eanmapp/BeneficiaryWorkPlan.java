package org.norvotro.anmol.eanmapp;

import org.norvotro.anmol.R;

/**
 * The beneficiary-wise work plan (WorkPlan_menu_vhsn with arep_id 5): the due list of Blist for
 * the service "rep_ind" on "cdate", under the beneficiary-wise heading.
 */
public class BeneficiaryWorkPlan extends Blist {

    @Override
    int heading() {
        return R.string.lb_wp_bww;
    }
}
