/*
 * Holds one c2_2 reference, whose setter assigns it while synchronized on the object in field a.
 */
package com.google.android.gms.ads;

import javax.annotation.concurrent.GuardedBy;

import ads.client.c2_2;

public final class c_2 {

    @GuardedBy("lock")
    public c2_2 b;
    public final Object a = new Object();

    public final void a(c2_2 b) {
        synchronized (a) {
            this.b = b;
        }
    }
}
