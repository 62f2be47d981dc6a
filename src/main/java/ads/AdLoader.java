/*
 * Builds an ad loader for one ad unit through the shared client registry. AdLoaderBuilder takes
 * the client factory from ClientRegistry.instance. It wraps that factory, the context, the ad unit
 * ID and a new AdapterFactory in an AdLoaderBuilderRequest, and keeps the RemoteAdLoaderBuilder
 * that the request creates. AdLoader only stores the context, remote loader and listener bridge it
 * is given.
 */
package ads;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import ads.client.AdListenerBridge;
import ads.client.AdLoaderBuilderRequest;
import ads.client.AdapterFactory;
import ads.client.ClientRegistry;
import ads.client.RemoteAdLoader;
import ads.client.RemoteAdLoaderBuilder;
import ads.client.RemoteClientFactory;

import com.google.android.gms.common.internal.Preconditions;

public class AdLoader {

    public static class AdLoaderBuilder {

        public final Context context;
        public final RemoteAdLoaderBuilder adLoader;

        public AdLoaderBuilder(@RecentlyNonNull Context context, @RecentlyNonNull String adUnitId) {
            // A null context fails here with a NullPointerException, before any request is made.
            Preconditions.checkNotNull(context, "context cannot be null");
            RemoteClientFactory builder=ClientRegistry.instance.clientFactory;
            AdapterFactory adapterFactory = new AdapterFactory();

            // The result of create is cast, so it must be a RemoteAdLoaderBuilder or a
            // ClassCastException is thrown.
            RemoteAdLoaderBuilder adLoader= (RemoteAdLoaderBuilder) new AdLoaderBuilderRequest(builder, context, adUnitId, adapterFactory, 0).create(context,false);

            this.context = context;
            this.adLoader = adLoader;
        }
    }

    public final Context context;
    public final RemoteAdLoader adLoaderBuilder;
    public final AdListenerBridge adListener;

    public AdLoader(Context context, RemoteAdLoader adLoaderBuilder, AdListenerBridge adListener) {
          this.context=context;
          this.adLoaderBuilder=adLoaderBuilder;
          this.adListener=adListener;
    }
}
