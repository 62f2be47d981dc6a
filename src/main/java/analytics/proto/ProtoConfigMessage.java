/*
 * Message type with one default instance, built and registered with its class in a static block.
 */
package analytics.proto;

import analytics.proto.g6_2;
import analytics.proto.j7_2;
import analytics.proto.s7_2;
import analytics.proto.z2_2;

public final class ProtoConfigMessage extends g6_2<ProtoConfigMessage, z2_2> implements j7_2 {
    private static final ProtoConfigMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ProtoConfigMessage();
        g6_2.l(ProtoConfigMessage.class, DEFAULT_INSTANCE);
    }

    private int bitField;
    private long timestamp;
    private String value = "";

    public static ProtoConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object r(int method, Object param, Object param2) {
        // The switch is on method minus one, so method 1 yields the byte 1, method 3 an s7_2 built
        // from the default instance, method 4 a new empty message, method 5 a new z2_2, method 6
        // the default instance, and method 2 or any other value null.
        switch (method - 1) {
            case 0:
                return Byte.valueOf(((byte) 1));
            case 2:
                Object[] objects = new Object[]{"", "", ""};
                ProtoConfigMessage protoConfigMessage = DEFAULT_INSTANCE;
                return new s7_2(protoConfigMessage, "", objects);
            case 3:
                return new ProtoConfigMessage();
            case 4:
                return new z2_2(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
