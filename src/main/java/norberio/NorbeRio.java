/*
 * Declares two fixed public int arrays of ids, themeIds and flagIds, as constants.
 */
package norberio;

public final class NorbeRio {
    public static final int[] themeIds = new int[] {
        2130903559,
        2130903918,
    };
    public static final int[] flagIds = new int[] {
        16842931,
        2130903569,
        2130903570,
        2130903571,
        2130903620,
        2130903630,
        2130903631,
    };
}
