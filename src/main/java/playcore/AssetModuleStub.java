/*
 * Turns a raw IBinder into an AssetModuleService, using the local object when one exists and a
 * proxy otherwise.
 */
package playcore;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AssetModuleStub extends BinderStub implements AssetModuleService {
  public static AssetModuleService asInterface(IBinder binder) {
    if (binder == null)
      return null; 
    // queryLocalInterface returns non-null only for an object in this process registered under
    // this descriptor. A remote binder gets wrapped in AssetModuleProxy instead.
    IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.oblanex.protocol.IAssetModuleService");
    return (localInterface instanceof AssetModuleService) ? (AssetModuleService)localInterface : new AssetModuleProxy(binder);
  }

  protected AssetModuleStub() {
    super(null);
  }
}
