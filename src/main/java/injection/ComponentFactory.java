/*
 * Builds an AdsSdk from five injected providers. get pulls one value from each provider and passes
 * them straight to a new AdsSdk, so every call creates a fresh object. Any reuse comes from how
 * the caller wraps this factory.
 */
package injection;

public final class ComponentFactory implements l8.a_2
{
    public final l8.a_2<k3.a_2> primaryStoreProvider;
    public final l8.a_2<k3.a_2> secondaryStoreProvider;
    public final l8.a_2<g3.e_2> cacheManagerProvider;
    public final l8.a_2<h3.i_2> sessionManagerProvider;
    public final l8.a_2<h3.l_2> executorProvider;

    @Override
    public Object get()
    {
        // Provider order must match AdsSdk's parameter order because all five are passed
        // positionally, and the two k3.a_2 stores would still compile if swapped.
        return new AdsSdk(primaryStoreProvider.get(), secondaryStoreProvider.get(), cacheManagerProvider.get(), sessionManagerProvider.get(),
            executorProvider.get());
    }

    public ComponentFactory(l8.a_2<k3.a_2> primaryStoreProvider, l8.a_2<k3.a_2> secondaryStoreProvider, l8.a_2<g3.e_2> cacheManagerProvider,
                            l8.a_2<h3.i_2> sessionManagerProvider, l8.a_2<h3.l_2> executorProvider)
    {
        this.primaryStoreProvider = primaryStoreProvider;
        this.secondaryStoreProvider = secondaryStoreProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.executorProvider = executorProvider;
    }
}
