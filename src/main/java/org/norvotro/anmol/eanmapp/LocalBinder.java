package org.norvotro.anmol.eanmapp;

import android.os.Binder;

import java.lang.ref.WeakReference;

/**
 * Generic {@link android.os.Binder} handed to activities that bind to a service.
 * @param <S> Service
 */
public class LocalBinder<S> extends Binder {

    /**
     * Built from the service instance S for clients that bind to it.
     */
    public LocalBinder(S service) {
        new WeakReference<S>(service);
    }

}
