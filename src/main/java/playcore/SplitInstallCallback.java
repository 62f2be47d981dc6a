/*
 * A marker interface that adds no methods to IInterface.
 */
package playcore;

import android.os.IInterface;

public interface SplitInstallCallback extends IInterface {}
