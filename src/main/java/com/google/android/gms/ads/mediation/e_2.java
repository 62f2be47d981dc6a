/*
 * Subclasses a_2 with one constructor that passes the context, bid response, server and mediation
 * bundles, test flag, location, child-directed and content-rating ints, watermark and request
 * agent to the superclass in the same order.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

import ads.client.u3_2;

/**
 * JSR-305 treats every parameter here as non-null unless annotated otherwise, including location
 * and watermark.
 */
@ParametersAreNonnullByDefault
public class e_2 extends a_2 {

  public e_2(
      Context context,
      String bidResponse,
      Bundle serverParameters,
      Bundle mediationExtras,
      boolean isTestRequest,
      Location location,
      int taggedForChildDirectedTreatment,
      int maxAdContentRating,
      String watermark,
      String requestAgent,
      u3_2 rawAdConfiguration) {
    super(
        context,
        bidResponse,
        serverParameters,
        mediationExtras,
        isTestRequest,
        location,
        taggedForChildDirectedTreatment,
        maxAdContentRating,
        watermark,
        requestAgent);
  }
}
