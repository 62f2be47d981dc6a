package injection;

import java.io.Closeable;
import java.io.IOException;

/**
 * Base class of the component; closing it closes the store behind the config provider.
 */
public abstract class ComponentBase implements Closeable
{
    /**
     * The casts throw ClassCastException unless this is an AppComponent whose config is an i3.c_2.
     */
    @Override
    public void close() throws IOException
    {
        ((i3.c_2) ((AppComponent) this).configProvider.get()).close();
    }
}
