/*
 * Enum check that accepts a value exactly when b2_2.a maps it to nonzero.
 */
package analytics.proto;

import analytics.proto.b2_2;
import analytics.proto.j6_2;

public final class EnumVerifier implements j6_2 {
    public static final j6_2 INSTANCE = new EnumVerifier();

    @Override
    public final boolean a(final int value) {
        return b2_2.a(value) != 0;
    }
}
