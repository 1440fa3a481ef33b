package org.norvotro.anmol.eanmapp;

/**
 * The ANC visit form for a visit entered after the fact, opened from PostFactoANCList with the
 * same extras. Its date may fall before the last recorded visit, and it is sent as ANC type 2.
 */
public class PostFactoANCVisit extends Anc_visit {

    @Override
    protected void onCreation() {
        postFacto = true;
        super.onCreation();
    }
}
