/*
 * Receives asset pack results as Bundles: a list of pack states, or one pack's completion, start
 * or progress.
 */
package playcore;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface AssetPackExtractionCallback extends IInterface {
  void onPackStates(List<Bundle> bundles);
  
  void onPackComplete(Bundle bundle);
  
  void onPackStarted(Bundle bundle, Bundle extras);
  
  void onPackProgress(Bundle bundle, Bundle extras);
}
