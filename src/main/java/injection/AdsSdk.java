/*
 * Holds the SDK's single dependency graph and hands out the SDK object built from it. initialize
 * creates the AppComponent once, using double-checked locking on the volatile instance field.
 * getInstance fails until then, and afterwards asks the component's sdkProvider for the object,
 * whose constructor keeps four collaborators and queues one startup task.
 */
package injection;

import android.content.Context;

public class AdsSdk implements SdkInternal
{
    public final k3.a_2 primaryStore;
    public final k3.a_2 secondaryStore;
    public final g3.e_2 cacheManager;
    public final h3.i_2 sessionManager;

    public AdsSdk(k3.a_2 primaryStore, k3.a_2 secondaryStore, g3.e_2 cacheManager, h3.i_2 sessionManager, h3.l_2 executor)
    {
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
        this.cacheManager = cacheManager;
        this.sessionManager = sessionManager;
        // The startup task, an h3.k_2 built from the executor, is queued on the executor's a field
        // as construction ends.
        executor.a.execute(new h3.k_2(executor));
    }

    public static volatile ComponentBase instance;

    public static AdsSdk getInstance()
    {
        ComponentBase s = instance;
        if(s==null)
            throw new IllegalStateException("Not initialized!");
        return ((AppComponent) s).sdkProvider.get();
    }

    public static void initialize(Context context)
    {
        if(instance==null)
            synchronized(AdsSdk.class)
            {
                if(instance==null)
                {
                    instance = new AppComponent(context, null);
                }
            }
    }
}
