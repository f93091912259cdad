// Stand-in for the ad service (no registry here serves it).
package com.google.android.gms.ads;

public abstract class AdListener {
    /** A shown ad was closed. */
    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
