/*
 * Declares a generic callback whose single method d receives an AdError.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface b_2<MediationAdT, MediationAdCallbackT> {

  void d(AdError adError);
}
