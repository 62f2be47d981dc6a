/*
 * Wraps a nonzero asset pack error code in a PlayCoreException whose message holds the code and,
 * for known codes, its text and a reference link.
 */
package oblanex;

import common.PlayCoreException;
import model.ErrorCodeDescriptions;

import java.util.Map;

public class AssetPackDownloadException extends PlayCoreException {

    public AssetPackDownloadException(int errorCode) {
        // The message is built before the zero check because the super call must come first, so
        // describe runs even for code 0 before the exception is thrown.
        super(String.format("Asset Pack Download Error(%d): %s", errorCode, describe(errorCode)));
        if (errorCode == 0) {
            throw new IllegalArgumentException("errorCode should not be 0.");
        }
    }

    /** Returns the error code's message with its documentation link, or an empty string for unknown codes. */
    private static String describe(int errorCode) {
        Map<Integer, String> messages = ErrorCodeDescriptions.MESSAGES;
        Integer key = errorCode;
        // For a code absent from MESSAGES the message ends right after the colon, since only the
        // code and an empty description are formatted.
        if (!messages.containsKey(key)) {
            return "";
        }
        String message = messages.get(key);
        String anchor = ErrorCodeDescriptions.ANCHORS.get(key);
        return message
                + " (https://developer.android.com/reference/com/google/android/play/core/oblanex/model/AssetPackErrorCode.html#"
                + anchor + ")";
    }
}
