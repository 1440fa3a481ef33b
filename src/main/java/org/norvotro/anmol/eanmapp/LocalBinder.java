package org.norvotro.anmol.eanmapp;

import android.os.Binder;

import java.lang.ref.WeakReference;

/**
 * Generic {@link android.os.Binder} handed to activities that bind to a service.
 * @param <S> Service
 */
public class LocalBinder<S> extends Binder {

    private final WeakReference<S> mService;

    /**
     * Built from the service instance S for clients that bind to it.
     */
    public LocalBinder(S service) {
        mService = new WeakReference<S>(service);
    }

    public S getService() {
        return mService.get();
    }

}
