/*
 * Builds the provider graph behind the SDK in one constructor pass. Leaf providers come from
 * shared singletons or from the application context, and each later provider receives earlier
 * ones, so the statements must stay in dependency order. Later, AdsSdk reads the sdkProvider field
 * this fills and ComponentBase reads configProvider.
 */
package injection;

import android.content.Context;

import androidx.appcompat.widget.z_2;

import d.s_2;

import java.util.concurrent.Executor;

/**
 * Wires the providers of the SDK's components.
 */
public final class AppComponent extends ComponentBase
{
    //region Fields

    public l8.a_2<Executor> executorProvider;
    public l8.a_2<Context> contextProvider;
    public l8.a_2 dataStoreProvider;
    public l8.a_2<i3.n_2> configProvider;
    public l8.a_2<AdsSdk> sdkProvider;

    //endregion

    //region Ctors

    public AppComponent(Context appContext, ComponentModule componentModule)
    {
        // Shared providers are wrapped in f3.a_2 unless they already are one.
        l8.a_2 executorFactory = SingleThreadExecutorFactory.SingletonHolder.instance;
        executorProvider = !(executorFactory instanceof f3.a_2) ? new f3.a_2<>(executorFactory) : executorFactory;
        // This is checked only after executorProvider is set, so a null context throws
        // NullPointerException before any context-dependent provider is built.
        if(appContext==null)
            throw new NullPointerException("instance cannot be null");
        f3.b_2 contextFactory = new f3.b_2<>(appContext);
        contextProvider = contextFactory;
        k3.b_2 serializerProvider = k3.b_2.a_2.a;
        k3.c_2 storageProvider = k3.c_2.a_2.a;
        // e3.f_2 and g3.f_2 are each built more than once, with different dependency lists and a
        // trailing int (0, 1 or 2), so each int must stay paired with its argument list.
        e3.f_2 cacheKeyProvider = new e3.f_2(contextFactory, serializerProvider, storageProvider, 0);
        l8.a_2 dataStoreProvider_ = new z_2(contextFactory, cacheKeyProvider);
        dataStoreProvider = !(dataStoreProvider_ instanceof f3.a_2) ? new f3.a_2<>(dataStoreProvider_) : dataStoreProvider_;

        l8.a_2<Context> appContextProvider = contextProvider;
        i3.e_2 storeNameProvider = i3.e_2.a_2.a;
        i3.f_2 storeVersionProvider = i3.f_2.a_2.a;
        e3.f_2 schemaProvider = new e3.f_2(appContextProvider, storeNameProvider, storeVersionProvider, 1);
        i3.g_2 storeSettingsProvider = i3.g_2.a_2.a;
        l8.a_2 configProvider_ = new g3.f_2(serializerProvider, storageProvider, storeSettingsProvider, schemaProvider, 2);
        if(!(configProvider_ instanceof f3.a_2))
            configProvider_ = new f3.a_2<>(configProvider_);
        configProvider = configProvider_;

        s_2 configFactory = new s_2(serializerProvider);
        g3.f_2 schedulerProvider = new g3.f_2(appContextProvider, configProvider_, configFactory, storageProvider, 0);
        l8.a_2<Executor> executorProvider_ = executorProvider;
        l8.a_2 dataStoreProvider__ = dataStoreProvider;
        // The same configProvider_ fills two slots here and fills slots again in the session and
        // initializer providers, so these consumers all share one config provider.
        g3.d_2 cacheManagerProvider = new g3.d_2(executorProvider_, dataStoreProvider__, schedulerProvider, configProvider_, configProvider_);
        h3.j_2 sessionManagerProvider = new h3.j_2(appContextProvider, dataStoreProvider__, configProvider_, schedulerProvider, executorProvider_,
            configProvider_, serializerProvider);
        g3.f_2 initializerProvider = new g3.f_2(executorProvider_, configProvider_, schedulerProvider, configProvider_, 1);

        // Arguments are positional: serializerProvider and storageProvider fill ComponentFactory's
        // two store slots, and initializerProvider fills its executor slot, which becomes the
        // h3.l_2 that AdsSdk queues its startup task on.
        l8.a_2 factory_ = new ComponentFactory(serializerProvider, storageProvider, cacheManagerProvider, sessionManagerProvider, initializerProvider);
        sdkProvider = !(factory_ instanceof f3.a_2) ? new f3.a_2<>(factory_) : factory_;
    }

    //endregion
}
