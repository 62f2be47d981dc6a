/*
 * A BinderProxy built around a null binder rather than a live one.
 */
package ads.client;

public final class ProxyStub extends BinderProxy {
    protected ProxyStub() {
        super(null);
    }
}
