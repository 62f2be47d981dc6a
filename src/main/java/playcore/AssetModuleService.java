/*
 * Declares the binder interface for asset pack requests. Each call names the caller and carries
 * its request data in Bundles. Because every method returns void, results come back only through
 * the AssetPackExtractionCallback passed in.
 */
package playcore;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface AssetModuleService extends IInterface {
  void startDownload(String name, Bundle bundle, Bundle extras, AssetPackExtractionCallback callback);
  
  /**
   * This has the same shape as startDownload, but it takes a list of Bundles instead of a single
   * one.
   */
  void startDownloads(String name, List<Bundle> bundles, Bundle extras, AssetPackExtractionCallback callback);
  
  void requestPack(String name, Bundle bundle, Bundle extras, AssetPackExtractionCallback callback);
  
  void cancelDownload(String name, Bundle bundle, AssetPackExtractionCallback callback);
  
  void removePack(String name, Bundle bundle, AssetPackExtractionCallback callback);
  
  void getPackInfo(String name, Bundle bundle, Bundle extras, AssetPackExtractionCallback callback);
  
  void retryDownload(String name, Bundle bundle, Bundle extras, AssetPackExtractionCallback callback);
}
