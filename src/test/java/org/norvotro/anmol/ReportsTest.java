package org.norvotro.anmol;

import org.junit.Test;


public class ReportsTest extends AppTest {
    @Test
    public void probe() {
        long t = System.currentTimeMillis();
        home();
        System.out.println("PROBE home ms " + (System.currentTimeMillis() - t));
        for (String tb : new String[]{"ecs", "preg_reg", "anc_visit", "delivery", "infant_details", "mother_pnc", "child_tracking", "birth_reg", "ecs_tracking", "imnci_weight", "village_dets"}) {
            try { System.out.println("PROBE " + tb + " " + query("select count(*) from " + tb)); } catch (Exception e) { System.out.println("PROBE " + tb + " " + e); }
        }
        System.out.println("PROBE ecs " + query("select group_concat(ec_no||':'||rch_id||':'||name||':'||financial_year||':'||village, ' | ') from ecs"));
        System.out.println("PROBE preg " + query("select group_concat(_id||':'||mcts_id||':'||name||':'||financial_year||':'||village_code||':'||ifnull(dob,'-'), ' | ') from preg_reg"));
    }
}
