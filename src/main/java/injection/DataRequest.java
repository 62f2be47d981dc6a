/*
 * Carries the inputs of one data request (a config, a cache key, a serializer, storage and a
 * listener) as final fields set once in the constructor.
 */
package injection;

public final class DataRequest<T> implements a3.c_2<T>
{
    public final RequestConfig config;
    public final String cacheKey;
    public final a3.a_2 serializer;
    public final i3.l_2 storage;
    public final SdkInternal listener;

    public DataRequest(RequestConfig config, String cacheKey, a3.a_2 serializer, i3.l_2 storage, SdkInternal listener)
    {
        this.config = config;
        this.cacheKey = cacheKey;
        this.serializer = serializer;
        this.storage = storage;
        this.listener = listener;
    }
}
