/*
 * Holds one shared DurationFormatter, built once at class load.
 */
package app.constants;

import ads.client.DurationFormatter;

public final class AppConstants {

    public static final DurationFormatter pool = new DurationFormatter(5);

}
