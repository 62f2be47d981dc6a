/*
 * Binder callback that receives a list of ad info parcels.
 */
package ads.client;

import android.os.IInterface;

import java.util.List;

public interface AdInfoCallback extends IInterface {
    void onAdInfoList(List<AdInfoParcel> list);
}
