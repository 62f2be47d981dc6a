/*
 * Action whose method a passes the stored bundle and the inherited n to either
 * setConditionalUserProperty or setConsent on service.g, chosen by the mode given at construction.
 */
package analytics.proto;

import android.os.Bundle;

import analytics.proto.m1_2;
import analytics.proto.p0_2;
import analytics.proto.s1_2;

public final class UserPropertyAction extends m1_2 {

    public final int mode;

    public final s1_2 service;

    public final Bundle bundle;

    public UserPropertyAction(s1_2 owner, Bundle bundle, int i) {
        super(owner, true);
        this.mode = i;
        // Both branches store the same owner and bundle, so the mode alone decides what a does.
        if (i != 1) {
            this.service = owner;
            this.bundle = bundle;
            return;
        }
        this.service = owner;
        this.bundle = bundle;
    }

    @Override
    public final void a() {
        // Mode 0 sets a conditional user property; every other mode, 1 included, sets consent.
        switch (this.mode) {
            case 0: {
                p0_2 measurement = this.service.g;
                com.google.android.gms.common.internal.d_2.h(measurement);
                measurement.setConditionalUserProperty(this.bundle, this.n);
                return;
            }
            default: {
                p0_2 measurement = this.service.g;
                com.google.android.gms.common.internal.d_2.h(measurement);
                measurement.setConsent(this.bundle, this.n);
                return;
            }
        }
    }
}
