/*
 * Declares fixed public int arrays of ids grouped by name into five sets.
 */
package styleattrs;

public final class StyleAttrs {
    /**
     * 16842960 also appears in spacingIds, so the same id belongs to both groups.
     */
    public static final int[] rangeIds = new int[] {
        16842960,
        2130903350,
        2130903403,
        2130903413,
        2130903564,
        2130903799,
        2130903800,
        2130903801,
        2130903802,
    };
    public static final int[] colorIds = new int[] {
        16842755,
        16843245,
        2130903101,
        2130903755,
    };
    public static final int[] sizeIds = new int[] {
        16844014,
        2130903042,
        2130903701,
        2130904085,
    };
    public static final int[] radiusIds = new int[] {
        2130903906,
    };
    public static final int[] spacingIds = new int[] {
        16842753,
        16842960,
    };
}
