/*
 * Sends extraction callback events across a binder. Each method writes its Bundles into a fresh
 * parcel and sends it with a fixed transaction code.
 */
package playcore;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import ads.client.BinderProxy;

public final class AssetPackExtractionCallbackProxy extends BinderProxy implements AssetPackExtractionService {
  public AssetPackExtractionCallbackProxy(IBinder binder) {
    super(binder, "com.google.android.play.core.oblanex.protocol.IAssetPackExtractionServiceCallback", 4);
  }
  
  @Override
  public final void onExtractionComplete(Bundle extras) {
    Parcel parcel = obtainParcel();
    BundleParcels.writeBundle(parcel, extras);
    // The codes are 3 for completion, 4 for failure and 2 for progress. The receiving side must
    // map the same numbers to the same events.
    transact(3, parcel);
  }
  
  @Override
  public final void onExtractionFailed(Bundle extras) {
    Parcel parcel = obtainParcel();
    BundleParcels.writeBundle(parcel, extras);
    transact(4, parcel);
  }
  
  @Override
  public final void onExtractionProgress(Bundle extras, Bundle extras2) {
    Parcel parcel = obtainParcel();
    BundleParcels.writeBundle(parcel, extras);
    // The receiver reads the two Bundles back in the order they were written, so this order must
    // not change.
    BundleParcels.writeBundle(parcel, extras2);
    transact(2, parcel);
  }
}
